package game.figures13.databinding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import game.figures13.BR;
import game.figures13.game.FigureMenu;

/**
 * Binds a FigureMenu to item_figure: the root ImageView shows vm.bitmap on vm.bg. FigureMenu has
 * no observables, so only a new vm (or invalidateAll) refreshes the view.
 */
public class ItemFigureBindingImpl extends ItemFigureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ImageView mboundView0;
    // variables

    public ItemFigureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot: the root (tag layout/item_figure_0).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemFigureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields to register.
        super(bindingComponent, root, 0);
        this.mboundView0 = (ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit (0x2); executeBindings tests 0x3, so either bit
                // makes vm be read again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only vm belongs to this layout; any other id is reported as not handled.
        if (BR.vm == variableId) {
            // A value of another type throws ClassCastException; null is accepted.
            setVm((FigureMenu) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable FigureMenu Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 marks vm as changed; it is ORed in so a pending invalidate-all bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that vm changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is nothing to mark dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setVm during this pass sets a
            // fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm is read after the lock is released; a value set in the meantime is picked up now or
        // by the next pass.
        FigureMenu vm = mVm;
        Bitmap vmBitmap = null;
        Drawable vmBg = null;

        // Example: after setVm alone the flags are 0x1, after invalidateAll they are 0x2; both
        // pass the 0x3 test.
        if ((dirtyFlags & 0x3L) != 0) {
            if (vm != null) {
                vmBitmap = vm.getBitmap();
                vmBg = vm.getBg();
            }
        }
        // A null vm clears both the image and the background.
        if ((dirtyFlags & 0x3L) != 0) {
            // Both values come from the single vm read above, so the background and the image
            // always match the same vm.
            ViewBindingAdapter.setBackground(this.mboundView0, vmBg);
            this.mboundView0.setImageBitmap(vmBitmap);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}

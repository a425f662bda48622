/*
 * Connects a GameActivityVM to the game screen's views: it reads fifteen observable properties
 * from the view model into text, visibility, alpha and click state, and routes button taps back to
 * the view model's click methods. A single long bitmask, mDirtyFlags, records what changed: setVm
 * and invalidateAll set the high bits, each onChangeVm handler sets one bit when its observable
 * fires, and executeBindings copies and clears the mask, then updates only the views whose mask
 * bits are set. Every read or write of the mask happens inside synchronized(this). Each
 * OnClickListenerImpl class holds the current view model and forwards one kind of click to it; one
 * instance of each is created on first need and reused across passes.
 */
package game.figures13.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import game.figures13.BR;
import game.figures13.R;
import game.figures13.game.GameActivityVM;
import game.figures13.utils.binding.ViewKt;

/**
 * Binds one GameActivityVM to the inflated game layout. Views handed to the ActivityGameBinding
 * constructor are reached through inherited fields such as buttons, next and score, while the
 * views kept here are private because only this class updates them.
 */
public class ActivityGameBindingImpl extends ActivityGameBinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of container and popup, the two views with no binding expressions, to slots 19
     * and 20, the last two of the 21-entry array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 19);
        sViewsWithIds.put(R.id.popup, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Hint button; its click listener changes only when the view model is replaced or the whole
     * binding is invalidated.
     */
    @NonNull
    private final ImageView hintButton;
    /**
     * Shown or hidden from vm.showHintLabel.
     */
    @NonNull
    private final TextView hintLabel;
    /**
     * Progress button; its visibility comes from the combined top-visibility and tutorial result,
     * and taps go to clickProgress.
     */
    @NonNull
    private final ImageView progressButton;
    @NonNull
    private final ImageView menuButton;
    /**
     * Delete button: drawn at alpha 0.2 and made non-clickable while vm.buttonDeleteEnable is
     * false.
     */
    @NonNull
    private final ImageView mboundView15;
    /**
     * Flip button, driven by vm.buttonFlipEnable in the same way as the delete button.
     */
    @NonNull
    private final ImageView mboundView16;
    /**
     * Counter-clockwise rotate button, driven by vm.buttonRotationsCCWEnable.
     */
    @NonNull
    private final ImageView mboundView17;
    /**
     * Clockwise rotate button, driven by vm.buttonRotationsCWEnable.
     */
    @NonNull
    private final ImageView mboundView18;
    /**
     * Shows vm.opened.
     */
    @NonNull
    private final TextView openedText;
    /**
     * Shows vm.total.
     */
    @NonNull
    private final TextView totalText;
    /**
     * Panel that always receives the same visibility value as the progress button.
     */
    @NonNull
    private final LinearLayout mboundView9;
    // variables
    @Nullable
    private OnClickListenerImpl1 mVmClickDeleteAndroidViewViewOnClickListener;
    /**
     * Each cached listener is created the first time a pass needs it; later passes only swap the
     * view model it points at, so the object installed on the view stays the same.
     */
    @Nullable
    private OnClickListenerImpl2 mVmClickPrevAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mVmClickHintAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl8 mVmClickRotateCWAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mVmClickRotateCCWAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl7 mVmClickProgressAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl5 mVmClickFlipAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl mVmClickMenuAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl6 mVmClickNextAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root view once and returns 21 view slots, which the private
     * constructor casts into typed fields.
     */
    public ActivityGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Slot indexes must match the layout. Slots 13, 19, 3, 5, 8, 20, 2, 4 and 1 go to the parent
     * constructor in its parameter order, and the 15 passed there is the number of observable
     * slots, 0 to 14, that onFieldChange handles.
     */
    private ActivityGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 15
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Each view's tag is cleared once its reference is held, freeing the tag that the layout
        // used for locating it.
        this.buttons.setTag(null);
        this.levelText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintButton = (ImageView) bindings[10];
        this.hintButton.setTag(null);
        this.hintLabel = (TextView) bindings[11];
        this.hintLabel.setTag(null);
        this.progressButton = (ImageView) bindings[12];
        this.progressButton.setTag(null);
        this.menuButton = (ImageView) bindings[14];
        this.menuButton.setTag(null);
        this.mboundView15 = (ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.openedText = (TextView) bindings[6];
        this.openedText.setTag(null);
        this.totalText = (TextView) bindings[7];
        this.totalText.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.multiply.setTag(null);
        this.next.setTag(null);
        this.prev.setTag(null);
        this.score.setTag(null);
        this.top.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Requests the first full bind; until it runs, no view shows view-model data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns flag 16 instead of ORing it in, which drops any pending bits. That loses
        // nothing, because flag 16 is in the mask of every property block in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        // Only asks for executeBindings to run; the views are not updated inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change was recorded that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout declares, the vm. Any other id returns false so
        // the caller knows it was not taken, and an object of the wrong type fails the cast inside
        // this branch.
        if (1 == variableId) {
            setVm((game.figures13.game.GameActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable game.figures13.game.GameActivityVM Vm) {
        // Flag 15 (0x8000) is in the mask of every property block, so the next pass re-reads each
        // observable from the new model and moves each registration from the old model's fields to
        // the new ones. notifyPropertyChanged(1) informs anything observing this binding's vm
        // property.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passed to updateRegistration for
        // that observable. Returning true reports that a bit was set, and the base class answers
        // with a rebind. Slot numbers here must match the flag mapping below; for example, slot 6
        // is vm.score and sets flag 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTopVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmNextVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmOpened((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmTotal((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmIsTutorial((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVmButtonRotationsCCWEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmScore((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmButtonFlipEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVmPrevVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeVmHints((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmShowHintLabel((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeVmButtonsVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeVmButtonDeleteEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeVmButtonRotationsCWEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeVmLevelNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTopVisibility(androidx.databinding.ObservableBoolean VmTopVisibility, int fieldId) {
        // Each handler reacts only to BR._all, the id that ObservableBoolean and ObservableField
        // send when their value is set. Any other field id returns false and leaves the mask
        // untouched. This handler sets flag 0, which mask 0x18011 turns into a re-read of top
        // visibility and of the progress controls.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNextVisibility(androidx.databinding.ObservableBoolean VmNextVisibility, int fieldId) {
        // Flag 1 feeds mask 0x18002, which re-reads nextVisibility and updates the next view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOpened(androidx.databinding.ObservableField<java.lang.String> VmOpened, int fieldId) {
        // Flag 2 feeds mask 0x18004 for openedText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTotal(androidx.databinding.ObservableField<java.lang.String> VmTotal, int fieldId) {
        // Flag 3 feeds mask 0x18008 for totalText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsTutorial(androidx.databinding.ObservableBoolean VmIsTutorial, int fieldId) {
        // Flag 4 has no view of its own. Mask 0x18011 includes it, so a tutorial change re-reads
        // top visibility and recomputes the progress button and its panel.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonRotationsCCWEnable(androidx.databinding.ObservableBoolean VmButtonRotationsCCWEnable, int fieldId) {
        // Flag 5 feeds mask 0x18020: alpha, listener and clickable state of the counter-clockwise
        // button.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScore(androidx.databinding.ObservableField<java.lang.String> VmScore, int fieldId) {
        // Flag 6 feeds mask 0x18040 for the score text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonFlipEnable(androidx.databinding.ObservableBoolean VmButtonFlipEnable, int fieldId) {
        // Flag 7 feeds mask 0x18080 for the flip button.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPrevVisibility(androidx.databinding.ObservableBoolean VmPrevVisibility, int fieldId) {
        // Flag 8 feeds mask 0x18100 for the prev view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHints(androidx.databinding.ObservableField<java.lang.String> VmHints, int fieldId) {
        // Flag 9 feeds mask 0x18200, whose text goes to the view named multiply.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowHintLabel(androidx.databinding.ObservableBoolean VmShowHintLabel, int fieldId) {
        // Flag 10 feeds mask 0x18400 for hintLabel.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonsVisibility(androidx.databinding.ObservableBoolean VmButtonsVisibility, int fieldId) {
        // Flag 11 feeds mask 0x18800 for the buttons row.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonDeleteEnable(androidx.databinding.ObservableBoolean VmButtonDeleteEnable, int fieldId) {
        // Flag 12 feeds mask 0x19000 for the delete button.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonRotationsCWEnable(androidx.databinding.ObservableBoolean VmButtonRotationsCWEnable, int fieldId) {
        // Flag 13 feeds mask 0x1a000 for the clockwise button.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLevelNumber(androidx.databinding.ObservableField<java.lang.String> VmLevelNumber, int fieldId) {
        // Flag 14 feeds mask 0x1c000 for levelText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and zeroed under the lock, so a change that arrives while views are
        // being updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass works on one model even if setVm
        // runs in the meantime.
        GameActivityVM vm = mVm;
        boolean vmTopVisibilityGet;
        boolean vmNextVisibilityGet;
        boolean vmPrevVisibilityGet;
        boolean vmShowHintLabelGet;
        boolean vmButtonsVisibilityGet;
        boolean vmButtonDeleteEnableGet;
        boolean vmButtonFlipEnableGet;
        boolean vmButtonRotationsCCWEnableGet;
        boolean vmButtonRotationsCWEnableGet;
        float vmButtonDeleteEnableAlpha;
        float vmButtonFlipEnableAlpha;
        float vmButtonRotationsCCWEnableAlpha;
        float vmButtonRotationsCWEnableAlpha;
        String vmOpenedGet;
        String vmTotalGet;
        String vmScoreGet;
        String vmHintsGet;
        String vmLevelNumberGet;
        OnClickListenerImpl vmClickMenuListener;
        OnClickListenerImpl1 vmClickDeleteListener;
        OnClickListenerImpl2 vmClickPrevListener;
        OnClickListenerImpl3 vmClickHintListener;
        OnClickListenerImpl4 vmClickRotateCCWListener;
        OnClickListenerImpl5 vmClickFlipListener;
        OnClickListenerImpl6 vmClickNextListener;
        OnClickListenerImpl7 vmClickProgressListener;
        OnClickListenerImpl8 vmClickRotateCWListener;

        // 0x1ffff covers flags 0 to 16, every bit that can be set from outside. Flags 17 and above
        // are only set on the local copy, by the branches below.
        if ((dirtyFlags & 0x1ffffL) != 0) {
            // Example: a tutorial change leaves dirtyFlags at 0x10, which matches 0x18011, so top
            // visibility is re-read here as well. A true value sets local flag 18 (0x40000), which
            // later allows the isTutorial read; false sets flag 17.
            if ((dirtyFlags & 0x18011L) != 0) {
                ObservableBoolean vmTopVisibility = vm != null ? vm.getTopVisibility() : null;
                // Registering slot 0 with a null observable drops the earlier registration, so a
                // null vm stops notifications from the previous model's field.
                updateRegistration(0, vmTopVisibility);
                // A missing vm or observable reads as false, which hides the top bar.
                vmTopVisibilityGet = vmTopVisibility != null ? vmTopVisibility.get() : false;
                if (vmTopVisibilityGet) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            else {
                vmTopVisibilityGet = false;
            }
            if ((dirtyFlags & 0x18002L) != 0) {
                ObservableBoolean vmNextVisibility = vm != null ? vm.getNextVisibility() : null;
                updateRegistration(1, vmNextVisibility);
                vmNextVisibilityGet = vmNextVisibility != null ? vmNextVisibility.get() : false;
            }
            else {
                vmNextVisibilityGet = false;
            }
            // These five listeners depend on no observable, so only a new vm or a full invalidate
            // refreshes them. With a null vm the else branch sets all five to null, which later
            // clears the views' click handlers.
            if ((dirtyFlags & 0x18000L) != 0 && vm != null) {
                if (mVmClickMenuAndroidViewViewOnClickListener == null) {
                    mVmClickMenuAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the listener itself, or null when given null, so its result can
                // be passed straight to setOnClickListener.
                vmClickMenuListener = mVmClickMenuAndroidViewViewOnClickListener.setValue(vm);
                if (mVmClickPrevAndroidViewViewOnClickListener == null) {
                    mVmClickPrevAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                vmClickPrevListener = mVmClickPrevAndroidViewViewOnClickListener.setValue(vm);
                if (mVmClickHintAndroidViewViewOnClickListener == null) {
                    mVmClickHintAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                }
                vmClickHintListener = mVmClickHintAndroidViewViewOnClickListener.setValue(vm);
                if (mVmClickNextAndroidViewViewOnClickListener == null) {
                    mVmClickNextAndroidViewViewOnClickListener = new OnClickListenerImpl6();
                }
                vmClickNextListener = mVmClickNextAndroidViewViewOnClickListener.setValue(vm);
                if (mVmClickProgressAndroidViewViewOnClickListener == null) {
                    mVmClickProgressAndroidViewViewOnClickListener = new OnClickListenerImpl7();
                }
                vmClickProgressListener = mVmClickProgressAndroidViewViewOnClickListener.setValue(vm);
            }
            else {
                vmClickHintListener = null;
                vmClickPrevListener = null;
                vmClickMenuListener = null;
                vmClickNextListener = null;
                vmClickProgressListener = null;
            }
            // The delete listener is refreshed under the same mask as its enable flag, 0x19000,
            // because both reach the view in one ViewBindingAdapter.setOnClick call.
            if ((dirtyFlags & 0x19000L) != 0) {
                ObservableBoolean vmButtonDeleteEnable;
                if (vm != null) {
                    if (mVmClickDeleteAndroidViewViewOnClickListener == null) {
                        mVmClickDeleteAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    vmClickDeleteListener = mVmClickDeleteAndroidViewViewOnClickListener.setValue(vm);
                    vmButtonDeleteEnable = vm.getButtonDeleteEnable();
                }
                else {
                    vmClickDeleteListener = null;
                    vmButtonDeleteEnable = null;
                }
                updateRegistration(12, vmButtonDeleteEnable);
                vmButtonDeleteEnableGet = vmButtonDeleteEnable != null ? vmButtonDeleteEnable.get() : false;
                dirtyFlags |= vmButtonDeleteEnableGet ? 0x100000L : 0x80000L;
                // A disabled button stays visible but faded at 0.2 alpha; an enabled one is fully
                // opaque at 1.0.
                vmButtonDeleteEnableAlpha = vmButtonDeleteEnableGet ? 1.0f : 0.2f;
            }
            else {
                vmClickDeleteListener = null;
                vmButtonDeleteEnableGet = false;
                // These placeholders never reach the view: the delete button's update block below
                // tests the same 0x19000 mask, which was zero here.
                vmButtonDeleteEnableAlpha = 0.0f;
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                // A missing vm or observable yields null text.
                ObservableField<String> vmOpened = vm != null ? vm.getOpened() : null;
                updateRegistration(2, vmOpened);
                vmOpenedGet = vmOpened != null ? vmOpened.get() : null;
            }
            else {
                vmOpenedGet = null;
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                ObservableField<String> vmTotal = vm != null ? vm.getTotal() : null;
                updateRegistration(3, vmTotal);
                vmTotalGet = vmTotal != null ? vmTotal.get() : null;
            }
            else {
                vmTotalGet = null;
            }
            // Same pattern as delete: listener, enable flag and alpha for the counter-clockwise
            // button are recomputed together under 0x18020.
            if ((dirtyFlags & 0x18020L) != 0) {
                ObservableBoolean vmButtonRotationsCCWEnable;
                if (vm != null) {
                    vmButtonRotationsCCWEnable = vm.getButtonRotationsCCWEnable();
                    if (mVmClickRotateCCWAndroidViewViewOnClickListener == null) {
                        mVmClickRotateCCWAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                    }
                    vmClickRotateCCWListener = mVmClickRotateCCWAndroidViewViewOnClickListener.setValue(vm);
                }
                else {
                    vmButtonRotationsCCWEnable = null;
                    vmClickRotateCCWListener = null;
                }
                updateRegistration(5, vmButtonRotationsCCWEnable);
                vmButtonRotationsCCWEnableGet = vmButtonRotationsCCWEnable != null ? vmButtonRotationsCCWEnable.get() : false;
                dirtyFlags |= vmButtonRotationsCCWEnableGet ? 0x4000000L : 0x2000000L;
                // Example: buttonRotationsCCWEnable false gives alpha 0.2 and clickable false;
                // true gives 1.0 and clickable true.
                vmButtonRotationsCCWEnableAlpha = vmButtonRotationsCCWEnableGet ? 1.0f : 0.2f;
            }
            else {
                vmClickRotateCCWListener = null;
                vmButtonRotationsCCWEnableGet = false;
                vmButtonRotationsCCWEnableAlpha = 0.0f;
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                ObservableField<String> vmScore = vm != null ? vm.getScore() : null;
                updateRegistration(6, vmScore);
                vmScoreGet = vmScore != null ? vmScore.get() : null;
            }
            else {
                vmScoreGet = null;
            }
            // Flip button state, recomputed under 0x18080; a null vm gives a null listener and a
            // false flag.
            if ((dirtyFlags & 0x18080L) != 0) {
                ObservableBoolean vmButtonFlipEnable;
                if (vm != null) {
                    vmButtonFlipEnable = vm.getButtonFlipEnable();
                    if (mVmClickFlipAndroidViewViewOnClickListener == null) {
                        mVmClickFlipAndroidViewViewOnClickListener = new OnClickListenerImpl5();
                    }
                    vmClickFlipListener = mVmClickFlipAndroidViewViewOnClickListener.setValue(vm);
                }
                else {
                    vmButtonFlipEnable = null;
                    vmClickFlipListener = null;
                }
                updateRegistration(7, vmButtonFlipEnable);
                vmButtonFlipEnableGet = vmButtonFlipEnable != null ? vmButtonFlipEnable.get() : false;
                dirtyFlags |= vmButtonFlipEnableGet ? 0x400000L : 0x200000L;
                vmButtonFlipEnableAlpha = vmButtonFlipEnableGet ? 1.0f : 0.2f;
            }
            else {
                vmClickFlipListener = null;
                vmButtonFlipEnableGet = false;
                vmButtonFlipEnableAlpha = 0.0f;
            }
            if ((dirtyFlags & 0x18100L) != 0) {
                ObservableBoolean vmPrevVisibility = vm != null ? vm.getPrevVisibility() : null;
                updateRegistration(8, vmPrevVisibility);
                vmPrevVisibilityGet = vmPrevVisibility != null ? vmPrevVisibility.get() : false;
            }
            else {
                vmPrevVisibilityGet = false;
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                // vm.hints is read here but shown in the view named multiply.
                ObservableField<String> vmHints = vm != null ? vm.getHints() : null;
                updateRegistration(9, vmHints);
                vmHintsGet = vmHints != null ? vmHints.get() : null;
            }
            else {
                vmHintsGet = null;
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                ObservableBoolean vmShowHintLabel = vm != null ? vm.getShowHintLabel() : null;
                updateRegistration(10, vmShowHintLabel);
                vmShowHintLabelGet = vmShowHintLabel != null ? vmShowHintLabel.get() : false;
            }
            else {
                vmShowHintLabelGet = false;
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                ObservableBoolean vmButtonsVisibility = vm != null ? vm.getButtonsVisibility() : null;
                updateRegistration(11, vmButtonsVisibility);
                vmButtonsVisibilityGet = vmButtonsVisibility != null ? vmButtonsVisibility.get() : false;
            }
            else {
                vmButtonsVisibilityGet = false;
            }
            // Mask 0x1a000 is flag 13 plus the vm and invalidate-all flags.
            if ((dirtyFlags & 0x1a000L) != 0) {
                ObservableBoolean vmButtonRotationsCWEnable;
                if (vm != null) {
                    if (mVmClickRotateCWAndroidViewViewOnClickListener == null) {
                        mVmClickRotateCWAndroidViewViewOnClickListener = new OnClickListenerImpl8();
                    }
                    vmClickRotateCWListener = mVmClickRotateCWAndroidViewViewOnClickListener.setValue(vm);
                    vmButtonRotationsCWEnable = vm.getButtonRotationsCWEnable();
                }
                else {
                    vmButtonRotationsCWEnable = null;
                    vmClickRotateCWListener = null;
                }
                updateRegistration(13, vmButtonRotationsCWEnable);
                vmButtonRotationsCWEnableGet = vmButtonRotationsCWEnable != null ? vmButtonRotationsCWEnable.get() : false;
                dirtyFlags |= vmButtonRotationsCWEnableGet ? 0x1000000L : 0x800000L;
                vmButtonRotationsCWEnableAlpha = vmButtonRotationsCWEnableGet ? 1.0f : 0.2f;
            }
            else {
                vmClickRotateCWListener = null;
                vmButtonRotationsCWEnableGet = false;
                vmButtonRotationsCWEnableAlpha = 0.0f;
            }
            // Mask 0x1c000 is flag 14 plus the vm and invalidate-all flags.
            if ((dirtyFlags & 0x1c000L) != 0) {
                ObservableField<String> vmLevelNumber = vm != null ? vm.getLevelNumber() : null;
                updateRegistration(14, vmLevelNumber);
                vmLevelNumberGet = vmLevelNumber != null ? vmLevelNumber.get() : null;
            }
            else {
                vmLevelNumberGet = null;
            }
        }
        else {
            // No flag from 0x1ffff is set, so every value gets a default. None of these defaults
            // is written to a view, because each update block below also needs a bit that is zero
            // in this case.
            vmClickDeleteListener = null;
            vmClickMenuListener = null;
            vmClickProgressListener = null;
            vmClickHintListener = null;
            vmClickPrevListener = null;
            vmLevelNumberGet = null;
            vmClickNextListener = null;
            vmScoreGet = null;
            vmHintsGet = null;
            vmTotalGet = null;
            vmOpenedGet = null;
            vmClickRotateCCWListener = null;
            vmClickRotateCWListener = null;
            vmClickFlipListener = null;
            vmButtonsVisibilityGet = false;
            vmShowHintLabelGet = false;
            vmTopVisibilityGet = false;
            vmButtonDeleteEnableGet = false;
            vmButtonDeleteEnableAlpha = 0.0f;
            vmPrevVisibilityGet = false;
            vmNextVisibilityGet = false;
            vmButtonRotationsCWEnableGet = false;
            vmButtonRotationsCWEnableAlpha = 0.0f;
            vmButtonRotationsCCWEnableGet = false;
            vmButtonRotationsCCWEnableAlpha = 0.0f;
            vmButtonFlipEnableGet = false;
            vmButtonFlipEnableAlpha = 0.0f;
        }
        // progress button and its panel are shown only while the top bar is visible outside the tutorial
        boolean progressVisibility;
        // Local flag 18 is set only when top visibility was re-read as true in this pass, so
        // isTutorial is read and registered in slot 4 only then. Example: top true and tutorial
        // false give true; top true and tutorial true give false.
        if ((dirtyFlags & 0x40000L) != 0) {
            ObservableBoolean vmIsTutorial = vm != null ? vm.isTutorial() : null;
            updateRegistration(4, vmIsTutorial);
            progressVisibility = !(vmIsTutorial != null ? vmIsTutorial.get() : false);
        }
        else {
            progressVisibility = false;
        }
        // Keeps only the top-related bits. Zero means neither top visibility nor the tutorial
        // state was re-read, and the progress controls are then left as they were.
        long topFlags = dirtyFlags & 0x18011L;
        // A hidden top bar forces false even when the tutorial check would allow the controls.
        if (topFlags == 0 || !vmTopVisibilityGet) {
            progressVisibility = false;
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            ViewKt.setVisibility(this.buttons, vmButtonsVisibilityGet);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            TextViewBindingAdapter.setText(this.levelText, vmLevelNumberGet);
        }
        // Listeners are installed under the same 0x18000 mask they were computed under, so the
        // null listeners from a null vm reach the views and remove the old handlers.
        if ((dirtyFlags & 0x18000L) != 0) {
            this.hintButton.setOnClickListener(vmClickHintListener);
            this.progressButton.setOnClickListener(vmClickProgressListener);
            this.menuButton.setOnClickListener(vmClickMenuListener);
            this.next.setOnClickListener(vmClickNextListener);
            this.prev.setOnClickListener(vmClickPrevListener);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            ViewKt.setVisibility(this.hintLabel, vmShowHintLabelGet);
        }
        // The progress button and its panel always receive the same value.
        if (topFlags != 0) {
            ViewKt.setVisibility(this.progressButton, progressVisibility);
            ViewKt.setVisibility(this.mboundView9, progressVisibility);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            // View.setAlpha exists only from API level 11. Below that, the fade is skipped but the
            // click state is still applied.
            if(getBuildSdkInt() >= 11) {
                this.mboundView15.setAlpha(vmButtonDeleteEnableAlpha);
            }
            // setOnClick installs the listener and sets clickable from the enable flag, so a
            // disabled button ignores taps while staying on screen.
            ViewBindingAdapter.setOnClick(this.mboundView15, vmClickDeleteListener, vmButtonDeleteEnableGet);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            if(getBuildSdkInt() >= 11) {
                this.mboundView16.setAlpha(vmButtonFlipEnableAlpha);
            }
            ViewBindingAdapter.setOnClick(this.mboundView16, vmClickFlipListener, vmButtonFlipEnableGet);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            if(getBuildSdkInt() >= 11) {
                this.mboundView17.setAlpha(vmButtonRotationsCCWEnableAlpha);
            }
            ViewBindingAdapter.setOnClick(this.mboundView17, vmClickRotateCCWListener, vmButtonRotationsCCWEnableGet);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            if(getBuildSdkInt() >= 11) {
                this.mboundView18.setAlpha(vmButtonRotationsCWEnableAlpha);
            }
            ViewBindingAdapter.setOnClick(this.mboundView18, vmClickRotateCWListener, vmButtonRotationsCWEnableGet);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            // Null text from a missing vm reaches the view unchanged.
            TextViewBindingAdapter.setText(this.openedText, vmOpenedGet);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            TextViewBindingAdapter.setText(this.totalText, vmTotalGet);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            TextViewBindingAdapter.setText(this.multiply, vmHintsGet);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            // next and prev go through ViewKt.setInvisibility, unlike the other toggled views,
            // which use ViewKt.setVisibility.
            ViewKt.setInvisibility(this.next, vmNextVisibilityGet);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            ViewKt.setInvisibility(this.prev, vmPrevVisibilityGet);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            TextViewBindingAdapter.setText(this.score, vmScoreGet);
        }
        // Mask 0x18001 leaves out the tutorial bit, so a tutorial change alone does not rewrite
        // the top bar.
        if ((dirtyFlags & 0x18001L) != 0) {
            ViewKt.setVisibility(this.top, vmTopVisibilityGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model given by the latest pass; taps on the menu button are forwarded to
         * its clickMenu.
         */
        private game.figures13.game.GameActivityVM value;
        public OnClickListenerImpl setValue(game.figures13.game.GameActivityVM value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the view's handler with the
            // same call it uses to install it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is read at click time, so a later setValue on this same instance redirects
            // taps to the new model without reinstalling the listener.
            this.value.clickMenu(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * Forwards taps on prev to clickPrev of the current model.
         */
        private game.figures13.game.GameActivityVM value;
        public OnClickListenerImpl2 setValue(game.figures13.game.GameActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickPrev(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        /**
         * Forwards taps on the counter-clockwise button to clickRotateCCW.
         */
        private game.figures13.game.GameActivityVM value;
        public OnClickListenerImpl4 setValue(game.figures13.game.GameActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRotateCCW(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        /**
         * Forwards taps on the hint button to clickHint.
         */
        private game.figures13.game.GameActivityVM value;
        public OnClickListenerImpl3 setValue(game.figures13.game.GameActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickHint(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Forwards taps on the delete button to clickDelete; the view only delivers them while
         * buttonDeleteEnable left it clickable.
         */
        private game.figures13.game.GameActivityVM value;
        public OnClickListenerImpl1 setValue(game.figures13.game.GameActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickDelete(arg0); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        /**
         * Forwards taps on next to clickNext.
         */
        private game.figures13.game.GameActivityVM value;
        public OnClickListenerImpl6 setValue(game.figures13.game.GameActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickNext(arg0); 
        }
    }
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        /**
         * Forwards taps on the clockwise button to clickRotateCW.
         */
        private game.figures13.game.GameActivityVM value;
        public OnClickListenerImpl8 setValue(game.figures13.game.GameActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRotateCW(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        /**
         * Forwards taps on the flip button to clickFlip.
         */
        private game.figures13.game.GameActivityVM value;
        public OnClickListenerImpl5 setValue(game.figures13.game.GameActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickFlip(arg0); 
        }
    }
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        /**
         * Forwards taps on the progress button to clickProgress.
         */
        private game.figures13.game.GameActivityVM value;
        public OnClickListenerImpl7 setValue(game.figures13.game.GameActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickProgress(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.topVisibility
        flag 1 (0x2L): vm.nextVisibility
        flag 2 (0x4L): vm.opened
        flag 3 (0x8L): vm.total
        flag 4 (0x10L): vm.isTutorial
        flag 5 (0x20L): vm.buttonRotationsCCWEnable
        flag 6 (0x40L): vm.score
        flag 7 (0x80L): vm.buttonFlipEnable
        flag 8 (0x100L): vm.prevVisibility
        flag 9 (0x200L): vm.hints
        flag 10 (0x400L): vm.showHintLabel
        flag 11 (0x800L): vm.buttonsVisibility
        flag 12 (0x1000L): vm.buttonDeleteEnable
        flag 13 (0x2000L): vm.buttonRotationsCWEnable
        flag 14 (0x4000L): vm.levelNumber
        flag 15 (0x8000L): vm
        flag 16 (0x10000L): invalidate all
        flag 17 (0x20000L): vm.topVisibility.get() == false
        flag 18 (0x40000L): vm.topVisibility.get() == true
        flag 19 (0x80000L): vm.buttonDeleteEnable.get() == false
        flag 20 (0x100000L): vm.buttonDeleteEnable.get() == true
        flag 21 (0x200000L): vm.buttonFlipEnable.get() == false
        flag 22 (0x400000L): vm.buttonFlipEnable.get() == true
        flag 23 (0x800000L): vm.buttonRotationsCWEnable.get() == false
        flag 24 (0x1000000L): vm.buttonRotationsCWEnable.get() == true
        flag 25 (0x2000000L): vm.buttonRotationsCCWEnable.get() == false
        flag 26 (0x4000000L): vm.buttonRotationsCCWEnable.get() == true
    flag mapping end*/
}

/*
 * Fragment navigation helpers for activities and fragments that all end in one FragmentManager
 * transaction builder. The builder does nothing when a fragment of the same class already fills
 * the container, unless reload is set. Otherwise it chooses replace or add and may record a back
 * stack entry. It then commits allowing state loss, so a transaction made after state is saved can
 * be lost on restore.
 */
package game.figures13.utils.extentions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import game.figures13.R

fun AppCompatActivity.startFragment(
    fragment: Fragment,
    backStack: Boolean = false,
    isReplace: Boolean = true
) {
    supportFragmentManager.startFragment(fragment, backStack, isReplace, idLayout = R.id.container)
}

fun AppCompatActivity.startFragment(
    fragment: Fragment,
    backStack: Boolean = false,
    isReplace: Boolean = true,
    reload: Boolean = false,
    idLayout: Int = R.id.container
) {
    supportFragmentManager.startFragment(fragment, backStack, isReplace, reload, idLayout)
}

fun AppCompatActivity.startFragment(
    fragment: Fragment,
    backStack: Boolean = false,
    isReplace: Boolean = true,
    reload: Boolean = false
) {
    // A finishing activity gets no new transaction.
    if (this.isFinishing) {
        return
    }
    supportFragmentManager.startFragment(fragment, backStack, isReplace, reload, R.id.container)
}

/**
 * A popup is added over what cid shows instead of replacing it.
 */
@JvmName("startFragmentIn")
fun startFragment(activity: AppCompatActivity, fragment: Fragment, backStack: Boolean, popup: Boolean, replaceNav: Boolean, cid: Int) {
    activity.supportFragmentManager.startFragment(fragment, backStack, !popup, idLayout = cid)
}

fun AppCompatActivity.startFragmentAsRoot(fragment: Fragment) {
    if (this.isFinishing) {
        return
    }
    // A null name with INCLUSIVE clears every back stack entry synchronously before the new root
    // is placed.
    this.supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    // reload bypasses the same-class check, so the root is replaced even when a fragment of that
    // class is already shown.
    this.startFragment(fragment, isReplace = true, reload = true)
}

fun AppCompatActivity.startDialog(
    dialog: DialogFragment
): DialogFragment? {
    // The dialog's simple class name is its tag, so through this method at most one dialog per
    // class is shown.
    val tag = dialog::class.java.simpleName
    val oldDialog = supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
    // Example: if a dialog tagged ConfirmDialog is already present, the new ConfirmDialog is not
    // shown and the existing one is returned instead.
    return if (oldDialog?.javaClass?.simpleName != tag) {
        dialog.show(supportFragmentManager, tag)
        dialog
    } else {
        oldDialog
    }
}

/**
 * Throws if the fragment is not attached or its host is not an AppCompatActivity.
 */
val Fragment.lifecycleActivity: AppCompatActivity
    get() = requireActivity() as AppCompatActivity

fun Fragment.removeSelf() {
    // Pops the top entry of the activity's back stack asynchronously, whichever fragment that
    // entry holds.
    lifecycleActivity?.supportFragmentManager?.popBackStack()
}

fun Fragment.startFragment(
    fragment: Fragment,
    backStack: Boolean = true
) {
    // Uses the child manager, so the container is looked up inside this fragment's views; here
    // backStack defaults to true.
    childFragmentManager.startFragment(fragment, backStack)
}

fun FragmentManager.startFragment(
    fragment: Fragment,
    backStack: Boolean = false,
    isReplace: Boolean = true,
    reload: Boolean = false,
    idLayout: Int = R.id.container
) {
    // Example: with a fragment of class X in the container, starting another X does nothing unless
    // reload is true.
    if (!reload) {
        val curr = findFragmentById(idLayout)
        if (curr?.javaClass == fragment::class.java) {
            return
        }
    }
    beginTransaction().apply {
        if (backStack) {
            // The class simple name is used both for the back stack entry and as the fragment tag
            // below.
            addToBackStack(fragment.javaClass.simpleName)
        }
        if (isReplace) {
            replace(
                idLayout,
                fragment,
                fragment.javaClass.simpleName
            )
        } else {
            add(
                idLayout,
                fragment,
                fragment.javaClass.simpleName
            )
        }
    }.run {
        try {
            // The commit is scheduled rather than run at once; any exception is printed and that
            // navigation is dropped.
            commitAllowingStateLoss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}

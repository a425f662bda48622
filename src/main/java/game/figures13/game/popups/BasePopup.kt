package game.figures13.game.popups

import androidx.fragment.app.Fragment

/**
 * Every popup is added into R.id.popup on the back stack and closed with removeSelf.
 */
abstract class BasePopup : Fragment()

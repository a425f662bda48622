/*
 * Event carrying an enabled flag plus an optional ButtonEvents value and session id.
 */
package game.figures13.utils

import game.figures13.buisness.ButtonEvents

class EnableButtonsEvent(
        val isEnable: Boolean,
        val event: ButtonEvents?,
        val sessionId: Long?
) : IEvent

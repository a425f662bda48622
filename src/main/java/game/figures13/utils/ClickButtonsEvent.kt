/*
 * Event pairing a ButtonEvents value with an optional, nullable session id.
 */
package game.figures13.utils

import game.figures13.buisness.ButtonEvents

class ClickButtonsEvent(val event: ButtonEvents, val sessionId: Long?) : IEvent {

}

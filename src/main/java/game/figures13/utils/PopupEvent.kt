/*
 * Event wrapping a single PopupEvents value, with no session id.
 */
package game.figures13.utils

import game.figures13.game.popups.PopupEvents

class PopupEvent(val event: PopupEvents) : IEvent

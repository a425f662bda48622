/*
 * Event object holding a non-null session id, typed as an IEvent.
 */
package game.figures13.utils

class CheckFiguresEvent(val sessionId: Long) : IEvent {
}

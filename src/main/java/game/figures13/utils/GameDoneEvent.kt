/*
 * Event with an optional session id, a point count and an ads flag.
 */
package game.figures13.utils

class GameDoneEvent(val sessionId: Long?, val points: Int, val showAds: Boolean) : IEvent

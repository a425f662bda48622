/*
 * Event pairing a FigureView with a non-null session id, as an IEvent.
 */
package game.figures13.utils

import game.figures13.buisness.FigureView

class RemoveFigureEvent(val figureView: FigureView, val sessionId: Long) : IEvent

/*
 * Event holding a FigureView and a non-null session id.
 */
package game.figures13.utils

import game.figures13.buisness.FigureView

class PutFigureEvent(val figureView: FigureView, val sessionId: Long) : IEvent

/*
 * Event holding a FigureView and a non-null session id, typed as IEvent.
 */
package game.figures13.utils

import game.figures13.buisness.FigureView

class SelectFiguresEvent(val figureView: FigureView, val sessionId: Long) : IEvent

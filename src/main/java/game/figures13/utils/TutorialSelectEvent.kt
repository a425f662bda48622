/*
 * IEvent value object whose only content is one FigureView.
 */
package game.figures13.utils

import game.figures13.buisness.FigureView

class TutorialSelectEvent(val figureView: FigureView) : IEvent

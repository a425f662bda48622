/*
 * Event object carrying one FigureView, typed as an IEvent.
 */
package game.figures13.utils

import game.figures13.buisness.FigureView

class TutorialFlipEvent(val figureView: FigureView) : IEvent

/*
 * IEvent implementation that only holds the FigureView it concerns.
 */
package game.figures13.utils

import game.figures13.buisness.FigureView

class TutorialMoveEvent(val figureView: FigureView) : IEvent

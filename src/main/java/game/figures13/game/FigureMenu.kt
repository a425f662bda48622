/*
 * Pairs a figure with an optional bitmap and background drawable, as used for bottom menu items.
 */
package game.figures13.game

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import game.figures13.buisness.Figure

class FigureMenu(val figure: Figure,
                 val bitmap: Bitmap?,
                 val bg: Drawable?)

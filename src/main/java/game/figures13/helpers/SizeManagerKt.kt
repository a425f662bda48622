@file:JvmName("SizeManagerKt")

package game.figures13.helpers

/**
 * Upper bound in pixels; the value is used nowhere in this file.
 */
const val MAX_SIZE: Float = 400f

/*
 * Marker page type that the progress pager shows with its empty layout.
 */
package game.figures13.game.popups.progress

class EmptyItem

/*
 * Marker interface with no members; RxBus.send itself accepts any object.
 */
package game.figures13.utils

interface IEvent

/*
 * Pairs one stored variant with a callback that the popup wires to deletion.
 */
package game.figures13.game.popups.progress

import game.figures13.interactor.VariantRemote

class ProgressItem(val variant: VariantRemote, val listener: () -> Unit)

/*
 * Declares an Rx-based store that saves a level's point list and reports whether a hash is opened.
 */
package game.figures13.db

import game.figures13.buisness.LevelPoint

import io.reactivex.Completable
import io.reactivex.Single

interface VariantRepo {
    fun saveVariant(levelId: Int, data: List<LevelPoint>): Completable
    fun isOpened(hash: Int): Single<Boolean>
}

/*
 * Keeps per-level completion data in memory: totalCount holds counts fetched from the server, and
 * localCount holds this player's found hashes as a set per level. initData fills both
 * asynchronously, and addToLocal adds one hash. Because hashes sit in sets, adding the same hash
 * twice counts once.
 */
package game.figures13.helpers

import com.google.firebase.auth.FirebaseAuth
import game.figures13.interactor.Interactor

object GameState {

    internal val totalCount = mutableMapOf<String, Int>()
    internal val localCount = mutableMapOf<String, MutableSet<String>>()

    val progressPosition: MutableMap<String, Int> = mutableMapOf()

    /**
     * A read-only view of the same map rather than a copy, so later additions to totalCount show
     * through it.
     */
    val total: Map<String, Int> get() = totalCount
    val local get() = localCount

    fun initData() {
        // The complete listener fires on success or failure, so totals are requested even when the
        // anonymous sign-in fails.
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener {
            Interactor.getTotalAll { counts ->
                totalCount += counts
            }
        }

        // Requested right away without waiting for sign-in, and merged into the existing sets, so
        // hashes that addToLocal added earlier are kept.
        Interactor.getMyTotalAll { counts ->
            counts.forEach { (id, data) ->
                val level = localCount[id]
                if (level == null) {
                    localCount[id] = data.toMutableSet()
                } else {
                    level += data
                }
            }
        }
    }

    fun addToLocal(levelId: String, hash: String) {
        val level = localCount[levelId]
        if (level == null) {
            localCount[levelId] = mutableSetOf(hash)
        } else {
            level.add(hash)
        }
    }


}

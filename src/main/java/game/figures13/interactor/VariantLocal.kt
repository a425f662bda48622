/*
 * Realm-stored variant for a level, keyed by levelHash, holding its placed points.
 */
package game.figures13.interactor

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class VariantLocal: RealmObject() {
    @PrimaryKey
    var levelHash: String = ""
    var level: String = ""
    var variant: RealmList<VariantLocalPoint> = RealmList()
}

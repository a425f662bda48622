/*
 * Realm-stored point of a variant: grid indices, a figure id and ray values.
 */
package game.figures13.interactor

import io.realm.RealmList
import io.realm.RealmObject

open class VariantLocalPoint: RealmObject(){
    var indexX: Int = 0
    var indexY: Int = 0
    var figureId: Int = 0
    var rays: RealmList<Int> = RealmList()
}

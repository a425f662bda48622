/*
 * Holds one figure's two ids, its ray array and a color resource, and flattens it into a Parcel
 * field by field; the Parcel constructor reads the fields back in exactly the write order.
 */
package game.figures13.buisness

import android.os.Parcel
import android.os.Parcelable

data class Figure(val id: Int, val secondId: Int, val rays: IntArray, val color: Int) : Parcelable {

    /**
     * Counts the nonzero rays once at construction, e.g. [1, 1, 0, 1, 1, 0] gives 4.
     */
    val raysCount: Int = rays.count {
        it != 0
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(secondId)
        parcel.writeIntArray(rays)
        parcel.writeInt(color)
    }

    companion object CREATOR : Parcelable.Creator<Figure> {
        override fun createFromParcel(parcel: Parcel): Figure {
            return Figure(parcel)
        }

        override fun newArray(size: Int): Array<Figure?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.createIntArray()!!,
        parcel.readInt())
}

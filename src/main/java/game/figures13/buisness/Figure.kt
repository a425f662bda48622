package game.figures13.buisness

import android.os.Parcel
import android.os.Parcelable

data class Figure(val id: Int, val secondId: Int, val raysResIds: IntArray, val color: Int) : Parcelable {

    /**
     * Counts non-zero entries, so intArrayOf(1, 0, 1, 0, 1, 0) gives 3 rays.
     */
    val raysCount: Int = raysResIds.count {
        it != 0
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the Parcel constructor below, which reads id, secondId, rays,
     * color in the same sequence.
     */
    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.writeInt(id)
        p0.writeInt(secondId)
        p0.writeIntArray(raysResIds)
        p0.writeInt(color)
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

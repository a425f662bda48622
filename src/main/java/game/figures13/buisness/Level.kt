/*
 * A level is an id plus a grid of int rows; it is parcelled as the id, the row count and then each
 * row as its own int array, and createFromParcel reads them in that order, so rows may differ in
 * length.
 */
package game.figures13.buisness

import android.os.Parcel
import android.os.Parcelable

data class Level(val id : Int, val field : Array<IntArray>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        val len = field.size
        parcel.writeInt(len)
        for (i in 0..len - 1) parcel.writeIntArray(field[i])
    }

    companion object CREATOR : Parcelable.Creator<Level> {
        override fun createFromParcel(parcel: Parcel): Level {
            val id = parcel.readInt()
            val len = parcel.readInt()
            // Builds exactly len rows, each read with createIntArray in the order they were
            // written.
            val field = Array(len, { parcel.createIntArray()!! })
            return Level(id, field)
        }

        override fun newArray(size: Int): Array<Level?> {
            return arrayOfNulls(size)
        }
    }
}

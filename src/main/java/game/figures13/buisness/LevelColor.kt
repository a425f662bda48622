/*
 * Carries a level's gradient color strings and field color string through a Parcel: the list is
 * written first and the single string second, and the Parcel constructor reads them back in that
 * same order.
 */
package game.figures13.buisness

import android.os.Parcel
import android.os.Parcelable

data class LevelColor(val gradient: List<String>, val fieldColor : String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(gradient)
        parcel.writeString(fieldColor)
    }

    companion object CREATOR : Parcelable.Creator<LevelColor> {
        override fun createFromParcel(parcel: Parcel): LevelColor {
            return LevelColor(parcel)
        }

        override fun newArray(size: Int): Array<LevelColor?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList(),
            parcel.readString())
}

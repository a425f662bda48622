/*
 * Names the four button actions and lets them cross a Parcel by writing each constant's name as a
 * string.
 */
package game.figures13.buisness

import android.os.Parcel
import android.os.Parcelable

enum class ButtonEvents : Parcelable {
    RotateCW,
    RotateCCW,
    Flip,
    Delete;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonEvents> = object : Parcelable.Creator<ButtonEvents> {
            override fun createFromParcel(`in`: Parcel): ButtonEvents {
                // Restores the constant by its name, so parcelled values depend on the constant
                // names staying unchanged; a null or unknown name throws here instead of yielding
                // null.
                return ButtonEvents.valueOf(`in`.readString()!!)
            }

            override fun newArray(size: Int): Array<ButtonEvents?> {
                return arrayOfNulls(size)
            }
        }
    }
}

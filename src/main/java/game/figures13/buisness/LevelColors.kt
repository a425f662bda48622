/*
 * Gives each level a colour scheme: every entry wraps one LevelColor built from a two-string list
 * plus one further string, and each second string is repeated as that last argument. Entries are
 * parcelled by name only, so writeToParcel and createFromParcel must agree on the name, and
 * renaming an entry breaks reading older parcels. Some entries, such as C1 and C17, take identical
 * arguments yet stay distinct enum constants.
 */
package game.figures13.buisness

import android.os.Parcel
import android.os.Parcelable

enum class LevelColors(val color: LevelColor) : Parcelable {
    C1(LevelColor(("#2F80ED" to "#56CCF2").toList(), "#56CCF2")),
    C2(LevelColor(("#43cea2" to "#185a9d").toList(), "#185a9d")),
    C3(LevelColor(("#8E2DE2" to "#4A00E0").toList(), "#4A00E0")),
    C4(LevelColor(("#89216B" to "#DA4453").toList(), "#DA4453")),
    C5(LevelColor(("#f953c6" to "#b91d73").toList(), "#b91d73")),
    C6(LevelColor(("#757519" to "#CCCCB2").toList(), "#CCCCB2")),
    C7(LevelColor(("#43cea2" to "#185a9d").toList(), "#185a9d")),
    C8(LevelColor(("#4e54c8" to "#8f94fb").toList(), "#8f94fb")),
    C9(LevelColor(("#191654" to "#43C6AC").toList(), "#43C6AC")),
    C10(LevelColor(("#00c6ff" to "#0072ff").toList(), "#0072ff")),
    C11(LevelColor(("#185a9d" to "#43cea2").toList(), "#43cea2")),
    C12(LevelColor(("#649173" to "#DBD5A4").toList(), "#DBD5A4")),
    C13(LevelColor(("#007991" to "#78ffd6").toList(), "#78ffd6")),
    C14(LevelColor(("#4CA1AF" to "#C4E0E5").toList(), "#C4E0E5")),
    C15(LevelColor(("#DD5E89" to "#F7BB97").toList(), "#F7BB97")),
    C16(LevelColor(("#1D976C" to "#93F9B9").toList(), "#93F9B9")),
    C17(LevelColor(("#2F80ED" to "#56CCF2").toList(), "#56CCF2")),
    C18(LevelColor(("#02AAB0" to "#00CDAC").toList(), "#00CDAC"));

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LevelColors> {
        override fun createFromParcel(parcel: Parcel): LevelColors {
            // A null string fails at the !!, and a name with no matching entry makes valueOf throw
            // IllegalArgumentException.
            return LevelColors.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LevelColors?> {
            return arrayOfNulls(size)
        }
    }
}

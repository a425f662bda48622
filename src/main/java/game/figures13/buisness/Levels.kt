/*
 * Lists the game's 18 levels in order. Each entry carries a Level, its colour scheme and a
 * raysTotal count. Entry Ln takes LevelColors.Cn, and the first Level argument runs 0 to 17, equal
 * to the entry's ordinal. Like LevelColors, entries are parcelled by name, so createFromParcel
 * returns the same constant that was written.
 */
package game.figures13.buisness

import android.os.Parcel
import android.os.Parcelable

/**
 * raysTotal is not monotonic: L5 has 14 while L4 has 16, so it can't stand in for level order.
 */
enum class Levels(
    val level: Level,
    val color: LevelColors,
    val raysTotal: Int,
) : Parcelable {
    L1(Level(0, arrayOf(row(2))), LevelColors.C1, 10),
    L2(Level(1, arrayOf(row(2))), LevelColors.C2, 10),
    L3(Level(2, arrayOf(row(1), row(2))), LevelColors.C3, 13),
    L4(Level(3, arrayOf(row(1), row(2), row(1))), LevelColors.C4, 16),
    L5(Level(4, arrayOf(row(3))), LevelColors.C5, 14),
    L6(Level(5, arrayOf(row(1), row(3))), LevelColors.C6, 17),
    L7(Level(6, arrayOf(row(2), row(3))), LevelColors.C7, 19),
    L8(Level(7, arrayOf(row(1), row(3), row(1))), LevelColors.C8, 20),
    L9(Level(8, arrayOf(row(2), row(3), row(1))), LevelColors.C9, 22),
    L10(Level(9, arrayOf(row(2), row(3), row(2))), LevelColors.C10, 24),
    L11(Level(10, arrayOf(row(4))), LevelColors.C11, 18),
    L12(Level(11, arrayOf(row(1), row(4))), LevelColors.C12, 21),
    L13(Level(12, arrayOf(row(1), row(4), row(1))), LevelColors.C13, 24),
    L14(Level(13, arrayOf(row(2), row(4))), LevelColors.C14, 23),
    L15(Level(14, arrayOf(row(2), row(4), row(2))), LevelColors.C15, 28),
    L16(Level(15, arrayOf(row(3), row(4))), LevelColors.C16, 25),
    L17(Level(16, arrayOf(row(3), row(4), row(3))), LevelColors.C17, 32),
    L18(Level(17, arrayOf(row(4), row(5), row(4))), LevelColors.C18, 40);

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Levels> {
        override fun createFromParcel(parcel: Parcel): Levels {
            // Throws if the string is null or names no entry.
            return Levels.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Levels?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Exposes persisted game settings as plain properties of a singleton backed by one private
 * SharedPreferences file. Each property delegates to a typed PreferenceDelegate that reads the
 * stored value, or its default when the key is absent, and writes asynchronously through apply.
 * Keys are the names of SHARED_PREF_KEY constants, so renaming a constant orphans its stored
 * value. The preferences field is built when the object is first touched, so App.coreAppContext
 * must be set before then.
 */
package game.figures13.utils

import android.content.Context

import game.figures13.App
import game.figures13.buisness.Levels

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object SharedPrefManager {
    /**
     * Only name is used as a key, so the constants' order carries no meaning; each constant maps
     * to exactly one property below.
     */
    enum class SHARED_PREF_KEY {
        SCORE_NEW,
        IS_MUTE,
        LAST_LEVEL_NEW,
        IS_ADS_FREE,
        LAST_START,
        WAS_REVIEW,
        HINTS,
        SHOW_HINTS_RULES,
    }

    /**
     * Read by every delegate directly; the thisRef argument they receive is never used.
     */
    private val preferences = App.coreAppContext.getSharedPreferences("puzzle_game_label", Context.MODE_PRIVATE)

    var score                               by PreferenceDelegate.Int(SHARED_PREF_KEY.SCORE_NEW.name, 0)
    /**
     * A fresh install reads 5 here until the first write.
     */
    var hints                               by PreferenceDelegate.Int(SHARED_PREF_KEY.HINTS.name, 5)
    var isMute                              by PreferenceDelegate.Boolean(SHARED_PREF_KEY.IS_MUTE.name, false)
    /**
     * Stores a Levels constant by name; the default is Levels.L1's name.
     */
    var lastLevel                           by PreferenceDelegate.String(SHARED_PREF_KEY.LAST_LEVEL_NEW.name, Levels.L1.name)
    var isAdsFree                           by PreferenceDelegate.Boolean(SHARED_PREF_KEY.IS_ADS_FREE.name, false)
    var showHintRules                       by PreferenceDelegate.Boolean(SHARED_PREF_KEY.SHOW_HINTS_RULES.name, true)
    var wasReviewed                         by PreferenceDelegate.Boolean(SHARED_PREF_KEY.WAS_REVIEW.name, false)
    /**
     * Reads 0 until a value is first stored.
     */
    var lastStart                           by PreferenceDelegate.Long(SHARED_PREF_KEY.LAST_START.name, 0)

    // Null values passed to setValue are ignored and nothing is written.
    abstract class PreferenceDelegate<T> private constructor(protected val key: kotlin.String) : ReadWriteProperty<SharedPrefManager, T> {
        // The default here only matters when no argument is passed; every property above passes
        // one explicitly.
        class Boolean(key: kotlin.String, val def: kotlin.Boolean = false) : PreferenceDelegate<kotlin.Boolean?>(key) {
            override fun getValue(
                    thisRef: SharedPrefManager,
                    property: KProperty<*>
            ): kotlin.Boolean {
                return preferences.getBoolean(key, def)
            }

            override fun setValue(
                    thisRef: SharedPrefManager,
                    property: KProperty<*>,
                    value: kotlin.Boolean?
            ) {
                if (value != null) {
                    // apply commits to memory at once and to disk later, so an immediate read
                    // already sees the new value.
                    preferences.edit().putBoolean(key, value).apply()
                }
            }
        }

        // Default -1 applies only when the constructor argument is omitted.
        class Int(key: kotlin.String, val def: kotlin.Int = -1) : PreferenceDelegate<kotlin.Int?>(key) {
            override fun getValue(
                    thisRef: SharedPrefManager,
                    property: KProperty<*>
            ): kotlin.Int {
                return preferences.getInt(key, def)
            }

            override fun setValue(
                    thisRef: SharedPrefManager,
                    property: KProperty<*>,
                    value: kotlin.Int?
            ) {
                if (value != null) {
                    preferences.edit().putInt(key, value).apply()
                }
            }
        }

        // Same read and write pattern as Int, using getLong and putLong.
        class Long(key: kotlin.String, val def: kotlin.Long = -1) : PreferenceDelegate<kotlin.Long?>(key) {
            override fun getValue(
                    thisRef: SharedPrefManager,
                    property: KProperty<*>
            ): kotlin.Long {
                return preferences.getLong(key, def)
            }

            override fun setValue(
                    thisRef: SharedPrefManager,
                    property: KProperty<*>,
                    value: kotlin.Long?
            ) {
                if (value != null) {
                    preferences.edit().putLong(key, value).apply()
                }
            }
        }

        class String(key: kotlin.String, val def: kotlin.String = "") : PreferenceDelegate<kotlin.String?>(key) {
            override fun getValue(
                    thisRef: SharedPrefManager,
                    property: KProperty<*>
            ): kotlin.String {
                // getString's result is platform-nullable, so the elvis keeps the declared
                // non-null return type.
                return preferences.getString(key, def) ?: def
            }

            override fun setValue(
                    thisRef: SharedPrefManager,
                    property: KProperty<*>,
                    value: kotlin.String?
            ) {
                if (value != null) {
                    preferences.edit().putString(key, value).apply()
                }
            }
        }

        // Only delegate whose getValue is declared nullable; its default is a new empty mutable
        // set.
        class StringSet(key: kotlin.String, val def: Set<kotlin.String> = mutableSetOf()) : PreferenceDelegate<Set<kotlin.String>?>(key) {
            override fun getValue(
                    thisRef: SharedPrefManager,
                    property: KProperty<*>
            ): Set<kotlin.String>? {
                return preferences.getStringSet(key, def)
            }

            override fun setValue(
                    thisRef: SharedPrefManager,
                    property: KProperty<*>,
                    value: Set<kotlin.String>?
            ) {
                if (value != null) {
                    preferences.edit().putStringSet(key, value).apply()
                }
            }
        }
    }
}

// Stand-in for Realm's @PrimaryKey (io.realm.annotations): marks the field that insertOrUpdate
// replaces by. FIELD target and runtime retention, so Kotlin puts it on the backing field.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

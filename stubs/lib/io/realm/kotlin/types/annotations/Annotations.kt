// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin.types.annotations

@Target(AnnotationTarget.PROPERTY)
annotation class PrimaryKey

/** The property is not stored. */
@Target(AnnotationTarget.PROPERTY)
annotation class Ignore

/** The name the property is stored and queried under, besides its own. */
@Target(AnnotationTarget.PROPERTY)
annotation class PersistedName(val name: String)

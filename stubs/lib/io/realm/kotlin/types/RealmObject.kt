// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin.types

interface BaseRealmObject

interface TypedRealmObject : BaseRealmObject

/** A top-level model class: stored on its own, identified by its @PrimaryKey property if it has one. */
interface RealmObject : TypedRealmObject

/** A model class stored only inside its parent object. */
interface EmbeddedRealmObject : TypedRealmObject

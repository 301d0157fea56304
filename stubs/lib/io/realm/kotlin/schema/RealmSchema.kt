// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin.schema

class RealmSchema internal constructor(val classes: Collection<RealmClass>)

class RealmClass internal constructor(val name: String)

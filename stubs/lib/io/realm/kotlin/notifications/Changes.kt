// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin.notifications

import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.BaseRealmObject

class ResultsChange<T : BaseRealmObject> internal constructor(val list: RealmResults<T>)

class SingleQueryChange<T : BaseRealmObject> internal constructor(val obj: T?)

// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin.ext

import io.realm.kotlin.RealmStore
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmDictionaryImpl
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmListImpl
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmSet
import io.realm.kotlin.types.RealmSetImpl
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

inline fun <reified T : TypedRealmObject> TypedRealm.query(query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T> =
    this.query(T::class, query, *args)

fun <T> realmListOf(vararg elements: T): RealmList<T> = RealmListImpl(elements.asList())

fun <T> realmSetOf(vararg elements: T): RealmSet<T> = RealmSetImpl(elements.asList())

fun <T> realmDictionaryOf(vararg elements: Pair<String, T>): RealmDictionary<T> = RealmDictionaryImpl(elements.toMap())

fun <T> Iterable<T>.toRealmList(): RealmList<T> = RealmListImpl(toList())

fun <T> Iterable<T>.toRealmSet(): RealmSet<T> = RealmSetImpl(toList())

fun <T> Map<String, T>.toRealmDictionary(): RealmDictionary<T> = RealmDictionaryImpl(this)

/** The stored objects of class [T] whose [sourceProperty] links to this object (none while it is not stored). */
inline fun <reified T : TypedRealmObject> RealmObject.backlinks(sourceProperty: KProperty1<T, *>): BacklinksDelegate<T> =
    BacklinksDelegate(T::class, sourceProperty)

class BacklinksDelegate<T : TypedRealmObject> @PublishedApi internal constructor(
    private val sourceClass: KClass<T>,
    private val sourceProperty: KProperty1<T, *>,
) {
    operator fun getValue(reference: RealmObject, targetProperty: KProperty<*>): RealmResults<T> {
        // A store of null gives empty results here rather than an error, unlike Realm Kotlin,
        // which throws when backlinks are read on an unmanaged object.
        val store = RealmStore.owning(reference)
        @Suppress("UNCHECKED_CAST")
        return RealmQuery(store, sourceClass, { store?.objectsOf(sourceClass).orEmpty().filter { linksTo(it as T, reference) } }, { it as T }).find()
    }

    private fun linksTo(source: T, reference: RealmObject): Boolean = when (val value = sourceProperty.get(source)) {
        is Collection<*> -> value.any { it === reference }
        is Map<*, *> -> value.values.any { it === reference }
        else -> value === reference
    }
}

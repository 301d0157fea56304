// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin.types

interface RealmList<E> : MutableList<E>

interface RealmSet<E> : MutableSet<E>

interface RealmDictionary<V> : MutableMap<String, V>

internal class RealmListImpl<E>(elements: Collection<E>) : ArrayList<E>(elements), RealmList<E>

internal class RealmSetImpl<E>(elements: Collection<E>) : LinkedHashSet<E>(elements), RealmSet<E>

internal class RealmDictionaryImpl<V>(entries: Map<String, V>) : LinkedHashMap<String, V>(entries), RealmDictionary<V>

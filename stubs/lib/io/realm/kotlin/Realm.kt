// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin

import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

/** A realm whose objects can be queried by model class. */
interface TypedRealm {
    fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T>
}

/**
 * An in-memory realm. Its data lives in this process under the configuration's name and outlives
 * close(), as a file would; reopening with a higher schema version runs the configured migration.
 */
class Realm private constructor(private val configuration: RealmConfiguration, private val store: RealmStore) : TypedRealm {
    @Volatile
    private var closed = false

    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> {
        checkOpen()
        return store.query(configuration.schema, clazz, query, args)
    }

    /** Runs [block] as one transaction: added or removed objects are rolled back if it throws. */
    suspend fun <R> write(block: MutableRealm.() -> R): R {
        checkOpen()
        return store.write(configuration.schema) { MutableRealm(configuration.schema, store).block() }
    }

    fun close() {
        closed = true
    }

    private fun checkOpen() = check(!closed) { "Realm '${configuration.name}' has been closed." }

    companion object {
        fun open(configuration: RealmConfiguration): Realm = Realm(configuration, RealmStore.open(configuration))
    }
}

/** The realm inside a write transaction. */
class MutableRealm internal constructor(
    private val schema: Set<KClass<out BaseRealmObject>>,
    private val store: RealmStore,
) : TypedRealm {
    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> =
        store.query(schema, clazz, query, args)

    /** Stores a copy of [instance] and returns it; an already stored object is returned as it is. */
    fun <T : TypedRealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): T =
        store.copyToRealm(schema, instance, updatePolicy)

    fun delete(obj: TypedRealmObject) = store.delete(obj)

    fun delete(results: RealmResults<*>) = results.forEach { store.delete(it) }

    fun delete(query: RealmQuery<*>) = delete(query.find())
}

enum class UpdatePolicy { ERROR, ALL }

// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin

import io.realm.kotlin.dynamic.DynamicMutableRealm
import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealm
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.realmSetOf
import io.realm.kotlin.migration.AutomaticSchemaMigration
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.schema.RealmClass
import io.realm.kotlin.schema.RealmSchema
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmSet
import io.realm.kotlin.types.TypedRealmObject
import java.util.Collections
import java.util.IdentityHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The objects of one named realm, kept as the model objects themselves. Top-level objects are
 * stored per class; embedded objects live inside their parents. Every committed write bumps [changes].
 */
internal class RealmStore private constructor(
    private val name: String,
    private var schemaVersion: Long,
    private var schema: Set<KClass<out BaseRealmObject>>,
) {
    /**
     * Stored objects are the plain model instances, so their fields can be set outside a write,
     * which the library rejects for managed objects.
     */
    private val objects = LinkedHashMap<KClass<*>, MutableList<BaseRealmObject>>()
    private val managed: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())
    val changes = MutableStateFlow(0L)

    private fun isManaged(obj: Any) = synchronized(this) { obj in managed }

    fun objectsOf(kClass: KClass<*>): List<BaseRealmObject> = objects[kClass].orEmpty().toList()

    private fun objectsNamed(className: String, schema: Set<KClass<*>>): List<BaseRealmObject> =
        objects.filterKeys { it.realmName == className && it in schema }.values.flatten()

    private fun checkSchema(schema: Set<KClass<*>>, kClass: KClass<*>) =
        require(kClass in schema) { "Class '${kClass.realmName}' is not part of the schema of realm '$name'." }

    fun <T : TypedRealmObject> query(schema: Set<KClass<*>>, clazz: KClass<T>, query: String, args: Array<out Any?>): RealmQuery<T> {
        checkSchema(schema, clazz)
        @Suppress("UNCHECKED_CAST")
        return RealmQuery(this, clazz, { objectsOf(clazz) }, { it as T }).query(query, *args)
    }

    fun <R> write(schema: Set<KClass<*>>, block: () -> R): R = synchronized(this) {
        // Only the set of stored and managed objects is saved for rollback; field values changed
        // on stored objects stay changed when block throws, while the library discards every
        // change of a failed write.
        val savedObjects = objects.mapValues { it.value.toList() }
        val savedManaged = managed.toList()
        try {
            block().also {
                adoptReachable(schema)
                changes.value++
            }
        } catch (e: Throwable) {
            objects.clear()
            savedObjects.forEach { (kClass, list) -> objects[kClass] = list.toMutableList() }
            managed.clear()
            managed.addAll(savedManaged)
            throw e
        }
    }

    fun <T : TypedRealmObject> copyToRealm(schema: Set<KClass<*>>, instance: T, policy: UpdatePolicy): T {
        @Suppress("UNCHECKED_CAST")
        return copy(schema, instance, policy, IdentityHashMap()) as T
    }

    /**
     * Copies an unmanaged object and everything it reaches into the store. An object whose primary
     * key is already stored updates the stored object in place (UpdatePolicy.ALL) or fails (ERROR).
     */
    private fun copy(schema: Set<KClass<*>>, obj: BaseRealmObject, policy: UpdatePolicy, cache: IdentityHashMap<Any, Any>): BaseRealmObject {
        if (obj in managed) return obj
        cache[obj]?.let { return it as BaseRealmObject }
        val kClass = obj::class
        checkSchema(schema, kClass)
        val model = RealmModel.of(kClass)
        val key = model.primaryKey?.takeIf { obj !is EmbeddedRealmObject }
        val existing = key?.let { pk -> objectsOf(kClass).firstOrNull { sameValue(pk.get(it), pk.get(obj)) } }
        if (existing != null && policy == UpdatePolicy.ERROR) {
            throw IllegalArgumentException(
                "Attempting to create an object of type '${kClass.realmName}' with an existing primary key value '${key.get(obj)}'.",
            )
        }
        val target = existing ?: model.newInstance()
        cache[obj] = target
        model.fields.forEach { it.set(target, copyValue(schema, it.get(obj), policy, cache)) }
        if (existing == null && obj !is EmbeddedRealmObject) {
            objects.getOrPut(kClass) { mutableListOf() }.add(target)
            managed.add(target)
        }
        return target
    }

    private fun copyValue(schema: Set<KClass<*>>, value: Any?, policy: UpdatePolicy, cache: IdentityHashMap<Any, Any>): Any? =
        when (value) {
            is BaseRealmObject -> copy(schema, value, policy, cache)
            is RealmList<*> -> value.mapTo(realmListOf()) { copyValue(schema, it, policy, cache) }
            is RealmSet<*> -> value.mapTo(realmSetOf()) { copyValue(schema, it, policy, cache) }
            is RealmDictionary<*> -> value.mapValuesTo(realmDictionaryOf()) { copyValue(schema, it.value, policy, cache) }
            else -> value
        }

    /** Stores unmanaged top-level objects that were assigned to stored objects during a write, as Realm does. */
    private fun adoptReachable(schema: Set<KClass<*>>) {
        // Adoption runs only after the block returns, so during the same write an unmanaged object
        // assigned to a stored one is not yet stored and queries miss it; the library copies it in
        // at assignment.
        val cache = IdentityHashMap<Any, Any>()
        managed.toList().forEach { adoptFields(schema, it as BaseRealmObject, cache) }
    }

    private fun adoptFields(schema: Set<KClass<*>>, obj: BaseRealmObject, cache: IdentityHashMap<Any, Any>) {
        RealmModel.of(obj::class).fields.forEach { field ->
            val value = field.get(obj)
            val adopted = adopt(schema, value, cache)
            if (adopted !== value) field.set(obj, adopted)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun adopt(schema: Set<KClass<*>>, value: Any?, cache: IdentityHashMap<Any, Any>): Any? {
        when (value) {
            is EmbeddedRealmObject -> adoptFields(schema, value, cache)
            is BaseRealmObject -> return copy(schema, value, UpdatePolicy.ALL, cache)
            is RealmList<*> -> {
                val list = value as RealmList<Any?>
                list.indices.forEach { i -> adopt(schema, list[i], cache).let { if (it !== list[i]) list[i] = it } }
            }
            is RealmSet<*> -> {
                val set = value as RealmSet<Any?>
                val adopted = set.map { adopt(schema, it, cache) }
                if (adopted.zip(set).any { (a, b) -> a !== b }) set.apply { clear(); addAll(adopted) }
            }
            is RealmDictionary<*> -> (value as RealmDictionary<Any?>).entries.forEach { entry ->
                adopt(schema, entry.value, cache).let { if (it !== entry.value) entry.setValue(it) }
            }
        }
        return value
    }

    /** Deletes a stored object; links to it become null and it leaves every list, set and dictionary. */
    fun delete(obj: BaseRealmObject) {
        val target = (obj as? DynamicRealmObject)?.obj ?: obj
        require(target is EmbeddedRealmObject || target in managed) { "Cannot delete an object that is not managed by realm '$name'." }
        if (managed.remove(target)) objects[target::class]?.removeAll { it === target }
        managed.toList().forEach { unlink(it as BaseRealmObject, target) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun unlink(obj: BaseRealmObject, target: Any) {
        RealmModel.of(obj::class).fields.forEach { field ->
            val value = field.get(obj)
            if (value === target) {
                field.set(obj, null)
                return@forEach
            }
            when (value) {
                is EmbeddedRealmObject -> unlink(value, target)
                is RealmList<*> -> {
                    (value as RealmList<Any?>).removeAll { it === target }
                    value.forEach { if (it is EmbeddedRealmObject) unlink(it, target) }
                }
                is RealmSet<*> -> (value as RealmSet<Any?>).removeAll { it === target }
                is RealmDictionary<*> -> (value as RealmDictionary<Any?>).entries.forEach {
                    if (it.value === target) it.setValue(null) else (it.value as? EmbeddedRealmObject)?.let { e -> unlink(e, target) }
                }
            }
        }
    }

    /** Runs the configuration's migration from this store's version; the old realm is a snapshot taken before it. */
    private fun migrate(configuration: RealmConfiguration) {
        // Each snapshot copy is shallow: links and collections still point at the live objects, so
        // reading them through oldRealm can show values the migration has already changed, unlike
        // the library's old realm.
        val snapshot = objects.values.flatten().groupBy({ it::class.realmName }, { it to RealmModel.of(it::class).shallowCopy(it) })
        val old = DynamicRealm(this, RealmSchema(schema.map { RealmClass(it.realmName) }), schemaVersion) { className ->
            snapshot[className].orEmpty().map { it.second }
        }
        val new = DynamicMutableRealm(this, RealmSchema(configuration.schema.map { RealmClass(it.realmName) }), configuration.schemaVersion) {
            objectsNamed(it, configuration.schema)
        }
        val context = object : AutomaticSchemaMigration.MigrationContext {
            override val oldRealm = old
            override val newRealm = new

            override fun enumerate(className: String, block: (oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject?) -> Unit) {
                snapshot[className].orEmpty().forEach { (live, before) ->
                    val inNewSchema = live in managed && live::class in configuration.schema
                    block(DynamicRealmObject(before), if (inNewSchema) DynamicMutableRealmObject(live) else null)
                }
            }
        }
        write(configuration.schema) { configuration.migration?.migrate(context) }
        schemaVersion = configuration.schemaVersion
        schema = configuration.schema
    }

    companion object {
        private val stores = HashMap<String, RealmStore>()

        fun open(configuration: RealmConfiguration): RealmStore = synchronized(stores) {
            val store = stores.getOrPut(configuration.name) {
                RealmStore(configuration.name, configuration.schemaVersion, configuration.schema)
            }
            synchronized(store) {
                check(configuration.schemaVersion >= store.schemaVersion) {
                    "Provided schema version ${configuration.schemaVersion} is less than last set version ${store.schemaVersion}."
                }
                if (configuration.schemaVersion > store.schemaVersion) store.migrate(configuration)
            }
            store
        }

        /** The store that holds [obj] as a top-level object, if any. */
        fun owning(obj: Any): RealmStore? = synchronized(stores) { stores.values.toList() }.firstOrNull { it.isManaged(obj) }
    }
}

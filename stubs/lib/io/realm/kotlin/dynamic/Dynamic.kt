// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin.dynamic

import io.realm.kotlin.RealmModel
import io.realm.kotlin.RealmStore
import io.realm.kotlin.convertNumber
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.realmName
import io.realm.kotlin.schema.RealmSchema
import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KClass

/** A realm seen by class names, as a migration sees it. */
open class DynamicRealm internal constructor(
    internal val store: RealmStore,
    private val realmSchema: RealmSchema,
    private val version: Long,
    private val objects: (className: String) -> List<BaseRealmObject>,
) {
    fun schema(): RealmSchema = realmSchema

    fun schemaVersion(): Long = version

    fun query(className: String, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<DynamicRealmObject> =
        RealmQuery(store, null, { objects(className) }, { DynamicRealmObject(it) }).query(query, *args)
}

class DynamicMutableRealm internal constructor(
    store: RealmStore,
    realmSchema: RealmSchema,
    version: Long,
    objects: (className: String) -> List<BaseRealmObject>,
) : DynamicRealm(store, realmSchema, version, objects) {
    fun delete(obj: DynamicMutableRealmObject) = store.delete(obj.obj)
}

/** A stored object read by property name (its Kotlin or persisted name). */
open class DynamicRealmObject internal constructor(internal val obj: BaseRealmObject) : BaseRealmObject {
    internal fun field(propertyName: String) = RealmModel.field(obj::class, propertyName)

    fun <T : Any> getValue(propertyName: String, clazz: KClass<T>): T = getNullableValue(propertyName, clazz)
        ?: throw IllegalArgumentException("Property '$propertyName' of '${obj::class.realmName}' is null.")

    fun <T : Any> getNullableValue(propertyName: String, clazz: KClass<T>): T? {
        val value = field(propertyName).get(obj) ?: return null
        // A number is converted to the requested class, so for example an Int property can be read
        // as Long or Double; the library accepts only the class that matches the property's stored
        // type.
        val converted = if (value is Number) convertNumber(value, clazz.javaObjectType) else value
        require(clazz.javaObjectType.isInstance(converted)) {
            "Property '$propertyName' of '${obj::class.realmName}' is a ${value::class.simpleName}, not a ${clazz.simpleName}."
        }
        return clazz.javaObjectType.cast(converted)
    }

    inline fun <reified T : Any> getNullableValue(propertyName: String): T? = getNullableValue(propertyName, T::class)

    open fun getObject(propertyName: String): DynamicRealmObject? = linked(propertyName)?.let { DynamicRealmObject(it) }

    internal fun linked(propertyName: String): BaseRealmObject? = when (val value = field(propertyName).get(obj)) {
        null -> null
        is BaseRealmObject -> value
        else -> throw IllegalArgumentException("Property '$propertyName' of '${obj::class.realmName}' is not an object.")
    }
}

class DynamicMutableRealmObject internal constructor(obj: BaseRealmObject) : DynamicRealmObject(obj) {
    override fun getObject(propertyName: String): DynamicMutableRealmObject? = linked(propertyName)?.let { DynamicMutableRealmObject(it) }

    fun <T> set(propertyName: String, value: T): DynamicMutableRealmObject = apply { field(propertyName).assign(obj, value) }

    fun set(vararg propertyMappings: Pair<String, Any?>): DynamicMutableRealmObject =
        apply { propertyMappings.forEach { (name, value) -> set(name, value) } }
}

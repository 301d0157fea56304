// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin

import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.hasAnnotation
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField

internal val KClass<*>.realmName: String get() = simpleName ?: error("$this has no name")

/** One persisted property of a model class, read and written through its backing field. */
internal class RealmField(val name: String, val persistedName: String?, val isPrimaryKey: Boolean, private val field: Field) {
    fun get(obj: Any): Any? = field.get(obj)

    fun set(obj: Any, value: Any?) = field.set(obj, value)

    /** Sets [value], converting a number to the property's numeric type. */
    fun assign(obj: Any, value: Any?) = set(obj, if (value is Number) convertNumber(value, field.type) else value)
}

/** The persisted properties of a model class: mutable ones with a backing field and no @Ignore. */
internal class RealmModel private constructor(private val kClass: KClass<*>) {
    val fields: List<RealmField> = kClass.memberProperties
        .filterIsInstance<KMutableProperty1<*, *>>()
        .filter { it.javaField != null && !it.hasAnnotation<Ignore>() }
        .map { property ->
            RealmField(
                property.name,
                property.findAnnotation<PersistedName>()?.name,
                property.hasAnnotation<PrimaryKey>(),
                property.javaField!!.apply { isAccessible = true },
            )
        }
    val primaryKey: RealmField? = fields.firstOrNull { it.isPrimaryKey }

    fun property(name: String): RealmField? = fields.firstOrNull { it.name == name || it.persistedName == name }

    fun newInstance(): BaseRealmObject =
        kClass.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance() as BaseRealmObject

    fun shallowCopy(obj: BaseRealmObject): BaseRealmObject = newInstance().also { copy -> fields.forEach { it.set(copy, it.get(obj)) } }

    companion object {
        private val models = ConcurrentHashMap<KClass<*>, RealmModel>()

        fun of(kClass: KClass<*>): RealmModel = models.getOrPut(kClass) { RealmModel(kClass) }

        /** Reads property [name] of a stored object, by its Kotlin or persisted name. */
        fun read(obj: BaseRealmObject, name: String): Any? = field(obj::class, name).get(obj)

        fun field(kClass: KClass<*>, name: String): RealmField = of(kClass).property(name)
            ?: throw IllegalArgumentException("Schema for type '${kClass.realmName}' doesn't contain a property named '$name'.")
    }
}

internal fun convertNumber(value: Number, type: Class<*>): Any = when (type.kotlin.javaObjectType) {
    Long::class.javaObjectType -> value.toLong()
    Int::class.javaObjectType -> value.toInt()
    Short::class.javaObjectType -> value.toShort()
    Byte::class.javaObjectType -> value.toByte()
    Float::class.javaObjectType -> value.toFloat()
    Double::class.javaObjectType -> value.toDouble()
    else -> value
}

/** Equality as queries see it: numbers compare by value whatever their type. */
internal fun sameValue(a: Any?, b: Any?): Boolean = when {
    a is Number && b is Number ->
        if (a is Float || a is Double || b is Float || b is Double) a.toDouble() == b.toDouble() else a.toLong() == b.toLong()
    else -> a == b
}

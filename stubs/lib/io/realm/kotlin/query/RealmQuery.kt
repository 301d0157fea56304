// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin.query

import io.realm.kotlin.RealmModel
import io.realm.kotlin.RealmStore
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.SingleQueryChange
import io.realm.kotlin.sameValue
import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * A query over stored objects, evaluated on find(). Predicates understood: TRUEPREDICATE and
 * "field == $n", "field = $n", "field != $n", "field IN $n" (a collection argument), each also against null.
 */
class RealmQuery<T : BaseRealmObject> internal constructor(
    private val store: RealmStore?,
    private val kClass: KClass<*>?,
    private val candidates: () -> List<BaseRealmObject>,
    private val wrap: (BaseRealmObject) -> T,
    private val filters: List<(BaseRealmObject) -> Boolean> = emptyList(),
    private val order: Comparator<BaseRealmObject>? = null,
    private val max: Int = -1,
) {
    private fun copy(
        filters: List<(BaseRealmObject) -> Boolean> = this.filters,
        order: Comparator<BaseRealmObject>? = this.order,
        max: Int = this.max,
    ) = RealmQuery(store, kClass, candidates, wrap, filters, order, max)

    fun query(filter: String, vararg arguments: Any?): RealmQuery<T> = copy(filters = filters + predicate(filter, arguments))

    fun sort(property: String, sortOrder: Sort): RealmQuery<T> {
        kClass?.let { RealmModel.field(it, property) }
        @Suppress("UNCHECKED_CAST")
        val byProperty = compareBy<BaseRealmObject> { RealmModel.read(it, property) as Comparable<Any>? }
        val sorted = if (sortOrder == Sort.ASCENDING) byProperty else byProperty.reversed()
        return copy(order = order?.then(sorted) ?: sorted)
    }

    fun limit(limit: Int): RealmQuery<T> = copy(max = limit)

    fun first(): RealmSingleQuery<T> = RealmSingleQuery(limit(1))

    fun find(): RealmResults<T> = RealmResults(this, evaluate())

    /** Emits the results now and again after every write to the realm. */
    fun asFlow(): Flow<ResultsChange<T>> = changes().map { ResultsChange(find()) }

    internal fun evaluate(): List<T> = synchronized(store ?: this) {
        candidates().filter { obj -> filters.all { it(obj) } }
            .let { if (order != null) it.sortedWith(order) else it }
            .let { if (max >= 0) it.take(max) else it }
            .map(wrap)
    }

    /**
     * Without a store, this flow emits once and then completes, whereas Realm's query flows stay
     * open and keep emitting until they are cancelled or the realm closes.
     */
    internal fun changes(): Flow<Long> = store?.changes ?: flowOf(0L)

    private fun predicate(filter: String, arguments: Array<out Any?>): (BaseRealmObject) -> Boolean {
        if (filter.trim().equals("TRUEPREDICATE", ignoreCase = true)) return { true }
        // Only TRUEPREDICATE and a single equality, inequality or IN test against a $n argument or
        // null are parsed here; anything else that Realm's query language accepts, such as >, AND
        // or string operators, throws IllegalArgumentException in this stub.
        val match = COMPARISON.matchEntire(filter) ?: throw IllegalArgumentException("Query not supported by this Realm stand-in: '$filter'")
        val (property, operator, argument) = match.destructured
        kClass?.let { RealmModel.field(it, property) }
        val value = if (argument.equals("null", ignoreCase = true)) null else argument.drop(1).toInt().let { index ->
            require(index < arguments.size) { "Query '$filter' has no argument $argument." }
            arguments[index]
        }
        val matches: (Any?) -> Boolean = when (operator.uppercase()) {
            "IN" -> {
                val values = (value as? Iterable<*>)?.toList() ?: (value as? Array<*>)?.toList()
                    ?: throw IllegalArgumentException("Query '$filter' needs a collection argument.")
                ({ field -> values.any { sameValue(field, it) } })
            }
            "!=" -> ({ field -> !sameValue(field, value) })
            else -> ({ field -> sameValue(field, value) })
        }
        return { obj -> matches(RealmModel.read(obj, property)) }
    }

    private companion object {
        val COMPARISON = Regex("""\s*(\w+)\s*(==|=|!=|IN)\s*(\$\d+|null)\s*""", RegexOption.IGNORE_CASE)
    }
}

/** The first object a query finds, or null. */
class RealmSingleQuery<T : BaseRealmObject> internal constructor(private val query: RealmQuery<T>) {
    fun find(): T? = query.evaluate().firstOrNull()

    fun asFlow(): Flow<SingleQueryChange<T>> = query.changes().map { SingleQueryChange(find()) }
}

/** The objects a query found when it ran. */
class RealmResults<T : BaseRealmObject> internal constructor(private val query: RealmQuery<T>, elements: List<T>) : List<T> by elements {
    fun asFlow(): Flow<ResultsChange<T>> = query.asFlow()
}

enum class Sort { ASCENDING, DESCENDING }

package de.galtator.app.common.network

import com.squareup.moshi.JsonQualifier

/**
 * Used to annotate JSON fields that can be an object or an empty list. In this case the list representation
 * is just ignored. Example:
 *
 * ```
 * data class MyClass(@ObjectOrEmptyList val map: Map<String, Int>)
 *
 * val json = """{ "map": [] }"""
 * // This will pass but map will be empty
 * moshi.adapter(MyClass::class.java).fromJson(json)
 * ```
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ObjectOrEmptyList

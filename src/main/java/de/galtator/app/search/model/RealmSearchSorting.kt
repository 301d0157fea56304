/*
 * Hex MD5 helpers; the Iterable form sorts element strings first, so element order doesn't matter.
 */
package de.galtator.app.search.model

import java.security.MessageDigest

fun <T> Iterable<T>.md5() = mapNotNull { it.toString() }.sorted().joinToString().md5()

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    return md.digest(toByteArray()).joinToString("") { "%02x".format(it) }
}

fun <T> T.md5() = toString().md5()

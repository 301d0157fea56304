/*
 * Pulls the two bracketed keys from the first properties[a][b] match in the text, or returns null.
 */
package de.galtator.app.linking

import kotlin.text.Regex

object SearchFilterPropertyParser {

    fun extractKeys(string: String): Pair<String, String>? {
        Regex("\\Qproperties\\E\\[(.*?)]\\[(.*?)]").find(string)?.let {
            val (firstKey, secondKey) = it.destructured
            return Pair(firstKey, secondKey)
        }
        return null
    }

}

/*
 * Turns a search-agent push payload map into a localized title and body. The listing count, agent
 * hash and agent name are read once at construction. The count string is parsed again on each
 * call, and a count that does not parse or is at most one falls back to the singular texts.
 */
package de.galtator.app.fcm

import de.galtator.app.R
import de.galtator.app.utils.extensions.toUiText
import de.galtator.core.ui.utils.UiText

class SearchAgentPushNotificationBuilder(val data: Map<String, String>) {
    /**
     * These are the payload keys; the agent name is read from the "body" entry rather than from a
     * dedicated name key.
     */
    companion object KEYS {
        const val LISTING_COUNT = "listingCount"
        const val SEARCH_AGENT_HASH = "agentHash"
        const val SEARCH_AGENT_NAME = "body"
    }

    private val listingCount: String? = data[KEYS.LISTING_COUNT]
    private val searchAgent: String? = data[KEYS.SEARCH_AGENT_HASH]
    private val searchAgentName: String? = data[KEYS.SEARCH_AGENT_NAME]

    fun getSearchHash(): String? {
        return this.searchAgent
    }

    fun getTitle(): UiText {
        // Example: "5" gives the plural title with argument 5, while "1", "0", "abc" or a missing
        // key all give the singular title.
        val count = this.listingCount?.toIntOrNull()
        when {
            count != null && count > 1 -> {
                return UiText.StringResourceUiTextArgs(
                    R.string.push_saved_search_title,
                    count.toString().toUiText()
                )
            }

            else -> {
                return UiText.StringResource(R.string.push_saved_search_title_single)
            }
        }
    }

    fun getBody(): UiText {
        val count = this.listingCount?.toIntOrNull()
        when {
            // When a name is present, the body carries both the count and the name; without one,
            // only the count goes into the fallback strings.
            this.searchAgentName != null -> {
                when {
                    count != null && count > 1 -> {
                        return UiText.StringResourceUiTextArgs(
                            R.string.push_saved_search_body,
                            UiText.DynamicString(count.toString()),
                            UiText.DynamicString(this.searchAgentName)
                        )
                    }

                    else -> {
                        // The singular branch always passes "1", even when the payload count was
                        // zero, negative or did not parse.
                        return UiText.StringResourceUiTextArgs(
                            R.string.push_saved_search_body_single,
                            UiText.DynamicString("1"),
                            UiText.DynamicString(this.searchAgentName)
                        )
                    }
                }
            }

            else -> {
                when {
                    count != null && count > 1 -> {
                        return UiText.StringResourceUiTextArgs(
                            R.string.push_saved_search_body_fallback,
                            UiText.DynamicString(count.toString())
                        )
                    }

                    else -> {
                        return UiText.StringResourceUiTextArgs(
                            R.string.push_saved_search_body_fallback_single,
                            UiText.DynamicString("1")
                        )
                    }
                }
            }
        }
    }
}

/*
 * Keys for push-related extras carried in intents.
 */
package de.galtator.app.fcm

object PushIntentExtra {
    const val LISTING_ID = "lising_id"
    const val PUSH_TYPE = "push_type"
    const val SEARCH_AGENT_HASH = "agent_hash"
    const val SHOWCASE_TOKEN = "showcase_token"
    const val FIRST_LOOK_TOKEN = "first_look_token"
    const val SHOWCASE_ID = "showcase_id"
}

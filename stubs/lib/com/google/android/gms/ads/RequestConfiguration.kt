// Stand-in for Google Mobile Ads (not served), for the JVM build and Robolectric.
package com.google.android.gms.ads

/**
 * Keeps only test device ids and a personalization state, whose enum lacks the library's DEFAULT
 * and ENABLED.
 */
class RequestConfiguration private constructor(
    internal val testDeviceIds: List<String>,
    internal val publisherPrivacyPersonalizationState: PublisherPrivacyPersonalizationState?,
) {
    enum class PublisherPrivacyPersonalizationState { DISABLED }

    class Builder {
        private var testDeviceIds: List<String> = emptyList()
        private var state: PublisherPrivacyPersonalizationState? = null

        fun setTestDeviceIds(testDeviceIds: List<String>): Builder = apply { this.testDeviceIds = testDeviceIds.toList() }

        fun setPublisherPrivacyPersonalizationState(state: PublisherPrivacyPersonalizationState): Builder =
            apply { this.state = state }

        fun build(): RequestConfiguration = RequestConfiguration(testDeviceIds, state)
    }
}

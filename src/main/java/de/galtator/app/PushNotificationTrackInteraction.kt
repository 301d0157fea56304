/*
 * Reports a push interaction to the tracking repository, passing the id as a String without
 * conversion.
 */
package de.galtator.app

class PushNotificationTrackInteraction(
    private val model: AppViewModel,
    private val notificationId: String,
) {
    suspend fun execute() {
        model.trackingRepository.trackPushInteraction(notificationId)
    }
}

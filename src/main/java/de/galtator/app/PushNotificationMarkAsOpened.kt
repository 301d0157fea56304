/*
 * Marks the notification as opened; the String id goes through toLong, which throws if it is not
 * numeric.
 */
package de.galtator.app

class PushNotificationMarkAsOpened(
    private val model: AppViewModel,
    private val notificationId: String,
) {
    suspend fun execute() {
        model.notificationRepository.markAsOpened(notificationId.toLong())
    }
}

/*
 * Passes the given InfoResponse to submitInfo on the model's info repository.
 */
package de.galtator.app

import de.galtator.network.api.model.InfoResponse

class SubmitInfoAction(
    private val model: AppViewModel,
    private val info: InfoResponse,
) {
    suspend fun execute() {
        model.infoRepository.submitInfo(info)
    }
}

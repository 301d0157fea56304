/*
 * Runs an UpdateLocationCommand built from the model's application context, suspending until it
 * finishes.
 */
package de.galtator.app

import de.galtator.app.search.UpdateLocationCommand

class InitializeUpdateLocation(
    private val model: AppViewModel,
) {
    suspend fun execute() {
        UpdateLocationCommand(model.applicationContext).execute()
    }
}

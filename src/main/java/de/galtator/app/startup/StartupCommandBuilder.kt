/*
 * Builds the ordered startup command list: Realm configuration first, then data-store migration
 * with the app preferences.
 */
package de.galtator.app.startup

import android.content.Context
import de.galtator.app.App

class StartupCommandBuilder(
    val context: Context,
    val packageName: String
) {
    fun build(): List<StartupCommand> {
        // Throws if App.preferences is still null.
        val preferences = App.preferences!!

        return listOf(
            ConfigureRealmKotlinCommand(),
            DataStoreMigrationCommand(context, preferences),
        )
    }
}

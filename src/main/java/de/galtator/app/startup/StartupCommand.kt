/*
 * Contract for one step run at app startup via execute().
 */
package de.galtator.app.startup

interface StartupCommand {
    fun execute()
}

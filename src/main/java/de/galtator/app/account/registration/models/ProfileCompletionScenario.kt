/*
 * Enum with three cases that kotlinx.serialization can encode and decode by case name.
 */
package de.galtator.app.account.registration.models

import kotlinx.serialization.Serializable

@Serializable
enum class ProfileCompletionScenario {
    Register,
    Login,
    Whatsapp,
}

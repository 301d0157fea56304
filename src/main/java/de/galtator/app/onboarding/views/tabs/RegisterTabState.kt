/*
 * A closed set of four singleton states, so a when over them can be exhaustive without an else
 * branch.
 */
package de.galtator.app.onboarding.views.tabs

sealed class RegisterTabState {
    data object ShowRegister : RegisterTabState()
    data object ShowForgotPassword : RegisterTabState()
    data object ShowLogin : RegisterTabState()
    data object Default : RegisterTabState()
}

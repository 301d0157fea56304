/*
 * Models each outcome of checking whether a WhatsApp chat may be opened for a listing, from
 * loading and errors to the step the user still has to complete.
 */
package de.galtator.app.inquiry.whatapp

sealed class WhatsAppClickState {
    /**
     * Loading keeps the state it replaced, so a refresh can still show what came before.
     */
    data class Loading(val state: WhatsAppClickState? = null) : WhatsAppClickState()
    data class Error(val message: String? = null) : WhatsAppClickState()
    data object VerifyMail : WhatsAppClickState()
    data object VerifyDevice : WhatsAppClickState()
    data object FillProfile : WhatsAppClickState()
    data class NotLoggedIn(val state: NotLoggedInState = NotLoggedInState.Default) :
        WhatsAppClickState()

    data class Done(val whatsAppNumber: String) : WhatsAppClickState()

    enum class NotLoggedInState {
        Default,
        Login,
        Register
    }
}

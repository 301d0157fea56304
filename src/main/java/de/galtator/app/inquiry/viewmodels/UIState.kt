/*
 * Lists the three screens an inquiry view can show: error, loading or message.
 */
package de.galtator.app.inquiry.viewmodels

enum class UIState {
    ERROR_VIEW,
    LOADING_VIEW,
    MESSAGE_VIEW
}

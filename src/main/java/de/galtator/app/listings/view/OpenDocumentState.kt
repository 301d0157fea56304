/*
 * Either an open in progress, holding its coroutine Job, or a failure with a displayable message.
 */
package de.galtator.app.listings.view

import de.galtator.core.ui.utils.UiText
import kotlinx.coroutines.Job

sealed class OpenDocumentState {
    data class Loading(val job: Job) : OpenDocumentState()
    data class Failure(val message: UiText) : OpenDocumentState()
}

/*
 * Reacts to the answer to a feedback prompt through the view model: a positive answer logs
 * app_review_like and emits ShowAppReviewDialog, and a negative one logs app_review_dislike and
 * emits PopBackEvent.
 */
package de.galtator.app.common.inquiry.viewmodel

import kotlinx.coroutines.CoroutineScope

private class FeedbackDialogAction(
    private val isPositive: Boolean,
    private val viewModel: ListingInquiryViewModel
) : suspend (CoroutineScope) -> Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        if (isPositive) {
            viewModel.analytics.logEvent("app_review_like", null)
            viewModel._events.emit(ListingInquiryViewModel.ShowAppReviewDialog())
        } else {
            viewModel.analytics.logEvent("app_review_dislike", null)
            viewModel._events.emit(ListingInquiryViewModel.PopBackEvent())
        }
    }

}

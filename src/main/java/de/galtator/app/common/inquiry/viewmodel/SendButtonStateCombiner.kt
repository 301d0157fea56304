/*
 * Picks where the send button sits from two flags: BOTTOM_STICKY unless askOfferExpanded is true,
 * then OVER_KEYBOARD if expanded, else HIDDEN.
 */
package de.galtator.app.common.inquiry.viewmodel

private class SendButtonStateCombiner : suspend (Boolean, Boolean) -> ListingInquirySendButtonState {
    override suspend fun invoke(expanded: Boolean, askOfferExpanded: Boolean): ListingInquirySendButtonState{
        return if(askOfferExpanded) {
            if(expanded) {
                ListingInquirySendButtonState.OVER_KEYBOARD
            } else ListingInquirySendButtonState.HIDDEN
        }
        else ListingInquirySendButtonState.BOTTOM_STICKY
    }
}

/*
 * Renders one entry of the account inquiries list as a message card. The instance holds the
 * message list, navigation controller, view model and contact-access state, and each call with an
 * index looks up that message and passes it with these to InquiriesMessageCard.
 */
package de.galtator.app.inquiry.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController
import de.galtator.app.R
import de.galtator.app.inquiry.domain.Message
import de.galtator.app.inquiry.viewmodels.AccountInquiriesViewModel

/** Item content of the account inquiries list: one message card per list entry. */
class AccountInquiriesItemContent(
    private val items: List<Message>,
    private val navController: NavController,
    private val viewModel: AccountInquiriesViewModel,
    private val hasContactAccess: State<Boolean>,
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within the bounds of items, or the list lookup throws
        // IndexOutOfBoundsException.
        val item = items[index]
        // Reading hasContactAccess.value during composition lets a later change of that State
        // recompose the card.
        InquiriesMessageCard(
            item,
            hasContactAccess.value,
            navController,
            viewModel,
            Modifier.padding(
                horizontal = dimensionResource(R.dimen.layout_standard),
                vertical = dimensionResource(R.dimen.layout_small)
            )
        )
    }
}

/*
 * Shows the address-card drawable as a 20 dp icon with no content description, so accessibility
 * services skip it.
 */
package de.galtator.app.account.registration

import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R

@Composable
fun mailRegistrationAddressCardIcon() {
    // No tint is passed, so Icon uses the ambient content color.
    Icon(
        painter = painterResource(id = R.drawable.fa_address_card_solid_full),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
}

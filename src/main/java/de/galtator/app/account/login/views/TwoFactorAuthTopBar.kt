/*
 * Top app bar for the two-factor screen, with a centered title and a close button that cancels the
 * login.
 */
package de.galtator.app.account.login.views

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import de.galtator.app.R
import de.galtator.app.account.login.LoginViewModel

@Suppress("FunctionName")
@Composable
fun TwoFactorAuthTopBar(loginViewModel: LoginViewModel) {
    CenterAlignedTopAppBar(
        title = {
            Text(text = stringResource(id = R.string.tfa_request_title))
        },
        navigationIcon = {
            IconButton(
                onClick = { loginViewModel.cancelLogin() },
                content = {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_simple_close),
                        contentDescription = stringResource(id = R.string.close)
                    )
                }
            )
        }
    )
}

/*
 * Renders a login form whose two text fields read from and write to the username and password
 * properties of the view model, while the view model's uiState flow decides what appears below
 * them. Pressing Next on the keyboard in the username field moves focus to the password field
 * through a shared FocusRequester, and pressing Done in the password field hides the keyboard.
 * Outside the Loading state, the form shows a login button that calls viewModel.login(), a Google
 * sign-in button and an optional create-account button. During Loading, a single progress spinner
 * takes the place of all of these buttons.
 */
package de.galtator.app.account.login.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign

import de.galtator.app.R
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.account.sso.GoogleSignInButton
import de.galtator.core.ui.components.PrimaryActionButton
import de.galtator.core.ui.theme.textAppearanceBody

/**
 * Pass null for onTextButtonClick to leave out the create-account button entirely, rather than
 * showing a button that does nothing.
 */
@Composable
fun LoginForm(
    viewModel: LoginViewModel,
    modifier: Modifier = Modifier,
    onTextButtonClick: (() -> Unit)? = null
) {
    // The requester is remembered so that one instance lasts across recompositions. It is attached
    // to the password field's modifier, and the username field's Next action calls requestFocus on
    // it.
    val passwordFocusRequester = remember { FocusRequester() }
    // This is local UI state, kept separately from the view model. Because it uses remember rather
    // than rememberSaveable, it goes back to hidden (false) after a configuration change.
    var isPasswordVisible by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Collecting the flow as state makes each new LoginState emission recompose the form, which
    // re-evaluates the Loading branch further down.
    val uiState by viewModel.uiState.collectAsState()
    // The context is captured here because the Google sign-in click handler runs outside
    // composition and cannot read LocalContext itself.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xs)),
        horizontalAlignment = Alignment.Start
    ) {
        // The value is read once per composition, so the clear icon and the login button's enabled
        // check both see the same snapshot of the username.
        val username = viewModel.username
        OutlinedTextField(
            value = username,
            onValueChange = { viewModel.username = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = textAppearanceBody,
            label = { Text(stringResource(R.string.login_fragment_username_field)) },
            leadingIcon = {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_account),
                    contentDescription = null,
                    tint = colorResource(R.color.gray_light)
                )
            },
            trailingIcon = if (username.isNotEmpty()) {
                {
                    // The clear icon exists only while the username is non-empty. Tapping it
                    // writes an empty string to viewModel.username, and with an empty value the
                    // condition above passes null, so no trailing icon is drawn.
                    Image(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_cancel),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.layout_medium))
                            .clickable { viewModel.username = "" },
                        colorFilter = ColorFilter.tint(colorResource(R.color.gray_light))
                    )
                }
            } else null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = { passwordFocusRequester.requestFocus() }),
            singleLine = true,
            maxLines = 1,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = colorResource(R.color.blue_light),
                focusedLabelColor = colorResource(R.color.blue_light),
                cursorColor = colorResource(R.color.blue_light)
            )
        )

        // Like the username, the password is read once per composition. The login button's enabled
        // flag then combines the two values.
        val password = viewModel.password
        OutlinedTextField(
            value = password,
            onValueChange = { viewModel.password = it },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(passwordFocusRequester),
            textStyle = textAppearanceBody,
            label = { Text(stringResource(R.string.login_fragment_password_field)) },
            leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_password),
                    contentDescription = null,
                    tint = colorResource(R.color.gray_light)
                )
            },
            trailingIcon = {
                IconButton(onClick = { isPasswordVisible = !isPasswordVisible }) {
                    // The icon and its content description show the action a tap will take, not
                    // the current state. For example, when the password is visible, the slashed
                    // eye and "Hide password" are shown, and a tap flips isPasswordVisible back to
                    // false, which masks the field again.
                    Icon(
                        painter = painterResource(id = if (isPasswordVisible) R.drawable.ic_eye_slash else R.drawable.ic_eye),
                        contentDescription = if (isPasswordVisible) "Hide password" else "Show password",
                        tint = colorResource(R.color.gray_light)
                    )
                }
            },
            visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            maxLines = 1,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = colorResource(R.color.blue_light),
                focusedLabelColor = colorResource(R.color.blue_light),
                cursorColor = colorResource(R.color.blue_light)
            )
        )

        // While Loading, the spinner replaces every button below, including Google sign-in and
        // create-account. This means none of them can be pressed again until the state changes.
        if (uiState == LoginState.Loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.layout_standard))
                    .align(Alignment.CenterHorizontally),
                color = colorResource(R.color.blue_light)
            )
        } else {
            // The button is enabled only when both fields are non-empty. For example, a username
            // of "a" with an empty password leaves it disabled. No other validation takes place
            // here, and login() reads the credentials from the view model itself.
            PrimaryActionButton(
                onClick = { viewModel.login() },
                text = stringResource(R.string.log_in),
                modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_small)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary,
                    disabledContentColor = MaterialTheme.colorScheme.onSecondary
                ),
                enabled = username.isNotEmpty() && password.isNotEmpty(),
                icon = {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null
                    )
                },
            )

            // This is a centered text label placed between the primary login button and the Google
            // sign-in button.
            Text(
                text = stringResource(R.string.login_fragment_buttons_spacer),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.layout_standard)),
                textAlign = TextAlign.Center
            )

            // The context captured at the top of the form is passed here, because
            // executeGoogleSignIn takes it as an argument.
            GoogleSignInButton(
                onClick = { viewModel.executeGoogleSignIn(context) }
            )

            // The create-account button is rendered only when the caller supplied a callback. Its
            // minimum height comes from the shared button_height dimension.
            if (onTextButtonClick != null) {
                TextButton(
                    onClick = onTextButtonClick,
                    modifier = Modifier
                        .heightIn(min = dimensionResource(R.dimen.button_height))
                        .align(Alignment.CenterHorizontally),
                    content = {
                        Text(
                            text = stringResource(R.string.login_fragment_button_create_account),
                            style = textAppearanceBody
                        )
                    }
                )
            }
        }
    }
}

/*
 * Renders a login form as a Compose column with a customer-number field, a password field with a
 * visibility toggle, and either a progress spinner or the login button followed by a Google
 * sign-in entry. The typed values are local remembered state, with the number seeded from the view
 * model, while the loading flag comes from the model's uiState LiveData. Pressing the button sends
 * the trimmed number and the raw password to model.login. The Google button passes the current
 * Context to model.executeGoogleSignIn. The keyboard Next key on the number field moves focus to
 * the password field through a shared FocusRequester.
 */
package de.galtator.app.account.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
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
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.account.sso.GoogleSignInButton
import de.galtator.app.ui.theme.md_theme_light_secondary
import de.galtator.app.ui.theme.textAppearanceBody

/**
 * The view model sees the field values only when login is pressed. Until then, number, password
 * and visibility live in remembered state, so they survive recomposition but reset when this
 * composable leaves the composition.
 */
@Composable
fun LoginForm(
    model: LoginViewModel,
    modifier: Modifier = Modifier
) {
    // The password starts empty, so the login button starts disabled even when a customer number
    // is prefilled.
    var password by remember { mutableStateOf("") }
    // getInitialCustomerNumber runs only on the first composition because it sits inside the
    // remember lambda. Later values from the model do not replace what the user has typed.
    var number by remember { mutableStateOf(model.getInitialCustomerNumber()) }
    // The same requester is attached to the password field's modifier and triggered by the number
    // field's onNext. Without that attachment, requestFocus has no target.
    val focusRequester = remember { FocusRequester() }
    var passwordVisible by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // observeAsState with no initial value yields null until the LiveData emits. Null is not
    // LOADING, so the button branch is shown at first.
    val uiState by model.uiState.observeAsState()
    // The Context is captured here during composition because the click lambda below cannot read
    // composition locals itself.
    val context = LocalContext.current

    // Both fields share one colour set, so focus styling looks the same on each.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedBorderColor = colorResource(R.color.blue_light),
        focusedLabelColor = colorResource(R.color.blue_light),
        cursorColor = colorResource(R.color.blue_light)
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xs)),
        horizontalAlignment = Alignment.Start
    ) {
        // Customer number
        OutlinedTextField(
            value = number,
            onValueChange = { number = it },
            label = { Text("Kundennummer*") },
            leadingIcon = { Icon(painterResource(R.drawable.ic_person), null) },
            trailingIcon = if (number.isEmpty()) {
                // When the field is empty there is nothing to clear, so the clear icon is left
                // out.
                null
            } else {
                {
                    // Tapping the icon empties the number. The next recomposition then hides this
                    // icon and disables the login button, because isLoginEnabled requires a
                    // non-empty number.
                    val icon = ImageVector.vectorResource(id = R.drawable.ic_cancel)
                    Image(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.layout_medium))
                            .clickable { number = "" },
                        colorFilter = ColorFilter.tint(colorResource(R.color.gray_light))
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = textAppearanceBody,
            singleLine = true,
            colors = fieldColors,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusRequester.requestFocus() }
            )
        )

        // Password
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text(stringResource(R.string.login_fragment_password_label)) },
            leadingIcon = {
                Icon(painterResource(R.drawable.ic_lock), null)
            },
            trailingIcon = {
                IconButton(
                    onClick = { passwordVisible = !passwordVisible }
                ) {
                    // The icon shows the action a tap would perform: the slashed eye while the
                    // text is visible, the plain eye while it is masked. The content description
                    // follows the same toggle.
                    Icon(
                        painter = painterResource(
                            if (passwordVisible) {
                                R.drawable.ic_eye_slash
                            } else {
                                R.drawable.ic_eye
                            }
                        ),
                        contentDescription = if (passwordVisible)
                            "Hide password"
                        else
                            "Show password",
                        tint = colorResource(R.color.gray_light)
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = textAppearanceBody,
            visualTransformation =
                if (passwordVisible)
                    VisualTransformation.None
                else PasswordVisualTransformation(),
            singleLine = true,
            maxLines = 1,
            colors = fieldColors,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            )
        )

        // Login button or loader
        if (uiState == LoginState.LOADING) {
            // While loading, the spinner takes the place of the whole button group. The login and
            // Google buttons cannot be pressed again until uiState leaves LOADING.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.layout_standard))
                    .align(Alignment.CenterHorizontally),
                color = colorResource(R.color.blue_light)
            )
        } else {
            // The check uses the untrimmed text. For example, a number of "  " with any password
            // enables the button, and login then receives the trimmed value "".
            val isLoginEnabled = number.isNotEmpty() && password.isNotEmpty()
            // Only the number is trimmed, so spaces in the password are sent unchanged. The Done
            // key on the password field only hides the keyboard, so this button is the only way to
            // submit.
            Button(
                onClick = {
                    model.login(number.trim(), password)
                },
                enabled = isLoginEnabled,
                shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.layout_small))
                    .height(dimensionResource(R.dimen.button_height)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = md_theme_light_secondary,
                )
            ) { Text(text = "Anmelden") }

            // spacing/text
            Text(
                stringResource(R.string.login_fragment_buttons_spacer),
                modifier = Modifier.fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.layout_standard)),
                textAlign = TextAlign.Center
            )

            // Google sign-in button
            GoogleSignInButton(
                onClick = {
                    model.executeGoogleSignIn(context)
                }
            )
        }
    }
}

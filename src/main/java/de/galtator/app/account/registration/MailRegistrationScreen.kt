/*
 * Renders the e-mail sign-up form as a padded, scrollable column driven entirely by
 * RegistrationViewModel. Headline and description come first, then an error alert shown only while
 * uiState carries an error. Two text fields follow, and each keystroke in them is written back
 * through updateEmail or updatePassword. Last comes a create-account button that calls register().
 * Loading and error arrive through the uiState flow, while mail, password and passwordVisible are
 * read straight from the view model on each composition. A shared FocusRequester links the two
 * fields so the keyboard's Next action jumps from mail to password.
 */
package de.galtator.app.account.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.collectAsState
import de.galtator.app.R
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType
import de.galtator.core.ui.components.PrimaryActionButton
import de.galtator.core.ui.components.WithSpinner
import de.galtator.core.ui.theme.getTextAppearanceBody
import de.galtator.core.ui.theme.getTextAppearanceLargeHeadline

/**
 * The caller's modifier is applied only to the outer column, ahead of the screen's own padding and
 * scrolling.
 */
@Composable
fun MailRegistrationScreen(
    registrationViewModel: RegistrationViewModel,
    modifier: Modifier = Modifier
) {
    // This can be null when no software keyboard controller is available. The password field's
    // Done action therefore uses a safe call, and pressing Done then simply does nothing.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Collecting the flow as state recomposes the screen on every emission. uiState.loading drives
    // the spinner around the button, and uiState.errorMsg decides whether the alert card appears.
    val uiState by registrationViewModel.uiState.collectAsState()

    // The remembered requester survives recomposition. It is attached to the password field
    // through its focusRequester modifier, and that attachment must exist before the mail field's
    // onNext calls requestFocus.
    val focusRequester = remember { FocusRequester() }

    // The context is passed to errorMsg.asString so the error message can be turned into display
    // text.
    val context = LocalContext.current

    // Padding is applied before verticalScroll, so the horizontal margins sit outside the
    // scrolling area. Scrolling keeps the lower fields and the button reachable when the keyboard
    // takes up screen space.
    Column(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.layout_standard))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xs)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(R.string.register_mail_fragment_headline),
            style = getTextAppearanceLargeHeadline(),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_medium)),
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(R.string.register_mail_fragment_description),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_xs)),
            textAlign = TextAlign.Center,
            style = getTextAppearanceBody()
        )

        // A null errorMsg removes the card entirely. A non-null one shows a single error-styled
        // card above the input fields.
        uiState.errorMsg?.let {
            AlertCard(
                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.layout_small)),
                type = AlertCardType.Error,
                message = it.asString(context = context)
            )
        }


        // Mail address

        val mail = registrationViewModel.mail

        // The field shows whatever registrationViewModel.mail holds and hands each edit to
        // updateEmail. Any trimming or validation happens there, not here. The Next IME action
        // moves focus to the password field instead of closing the keyboard.
        OutlinedTextField(
            value = mail,
            onValueChange = { mail -> registrationViewModel.updateEmail(mail) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.layout_standard)),
            textStyle = getTextAppearanceBody(),
            label = {
                Text(
                    text = stringResource(R.string.enter_email),
                    style = getTextAppearanceBody()
                )
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_mail),
                    contentDescription = stringResource(R.string.icon_description),
                    tint = colorResource(R.color.gray_light)
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusRequester.requestFocus()
                }
            ),
            singleLine = true,
            maxLines = 1,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = colorResource(R.color.blue_light),
                focusedLabelColor = colorResource(R.color.blue_light),
                cursorColor = colorResource(R.color.blue_light)
            )
        )


        // Password

        val password = registrationViewModel.password

        // This field carries the focusRequester that the mail field's Next action targets. Input
        // is masked with PasswordVisualTransformation unless passwordVisible is true. The Done
        // action only hides the keyboard and does not submit the form.
        OutlinedTextField(
            value = password,
            onValueChange = { password -> registrationViewModel.updatePassword(password) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = getTextAppearanceBody(),
            label = {
                Text(
                    text = stringResource(R.string.enter_password),
                    style = getTextAppearanceBody()
                )
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_lock),
                    contentDescription = stringResource(R.string.icon_description),
                    tint = colorResource(R.color.gray_light)
                )
            },
            trailingIcon = {
                IconButton(onClick = { registrationViewModel.passwordVisible = !registrationViewModel.passwordVisible }) {
                    // The icon shows the action the tap will perform. While the password is
                    // visible it shows ic_eye_slash with "Hide password", and while it is masked
                    // it shows ic_eye with "Show password". The descriptions are literal strings,
                    // not string resources.
                    Icon(
                        painter = painterResource(if (registrationViewModel.passwordVisible) R.drawable.ic_eye_slash else R.drawable.ic_eye),
                        contentDescription = if (registrationViewModel.passwordVisible) "Hide password" else "Show password",
                        tint = colorResource(R.color.gray_light)
                    )
                }
            },
            visualTransformation = if (registrationViewModel.passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            maxLines = 1,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = colorResource(R.color.blue_light),
                focusedLabelColor = colorResource(R.color.blue_light),
                cursorColor = colorResource(R.color.blue_light)
            )
        )

        // The button is enabled only when both mail and password are non-empty. For example, mail
        // "a@b" with an empty password leaves it disabled, while any one-character password
        // enables it. No format check is made here, and a click simply calls register().
        WithSpinner(
            isLoading = uiState.loading,
            content = {
                PrimaryActionButton(
                    onClick = {
                        registrationViewModel.register()
                    },
                    text = stringResource(R.string.create_account),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_standard)),
                    enabled = registrationViewModel.mail.isNotEmpty() && registrationViewModel.password.isNotEmpty(),
                    icon = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_plus),
                            contentDescription = stringResource(R.string.icon_description)
                        )
                    }
                )
            }
        )


        // The bottom spacer leaves extra room below the button, so it does not sit flush against
        // the screen edge when scrolled to the end.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.layout_large)))
    }
}

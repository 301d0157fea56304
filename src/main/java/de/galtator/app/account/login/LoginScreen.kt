/*
 * Builds the account login screen: a scaffold with a pinned, centered top bar over a vertically
 * scrolling column that holds a login card and a block of further settings. The caller's
 * LoginViewModel is passed down to the form and the register button, and its loginUseCase goes
 * into the creation extras of the RegistrationViewModel. A separate screen view model supplies the
 * notification count as observed state. The column's scrolling reaches the top bar through a
 * nested scroll connection, so the bar can change its container color once content scrolls under
 * it.
 */
package de.galtator.app.account.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import de.galtator.app.R
import de.galtator.app.account.login.views.LoginForm
import de.galtator.app.account.login.views.LoginMoreSettings
import de.galtator.app.account.login.views.RegisterButton
import de.galtator.app.account.login.views.UserProfileImage
import de.galtator.app.account.registration.RegistrationViewModel
import de.galtator.app.common.viewmodel.creationExtras
import de.galtator.core.ui.theme.textAppearanceHeadline

/**
 * The opt-in is needed because Material 3 marks CenterAlignedTopAppBar and the TopAppBarDefaults
 * scroll behaviors as experimental. navController is used only by LoginMoreSettings.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(navController: NavController, viewModel: LoginViewModel) {
    // viewModel() looks in the store of the current ViewModelStoreOwner, so the factory runs only
    // when no LoginScreenViewModel is stored there yet, and every recomposition gets the same
    // instance.
    val screenViewModel = viewModel<LoginScreenViewModel>(factory = LoginScreenViewModel.getFactory())
    // collectAsState without an initial value works only on a StateFlow and starts from its
    // current value. Because .value is read inside the Scaffold content below, that content
    // recomposes whenever the count changes.
    val notificationCount = screenViewModel.notificationsCount.collectAsState()

    // The pinned behavior keeps the bar in place and only tracks whether the content has scrolled,
    // which switches the bar to scrolledContainerColor.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // The extras are read only when the RegistrationViewModel is first created in this owner's
    // store. If one already exists, it is returned as is and the use case passed here is not
    // applied again.
    val registerViewModel =
        viewModel<RegistrationViewModel>(
            factory = RegistrationViewModel.Factory,
            extras =
                creationExtras {
                    set(RegistrationViewModel.LOGIN_SSO_USE_CASE_KEY, viewModel.loginUseCase)
                },
        )
    // The nestedScroll modifier on the Scaffold routes the column's verticalScroll deltas to
    // scrollBehavior; without it the top bar would never see any scrolling. The content insets are
    // all zero, so paddingValues hold only the space taken by the top bar.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(stringResource(R.string.account_settings)) },
                // The login screen's menu: reset a forgotten password.
                actions = { LoginDropdownMenu() },
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                    ),
                scrollBehavior = scrollBehavior,
            )
        },
        contentWindowInsets = WindowInsets(left = 0.dp),
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
    ) { paddingValues ->
        Column(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .consumeWindowInsets(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .displayCutoutPadding(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_standard)),
        ) {
            // Card content is laid out as a column, so the header, form and register button stack
            // vertically. The card has no bottom padding because the outer spacedBy arrangement
            // already separates it from the settings below.
            Card(
                modifier =
                    Modifier
                        .padding(
                            top = dimensionResource(R.dimen.layout_standard),
                            start = dimensionResource(R.dimen.layout_standard),
                            end = dimensionResource(R.dimen.layout_standard),
                        ),
                colors =
                    CardDefaults.cardColors(
                        containerColor = colorResource(R.color.almost_white),
                    ),
                elevation =
                    CardDefaults.cardElevation(
                        defaultElevation = dimensionResource(R.dimen.layout_xs),
                    ),
            ) {
                // Header of the SSO Login
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The layout_large top padding separates the image from the card's top edge;
                    // the title below has no padding of its own.
                    UserProfileImage(
                        modifier =
                            Modifier.padding(
                                top = dimensionResource(R.dimen.layout_large),
                            ),
                    )
                    // The headline style sets the text appearance, and the explicit fontWeight
                    // takes precedence over the style's weight, so the title is always bold.
                    Text(
                        text = stringResource(R.string.login),
                        fontWeight = FontWeight.Bold,
                        style = textAppearanceHeadline,
                    )
                }
                // Login form
                LoginForm(
                    viewModel = viewModel,
                    modifier =
                        Modifier
                            .padding(
                                top = dimensionResource(R.dimen.layout_standard),
                                start = dimensionResource(R.dimen.layout_standard),
                                end = dimensionResource(R.dimen.layout_standard),
                            ),
                )
                // Footer of the user login that contains the "Register" button
                RegisterButton(
                    viewModel,
                    registerViewModel,
                    modifier =
                        Modifier
                            .padding(
                                top = dimensionResource(R.dimen.layout_small),
                                bottom = dimensionResource(R.dimen.layout_standard),
                            ),
                )
            }
            // Further settings below the login card, with the notification count
            LoginMoreSettings(
                navController,
                notificationCount.value,
                Modifier
                    .padding(bottom = dimensionResource(R.dimen.layout_standard))
                    .padding(horizontal = dimensionResource(R.dimen.layout_standard)),
            )
        }
    }
}

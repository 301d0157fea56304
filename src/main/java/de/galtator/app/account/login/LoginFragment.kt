/*
 * Builds the login screen as Compose content instead of an inflated layout. It collects
 * `viewModel.notificationsCount` as state, then draws an `AppTheme`-wrapped `Scaffold` with an
 * empty centered top bar. The scaffold's body is a `Card` holding `LoginFragmentColumnContent`.
 * The fragment passes itself into that content, so the form reads the same `viewModel` that
 * `BaseAuthFragment` supplies.
 */
package de.galtator.app.account.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.fragment.compose.content
import de.galtator.app.ui.theme.AppTheme

class LoginFragment : BaseAuthFragment() {

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        content {
            val notificationsCount by viewModel.notificationsCount.collectAsState()
            // With the pinned behavior the bar never moves off screen. Its scroll state only
            // switches the bar to `scrolledContainerColor` once content scrolls beneath it.
            val appBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

            AppTheme {
                // The `nestedScroll` modifier feeds child scroll events into the bar's behavior,
                // and without it the color change never happens. Zero `contentWindowInsets` means
                // `innerPadding` accounts only for the top bar, not the system bars.
                Scaffold(
                    modifier = Modifier.nestedScroll(appBarScrollBehavior.nestedScrollConnection),
                    topBar = {
                        CenterAlignedTopAppBar(
                            title = {},
                            actions = {},
                            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                                scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                            ),
                            scrollBehavior = appBarScrollBehavior,
                        )
                    },
                    contentWindowInsets = WindowInsets(0.dp),
                    content = { innerPadding ->
                        Column(
                            modifier = Modifier.padding(innerPadding),
                        ) {
                            Card {
                                // `this@LoginFragment` is passed so the content can reach
                                // `viewModel` through the fragment rather than receiving it
                                // separately.
                                LoginFragmentColumnContent(fragment = this@LoginFragment)
                            }
                        }
                    },
                )
            }
        }
}

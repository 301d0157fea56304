/*
 * Renders the onboarding flow as one screen whose middle area shows one tab at a time, chosen by
 * the currentTab index that the caller passes in. The tab list is rebuilt on every composition, so
 * its size, and with it the step count and the valid indices, depends on the device's Android
 * version. The top bar's close button, the bottom bar's skip button and the system back gesture
 * only call exit, next and back on the shared OnboardingViewmodel, which owns the navigation.
 * Changing the index animates a horizontal slide whose direction follows the direction of the
 * change.
 */
package de.galtator.app.onboarding.views

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import de.galtator.app.R
import de.galtator.app.onboarding.OnboardingTab
import de.galtator.app.onboarding.OnboardingViewmodel
import de.galtator.app.onboarding.views.tabs.LocationTab
import de.galtator.app.onboarding.views.tabs.NotificationTab
import de.galtator.app.onboarding.views.tabs.RegisterTab
import de.galtator.app.utils.views.SmartColumn
import de.galtator.core.ui.theme.textAppearanceLargeHeadline
import de.galtator.core.ui.theme.textAppearanceSubheadline

/**
 * The default viewmodel comes from OnboardingViewmodel.Factory, so every tab receives this same
 * instance. The caller must keep currentTab between 0 and tabs.size - 1, because the content area
 * indexes the list with it directly.
 */
@Composable
fun TabPage(
    viewmodel: OnboardingViewmodel = viewModel(factory = OnboardingViewmodel.Factory),
    currentTab: Int = 0
) {
    // The order of additions sets each tab's index. For example, index 1 is always the location
    // tab, and index 2 exists only on API 33 and above.
    val tabs = buildList {
        add(OnboardingTab(
            title = R.string.register_fragment_headline,
            subtitle = R.string.register_fragment_subheadline,
            content = { RegisterTab(viewmodel) },
        ))
        // Without a subtitle, the fixed-height box below the headline stays empty.
        add(OnboardingTab(
            title = R.string.onboarding_location_headline,
            content = { LocationTab(viewmodel) },
        ))
        // The notification permission only exists from Android 13 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            add(OnboardingTab(
                title = R.string.onboarding_notification_headline,
                content = { NotificationTab(viewmodel) },
            ))
        }
    }

    // Back is intercepted only away from the first tab and then goes to viewmodel.back. On tab 0
    // the press falls through to the enclosing handler.
    BackHandler(enabled = currentTab != 0, onBack = viewmodel::back)

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = TabPageSingletons.logoTitle,
                navigationIcon = {
                    IconButton(onClick = { viewmodel.exit() }) {
                        TabPageSingletons.closeIcon()
                    }
                },
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(de.galtator.app.R.dimen.layout_standard)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Skip only calls viewmodel.next. Whether that moves to the next index or finishes
                // after the last tab is decided in the viewmodel.
                TextButton(onClick = { viewmodel.next() }) {
                    TabPageSingletons.skipButtonLabel(this)
                }
                Spacer(modifier = Modifier.height(dimensionResource(de.galtator.app.R.dimen.layout_standard)))
                // The total is 2 or 3 depending on the API level, so the indicator matches the
                // tabs actually built.
                StepIndicator(totalSteps = tabs.size, currentStep = currentTab)
                Spacer(modifier = Modifier.height(dimensionResource(de.galtator.app.R.dimen.layout_large)))
            }
        }
    ) { contentPadding ->
        AnimatedContent(
            targetState = currentTab,
            transitionSpec = {
                if (targetState > initialState) {
                    // Moving forward, for example from 0 to 1, the new tab enters from the right
                    // edge (offset +width) while the old one leaves to the left (offset -width).
                    slideInHorizontally { width -> width } + fadeIn() togetherWith
                        slideOutHorizontally { width -> -width } + fadeOut()
                } else {
                    // Moving back mirrors the offsets, so the previous tab returns from the left.
                    slideInHorizontally { width -> -width } + fadeIn() togetherWith
                        slideOutHorizontally { width -> width } + fadeOut()
                }.using(SizeTransform(clip = false))
            },
        ) { tabIndex ->
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Limits the column to 600dp so it does not stretch on wide screens. The
                // surrounding Box then centres it.
                SmartColumn(
                    modifier = Modifier
                        .sizeIn(maxWidth = 600.dp)
                        .padding(contentPadding)
                        .padding(horizontal = dimensionResource(de.galtator.app.R.dimen.layout_standard)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(dimensionResource(de.galtator.app.R.dimen.layout_large)))
                    Text(
                        text = stringResource(tabs[tabIndex].title),
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(de.galtator.app.R.dimen.layout_standard)),
                        textAlign = TextAlign.Center,
                        style = textAppearanceLargeHeadline,
                    )
                    // A fixed height is reserved whether or not a subtitle exists. This keeps each
                    // tab's content starting at the same vertical position, so tabs with and
                    // without subtitles line up during the slide.
                    Box(modifier = Modifier
                        .height(dimensionResource(de.galtator.app.R.dimen.layout_xxl))
                    ) {
                        tabs[tabIndex].subtitle?.let { subtitle ->
                            Text(
                                text = stringResource(subtitle),
                                modifier = Modifier
                                    .padding(top = dimensionResource(de.galtator.app.R.dimen.layout_small))
                                    .padding(horizontal = dimensionResource(de.galtator.app.R.dimen.layout_standard)),
                                textAlign = TextAlign.Center,
                                style = textAppearanceSubheadline,
                            )
                        }
                    }

                    // Uses the animation's tabIndex rather than currentTab, so the outgoing tab
                    // keeps drawing its own content while it slides out. The SmartColumn scope is
                    // passed to the content.
                    tabs[tabIndex].content(this)
                }
            }
        }
    }
}

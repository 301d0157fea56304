/*
 * Renders the listing inquiry screen and turns view-model events into dialogs, a loading flag, an
 * in-app review request or a back navigation. The parameterless entry point takes the
 * NavController from the hosting View, scopes the view model to the current back stack entry and
 * wraps the screen in the app theme. The inner composable reports keyboard visibility to the view
 * model, collects the view model's flows as Compose state and reacts to the latest event. Review
 * and pop-back side effects run in LaunchedEffect blocks keyed on the event object, so each event
 * instance triggers them once.
 */
package de.galtator.app.common.inquiry.ui

import android.view.ViewTreeObserver
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import de.galtator.app.R
import de.galtator.app.common.inquiry.viewmodel.ListingInquirySendButtonState
import de.galtator.app.common.inquiry.viewmodel.ListingInquiryViewModel
import de.galtator.app.utils.extensions.savePopBackStack
import de.galtator.core.ui.theme.AppTheme

@Composable
fun ListingInquiryScreen() {
    val view = LocalView.current
    // findNavController walks up the View hierarchy, so this composable must be hosted inside a
    // navigation host or the call throws.
    val navController = view.findNavController()

    // The `!!` requires a current back stack entry; scoping to it keeps one view model for this
    // destination, which is cleared when the entry is popped.
    val viewModel: ListingInquiryViewModel = viewModel(
        viewModelStoreOwner = navController.currentBackStackEntry!!,
        factory = ListingInquiryViewModel.Factory,
    )

    AppTheme {
        ListingInquiryScreen(viewModel, navController)
    }
}

@Composable
fun ListingInquiryScreen(viewModel: ListingInquiryViewModel, navController: NavController) {
    val view = LocalView.current
    val viewTreeObserver = view.viewTreeObserver
    // Keyed on the observer, so a new observer gets a fresh listener and onDispose removes the old
    // one instead of leaving it calling into the view model.
    DisposableEffect(viewTreeObserver) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every layout pass; when the root insets are unavailable the keyboard is
            // reported as hidden.
            viewModel.updateKeyboardState(
                ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
            )
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    val localContext = LocalContext.current
    val activity = LocalActivity.current

    // BOTTOM_STICKY is shown until the flow emits its first value.
    val sendButtonState: ListingInquirySendButtonState by viewModel.sendButtonState.collectAsState(
        ListingInquirySendButtonState.BOTTOM_STICKY
    )
    // Kept in composition rather than in the view model; each result event resets it to false.
    var shouldShowLoadingIndicator by remember { mutableStateOf(false) }
    // Initial is the starting value and falls through to the else branch, so nothing is shown
    // before the first real event.
    val eventState: ListingInquiryViewModel.Event? by viewModel.events.collectAsState(
        ListingInquiryViewModel.Initial()
    )

    val inquiryText by viewModel.inquiryText.collectAsState()

    // This runs on every recomposition, so a dialog stays on screen for as long as its event
    // remains the latest emitted value.
    eventState?.let {
        when (it) {
            is ListingInquiryViewModel.ShowInquiryRequestLoadingIndicator -> {
                shouldShowLoadingIndicator = true
            }

            is ListingInquiryViewModel.ShowInquirySentConfirmationAlert -> {
                shouldShowLoadingIndicator = false
                // Closing the dialog hands control back to the view model, which emits the next
                // event.
                InquirySentDialog(onCloseDialog = { viewModel.popBackstackOrShowFeedbackDialog() })
            }

            is ListingInquiryViewModel.ShowFeedbackDialog -> {
                shouldShowLoadingIndicator = false
                FeedbackDialog(
                    R.string.app_review_question,
                    onConfirmed = {
                        viewModel.feedbackDialog(true)
                    },
                    onDismissed = {
                        viewModel.feedbackDialog(false)
                    },
                )
            }

            is ListingInquiryViewModel.ShowErrorDialog -> {
                shouldShowLoadingIndicator = false
                GeneralErrorDialog(message = it.message)
            }

            is ListingInquiryViewModel.ShowAppReviewDialog -> {
                // Remembered per context so recompositions reuse one ReviewManager.
                val manager = remember(localContext) { ReviewManagerFactory.create(localContext) }

                // Every path leaves the screen. On success with an activity the review flow is
                // launched and the back stack is popped once it finishes, whatever its outcome. On
                // failure, or with no activity, the pop happens right away.
                val listener = remember(activity, manager, navController) {
                    OnCompleteListener<ReviewInfo> { task ->
                        if (task.isSuccessful && activity != null) {
                            // We got the ReviewInfo object
                            val reviewInfo = task.result
                            val flow = manager.launchReviewFlow(activity, reviewInfo)
                            flow.addOnCompleteListener {
                                // The flow has finished. No matter the result, we continue our app flow.
                                navController.savePopBackStack()
                            }
                        } else {
                            // There was some problem. Continue regardless of the result.
                            navController.savePopBackStack()
                        }
                    }
                }
                // Keyed on the event instance, so recompositions do not issue a second review
                // request for the same event.
                LaunchedEffect(it) {
                    val request = manager.requestReviewFlow()
                    request.addOnCompleteListener(listener)
                }
            }

            is ListingInquiryViewModel.PopBackEvent -> {
                // The pop runs once per PopBackEvent instance, not on every recomposition.
                LaunchedEffect(it) {
                    navController.savePopBackStack()
                }
            }

            else -> {
                // nothing
            }
        }
    }

    // Connected to the Scaffold through nestedScroll so the app bar can react when the content
    // scrolls.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    val state by viewModel.state.collectAsState()

    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CenterAlignedTopAppBar(
                title = { ListingInquiryTitle(state, viewModel) },
                navigationIcon = { ListingInquiryNavigationIcon(navController = navController) },
                scrollBehavior = scrollBehavior,
            )
        },
        contentWindowInsets = WindowInsets(
            left = dimensionResource(id = R.dimen.layout_standard),
            right = dimensionResource(id = R.dimen.layout_standard),
        ),
    ) { paddingValues ->
        AnimatedContent(targetState = state) {
            // AnimatedContent animates the content when state changes.
            ListingInquiryContent(
                paddingValues,
                inquiryText,
                viewModel,
                sendButtonState,
                shouldShowLoadingIndicator,
                navController,
            )
        }
    }
}

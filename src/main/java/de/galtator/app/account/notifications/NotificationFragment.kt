/*
 * Hosts the notifications screen as a Compose view and turns the view model's one-shot events into
 * navigation, push-permission requests or a settings launch. The view model drives the flow: the
 * fragment collects its events once the view is created, and handleEvents dispatches on each event
 * type. For push permission, the fragment reads the current grant and rationale state and reports
 * back through permissionGranted, permissionDenied or showRequestRationaleIsFalse. Both result
 * launchers are registered as properties because the Activity Result API requires registration
 * before the fragment is created.
 */
package de.galtator.app.account.notifications

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import de.galtator.app.R
import de.galtator.app.account.notifications.NotificationViewModel.ActivatePushNotificationPermission
import de.galtator.app.account.notifications.NotificationViewModel.LaunchPushNotificationPermissionRequest
import de.galtator.app.account.notifications.NotificationViewModel.LaunchSettingsPushNotificationPermission
import de.galtator.app.account.notifications.NotificationViewModel.NavigateBackEvent
import de.galtator.app.account.notifications.NotificationViewModel.NavigateInquiryList
import de.galtator.app.account.notifications.NotificationViewModel.NavigateListing
import de.galtator.app.account.notifications.NotificationViewModel.NavigateSavedSearchEvent
import de.galtator.app.account.notifications.NotificationViewModel.NavigateShowcaseEvent
import de.galtator.app.account.notifications.view.NotificationsScreen
import de.galtator.app.utils.extensions.navigateSave
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted
import de.galtator.core.ui.theme.AppTheme

class NotificationFragment : Fragment() {
    val viewModel: NotificationViewModel by viewModels { NotificationViewModel.Factory }

    /**
     * The result callback is empty, so any change made on the settings screen is not reported to
     * the view model through this launcher.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The fragment's view is just a host for NotificationsScreen, which reads its state from
        // the shared view model.
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    NotificationsScreen(viewModel = viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are collected from onViewCreated, after the Compose view exists, and each one is
        // routed through handleEvents.
        safeCollectFlowOnStarted(viewModel.events) {
            handleEvents(it)
        }
    }

    /**
     * The permission dialog's outcome is turned into exactly one view model call:
     * permissionGranted if the user allowed it, otherwise permissionDenied.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                viewModel.permissionGranted()
            } else {
                viewModel.permissionDenied()
            }
        }

    /**
     * On API 33 and above there are three outcomes: if the permission is already granted,
     * permissionGranted is called with no dialog. If the system gives no rationale hint,
     * showRequestRationaleIsFalse is called. This covers both a first request and a permanent
     * denial, since Android returns false in both cases. Only when a rationale is suggested does
     * the dialog launch. Below API 33 nothing happens and the view model gets no callback.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                viewModel.permissionGranted()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS,
                )
            ) {
                viewModel.showRequestRationaleIsFalse()
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * The when covers each event type, so each event leads to at most one navigation, permission
     * or settings action.
     */
    private fun handleEvents(event: NotificationViewModel.Event) {
        when (event) {
            is NavigateSavedSearchEvent -> {
                findNavController().navigateSave(
                    R.id.account_search_results,
                    bundleOf("search" to event.userSearch),
                    true,
                )
            }

            is NavigateShowcaseEvent -> {
                findNavController().navigateSave(
                    R.id.account_tab_showcase,
                    bundleOf(
                        "showcase_token" to event.accessToken,
                        "showcase_id" to event.messageId,
                    ),
                    true,
                )
            }

            is NavigateInquiryList -> {
                findNavController().navigateSave(
                    R.id.account_fragment_inquiries,
                    null,
                    true,
                )
            }

            is NavigateListing -> {
                // The first-look token is added only when it is non-null, so the destination sees
                // a missing key rather than a null value.
                findNavController().navigateSave(
                    R.id.action_to_listing_detail,
                    bundleOf("fragment_listing_detail_listing_id" to event.listingId).apply {
                        if (event.firstLookToken != null) {
                            putString(
                                "fragment_listing_detail_first_look_token",
                                event.firstLookToken,
                            )
                        }
                    },
                    true,
                )
            }

            is NavigateBackEvent -> {
                // Back navigation pops the fragment's own back stack instead of finishing the
                // activity.
                findNavController().popBackStack()
            }

            is ActivatePushNotificationPermission -> {
                requestNotificationPermission()
            }

            is LaunchPushNotificationPermissionRequest -> {
                // Unlike ActivatePushNotificationPermission, this event skips the grant and
                // rationale checks and shows the system dialog directly. On older APIs it is
                // ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

            is LaunchSettingsPushNotificationPermission -> {
                // The view model builds the settings intent from the application context, not the
                // activity.
                val intent = viewModel.getPushSettingsIntent(requireActivity().applicationContext)
                settingsLauncher.launch(intent)
            }
        }
    }
}

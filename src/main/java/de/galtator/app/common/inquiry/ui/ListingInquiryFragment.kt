/*
 * Hosts the listing inquiry screen, a Compose UI driven by ListingInquiryViewModel, inside a
 * fragment. onCreateView reads the callback flag, saves the window's soft input mode and sets the
 * Compose content. onResume may switch the window to resize mode, and onPause puts the saved mode
 * back, so these two calls work as a pair. While the view is started, the fragment collects view
 * model events. A ShowAppReviewDialog event asks the Play review API for a review, then pops the
 * back stack once the review finishes or cannot be requested.
 */
package de.galtator.app.common.inquiry.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import de.galtator.app.R
import de.galtator.app.common.inquiry.viewmodel.ListingInquiryViewModel
import de.galtator.core.ui.theme.AppTheme
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted
import de.galtator.app.utils.extensions.savePopBackStack

class ListingInquiryFragment : Fragment() {

    companion object {
        /**
         * Argument keys. ARG_CALL_BACK_REQUEST is read in onCreateView and defaults to false when
         * it is absent.
         */
        const val ARG_LISTING = "listing"

        const val ARG_CALL_BACK_REQUEST = "isCallbackRequest"
    }

    // The view model reads listingId and isCallbackRequest from its SavedStateHandle, which the
    // default extras fill from this fragment's arguments (navigateToInquiryScreen).
    val viewModel: ListingInquiryViewModel by viewModels(
        factoryProducer = { ListingInquiryViewModel.Factory },
    )

    /**
     * Soft input mode saved before this screen changes it. It stays null until onCreateView runs,
     * and in that case onPause restores nothing.
     */
    private var originalSoftInputMode: Int? = null
    var isCallbackRequest = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        isCallbackRequest = requireArguments().getBoolean(ARG_CALL_BACK_REQUEST, false)
        originalSoftInputMode = requireActivity().window.attributes.softInputMode
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    ListingInquiryScreen(
                        viewModel = viewModel,
                        navController = findNavController(),
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        safeCollectFlowOnStarted(viewModel.events) { event ->
            when (event) {
                is ListingInquiryViewModel.ShowAppReviewDialog -> showAppReviewDialog()
            }
        }
    }

    override fun onResume() {
        // Only on API 29 and lower is the window forced to resize for the keyboard. On newer
        // versions the saved mode is left in place.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        super.onResume()
    }

    override fun onPause() {
        // Restores the mode saved in onCreateView, so other screens in the same activity do not
        // inherit resize mode.
        originalSoftInputMode?.let {
            requireActivity().window.setSoftInputMode(it)
        }
        super.onPause()
    }

    private fun showAppReviewDialog() {
        // When the fragment is detached, activity is null, so the event is dropped and no
        // navigation back happens.
        activity?.let { activity ->
            val manager = ReviewManagerFactory.create(activity)
            val reviewInfoRequest = manager.requestReviewFlow()
            // The cast needs a NavHostFragment under nav_host_fragment. Any other result throws a
            // ClassCastException before the review is requested.
            val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            reviewInfoRequest.addOnCompleteListener { task: Task<ReviewInfo> ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener {
                        // The review flow has finished, whatever its outcome; navigate back.
                        navHostFragment.navController.savePopBackStack()
                    }
                } else {
                    // When the review could not be requested we just navigate back.
                    navHostFragment.navController.savePopBackStack()
                }
            }
        }
    }
}

/*
 * Hosts the two-factor scan screen as Compose content inside a fragment and manages its camera
 * permission, passing the outcome to the shared view model. Each time the view is created it
 * checks the permission, prompts only when needed, and reports grant or denial. When the view
 * model's state turns FINISHED, it calls deleteAppUser and then pops the back stack.
 */
package de.galtator.app.twoFactor.scan

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.galtator.core.ui.theme.AppTheme
import kotlinx.coroutines.launch

class TwoFactorScanFragment : Fragment() {

    val viewModel: TwoFactorScanViewModel by viewModels { TwoFactorScanViewModel.Factory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed; only
        // FINISHED triggers anything here.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                TwoFactorScanViewModel.TwoFactorScanUiState.FINISHED -> showLogin()
                else -> {}
            }
        }

        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    TwoFactorScanView(viewModel = viewModel)
                }
            }
        }.also {
            // Runs on every view creation, so a recreated view checks the permission again.
            requestCameraPermission()
        }
    }

    private fun showLogin() {
        // Popping happens only after deleteAppUser returns, and both are cancelled if the
        // fragment's lifecycle ends first.
        lifecycleScope.launch {
            viewModel.deleteAppUser()
            findNavController().popBackStack()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.permissionGranted()
        } else {
            viewModel.permissionDenied()
        }
    }

    private fun requestCameraPermission() {
        when {
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                viewModel.permissionGranted()
            }

            // A prior refusal is reported as denied without showing the system prompt again.
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CAMERA
            ) -> {
                viewModel.permissionDenied()
            }

            else -> {
                // The registered ActivityResultCallback gets the result of this request.
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }
}

/*
 * Shows a login information screen: it sets up a toolbar with a back arrow, hosts a Compose card
 * driven by the view model, and logs a Firebase Analytics screen view each time the fragment
 * resumes.
 */
package de.galtator.app.account.login

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.LaunchedEffect
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.R
import de.galtator.app.account.login.views.LoginMoreInfoCard
import de.galtator.app.databinding.LoginMoreInfoBinding
import de.galtator.app.utils.viewBinding

class LoginMoreInfoFragment : Fragment(R.layout.login_more_info) {

    val binding: LoginMoreInfoBinding by viewBinding(LoginMoreInfoBinding::bind)
    /**
     * The view model is scoped to this fragment and built by its own factory, so it survives
     * configuration changes and the same instance is passed to the card.
     */
    val viewModel: LoginMoreInfoViewModel by viewModels { LoginMoreInfoViewModel.factory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpToolBar()

        binding.loginMoreInfoContent.setContent {
            // Keyed on Unit, so trackLead runs once when this content enters composition, not on
            // recomposition; a recreated view runs it again.
            LaunchedEffect(Unit) {
                viewModel.trackLead()
            }
            LoginMoreInfoCard(viewModel)
        }
    }

    override fun onResume() {
        super.onResume()

        // A null context gives a null instance, and logging is then skipped.
        val firebaseAnalytics = context?.run {
            FirebaseAnalytics.getInstance(this)
        }
        firebaseAnalytics?.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to "login_more_info_page",
                FirebaseAnalytics.Param.SCREEN_CLASS to "login_more_info_fragment"
            )
        )
    }

    private fun setUpToolBar() {
        binding.toolbarRegistrationInformation.apply {
            navigationIcon = ResourcesCompat.getDrawable(
                resources,
                R.drawable.quantum_ic_arrow_back_grey600_24,
                null
            )
            // Goes back to the previous destination on the navigation back stack.
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
    }
}

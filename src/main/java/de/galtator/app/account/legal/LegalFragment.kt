/*
 * Shows the legal pages as swipeable tabs: a ViewPager2 fed by LegalTabAdapter is linked to a tab
 * bar whose titles come from string resources, and an optional "openPage" argument picks the
 * starting tab. The toolbar gets a back arrow that pops the navigation stack, or finishes the
 * activity when no navigation controller is found.
 */
package de.galtator.app.account.legal

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import de.galtator.app.R
import de.galtator.app.databinding.FragmentLegalBinding
import de.galtator.app.utils.viewBinding

class LegalFragment : Fragment(R.layout.fragment_legal) {
    private val binding by viewBinding(FragmentLegalBinding::bind)
    private lateinit var legalTabAdapter: LegalTabAdapter

    companion object {
        /**
         * Key for the starting tab index; onViewCreated reads the same literal string rather than
         * this field.
         */
        val openPageArgument = "openPage"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar(true)
        // The adapter has to be on the pager before TabLayoutMediator.attach runs, because attach
        // needs the pager's adapter.
        legalTabAdapter = LegalTabAdapter(this)
        binding.fragmentLegalPager.adapter = legalTabAdapter
        // Titles follow the adapter's page order by position; every position past 1 gets the agb
        // title, which covers the third page.
        TabLayoutMediator(binding.fragmentLegalTabbar, binding.fragmentLegalPager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(R.string.impressum)
                }
                1 -> {
                    tab.text = getString(R.string.datenschutz)
                }
                else -> {
                    tab.text = getString(R.string.agb)
                }
            }
        }.attach()
        // With no arguments the pager stays on page 0, and if arguments exist without the key,
        // getInt returns 0; passing false skips the scroll animation, so the chosen page shows at
        // once.
        arguments?.getInt("openPage")?.let {
            binding.fragmentLegalPager.setCurrentItem(it, false)
        }
    }

    private fun setToolbar(backIcon: Boolean) {
        binding.fragmentLegalToolbar.setTitle(R.string.legal_headline)
        if (backIcon) {
            binding.fragmentLegalToolbar.navigationIcon =
                ResourcesCompat.getDrawable(resources, R.drawable.quantum_ic_arrow_back_grey600_24, null)
            binding.fragmentLegalToolbar.setNavigationOnClickListener {
                try {
                    val navController = findNavController()
                    navController.popBackStack()
                } catch (e: IllegalStateException) {
                    // No navigation host available: close the hosting activity instead
                    requireActivity().finish()
                }
            }
        }
    }

}

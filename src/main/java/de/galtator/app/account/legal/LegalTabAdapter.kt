/*
 * Supplies the legal pages to a ViewPager2, one WebviewFragment per position, with the page count
 * taken from the LegalPage enum.
 */
package de.galtator.app.account.legal

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.galtator.app.WebviewFragment

class LegalTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return LegalPage.entries.size
    }

    override fun createFragment(position: Int): Fragment {
        // Positions are matched against LegalPage ordinals; the index given to createInstance
        // differs from the position for the second and third pages (2 and 1).
        return when (position) {
            LegalPage.IMPRESSUM.ordinal -> {
                WebviewFragment.createInstance(0)
            }
            LegalPage.PRIVACY.ordinal -> {
                WebviewFragment.createInstance(2)
            }
            else -> {
                WebviewFragment.createInstance(1)
            }
        }
    }

    /**
     * Declaration order sets the ordinals, and thus the tab positions LegalFragment titles.
     */
    enum class LegalPage {
        IMPRESSUM, PRIVACY, AGB;
    }
}

/*
 * Hosts the legal screen in its own activity and opens it on the AGB page. Below API 35 it enables
 * edge-to-edge with a light navigation bar in the surface-container color. It sets a dark status
 * bar font and, on first creation only, places a LegalFragment as the whole content view.
 */
package de.galtator.app.info

import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import de.galtator.app.R
import de.galtator.app.account.legal.LegalFragment
import de.galtator.app.account.legal.LegalTabAdapter
import de.galtator.app.utils.extensions.setStatusBarDarkFont

/**
 * [FragmentActivity] which shows the [LegalFragment] opened on the AGB page.
 */
class AgbActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The edge-to-edge call is made only below API 35. Passing the same color as both the
        // light and the dark scrim keeps the navigation bar in that color whatever the system
        // theme.
        if (Build.VERSION.SDK_INT < 35) {
            enableEdgeToEdge(
                navigationBarStyle = SystemBarStyle.light(
                    ContextCompat.getColor(this, R.color.md_theme_light_color_surface_container),
                    ContextCompat.getColor(this, R.color.md_theme_light_color_surface_container)
                ),
            )
        }

        setStatusBarDarkFont()

        // After recreation the fragment manager restores the existing LegalFragment, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    android.R.id.content,
                    LegalFragment().apply {
                        // The page is passed as the enum ordinal, so reordering the LegalPage
                        // constants changes which page this value selects.
                        arguments = bundleOf(
                            LegalFragment.openPageArgument to LegalTabAdapter.LegalPage.AGB.ordinal
                        )
                    }
                )
                .commit()
        }
    }

}

/*
 * Opens a full-screen image gallery from an intent. It reads the image URL list and start position
 * from the extras. On first creation only, it adds a `ListingImagesGalleryFragment` into the
 * window's content container, passing those values plus a screen name as `images`, `pos` and
 * `screenName` arguments.
 */
package de.galtator.app.common.ui

import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import de.galtator.app.R
import de.galtator.app.utils.extensions.setStatusBarDarkFont

class ListingImageDetailActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only below API 35 is edge-to-edge enabled here. It uses a light navigation bar whose
        // light and dark scrim are both the surface-container color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge(
                navigationBarStyle = SystemBarStyle.light(
                    ContextCompat.getColor(
                        this,
                        R.color.md_theme_light_color_surface_container
                    ),
                    ContextCompat.getColor(
                        this,
                        R.color.md_theme_light_color_surface_container
                    ),
                )
            )
        }

        setStatusBarDarkFont()

        // `images` is null if the extra was never put. `pos` defaults to the first image.
        val images = intent.getStringArrayListExtra(EXTRA_LISTING_IMAGES)
        val pos = intent.getIntExtra(EXTRA_POS, 0)

        // After recreation, the fragment manager restores the already-added fragment with its
        // arguments. Adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val screenNameWithAuthor = applicationContext.getString(R.string.editListingGallery)
            supportFragmentManager.beginTransaction().add(
                android.R.id.content,
                ListingImagesGalleryFragment().apply {
                    arguments = bundleOf(
                        "images" to images,
                        "pos" to pos,
                        "screenName" to screenNameWithAuthor
                    )
                }
            ).commit()
        }
    }

    companion object {
        /**
         * Callers must put the image list and start index under these keys.
         */
        const val EXTRA_LISTING_IMAGES = "extra_listing_images"
        const val EXTRA_POS = "extra_pos"
    }
}

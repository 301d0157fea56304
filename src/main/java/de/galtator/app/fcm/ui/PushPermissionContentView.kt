/*
 * Builds the push-permission card and fills it once, at construction, with one randomly chosen
 * variant. The dialog fragment supplies click handlers afterwards through the two setters, which
 * pass them straight to the activate and discard buttons.
 */
package de.galtator.app.fcm.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.galtator.app.databinding.MarketingPushPermissionContentBinding
import kotlin.random.Random

class PushPermissionContentView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Declared above the init block so it is ready when init runs, since Kotlin runs initialisers
     * in textual order. Passing true attaches the inflated layout as this frame's child.
     */
    private val binding =
        MarketingPushPermissionContentBinding.inflate(LayoutInflater.from(context), this, true)

    fun setActivateListener(listener: View.OnClickListener) {
        binding.btnActivate.setOnClickListener(listener)
    }

    fun setDiscardListener(listener: View.OnClickListener) {
        binding.btnDiscard.setOnClickListener(listener)
    }

    init {

        // Each of the four entries has the same chance. The pick is not saved, so a recreated view
        // may show a different variant.
        val randomContentType = PushPermissionContentType.entries.toTypedArray().random(Random)

        val content = randomContentType.content

        // Both icon visibilities are set in each branch, so exactly one icon shows whatever the
        // layout's defaults are.
        when (randomContentType) {
            // Variant three shows the alternative icon defined in the layout
            PushPermissionContentType.THREE -> {
                binding.defaultIcon.visibility = GONE
                binding.altIcon.visibility = VISIBLE
            }
            else -> {
                binding.altIcon.visibility = GONE
                binding.defaultIcon.visibility = VISIBLE

                binding.defaultIcon.setImageResource(content.icon)
            }
        }

        binding.cardTitle.text = context.getString(content.title)
        binding.subtext.text = context.getString(content.subtitle)
        binding.bulletPoint1.text = context.getString(content.bulletPoint1)
        binding.bulletPoint2.text = context.getString(content.bulletPoint2)
        binding.bulletPoint3.text = context.getString(content.bulletPoint3)

    }

}

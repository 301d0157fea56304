/*
 * Shows one inquiry message in detail. The message is read from the fragment arguments, and the
 * fragment leaves via back navigation if it is absent. The message's age, its contact fields and a
 * contact-access flag decide whether the reply and call buttons appear. The listing ID, date and
 * seal images and texts are then filled in and passed to a Compose view. Reply presses go to the
 * view model, which emits OpenMailAppEvent; the fragment collects these events while its view is
 * started and opens a mail chooser.
 */
package de.galtator.app.inquiry.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.galtator.app.R
import de.galtator.app.databinding.InquiryMessageDetailActivityBinding
import de.galtator.app.inquiry.domain.Message
import de.galtator.app.inquiry.viewmodels.InquiryDetailViewModel
import de.galtator.app.utils.Utils
import de.galtator.app.utils.viewBinding
import de.galtator.core.ui.theme.AppTheme
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InquiryDetailFragment : Fragment(R.layout.inquiry_message_detail_activity) {

    private val binding by viewBinding(InquiryMessageDetailActivityBinding::bind)
    private val viewModel: InquiryDetailViewModel by viewModels { InquiryDetailViewModel.Factory }

    /**
     * Set only after the null check in onViewCreated; the click listeners and the Compose content
     * read this field later.
     */
    private lateinit var message: Message

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbar()

        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // untyped call.
        val message: Message? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable(
                ARG_MESSAGE,
                Message::class.java
            ) else requireArguments().getParcelable(ARG_MESSAGE)
        // A missing message pops back instead of leaving a half-filled screen.
        if (message == null) {
            findNavController().popBackStack()
            return
        }
        this.message = message

        // If the flag is absent it defaults to true, so contact actions are allowed unless the
        // caller passes false.
        val contactAccess: Boolean = arguments?.getBoolean(ARG_CONTACT_ACCESS, true) ?: true

        // hide the reply button for inquiries older than a month
        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault())
        // Calendar clamps the day to the target month's length, so opening the screen on 31 March
        // gives the last day of February as the cutoff.
        cal.add(Calendar.MONTH, -1)
        val timestampOneMonthBefore = cal.timeInMillis
        // unixTime is in seconds while timeInMillis is in milliseconds, so 1_700_000_000 is
        // compared as 1_700_000_000_000.
        if (message.unixTime * 1000 < timestampOneMonthBefore) {
            binding.btnReply.visibility = View.GONE
        } else {
            if (message.email.isNotEmpty() && contactAccess) {
                // The response template is requested up front so the view model has it before the
                // reply button is pressed.
                viewModel.getLatestResponseTemplate()
                binding.btnReply.isEnabled = true
                binding.btnReply.setOnClickListener {
                    viewModel.replyButtonPressed(this.message)
                }
            } else {
                binding.btnReply.visibility = View.GONE
            }
        }

        binding.listingId.text =
            getString(R.string.listing_id_formattable, message.adId.toString())
        // Only active ads link to the listing detail screen; inactive ones are greyed out and not
        // clickable.
        if (message.adActive) {
            binding.listingId.setOnClickListener {
                findNavController().navigate(
                    R.id.action_to_listing_detail,
                    bundleOf(
                        "fragment_listing_detail_listing_id" to this.message.adId,
                        "fragment_listing_detail_user_listing" to true
                    )
                )
            }
        } else {
            binding.listingId.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_medium))
        }
        binding.dateTime.text = message.getDateTime()

        val images = ArrayList<Int>()
        val texts = ArrayList<String>()
        // Each seal string must equal a SealType constant name. Unknown names throw
        // IllegalArgumentException, which is reported and skipped, so images and texts stay
        // index-aligned.
        for (sealMachineNumberKey in message.seals) {
            try {
                val sealType: SealType = SealType.valueOf(sealMachineNumberKey)
                val sealImage = sealType.imageResource
                val sealTextResource: Int = sealType.sealTextResource
                val sealText: String = getSealText(sealTextResource, message)
                images.add(sealImage)
                texts.add(sealText)
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        binding.inquiryContent.setContent {
            AppTheme {
                InquiryDetailContent(
                    this.message,
                    images,
                    texts,
                    findNavController(),
                )
            }
        }

        // The call button needs both a non-empty phone number and contact access.
        if (!message.phoneNumber.isNullOrEmpty() && contactAccess) {
            binding.btnCall.visibility = View.VISIBLE
            binding.btnCall.setOnClickListener {
                message.phoneNumber?.let {
                    Utils.startCall(requireActivity(), it)
                }
            }
        } else {
            binding.btnCall.visibility = View.GONE
        }

        lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns. collectLatest abandons handling of an event if a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest { event ->
                    when (event) {
                        is InquiryDetailViewModel.OpenMailAppEvent -> openEmailApp(
                            event.subject,
                            event.responseText,
                            event.mail,
                        )
                    }
                }
            }
        }
    }

    private fun openEmailApp(subject: String, responseText: String, mail: String) {
        // ACTION_SENDTO with a bare mailto: URI restricts the chooser to email apps; the recipient
        // is passed in EXTRA_EMAIL.
        val intent: Intent = Intent(Intent.ACTION_SENDTO)
            .apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(mail))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, responseText)
            }
        // If no activity can handle the chooser, the exception is caught and nothing is shown.
        try {
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.anfrage_beantworten_email)
                )
            )
        } catch (_: ActivityNotFoundException) {
        }
    }

    /**
     * Every {location} placeholder is replaced with the message country, so "Seal in {location}"
     * with country "DE" becomes "Seal in DE". If the country is null, the placeholder text is left
     * as is.
     */
    private fun getSealText(@StringRes sealTextResource: Int, message: Message): String {
        val sealText: String = getString(sealTextResource)
        if (sealText.contains("{location}") && message.country != null) {
            return sealText.replace("{location}", message.country)
        }
        return sealText
    }

    private fun setToolbar() {
        binding.toolbar.setTitle(R.string.anfrage)
        binding.toolbar.navigationIcon = ResourcesCompat.getDrawable(
            resources,
            R.drawable.quantum_ic_arrow_back_grey600_24,
            null
        )
        // The back arrow pops the navigation back stack, the same as a missing message does.
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
    }

    companion object {
        /**
         * These keys must match the ones the caller uses when building the fragment arguments.
         */
        private const val ARG_MESSAGE: String = "message"
        private const val ARG_CONTACT_ACCESS: String = "contactAccess"
    }
}

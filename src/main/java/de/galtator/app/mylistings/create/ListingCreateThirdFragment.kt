/*
 * Collects a listing's machine type and description and registers their validation rules. The
 * fragment takes the shared presenter from its host activity, then wires both text fields. Each
 * edit is copied into the presenter's model, into newAd's per-language maps under the device's
 * system language. A QuickRule for each field is added to the presenter's validator, which decides
 * when the rules run. Because every write goes through the nullable presenter chain, nothing is
 * stored or validated while any link in that chain is null.
 */
package de.galtator.app.mylistings.create

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.mobsandgeeks.saripaar.QuickRule

import de.galtator.app.R
import de.galtator.app.databinding.FragmentCreateListingThirdBinding
import de.galtator.app.utils.FlagHelper
import de.galtator.app.utils.Utils
import de.galtator.app.utils.viewBinding

class ListingCreateThirdFragment : Fragment(R.layout.fragment_create_listing_third) {

    private val binding by viewBinding(FragmentCreateListingThirdBinding::bind)

    var presenter: ListingCreatePresenter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the host is not a ListingCreateActivity. It must run before
        // initTextWatcher, which reads the presenter.
        presenter = (activity as ListingCreateActivity).presenter
        initTextWatcher()
    }

    private fun initTextWatcher() {
        val systemLanguage = Utils.getSystemLanguage()
        // Seeds an empty entry so the system-language key exists even if the user never types into
        // the field.
        presenter?.model?.newAd?.machineType?.put(systemLanguage, "")
        // Both fields are stored under the same language key, so they show the same flag.
        FlagHelper.getFlagDrawableRes(systemLanguage).also {
            binding.languageMachinetype.setImageResource(it)
            binding.languageDescription.setImageResource(it)
        }

        binding.machinetypeCreate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit and overwrites the entry, so the map always holds the
                // field's latest full text.
                presenter?.model?.newAd?.machineType?.put(systemLanguage, s.toString())
            }
        })
        // add machineType validations
        presenter?.validator?.put(
            binding.machinetypeCreate,
            object : QuickRule<EditText>() {
                override fun isValid(view: EditText): Boolean {
                    // Passes only at three or more characters: "ab" fails and "abc" passes.
                    return (view.text.toString().isNotEmpty() && view.text.toString().length > 2)
                }

                override fun getMessage(context: Context): String {
                    // Picks the message from the field's current text: empty text gives the
                    // required-field message, and anything else gives the length message.
                    return if (binding.machinetypeCreate.text.toString().isEmpty()) {
                        context.getString(
                            R.string.validation_name,
                            context.getString(R.string.maschinen_typ)
                        )
                    } else {
                        context.getString(
                            R.string.validation_name_length,
                            context.getString(R.string.maschinen_typ)
                        )
                    }
                }
            })

        presenter?.model?.newAd?.description?.put(systemLanguage, "")
        binding.descriptionCreate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                presenter?.model?.newAd?.description?.put(systemLanguage, s.toString())
            }
        })

        // add description validations
        presenter?.validator?.put(
            binding.descriptionCreate,
            object : QuickRule<EditText>() {
                override fun isValid(view: EditText): Boolean {
                    // Needs at least ten characters: a nine-character description fails.
                    return (view.text.toString().isNotEmpty() && view.text.toString().length > 9)
                }

                override fun getMessage(context: Context): String {
                    // As with the machine type, empty text gets the required message and short
                    // text gets the length message.
                    return if (binding.descriptionCreate.text.toString().isEmpty()) {
                        context.getString(R.string.validation_description)
                    } else {
                        context.getString(R.string.validation_description_length)
                    }
                }
            })
    }
}

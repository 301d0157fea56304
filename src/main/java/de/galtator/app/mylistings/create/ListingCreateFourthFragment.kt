/*
 * Fourth step of creating a listing, where price, VAT, negotiability, condition and currency
 * inputs are written straight into the presenter's draft ad (model.newAd) as the user changes
 * them. onViewCreated takes the presenter from the host activity first, because both spinner fills
 * dereference the model's condition and currency maps with !! and would throw without it. The
 * condition spinner and the terms checkbox are also registered with the presenter's validation,
 * and showValidator reveals the condition error text that a real condition choice hides again.
 */
package de.galtator.app.mylistings.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import com.mobsandgeeks.saripaar.QuickRule
import de.galtator.app.R
import de.galtator.app.databinding.FragmentCreateListingFourthBinding
import de.galtator.app.info.AgbActivity
import de.galtator.app.utils.Utils
import de.galtator.app.utils.viewBinding
import androidx.fragment.app.Fragment

class ListingCreateFourthFragment : Fragment(R.layout.fragment_create_listing_fourth) {

    private val binding: FragmentCreateListingFourthBinding by viewBinding(
        FragmentCreateListingFourthBinding::bind)

    var presenter: ListingCreatePresenter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host is not a ListingCreateActivity, and this assignment must
        // come before fillConditionSpinner.
        presenter = (activity as ListingCreateActivity).presenter
        fillConditionSpinner()
        binding.price.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The price is kept as raw text on every edit, with no parsing.
                presenter?.model?.newAd?.price = s.toString()
            }
        })
        binding.VATNotIncluded.setOnCheckedChangeListener { _, isChecked ->
            presenter?.model?.newAd?.priceVATNotIncluded = isChecked
        }
        binding.priceTradeable.setOnCheckedChangeListener { _, isChecked ->
            presenter?.model?.newAd?.priceNegotiable = isChecked
        }
        fillCurrencySpinner()
        setValidatorAGB()
        // Without a context the terms text gets no link.
        context?.let { context ->
            Utils.makeTextLink(binding.agbCheckbox, context, R.string.agb_akzeptieren) {
                val intent = Intent(context, AgbActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun fillConditionSpinner() {
        var i = 0
        // First entry is the "choose" placeholder, so conditions start at index 1
        val spinnerArrayConditions = arrayOfNulls<String>(presenter?.model?.conditions!!.size + 1)
        spinnerArrayConditions[0] = getString(R.string.choose)
        i = 1
        presenter?.model?.conditions!!.values.forEach {
            spinnerArrayConditions[i] = it
            i++
        }
        // The adapter is built only when the spinner has none.
        if (binding.status.adapter == null) {
            val adapter = context?.let {
                ArrayAdapter(
                    it, android.R.layout.simple_spinner_item, spinnerArrayConditions)
            }
            adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.status.adapter = adapter
        }
        i = 0
        // Key index i maps to spinner position i + 1 because of the placeholder, so an ad
        // condition equal to the third key (i = 2) selects position 3. This relies on keys and
        // values iterating in the same order.
        for (condition in presenter?.model?.conditions!!.keys) {
            if (condition == presenter?.model?.newAd?.condition) {
                binding.status.setSelection(i + 1)
                break
            }
            i++
        }
        binding.status.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Choosing the placeholder clears the stored condition.
                if (position == 0) {
                    presenter?.model?.newAd?.condition = null
                } else {
                    binding.validationStatus.visibility = View.GONE
                    // The display text, not the key, is handed to setCondition.
                    presenter?.setCondition(spinnerArrayConditions[position]!!)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // The spinner is registered with the presenter's validation under the condition message.
        presenter?.setNewValidator(binding.status, getString(R.string.validation_condition))
    }

    private fun fillCurrencySpinner() {
        // No placeholder here, so the spinner starts on the ad's currency, or on index 0 when it
        // has none, and its initial selection event stores that currency without user action.
        val spinnerArrayCurrency = arrayOfNulls<String>(presenter?.model?.currencies!!.size)
        val currencyKeys = presenter?.model?.currencies!!.keys.toList()
        var i = 0
        presenter?.model?.currencies!!.values.forEach {
            spinnerArrayCurrency[i] = it
            i++
        }
        val adapter = context?.let {
            ArrayAdapter(
                it, android.R.layout.simple_spinner_item, spinnerArrayCurrency)
        }

        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.currencySpinner.adapter = null
        binding.currencySpinner.adapter = adapter
        // indexOfFirst gives -1 when the ad's currency is null or not a key, and the selection is
        // then left at the default.
        val selectedCurrency = currencyKeys.indexOfFirst { it == presenter?.model?.newAd?.priceCurrency }
        if (selectedCurrency >= 0) {
            binding.currencySpinner.setSelection(selectedCurrency)
        }
        binding.currencySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stores the key of the selected currency.
                presenter?.model?.newAd?.priceCurrency = currencyKeys[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun setValidatorAGB() {
        // If the presenter or its validator is null, the terms rule is not registered.
        presenter?.validator?.put(binding.agbCheckbox, object : QuickRule<CheckBox>() {
            override fun isValid(view: CheckBox): Boolean {
                // The terms checkbox counts as valid only when it is checked.
                return view.isChecked
            }

            override fun getMessage(context: Context): String {
                return context.getString(R.string.validation_agb)
            }
        })
    }

    /**
     * Makes the condition error text visible. Selecting a non-placeholder condition hides it
     * again.
     */
    fun showValidator() {
        binding.validationStatus.visibility = View.VISIBLE
    }
}

/*
 * Shows one text field per language in a RecyclerView, binding each row's text, hint and flag and
 * registering a Saripaar rule for it in the shared validator. isDescription fixes the mode for the
 * whole adapter: all rows edit either descriptions or machine names. Each edit reports the new
 * text with the row's language code through onTextChanged. Because watchers and rules outlive a
 * binding, a rebound row must drop its old ones before new ones are added. The first row is
 * required, while the others may stay empty.
 */
package de.galtator.app.adapter

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.mobsandgeeks.saripaar.QuickRule
import com.mobsandgeeks.saripaar.Validator

import de.galtator.app.R
import de.galtator.app.databinding.ItemEdittextBinding
import de.galtator.app.utils.FlagHelper
import de.galtator.app.utils.extensions.localizedResources

import java.util.ArrayList
import java.util.Locale

/**
 * stringArrayList and languages are read at the same position, so languages needs at least as many
 * entries as stringArrayList.
 */
class EditTextAdapterHorizontal(
    private val context: Activity,
    private val stringArrayList: ArrayList<String>,
    private val languages: ArrayList<String>,
    private val isDescription: Boolean,
    private val validator: Validator,
    private val onTextChanged: (Editable, String) -> Unit
) : RecyclerView.Adapter<EditTextAdapterHorizontal.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = ItemEdittextBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = stringArrayList[position]
        // A rebound holder drops the watcher and the rules of the row that it showed before.
        holder.textWatcher?.let {
            holder.editText!!.removeTextChangedListener(it)
            validator.removeRules(holder.editText)
        }
        // setText runs after the old watcher is removed and before the new one is added, so
        // filling a recycled row reports nothing to onTextChanged.
        holder.editText!!.setText(data)

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            // The language is read with the position captured at bind time, so each edit is
            // reported with that row's language code.
            override fun afterTextChanged(text: Editable) {
                onTextChanged.invoke(text, languages[position])
            }

        }
        holder.textWatcher = watcher
        holder.editText!!.addTextChangedListener(watcher)

        if (isDescription) {
            holder.editText!!.hint =
                localizedResources(context, Locale.Builder().setLanguage(languages[position]).build())
                    .getString(R.string.example_description)
            // While the description field has focus, the parent is told not to intercept touches,
            // so the field can scroll its own lines; returning false leaves the event to the
            // field.
            holder.editText!!.setOnTouchListener { view: View?, _: MotionEvent? ->
                if (view!!.hasFocus()) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }
                false
            }

            if (position == 0) {
                validator.put(holder.editText, object : QuickRule<EditText>() {
                    // The first description must hold at least 10 characters; a 9-character text
                    // fails, and getMessage below tells an empty field from a too short one.
                    override fun isValid(view: EditText): Boolean {
                        return view.text.toString().isNotEmpty() && view.text.toString().length > 9
                    }

                    override fun getMessage(context: Context): String {
                        if (holder.editText!!.text.toString().isEmpty())
                            return context.getString(R.string.validation_description)
                        return context.getString(R.string.validation_description_length)
                    }
                })
            } else {
                validator.put(holder.editText, object : QuickRule<EditText>() {
                    override fun isValid(view: EditText): Boolean {
                        // Other descriptions may be empty, but once filled they need at least 10
                        // characters.
                        return view.text.toString().isEmpty() || view.text.toString().length > 9
                    }

                    override fun getMessage(context: Context): String {
                        return context.getString(R.string.validation_description_length)
                    }
                })
            }
        } else {
            holder.editText!!.hint =
                localizedResources(context, Locale.Builder().setLanguage(languages[position]).build())
                    .getString(R.string.example_machine_name)

            if (position == 0) {
                validator.put(holder.editText, object : QuickRule<EditText>() {
                    override fun isValid(view: EditText): Boolean {
                        // The first name needs at least 3 characters; "ab" fails with the length
                        // message, an empty field with the required message.
                        return view.text.toString().isNotEmpty() && view.text.toString().length > 2
                    }

                    override fun getMessage(context: Context): String {
                        if (holder.editText!!.text.toString().isEmpty())
                            return context.getString(
                                R.string.validation_name,
                                context.getString(R.string.maschinen_typ)
                            )
                        return context.getString(
                            R.string.validation_name_length,
                            context.getString(R.string.maschinen_typ)
                        )
                    }
                })
            } else {
                validator.put(holder.editText, object : QuickRule<EditText>() {
                    override fun isValid(view: EditText): Boolean {
                        // Other names may stay empty; any non-empty name needs 3 characters or
                        // more.
                        return view.text.toString().isEmpty() || view.text.toString().length > 2
                    }

                    override fun getMessage(context: Context): String {
                        return context.getString(
                            R.string.validation_name_length,
                            context.getString(R.string.maschinen_typ)
                        )
                    }
                })
            }
        }

        // The flag comes from the row's language code, the same code used to build the hint
        // locale.
        val flagDrawableRes = FlagHelper.getFlagDrawableRes(languages[position])
        holder.binding.language.setImageResource(flagDrawableRes)
    }

    override fun getItemCount() = stringArrayList.size

    /**
     * Inner class so that the init block can read the adapter's isDescription.
     */
    inner class ViewHolder(val binding: ItemEdittextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var editText: EditText? = null
        /**
         * Null until the holder is first bound, so the removal in onBindViewHolder is skipped for
         * fresh holders.
         */
        var textWatcher: TextWatcher? = null
        init {
            // The layout holds both fields; only the one for this adapter's mode is made visible
            // and used.
            editText = if (isDescription) binding.editTextDescription else binding.editText
            editText?.visibility = View.VISIBLE
        }
    }
}

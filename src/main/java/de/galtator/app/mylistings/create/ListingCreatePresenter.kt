/*
 * Drives the create/edit listing screen: it waits for the model's categories before showing the
 * pager, then reacts to Saripaar validation results. On success the save is tracked, the user's ad
 * quota is fetched from the statistics endpoint, and only if free slots remain is newAd normalised
 * and pushed through LegacyApi. Both network calls share one pattern: show the progress bar,
 * enqueue, then hide it and show either a dialog or an error. The model's newAd object is the
 * shared state that the category setters, setCondition and uploadEditedListing all read or change.
 */
package de.galtator.app.mylistings.create

import android.content.Context
import android.os.Handler
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog

import com.mobsandgeeks.saripaar.QuickRule
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator

import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.api.LegacyApi
import de.galtator.app.categories.Category
import de.galtator.app.utils.Utils

import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListingCreatePresenter(val view: ListingCreateActivity, listingId: Long?) : Validator.ValidationListener {
    /**
     * Built from the optional listingId; the categories and newAd read below come from this
     * instance.
     */
    var model: ListingCreateModel? = ListingCreateModel(listingId)
    var validator: Validator? = null

    init {
        // First of up to three checks for loaded categories: at 2 s, then via loadModel at 5 s and
        // 8 s, after which the activity is finished.
        Handler().postDelayed({
            model?.categories?.let {
                view.initPager()
                view.hideProgressBar()
            } ?:let {
                loadModel(view, false)
            }
        }, 2000)
    }

    /**
     * lastTry is false on the first call and true on the recursive one, so a second miss ends the
     * screen instead of retrying forever.
     */
    private fun loadModel(view: ListingCreateActivity, lastTry: Boolean) {
        Handler().postDelayed({
            model?.categories?.let {
                view.initPager()
                view.hideProgressBar()
            } ?:let {
                if (lastTry) {
                    view.finish()
                } else {
                    loadModel(view, true)
                }
            }
        }, 3000)
    }

    /**
     * Pass-through accessors to the model; they yield null when model is null.
     */
    val newListing get() = model?.newAd

    val categories get() = model?.categories

    var categoriesSub1: List<Category>?
        get() = model?.categoriesSub1
        set(categories) {model?.categoriesSub1 = categories}

    var categoriesSub2: List<Category>?
        get() = model?.categoriesSub2
        set(categories) {model?.categoriesSub2 = categories}

    fun uploadEditedListing() {
        // -1 acts as the "nothing selected" marker for each category level and is turned into null
        // before upload.
        if (model?.newAd?.category1Id == -1L) {
            model?.newAd?.category1Id = null
        }
        if (model?.newAd?.category2Id == -1L) {
            model?.newAd?.category2Id = null
        }
        if (model?.newAd?.category3Id == -1L) {
            model?.newAd?.category3Id = null
        }
        if (model?.newAd?.categoryLeafId == -1L) {
            model?.newAd?.categoryLeafId = null
        }

        // The leaf is the deepest selected category level
        val cat1 = model?.newAd?.category1Id
        val cat2 = model?.newAd?.category2Id
        val cat3 = model?.newAd?.category3Id
        // Overwrites whatever leaf was set, including the nulling just above; e.g. cat1=5,
        // cat2=12, cat3=null gives leaf 12, and cat1=5 alone gives 5.
        model?.newAd?.categoryLeafId = when {
            cat3 != null && cat3 != -1L -> cat3
            cat2 != null && cat2 != -1L -> cat2
            else -> cat1
        }

        view.showProgressBar()

        val legacyApi: LegacyApi = MachineseekerApplication.legacyApi
        // model is force-unwrapped here, so a null model throws before any request is made.
        val call: Call<ResponseBody> = legacyApi.pushNewListing(model!!.newAd) ?: return
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                // A non-2xx status or a missing body both lead to the same edit error dialog.
                if (!response.isSuccessful || response.body() == null) {
                    view.hideProgressBar()
                    Utils.showErrorDialog(view, view.getString(R.string.error_general_title),
                            view.getString(R.string.error_edit_listing_message))
                    return
                }

                try {
                    // string() consumes the body and can throw IOException; the JSONObject
                    // constructor throws JSONException on malformed text, and both are caught
                    // below.
                    val json = JSONObject(response.body()!!.string())
                    // optBoolean yields false when "success" is absent or not a boolean, so such
                    // replies are treated as failures.
                    if (json.optBoolean("success")) {
                        // The dialog cannot be dismissed by back or by tapping outside it; only OK
                        // closes it, and that also finishes the activity.
                        AlertDialog.Builder(view)
                                .setTitle(R.string.edit_listing_title)
                                .setMessage(R.string.create_listing_message)
                                .setPositiveButton(android.R.string.ok) { _, _ -> view.finish() }
                                .setCancelable(false)
                                .show()
                        view.hideProgressBar()
                    } else {
                        Utils.showErrorDialog(view, view.getString(R.string.error_general_title),
                                view.getString(R.string.error_edit_listing_message))
                        view.hideProgressBar()
                    }
                } catch (e: IOException) {
                    view.hideProgressBar()
                    e.printStackTrace()
                    Utils.showErrorDialog(view, view.getString(R.string.error_general_title),
                            view.getString(R.string.error_edit_listing_message))
                } catch (e: JSONException) {
                    view.hideProgressBar()
                    e.printStackTrace()
                    Utils.showErrorDialog(view, view.getString(R.string.error_general_title),
                        view.getString(R.string.error_edit_listing_message))
                }
            }

            // Called for transport failures such as no connection or timeouts, not for HTTP error
            // codes.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                println("Failed!")
                view.hideProgressBar()
                Utils.showErrorDialog(view, view.getString(R.string.error_general_title),
                        view.getString(R.string.error_edit_listing_message))
            }
        })
    }

    /**
     * Gate in front of uploadEditedListing; the progress bar shown here stays up through the
     * upload, which shows it again.
     */
    private fun checkUserQuota() {
        view.showProgressBar()
        val legacyApi: LegacyApi = MachineseekerApplication.legacyApi
            ?: return
        val call: Call<ResponseBody> = legacyApi.statistics() ?: return
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (!response.isSuccessful || response.body() == null) {
                    view.hideProgressBar()
                    Utils.showErrorDialog(view, view.getString(R.string.error_general_title),
                        view.getString(R.string.error_edit_listing_message))
                    return
                }

                try {
                    val json = JSONObject(response.body()!!.string())
                    // optInt returns 0 for missing keys; e.g. adLimit 10 and activeAds 7 leave 3
                    // and the upload proceeds, while 10 and 10, or both keys missing, give 0 and
                    // the quota error.
                    val adLimit = json.optInt("adLimit")
                    val activeAds = json.optInt("activeAds")
                    val freeAdsLeft = adLimit - activeAds
                    if (freeAdsLeft > 0) {
                        uploadEditedListing()
                    } else {
                        Utils.showErrorDialog(view, view.getString(R.string.error_general_title),
                            view.getString(R.string.error_create_listing_quota_message))
                        view.hideProgressBar()
                    }
                } catch (e: IOException) {
                    view.hideProgressBar()
                    e.printStackTrace()
                    Utils.showErrorDialog(view, view.getString(R.string.error_general_title),
                        view.getString(R.string.error_edit_listing_message))
                } catch (e: JSONException) {
                    view.hideProgressBar()
                    e.printStackTrace()
                    Utils.showErrorDialog(view, view.getString(R.string.error_general_title),
                        view.getString(R.string.error_edit_listing_message))
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                println("Failed!")
                view.hideProgressBar()
                Utils.showErrorDialog(view, view.getString(R.string.error_general_title),
                    view.getString(R.string.error_edit_listing_message))
            }
        })
    }

    /**
     * Saripaar calls this only after every registered rule passes, so the quota check never runs
     * on invalid input.
     */
    override fun onValidationSucceeded() {
        Utils.trackEvent(view, view.getString(R.string.createListingSave), null)
        checkUserQuota()
    }

    /**
     * Each error is routed by the type of the failing widget; the R.id.status spinner skips the
     * first branch and falls through to the condition screen.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        for (error in errors) {
            val errorView: android.view.View? = error.view
            val message = error.getCollatedErrorMessage(view)
            // Spinners get no inline error text; only the category screen is shown.
            if (errorView is Spinner && errorView.id != R.id.status) {
                view.showValidatorCategory()
            } else if (errorView is EditText) {
                errorView.error = message
                // An invalid text field also switches to the third fragment so the field's error
                // is visible.
                view.showThirdFragment()
            } else if (errorView is CheckBox) {
                errorView.error = message
            } else {
                view.showValidatorCondition()
            }
        }
    }

    fun setCondition(condition: String) {
        model?.setCondition(condition)
    }

    /**
     * Registers the rule only if a validator has been assigned; while validator is null the call
     * does nothing.
     */
    fun setNewValidator(view: Spinner?, message: String) {
        validator?.apply {
            put(view , object : QuickRule<Spinner>() {
                override fun isValid(view: Spinner): Boolean {
                    // Passes when the spinner is visible with any item but the first chosen, or
                    // when it is GONE; an INVISIBLE spinner always fails.
                    return (view.visibility == android.view.View.VISIBLE && view.selectedItemPosition != 0)
                            || view.visibility == android.view.View.GONE
                }

                override fun getMessage(context: Context): String = message
            })
        }
    }

    /**
     * Callbacks the presenter needs from its screen; the constructor takes ListingCreateActivity
     * directly and also calls getString and finish on it.
     */
    interface View {
        fun initPager()
        fun showProgressBar()
        fun hideProgressBar()
        fun showValidatorCategory()
        fun showValidatorCondition()
        fun showThirdFragment()
    }
}

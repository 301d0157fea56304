/*
 * Drives a listing create/edit screen: it loads category and listing data from the legacy API,
 * merges it with a locally held draft, and sends the edited form back. The load is a chain.
 * getCategories runs first, its response starts getEditListingForID, and that fills `ad`, the
 * image URLs and the condition and currency maps before telling the view to populate each section
 * and calling checkUserRole. Two models are kept side by side: `ad` is sent when editing an
 * existing listing and `newAd` when creating one, so most setters write both. Saving goes through
 * checkUserQuota, which calls uploadEditedListing only while the user still has free listing
 * slots.
 */
package de.galtator.app.mylistings.edit

import android.content.Context
import android.location.Geocoder

import androidx.appcompat.app.AlertDialog

import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.target

import com.google.android.gms.maps.model.LatLng

import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.categories.Category
import de.galtator.app.mylistings.model.EditableAd
import de.galtator.app.mylistings.model.NewAd
import de.galtator.app.utils.Utils

import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * The view is typed as the concrete activity, so besides the View callbacks the presenter also
 * reads and writes its `binding` widgets directly. A null `listingId` means create mode; it picks
 * the screen title, the endpoint that loads the listing and the endpoint that saves it.
 */
class ListingEditGeneralPresenter internal constructor(
    private val view: ListingEditGeneralActivity,
    var listingId: Long?,
    private val context: Context,
    private val newAdAvailable: Boolean,
) {
    /**
     * Filled only by a successful getCategories response with a body; stays null otherwise.
     */
    @JvmField
    var categories: List<Category>? = null
    var categoriesSub1: List<Category>? = null
    var categoriesSub2: List<Category>? = null
    /**
     * Sent by editListing when `listingId` is set; `newAd` is sent by pushNewListing in create
     * mode. When `newAdAvailable` is true, `newAd` also supplies many of the fields loaded into
     * `ad`.
     */
    var ad = EditableAd()
    var newAd = NewAd()
    /**
     * Maps condition key to display label, rebuilt from `availableConditions` on every load;
     * setConditions searches it by label to recover the key.
     */
    var conditions: HashMap<String, String> = HashMap()
    /**
     * Maps currency key to label from `availableCurrencies`; getCurrencyPos walks its values in
     * HashMap iteration order, which is not the order the server sent.
     */
    var currencies: HashMap<String, String> = HashMap()
    /**
     * Appended to from the response's top-level `imageUrls`, then replaced by `newAd.imageURLs`
     * when a draft is available.
     */
    var imageURLs = ArrayList<String>()

    /**
     * Reverse-geocodes one result with the device locale through the synchronous Geocoder call, so
     * it runs on the calling thread. It returns the first address line, or "" both when nothing is
     * found and on IOException, so callers cannot tell the two apart. With `setLocation`, it also
     * copies the address, coordinates, country code and locality into both models.
     */
    fun getAddressFromLatLng(latLng: LatLng, setLocation: Boolean): String {
        val geocoder = Geocoder(context, Locale.getDefault())
        try {
            val addresses = geocoder.getFromLocation(
                latLng.latitude, latLng.longitude, 1
            )
            // The geocoder may return null or an empty list when no address exists for the point;
            // both fall through to "".
            if (addresses != null && !addresses.isEmpty()) {
                val result = addresses[0].getAddressLine(0)
                if (setLocation) {
                    ad.location = addresses[0].getAddressLine(0)
                    ad.latitude = latLng.latitude
                    ad.longitude = latLng.longitude
                    ad.countryIso2 = addresses[0].countryCode
                    ad.ort = addresses[0].locality

                    newAd.location = addresses[0].getAddressLine(0)
                    newAd.latitude = latLng.latitude
                    newAd.longitude = latLng.longitude
                    newAd.countryIso2 = addresses[0].countryCode
                    newAd.ort = addresses[0].locality
                }
                return result
            }
            return ""
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Forward-geocodes typed text, asking for up to 5 candidates but using only the first. On a
     * hit it updates the location field, moves the map marker at zoom 12 and stores the same
     * location data in both models. A null address, no match or IOException leaves the view and
     * models untouched.
     */
    fun getLatLngForAddress(address: String?) {
        if (address == null) {
            return
        }
        val coder = Geocoder(context)
        try {
            val addresses = coder.getFromLocationName(address, 5)
            if (addresses != null && !addresses.isEmpty()) {
                val addr = addresses[0]
                val latLng = LatLng(addr.latitude, addr.longitude)
                view.binding.location.machineLocation.setText(addr.getAddressLine(0))
                view.setMapMarkerOR(latLng, 12f)
                ad.location = addr.getAddressLine(0)
                ad.latitude = latLng.latitude
                ad.longitude = latLng.longitude
                ad.countryIso2 = addr.countryCode
                ad.ort = addr.locality

                newAd.location = addr.getAddressLine(0)
                newAd.latitude = latLng.latitude
                newAd.longitude = latLng.longitude
                newAd.countryIso2 = addr.countryCode
                newAd.ort = addr.locality
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps a one-shot Iterator so JSONObject.keys() can be used in a for loop; the Iterable hands
     * back the same iterator each time, so it can be looped over only once.
     */
    private fun <T> iterate(i: Iterator<T>): Iterable<T> {
        return object : Iterable<T> {
            override fun iterator(): Iterator<T> {
                return i
            }
        }
    }

    /**
     * Runs on construction, before any request; the title reflects create mode when `listingId` is
     * null.
     */
    init {
        val actionBar = view.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(if (listingId != null) R.string.edit_listing_general else R.string.create_listing)
        }
    }

    /**
     * JSONObject.isNull is true both for a missing key and for an explicit JSON null, and both
     * become Kotlin null here. Any other value goes through optString, so a number such as 2015
     * comes back as "2015".
     */
    private fun optStringOrNull(json: JSONObject, key: String): String? {
        return if (json.isNull(key)) {
            null
        } else {
            json.optString(key)
        }
    }

    /**
     * Fetches a blank template in create mode or the stored listing otherwise, then maps the
     * response's `ad` object onto `ad`. It is started only from the categories callback, so
     * `categories` is already set when the view populates its category section.
     */
    private fun getEditListingForID() {
        val call: Call<ResponseBody>?
        call = if (this.listingId == null) {
            MachineseekerApplication.legacyApi.getNewEditAd()
        } else {
            MachineseekerApplication.legacyApi.getEditAd(
                listingId!!
            )
        }

        call!!.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                // A non-2xx response or a missing body only hides the progress bar; no error
                // dialog is shown during loading.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        val responseString: String? = response.body()!!.string()
                        val json = JSONObject(responseString)
                        // A response without an `ad` object throws JSONException here, and the
                        // catch below abandons the whole load before any view section is
                        // populated.
                        val adJson = json.getJSONObject("ad")


                        ad.id = adJson.optLong("id")
                        // When a local draft exists, its values win over the server copy for this
                        // and the other fields chosen the same way below.
                        ad.inseratType =
                            if (newAdAvailable) newAd.inseratType else optStringOrNull(adJson, "inseratType")
                        // The four category ids come from the draft only when the draft has a leaf
                        // chosen, i.e. its leaf is not -1. Otherwise the server value is used,
                        // defaulting to -1 when missing; uploadEditedListing later turns -1 into
                        // null.
                        ad.category1Id =
                            if (newAdAvailable && (newAd.categoryLeafId != -1L)) newAd.category1Id else adJson.optLong(
                                "category1Id",
                                -1
                            )
                        ad.category2Id =
                            if (newAdAvailable && (newAd.categoryLeafId != -1L)) newAd.category2Id else adJson.optLong(
                                "category2Id",
                                -1
                            )
                        ad.category3Id =
                            if (newAdAvailable && (newAd.categoryLeafId != -1L)) newAd.category3Id else adJson.optLong(
                                "category3Id",
                                -1
                            )
                        ad.categoryLeafId =
                            if (newAdAvailable && (newAd.categoryLeafId != -1L)) newAd.categoryLeafId else adJson.optLong(
                                "categoryLeafId",
                                -1
                            )

                        // Year, machine number and operating hours always come from the server,
                        // even when a draft exists.
                        ad.yearOfManufacture = optStringOrNull(adJson, "yearOfManufacture")
                        ad.machineNumber = optStringOrNull(adJson, "machineNumber")
                        ad.operatingHours = optStringOrNull(adJson, "operatingHours")
                        ad.condition = if (newAdAvailable) newAd.condition else optStringOrNull(
                            adJson,
                            "condition"
                        )
                        ad.manufacturer =
                            if (newAdAvailable) newAd.manufacturer else optStringOrNull(
                                adJson,
                                "manufacturer"
                            )
                        ad.model = if (newAdAvailable) newAd.model else optStringOrNull(adJson, "model")
                        ad.price = if (newAdAvailable) newAd.price else optStringOrNull(adJson, "price")
                        ad.priceCurrency =
                            if (newAdAvailable) newAd.priceCurrency else optStringOrNull(
                                adJson,
                                "priceCurrency"
                            )
                        ad.priceNegotiable =
                            if (newAdAvailable) newAd.priceNegotiable else adJson.optBoolean(
                                "priceNegotiable"
                            )
                        ad.priceVATNotIncluded =
                            if (newAdAvailable) newAd.priceVATNotIncluded else adJson.optBoolean(
                                "priceVATNotIncluded"
                            )
                        ad.tradePrice = optStringOrNull(adJson, "tradePrice")
                        ad.tradePriceCurrency = optStringOrNull(adJson, "tradePriceCurrency")
                        ad.tradePriceNegotiable = adJson.optBoolean("tradePriceNegotiable")
                        ad.tradePriceVATNotIncluded = adJson.optBoolean("tradePriceVATNotIncluded")
                        ad.location = optStringOrNull(adJson, "location")
                        // optDouble yields NaN for a missing or non-numeric coordinate;
                        // uploadEditedListing converts NaN to null before sending.
                        ad.latitude = adJson.optDouble("latitude")
                        ad.longitude = adJson.optDouble("longitude")
                        ad.countryIso2 = optStringOrNull(adJson, "countryIso2")
                        ad.ort = optStringOrNull(adJson, "ort")
                        ad.forRent = adJson.optBoolean("forRent")
                        // A listing without a stored duration defaults to 12 months.
                        ad.durationInMonths = adJson.optLong("durationInMonths", 12)
                        ad.internalId = optStringOrNull(adJson, "internalId")

                        // Server properties are merged into the existing `ad.properties` map as
                        // raw JSON values, which requires that map to be non-null at this point.
                        val properties = adJson.optJSONObject("properties")
                        if (properties != null) {
                            for (prop in iterate(properties.keys())) {
                                ad.properties!!.put(prop, properties[prop])
                            }
                        }
                        val docs = adJson.optJSONArray("docs")
                        if (docs != null) {
                            for (i in 0 until docs.length()) {
                                ad.docs.add(docs.getString(i))
                            }
                        }
                        // Description and machine type are maps keyed by language code. When the
                        // server sends none, a single empty entry for the device language is
                        // created instead, e.g. "en" to "".
                        val description = adJson.optJSONObject("description")
                        val descriptionHash = HashMap<String, String>()
                        if (description != null) {
                            for (prop in iterate(description.keys())) {
                                descriptionHash.put(prop, description.getString(prop))
                            }
                        } else {
                            descriptionHash.put(Locale.getDefault().language, "")
                        }
                        // The server map built above is discarded when the draft supplies the
                        // description.
                        ad.description =
                            if (newAdAvailable) newAd.description else descriptionHash

                        val machineType = adJson.optJSONObject("machineType")
                        val machineTypeHash = HashMap<String, String>()
                        if (machineType != null) {
                            for (prop in iterate(machineType.keys())) {
                                machineTypeHash.put(prop, machineType.getString(prop))
                            }
                        } else {
                            machineTypeHash.put(Locale.getDefault().language, "")
                        }
                        ad.machineType =
                            if (newAdAvailable) newAd.machineType else machineTypeHash

                        // youtube video ids
                        val videos = adJson.optJSONArray("videos")
                        // Videos are always taken from the server; checkYouTubeVideoIsAvailable
                        // later replaces them.
                        val videosArray = ArrayList<String>()
                        if (videos != null && videos.length() > 0) {
                            for (i in 0 until videos.length()) {
                                videosArray.add(videos.getString(i))
                            }
                        }
                        ad.videos = videosArray

                        val images = adJson.optJSONArray("images")
                        val imagesArray = ArrayList<String>()
                        if (images != null && images.length() > 0) {
                            for (i in 0 until images.length()) {
                                imagesArray.add(images.getString(i))
                            }
                        }
                        ad.images = if (newAdAvailable) newAd.images else imagesArray


                        // Image URLs sit at the top level of the response, not inside `ad`. They
                        // are appended to whatever `imageURLs` already holds, then the whole list
                        // is swapped for the draft's list when one exists.
                        val imageUrls = json.optJSONArray("imageUrls")
                        if (imageUrls != null && imageUrls.length() > 0) {
                            for (i in 0 until imageUrls.length()) {
                                imageURLs.add(imageUrls.optString(i))
                            }
                        }
                        if (newAdAvailable) {
                            imageURLs = newAd.imageURLs
                        }

                        val availableConditions = json.optJSONObject("availableConditions")
                        // A fresh map replaces the old one, so conditions from a previous load do
                        // not survive.
                        conditions = HashMap()
                        if (availableConditions != null) {
                            for (prop in iterate(availableConditions.keys())) {
                                conditions.put(
                                    prop,
                                    availableConditions.getString(prop))
                            }
                        }

                        val availableCurrencies = json.optJSONObject("availableCurrencies")
                        currencies = HashMap()
                        if (availableCurrencies != null) {
                            for (prop in iterate(availableCurrencies.keys())) {
                                currencies.put(
                                    prop,
                                    availableCurrencies.getString(prop))
                            }
                        }

                        // The view sections are filled only after every model field and lookup map
                        // is set, since they read them. Notes are set up only in create mode.
                        // checkUserRole then runs asynchronously and may hide the duration section
                        // afterwards.
                        view.setAvailableValuesCategory()
                        view.setAvailableValuesGeneral()
                        view.setAvailableValuesLocation()
                        view.setAvailableValuesReference()
                        view.setAvailableValuesMachineNo()
                        view.setAvailableValuesDuration()
                        if (listingId == null) {
                            view.setUpNotes()
                        }
                        checkUserRole()
                        view.hideProgressBar()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        view.hideProgressBar()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        view.hideProgressBar()
                    }
                } else {
                    view.hideProgressBar()
                }
            }

            // A transport failure only hides the progress bar; the form stays empty.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                view.hideProgressBar()
                println("Failed!")
            }
        })
    }

    /**
     * Copies every form field into both models, normalizes coordinates and category ids, then
     * sends `newAd` in create mode or `ad` in edit mode. The view's machine-type and description
     * setters run first, before the remaining fields are read from the bindings.
     */
    fun uploadEditedListing() {
        view.setMachineType()
        view.setDescription()

        ad.manufacturer = view.binding.general.manufacturer.text.toString()
        newAd.manufacturer = view.binding.general.manufacturer.text.toString()
        ad.model = view.binding.general.model.text.toString()
        newAd.model = view.binding.general.model.text.toString()
        ad.price = view.binding.general.price.text.toString()
        newAd.price = view.binding.general.price.text.toString()
        ad.priceVATNotIncluded = view.binding.general.VATNotIncluded.isChecked
        newAd.priceVATNotIncluded = view.binding.general.VATNotIncluded.isChecked
        ad.priceNegotiable = view.binding.general.priceTradeable.isChecked
        newAd.priceNegotiable = view.binding.general.priceTradeable.isChecked
        ad.machineNumber = view.binding.infos.machineNumber.text.toString()
        // Machine number and operating hours are also written into `ad.properties` under fixed
        // keys, in addition to their own fields; `newAd` gets only the fields.
        ad.properties!!.put("machine/vehicle number", view.binding.infos.machineNumber.text.toString())
        newAd.machineNumber = view.binding.infos.machineNumber.text.toString()
        ad.operatingHours = view.binding.infos.operatingHours.text.toString()
        ad.properties!!.put("operating hours", view.binding.infos.operatingHours.text.toString())
        newAd.operatingHours = view.binding.infos.operatingHours.text.toString()
        ad.model = view.binding.general.model.text.toString()
        newAd.model = view.binding.general.model.text.toString()
        ad.tradePrice = view.binding.infos.priceTrade.text.toString()
        newAd.tradePrice = view.binding.infos.priceTrade.text.toString()
        ad.tradePriceVATNotIncluded = view.binding.infos.VATNotIncludedTrade.isChecked
        newAd.tradePriceVATNotIncluded = view.binding.infos.VATNotIncludedTrade.isChecked
        ad.tradePriceNegotiable = view.binding.infos.priceTradeableTrade.isChecked
        newAd.tradePriceNegotiable = view.binding.infos.priceTradeableTrade.isChecked
        ad.internalId = view.binding.reference.referenceNo.text.toString()
        newAd.internalId = view.binding.reference.referenceNo.text.toString()

        ad.forRent = view.binding.duration.forRent.isChecked
        newAd.forRent = view.binding.duration.forRent.isChecked
        // The duration is the raw seek-bar progress, used directly as a number of months.
        ad.durationInMonths = view.binding.duration.seekBarDuration.progress.toLong()
        newAd.durationInMonths = view.binding.duration.seekBarDuration.progress.toLong()

        // Without location text, any stored coordinates are dropped as well.
        if (ad.location == null) {
            ad.latitude = null
            ad.longitude = null
        }
        // NaN left by optDouble during loading becomes null here.
        if (ad.latitude != null && ad.latitude!!.isNaN()) {
            ad.latitude = null
        }
        if (ad.longitude != null && ad.longitude!!.isNaN()) {
            ad.longitude = null
        }
        // The -1 "no category" marker from loading becomes null in both models.
        if (ad.category1Id != null && (ad.category1Id == -1L)) {
            ad.category1Id = null
            newAd.category1Id = null
        }
        if (ad.category2Id != null && (ad.category2Id == -1L)) {
            ad.category2Id = null
            newAd.category2Id = null
        }
        if (ad.category3Id != null && (ad.category3Id == -1L)) {
            ad.category3Id = null
            newAd.category3Id = null
        }
        if (ad.categoryLeafId != null && (ad.categoryLeafId == -1L)) {
            ad.categoryLeafId = null
            newAd.categoryLeafId = null
        }
        // The leaf is recomputed as the deepest non-null category, overriding the leaf handled
        // just above. Example: category1Id 5, category2Id 17 and category3Id null give leaf 17;
        // all null gives a null leaf. `newAd`'s leaf is taken from `ad`'s ids.
        if (ad.category3Id != null && (ad.category3Id != -1L)) {
            ad.categoryLeafId = ad.category3Id
            newAd.categoryLeafId = ad.category3Id
        } else if (ad.category2Id != null && (ad.category2Id != -1L)) {
            ad.categoryLeafId = ad.category2Id
            newAd.categoryLeafId = ad.category2Id
        } else {
            ad.categoryLeafId = ad.category1Id
            newAd.categoryLeafId = ad.category1Id
        }
        // Every callback branch below hides this progress bar again.
        view.showProgressBar()
        val call: Call<ResponseBody>?

        if (listingId == null) {
            call = MachineseekerApplication.legacyApi
                .pushNewListing(newAd)
        } else {
            call = MachineseekerApplication.legacyApi.editListing(ad)
        }

        call!!.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        val responseString = response.body()!!.string()
                        val json = JSONObject(responseString)
                        val success = json.optBoolean("success")
                        // The outcome depends on the body's `success` flag, not only on the HTTP
                        // status; a missing flag reads as false. The dialog cannot be cancelled,
                        // so the activity finishes only through OK.
                        if (success) {
                            AlertDialog.Builder(context)
                                .setTitle(R.string.edit_listing_title)
                                .setMessage(if (listingId == null) R.string.create_listing_message else R.string.edit_listing_message)
                                .setPositiveButton(
                                    android.R.string.ok
                                ) { dialog, which -> view.finishActivity() }
                                .setCancelable(false).show()
                            view.hideProgressBar()
                        } else {//show error alertDialog
                            Utils.showErrorDialog(
                                context,
                                context.getString(R.string.error_general_title),
                                context.getString(R.string.error_edit_listing_message)
                            )
                            view.hideProgressBar()
                        }
                    } catch (e: IOException) {
                        view.hideProgressBar()
                        e.printStackTrace()
                        Utils.showErrorDialog(
                            context,
                            context.getString(R.string.error_general_title),
                            context.getString(R.string.error_edit_listing_message)
                        )
                    } catch (e: JSONException) {
                        view.hideProgressBar()
                        e.printStackTrace()
                        Utils.showErrorDialog(
                            context,
                            context.getString(R.string.error_general_title),
                            context.getString(R.string.error_edit_listing_message)
                        )
                    }
                } else {
                    view.hideProgressBar()
                    Utils.showErrorDialog(
                        context,
                        context.getString(R.string.error_general_title),
                        context.getString(R.string.error_edit_listing_message)
                    )
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                println("Failed!")
                view.hideProgressBar()
                Utils.showErrorDialog(
                    context,
                    context.getString(R.string.error_general_title),
                    context.getString(R.string.error_edit_listing_message)
                )
            }
        })
    }

    /**
     * Gates saving on the user's quota. Upload starts only when adLimit minus activeAds is above
     * zero: adLimit 10 with activeAds 9 proceeds, while 10 and 10 shows the quota dialog. Missing
     * keys read as 0, so an empty object also blocks saving. The progress bar shown here stays up
     * into uploadEditedListing, which shows it again.
     */
    fun checkUserQuota() {
        view.showProgressBar()
        val call = MachineseekerApplication.legacyApi.statistics()
        if (call != null) {
            call.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            val responseString: String? = response.body()!!.string()
                            val json = JSONObject(responseString)

                            if ((json.optInt("adLimit") - json.optInt("activeAds")) > 0) {
                                uploadEditedListing()
                            } else {
                                Utils.showErrorDialog(
                                    context,
                                    context.getString(R.string.error_general_title),
                                    context.getString(R.string.error_create_listing_quota_message)
                                )
                                view.hideProgressBar()
                            }
                        } catch (e: IOException) {
                            view.hideProgressBar()
                            e.printStackTrace()
                            Utils.showErrorDialog(
                                context,
                                context.getString(R.string.error_general_title),
                                context.getString(R.string.error_edit_listing_message)
                            )
                        } catch (e: JSONException) {
                            view.hideProgressBar()
                            e.printStackTrace()
                            Utils.showErrorDialog(
                                context,
                                context.getString(R.string.error_general_title),
                                context.getString(R.string.error_edit_listing_message)
                            )
                        }
                    } else {
                        view.hideProgressBar()
                        Utils.showErrorDialog(
                            context,
                            context.getString(R.string.error_general_title),
                            context.getString(R.string.error_edit_listing_message)
                        )
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    println("Failed!")
                    view.hideProgressBar()
                    Utils.showErrorDialog(
                        context,
                        context.getString(R.string.error_general_title),
                        context.getString(R.string.error_edit_listing_message)
                    )
                }
            })
        }
    }

    /**
     * Hides the duration section when the profile's clientType is exactly "abverkauf". Any failure
     * or other value leaves the section visible, and errors are only logged.
     */
    fun checkUserRole() {
        val call = MachineseekerApplication.legacyApi.userProfile()
        if (call != null) {
            call.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            val responseString: String? = response.body()!!.string()
                            val json = JSONObject(responseString)
                           if (json.optString("clientType")=="abverkauf") {
                                view.hideDurationView()
                           }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    println("Error - /user/profile - get client type")
                }
            })
        }
    }

    /**
     * Callbacks the presenter invokes. Since the presenter holds the concrete activity, it also
     * relies on members outside this interface, such as `binding`.
     */
    interface View {
        fun hideProgressBar()
        fun finishActivity()
        fun setAvailableValuesCategory()
        fun setAvailableValuesGeneral()
        fun setAvailableValuesLocation()
        fun setAvailableValuesReference()
        fun setAvailableValuesMachineNo()
        fun setAvailableValuesDuration()
        fun setMapMarkerOR(latLng: LatLng, zoom: Float?)
        fun setUpNotes()
        fun setMachineType()
        fun setDescription()
        fun showProgressBar()
        fun hideDurationView()
    }


    /**
     * First step of the load chain. The listing is loaded after any HTTP response, even a non-2xx
     * one that leaves `categories` null. A transport failure stops the chain and only hides the
     * progress bar.
     */
    fun getCategories() {
        val call = MachineseekerApplication.legacyApi.getCategories()
        call.enqueue(object : Callback<List<Category>> {
            override fun onResponse(
                call: Call<List<Category>>,
                response: Response<List<Category>>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    categories = response.body()
                }
                getEditListingForID()
            }

            override fun onFailure(call: Call<List<Category>>, t: Throwable) {
                Timber.e(t, "onFailure")
                view.hideProgressBar()
            }
        })
    }

    /**
     * Returns the index of the first currency value equal to `currency`, counted in HashMap
     * iteration order. An unknown currency returns `currencies.size`: with values iterating as
     * EUR, USD, "USD" gives 1 and "GBP" gives 2.
     */
    fun getCurrencyPos(currency: String): Int {
        var count = 0
        for (value in currencies.values) {
            if (value == currency) {
                break
            }
            count++
        }
        return count
    }

    /**
     * Uses the video's default thumbnail as an availability probe and loads it into the thumbnail
     * view. On error both models' video lists are cleared. On success each list is replaced by one
     * id parsed from the video text field at callback time, not from `videoId`.
     */
    fun checkYouTubeVideoIsAvailable(videoId: String) {
        val imageView = view.binding.reference.youtubeThumb
        val urlVideo = "https://img.youtube.com/vi/$videoId/default.jpg"
        val loader = SingletonImageLoader.get(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(urlVideo)
            .target(imageView)
            .listener(object : ImageRequest.Listener {
                override fun onCancel(request: ImageRequest) {}
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    ad.videos = ArrayList()
                    newAd.videos = ArrayList()
                }

                override fun onStart(request: ImageRequest) {}
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    ad.videos = ArrayList()
                    ad.addVideo(getVideoIdFromUrl(view.binding.reference.youtubeVideo.text.toString()))

                    newAd.videos = ArrayList()
                    newAd.addVideo(getVideoIdFromUrl(view.binding.reference.youtubeVideo.text.toString()))
                }
            }).build()
        loader.enqueue(request)
    }

    fun getVideoIdFromUrl(ytUrl: String): String? {
        var videoId: String? = ""
        val expression =
            "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$"
        val input: CharSequence = ytUrl
        val pattern = Pattern.compile(
            expression,
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(input)
        videoId = if (matcher.matches()) {
            matcher.group(1)
        } else {
            ytUrl
        }
        return videoId
    }

    /**
     * Translates a displayed condition label back to its key and stores it in both models and in
     * `ad.properties`. An unknown label stores null in all three.
     */
    fun setConditions(condition: String) {
        ad.condition = getKeyByValue(
            conditions, condition
        )
        newAd.condition = getKeyByValue(
            conditions, condition
        )
        ad.properties!!.put("condition", getKeyByValue(conditions, condition))
    }

    companion object {
        /**
         * Linear scan returning the key of the first entry whose value equals `value`, in the
         * map's iteration order; with duplicate values, whichever entry iterates first wins, and
         * no match gives null.
         */
        private fun <T, E> getKeyByValue(map: Map<T, E>, value: E): T? {
            for (entry in map.entries) {
                val key = entry.key
                if (value == entry.value) {
                    return key
                }
            }
            return null
        }
    }
}

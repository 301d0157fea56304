/*
 * Holds the state for creating or editing one listing and fills it from two backend requests that
 * are chained and started when the model is constructed. The categories request runs first, and
 * its response callback then requests the editable ad: a blank one when listingId is null,
 * otherwise the one for that id. The second response's "ad" object is copied field by field into
 * ad, and its availableConditions and availableCurrencies maps replace conditions and currencies.
 * setCondition turns a display value back into its key through conditions, so it depends on that
 * second response having been parsed.
 */
package de.galtator.app.mylistings.create

import androidx.lifecycle.ViewModel
import de.galtator.app.MachineseekerApplication
import de.galtator.app.categories.Category
import de.galtator.app.mylistings.model.EditableAd
import de.galtator.app.mylistings.model.NewAd
import java.io.IOException
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Model for creating ad.
 */

class ListingCreateModel(var listingId: Long?) : ViewModel() {

    // Variables

    var ad: EditableAd = EditableAd()
    /**
     * Kept apart from ad; in this class only setCondition writes to it.
     */
    var newAd: NewAd = NewAd()

    /**
     * Stays null until a successful categories response with a body arrives; an error or a failed
     * request leaves it unchanged.
     */
    var categories: List<Category>? = null
    var categoriesSub1: List<Category>? = null
    var categoriesSub2: List<Category>? = null
    /**
     * Maps a condition key to its display value and is replaced by a new map on each parse, so a
     * reference taken earlier does not see later data.
     */
    var conditions: HashMap<String, String> = HashMap()
    var currencies: HashMap<String, String> = HashMap()

    // Initialization

    init {
        // The only entry point of the loading chain; nothing here repeats it.
        loadCategories()
    }

    private fun loadCategories() {
        // legacyApi is force-unwrapped, so constructing the model before it is set throws a
        // NullPointerException.
        val call = MachineseekerApplication.legacyApi!!.getCategories()
        call.enqueue(object : Callback<List<Category>?> {
            override fun onResponse(call: Call<List<Category>?>, response: Response<List<Category>?>) {
                // The listing is still requested after an unsuccessful or empty response; only
                // categories is skipped.
                if (response.isSuccessful && response.body() != null) {
                    categories = response.body()
                }

                // Categories loaded, now load the listing
                getListingForId()
            }

            // The listing request is never made on this path, so ad keeps its default values.
            override fun onFailure(call: Call<List<Category>?>, t: Throwable) {
                Timber.e(t, "onFailure")
            }
        })
    }


    // Backend communication

    private fun getListingForId() {
        // A null listingId selects the blank new-ad request; the !! below is safe only because
        // this branch checks for null first.
        val call = if (listingId == null) {
            MachineseekerApplication.legacyApi?.getNewEditAd()
        } else {
            MachineseekerApplication.legacyApi?.getEditAd(listingId!!)
        }

        // Throws if legacyApi is null, because both branches above use a safe call.
        call!!.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful && response.body() != null) {
                    try {
                        // string() consumes the body; a read error ends up in the IOException
                        // handler below.
                        val responseJson = JSONObject(response.body()!!.string())

                        // Add parameters to editable ad
                        val adJson = responseJson.getJSONObject("ad")
                        // optLong without a default yields 0 when id is absent.
                        ad.id = adJson.optLong("id")
                        // -1 marks a category level that is absent or not numeric, here and on the
                        // next three lines.
                        ad.category1Id = adJson.optLong("category1Id", -1)
                        ad.category2Id = adJson.optLong("category2Id", -1)
                        ad.category3Id = adJson.optLong("category3Id", -1)
                        ad.categoryLeafId = adJson.optLong("categoryLeafId", -1)
                        ad.yearOfManufacture = adJson.optStringOrNull("yearOfManufacture")
                        ad.machineNumber = adJson.optStringOrNull("machineNumber")
                        ad.operatingHours = adJson.optStringOrNull("operatingHours")
                        ad.condition = adJson.optStringOrNull("condition")
                        ad.manufacturer = adJson.optStringOrNull("manufacturer")
                        ad.model = adJson.optStringOrNull("model")
                        ad.price = adJson.optStringOrNull("price")
                        ad.priceCurrency = adJson.optStringOrNull("priceCurrency")
                        ad.priceNegotiable = adJson.optBoolean("priceNegotiable")
                        ad.priceVATNotIncluded = adJson.optBoolean("priceVATNotIncluded")
                        ad.tradePrice = adJson.optStringOrNull("tradePrice")
                        ad.tradePriceCurrency = adJson.optStringOrNull("tradePriceCurrency")
                        ad.tradePriceNegotiable = adJson.optBoolean("tradePriceNegotiable")
                        ad.tradePriceVATNotIncluded = adJson.optBoolean("tradePriceVATNotIncluded")
                        ad.location = adJson.optStringOrNull("location")
                        // optDouble yields NaN when the coordinate is absent or not numeric.
                        ad.latitude = adJson.optDouble("latitude")
                        ad.longitude = adJson.optDouble("longitude")
                        ad.countryIso2 = adJson.optStringOrNull("countryIso2")
                        ad.ort = adJson.optStringOrNull("ort")
                        ad.forRent = adJson.optBoolean("forRent")
                        // A listing without a duration defaults to 12 months.
                        ad.durationInMonths = adJson.optLong("durationInMonths", 12)
                        ad.internalId = adJson.optStringOrNull("internalId")

                        // Copies every language entry; when description is absent, the map holds
                        // one empty entry for the device language, for example "de" to "".
                        val contains = HashMap<String, String>()
                        val description = adJson.optJSONObject("description")
                        if (description != null) {
                            for (key in description.keys()!!) {
                                contains[key] = description.getString(key)
                            }
                        } else {
                            contains[Locale.getDefault().language] = ""
                        }

                        ad.description = contains


                        // Uses the same rule as description, iterating the keys through the
                        // iterate helper.
                        ad.machineType = adJson.optJSONObject("machineType").let {
                            val map = HashMap<String, String>()
                            if (it != null) {
                                val iterator = it.keys()
                                for (key in iterator.iterate()) {
                                    map[key] = it.getString(key)
                                }
                            } else {
                                map[Locale.getDefault().language] = ""
                            }
                            map
                        }

                        // Get videos
                        ad.videos = adJson.optJSONArray("videos").let {
                            // Yields an empty list when videos is missing or empty, never null.
                            val list = ArrayList<String>()
                            if (it != null && it.length() > 0) {
                                for (i in 0 until it.length()) {
                                    list.add(it.getString(i))
                                }
                            }
                            list
                        }

                        // Get images
                        ad.images = adJson.optJSONArray("images").let {
                            val list = ArrayList<String>()
                            if (it != null && it.length() > 0) {
                                for (i in 0 until it.length()) {
                                    list.add(it.getString(i))
                                }
                            }
                            return@let list
                        }

                        // End parsing ad json and start parsing additional data
                        val availableConditions = responseJson.optJSONObject("availableConditions")
                        // Cleared before filling, so a response without availableConditions leaves
                        // an empty map and setCondition then stores null.
                        conditions = HashMap()
                        if (availableConditions != null) {
                            for (key in availableConditions.keys()!!) {
                                conditions[key] = availableConditions.getString(key)
                            }
                        }

                        val availableCurrencies = responseJson.optJSONObject("availableCurrencies")
                        currencies = HashMap()
                        if (availableCurrencies != null) {
                            for (key in availableCurrencies.keys()!!) {
                                currencies[key] = availableCurrencies.getString(key)
                            }
                        }
                    } catch (e: IOException) {
                        // Fields assigned before the error stay set, so ad can be partly updated
                        // while conditions and currencies keep their older values.
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                // Only logged; no state changes and no retry.
                println("Failed loading editable listing for id.")
            }
        })
    }

    // Utils

    private fun <T> Iterator<T>.iterate(): Iterable<T> {
        // Wraps the iterator itself, so the Iterable can be iterated only once; a second loop sees
        // it already exhausted.
        return object : Iterable<T> {
            override fun iterator() = this@iterate
        }
    }


    private fun JSONObject.optStringOrNull(key: String): String? {
        // isNull is true for a missing key and for JSON null; otherwise optString returns the
        // value as text, so a number 2015 becomes "2015".
        return if (isNull(key)) null else optString(key)
    }

    fun setCondition(condition: String) {
        // With conditions {"used" to "Used"}, setCondition("Used") stores "used"; an unknown value
        // stores null.
        newAd.condition = getKeyByValue(conditions, condition)
    }

    private fun <T, E> getKeyByValue(map: Map<T, E>, value: E): T? {
        // Linear scan in HashMap order, so when two keys share a value, either one may be
        // returned.
        for ((key, value1) in map) {
            if (value == value1) {
                return key
            }
        }
        return null
    }

}

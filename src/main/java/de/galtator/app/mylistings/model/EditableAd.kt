package de.galtator.app.mylistings.model

/**
 * A listing as the edit and create screens fill it from the server's "ad" object and send it back
 * with POST app/listing. Category ids use -1 for none; missing coordinates are NaN until the upload
 * turns them into null.
 */
class EditableAd {
    var id: Long? = null
    var inseratType: String? = "standard"
    var category1Id: Long? = -1L
    var category2Id: Long? = -1L
    var category3Id: Long? = -1L
    var categoryLeafId: Long? = -1L
    var machineType: HashMap<String, String> = HashMap()
    var description: HashMap<String, String> = HashMap()
    var manufacturer: String? = null
    var model: String? = null
    var price: String? = null
    var priceCurrency: String? = null
    var yearOfManufacture: String? = null
    var machineNumber: String? = null
    var operatingHours: String? = null
    var condition: String? = null
    var priceNegotiable: Boolean = false
    var priceVATNotIncluded: Boolean = false
    var tradePrice: String? = null
    var tradePriceCurrency: String? = null
    var tradePriceNegotiable: Boolean = false
    var tradePriceVATNotIncluded: Boolean = false
    var forRent: Boolean = false
    var durationInMonths: Long = 12L
    var internalId: String? = null
    var location: String? = null
    var latitude: Double? = Double.NaN
    var longitude: Double? = Double.NaN
    var countryIso2: String? = null
    var ort: String? = null
    var images: ArrayList<String> = ArrayList()
    var videos: ArrayList<String> = ArrayList()
    var properties: HashMap<String, Any?>? = HashMap()
    val docs: ArrayList<String> = ArrayList()

    /** Adds a YouTube video id; a link without one (null) adds nothing. */
    fun addVideo(video: String?) {
        video?.let { videos.add(it) }
    }
}

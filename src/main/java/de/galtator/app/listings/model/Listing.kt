/*
 * Holds one machine listing as a mutable Parcelable domain object and converts it between three
 * other forms: the network model (via the companion's asDomainModel), the stored DbListing (via
 * toDbListing and the secondary constructor), and a horizontal card model for lists. Besides
 * carrying fields, it derives display values from them: a title, price text, price-row segments
 * with remaining auction time, and location strings for search highlights, the detail screen and
 * the seller block. Visibility and click-out status are computed from fields on each read rather
 * than stored, so they always follow the current vars.
 */
package de.galtator.app.listings.model

import android.os.LocaleList
import android.os.Parcelable
import android.text.TextUtils
import de.galtator.api.model.listing.DbListing
import de.galtator.app.R
import de.galtator.app.listings.model.ListingAuctionDetailsNew.Companion.asDomainModel
import de.galtator.app.listings.model.ListingDocument.Companion.toDbListingDocument
import de.galtator.app.listings.model.ListingDocument.Companion.toListingDocument
import de.galtator.app.listings.model.ListingImageNew.Companion.toListingImageNew
import de.galtator.app.listings.model.ListingPriceNew.Companion.toListingPriceNew
import de.galtator.app.listings.model.ListingPropertyNew.Companion.asDomainModel
import de.galtator.app.listings.model.ListingSeller.Companion.asDomainModel
import de.galtator.app.listings.model.MachineLocation.Companion.toDbMachineLocation
import de.galtator.app.listings.model.MachineLocation.Companion.toMachineLocation
import de.galtator.app.utils.extensions.formatAsPrice
import de.galtator.common.ListingType
import de.galtator.core.ui.components.listingcard.ListingCardType
import de.galtator.core.ui.model.HorizontalListingCardModel
import de.galtator.core.ui.utils.UiText
import de.galtator.network.api.model.listing.NetworkListing
import kotlinx.parcelize.Parcelize
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * Every constructor parameter has a default, so Listing() is valid with empty strings, empty lists
 * and default nested objects; lastFetch defaults to the moment the instance is built.
 */
@Parcelize
data class Listing(

    var id: Long = 0L,
    var categoryId: Long? = null,
    var machineType: String = "",

    var manufacturer: String = "",
    var model: String = "",

    var description: String? = null,
    var fallbackDescription: String? = null,
    var url: String = "",

    var price: ListingPriceNew = ListingPriceNew(),
    var yearOfManufacture: String? = null,
    var typeOfOffer: String? = null,
    var machineLocation: MachineLocation = MachineLocation(),
    var condition: String? = null,
    var listingType: ListingType? = null,
    var lastUpdate: Long? = null,
    var viewCount: Int? = null,
    var images: List<ListingImageNew> = listOf(),
    var videos: List<String> = listOf(),
    var seller: ListingSeller = ListingSeller(),

    var isOwnListing: Boolean = false,

    var paused: Boolean = false,
    var visible: Boolean = true,
    var blocked: Boolean = false,
    var deleted: Boolean = false,

    var auctionDetails: ListingAuctionDetailsNew? = null,
    var listingProperties: List<ListingPropertyNew> = listOf(),

    var referenceNumber: String? = null,

    /** Time in milliseconds of the last fetch of this listing. */
    var lastFetch: Long = System.currentTimeMillis(),

    /** When viewing via first-look token, this holds the token string. */
    var firstLookToken: String? = null,

    var documents: List<ListingDocument> = listOf(),

    ) : Parcelable {

    /** True if a first-look token is set. */
    val isFirstLook: Boolean get() = firstLookToken != null

    /**
     * lastUpdate is read as Unix seconds and multiplied by 1000 for Date, so 1_700_000_000 becomes
     * 1_700_000_000_000 ms; null or zero gives an empty string instead of a date.
     */
    fun getLastUpdateAsText(): String {
        val timeStamp = lastUpdate ?: return ""
        if (timeStamp == 0L) return ""

        // Uses the first entry of the user's locale preference list, so the medium date style
        // follows that language's conventions.
        val currentLocale = LocaleList.getDefault()[0]

        val formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM, currentLocale)
            .format(Date(timeStamp * 1000))

        return formattedDate
    }

    /**
     * For AUCTION listings with both start and current price set, the larger of the two is shown
     * in EUR; any other type, or an auction missing either price, uses the regular price
     * formatting.
     */
    fun getPriceAsText(): String {
        var priceString = if (listingType == ListingType.AUCTION) {
            if (auctionDetails?.startPrice == null || auctionDetails?.currentPrice == null) {
                price.getPriceFormatted()
            } else {
                // Both prices are non-null on this branch, e.g. start 1000 and current 1250 yields
                // 1250 formatted as EUR.
                max(
                    auctionDetails?.startPrice ?: 0F, auctionDetails?.currentPrice ?: 0F
                ).formatAsPrice("EUR")
            }
        } else {
            price.getPriceFormatted()
        }
        if (!TextUtils.isEmpty(priceString)) {
            priceString = priceString
        } else {
            priceString = ""
        }
        return priceString
    }

    /**
     * An owner or a first-look viewer still sees the listing when visible is false.
     */
    val effectivelyVisible: Boolean
        get() = visible || isOwnListing || isFirstLook


    /**
     * Joins only the non-empty parts with one space, e.g. manufacturer "X" and empty model gives
     * "X", both empty gives "".
     */
    val title: String
        get() {
            return if (TextUtils.isEmpty(manufacturer) && TextUtils.isEmpty(model)) {
                ""
            } else if (TextUtils.isEmpty(manufacturer)) {
                model
            } else if (TextUtils.isEmpty(model)) {
                manufacturer
            } else {
                "$manufacturer $model"
            }
        }

    /**
     * Returns the VGA URL of the first image, or null when there are no images.
     */
    val firstImage: String?
        get() {
            if (images.isNotEmpty()) {
                return images[0].vga
            }
            return null
        }

    /**
     * Returns structured UiText segments for the price row.
     *
     * - **Auction ClickOut:** "–" + begin/end/over text and the remaining time if any.
     * - **Everything else:** the price [addition].
     */
    fun additionalPriceInfo(): ArrayList<UiText> {
        val list = arrayListOf<UiText>()
        when {
            // Only click-out auctions with at least one date reach this branch; isBuyNowClickOut
            // (both dates null) falls to the else branch and shows the price addition.
            listingType == ListingType.AUCTION_CLICK_OUT && !isBuyNowClickOut -> {
                val (startDate, endDate) = auctionDetails?.startDate to auctionDetails?.endDate
                // If exactly one of the two dates is set, the price row gets no segments at all.
                if (startDate == null || endDate == null) return list

                // Start/end are Unix timestamps in seconds.
                val nowSeconds = System.currentTimeMillis() / 1000
                // Start is checked before end, so a future start always shows "begins in"; e.g.
                // now 1000 and start 4600 gives 3600 seconds, which formats as one hour.
                when {
                    startDate > nowSeconds -> {
                        list += UiText.DynamicString("–")
                        list += UiText.StringResourceUiTextArgs(R.string.auction_begins_in)
                        list += formatRemainingTime(startDate - nowSeconds)
                    }
                    endDate > nowSeconds -> {
                        list += UiText.DynamicString("–")
                        list += UiText.StringResourceUiTextArgs(R.string.auction_ends_in)
                        list += formatRemainingTime(endDate - nowSeconds)
                    }
                    else -> {
                        // Both dates lie in the past or equal now, so only the over text is shown
                        // without a time.
                        list += UiText.DynamicString("–")
                        list += UiText.StringResourceUiTextArgs(R.string.auction_over)
                    }
                }
                return list
            }

            else -> {
                // Every non-click-out listing, and every buy-now click-out, gets exactly one
                // segment holding the price addition.
                list += UiText.DynamicString(price.addition)
                return list
            }
        }
    }

    /**
     * Integer division truncates, so 3599 seconds is 0 hours and uses
     * R.string.weniger_als_eine_stunde; 1 to 48 hours use the hour plural, and beyond that days =
     * hours / 24, so 49 hours shows 2 days.
     */
    private fun formatRemainingTime(remainingSeconds: Long): UiText {
        val hours = remainingSeconds / 60L / 60L
        val days = hours / 24
        return when {
            hours == 0L -> UiText.StringResource(R.string.weniger_als_eine_stunde)
            hours <= 48   -> UiText.PluralResource(R.plurals.stunden, hours.toInt(), hours)
            else -> UiText.PluralResource(R.plurals.tage, days.toInt(), days)
        }
    }


    /**
     * Auction ClickOut listing without start and end date.
     */
    val isBuyNowClickOut: Boolean
        get() = listingType == ListingType.AUCTION_CLICK_OUT && auctionDetails?.startDate == null && auctionDetails?.endDate == null

    /**
     * Returns (placeLine, countryIso) used for free-form search highlights in cards.
     * - Auctions and Buy Now: federal state (fallback to country name) + machine region ISO
     * - Others: city (fallback to country name, then seller city) + machine region ISO,
     *   or seller ISO when neither city nor country is known
     */
    fun highlightLocation(): Pair<String, String> {
        // Convert ISO country code to human-readable label
        val countryLabel = machineLocation.countryIso?.let {
            // displayCountry gives the region's name in the default language, e.g. region "DE"
            // with language "en" yields "Germany".
            Locale.Builder()
                .setLanguage(Locale.getDefault().language)
                .setRegion(it)
                .build()
                .displayCountry
        }

        // A null listingType is handled by the else branch like a standard listing.
        return when (listingType) {
            ListingType.AUCTION, ListingType.BUY_NOW -> {
                // Federal state is preferred; the translated country name is used only when no
                // state is known, and an empty string when neither is.
                val region = machineLocation.federalState ?: countryLabel ?: ""
                val iso = machineLocation.countryIso ?: ""
                region to iso
            }

            else -> {
                val city = machineLocation.city ?: countryLabel
                // The seller's ISO is used only when the machine has neither city nor a country
                // code, which is also the case where the place text may come from seller.city.
                val iso = if (machineLocation.city == null && countryLabel == null) {
                    seller.countryIso ?: ""
                } else {
                    machineLocation.countryIso ?: ""
                }
                (city ?: seller.city ?: "") to iso
            }
        }
    }

    /**
     * Location text for detail screen: prefers machine location string if present (unless seller is dating/dunning),
     * otherwise falls back to city + ISO country (mapped to a readable country name in the provided language).
     */
    fun detailLocationText(language: String = Locale.getDefault().language): String? {
        // A free-text machine location wins and returns immediately, unless the seller is flagged
        // isDating or isDunning, in which case it is ignored.
        machineLocation.location
            ?.takeUnless { seller.isDating || seller.isDunning }
            ?.let { return it }

        val countryLabel = machineLocation.countryIso?.let {
            Locale.Builder()
                .setLanguage(language)
                .setRegion(it)
                .build().displayCountry
        }

        // Both parts are required, e.g. city "Berlin", ISO "DE" and language "de" give "Berlin,
        // Deutschland"; a missing city or country code gives null.
        return if (machineLocation.city != null && countryLabel != null) {
            "${machineLocation.city}, $countryLabel"
        } else null
    }

    /**
     * Location string for seller.
     */
    fun sellerLocationText(): String {
        // runCatching turns a locale-building failure for the seller's ISO code into a null
        // country name instead of an exception.
        val countryLocale = seller.countryIso?.let {
            runCatching {
                Locale.Builder()
                    .setLanguage(Locale.getDefault().language)
                    .setRegion(it)
                    .build()
                    .displayCountry
            }.getOrNull()
        }

        val streetPart = seller.street?.let { "$it, " } ?: ""
        // Separators stay even when parts are empty, e.g. street "Main 1", zip "12345", city
        // "Town", country "Germany" gives "Main 1, 12345 Town, Germany", while a seller with no
        // data gives " , ".
        return "$streetPart${seller.zipCode.orEmpty()} ${seller.city.orEmpty()}, ${countryLocale.orEmpty()}"
    }

    /**
     * Arguments are passed positionally, so their order must match DbListing's constructor
     * parameter order; nested objects are converted through their own mappers.
     */
    fun toDbListing(): DbListing {
        return DbListing(
            id,
            categoryId,
            machineType,
            manufacturer,
            model,
            description,
            fallbackDescription,
            url,
            price.toDbListingPrice(),
            yearOfManufacture,
            typeOfOffer,
            machineLocation.toDbMachineLocation(),
            condition,
            listingType,
            lastUpdate,
            viewCount,
            images.map { it.toDbListingImage() },
            videos,
            seller.toDbListingSeller(),
            isOwnListing,
            paused,
            visible,
            blocked,
            deleted,
            auctionDetails?.toDbListingAuctionDetails(),
            listingProperties.map { it.toDbListingProperties() },
            referenceNumber,
            lastFetch,
            firstLookToken,
            documents.map { it.toDbListingDocument() },
        )
    }

    /**
     * lastFetch, firstLookToken and documents are taken from the stored listing.
     */
    constructor(listing: DbListing) : this(
        listing.id,
        listing.categoryId,
        listing.machineType,
        listing.manufacturer,
        listing.model,
        listing.description,
        listing.fallbackDescription,
        listing.url,
        ListingPriceNew(listing.price),
        listing.yearOfManufacture,
        listing.typeOfOffer,
        listing.machineLocation.toMachineLocation(),
        listing.condition,
        listing.listingType,
        listing.lastUpdate,
        listing.viewCount,
        listing.images.map { ListingImageNew(it) },
        listing.videos,
        ListingSeller(listing.seller),
        listing.isOwnListing,
        listing.paused,
        listing.visible,
        listing.blocked,
        listing.deleted,
        listing.auctionDetails?.let { ListingAuctionDetailsNew(it) },
        listing.listingProperties.map { ListingPropertyNew(it) },
        listing.referenceNumber,
        listing.lastFetch,
        listing.firstLookToken,
        listing.documents.map { ListingDocument(it.fileName, it.extension, it.url) },
    )

    /**
     * Holds the conversion extensions from the network model and to the card model.
     */
    companion object {
        // Missing network strings become "", and missing price, location and seller become default
        // instances; deleted, lastFetch and firstLookToken are not taken from the network object,
        // so they keep their defaults (false, now, null).
        fun NetworkListing.asDomainModel(): Listing {
            val imageList = this.images.map { it.toListingImageNew() }
            val videoList = this.videos.map { it }
            val propertyList = this.properties.map { it.asDomainModel() }
            // A listing without a network price gets an empty default price object rather than
            // null.
            val price = this.price?.let { it.toListingPriceNew() } ?: ListingPriceNew()

            val machineLocation =
                this.machineLocation?.let { it.toMachineLocation() }
                    ?: MachineLocation()

            val seller = this.seller?.let { it.asDomainModel() } ?: ListingSeller()
            val documentList = this.documents.map { it.toListingDocument() }
            val auctionDetails = this.auctionDetails?.let { it.asDomainModel() }
            return Listing(
                id = this.id,
                categoryId = this.categoryId,
                machineType = this.machineType ?: "",
                manufacturer = this.manufacturer ?: "",
                model = this.model ?: "",
                description = this.description,
                fallbackDescription = this.fallbackDescription,
                url = this.url ?: "",
                price = price,
                yearOfManufacture = yearOfManufacture?.toString(),
                typeOfOffer = this.typeOfOffer,
                machineLocation = machineLocation,
                condition = this.condition,
                listingType = ListingType.fromString(this.inseratType),
                lastUpdate = this.lastUpdate,
                viewCount = viewCount,
                images = imageList,
                videos = videoList,
                seller = seller,
                isOwnListing = isOwnListing,
                paused = this.paused,
                visible = this.visible,
                blocked = this.blocked,
                auctionDetails = auctionDetails,
                listingProperties = propertyList,
                referenceNumber = referenceNumber,
                documents = documentList,
            )
        }

        // Builds the list-card model; the image matches firstImage and the title and price come
        // from this listing's derived values.
        fun Listing.toHorizontalListingCardModel(): HorizontalListingCardModel =
            HorizontalListingCardModel(
                id = this.id,
                listingType = when (listingType) {
                    // A null listingType is shown as a standard card.
                    null, ListingType.STANDARD -> ListingCardType.Standard
                    ListingType.BUY_NOW -> ListingCardType.ClickOutBuyNow
                    ListingType.AUCTION -> {
                        // Missing auction dates are passed as 0L rather than null.
                        ListingCardType.MsAuction(
                            start = auctionDetails?.startDate ?: 0L,
                            end = auctionDetails?.endDate ?: 0L,
                        )
                    }

                    // A click-out auction with no dates is shown with the same buy-now card as
                    // BUY_NOW; otherwise it gets the click-out auction card with its start and
                    // end.
                    ListingType.AUCTION_CLICK_OUT -> when {
                        isBuyNowClickOut -> ListingCardType.ClickOutBuyNow
                        else -> {
                            ListingCardType.ClickOutAuction(
                                start = auctionDetails?.startDate ?: 0L,
                                end = auctionDetails?.endDate ?: 0L,
                            )
                        }
                    }
                },
                imageUrl = images.firstOrNull()?.vga,
                machineType = machineType,
                title = title,
                formattedPrice = price.getPriceFormatted(),
            )

    }
}

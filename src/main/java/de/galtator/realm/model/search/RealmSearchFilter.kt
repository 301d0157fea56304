/*
 * Persists a search filter as a Realm embedded object and converts it to and from the API-level
 * DbSearchFilter. The secondary constructor copies each field of a DbSearchFilter, turning its
 * sets into RealmSets and its properties into RealmSearchFilterProperty entries. toDbSearchFilter
 * reverses this into standard Kotlin collections. getHashString condenses the stored values into
 * one MD5 string.
 */
package de.galtator.realm.model.search

import de.galtator.app.search.model.md5
import de.galtator.api.model.search.DbSearchFilter
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.realmSetOf
import io.realm.kotlin.ext.toRealmSet
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmSet

/**
 * Realm needs this no-argument constructor to build instances; the field defaults below then
 * describe an empty filter.
 */
class RealmSearchFilter() : EmbeddedRealmObject {

    /**
     * The primary constructor and the field initializers run before this body, so every assignment
     * here overwrites a default.
     */
    constructor(filter: DbSearchFilter) : this() {
        this.searchWord = filter.searchWord
        this.selectedCategoryIds = filter.selectedCategoryIds.toRealmSet()
        this.priceFrom = filter.priceFrom
        this.priceTo = filter.priceTo
        this.withPrice = filter.withPrice
        this.manufacturedFrom = filter.manufacturedFrom
        this.manufacturedTo = filter.manufacturedTo
        this.longitude = filter.longitude
        this.latitude = filter.latitude
        this.distance = filter.distance
        this.countries = filter.countries.toRealmSet()
        this.regions = filter.regions.toRealmSet()
        this.manufacturers = filter.manufacturers.toRealmSet()
        this.manufacturerFilter = filter.manufacturerFilter
        this.models = filter.models.toRealmSet()
        this.modelFilter = filter.modelFilter
        this.conditions = filter.conditions.toRealmSet()
        // realmListOf takes varargs, so the mapped list is turned into an array and spread; the
        // order of the properties is kept.
        this.properties = realmListOf(*filter.properties.map { RealmSearchFilterProperty(it) }.toTypedArray())
        this.isStandard = filter.isStandard
        this.isBuyNow = filter.isBuyNow
        this.isAuction = filter.isAuction
        this.withImages = filter.withImages
        // The Realm field is spelled hasTrustseal while DbSearchFilter uses hasTrustSeal, so both
        // this line and toDbSearchFilter must name each side correctly.
        this.hasTrustseal = filter.hasTrustSeal
        this.withVideo = filter.withVideo
        this.customerNumber = filter.customerNumber
    }

    var searchWord: String = ""
    var selectedCategoryIds: RealmSet<Long> = realmSetOf()
    var priceFrom: Int? = null
    var priceTo: Int? = null
    var withPrice: Boolean = false
    /**
     * Nullable bounds stay null unless the source filter sets them. getHashString always hashes
     * distance but adds latitude and longitude only when distance is non-null.
     */
    var manufacturedFrom: Long? = null
    var manufacturedTo: Long? = null
    var longitude: Double? = null
    var latitude: Double? = null
    var distance: Int? = null
    var countries: RealmSet<String> = realmSetOf()
    var regions: RealmSet<String> = realmSetOf()
    var manufacturers: RealmSet<String> = realmSetOf()
    /**
     * manufacturerFilter and modelFilter are stored and copied back but are not part of
     * getHashString, so two filters that differ only in these give the same hash.
     */
    var manufacturerFilter: String = ""
    var models: RealmSet<String> = realmSetOf()
    var modelFilter = ""
    var conditions: RealmSet<String> = realmSetOf()
    /**
     * A list rather than a set, so order and duplicates survive; getHashString hashes each entry
     * through its description().
     */
    var properties: RealmList<RealmSearchFilterProperty> = realmListOf()
    var isStandard = false
    var isBuyNow = false
    var isAuction = false
    var withImages = false
    var hasTrustseal = false
    var withVideo = false
    /**
     * Contributes to the hash only when non-null, because of the safe call in getHashString.
     */
    var customerNumber: Long? = null

    // MD5 over the concatenated MD5 hashes of the filter values; location, regions and
    // properties only contribute when they are set.
    fun getHashString() = "${searchWord.md5()}${
        selectedCategoryIds.md5()}${
        conditions.md5()}${
        countries.md5()}${
        priceTo.md5()}${
        priceFrom.md5()}${
        withPrice.md5()}${
        manufacturedFrom.md5()}${
        manufacturedTo.md5()}${
        manufacturers.md5()}${
        models.md5()}${
        isBuyNow.md5()}${
        isAuction.md5()}${
        isStandard.md5()}${
        withImages.md5()}${
        withVideo.md5()}${
        hasTrustseal.md5()}${
        distance.md5()}${
        customerNumber?.md5() ?: ""}${
        if (distance != null) latitude.md5() + longitude.md5() else ""
    }${
        if (regions.isNotEmpty()) regions.md5() else ""
    }${
        if (properties.isNotEmpty()) properties.map { it.description() }.md5() else ""
    }".md5()

    /**
     * Builds a new DbSearchFilter from the current field values. map { it }.toSet() copies each
     * RealmSet into a new standard set, so the result holds no Realm collections.
     */
    fun toDbSearchFilter(): DbSearchFilter {
        return DbSearchFilter(
            searchWord = searchWord,
            selectedCategoryIds = selectedCategoryIds.map { it }.toSet(),
            priceFrom = priceFrom,
            priceTo = priceTo,
            withPrice = withPrice,
            manufacturedFrom = manufacturedFrom,
            manufacturedTo = manufacturedTo,
            longitude = longitude,
            latitude = latitude,
            distance = distance,
            countries = countries.map { it }.toSet(),
            regions = regions.map { it }.toSet(),
            manufacturers = manufacturers.map { it }.toSet(),
            manufacturerFilter = manufacturerFilter,
            models = models.map { it }.toSet(),
            modelFilter = modelFilter,
            conditions = conditions.map { it }.toSet(),
            properties = properties.map { it.toDbSearchFilterProperty() },
            isStandard = isStandard,
            isBuyNow = isBuyNow,
            isAuction = isAuction,
            withImages = withImages,
            hasTrustSeal = hasTrustseal,
            withVideo = withVideo,
            customerNumber = customerNumber
        )
    }
}

/*
 * Holds every criterion of a machine search and moves it between three forms: the stored
 * DbSearchFilter (via the secondary constructor and toDbSearchFilter), a compact fingerprint
 * string from getHashString, and a hand-written Parcel layout. writeToParcel and
 * CREATOR.createFromParcel must read and write fields in exactly the same order and encoding,
 * since the Parcel carries no field names. The location default reads the stored user location
 * from the application preferences each time a filter is built without one.
 */
package de.galtator.app.search.filter.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import de.galtator.api.model.search.DbSearchFilter
import de.galtator.app.MachineseekerApplication
import de.galtator.app.search.model.md5
import de.galtator.app.utils.extensions.toSearchFilterProperty
import kotlinx.parcelize.parcelableCreator

/**
 * Because location's default is evaluated per construction, copy() keeps the existing location,
 * while a fresh SearchFilter() picks up whatever the preferences hold at that moment, or null if
 * none is stored.
 */
data class SearchFilter(
    // keywords
    val searchWord: String = "",
    // product categories
    val categoryIds: Set<Long> = emptySet(),
    val priceFrom: Int? = null,
    val priceTo: Int? = null,
    val withPrice: Boolean = false,
    val manufacturedFrom: Long? = null,
    val manufacturedTo: Long? = null,
    // machine location, defaults to the stored user location
    val location: LatLng? = MachineseekerApplication.preferences.getUserLocation()?.toLatLng(),
    val distance: Int? = null,
    val countries: Set<String> = emptySet(),
    val regions: Set<String> = emptySet(),
    // machine
    val manufacturers: Set<String> = emptySet(),
    val manufacturerFilter: String = "",
    val models: Set<String> = emptySet(),
    val modelFilter: String = "",
    val conditions: Set<String> = emptySet(),
    // kind of publication
    val isStandard: Boolean = false,
    val isBuyNow: Boolean = false,
    val isAuction: Boolean = false,
    // other
    val withImages: Boolean = false,
    val hasTrustSeal: Boolean = false,
    // properties
    val properties: List<SearchFilterProperty> = emptyList(),

    val withVideo: Boolean = false,
    val customerNumber: Long? = null
) : Parcelable {

    /**
     * Location is rebuilt only when both latitude and longitude are non-null; if either is
     * missing, location becomes null here and the preference default is not used. Collections are
     * copied into new mutable sets and lists, and each stored property is mapped through
     * toSearchFilterProperty.
     */
    constructor(filter: DbSearchFilter) : this(
        filter.searchWord,
        filter.selectedCategoryIds.toMutableSet(),
        filter.priceFrom,
        filter.priceTo,
        filter.withPrice,
        filter.manufacturedFrom,
        filter.manufacturedTo,
        filter.latitude?.let { lat -> filter.longitude?.let { LatLng(lat, it) } },
        filter.distance,
        filter.countries.toMutableSet(),
        filter.regions.toMutableSet(),
        filter.manufacturers.toMutableSet(),
        filter.manufacturerFilter,
        filter.models.toMutableSet(),
        filter.modelFilter,
        filter.conditions.toMutableSet(),
        filter.isStandard,
        filter.isBuyNow,
        filter.isAuction,
        filter.withImages,
        filter.hasTrustSeal,
        filter.properties.map { it.toSearchFilterProperty() }.toMutableList(),
        filter.withVideo,
        filter.customerNumber
    )

    /**
     * Arguments are positional, so their order must match DbSearchFilter's constructor exactly:
     * longitude is passed before latitude, and properties come before the publication flags,
     * unlike this class's own field order.
     */
    fun toDbSearchFilter() = DbSearchFilter(
        searchWord,
        categoryIds,
        priceFrom,
        priceTo,
        withPrice,
        manufacturedFrom,
        manufacturedTo,
        location?.longitude,
        location?.latitude,
        distance,
        countries,
        regions,
        manufacturers,
        manufacturerFilter,
        models,
        modelFilter,
        conditions,
        properties.map { it.toDbSearchFilterProperty() },
        isStandard,
        isBuyNow,
        isAuction,
        withImages,
        hasTrustSeal,
        withVideo,
        customerNumber
    )

    /**
     * Produces an MD5 of concatenated per-field MD5 strings, so two filters with equal hashed
     * fields give the same string. manufacturerFilter and modelFilter are not hashed, so filters
     * differing only in those match. A null customerNumber adds an empty string instead of a hash.
     */
    @Suppress("ComplexMethod")
    fun getHashString(): String {
        var hash = searchWord.md5() +
                categoryIds.md5() +
                conditions.md5() +
                countries.md5() +
                priceTo.md5() +
                priceFrom.md5() +
                withPrice.md5() +
                manufacturedFrom.md5() +
                manufacturedTo.md5() +
                manufacturers.md5() +
                models.md5() +
                isBuyNow.md5() +
                isAuction.md5() +
                isStandard.md5() +
                withImages.md5() +
                withVideo.md5() +
                hasTrustSeal.md5() +
                distance.md5() +
                customerNumber?.md5().orEmpty()
        // Location counts only when a distance radius is set. For example, two filters that both
        // have distance = null but different locations produce the same hash.
        if (distance != null) {
            hash += location?.latitude.md5() + location?.longitude.md5()
        }
        // Regions are appended only when present, so an empty set adds nothing to the hash.
        if (regions.isNotEmpty()) {
            hash += regions.md5()
        }
        // Properties are hashed through their description() strings in list order, so the same
        // properties in a different order change the hash.
        if (properties.isNotEmpty()) {
            hash += properties.map { it.description() }.md5()
        }
        // Hashing the concatenation again gives a result of fixed length however many parts were
        // appended.
        return hash.md5()
    }

    override fun describeContents() = 0

    /**
     * Each nullable number is written as a 1/0 presence flag followed by the value only when
     * present. For example, priceFrom = 500 writes 1 then 500, while null writes just 0. Each
     * collection is written as its size followed by its items.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(searchWord)
            writeInt(categoryIds.size)
            for (id in categoryIds) {
                writeLong(id)
            }
            if (priceFrom == null) writeInt(0) else {
                writeInt(1)
                writeInt(priceFrom)
            }
            if (priceTo == null) writeInt(0) else {
                writeInt(1)
                writeInt(priceTo)
            }
            writeInt(if (withPrice) 1 else 0)
            if (manufacturedFrom == null) writeInt(0) else {
                writeInt(1)
                writeLong(manufacturedFrom)
            }
            if (manufacturedTo == null) writeInt(0) else {
                writeInt(1)
                writeLong(manufacturedTo)
            }
            // LatLng is written with its own Parcelable form, and createFromParcel reads it back
            // using this class's class loader.
            writeParcelable(location, flags)
            if (distance == null) writeInt(0) else {
                writeInt(1)
                writeInt(distance)
            }
            writeInt(countries.size)
            for (country in countries) {
                writeString(country)
            }
            writeInt(regions.size)
            for (region in regions) {
                writeString(region)
            }
            writeInt(manufacturers.size)
            for (manufacturer in manufacturers) {
                writeString(manufacturer)
            }
            writeString(manufacturerFilter)
            writeInt(models.size)
            for (model in models) {
                writeString(model)
            }
            writeString(modelFilter)
            writeInt(conditions.size)
            for (condition in conditions) {
                writeString(condition)
            }
            writeInt(if (isStandard) 1 else 0)
            writeInt(if (isBuyNow) 1 else 0)
            writeInt(if (isAuction) 1 else 0)
            writeInt(if (withImages) 1 else 0)
            writeInt(if (hasTrustSeal) 1 else 0)
            writeInt(properties.size)
            // Each property writes its own layout inline, and the reader relies on
            // parcelableCreator<SearchFilterProperty>() to consume exactly what was written here.
            properties.forEach { property ->
                property.writeToParcel(this, flags)
            }
            // withVideo and customerNumber come after the properties, so the reader must finish
            // all properties before reading them.
            writeInt(if (withVideo) 1 else 0)
            if (customerNumber == null) writeInt(0) else {
                writeInt(1)
                writeLong(customerNumber)
            }
        }
    }

    /**
     * Any non-null customerNumber, including 0, marks the filter as needing a signed-in user.
     */
    val requiresLogin: Boolean
        get() = customerNumber != null

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchFilter> {
            // Reads in the same order writeToParcel writes. String reads end in !!, so a null in
            // any of those positions throws instead of producing a filter.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                val searchWord = readString()
                val categoryCount = readInt()
                val categoryIds = mutableSetOf<Long>()
                // The count written before the items tells how many longs to read. Reading a
                // different number would shift every later field.
                for (i in 0 until categoryCount) {
                    categoryIds.add(readLong())
                }
                // A flag of 0 means the value was omitted. Any other flag means the next int holds
                // the value.
                val priceFrom = if (readInt() == 0) null else readInt()
                val priceTo = if (readInt() == 0) null else readInt()
                val withPrice = readInt() != 0
                val manufacturedFrom = if (readInt() == 0) null else readLong()
                val manufacturedTo = if (readInt() == 0) null else readLong()
                val location = readParcelable<LatLng>(SearchFilter::class.java.classLoader)
                val distance = if (readInt() == 0) null else readInt()
                val countryCount = readInt()
                val countries = mutableSetOf<String>()
                for (i in 0 until countryCount) {
                    countries.add(readString()!!)
                }
                val regionCount = readInt()
                val regions = mutableSetOf<String>()
                for (i in 0 until regionCount) {
                    regions.add(readString()!!)
                }
                val manufacturerCount = readInt()
                val manufacturers = mutableSetOf<String>()
                for (i in 0 until manufacturerCount) {
                    manufacturers.add(readString()!!)
                }
                val manufacturerFilter = readString()!!
                val modelCount = readInt()
                val models = mutableSetOf<String>()
                for (i in 0 until modelCount) {
                    models.add(readString()!!)
                }
                val modelFilter = readString()!!
                val conditionCount = readInt()
                val conditions = mutableSetOf<String>()
                for (i in 0 until conditionCount) {
                    conditions.add(readString()!!)
                }
                val isStandard = readInt() != 0
                val isBuyNow = readInt() != 0
                val isAuction = readInt() != 0
                val withImages = readInt() != 0
                val hasTrustSeal = readInt() != 0
                val propertiesSize = readInt()
                val properties = mutableListOf<SearchFilterProperty>()
                for (i in 0 until propertiesSize) {
                    // The reader is shared with each property's creator, which advances the
                    // position past that property before the next iteration.
                    properties.add(parcelableCreator<SearchFilterProperty>().createFromParcel(this))
                }
                val withVideo = readInt() != 0
                val customerNumber = if (readInt() == 0) null else readLong()
                // Values go back positionally in primary-constructor order; searchWord's !! is the
                // first point where a null searchWord would throw.
                SearchFilter(
                    searchWord!!,
                    categoryIds,
                    priceFrom,
                    priceTo,
                    withPrice,
                    manufacturedFrom,
                    manufacturedTo,
                    location,
                    distance,
                    countries,
                    regions,
                    manufacturers,
                    manufacturerFilter,
                    models,
                    modelFilter,
                    conditions,
                    isStandard,
                    isBuyNow,
                    isAuction,
                    withImages,
                    hasTrustSeal,
                    properties,
                    withVideo,
                    customerNumber
                )
            }

            // Part of the Parcelable.Creator contract; returns an array of the given size filled
            // with nulls.
            override fun newArray(size: Int) = arrayOfNulls<SearchFilter>(size)
        }
    }
}

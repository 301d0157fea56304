/*
 * Stores a saved search filter as a Realm embedded object and turns it into other forms.
 * getHashString folds the filter's fields into one md5() value, so two filters can be compared by
 * key. asViewObject copies the same fields into a SearchFilter that the rest of the app works
 * with. Each field has a default of empty, false or null, so a new instance is a filter with
 * nothing set.
 */
package de.galtator.app.search.model

import com.google.android.gms.maps.model.LatLng
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterProperty
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.realmSetOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmSet

class RealmSearchFilter : EmbeddedRealmObject {
    var selectedCategoryIds: RealmSet<Long> = realmSetOf()

    var searchWord: String = ""

    var countries: RealmSet<String> = realmSetOf()

    var regions: RealmSet<String> = realmSetOf()

    var conditions: RealmSet<String> = realmSetOf()

    var manufacturedFrom: Long? = null
    var manufacturedTo: Long? = null
    var manufacturers: RealmSet<String> = realmSetOf()
    var manufacturerFilter: String = ""

    var models: RealmSet<String> = realmSetOf()
    var modelFilter: String = ""

    var priceTo: Int? = null
    var priceFrom: Int? = null
    var withPrice: Boolean = false

    var distance: Int? = null
    var longitude: Double? = null
    var latitude: Double? = null

    var isBuyNow: Boolean = false
    var isStandard: Boolean = false
    var isAuction: Boolean = false

    var withVideo: Boolean = false
    var withImages: Boolean = false

    var hasTrustseal: Boolean = false

    var properties: RealmList<RealmSearchFilterProperty> = realmListOf()

    /**
     * Each field's md5() result is appended in a fixed order, and md5() is then applied to the
     * whole concatenation. Reordering these lines changes every key already produced. modelFilter
     * and manufacturerFilter do not enter the string.
     */
    fun getHashString(): String {
        var returnValue = ""
        returnValue += searchWord.md5()
        returnValue += selectedCategoryIds.md5()
        returnValue += conditions.md5()
        returnValue += countries.md5()
        returnValue += priceTo.md5()
        returnValue += priceFrom.md5()
        returnValue += withPrice.md5()
        returnValue += manufacturedFrom.md5()
        returnValue += manufacturedTo.md5()
        returnValue += manufacturers.md5()
        returnValue += models.md5()
        returnValue += isBuyNow.md5()
        returnValue += isAuction.md5()
        returnValue += isStandard.md5()
        returnValue += withImages.md5()
        returnValue += withVideo.md5()
        returnValue += hasTrustseal.md5()
        returnValue += distance.md5()
        returnValue += latitude.md5()
        returnValue += longitude.md5()

        // Regions and properties are appended only when non-empty. An empty set adds nothing here,
        // whereas an empty set in the lines above still adds its own md5() result.
        if (regions.size > 0) {
            returnValue += regions.md5()
        }
        if (properties.isNotEmpty()) {
            // Properties are keyed by each item's description() in list order, so the same
            // properties in another order give a different key.
            returnValue += properties.map { it.description() }.md5()
        }

        return returnValue.md5()
    }

    /**
     * Sets are copied with toMutableSet, so changes to the returned SearchFilter leave this Realm
     * object unchanged.
     */
    fun asViewObject(): SearchFilter {
        val searchFilter = SearchFilter(searchWord)
        searchFilter.categoryIds = selectedCategoryIds.toMutableSet()
        searchFilter.countries = countries.toMutableSet()
        searchFilter.conditions = conditions.toMutableSet()
        searchFilter.regions = regions.toMutableSet()
        searchFilter.standard = isStandard
        searchFilter.buyNow = isBuyNow
        searchFilter.auction = isAuction
        searchFilter.withImages = withImages
        searchFilter.withVideo = withVideo
        searchFilter.hasTrustseal = hasTrustseal
        searchFilter.priceTo = priceTo
        searchFilter.priceFrom = priceFrom
        searchFilter.withPrice = withPrice
        searchFilter.manufacturedTo = manufacturedTo
        searchFilter.manufacturedFrom = manufacturedFrom

        // Copying the nullable properties into locals lets the null check smart-cast them to
        // Double for LatLng.
        val latitude = this.latitude
        val longitude = this.longitude

        // A location is set only when both coordinates are present. With just one coordinate,
        // location is null.
        searchFilter.location = if (longitude != null && latitude != null) {
            LatLng(latitude, longitude)
        } else {
            null
        }

        // Properties whose asViewObject() returns null are dropped rather than kept as nulls.
        searchFilter.properties = properties.mapNotNull { it.asViewObject() }.toMutableList()
        searchFilter.distance = distance
        searchFilter.modelFilter = modelFilter
        searchFilter.manufacturerFilter = manufacturerFilter
        searchFilter.models = models.toMutableSet()
        searchFilter.manufacturers = manufacturers.toMutableSet()
        return searchFilter
    }
}

/*
 * Stores a machine's location as a Realm embedded object and converts it field by field to and
 * from the API's DbMachineLocation.
 */
package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbMachineLocation
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * Because this is an EmbeddedRealmObject, Realm stores it inside a parent object rather than as a
 * standalone record.
 */
open class RealmMachineLocation() : EmbeddedRealmObject{
    var location: String? = null
    var federalState: String? = null
    var city: String? = null
    var countryIso: String? = null
    var latitude: Double? = null
    var longitude: Double? = null

    companion object {
        /**
         * The receiver is nullable, so a null location still yields a DbMachineLocation with every
         * field null, never a null result.
         */
        fun RealmMachineLocation?.toDbMachineLocation() = DbMachineLocation (
            location = this?.location,
            federalState = this?.federalState,
            city = this?.city,
            countryIso = this?.countryIso,
            latitude = this?.latitude,
            longitude = this?.longitude
        )
        /**
         * Inside apply, plain `this` is the new Realm object, so the labelled receiver is needed
         * to read the source's values instead of assigning fields to themselves.
         */
        fun DbMachineLocation.toRealmMachineLocation() = RealmMachineLocation().apply {
            this.location = this@toRealmMachineLocation.location
            this.federalState = this@toRealmMachineLocation.federalState
            this.city = this@toRealmMachineLocation.city
            this.countryIso = this@toRealmMachineLocation.countryIso
            this.latitude = this@toRealmMachineLocation.latitude
            this.longitude = this@toRealmMachineLocation.longitude
        }
    }

}

/*
 * Holds a machine location whose fields are all nullable and default to null, with converters to
 * and from DbMachineLocation in the companion.
 */
package de.galtator.room.model.listing

import de.galtator.api.model.listing.DbMachineLocation

data class RoomMachineLocation(
    val location: String? = null,
    val federalState: String? = null,
    val city: String? = null,
    val countryIso: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) {
    /**
     * The converters are extensions declared here, so callers must bring the companion into scope,
     * as toRoomListing does with with(RoomMachineLocation).
     */
    companion object {
        /**
         * Arguments are passed by position, so both constructors must keep the same parameter
         * order.
         */
        fun DbMachineLocation.toRoomMachineLocation(): RoomMachineLocation {
            return RoomMachineLocation(this.location, this.federalState, this.city, this.countryIso, this.latitude, this.longitude)
        }

        fun RoomMachineLocation.toDbMachineLocation(): DbMachineLocation {
            return DbMachineLocation(this.location, this.federalState, this.city, this.countryIso, this.latitude, this.longitude)
        }
    }
}

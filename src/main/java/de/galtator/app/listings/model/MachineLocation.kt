/*
 * Holds a machine's location text and optional coordinates, and converts between the database,
 * network and Parcel forms. The companion's three mapping extensions copy the six fields by
 * position in constructor order. In a Parcel come four strings, then latitude and longitude, each
 * written as an int presence flag and followed by a double only when present. getLatLng builds a
 * map coordinate only when both coordinates exist.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import de.galtator.api.model.listing.DbMachineLocation
import de.galtator.network.api.model.NetworkMachineLocation

data class MachineLocation(
    val location: String? = null,
    val federalState: String? = null,
    val city: String? = null,
    val countryIso: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
): Parcelable {

    fun getLatLng(): LatLng? {
        // A half-set position, such as latitude 48.1 with a null longitude, gives null rather than
        // a partial point.
        return if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this?.writeString(location)
            this?.writeString(federalState)
            this?.writeString(city)
            this?.writeString(countryIso)

            // Each coordinate has its own flag, so one can be present while the other is null;
            // reading must take the flag before the double.
            if (latitude == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeDouble(latitude)
            }

            if (longitude == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeDouble(longitude)
            }
        }
    }
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MachineLocation> = object : Parcelable.Creator<MachineLocation> {
            override fun createFromParcel(parcel: Parcel) = MachineLocation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )

            override fun newArray(size: Int): Array<MachineLocation?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * These extensions are members of the companion, so callers outside the class must bring
         * them into scope, for example by importing them from MachineLocation.Companion.
         */
        fun MachineLocation.toDbMachineLocation(): DbMachineLocation {
            return DbMachineLocation(location, federalState, city, countryIso, latitude, longitude)
        }

        fun DbMachineLocation.toMachineLocation(): MachineLocation {
            return MachineLocation(location, federalState, city, countryIso, latitude, longitude)
        }

        fun NetworkMachineLocation.toMachineLocation(): MachineLocation {
            return MachineLocation(location, federalState, city, countryIso, latitude, longitude)
        }
    }
}

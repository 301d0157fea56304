/*
 * Holds an optional update priority and info text, decides on which app openings to show the
 * update dialog, and builds itself from network data. Parceling writes a 0/1 flag before the
 * priority's enum name so that a null priority survives the round trip.
 */
package de.galtator.app.start.domain

import android.os.Parcel
import android.os.Parcelable

import de.galtator.network.api.model.start.NetworkVersionUpdate

data class VersionUpdate(
    val priority: UpdatePriority?,
    val info: String?
) : Parcelable {
    /**
     * Matches exact counts only: LOW shows at 3, MID at 1, 5 and 10, HIGH always and a null
     * priority never.
     */
    fun shouldShowDialog(timesOpened: Long) = when (priority) {
        UpdatePriority.LOW -> timesOpened == 3L
        UpdatePriority.MID -> timesOpened == 1L || timesOpened == 5L || timesOpened == 10L
        UpdatePriority.HIGH -> true
        null -> false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether a priority follows
        if (priority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(priority.name)
        }
        parcel.writeString(info)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VersionUpdate> {
            override fun createFromParcel(parcel: Parcel): VersionUpdate {
                // A flag of 0 means null; any other value means an enum name follows.
                return VersionUpdate(
                    if (parcel.readInt() == 0) null else UpdatePriority.valueOf(parcel.readString()!!),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VersionUpdate?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Matches on the string field, so an unknown priority becomes null and no dialog shows.
         */
        fun NetworkVersionUpdate.asDomainModel() = VersionUpdate(
            priority = UpdatePriority.entries.find { it.string == priority },
            info = info
        )
    }
}

/*
 * A parcelable record of one push-permission request event, holding its type and a dismissal time
 * that defaults to the moment of creation. writeToParcel and the CREATOR must handle the two
 * fields in the same order: the type's enum name first, then the timestamp.
 */
package de.galtator.app.fcm.data

import android.os.Parcel
import android.os.Parcelable
import de.galtator.common.PushPermissionRequestEventType

data class PushPermissionRequestEvent(
    var type: PushPermissionRequestEventType,
    var lastTimeDismissed: Long = System.currentTimeMillis(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is stored by constant name, so renaming a constant makes valueOf throw
        // IllegalArgumentException when reading that name back.
        dest.writeString(type.name)
        dest.writeLong(lastTimeDismissed)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PushPermissionRequestEvent> {
            override fun createFromParcel(parcel: Parcel): PushPermissionRequestEvent {
                // The !! throws if the parcel holds a null string at this position.
                return PushPermissionRequestEvent(
                    PushPermissionRequestEventType.valueOf(parcel.readString()!!),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<PushPermissionRequestEvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}

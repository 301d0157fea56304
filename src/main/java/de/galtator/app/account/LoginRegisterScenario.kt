/*
 * Lists the contexts the login dialog can open in, made Parcelable by hand so it can travel in
 * fragment arguments.
 */
package de.galtator.app.account

import android.os.Parcel
import android.os.Parcelable

enum class LoginRegisterScenario: Parcelable {
    DEFAULT,
    ACCESS_SELLER_INFORMATION,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginRegisterScenario> {
            // Reads back the constant name written by writeToParcel; valueOf throws on an unknown
            // name.
            override fun createFromParcel(parcel: Parcel) =
                valueOf(requireNotNull(parcel.readString()))

            override fun newArray(size: Int) = arrayOfNulls<LoginRegisterScenario>(size)
        }
    }
}

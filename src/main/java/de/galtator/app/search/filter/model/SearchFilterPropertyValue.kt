/*
 * Represents one typed filter value as one of five Parcelable cases (Int, Double, Long, Boolean,
 * String), so it can be written to an Android Parcel and rebuilt later, and converts each case to
 * the matching DbSearchFilterPropertyValue. Each case writes only its single value in
 * writeToParcel, and its CREATOR reads the same type back, so the write and read calls must stay
 * paired.
 */
package de.galtator.app.search.filter.model

import android.os.Parcel
import android.os.Parcelable
import de.galtator.api.model.search.DbSearchFilterPropertyValue

sealed class SearchFilterPropertyValue : Parcelable {
    data class IntValue(val value: Int) : SearchFilterPropertyValue() {
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(value)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<IntValue> {
                override fun createFromParcel(parcel: Parcel) = IntValue(parcel.readInt())
                override fun newArray(size: Int) = arrayOfNulls<IntValue>(size)
            }
        }
    }
    data class DoubleValue(val value: Double) : SearchFilterPropertyValue() {
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(value)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DoubleValue> {
                override fun createFromParcel(parcel: Parcel) = DoubleValue(parcel.readDouble())
                override fun newArray(size: Int) = arrayOfNulls<DoubleValue>(size)
            }
        }
    }
    data class LongValue(val value: Long) : SearchFilterPropertyValue() {
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(value)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LongValue> {
                override fun createFromParcel(parcel: Parcel) = LongValue(parcel.readLong())
                override fun newArray(size: Int) = arrayOfNulls<LongValue>(size)
            }
        }
    }
    data class BooleanValue(val value: Boolean) : SearchFilterPropertyValue() {
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Stored as the int 1 or 0 because the value is written as an int.
            dest.writeInt(if (value) 1 else 0)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BooleanValue> {
                // Any nonzero int reads back as true, so both 1 and stray nonzero values become
                // true.
                override fun createFromParcel(parcel: Parcel) = BooleanValue(parcel.readInt().let { result ->
                    result != 0
                })
                override fun newArray(size: Int) = arrayOfNulls<BooleanValue>(size)
            }
        }
    }
    data class StringValue(val value: String) : SearchFilterPropertyValue() {
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StringValue> {
                // readString may return null, and the !! then throws a NullPointerException,
                // because value cannot be null.
                override fun createFromParcel(parcel: Parcel) = StringValue(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<StringValue>(size)
            }
        }
    }
    fun toDbSearchFilterPropertyValue(): DbSearchFilterPropertyValue {
        // The class is sealed, so this when needs no else branch and a new case will not compile
        // until it gets a branch here. Each branch copies value unchanged into the Db type of the
        // same kind, for example IntValue(5) becomes DbIntValue(5).
        return when (this) {
            is BooleanValue -> DbSearchFilterPropertyValue.DbBooleanValue(value)
            is DoubleValue -> DbSearchFilterPropertyValue.DbDoubleValue(value)
            is IntValue -> DbSearchFilterPropertyValue.DbIntValue(value)
            is LongValue -> DbSearchFilterPropertyValue.DbLongValue(value)
            is StringValue -> DbSearchFilterPropertyValue.DbStringValue(value)
        }
    }
}

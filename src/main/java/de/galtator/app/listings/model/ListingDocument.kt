/*
 * Describes a document attached to a listing by file name, extension and URL, and carries it
 * across an Android Parcel and into the database model. mimeType turns the extension into a MIME
 * type. writeToParcel and CREATOR share the order fileName, extension, url. CREATOR fails with a
 * NullPointerException if any of the three strings comes back null.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable
import de.galtator.api.model.listing.DbListingDocument
import de.galtator.network.api.model.listing.NetworkListingDocument

data class ListingDocument(
    val fileName: String,
    val extension: String,
    val url: String,
) : Parcelable {

    fun mimeType(): String {
        return when (extension) {
            "txt" -> {
                "text/plain"
            }
            "pdf" -> {
                "application/pdf"
            }
            "doc" -> {
                "application/msword"
            }
            "docx" -> {
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            }
            "xlsx" -> {
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            }
            "xlsm" -> {
                "application/vnd.ms-excel.sheet.macroEnabled.12"
            }
            "xls" -> {
                "application/vnd.ms-excel"
            }
            "ppt" -> {
                "application/vnd.ms-powerpoint"

            }
            "pptx" -> {
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            }
            "rtf" -> {
                "application/rtf"
            }
            else -> {
                // default MimeType
                "*/*"
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order here must match CREATOR: fileName, extension, url.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileName)
        dest.writeString(extension)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListingDocument> {
            // Each readString result is forced non-null with !!, since all three constructor
            // fields are non-nullable.
            override fun createFromParcel(parcel: Parcel): ListingDocument {
                return ListingDocument(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ListingDocument?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies the network document's three fields unchanged.
         */
        fun NetworkListingDocument.toListingDocument(): ListingDocument {
            return ListingDocument(
                fileName = this.fileName,
                extension = this.extension,
                url = this.url
            )
        }

        /**
         * Copies the same three fields into the database model, the reverse of the network mapping
         * above.
         */
        fun ListingDocument.toDbListingDocument(): DbListingDocument {
            return DbListingDocument(
                fileName = this.fileName,
                extension = this.extension,
                url = this.url
            )
        }
    }
}

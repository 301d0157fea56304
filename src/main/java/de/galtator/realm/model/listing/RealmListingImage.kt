/*
 * Stores a listing image as an embedded Realm object, copying its three strings to and from
 * DbListingImage.
 */
package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbListingImage
import io.realm.kotlin.types.EmbeddedRealmObject

open class RealmListingImage() : EmbeddedRealmObject {
    var nds: String = ""
    var vga: String = ""
    var hdv: String = ""

    /**
     * Fills a new instance from an API image; Realm itself uses the empty constructor.
     */
    constructor(image: DbListingImage) : this() {
        nds = image.nds
        vga = image.vga
        hdv = image.hdv
    }

    fun toDbListingImage(): DbListingImage = DbListingImage(
        nds,
        vga,
        hdv,
    )
}

/*
 * Holds the statement adapters for the listing tables. Each class supplies the SQL for one insert
 * or update and binds one entity's fields to its numbered parameters. Sellers, inquiry languages,
 * images, bookmarks, last-seen entries and sent inquiries each have an insert and an update
 * adapter, while videos, properties and documents have only an INSERT OR REPLACE insert. Nullable
 * fields bind SQL NULL when absent, booleans bind as 1 or 0, and Int fields are widened to Long.
 * Each bind index must match its column's position in that class's query, so a new column needs
 * both changed together.
 */
package de.galtator.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.galtator.room.model.listing.RoomListingBookmark
import de.galtator.room.model.listing.RoomListingDocument
import de.galtator.room.model.listing.RoomListingImage
import de.galtator.room.model.listing.RoomListingInquirySend
import de.galtator.room.model.listing.RoomListingLastSeen
import de.galtator.room.model.listing.RoomListingProperty
import de.galtator.room.model.listing.RoomListingVideo
import de.galtator.room.model.listing.RoomSeller
import de.galtator.room.model.listing.RoomSellerInquiryLanguages

/**
 * A row whose id already exists is replaced. An id of 0 becomes NULL through nullif, so SQLite
 * assigns a new id.
 */
internal class RoomListingVideoInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomListingVideo>() {
    protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `RoomListingVideo` (`id`,`listingId`,`url`) VALUES (nullif(?, 0),?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomListingVideo) {
        // For example, id 0 binds 0, nullif yields NULL and the row gets a fresh id. Id 42 binds
        // 42 and replaces any row already stored under 42.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.listingId)
        statement.bindText(3, entity.url)
    }
}

/**
 * Follows the video adapter's pattern of INSERT OR REPLACE with nullif. An id of 0 gets a new id
 * from SQLite, and an existing id has its listingId, name and value replaced.
 */
internal class RoomListingPropertyInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomListingProperty>() {
    protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `RoomListingProperty` (`id`,`listingId`,`name`,`value`) VALUES (nullif(?, 0),?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomListingProperty) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.listingId)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.value)
    }
}

/**
 * Inserts or replaces a document row the same way, with an id of 0 turned into a new id. fileName,
 * extension and url are bound as non-null text.
 */
internal class RoomListingDocumentInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomListingDocument>() {
    protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `RoomListingDocument` (`id`,`listingId`,`fileName`,`extension`,`url`) VALUES (nullif(?, 0),?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomListingDocument) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.listingId)
        // The three text values bind at 3, 4 and 5 in column-list order; reordering either side
        // would swap the stored values.
        statement.bindText(3, entity.fileName)
        statement.bindText(4, entity.extension)
        statement.bindText(5, entity.url)
    }
}

/**
 * The contact person is stored in the last five columns. A seller without contact leaves all five
 * NULL.
 */
internal class RoomSellerInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomSeller>() {
    /**
     * A plain INSERT with no conflict clause. The id is bound as given, without nullif, so the
     * caller supplies the seller's own id.
     */
    protected override fun createQuery(): String =
            "INSERT INTO `RoomSeller` (`id`,`customerNumber`,`companyName`,`phoneNumber`,`phoneType`,`isCertifiedDealer`,`faxNumber`,`email`,`countryName`,`countryIso`,`zipCode`,`city`,`street`,`houseNumber`,`addressAdditional`,`logo`,`isDating`,`isDunning`,`whatsappContactPossible`,`hasPermissionPublishDealerProfile`,`onlineListingsCount`,`firstName`,`lastName`,`salutationEn`,`salutationLanguage`,`salutation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomSeller) {
        // Parameters 1 to 21 are the seller's own columns in query order; 22 to 26 come from the
        // embedded contact.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.customerNumber)
        // Each nullable text field binds NULL when absent, so a missing value stays NULL in the
        // row and is not stored as text.
        val _tmpCompanyName: String? = entity.companyName
        if (_tmpCompanyName == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpCompanyName)
        }
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpPhoneNumber)
        }
        val _tmpPhoneType: String? = entity.phoneType
        if (_tmpPhoneType == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpPhoneType)
        }
        // Booleans are stored as integers: true binds 1 and false binds 0.
        val _tmp: Int = if (entity.isCertifiedDealer) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpFaxNumber: String? = entity.faxNumber
        if (_tmpFaxNumber == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpFaxNumber)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpEmail)
        }
        val _tmpCountryName: String? = entity.countryName
        if (_tmpCountryName == null) {
            statement.bindNull(9)
        } else {
            statement.bindText(9, _tmpCountryName)
        }
        val _tmpCountryIso: String? = entity.countryIso
        if (_tmpCountryIso == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpCountryIso)
        }
        val _tmpZipCode: String? = entity.zipCode
        if (_tmpZipCode == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, _tmpZipCode)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
            statement.bindNull(12)
        } else {
            statement.bindText(12, _tmpCity)
        }
        val _tmpStreet: String? = entity.street
        if (_tmpStreet == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, _tmpStreet)
        }
        val _tmpHouseNumber: String? = entity.houseNumber
        if (_tmpHouseNumber == null) {
            statement.bindNull(14)
        } else {
            statement.bindText(14, _tmpHouseNumber)
        }
        val _tmpAddressAdditional: String? = entity.addressAdditional
        if (_tmpAddressAdditional == null) {
            statement.bindNull(15)
        } else {
            statement.bindText(15, _tmpAddressAdditional)
        }
        val _tmpLogo: String? = entity.logo
        if (_tmpLogo == null) {
            statement.bindNull(16)
        } else {
            statement.bindText(16, _tmpLogo)
        }
        val _tmp_1: Int = if (entity.isDating) 1 else 0
        // The remaining flags follow the same 1-or-0 rule at indexes 17 to 20.
        statement.bindLong(17, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isDunning) 1 else 0
        statement.bindLong(18, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.whatsappContactPossible) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.hasPermissionPublishDealerProfile) 1 else 0
        statement.bindLong(20, _tmp_4.toLong())
        // The count is an Int widened to Long; null binds NULL, which is kept distinct from a
        // count of 0.
        val _tmpOnlineListingsCount: Int? = entity.onlineListingsCount
        if (_tmpOnlineListingsCount == null) {
            statement.bindNull(21)
        } else {
            statement.bindLong(21, _tmpOnlineListingsCount.toLong())
        }
        // The safe call yields null both when there is no contact and when the contact's first
        // name is null, so both cases bind NULL here. The other four contact columns behave the
        // same way.
        val _tmpcontactFirstName: String? = entity.contact?.firstName
        if (_tmpcontactFirstName == null) {
            statement.bindNull(22)
        } else {
            statement.bindText(22, _tmpcontactFirstName)
        }
        val _tmpcontactLastName: String? = entity.contact?.lastName
        if (_tmpcontactLastName == null) {
            statement.bindNull(23)
        } else {
            statement.bindText(23, _tmpcontactLastName)
        }
        val _tmpcontactSalutationEn: String? = entity.contact?.salutationEn
        if (_tmpcontactSalutationEn == null) {
            statement.bindNull(24)
        } else {
            statement.bindText(24, _tmpcontactSalutationEn)
        }
        val _tmpcontactSalutationLanguage: String? = entity.contact?.salutationLanguage
        if (_tmpcontactSalutationLanguage == null) {
            statement.bindNull(25)
        } else {
            statement.bindText(25, _tmpcontactSalutationLanguage)
        }
        val _tmpcontactSalutation: String? = entity.contact?.salutation
        if (_tmpcontactSalutation == null) {
            statement.bindNull(26)
        } else {
            statement.bindText(26, _tmpcontactSalutation)
        }
    }
}

/**
 * Rewrites every column of the seller with the same id; the last parameter is the WHERE id.
 */
internal class RoomSellerUpdateAdapter internal constructor() :
        EntityDeleteOrUpdateAdapter<RoomSeller>() {
    /**
     * Sets every column, id included, from the entity. The id that is set is the same one matched
     * in WHERE, so the row keeps its key.
     */
    protected override fun createQuery(): String =
            "UPDATE `RoomSeller` SET `id` = ?,`customerNumber` = ?,`companyName` = ?,`phoneNumber` = ?,`phoneType` = ?,`isCertifiedDealer` = ?,`faxNumber` = ?,`email` = ?,`countryName` = ?,`countryIso` = ?,`zipCode` = ?,`city` = ?,`street` = ?,`houseNumber` = ?,`addressAdditional` = ?,`logo` = ?,`isDating` = ?,`isDunning` = ?,`whatsappContactPossible` = ?,`hasPermissionPublishDealerProfile` = ?,`onlineListingsCount` = ?,`firstName` = ?,`lastName` = ?,`salutationEn` = ?,`salutationLanguage` = ?,`salutation` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomSeller) {
        // Bindings 1 to 26 match the insert adapter's exactly; only the WHERE id at 27 is extra.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.customerNumber)
        val _tmpCompanyName: String? = entity.companyName
        if (_tmpCompanyName == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpCompanyName)
        }
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpPhoneNumber)
        }
        val _tmpPhoneType: String? = entity.phoneType
        if (_tmpPhoneType == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpPhoneType)
        }
        val _tmp: Int = if (entity.isCertifiedDealer) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpFaxNumber: String? = entity.faxNumber
        if (_tmpFaxNumber == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpFaxNumber)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpEmail)
        }
        val _tmpCountryName: String? = entity.countryName
        if (_tmpCountryName == null) {
            statement.bindNull(9)
        } else {
            statement.bindText(9, _tmpCountryName)
        }
        val _tmpCountryIso: String? = entity.countryIso
        if (_tmpCountryIso == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpCountryIso)
        }
        val _tmpZipCode: String? = entity.zipCode
        if (_tmpZipCode == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, _tmpZipCode)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
            statement.bindNull(12)
        } else {
            statement.bindText(12, _tmpCity)
        }
        val _tmpStreet: String? = entity.street
        if (_tmpStreet == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, _tmpStreet)
        }
        val _tmpHouseNumber: String? = entity.houseNumber
        if (_tmpHouseNumber == null) {
            statement.bindNull(14)
        } else {
            statement.bindText(14, _tmpHouseNumber)
        }
        val _tmpAddressAdditional: String? = entity.addressAdditional
        if (_tmpAddressAdditional == null) {
            statement.bindNull(15)
        } else {
            statement.bindText(15, _tmpAddressAdditional)
        }
        val _tmpLogo: String? = entity.logo
        if (_tmpLogo == null) {
            statement.bindNull(16)
        } else {
            statement.bindText(16, _tmpLogo)
        }
        val _tmp_1: Int = if (entity.isDating) 1 else 0
        statement.bindLong(17, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isDunning) 1 else 0
        statement.bindLong(18, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.whatsappContactPossible) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.hasPermissionPublishDealerProfile) 1 else 0
        statement.bindLong(20, _tmp_4.toLong())
        val _tmpOnlineListingsCount: Int? = entity.onlineListingsCount
        if (_tmpOnlineListingsCount == null) {
            statement.bindNull(21)
        } else {
            statement.bindLong(21, _tmpOnlineListingsCount.toLong())
        }
        // A seller updated without a contact has all five contact columns set to NULL.
        val _tmpcontactFirstName: String? = entity.contact?.firstName
        if (_tmpcontactFirstName == null) {
            statement.bindNull(22)
        } else {
            statement.bindText(22, _tmpcontactFirstName)
        }
        val _tmpcontactLastName: String? = entity.contact?.lastName
        if (_tmpcontactLastName == null) {
            statement.bindNull(23)
        } else {
            statement.bindText(23, _tmpcontactLastName)
        }
        val _tmpcontactSalutationEn: String? = entity.contact?.salutationEn
        if (_tmpcontactSalutationEn == null) {
            statement.bindNull(24)
        } else {
            statement.bindText(24, _tmpcontactSalutationEn)
        }
        val _tmpcontactSalutationLanguage: String? = entity.contact?.salutationLanguage
        if (_tmpcontactSalutationLanguage == null) {
            statement.bindNull(25)
        } else {
            statement.bindText(25, _tmpcontactSalutationLanguage)
        }
        val _tmpcontactSalutation: String? = entity.contact?.salutation
        if (_tmpcontactSalutation == null) {
            statement.bindNull(26)
        } else {
            statement.bindText(26, _tmpcontactSalutation)
        }
        // The WHERE parameter takes the same id as parameter 1, so only this seller's row is
        // touched; no row changes when no seller has that id.
        statement.bindLong(27, entity.id)
    }
}

/**
 * A plain INSERT of one sellerId and language pair, so a list of languages becomes one row per
 * entry.
 */
internal class RoomSellerInquiryLanguagesInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomSellerInquiryLanguages>() {
    protected override fun createQuery(): String =
            "INSERT INTO `RoomSellerInquiryLanguages` (`sellerId`,`language`) VALUES (?,?)"

    /**
     * Both values are non-null, so no NULL branch is needed.
     */
    protected override fun bind(statement: SQLiteStatement, entity: RoomSellerInquiryLanguages) {
        statement.bindLong(1, entity.sellerId)
        statement.bindText(2, entity.language)
    }
}

/**
 * Both columns form the key, so the row is matched by sellerId and language.
 */
internal class RoomSellerInquiryLanguagesUpdateAdapter internal constructor() :
        EntityDeleteOrUpdateAdapter<RoomSellerInquiryLanguages>() {
    protected override fun createQuery(): String =
            "UPDATE `RoomSellerInquiryLanguages` SET `sellerId` = ?,`language` = ? WHERE `sellerId` = ? AND `language` = ?"

    /**
     * Parameters 1 and 2 and parameters 3 and 4 receive the same pair, so a matching row is
     * written back with identical values.
     */
    protected override fun bind(statement: SQLiteStatement, entity: RoomSellerInquiryLanguages) {
        statement.bindLong(1, entity.sellerId)
        statement.bindText(2, entity.language)
        statement.bindLong(3, entity.sellerId)
        statement.bindText(4, entity.language)
    }
}

/**
 * An id of 0 becomes NULL through nullif, so SQLite assigns a new id.
 */
internal class RoomListingImageInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomListingImage>() {
    /**
     * Unlike the video, property and document adapters this is a plain INSERT, so a nonzero id
     * that already exists is not replaced here. The paired update adapter rewrites that row.
     */
    protected override fun createQuery(): String =
            "INSERT INTO `RoomListingImage` (`id`,`listingId`,`nds`,`vga`,`hdv`) VALUES (nullif(?, 0),?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomListingImage) {
        // For example, an image with id 0 gets a new id from SQLite, while one with id 7 is
        // inserted as 7.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.listingId)
        // The three text columns are non-null and bound unchanged at 3, 4 and 5.
        statement.bindText(3, entity.nds)
        statement.bindText(4, entity.vga)
        statement.bindText(5, entity.hdv)
    }
}

/**
 * Rewrites an image row matched by id. No nullif is applied here, so the id is matched exactly as
 * the entity holds it.
 */
internal class RoomListingImageUpdateAdapter internal constructor() :
        EntityDeleteOrUpdateAdapter<RoomListingImage>() {
    protected override fun createQuery(): String =
            "UPDATE `RoomListingImage` SET `id` = ?,`listingId` = ?,`nds` = ?,`vga` = ?,`hdv` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomListingImage) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.listingId)
        statement.bindText(3, entity.nds)
        statement.bindText(4, entity.vga)
        statement.bindText(5, entity.hdv)
        // Index 6 repeats the id for the WHERE clause.
        statement.bindLong(6, entity.id)
    }
}

/**
 * One row per listing: an existing bookmark is updated with the new timestamp.
 */
internal class RoomListingBookmarkInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomListingBookmark>() {
    /**
     * listingId is bound as given, without nullif, so each bookmark row carries the listing's own
     * id.
     */
    protected override fun createQuery(): String =
            "INSERT INTO `RoomListingBookmark` (`listingId`,`timestamp`) VALUES (?,?)"

    /**
     * Both parameters are Long values bound directly; neither column receives NULL from this
     * adapter.
     */
    protected override fun bind(statement: SQLiteStatement, entity: RoomListingBookmark) {
        statement.bindLong(1, entity.listingId)
        statement.bindLong(2, entity.timestamp)
    }
}

internal class RoomListingBookmarkUpdateAdapter internal constructor() :
        EntityDeleteOrUpdateAdapter<RoomListingBookmark>() {
    /**
     * Matches the row by listingId and in effect rewrites only its timestamp, since listingId is
     * set to the value it already has.
     */
    protected override fun createQuery(): String =
            "UPDATE `RoomListingBookmark` SET `listingId` = ?,`timestamp` = ? WHERE `listingId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomListingBookmark) {
        statement.bindLong(1, entity.listingId)
        statement.bindLong(2, entity.timestamp)
        // Parameter 3 is the WHERE listingId and equals parameter 1.
        statement.bindLong(3, entity.listingId)
    }
}

/**
 * Has the same shape as the bookmark adapters: one listingId plus a timestamp, inserted with the
 * listing's own id.
 */
internal class RoomListingLastSeenInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomListingLastSeen>() {
    protected override fun createQuery(): String =
            "INSERT INTO `RoomListingLastSeen` (`listingId`,`timestamp`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomListingLastSeen) {
        statement.bindLong(1, entity.listingId)
        statement.bindLong(2, entity.timestamp)
    }
}

/**
 * An update for a listingId already stored changes only that row's timestamp.
 */
internal class RoomListingLastSeenUpdateAdapter internal constructor() :
        EntityDeleteOrUpdateAdapter<RoomListingLastSeen>() {
    protected override fun createQuery(): String =
            "UPDATE `RoomListingLastSeen` SET `listingId` = ?,`timestamp` = ? WHERE `listingId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomListingLastSeen) {
        statement.bindLong(1, entity.listingId)
        statement.bindLong(2, entity.timestamp)
        // Without this WHERE binding the parameter would stay unbound, which SQLite treats as
        // NULL, so no row would match.
        statement.bindLong(3, entity.listingId)
    }
}

/**
 * Records a listingId with a timestamp, using the same two-column layout as the bookmark and
 * last-seen adapters.
 */
internal class RoomListingInquirySendInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomListingInquirySend>() {
    protected override fun createQuery(): String =
            "INSERT INTO `RoomListingInquirySend` (`listingId`,`timestamp`) VALUES (?,?)"

    /**
     * Both values are bound directly as Long; neither is nullable.
     */
    protected override fun bind(statement: SQLiteStatement, entity: RoomListingInquirySend) {
        statement.bindLong(1, entity.listingId)
        statement.bindLong(2, entity.timestamp)
    }
}

/**
 * Rewrites the timestamp of the row with the same listingId and writes listingId itself back
 * unchanged.
 */
internal class RoomListingInquirySendUpdateAdapter internal constructor() :
        EntityDeleteOrUpdateAdapter<RoomListingInquirySend>() {
    protected override fun createQuery(): String =
            "UPDATE `RoomListingInquirySend` SET `listingId` = ?,`timestamp` = ? WHERE `listingId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomListingInquirySend) {
        statement.bindLong(1, entity.listingId)
        statement.bindLong(2, entity.timestamp)
        // Index 3 is the WHERE listingId and takes the same value as index 1.
        statement.bindLong(3, entity.listingId)
    }
}

/*
 * Keeps one shared Realm database for every persisted model and opens it only on first use. The
 * first access builds a configuration that lists each stored model class, sets schema version 15
 * and attaches an automatic migration. When an existing database file has an older schema version,
 * that migration runs version-gated steps in ascending order, and each step receives the same
 * migration context. Callers get the shared instance with MainRealm() and release it with close().
 */
package de.galtator.realm

import de.galtator.realm.migrations.RealmListingPriceGrossPriceMigration
import de.galtator.realm.migrations.RealmLocalUserSavedSearchMigration
import de.galtator.realm.migrations.RealmMachineLocationMigration
import de.galtator.realm.migrations.RealmPushNotificationIdMigration
import de.galtator.realm.migrations.RealmPushPermissionRequestEventPKMigration
import de.galtator.realm.migrations.RealmRecentSearchCreatedNowRequiredMigration
import de.galtator.realm.migrations.RealmRecentSearchIdTypeChangeMigration
import de.galtator.realm.migrations.RealmSearchPersistHashStringMigration
import de.galtator.realm.model.DatabaseCategory
import de.galtator.realm.model.RealmPushNotification
import de.galtator.realm.model.RealmPushPermissionRequestEvent
import de.galtator.realm.model.RealmTrackingSession
import de.galtator.realm.model.RealmVersionUpdate
import de.galtator.realm.model.listing.RealmBookmarkedListing
import de.galtator.realm.model.listing.RealmListing
import de.galtator.realm.model.listing.RealmListingAuctionDetails
import de.galtator.realm.model.listing.RealmListingContactPerson
import de.galtator.realm.model.listing.RealmListingDocument
import de.galtator.realm.model.listing.RealmListingImage
import de.galtator.realm.model.listing.RealmListingInquirySent
import de.galtator.realm.model.listing.RealmListingPrice
import de.galtator.realm.model.listing.RealmListingProperty
import de.galtator.realm.model.listing.RealmListingSeller
import de.galtator.realm.model.listing.RealmMachineLocation
import de.galtator.realm.model.listing.RealmRecentlyViewedListing
import de.galtator.realm.model.search.DatabaseLastUsedFilter
import de.galtator.realm.model.search.RealmLocalUserSavedSearch
import de.galtator.realm.model.search.RealmRecentSearch
import de.galtator.realm.model.search.RealmSearch
import de.galtator.realm.model.search.RealmSearchFilter
import de.galtator.realm.model.search.RealmSearchFilterProperty
import de.galtator.realm.model.search.RealmSearchSorting

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.migration.AutomaticSchemaMigration

object MainRealm {

    /**
     * The lazy delegate opens the Realm once, on first access; its default synchronized mode gives
     * concurrent first callers the same instance.
     */
    private val realm: Realm by lazy {

        fun buildSchema(): RealmConfiguration {
            // Every class that must be stored has to be in this schema set; classes left out are
            // not part of the opened database.
            return RealmConfiguration.Builder(
                schema = setOf(
                    DatabaseLastUsedFilter::class,
                    RealmSearch::class,
                    RealmSearchFilter::class,
                    RealmSearchSorting::class,
                    DatabaseCategory::class,
                    RealmLocalUserSavedSearch::class,
                    RealmListing::class,
                    RealmListingAuctionDetails::class,
                    RealmListingContactPerson::class,
                    RealmListingImage::class,
                    RealmListingPrice::class,
                    RealmListingProperty::class,
                    RealmListingSeller::class,
                    RealmRecentlyViewedListing::class,
                    RealmBookmarkedListing::class,
                    RealmVersionUpdate::class,
                    RealmListingInquirySent::class,
                    RealmPushPermissionRequestEvent::class,
                    RealmRecentSearch::class,
                    RealmTrackingSession::class,
                    RealmPushNotification::class,
                    RealmSearchFilterProperty::class,
                    RealmListingDocument::class,
                    RealmMachineLocation::class
                )
            ).schemaVersion(
                15L
            ).migration(
                AutomaticSchemaMigration {
                    // Schema version of the database being migrated
                    val oldVersion = it.oldRealm.schemaVersion()
                    // These are separate ifs rather than else-ifs, so a database several versions
                    // behind runs every step that applies, in this order; for example, oldVersion
                    // 11 runs the steps for below 12, 13, 14 and 15.
                    if (oldVersion < 5) {
                        RealmLocalUserSavedSearchMigration(it).execute()
                    }
                    // Only versions 2 through 7 run this step; for example, 1 skips it, 5 runs it
                    // and 8 skips it.
                    if (oldVersion < 8 && oldVersion > 1L) {
                        RealmListingPriceGrossPriceMigration(it).execute()
                    }
                    if (oldVersion < 12) {
                        RealmPushPermissionRequestEventPKMigration(it).execute()
                    }
                    if (oldVersion < 13) {
                        RealmRecentSearchCreatedNowRequiredMigration(it).execute()
                    }
                    if (oldVersion < 14) {
                        RealmMachineLocationMigration(it).execute()
                    }
                    // All three steps for version 15 run for any older database, in the order
                    // listed.
                    if (oldVersion < 15) {
                        RealmRecentSearchIdTypeChangeMigration(it).execute()
                        RealmSearchPersistHashStringMigration(it).execute()
                        RealmPushNotificationIdMigration(it).execute()
                    }
                }
            ).build()
        }

        Realm.open(buildSchema())
    }

    /**
     * The invoke operator lets callers write MainRealm() to get the shared instance.
     */
    operator fun invoke(): Realm = realm

    /**
     * Closes the shared instance held by the lazy property.
     */
    fun close() {
        realm.close()
    }
}

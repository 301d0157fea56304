/*
 * Opens the app's Realm database at startup and stores it in App.realm for the rest of the app.
 * The configuration lists the persisted model classes, sets the schema version to 8, and installs
 * a migration callback that picks steps by the schema version of the file being opened. The
 * migration runs inside Realm.open, before App.realm is assigned.
 */
package de.galtator.app.startup

import de.galtator.app.App
import de.galtator.app.account.notifications.RealmPushNotification
import de.galtator.realm.model.DatabaseCategory
import de.galtator.app.fcm.data.RealmPushPermissionRequestEvent
import de.galtator.realm.model.listing.RealmBookmarkedListing
import de.galtator.realm.model.listing.RealmListing
import de.galtator.realm.model.listing.RealmListingAuctionDetails
import de.galtator.realm.model.listing.RealmListingContactPerson
import de.galtator.realm.model.listing.RealmListingImage
import de.galtator.realm.model.listing.RealmListingInquirySent
import de.galtator.realm.model.listing.RealmListingPrice
import de.galtator.realm.model.listing.RealmListingProperty
import de.galtator.realm.model.listing.RealmListingSeller
import de.galtator.realm.model.listing.RealmRecentlyViewedListing
import de.galtator.realm.model.search.DatabaseLastUsedFilter
import de.galtator.realm.model.search.RealmLocalUserSavedSearch
import de.galtator.realm.model.search.RealmSearch
import de.galtator.realm.model.search.RealmSearchFilter
import de.galtator.realm.model.search.RealmSearchFilterProperty
import de.galtator.realm.model.search.RealmSearchSorting
import de.galtator.realm.model.search.RealmRecentSearch
import de.galtator.app.start.database.RealmInfo
import de.galtator.app.start.database.RealmInquiryTemplate
import de.galtator.app.start.database.RealmInquiryTemplateMapEntry
import de.galtator.app.start.database.RealmResponseTemplate
import de.galtator.app.start.database.RealmStatistics
import de.galtator.app.start.database.RealmVersionUpdate
import de.galtator.app.startup.migrations.RealmListingPriceGrossPriceMigration
import de.galtator.app.startup.migrations.RealmLocalUserSavedSearchMigration
import de.galtator.realm.model.RealmTrackingSession

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

class ConfigureRealmKotlinCommand : StartupCommand {

  override fun execute() {
    // Each class named here becomes part of the stored schema; a model left out of this set cannot
    // be read or written through this Realm.
    val config = RealmConfiguration.Builder(schema = setOf(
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
      RealmStatistics::class,
      RealmInfo::class,
      RealmResponseTemplate::class,
      RealmInquiryTemplate::class,
      RealmInquiryTemplateMapEntry::class,
      RealmListingInquirySent::class,
      RealmPushPermissionRequestEvent::class,
      RealmRecentSearch::class,
      RealmTrackingSession::class,
      RealmPushNotification::class,
      RealmSearchFilterProperty::class,
    ))

    // Raising this number is what makes Realm invoke the migration block for files written with a
    // lower version.
    config.schemaVersion(8)
    config.migration({ migrationContext ->
      val oldSchemaVersion = migrationContext.oldRealm.schemaVersion()
      // Example: a file at version 3 runs both steps, version 1 runs only this one, version 6 runs
      // only the gross price step, and version 8 runs neither. When both apply, this step runs
      // first.
      if (oldSchemaVersion < 5) {
        RealmLocalUserSavedSearchMigration(migrationContext).execute()
      }
      // Versions 2 through 7 qualify; versions 0 and 1 are excluded by the lower bound.
      if (oldSchemaVersion < 8 && oldSchemaVersion > 1) {
        RealmListingPriceGrossPriceMigration(migrationContext).execute()
      }
    })
    // App.realm holds the opened instance only after this line, so code that needs the database
    // must run after this command.
    App.realm = Realm.open(config.build())
  }
}

package de.galtator.app.startup

import de.galtator.app.App
import de.galtator.app.account.notifications.RealmPushNotification
import de.galtator.app.common.data.DatabaseCategory
import de.galtator.app.fcm.data.RealmPushPermissionRequestEvent
import de.galtator.app.listings.model.RealmBookmarkedListing
import de.galtator.app.listings.model.RealmListing
import de.galtator.app.listings.model.RealmListingAuctionDetails
import de.galtator.app.listings.model.RealmListingContactPerson
import de.galtator.app.listings.model.RealmListingImage
import de.galtator.app.listings.model.RealmListingInquirySent
import de.galtator.app.listings.model.RealmListingPrice
import de.galtator.app.listings.model.RealmListingProperty
import de.galtator.app.listings.model.RealmListingSeller
import de.galtator.app.listings.model.RealmRecentlyViewedListing
import de.galtator.app.search.filter.model.DatabaseLastUsedFilter
import de.galtator.app.search.model.RealmLocalUserSavedSearch
import de.galtator.app.search.model.RealmSearch
import de.galtator.app.search.model.RealmSearchFilter
import de.galtator.app.search.model.RealmSearchFilterProperty
import de.galtator.app.search.model.RealmSearchSorting
import de.galtator.app.searchsuggestions.model.RealmRecentSearch
import de.galtator.app.start.database.RealmInfo
import de.galtator.app.start.database.RealmInquiryTemplate
import de.galtator.app.start.database.RealmInquiryTemplateMapEntry
import de.galtator.app.start.database.RealmResponseTemplate
import de.galtator.app.start.database.RealmStatistics
import de.galtator.app.start.database.RealmVersionUpdate
import de.galtator.app.startup.migrations.RealmListingPriceGrossPriceMigration
import de.galtator.app.startup.migrations.RealmLocalUserSavedSearchMigration
import de.galtator.app.tracking.utm.RealmTrackingSession

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

class ConfigureRealmKotlinCommand : StartupCommand {

  override fun execute() {
    // Only classes listed here are part of the opened schema. A model missing from this set cannot
    // be stored in this Realm.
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

    // Version 8 must be raised whenever the schema changes, with a matching step added to the
    // migration below.
    config.schemaVersion(8)
    config.migration({ migrationContext ->
      val oldSchemaVersion = migrationContext.oldRealm.schemaVersion()
      // Steps run in order, oldest first. A file at version 3 runs both steps, one at version 1
      // runs only this step, and one at version 6 runs only the next step.
      if (oldSchemaVersion < 5) {
        RealmLocalUserSavedSearchMigration(migrationContext).execute()
      }
      // Files at version 0 or 1 skip this step. Nothing runs for version 8.
      if (oldSchemaVersion < 8 && oldSchemaVersion > 1) {
        RealmListingPriceGrossPriceMigration(migrationContext).execute()
      }
    })
    // Opening applies any pending migration before the shared instance is published.
    App.realm = Realm.open(config.build())
  }
}

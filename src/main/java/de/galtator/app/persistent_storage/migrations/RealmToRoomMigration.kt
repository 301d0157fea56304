/*
 * Copies stored app data out of the Realm data sources into the application's local data sources
 * in one suspending pass. realmToRoomMigration builds five Realm data sources and reads each kind
 * of record in turn. It writes each record through the matching MachineseekerApplication data
 * source and leaves Crashlytics log breadcrumbs along the way. Listings are written before the
 * last-seen, bookmark and inquiry entries that point to them. MainRealm is closed only after every
 * read has finished.
 */
package de.galtator.app.persistent_storage.migrations

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.galtator.app.MachineseekerApplication
import de.galtator.realm.MainRealm
import de.galtator.realm.RealmCategoriesDataSource
import de.galtator.realm.RealmGeneralDataSource
import de.galtator.realm.RealmListingDataSource
import de.galtator.realm.RealmNotificationDataSource
import de.galtator.realm.RealmSearchDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first

/**
 * Suspends because several values are read from flows with first().
 */
suspend fun realmToRoomMigration() {
    // Each old data source gets its own MainRealm() and runs its work on Dispatchers.IO.
    val oldGeneralDS = RealmGeneralDataSource(MainRealm(), Dispatchers.IO)
    val oldListingDS = RealmListingDataSource(MainRealm(), Dispatchers.IO)
    val oldNotificationDS = RealmNotificationDataSource(MainRealm(), Dispatchers.IO)
    val oldSearchesDS = RealmSearchDataSource(MainRealm(), Dispatchers.IO)
    val oldCategoriesDS = RealmCategoriesDataSource(MainRealm(), Dispatchers.IO)

    // Version info and the tracking session are single optional values, and a null result skips
    // the save.
    oldGeneralDS.getVersionInfo()?.let { versionInfo ->
        Firebase.crashlytics.log("Migrating Version Info")
        MachineseekerApplication.localGeneralDataSource.saveVersionInfo(versionInfo)
    }

    // first() takes only the flow's current emission, so the migration reads one snapshot and
    // moves on instead of collecting forever.
    oldGeneralDS.getTrackingSessionFlow().first()?.let { trackingSession ->
        Firebase.crashlytics.log("Migrating")
        MachineseekerApplication.localGeneralDataSource.saveTrackingSession(trackingSession)
    }

    oldListingDS.getLastSeen().let { lastSeenList ->
        Firebase.crashlytics.log("Migrating ${lastSeenList.size} last seen")
        lastSeenList.forEach {
            Firebase.crashlytics.log("Migrating")
            // The listing is stored before its last-seen entry so the entry's id refers to a
            // listing already present, and addedAt keeps the original time.
            MachineseekerApplication.localListingDataSource.addOrUpdateListing(it.listing)
            MachineseekerApplication.localListingDataSource.addLastSeen(it.id, it.addedAt)
        }
    }

    oldListingDS.getBookmarks().let { bookmarks ->
        Firebase.crashlytics.log("Migrating ${bookmarks.size} bookmarks")
        bookmarks.forEach {
            Firebase.crashlytics.log("Migrating")
            MachineseekerApplication.localListingDataSource.addOrUpdateListing(it.listing)
            // Same order as for last seen: the listing first, then the bookmark with its original
            // addedAt.
            MachineseekerApplication.localListingDataSource.addBookmark(it.id, it.addedAt)
        }
    }

    oldListingDS.getInquirySent().let { inquiries ->
        Firebase.crashlytics.log("Migrating ${inquiries.size} inquiries sent")
        inquiries.forEach {
            // Inquiries whose listing is no longer stored are skipped
            oldListingDS.getListing(it.listingId)?.let { listing ->
                MachineseekerApplication.localListingDataSource.addOrUpdateListing(listing)
                // The inquiry record carries only listingId, so the listing is fetched from Realm
                // by that id and stored before the inquiry with its dateDB.
                MachineseekerApplication.localListingDataSource.addOrUpdateInquirySent(it.listingId, it.dateDB)
            }
        }
    }

    oldNotificationDS.getNotifications().let { notifications ->
        Firebase.crashlytics.log("Migrating ${notifications.size} notifications")
        notifications.forEach {
            // The second argument is passed as null, and the timestamp is converted to epoch
            // milliseconds.
            MachineseekerApplication.localNotificationDataSource.saveNewNotification(
                it.data,
                null,
                it.timestamp.toEpochMilliseconds(),
                it.opened,
            )
        }
    }

    // A single snapshot of the push permission events list is taken from the flow.
    oldNotificationDS.getPushPermissionFlow().first().let {
        Firebase.crashlytics.log("Migrating ${it.size} permission entries")
        it.forEach { pushPermissionRequestEvent ->
            MachineseekerApplication.localNotificationDataSource.savePushPermissionRequest(pushPermissionRequestEvent)
        }
    }

    oldSearchesDS.getRecentSearches().let { recentSearches ->
        Firebase.crashlytics.log("Migrating ${recentSearches.size} recent searches")
        recentSearches.forEach {
            MachineseekerApplication.localSearchDataSource.addRecentSearch(it)
        }
    }

    // Saved searches are likewise read once from the flow's first emission.
    oldSearchesDS.getSavedSearchesFlow().first().let { savedSearches ->
        Firebase.crashlytics.log("Migrating ${savedSearches.size} saved searches")
        savedSearches.forEach {
            MachineseekerApplication.localSearchDataSource.saveSearch(it)
        }
    }

    oldSearchesDS.getLastUsedFilters().let { lastUsedFilters ->
        Firebase.crashlytics.log("Migrating ${lastUsedFilters.size} last used filters")
        lastUsedFilters.forEach {
            MachineseekerApplication.localSearchDataSource.addOrUpdateLastUsedFilter(it)
        }
    }

    oldCategoriesDS.getCategories().let { categories ->
        Firebase.crashlytics.log("Migrating ${categories.size} categories")
        categories.forEach {
            MachineseekerApplication.localCategoriesDataSource.addOrUpdateCategory(it)
        }
    }

    // Closed last because every step above reads through MainRealm, and it is called on MainRealm
    // itself rather than on the instances created above.
    MainRealm.close()
}

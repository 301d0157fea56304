/*
 * Pushes a batch of listing ids to the remote watchlist, then pulls the whole watchlist back and
 * saves each bookmark locally. It runs on the IO dispatcher. The first failed remote call stops
 * the job, and mapError turns that error into the WorkManager result.
 */
package de.galtator.app.account.login.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.listings.model.BookmarkedListingRepository
import de.galtator.app.listings.model.Listing.Companion.asDomainModel
import de.galtator.network.api.model.ListingItemRequest
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SynchronizeWatchlistWorker(appContext: Context, workerParams:WorkerParameters):CoroutineWorker(appContext,workerParams) {
    override suspend fun doWork(): Result {
        return  withContext(Dispatchers.IO) {
            val remote = MachineseekerApplication.retrofit.listingDataSource()
            val appUserDataStore = AppUserDataStore(applicationContext)
            val bookmarkedListingRepository = BookmarkedListingRepository(appUserDataStore)
            // Without "LISTING_IDS" input the job fails before any network call; an empty array
            // skips the adds but still fetches the watchlist.
            val arr= inputData.getLongArray("LISTING_IDS")?: return@withContext Result.failure()
            val listingItems =arr.map{ListingItemRequest(it)}
            for (item in listingItems) {
                val result = remote.addToWatchlist(item)
                val exception = result.exceptionOrNull()
                // Ids added before a failure stay on the server, and a retry sends every id again.
                if (exception != null) return@withContext mapError(exception)
            }

            val result = remote.getWatchlist()
            val watchListings = result.getOrElse { e->return@withContext mapError(e)  }

            // Nothing local is removed here; remote bookmarks are only created or updated.
            watchListings.bookmarks.forEach {
                bookmarkedListingRepository.createOrUpdateBookmarkListing(it.asDomainModel())
            }

            return@withContext Result.success()
        }
    }

    /**
     * Only a socket timeout is retried; every other error goes to Crashlytics and fails the work.
     */
    private fun mapError(throwable: Throwable): Result{
        return when(throwable){
            is SocketTimeoutException ->{
                Result.retry()
            }
            else -> {
                 Firebase.crashlytics.recordException(throwable)
                 Result.failure()
            }

        }
    }
}

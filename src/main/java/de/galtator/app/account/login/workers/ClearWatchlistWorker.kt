/*
 * Background job that deletes every bookmarked listing on the IO dispatcher and always reports
 * success when the deletion returns.
 */
package de.galtator.app.account.login.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.listings.model.BookmarkedListingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearWatchlistWorker (
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        // The data store and repository are built anew on each run from the application context.
        val appUserDataStore = AppUserDataStore(applicationContext)
        val repo = BookmarkedListingRepository(appUserDataStore)

        repo.deleteAllBookmarks()

        // If deleteAllBookmarks throws, this line is never reached and the exception propagates
        // out of doWork.
        return@withContext Result.success()

    }
}

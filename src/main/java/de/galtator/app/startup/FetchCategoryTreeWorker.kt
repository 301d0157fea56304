/*
 * Background work that loads the category list from the API on the IO dispatcher and converts it
 * twice: to domain models for the in-memory CategoryCache, and to database models written to
 * Realm. HTTP errors and I/O errors are reported to Crashlytics. Only socket timeouts ask
 * WorkManager to retry; every other caught error fails the work.
 */
package de.galtator.app.startup

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import de.galtator.app.App
import de.galtator.app.api.ApiClient
import de.galtator.app.common.CategoryCache
import io.realm.kotlin.UpdatePolicy
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class FetchCategoryTreeWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                val networkCategories = ApiClient.machineseekerClient.categories()
                // Null entries, and entries whose conversion yields null, are dropped.
                val categories = networkCategories
                    .mapNotNull { it?.toDomainModel() }

                // Initialize the in-memory category cache.
                CategoryCache.initialize(categories)

                // Also persist the tree for later usage.
                App.realm?.write {
                    // Skipped when App.realm is null, though the cache is still filled;
                    // UpdatePolicy.ALL overwrites stored objects with the same primary key.
                    networkCategories.mapNotNull { it?.toDatabaseModel() }
                        .forEach { copyToRealm(it, updatePolicy = UpdatePolicy.ALL) }
                }

                Result.success()
            } catch (e: HttpException) {
                Firebase.crashlytics.recordException(e)
                Result.failure()
            } catch (e: IOException) {
                Firebase.crashlytics.recordException(e)
                // SocketTimeoutException is an IOException subclass, so it has to be singled out
                // inside this branch.
                if (e is SocketTimeoutException) {
                    Result.retry()
                } else {
                    Result.failure()
                }
            }
        }
    }
}

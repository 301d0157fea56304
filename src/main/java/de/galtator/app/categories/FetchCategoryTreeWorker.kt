/*
 * Downloads the category list through the app's Retrofit data source on the IO dispatcher as
 * WorkManager background work. On success, the same response fills the in-memory CategoryCache as
 * domain models and is stored through CategoryRepository as database models. On failure, the error
 * decides whether WorkManager tries again or gives up.
 */
package de.galtator.app.categories

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import de.galtator.app.MachineseekerApplication
import de.galtator.app.categories.Category.Companion.toDatabaseModel
import de.galtator.app.categories.Category.Companion.toDomainModel
import de.galtator.app.common.CategoryCache
import de.galtator.app.common.inquiry.repositories.CategoryRepository
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCategoryTreeWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Both the network call and the repository write run on Dispatchers.IO.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val page = MachineseekerApplication.retrofit
            .generalDataSource()
            .categories()

        // The cache is filled before the repository write, so CategoryCache already holds the tree
        // if addCategories throws. Null entries in the response are skipped in both mappings.
        page.fold(
            onSuccess = {
                CategoryCache.initialize(it.mapNotNull { category -> category?.toDomainModel() })
                CategoryRepository().addCategories(it.mapNotNull { category -> category?.toDatabaseModel() })
                Result.success()
            },
            onFailure = {
                // Timeouts are worth another attempt, other errors are not
                if (it is SocketTimeoutException) {
                    Result.retry()
                } else {
                    // Returning failure ends this work request, and WorkManager does not
                    // reschedule it.
                    Result.failure()
                }
            }
        )
    }
}

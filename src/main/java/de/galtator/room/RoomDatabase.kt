/*
 * Process-wide holder that builds one AppDatabase lazily and hands out data sources wrapping its
 * DAOs. init must run before the first call to invoke or to any factory, because that first access
 * builds the database from the stored context and dispatcher.
 */
package de.galtator.room

import android.content.Context
import androidx.room.Room
import de.galtator.room.migrations.MIGRATION_1_2
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object RoomDatabase {
    /**
     * Held weakly. If the context is collected before the first access, the build fails on the
     * null check.
     */
    private lateinit var context: WeakReference<Context>
    private lateinit var dispatcher: CoroutineDispatcher

    fun init(context: Context, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        this.context = WeakReference(context)
        this.dispatcher = dispatcher
    }

    /**
     * Built once, on first access, with queries run on the dispatcher from init. Later init calls
     * do not rebuild it.
     */
    private val instance: AppDatabase by lazy {
        Room.databaseBuilder<AppDatabase>(
            name = "default.room",
            context = context.get()!!,
        ).setQueryCoroutineContext(dispatcher)
            .addMigrations(MIGRATION_1_2)
            .build()
    }

    operator fun invoke(): AppDatabase = instance

    /**
     * Each factory call creates a new data source over DAOs from the same database. The passed
     * context is separate from the query dispatcher.
     */
    fun notificationDataSource(context: CoroutineContext): RoomNotificationDataSource =
        RoomNotificationDataSource(
            instance.permissionRequestDao(),
            instance.notificationDao(),
            context,
        )

    fun listingDataSource(context: CoroutineContext): RoomListingDataSource =
        RoomListingDataSource(instance.listingDao(), context)

    fun searchDataSource(context: CoroutineContext): RoomSearchDataSource =
        RoomSearchDataSource(instance.searchDao(), context)

    fun categoriesDataSource(context: CoroutineContext): RoomCategoriesDataSource =
        RoomCategoriesDataSource(instance.categoryDao(), context)
}

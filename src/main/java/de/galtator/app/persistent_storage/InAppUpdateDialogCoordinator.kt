/*
 * Drives Google Play in-app updates for one activity by pairing the repository's update priority
 * with the Play Core update flow. The init block collects both together in the activity's
 * lifecycle scope and either starts a flexible or immediate update, or shows a fallback dialog
 * that links to the store. The result launcher reacts to a cancelled or failed update flow, and a
 * high priority update closes the activity in either case. A downloaded update is completed at
 * once when the activity is below STARTED; otherwise it waits in finishUpdate until onStateChanged
 * sees ON_STOP, which needs this object to be added as a lifecycle observer.
 */
package de.galtator.app.persistent_storage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.start.VersionUpdateRepository
import de.galtator.app.start.domain.UpdatePriority
import de.galtator.app.start.domain.VersionUpdate
import de.galtator.app.utils.extensions.safeStartActivity
import de.galtator.app.utils.extensions.toVersionUpdate
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class InAppUpdateDialogCoordinator(
    private val activity: ComponentActivity,
    updateManager: AppUpdateManager = MachineseekerApplication.appUpdateManager,
    versionUpdateRepository: VersionUpdateRepository = VersionUpdateRepository()
) : LifecycleEventObserver {

    /**
     * This runs during construction, so the coordinator must be created before the activity
     * reaches STARTED, as registerForActivityResult requires.
     */
    internal val activityResultLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            when (it.resultCode) {
                // With HIGH priority, cancelling the update flow finishes the activity; with LOW
                // or MID priority the result is ignored.
                Activity.RESULT_CANCELED -> if (versionUpdate.value.first?.priority == UpdatePriority.HIGH) activity.finish()
                // A failed update shows a dialog whose OK button opens the store; for HIGH
                // priority it can't be cancelled and OK also finishes the activity.
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> MaterialAlertDialogBuilder(activity, R.style.Default_Dialog_Style)
                    .setTitle(R.string.update_failed)
                    .setMessage(R.string.update_failed_message)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        openAppStore()
                        if (versionUpdate.value.first?.priority == UpdatePriority.HIGH) activity.finish()
                    }
                    .setCancelable(versionUpdate.value.first?.priority != UpdatePriority.HIGH)
                    .create()
                    .show()
            }
        }

    /**
     * null indicates that no update should take place.
     */
    val versionUpdate: StateFlow<Pair<VersionUpdate?, Long>> = versionUpdateRepository.versionUpdate
        .map { it?.let { app -> app.toVersionUpdate() to app.timesAppOpened } ?: (null to 0L) }
        .stateIn(activity.lifecycleScope, SharingStarted.Lazily, null to 0L)

    private var finishUpdate: (() -> Unit)? = null
    /**
     * Errors from Play Core become NotAvailable, so the combined collection keeps running and
     * marks in-app updates as unavailable.
     */
    private val updateFlow = updateManager.requestUpdateFlow()
        .catch { emit(AppUpdateResult.NotAvailable) }

    /**
     * This is set to true when Play reports no update or an immediate update can't start, and this
     * class never resets it.
     */
    var inAppUpdateUnavailable = false
        private set

    init {
        activity.lifecycleScope.launch {
            // A new pair is emitted whenever either source changes, and collectLatest cancels
            // handling of the previous pair.
            combine(versionUpdate, updateFlow) { updateInfo, appUpdateResult ->
                updateInfo to appUpdateResult
            }.collectLatest { (updateInfo, appUpdateResult) ->
                val (versionUpdate, timesAppOpened) = updateInfo
                // A null update or priority means no update should happen, so nothing is started.
                if (versionUpdate?.priority == null) return@collectLatest

                when (appUpdateResult) {
                    is AppUpdateResult.Available -> {
                        when (versionUpdate.priority) {
                            UpdatePriority.LOW, UpdatePriority.MID -> {
                                // timesAppOpened decides whether a LOW or MID update is offered on
                                // this launch.
                                if (!versionUpdate.shouldShowDialog(timesAppOpened)) return@collectLatest
                                // When the flexible flow can't be started, the user is pointed to
                                // the store instead.
                                if (!appUpdateResult.startFlexibleUpdate(activityResultLauncher)) {
                                    showFallbackDialog()
                                }
                            }
                            UpdatePriority.HIGH -> {
                                if (!appUpdateResult.startImmediateUpdate(activityResultLauncher)) {
                                    inAppUpdateUnavailable = true
                                }
                            }
                        }
                    }
                    // completing restarts the app, so it is deferred until the activity stops
                    is AppUpdateResult.Downloaded -> if (!activity.lifecycle.currentState
                            .isAtLeast(Lifecycle.State.STARTED)
                    ) appUpdateResult.completeUpdate() else {
                        // A later Downloaded emission replaces any pending closure, so completion
                        // runs at most once per stop.
                        finishUpdate = {
                            activity.lifecycleScope.launch {
                                appUpdateResult.completeUpdate()
                            }
                        }
                    }
                    is AppUpdateResult.InProgress -> {
                    }
                    AppUpdateResult.NotAvailable -> inAppUpdateUnavailable = true
                }
            }
        }

    }

    private fun showFallbackDialog() {
        MaterialAlertDialogBuilder(activity, R.style.Default_Dialog_Style)
            .setTitle(R.string.title_update_available)
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .setMessage(activity.getString(R.string.info_update_mid_priority))
            .setPositiveButton(R.string.button_update) { _, _ ->
                openAppStore()
            }
            .create()
            .show()
    }

    private fun openAppStore() {
        openAppStore(activity)
    }

    /**
     * Only ON_STOP matters. The pending completion runs once and is then cleared, so later stops
     * don't repeat it.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            finishUpdate?.let {
                it.invoke()
                finishUpdate = null
            }
        }
    }

    companion object {
        /**
         * This first tries the market scheme. If startActivity throws, for example when no app
         * handles that scheme, it falls back to the https store page through safeStartActivity.
         */
        fun openAppStore(context: Context) {
            kotlin.runCatching {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=de.galtator.app")
                    )
                )
            }.onFailure {
                context.safeStartActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=de.galtator.app")
                    )
                )
            }
        }
    }
}

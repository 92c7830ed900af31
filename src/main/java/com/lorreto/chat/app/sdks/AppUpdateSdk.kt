/*
 * Asks the store whether a newer version exists and, when a flexible update is allowed, registers
 * an install-state listener, starts the update flow, and completes the install once the download
 * finishes. pendingUpdate holds the latest manager and listener pair, so a repeated check first
 * drops the earlier listener. A check with no update, or one that fails, is only logged.
 */
package com.lorreto.chat.app.sdks

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.lorreto.chat.util.Logger

/**
 * Play Core's in-app update for lorreto://check_update: when the store offers a newer version, a
 * flexible update is started and installed once downloaded. Without a store the check fails and
 * is only logged.
 */
object AppUpdateSdk {

    private const val TAG = "AppUpdateSdk"
    const val REQUEST_CODE_FLEXIBLE_UPDATE = 1001
    /**
     * Only the latest pair is kept: it is set just before the flow starts and cleared only when
     * starting the flow throws.
     */
    private var pendingUpdate: Pair<AppUpdateManager, InstallStateUpdatedListener>? = null

    @JvmStatic
    fun startFlexibleUpdate(activity: Activity) {
        val manager = AppUpdateManagerFactory.create(activity)
        manager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    // Drops the listener from an earlier check so that only the newest one reacts
                    // to install states.
                    pendingUpdate?.let { (m, l) -> m.unregisterListener(l) }
                    val listener = object : InstallStateUpdatedListener {
                        override fun onStateUpdate(state: com.google.android.play.core.install.InstallState) {
                            // Once the download finishes, the listener removes itself before
                            // completeUpdate, so it acts on that state only once.
                            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                                manager.unregisterListener(this)
                                manager.completeUpdate()
                            } else if (state.installStatus() == InstallStatus.CANCELED
                                || state.installStatus() == InstallStatus.FAILED
                            ) {
                                manager.unregisterListener(this)
                            }
                        }
                    }
                    // The listener is registered before the flow starts, so no install state
                    // reported during the flow is missed.
                    manager.registerListener(listener)
                    pendingUpdate = manager to listener
                    try {
                        manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE_FLEXIBLE_UPDATE)
                    } catch (e: Exception) {
                        // If the flow cannot start, the listener and the kept pair are dropped, so
                        // nothing waits on an update that never began.
                        manager.unregisterListener(listener)
                        pendingUpdate = null
                        Logger.log(TAG, "update flow not started: $e")
                    }
                } else {
                    Logger.log(TAG, "no flexible update: availability ${info.updateAvailability()}")
                }
            }
            .addOnFailureListener { e -> Logger.log(TAG, "update check failed: $e") }
    }
}

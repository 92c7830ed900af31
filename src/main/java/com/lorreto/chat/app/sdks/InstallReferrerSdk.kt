/*
 * Connects to the install referrer service and, when setup reports OK, reads the referrer string,
 * logs it, and writes it to ConfigPreferences; any other response code is only logged. The
 * connection is closed right after the setup callback, whatever the result. Errors from starting
 * the connection or from reading the referrer are caught and logged.
 */
package com.lorreto.chat.app.sdks

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.util.Logger

/**
 * Reads the Play install referrer once per start and keeps it under "install_referer", where the
 * login flows send it to /firebase/rewarded-referral. Without a store the connection reports the
 * service unavailable and nothing is stored.
 */
object InstallReferrerSdk {

    private const val TAG = "InstallReferrerSdk"
    private const val KEY_INSTALL_REFERER = "install_referer"

    @JvmStatic
    fun fetchInstallReferrer(context: Context) {
        // The application context is used so the client holds no reference to a short-lived
        // caller.
        val client = InstallReferrerClient.newBuilder(context.applicationContext).build()
        try {
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            val referrer = client.installReferrer.installReferrer
                            Logger.log(TAG, "install referrer: $referrer")
                            ConfigPreferences.getInstance().setString(KEY_INSTALL_REFERER, referrer)
                        } catch (e: Exception) {
                            Logger.log(TAG, "install referrer failed: $e")
                        }
                    } else {
                        Logger.log(TAG, "install referrer unavailable: $responseCode")
                    }
                    // Runs for OK and non-OK codes alike, so each fetch leaves no connection open
                    // after setup.
                    client.endConnection()
                }

                // A disconnect is only logged; no reconnect is tried.
                override fun onInstallReferrerServiceDisconnected() {
                    Logger.log(TAG, "install referrer service disconnected")
                }
            })
        } catch (e: Exception) {
            Logger.log(TAG, "install referrer not started: $e")
        }
    }
}

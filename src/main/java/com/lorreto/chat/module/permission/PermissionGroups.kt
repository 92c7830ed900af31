/*
 * Holds fixed arrays of Android runtime permission names, grouped as all three together, camera
 * with microphone, and microphone or camera alone.
 */
package com.lorreto.chat.module.permission

import android.Manifest

object PermissionGroups {
    @JvmField
    val ALL_PERMISSIONS =
            arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE)
    @JvmField
    val CAMERA_AND_AUDIO =
            arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
            )
    @JvmField
    val AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)
    @JvmField
    val CAMERA = arrayOf(Manifest.permission.CAMERA)
}

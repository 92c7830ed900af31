/*
 * Lets a user choose an avatar image by taking a photo with a camera app or picking one from the
 * gallery. If cropping is on, the image first goes through a square uCrop screen, and the result
 * is then reported as a Uri to a PickCallback. The host activity or fragment must forward its
 * activity results to handleActivityResult, which routes them by request code: 100 for the camera,
 * 101 for the gallery, UCrop.REQUEST_CROP for the crop. Camera shots and crop outputs are written
 * to a temp_upload_avatar folder in the external cache dir. The nested camera helper holds the
 * file the camera writes to, so the same AvatarPicker instance must receive the camera result.
 */
package com.lorreto.chat.module.user.avatar

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.lorreto.chat.R
import com.lorreto.chat.util.Logger
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class AvatarPicker {

    companion object

    private var activity: AppCompatActivity? = null
    private var fragment: Fragment? = null
    private var photographHelper: PhotographHelper? = null
    private var tempDir: File? = null

    private var cropEnabled = false
    private var cropOptions: UCrop.Options? = null
    private var maxWidth: Int = 0
    private var maxHeight: Int = 0
    private var callback: PickCallback? = null


    /**
     * Cropping follows the flag here. The require check runs after the fields are assigned and
     * throws IllegalArgumentException for a null activity.
     */
    constructor(activity: AppCompatActivity?, cropEnabled: Boolean) {
        this.activity = activity
        this.cropEnabled = cropEnabled
        require(activity != null) { "activity is null" }
        this.tempDir = File(activity.externalCacheDir, "temp_upload_avatar")
        if (!tempDir!!.exists()) {
            tempDir!!.mkdirs()
        }
    }

    /**
     * This constructor always enables cropping. The activity comes from the fragment, so a null or
     * detached fragment throws, and a host that is not an AppCompatActivity fails the cast.
     */
    constructor(fragment: Fragment?) {
        this.cropEnabled = true
        this.fragment = fragment
        if (fragment != null) {
            activity = fragment.activity as AppCompatActivity?
        }
        if (activity == null) {
            throw IllegalArgumentException("fragment has detached")
        }
        this.tempDir = File(activity!!.externalCacheDir, "temp_upload_avatar")
        if (!tempDir!!.exists()) {
            tempDir!!.mkdirs()
        }
    }

    /**
     * Reads null until a helper exists. Setting it creates the helper if needed and replaces the
     * file that a later camera result (code 100) will read.
     */
    var photoFile: File?
        get() = if (photographHelper != null) {
            photographHelper!!.photo
        } else null
        set(file) {
            if (photographHelper == null) {
                photographHelper = createHelper()
            }
            photographHelper!!.photo = file
        }

    fun setCallback(callback: PickCallback): AvatarPicker {
        this.callback = callback
        return this
    }

    /**
     * Used only on the crop path, through withMaxResultSize. Both sizes stay 0 until this is
     * called.
     */
    fun setMaxSize(width: Int, height: Int): AvatarPicker {
        this.maxWidth = width
        this.maxHeight = height
        return this
    }

    /**
     * The fragment is preferred so the camera result arrives in the fragment's onActivityResult.
     * Code 100 must match the camera branch of handleActivityResult.
     */
    private fun createHelper(): PhotographHelper {
        return if (fragment != null) {
            PhotographHelper(fragment!!, tempDir, 100)
        } else PhotographHelper(activity, tempDir, 100)
    }

    /**
     * The helper is created once and reused, so photoFile stays readable when the result comes
     * back.
     */
    fun takePhoto() {
        if (photographHelper == null) {
            photographHelper = createHelper()
        }
        photographHelper!!.launchCamera()
    }


    fun pickFromGallery() {
        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        // Checking for a matching app first avoids starting an intent that nothing can handle. If
        // there is none, only a log line is written and the callback is not called.
        val canPickPhoto = photoPickerIntent.resolveActivity(activity!!.packageManager) != null

        if (canPickPhoto) {
            if (fragment != null) {
                fragment!!.startActivityForResult(Intent.createChooser(photoPickerIntent, activity!!.getString(R.string.kp)), 101)
            } else {
                activity!!.startActivityForResult(Intent.createChooser(photoPickerIntent, activity!!.getString(R.string.kp)), 101)
            }
        } else {
            Logger.log("SelectPicHandler", "system can not support gallery")
        }
    }


    /**
     * Each crop writes to a new random UUID file, so earlier outputs are not overwritten. The
     * options are built on the first crop and reused after that.
     */
    private fun cropImage(sourceUri: Uri) {
        val file = File(tempDir, UUID.randomUUID().toString() + ".jpg")
        if (cropOptions == null) {
            cropOptions = UCrop.Options()
            cropOptions!!.setStatusBarColor(ContextCompat.getColor(activity!!, R.color.bk))
            cropOptions!!.setToolbarColor(ContextCompat.getColor(activity!!, R.color.bj))
            cropOptions!!.setToolbarWidgetColor(ContextCompat.getColor(activity!!, R.color.bh))
            cropOptions!!.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        }
        val uCrop = UCrop.of(sourceUri, Uri.fromFile(file))
                .withOptions(cropOptions!!)
                .withAspectRatio(9f, 9f)
                .withMaxResultSize(maxWidth, maxHeight)

        // Starting through the fragment sends REQUEST_CROP back to the fragment rather than to the
        // activity.
        if (fragment != null) {
            uCrop.start(activity!!, fragment!!)
        } else {
            uCrop.start(activity!!)
        }
    }


    // Request codes: UCrop.REQUEST_CROP for cropping, 100 for the camera, 101 for the gallery
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // If the crop returns RESULT_OK but no output Uri, neither callback method is
                // called.
                val resultUri = if (data != null) UCrop.getOutput(data) else null
                if (resultUri != null) {
                    if (callback != null) callback!!.onImageSelected(resultUri)
                }
            } else {
                notifyError()
            }
        } else if (requestCode == 100) {
            // A null helper here, as in a new instance that never took a photo, is reported as an
            // error even when the camera succeeded.
            if (resultCode == Activity.RESULT_OK && photographHelper != null) {
                val file = photographHelper!!.photo
                if (cropEnabled) {
                    cropImage(Uri.fromFile(file))
                    // The return stops a second report: the callback is called later, from the
                    // crop result.
                    return
                }
                if (callback != null) {
                    callback!!.onImageSelected(Uri.fromFile(file))
                }
            } else {
                notifyError()
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // If the Uri is missing, neither callback is called, whether cropping is on or
                // off.
                val pickUri = data?.data
                if (cropEnabled) {
                    if (pickUri != null) {
                        cropImage(pickUri)
                    }
                } else if (callback != null && pickUri != null) {
                    callback!!.onImageSelected(pickUri)
                }
            } else {
                notifyError()
            }
        }
    }

    /**
     * This also runs for RESULT_CANCELED, so onError covers the user backing out as well as real
     * failures.
     */
    private fun notifyError() {
        if (callback != null) callback!!.onError(activity!!.getString(R.string.lv))
        Logger.log("SelectPicHandler", "select image error")
    }

    interface PickCallback {
        fun onImageSelected(uri: Uri)

        fun onError(error: String)
    }


    /**
     * Creates the empty target file and launches the camera app with that file as EXTRA_OUTPUT.
     * The path is kept in photo for the caller.
     */
    private class PhotographHelper {

        companion object

        private var activity: Activity? = null
        private var fragment: Fragment? = null

        private var photoDir: File? = null
        private var requestCode = 0
        var photo: File? = null

        /**
         * Throws when the fragment has no activity, because the FileProvider lookup and
         * startActivityForResult both need one.
         */
        constructor(fragment: Fragment, dir: File?, requestCode: Int) {
            this.activity = fragment.activity
                    ?: throw IllegalArgumentException("Activity is null")
            this.fragment = fragment
            photoDir = dir
            this.requestCode = requestCode
        }

        constructor(activity: Activity?, dir: File?, requestCode: Int) {
            this.activity = activity
            photoDir = dir
            this.requestCode = requestCode
        }

        fun launchCamera() {
            if (!isCameraAvailable()) {
                Logger.log("PhotographHelper", "platform unsupport take photos")
                return
            }
            // The file must exist before the camera starts, because the capture intent only writes
            // to the given location.
            if (!createPhotoFile()) {
                Logger.log("PhotographHelper", "can not create temp file")
                return
            }
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val uri: Uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri.fromFile(photo!!)
            } else {
                FileProvider.getUriForFile(activity!!, activity!!.packageName + ".provider", photo!!)
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            if (fragment != null) {
                fragment!!.startActivityForResult(intent, requestCode)
            } else if (activity != null) {
                activity!!.startActivityForResult(intent, requestCode)
            } else {
                Logger.log("PhotographHelper", "fragment or activity can not null")
            }
        }

        private fun createPhotoFile(): Boolean {
            if (photoDir == null) {
                Logger.log("PhotographHelper", "photo dir is null")
                return false
            }
            if (!photoDir!!.exists()) photoDir!!.mkdirs()
            // The name has one-second precision, so two launches within the same second map to the
            // same file. createNewFile then returns false and launchCamera stops.
            val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH).format(Date())
            val photoName = "$timeStamp.jpg"
            photo = File(photoDir, photoName)
            var ret = false
            try {
                // This returns false when the file already exists, and an IOException also leaves
                // ret false.
                ret = photo!!.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return ret
        }

        /**
         * Returns false when there is no activity or no app can handle the capture intent.
         */
        private fun isCameraAvailable(): Boolean {
            val manager = activity?.packageManager
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            return (if (manager != null) intent.resolveActivity(manager) else null) != null
        }
    }
}

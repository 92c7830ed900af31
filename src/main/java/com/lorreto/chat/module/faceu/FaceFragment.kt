/*
 * Drives a matching screen that shows a front camera preview and a card layout of match items. The
 * view model's match list flows through a main looper Handler. A non-empty list is stored and
 * shown as an idle cover after 1.5 s, and 4 seconds later the cover is hidden and the items are
 * passed to the face layout. The cover and face layouts call back into this fragment, and several
 * of those callbacks re-run the network and permission check and ask the view model for a new
 * list. The camera view is attached after a 1.5 s delay on resume and detached on pause. The
 * window flags set after an activity result are also cleared on pause.
 */
package com.lorreto.chat.module.faceu

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.cameraview.AspectRatio
import com.google.android.cameraview.CameraView
import com.google.android.cameraview.CameraView.Callback
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.event.AccountEvent
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.UserSession
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.faceu.UserClickLikeResponse
import com.lorreto.chat.data.model.match.MatchAnchorItem
import com.lorreto.chat.databinding.FaceItemBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.faceu.view.CardCoverLayout.CoverListener
import com.lorreto.chat.module.faceu.view.FaceLayout.FaceLayoutCallback
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.util.AnimationHelper
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.network.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks

/**
 * Implements Handler.Callback so that the delayed message codes 10004, 10006, 10007 and 10008
 * sequence the UI on the main thread, while the listener interfaces let the cover layout, face
 * layout and permission library report back here.
 */
class FaceFragment :
    BaseFragment<Presenter>(),
    Handler.Callback,
    CoverListener,
    FaceLayoutCallback,
    PermissionCallbacks {

    /**
     * When true, stopCamera, the 10006 camera start and onRefreshRequested all return without
     * acting.
     */
    private var isHidden = false
    lateinit var faceViewModel: FaceuViewModel
    private lateinit var fragmentFaceBinding: FaceItemBinding
    private lateinit var faceHandler: Handler
    /**
     * Holds the latest non-empty match list from the view model. It is set to null when the list
     * is empty or before a reload, and it is read only when message 10004 fires.
     */
    private var anchors: List<MatchAnchorItem>? = null
    /**
     * Created lazily by createCameraView and reused afterwards; it is moved in and out of cardView
     * rather than recreated.
     */
    private var cameraView: CameraView? = null
    private var isRequesting = false

    /**
     * Runs on the main thread, and the dismiss is applied only while the fragment is resumed, so
     * events arriving in the background are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserSession) {
        if (isResumed) {
            fragmentFaceBinding.faceLayout.onDismiss()
        }
    }

    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    /**
     * Subscribes for the whole attach-to-detach span, which is wider than the view's lifetime;
     * onDetach unregisters.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBusHelper.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentFaceBinding = FaceItemBinding.inflate(inflater, container, false)
        return fragmentFaceBinding.root
    }

    override fun getCurrentPage(): String {
        return "FaceFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Handler is bound to the main looper with this fragment as its callback, so every
        // delayed step below runs in handleMessage on the UI thread.
        faceHandler = Handler(Looper.getMainLooper(), this)

        // NewInstanceFactory builds FaceuViewModel through its no-argument constructor, scoped to
        // this fragment.
        faceViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(FaceuViewModel::class.java)
        faceViewModel.matchItems.observe(viewLifecycleOwner, { item: ListItemData<MatchAnchorItem> ->
            if (item.items.isNullOrEmpty()) {
                anchors = null
                fragmentFaceBinding.coverLayout.showEnding(false)
                return@observe
            }

            anchors = item.items
            // Example: items arriving at t=0 show the idle cover at 1.5 s through 10007 and reach
            // faceLayout at 5.5 s through 10004.
            faceHandler.sendMessageDelayed(faceHandler.obtainMessage(10007), 1500)
        })

        fragmentFaceBinding.faceLayout.faceViewModel = faceViewModel
        faceViewModel.fetchBalance()

        // Playback is posted to the view's queue, so it runs after the current pass rather than
        // inside onViewCreated.
        fragmentFaceBinding.videoPlayer.post {
            fragmentFaceBinding.videoPlayer.play()
        }
        fragmentFaceBinding.faceLayout.player = fragmentFaceBinding.videoPlayer
        fragmentFaceBinding.faceLayout.callback = this
        fragmentFaceBinding.coverLayout.setCoverListener(this)

        refreshLoginState()
    }

    private fun refreshLoginState() {
        // Only ever makes the two images visible; a non-VIP account leaves their current
        // visibility unchanged.
        if (AccountManager.instance.isVip) {
            fragmentFaceBinding.imageOne.visibility = View.VISIBLE
            fragmentFaceBinding.imageFour.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChanged(event: AccountEvent) {
        refreshLoginState()
    }

    override fun onResume() {
        super.onResume()
        fragmentFaceBinding.faceLayout.resume()
        // The camera start is deferred by 1.5 s and cancelled in onPause by removing 10006, so a
        // resume followed quickly by a pause never opens it.
        faceHandler.sendMessageDelayed(faceHandler.obtainMessage(10006), 1500)
    }

    override fun onPause() {
        fragmentFaceBinding.faceLayout.pause()
        faceHandler.removeMessages(10006)
        stopCamera()
        clearWindowFlags()
        super.onPause()
    }

    override fun onFirstViewAdded() {
    }

    /**
     * Does not open the camera itself. With network and camera permission it clears anchors, asks
     * the view model to load matches and shows the cover, and the observer then takes over.
     * Without network it shows a toast and the ending cover; without permission it asks
     * EasyPermissions, using request code 6 and an empty rationale.
     */
    private fun openCameraIfPermitted() {
        val activity = activity

        if (null != activity) {
            if (!NetworkUtils.isNetworkAvailable(AppState.appContext)) {
                ToastUtils.showLong(AppState.appContext, R.string.eg)
                fragmentFaceBinding.coverLayout.showEnding(false)
            } else if (!EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
                EasyPermissions.requestPermissions(activity, "", 6, Manifest.permission.CAMERA)
            } else {
                anchors = null
                faceViewModel.loadMatches()
                fragmentFaceBinding.coverLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun enableWindowFlags() {
        if (UiUtils.isActivityAlive(activity)) {
            val window = activity?.window
            window?.run {
                // FLAG_SECURE keeps the window out of screenshots and non-secure displays;
                // clearWindowFlags removes it again in onPause.
                this.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )

                // keep the screen on and show it over the lock screen
                val attributes = this.attributes
                attributes.flags = attributes.flags or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                this.attributes = attributes
            }
        }
    }

    /**
     * Clears all four flags set by enableWindowFlags, and only while the activity is alive.
     */
    private fun clearWindowFlags() {
        if (UiUtils.isActivityAlive(activity)) {
            activity?.window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }

            activity?.window?.run {
                clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            }
        }
    }

    /**
     * Returns true on every path, including when start throws. The early exit avoids re-adding a
     * view that is already attached with an open camera.
     */
    private fun startCamera(): Boolean {
        try {
            if (cameraView != null && cameraView!!.parent != null && cameraView != null && cameraView!!.isCameraOpened) {
                return true
            }
            createCameraView()
            cameraView?.start()
            cameraView?.isCameraOpened
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    private fun stopCamera() {
        if (isHidden) {
            return
        }
        // Because && binds tighter than ||, this returns when there is no view, or when the view
        // is both detached and closed; an attached or still-open camera goes on to be stopped.
        if (cameraView == null || cameraView!!.parent == null && cameraView != null && !cameraView!!.isCameraOpened) {
            return
        }
        try {
            // The avatar placeholder is brought back before the preview is stopped and removed;
            // onCameraClosed animates it visible again as well.
            AnimationHelper.animateVisibility(fragmentFaceBinding.avatarImage, View.VISIBLE)
            cameraView?.stop()
            detachCameraView()
            cameraView?.isCameraOpened
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the view once with a 2:3 aspect ratio and the callback. It then always detaches the
     * view from any previous parent before adding it to cardView at full size, because addView
     * throws for a child that already has a parent.
     */
    private fun createCameraView() {
        if (cameraView == null) {
            cameraView = CameraView(activity)
            cameraView!!.setAdjustViewBounds(true)
            cameraView!!.setAspectRatio(AspectRatio.of(2, 3))
            cameraView!!.setFacing(1)
            cameraView!!.setFlash(3)
            cameraView!!.addCallback(cameraListener)
        }
        detachCameraView()

        fragmentFaceBinding.cardView.addView(cameraView!!, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    private fun detachCameraView() {
        // Does nothing when the view was never created or is already detached.
        if (cameraView != null && cameraView!!.parent != null && cameraView != null) {
            (cameraView!!.parent as ViewGroup).removeView(cameraView)
        }
    }

    /**
     * Returns true for every code, marking each message as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            10007 -> {
                // The idle cover stays for 4 s before the items are revealed.
                fragmentFaceBinding.coverLayout.showIdle()
                faceHandler.sendMessageDelayed(faceHandler.obtainMessage(10004), 4000)
            }
            10004 -> {
                AnimationHelper.animateVisibility(fragmentFaceBinding.coverLayout, View.GONE)
                // anchors is read at this moment, so it reflects the latest observer update or any
                // reset made by openCameraIfPermitted in the meantime.
                fragmentFaceBinding.faceLayout.addItems(anchors)
            }
            10006 -> {
                // The camera starts only if camera permission passes both the EasyPermissions and
                // ContextCompat checks, the fragment is not hidden, and the activity exists and is
                // not finishing.
                if (EasyPermissions.hasPermissions(AppState.appContext, Manifest.permission.CAMERA) && !isHidden) {
                    val activity = activity

                    if (null != activity && !activity.isFinishing
                        && ContextCompat.checkSelfPermission(getActivity()!!, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        return startCamera()
                    }
                }
            }
            10008 -> AnimationHelper.animateVisibility(fragmentFaceBinding.titleView, View.VISIBLE)
            else -> {}
        }
        return true
    }

    /**
     * Stops if the activity is not alive, and does nothing for a null item.
     */
    override fun onItemLiked(item: MatchAnchorItem?, likeData: UserClickLikeResponse?) {
        if (!UiUtils.isActivityAlive(activity)) {
            return
        }

        item?.run {
            // user_id and online_state are written into trackNode before the call, so trackParams
            // carries them to faceUCall. The flag passed is true only when likeData is non-null
            // and its state equals 1.
            trackNode["user_id"] = this.anchorInfo.userId
            trackNode["online_state"] = this.anchorInfo.state
            PitpatLiveActivity.faceUCall(
                this@FaceFragment,
                this.anchorInfo,
                likeData != null && likeData.state == 1,
                trackNode.trackParams
            )
        }
    }

    override fun onTopChanged() {
        fragmentFaceBinding.imageTwo.visibility = View.GONE
        fragmentFaceBinding.imageThree.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 372 re-applies the window flags that onPause cleared and resets the video
        // chat in faceLayout; resultCode and data are not checked.
        if (requestCode == 372) {
            enableWindowFlags()
            fragmentFaceBinding.faceLayout.resetVideoChat()
        }
    }

    /**
     * Shows imageTwo and imageThree, which onTopChanged hides; this is skipped while hidden or
     * when the activity is gone.
     */
    override fun onRefreshRequested() {
        if (isHidden || !UiUtils.isActivityAlive(activity)) {
            return
        }

        fragmentFaceBinding.imageTwo.visibility = View.VISIBLE
        fragmentFaceBinding.imageThree.visibility = View.VISIBLE
    }

    /**
     * onRetry, onStartMatch and onSkip all reload the same way, and isRequesting is true only for
     * the duration of the synchronous call.
     */
    override fun onRetry() {
        isRequesting = true
        openCameraIfPermitted()
        isRequesting = false
    }

    override fun onQueueEmpty() {
        isRequesting = true
        // The counting cover is shown before the network and permission check, so the ending cover
        // from a failed network check replaces it.
        fragmentFaceBinding.coverLayout.showCounting()
        openCameraIfPermitted()
        isRequesting = false
    }

    override fun onStartMatch() {
        isRequesting = true
        openCameraIfPermitted()
        isRequesting = false
    }

    override fun onSkip() {
        isRequesting = true
        openCameraIfPermitted()
        isRequesting = false
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    /**
     * The preview callbacks toggle the avatar placeholder: it is hidden as soon as the camera
     * opens and faded back in when it closes.
     */
    private var cameraListener: Callback = object : Callback() {
        override fun onCameraOpened(cameraView: CameraView) {
            super.onCameraOpened(cameraView)
            fragmentFaceBinding.avatarImage.visibility = View.GONE
            AppLog.Logger.log("FaceFragment", "onCameraOpened")
        }

        override fun onCameraClosed(cameraView: CameraView) {
            super.onCameraClosed(cameraView)
            AppLog.Logger.log("FaceFragment", "onCameraClosed")
            AnimationHelper.animateVisibility(fragmentFaceBinding.avatarImage, View.VISIBLE)
        }

        override fun onPictureTaken(cameraView: CameraView, data: ByteArray) {}
    }

    companion object {

        fun newInstance(): FaceFragment {
            return FaceFragment()
        }
    }
}

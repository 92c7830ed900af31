/*
 * Runs the call screens inside one activity. The companion entry points build an Intent whose
 * "live_type" extra names the screen to show, add the anchor info, a numeric call type and
 * tracking params, and start this activity. Some entry points first fetch the anchor info by user
 * id through RemoteApiCalls and launch only when that response is non-null. On creation the
 * activity applies the user's locale, sets up the window, and asks FragmentFactory to turn the
 * Intent into a fragment, which it swaps into the layout's container. Permission results go
 * through EasyPermissions, which calls back into this activity.
 */
package com.lorreto.chat.module.live

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.easy.tracker.core.TrackParams
import com.easy.tracker.util.TrackUtils
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatBaseActivity
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.helper.UnitPriceManager
import com.lorreto.chat.module.live.factory.FragmentFactory
import com.lorreto.chat.module.live.ui.LiveCallFragment
import com.lorreto.chat.module.permission.PermissionDialogFragment
import com.lorreto.chat.module.permission.PermissionGroups
import com.lorreto.chat.module.permission.PermissionSettingsDialog
import com.lorreto.chat.util.LocaleManager
import java.io.Serializable
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements EasyPermissions.PermissionCallbacks so that the forwarding in
 * onRequestPermissionsResult can report grants and denials back to this activity.
 */
class PitpatLiveActivity : PitpatBaseActivity(), EasyPermissions.PermissionCallbacks {
    override fun attachBaseContext(newBase: Context) {
        // The localized context is used only on API 24 and above; if no user locale is set, the
        // system locale from LocaleManager is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locale = LocaleManager.getInstance().userLocale
            val localizedContext: Context = LocaleManager.createLocalizedContext(
                newBase,
                locale ?: LocaleManager.getInstance().systemLocale
            )
            super.attachBaseContext(localizedContext)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the call window out of screenshots and off non-secure displays.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        overridePendingTransition(R.anim.ab, R.anim.a_)
        val window: Window = getWindow()
        // The attributes object is changed in place and then handed back through setAttributes, so
        // that the window can show over the lock screen, turn the screen on and keep it on for the
        // length of the call.
        val lp: WindowManager.LayoutParams? = getWindow().getAttributes()
        if (lp != null) {
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        }
        window.setAttributes(lp)
        // The layout must be set before loadFragment, because the transaction replaces into the
        // R.id.ls container that this layout supplies.
        setContentView(R.layout.a6)
        loadFragment()
        // A call needs the camera, the microphone and the phone state: the dialog lists them and
        // asks through this activity (onPermissionsDenied offers the app settings).
        if (!EasyPermissions.hasPermissions(this, *PermissionGroups.ALL_PERMISSIONS)) {
            PermissionDialogFragment().show(supportFragmentManager, "PermissionDialogFragment")
        }
    }

    private fun loadFragment() {
        val factory: FragmentFactory = FragmentFactory(getSupportFragmentManager())
        // The factory receives the whole launch Intent; a null result means these extras map to no
        // screen, and the activity closes without showing anything.
        val fragment: Fragment? = factory.createFragment(getIntent())

        if (fragment == null) {
            finish()
            return
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // LiveCallFragment gets its own enter and exit animations; every other screen shares a
        // second pair.
        if (fragment is LiveCallFragment) {
            fragmentTransaction.setCustomAnimations(R.anim.aj, R.anim.al)
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.a9, R.anim.a_)
        }
        // The fragment is tagged with the live_type string, for example "EndCallFragment", so
        // findFragmentByTag can find it later.
        fragmentTransaction.replace(R.id.ls, fragment, getIntent().getStringExtra("live_type"))
        if (fragmentTransaction.isAddToBackStackAllowed) {
            // The transaction is put on the back stack with no name before it is committed.
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        } else { // 不允许加入返回栈时直接finish
            finish()
        }
    }

    /**
     * A grant needs no handling here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog appears only when at least one denied permission can no longer be
        // requested. Any exception from show(), such as the IllegalStateException raised after the
        // state has been saved, is swallowed, so the activity keeps running without the dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            try {
                PermissionSettingsDialog.newInstance(
                    "live",
                    ArrayList(perms)
                )
                    .show(
                        supportFragmentManager,
                        "PermissionSettingsDialogFragment"
                    )
            } catch (exception: Exception) {
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Passing this activity as the receiver lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    /**
     * Because super is never called, the back key does nothing, and the activity closes only
     * through finish().
     */
    override fun onBackPressed() {
        // 禁用返回键
    }

    override fun finish() {
        super.finish()
        // The transition is set after super.finish(), so it replaces the default close animation.
        overridePendingTransition(R.anim.a9, R.anim.ai)
    }

    /**
     * 快捷呼叫
     */
    companion object {

        /**
         * Returns without doing anything if the user id or the resource URL is null or empty.
         * Otherwise it launches only after the anchor info fetch returns a non-null result, using
         * the context it captured, and it carries the mute state and the resource URL to the
         * screen.
         */
        @JvmStatic
        fun mockCall(
            context: Context,
            userId: String?,
            resourceUrl: String?,
            muteState: Boolean = true,
            params: TrackParams? = null
        ) {
            if (userId.isNullOrEmpty()) {
                return
            }
            if (resourceUrl.isNullOrEmpty()) {
                return
            }

            RemoteApiCalls.getAnchorInfo2(userId, object : ResponseCallback<AnchorInfo> {
                override fun onResponse(anchorInfo: AnchorInfo?) {
                    if (anchorInfo != null) {
                        val intent: Intent = Intent(context, PitpatLiveActivity::class.java)
                        intent.putExtra("live_type", "MockLiveFragment")
                        intent.putExtra("user_info", anchorInfo as Serializable?)
                        intent.putExtra("resource_url", resourceUrl)
                        intent.putExtra("mute_state", muteState)
                        // Each entry point sends its own call_type: makeCall 0, autoCall 2,
                        // faceUCall 3, mockCall 4, answerCall 11.
                        intent.putExtra("call_type", 4)
                        TrackUtils.putParams(intent, params)
                        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that
                        // is not an Activity, such as the application context.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                }
            })
        }

        /**
         * 通过userId呼叫
         */
        @JvmStatic
        fun makeCall(context: Context, userId: String?, trackParams: TrackParams?) {
            // Resolves the user id to anchor info and hands it to the AnchorInfo overload. A null
            // response drops the call without any message.
            RemoteApiCalls.getAnchorInfo2(userId, object : ResponseCallback<AnchorInfo> {
                override fun onResponse(anchorInfo: AnchorInfo?) {
                    if (anchorInfo != null) {
                        makeCall(context, anchorInfo, trackParams)
                    }
                }
            })
        }

        /**
         * 呼叫
         */
        @JvmStatic
        fun makeCall(context: Context, anchorInfo: AnchorInfo, trackParams: TrackParams? = null) {

            // Without a login token the user sees a toast and no screen opens.
            if (!UserCenter.hasToken()) {
                Toast.makeText(
                    context,
                    context.getResources().getString(R.string.af),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // A video chat price of 0 is filled from UnitPriceManager's price for that user id.
            // For example, with price 0 and a stored price of 60, the Intent carries 60. This
            // changes the caller's anchorInfo object in place.
            if (anchorInfo.getVideoChatPrice() == 0) {
                val unitPriceEntity =
                    UnitPriceManager.getInstance().getPrice(anchorInfo.getUserId())
                anchorInfo.setVideoChatPrice(unitPriceEntity.videoChatPrice)
            }

            val intent: Intent = Intent(context, PitpatLiveActivity::class.java)
            intent.putExtra("live_type", "CallFragment")
            intent.putExtra("user_info", anchorInfo as Serializable?)
            intent.putExtra("call_type", 0)
            TrackUtils.putParams(intent, trackParams)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * 开始结束呼叫流程
         */
        @JvmStatic
        fun endCall(context: Context) {
            // Carries only the screen name, with no user info, call type or tracking params.
            val intent: Intent = Intent(context, PitpatLiveActivity::class.java)
            intent.putExtra("live_type", "EndCallFragment")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * 自动呼叫
         */
        @JvmStatic
        fun autoCall(context: Context, anchorInfo: AnchorInfo) {

            // Has the same token check as makeCall, but it neither fills the price nor attaches
            // tracking params.
            if (!UserCenter.hasToken()) {
                Toast.makeText(
                    context,
                    context.getResources().getString(R.string.af),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            val intent: Intent = Intent(context, PitpatLiveActivity::class.java)
            intent.putExtra("live_type", "AutoCallFragment")
            intent.putExtra("user_info", anchorInfo as Serializable?)
            intent.putExtra("call_type", 2)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * 自动呼叫
         */
        @JvmStatic
        fun autoCall(context: Context, userId: String?) {
            // Launches autoCall only when the fetch returns non-null anchor info.
            RemoteApiCalls.getAnchorInfo2(userId, object : ResponseCallback<AnchorInfo> {
                override fun onResponse(anchorInfo: AnchorInfo?) {
                    if (anchorInfo != null) {
                        autoCall(context, anchorInfo)
                    }
                }
            })
        }

        @JvmStatic
        fun faceUCall(
            fragment: Fragment,
            anchorInfo: AnchorInfo,
            onlineStatus: Boolean,
            trackParams: TrackParams?
        ) {
            // Started for a result from the fragment, so the result comes back to that fragment's
            // onActivityResult with request code 372. NEW_TASK is not set here, and the online
            // status is passed along to the screen.
            val intent: Intent = Intent(fragment.getContext(), PitpatLiveActivity::class.java)
            intent.putExtra("live_type", "FaceLiveFragment")
            intent.putExtra("online_status", onlineStatus)
            intent.putExtra("user_info", anchorInfo as Serializable?)
            intent.putExtra("call_type", 3)
            TrackUtils.putParams(intent, trackParams)
            fragment.startActivityForResult(intent, 372)
        }

        /**
         * 开始应答呼叫流程
         */
        @JvmStatic
        fun answerCall(context: Context, userId: String?) {
            // A missing user id stops LiveManager instead of opening the ring screen; a null
            // anchor info response does the same below.
            if (userId.isNullOrEmpty()) {
                LiveManager.getInstance().stop()
                return
            }

            RemoteApiCalls.getAnchorInfo2(userId, object : ResponseCallback<AnchorInfo> {
                override fun onResponse(anchorInfo: AnchorInfo?) {
                    if (anchorInfo != null) {
                        val intent: Intent = Intent(context, PitpatLiveActivity::class.java)
                        intent.putExtra("live_type", "RingFragment")
                        intent.putExtra("user_info", anchorInfo as Serializable?)
                        intent.putExtra("call_type", 11)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } else {
                        LiveManager.getInstance().stop()
                    }
                }
            })
        }
    }
}

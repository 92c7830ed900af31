/*
 * Hosts one of fourteen screen fragments in a single activity, chosen by the integer "host_type"
 * extra. The companion launchers copy the caller's arguments into an Intent, write host_type into
 * them and attach tracking parameters through TrackUtils. They start the activity plainly, or for
 * a result on behalf of an activity or a fragment. When the activity builds its content,
 * createFragment reads the same extras back, applies the optional "fullscreen" window flag and
 * maps host_type to a fragment factory, handing each fragment the full extras bundle. The
 * "transparent" extra decides whether the base status bar colouring runs.
 */
package com.lorreto.chat.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.easy.tracker.core.TrackParams
import com.easy.tracker.util.TrackUtils
import com.lorreto.chat.module.about.AboutFragment
import com.lorreto.chat.module.about.AboutFragment2
import com.lorreto.chat.module.about.FeedbackFragment
import com.lorreto.chat.module.about.SettingFragment
import com.lorreto.chat.module.about.UserListFragment
import com.lorreto.chat.module.detail.DetailFragment
import com.lorreto.chat.module.discover.BrowseFragment
import com.lorreto.chat.module.message.history.VideoHistoryFragment
import com.lorreto.chat.module.nearby.NearbyFragment
import com.lorreto.chat.module.search.SearchFragment
import com.lorreto.chat.module.user.MineFragment
import com.lorreto.chat.module.user.billing.BillingDetailFragment
import com.lorreto.chat.module.user.edit.UserInfoEditFragment
import com.lorreto.chat.module.user.profile.edit.TextEditFragment

class PitpatHostActivity : PitpatBaseActivity() {
    /**
     * Host type codes stored under "host_type"; each value must stay unique and match a branch in
     * createFragment. None of them is 0, which is what Bundle.getInt returns when the key is
     * absent.
     */
    companion object {
        const val EDIT_TYPE: Int = 1
        const val TEXT_EDIT_TYPE: Int = 2
        const val NEARBY_TYPE: Int = 3
        const val BILLING_HISTORY_TYPE: Int = 4
        const val ANCHOR_DETAIL_TYPE: Int = 5
        const val SETTING_TYPE: Int = 6
        const val BLACKLIST_TYPE: Int = 7
        const val ABOUT_US_TYPE: Int = 8
        const val CONTACT_US_TYPE: Int = 9
        const val VIDEO_HISTORY_TYPE: Int = 10
        const val SEARCH_TYPE: Int = 11
        const val COMPLAINTS_TYPE: Int = 12
        const val MINE_TYPE: Int = 13
        const val BROWSE_TYPE: Int = 14

        @JvmStatic
        fun launch(
            context: Context,
            hostType: Int,
            args: Bundle?,
            params: TrackParams? = null
        ) {
            launchActivity(context, hostType, args, params)
        }

        @JvmStatic
        fun launchForResult(
            activity: Activity,
            requestCode: Int,
            hostType: Int,
            args: Bundle?,
            params: TrackParams?
        ) {
            launchActivityForResult(activity, requestCode, hostType, args, params)
        }

        @JvmStatic
        fun launchForResult(
            host: Fragment,
            requestCode: Int,
            hostType: Int,
            args: Bundle?,
            params: TrackParams? = null
        ) {
            launchFragmentForResult(host, requestCode, hostType, args, params)
        }

        /**
         * When args is non-null, host_type is written into the caller's own Bundle before its
         * contents are copied into the intent, so that bundle also holds the key afterwards.
         * Example: launchActivity(ctx, SEARCH_TYPE, null) creates an empty Bundle holding
         * host_type 11, and createFragment later returns a SearchFragment.
         */
        fun launchActivity(
            context: Context,
            hostType: Int,
            args: Bundle?,
            params: TrackParams? = null
        ) {
            val bundle = args ?: Bundle()
            val intent = Intent(context, PitpatHostActivity::class.java)
            // host_type must be put before putExtras, because putExtras copies the bundle's
            // contents at that moment.
            bundle.putInt("host_type", hostType)
            intent.putExtras(bundle)
            TrackUtils.attachParams(intent, params)
            context.startActivity(intent)
        }

        fun launchActivityForResult(
            activity: Activity,
            requestCode: Int,
            hostType: Int,
            bundle: Bundle?,
            params: TrackParams?
        ) {
            val intent = Intent(activity, PitpatHostActivity::class.java)
            val args = bundle ?: Bundle()
            args.putInt("host_type", hostType)
            intent.putExtras(args)
            TrackUtils.attachParams(intent, params)
            // The result comes back to this activity's onActivityResult under the given
            // requestCode.
            activity.startActivityForResult(intent, requestCode)
        }

        fun launchFragmentForResult(
            fragment: Fragment,
            requestCode: Int,
            hostType: Int,
            bundle: Bundle?,
            params: TrackParams? = null
        ) {
            // requireActivity throws IllegalStateException if the fragment is not attached, so
            // this may only be called while it is.
            val intent = Intent(fragment.requireActivity(), PitpatHostActivity::class.java)
            val args = bundle ?: Bundle()
            args.putInt("host_type", hostType)
            intent.putExtras(args)
            TrackUtils.attachParams(intent, params)
            // Started through the fragment, so the result is delivered to the fragment's
            // onActivityResult with this requestCode.
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Reads back the extras the launchers wrote. With no extras, or with a host_type that matches
     * no branch (including the 0 returned for a missing key), it defers to the base class.
     */
    override fun createFragment(): Fragment? {
        val bundle = intent.extras
        if (bundle != null) {
            // The window flag is set before any fragment is returned, so the layout may extend
            // past the screen bounds from the first frame.
            if (bundle.getBoolean("fullscreen", false)) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }
            // Each branch passes the entire extras bundle, including host_type and any fullscreen
            // or transparent flags, to the fragment factory.
            when (bundle.getInt("host_type")) {
                EDIT_TYPE -> return UserInfoEditFragment.newInstance(bundle)
                TEXT_EDIT_TYPE -> return TextEditFragment.newInstance(bundle)
                NEARBY_TYPE -> return NearbyFragment.FACTORY.newInstance(bundle)
                BILLING_HISTORY_TYPE -> return BillingDetailFragment.newInstance(bundle)
                ANCHOR_DETAIL_TYPE -> return DetailFragment.newInstance(bundle)
                SETTING_TYPE -> return SettingFragment.newInstance(bundle)
                BLACKLIST_TYPE -> return UserListFragment.newInstance(bundle)
                ABOUT_US_TYPE -> return AboutFragment2.createFragment(bundle)
                CONTACT_US_TYPE -> return AboutFragment.newInstance(bundle)
                VIDEO_HISTORY_TYPE -> return VideoHistoryFragment.newInstance(bundle)
                SEARCH_TYPE -> return SearchFragment.newInstance(bundle)
                COMPLAINTS_TYPE -> return FeedbackFragment.newInstance(bundle)
                MINE_TYPE -> return MineFragment.newInstance(bundle)
                BROWSE_TYPE -> return BrowseFragment.newInstance(bundle)
            }
        }
        return super.createFragment()
    }

    override fun referrerKeyMap(): Map<String, String>? {
        val bundle = intent.extras
        val hostType = bundle?.getInt("host_type")
        return if (hostType == EDIT_TYPE) {

            null
        } else if (hostType == TEXT_EDIT_TYPE) {

            null
        } else if (hostType == ANCHOR_DETAIL_TYPE) {

            null
        } else if (hostType == SETTING_TYPE) {

            null
        } else if (hostType == BLACKLIST_TYPE) {

            null
        } else if (hostType == ABOUT_US_TYPE) {

            null
        } else if (hostType == CONTACT_US_TYPE) {

            null
        } else if (hostType == VIDEO_HISTORY_TYPE) {

            null
        } else if (hostType == SEARCH_TYPE) {

            null
        } else if (hostType == BILLING_HISTORY_TYPE) {

            null
        } else if (hostType == COMPLAINTS_TYPE) {

            null
        } else if (hostType == MINE_TYPE) {

            null
        } else if (hostType == NEARBY_TYPE) {

            null
        } else if (hostType == BROWSE_TYPE) {

            null
        } else {
            null
        }
    }

    /**
     * The base status bar colouring runs only when extras exist and "transparent" is false or
     * absent; with no extras at all it is skipped as well.
     */
    override fun setStatusBarColor() {
        val bundle = intent.extras
        if (bundle != null) {
            val transparent = bundle.getBoolean("transparent", false)
            if (!transparent) {
                super.setStatusBarColor()
            }
        }
    }
}

/*
 * Shows an anchor's media in a pager screen. Both launchers put the starting position under
 * "index" and the AnchorInfo under "anchorInfo". One also adds an AnchorVideoInfo under
 * "anchorVideoInfo", the other a list of strings under "album". createFragment hands the whole
 * extras bundle to MediaPagerFragment, so the keys written here must match what that fragment
 * reads.
 */
package com.lorreto.chat.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorreto.chat.R
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.anchor.AnchorVideoInfo
import com.lorreto.chat.module.user.MediaPagerFragment

class PitpatVideoPhotoActivity : PitpatBaseActivity() {
    companion object {
        @JvmStatic
        fun launch(context: Context, imageIndex: Int, videoInfo: AnchorVideoInfo, anchorInfo: AnchorInfo) {
            launchWithVideoInfo(context, imageIndex, videoInfo, anchorInfo)
        }

        @JvmStatic
        fun launch(context: Context, imageIndex: Int, album: ArrayList<String>, anchorInfo: AnchorInfo) {
            launchWithAlbum(context, imageIndex, album, anchorInfo)
        }

        fun launchWithVideoInfo(context: Context, imageIndex: Int, anchorVideoInfo: AnchorVideoInfo, anchorInfo: AnchorInfo) {
            val intent = Intent(context, PitpatVideoPhotoActivity::class.java)
            intent.putExtra("index", imageIndex)
            intent.putExtra("anchorVideoInfo", anchorVideoInfo)
            intent.putExtra("anchorInfo", anchorInfo)
            context.startActivity(intent)
        }

        fun launchWithAlbum(context: Context, imageIndex: Int, album: ArrayList<String>, anchorInfo: AnchorInfo) {
            val intent = Intent(context, PitpatVideoPhotoActivity::class.java)
            intent.putExtra("index", imageIndex)
            intent.putExtra("album", album)
            intent.putExtra("anchorInfo", anchorInfo)
            context.startActivity(intent)
        }
    }

    override fun createFragment(): Fragment? {
        val bundle = intent.extras
        return MediaPagerFragment.newInstance(bundle)
    }

    /**
     * Left empty so the base class status bar colouring is not applied on this screen.
     */
    override fun setStatusBarColor() {

    }

    /**
     * The transition is overridden right after super.finish(), so the same animation resource is
     * used for both the entering and the exiting screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.ap, R.anim.ap)
    }
}

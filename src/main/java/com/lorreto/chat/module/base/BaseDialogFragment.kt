/*
 * Base dialog fragment that also acts as a page node in EasyTracker's tracking tree. Subclasses
 * add values to trackParams, and fillTrackParams merges these into the params the tracker passes
 * in. referrerTrackNode rebuilds the referrer's params from the fragment arguments. It also offers
 * a transparent, untitled window style, a lazily created main-thread handler and progress calls
 * that go to the host activity.
 */
package com.lorreto.chat.module.base

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.easy.tracker.core.EasyTracker
import com.easy.tracker.core.IPageTrackNode
import com.easy.tracker.core.ITrackNode
import com.easy.tracker.core.NoParentTrackNodeImpl
import com.easy.tracker.core.TrackParams
import com.easy.tracker.core.TrackParamsMerger
import com.easy.tracker.util.TrackUtils
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatBaseActivity

open class BaseDialogFragment : DialogFragment(), IPageTrackNode {
    protected val trackParams:TrackParams by lazy { TrackParams() }

    protected val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    open fun setStyle() {
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            val window: Window? = dialog.getWindow()
            if (window != null) {
                // Colour 0 is fully transparent, so only the dialog's own layout shows.
                val drawable: Drawable? = ColorDrawable(0)
                window.setBackgroundDrawable(drawable)
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.setWindowAnimations(R.style.g1)
            }
        }
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            super.show(fragmentManager, tag)
        } catch (e: Exception) {
        }
    }

    open fun showProgress() {
        val activity: Activity? = activity
        // Does nothing unless the host is a PitpatBaseActivity, including when the fragment is
        // detached and activity is null.
        if (activity is PitpatBaseActivity) {
            activity.showProgress(true)
        }
    }

    open fun hideProgress() {
        val activity: Activity? = activity
        if (activity is PitpatBaseActivity) {
            activity.hideProgress()
        }
    }


    override fun referrerTrackNode(): ITrackNode?{
        arguments?.let {
            // Arguments without track params, or no arguments at all, fall through to a node with
            // null params.
            val params = TrackUtils.fromBundle(it)
            if(params != null) {
                val result = TrackParams()
                // The params are merged twice: first with this fragment's referrerKeyMap, which is
                // null unless overridden, then with the global mapping set in AnalyticsTracker,
                // such as cur_page to from_page.
                TrackParamsMerger.merge(result,referrerKeyMap(),params)
                TrackParamsMerger.merge(result,EasyTracker.getKeyMapping(),params)

                return NoParentTrackNodeImpl(result)
            }
        }

        return NoParentTrackNodeImpl(null)

    }
    override fun fillTrackParams(trackParams: TrackParams) {
        trackParams.merge(this.trackParams)
    }

    override fun referrerKeyMap(): Map<String, String>? {
        return null
    }

}

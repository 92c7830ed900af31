/*
 * Full-screen pager that shows an optional anchor video page first, followed by one PhotoFragment
 * per album URL, all taken from the arguments Bundle. The pages are built once in onViewCreated
 * into a list that the inner adapter serves by position. The fragment is on the event bus from
 * onAttach to onDetach. A UserSession event or the back button finishes the host activity, and the
 * report button opens a ReportDialog for the anchor given in the arguments.
 */
package com.lorreto.chat.module.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.UserSession
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.anchor.AnchorVideoInfo
import com.lorreto.chat.databinding.PhotoPagerBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.ui.dialog.ReportDialog
import com.lorreto.chat.util.UiUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MediaPagerFragment : BaseFragment<Presenter>() {

    private lateinit var fragmentVideoPhotoBinding: PhotoPagerBinding
    /**
     * Holds the video page at position 0 when there is one, then the album photos in order; the
     * "index" argument points into this combined list.
     */
    private val pages = ArrayList<Fragment>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered at attach time and unregistered in onDetach, so events can arrive before the
        // view exists.
        EventBusHelper.register(this)
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentVideoPhotoBinding = PhotoPagerBinding.inflate(inflater, container, false)

        return fragmentVideoPhotoBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val anchorVideoInfo = arguments?.getSerializable("anchorVideoInfo") as AnchorVideoInfo?
        if (anchorVideoInfo != null) {
            pages.add(AnchorVideoFragment.newInstance(anchorVideoInfo))
        }

        // A missing album leaves only the video page; with no video and no album the pager has
        // zero pages.
        arguments?.getStringArrayList("album")?.let {
            for (url in it) {
                val page = PhotoFragment.newInstance(url)
                pages.add(page)
            }
        }

        // Uses childFragmentManager so the pages are nested under this fragment's lifecycle.
        fragmentVideoPhotoBinding.photoPager.adapter = MediaPagerAdapter(childFragmentManager)

        arguments?.let {
            // getInt returns 0 when "index" is absent, and 0 is already the first item, so only
            // positive values jump (without animation). For example, index 2 with a video present
            // opens the second photo.
            val index = it.getInt("index")
            if (index > 0) {
                fragmentVideoPhotoBinding.photoPager.setCurrentItem(index, false)
            }
        }

        fragmentVideoPhotoBinding.leftImage.setOnClickListener {
            onBackClick(it)
        }
        fragmentVideoPhotoBinding.rightImage.setOnClickListener {
            onReportClick(it)
        }
    }

    private fun onBackClick(view: View) {
        activity?.finish()
    }

    private fun onReportClick(view: View) {
        arguments?.let {
            // Nothing happens unless an "anchorInfo" argument is present.
            val anchorInfo = it.getSerializable("anchorInfo") as AnchorInfo?
            anchorInfo?.let {
                val reportDialog = ReportDialog.create(
                    anchorInfo.userId,
                    anchorInfo.avatar
                )
                reportDialog.show(
                    childFragmentManager
                )
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    /**
     * Delivered on the main thread. Any UserSession event finishes the activity if it is still
     * alive; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserSession) {
        if (UiUtils.isActivityAlive(activity)) {
            activity?.finish()
        }
    }

    /**
     * The !! throws if a null manager is passed; the only caller here passes childFragmentManager.
     */
    inner class MediaPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {

        override fun getCount(): Int {
            return pages.size
        }

        override fun getItem(position: Int): Fragment {
            // Returns the instance built in onViewCreated instead of creating a new one per call.
            return pages[position]
        }
    }

    companion object Factory {
        /**
         * The Bundle is passed through unchanged; it is expected to carry "anchorVideoInfo",
         * "album", "index" and "anchorInfo".
         */
        fun newInstance(args: Bundle?) = MediaPagerFragment().apply {
            arguments = args
        }
    }
}

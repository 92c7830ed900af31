/*
 * Shows one anchor's videos in a three-column grid, filtered to either unlocked or locked entries.
 * newInstance packs the anchor and a public flag into the arguments, and onAttach reads them back.
 * requestPage uses the anchor's userId to fetch pages of ten videos, then drops the ones that
 * don't match the flag. AnchorVideoBinder draws each cell, with a sharp thumbnail for unlocked
 * videos and a blurred one otherwise. A tap on a cell opens the video viewer with its position,
 * the video and the anchor info.
 */
package com.lorreto.chat.module.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatVideoPhotoActivity
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.AnchorApi
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.anchor.AnchorVideoInfo
import com.lorreto.chat.databinding.AvatarBinding
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RecycleViewFragment
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.network.ApiClient

class AnchorVideoFragment : RecycleViewFragment<AnchorVideoInfo, Presenter>() {

    /**
     * Stays null when the fragment has no arguments; requests then send a null userId and taps on
     * cells do nothing.
     */
    private var anchorInfo: AnchorInfo? = null
    /**
     * Chooses which half of the album requestPage keeps; false unless the arguments say otherwise.
     */
    private var isPublic = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = arguments
        if (args != null) {
            // Keys must match those written by newInstance; a value of another type under
            // "anchorInfo" fails this cast.
            anchorInfo = args.getSerializable("anchorInfo") as AnchorInfo?
            isPublic = args.getBoolean("public")
        }
    }

    override fun addLoadFlag(layoutId: Int): ItemViewCreator<*> {
        return AnchorVideoBinder()
    }

    override fun requestPage(isClear: Boolean, maxId: Int, offset: Int): ApiResponse<*> {
        var apiResponse: ApiResponse<ListItemData<AnchorVideoInfo>>? = null
        try {
            val retrofit = ApiClient.retrofit
            val anchorApi = retrofit.create(AnchorApi::class.java)
            // Blocking request for ten video items starting at offset; a null body leaves
            // apiResponse null and skips the filtering.
            apiResponse = anchorApi.getAnchorVideoAlbums(anchorInfo?.userId, "video", offset, 10).execute().body()
            if (apiResponse != null && !apiResponse.isError) {
                val videoInfoListBody = apiResponse.data
                if (videoInfoListBody != null) {
                    val listData = videoInfoListBody.items
                    val iterator = listData.iterator()
                    // The public list keeps unlocked videos, the private list keeps locked ones
                    while (iterator.hasNext()) {
                        val videoInfo = iterator.next()
                        // A locked value other than 0 or 1 is removed from neither the public nor
                        // the private list.
                        if (isPublic) {
                            if (videoInfo.locked == 1) {
                                iterator.remove()
                            }
                        } else {
                            if (videoInfo.locked == 0) {
                                iterator.remove()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the filtering throws after the body arrived, that response is returned filtered only
        // as far as it got; if nothing arrived, an error response is returned instead.
        return apiResponse ?: ApiResponse<Any>("Occur error")
    }

    override fun setupLayoutManager(recyclerView: RecyclerView?) {
        val layoutManager = GridLayoutManager(mActivity, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The first row and the row after the last item span all three columns
            override fun getSpanSize(position: Int): Int {
                val total = items.size
                // With 7 items, positions 0 and 8 take all three spans and positions 1 to 7 take
                // one span each.
                return if (position == 0 || position == total + 1) {
                    3
                } else {
                    1
                }
            }
        }
        recyclerView?.layoutManager = layoutManager
    }

    internal inner class AnchorVideoBinder : ItemViewCreator<AnchorVideoInfo> {

        /**
         * Assigned in onViewAction, so bindData must run after it or this access throws.
         */
        private lateinit var itemDetailVideoBinding: AvatarBinding

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View? {
            return inflater.inflate(R.layout.dk, parent, false)
        }

        override fun onViewAction(viewContainer: View?, viewType: Int) {
            itemDetailVideoBinding = AvatarBinding.bind(viewContainer!!)
        }

        override fun bindData(position: Int, model: AnchorVideoInfo, index: Int) {
            // Only locked == 0 shows the plain thumbnail with a play icon; any other value shows
            // the cover overlay on a blurred thumbnail.
            if (model.locked == 0) {
                itemDetailVideoBinding.coverImage.visibility = View.GONE
                itemDetailVideoBinding.playIcon.visibility = View.VISIBLE
                itemDetailVideoBinding.avatarView.setImageURI(model.thumbnail)
            } else {
                itemDetailVideoBinding.coverImage.visibility = View.VISIBLE
                itemDetailVideoBinding.playIcon.visibility = View.GONE
                ChatUtils.loadBlurredImage(itemDetailVideoBinding.avatarView, model.thumbnail, 25, 5)
            }
            itemDetailVideoBinding.root.setOnClickListener(View.OnClickListener { onItemClick(this@AnchorVideoFragment, position, model, it) })
        }

        private fun onItemClick(fragment: AnchorVideoFragment, position: Int, model: AnchorVideoInfo, view: View) {
            val anchorInfo = fragment.anchorInfo
            // Taps are ignored when no anchor came in the arguments.
            if (anchorInfo != null) {
                PitpatVideoPhotoActivity.launchWithVideoInfo(fragment.requireContext(), position, model, anchorInfo)
            }
        }
    }

    companion object AnchorVideoCompanion {
        fun newInstance(anchorInfo: AnchorInfo, isPublic: Boolean): AnchorVideoFragment {
            val fragment = AnchorVideoFragment()
            val args = Bundle()
            args.putSerializable("anchorInfo", anchorInfo)
            args.putBoolean("public", isPublic)
            // Writes the two keys onAttach reads, plus a refresh flag that this class never reads.
            args.putBoolean("arg_need_refresh", false)
            fragment.arguments = args
            return fragment
        }

    }
}

/*
 * Lists the anchors of one discover tab in a two-column staggered grid and reloads the list when a
 * UserSession event arrives. newInstance stores the tab type, and onViewCreated copies it into
 * tabType and the tracking node. requestPage fetches twenty anchors for that tab and drops any
 * whose userId is in the local block list. After each load, the parent DiscoveryFragment is asked
 * to load banners for the same tab. UserCardBinder fills each card and writes its anchor into the
 * shared trackNode, which the live-call and profile launches then pass on.
 */
package com.lorreto.chat.module.discover

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.UserSession
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.AnchorApi
import com.lorreto.chat.data.local.db.DbHelper
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.databinding.ChatItemBinding
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RecycleViewFragment
import com.lorreto.chat.module.detail.DetailFragment
import com.lorreto.chat.module.helper.UnitPriceManager
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.util.CountryFlag
import com.lorreto.chat.util.DateUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.network.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiscoverListFragment : RecycleViewFragment<AnchorInfo, Presenter>() {

    /**
     * Null until onViewCreated runs, and it stays null when the fragment has no arguments.
     */
    private var tabType: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the unregister in onDetach, so events reach the fragment only while it is
        // attached.
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserSession) {
        // The event's content is ignored; any UserSession post reloads the list.
        requestRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackNode["cur_page"]="DiscoverListFragment"
        // The "recommend" default applies only when arguments exist but lack "type"; with no
        // arguments at all, the type is null.
        val type = if (arguments == null) null else requireArguments().getString(
            "type",
            "recommend"
        )
        trackNode["cur_tab"]= type
        tabType = type;
    }

    override fun onDataLoaded(originData: ApiResponse<*>) {
        super.onDataLoaded(originData)
        val fragment = parentFragment
        if (fragment is DiscoveryFragment) {
            // Banners are requested after every onDataLoaded call, and only when the parent is a
            // DiscoveryFragment.
            fragment.loadBanners(tabType)
        }
    }

    override fun requestPage(isClear: Boolean, maxId: Int, offset: Int): ApiResponse<*> {
        var apiResponse: ApiResponse<ListItemData<AnchorInfo>>? = null
        try {
            val retrofit = ApiClient.retrofit
            val anchorApi = retrofit.create(AnchorApi::class.java)
            // Blocking request for twenty anchors of this tab from offset; a thrown error is only
            // printed and leaves apiResponse null.
            apiResponse = anchorApi.getAnchors(tabType, offset, 20).execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This filtering sits outside the try, so a failure reading the block list reaches the
        // caller.
        if (apiResponse != null && apiResponse.data != null ) {
            val users  = apiResponse.data?.items
            if(users != null) {
                val iterator = users.iterator()

                // Drop anchors found in the local block list
                val d = DbHelper.getInstance().database.blockUserDao.getAll()
                while (iterator.hasNext()) {
                    val anchorInfo = iterator.next()
                    // Linear search for each anchor: 20 anchors against 5 blocked entries take at
                    // most 100 comparisons, and a null block list keeps every anchor.
                    val blockUser = d?.find { (it.userId == anchorInfo.userId) }
                    if (blockUser != null) {
                        iterator.remove()
                    }
                }
            }
        }

        return apiResponse ?: ApiResponse<Any>("Occur error")
    }

    override fun setupLayoutManager(recyclerView: RecyclerView?) {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With no gap handling, items are not moved between columns to close gaps left by cards of
        // differing heights.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        recyclerView?.layoutManager = layoutManager
    }

    override fun addLoadFlag(layoutId: Int): ItemViewCreator<*> {
        return UserCardBinder()
    }

    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    override fun resolveViewType(index: Int, model: AnchorInfo): Int {
        // Every card gets view type 0, so onViewAction always uses the 137/100 height.
        return 0
    }

    internal inner class UserCardBinder : ItemViewCreator<AnchorInfo> {
        private lateinit var itemUserInfoBinding: ChatItemBinding

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View? {
            return inflater.inflate(R.layout.e3, parent, false)
        }

        override fun onViewAction(viewContainer: View?, viewType: Int) {
            itemUserInfoBinding = ChatItemBinding.bind(viewContainer!!)

            // Two columns with 4dp margins on every side of each card
            val width = (ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(24f)) / 2
            // On a 1080px screen at 3px per dp: width = (1080 - 72) / 2 = 504, and height = 504 *
            // 137 / 100 = 690 in integer math. The width only sets the height, because the card
            // itself is MATCH_PARENT wide.
            val height = if (viewType == 1) width * 101 / 100 else width * 137 / 100
            val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            val margin = ResourceUtils.dpToPx(4f)
            layoutParams.setMargins(margin, margin, margin, margin)
            itemUserInfoBinding.root.layoutParams = layoutParams
        }

        /** The fragment's track node names this anchor. */
        private fun trackAnchor(model: AnchorInfo) {
            // Overwrites the same three keys for each bound card, so the node holds the last card
            // bound until a click writes its own anchor again.
            trackNode["user_id"] = model.userId
            trackNode["user_type"] = model.role
            trackNode["online_state"] = model.state
        }

        override fun bindData(position: Int, model: AnchorInfo, index: Int) {
            trackAnchor(model)

            itemUserInfoBinding.infoLayout.visibility = View.VISIBLE
            // States 2 and 1 each get their own divider, text and colour; any other state hides
            // the whole info layout.
            when (model.state) {
                2 -> {
                    itemUserInfoBinding.divider.setBackgroundResource(R.drawable.bp)
                    itemUserInfoBinding.badgeText.setText(R.string.mg)
                    itemUserInfoBinding.badgeText.setTextColor(ResourceUtils.getColor(R.color.a1))
                }
                1 -> {
                    itemUserInfoBinding.divider.setBackgroundResource(R.drawable.bs)
                    itemUserInfoBinding.badgeText.setText(R.string.mh)
                    itemUserInfoBinding.badgeText.setTextColor(ResourceUtils.getColor(R.color.a2))
                }

                else -> itemUserInfoBinding.infoLayout.visibility = View.GONE
            }
            // Genders 2 and 1 get their own left icon; any other value clears the compound
            // drawables, so a recycled card keeps no earlier icon.
            if (model.gender == 2) {
                UiUtils.setLeftDrawable(itemUserInfoBinding.nameText, R.drawable.qy)
            } else if (model.gender == 1) {
                UiUtils.setLeftDrawable(itemUserInfoBinding.nameText, R.drawable.rt)
            } else {
                itemUserInfoBinding.nameText.setCompoundDrawables(null, null, null, null)
            }

            itemUserInfoBinding.nameText.setBackgroundResource(if (model.gender == 2) R.drawable.bn else R.drawable.bo)
            // An age of zero or less leaves the text empty.
            val age = DateUtils.getAgeInYears(model.birthday)
            if (age > 0) {
                itemUserInfoBinding.nameText.text = age.toString()
            } else {
                itemUserInfoBinding.nameText.text = ""
            }

            if (TextUtils.isEmpty(model.country)) {
                itemUserInfoBinding.timeText.visibility = View.GONE
            } else {
                itemUserInfoBinding.timeText.visibility = View.VISIBLE
                itemUserInfoBinding.timeText.text = model.country
            }

            itemUserInfoBinding.statusIcon.setImageDrawable(CountryFlag.getFlag(model.countryCode))
            itemUserInfoBinding.statusIcon.visibility = View.VISIBLE

            // The price comes from UnitPriceManager, looked up by userId rather than read from the
            // anchor model.
            itemUserInfoBinding.titleText.text =
                ResourceUtils.formatString(R.string.ny, UnitPriceManager.getInstance().getPrice(model.userId).videoChatPrice)
            itemUserInfoBinding.contentText.text = model.userName
            // The cover is used when present; a blank cover falls back to the avatar.
            var url = model.cover
            if (TextUtils.isEmpty(url)) {
                url = model.avatar
            }
            if (!TextUtils.isEmpty(url)) {
                itemUserInfoBinding.avatar.setImageURI(url)
            } else {
                itemUserInfoBinding.avatar.setImageURI("")
            }

            itemUserInfoBinding.leftActions.setOnClickListener(View.OnClickListener {
                onLiveClick(this@DiscoverListFragment, model, it)
            })

            itemUserInfoBinding.root.setOnClickListener(View.OnClickListener {
                onHostClick(this@DiscoverListFragment, model, it)
            })
        }

        private fun onLiveClick(fragment: DiscoverListFragment, model: AnchorInfo, view: View) {
            // Rewritten before launching because binding other cards may have overwritten the
            // shared node since this card was bound.
            trackAnchor(model)
            PitpatLiveActivity.makeCall(fragment.requireContext(), model,  fragment.trackNode.trackParams)
        }

        private fun onHostClick(fragment: DiscoverListFragment, model: AnchorInfo, view: View) {
            // Same rewrite as in onLiveClick, so the profile launch carries this anchor's fields.
            trackAnchor(model)
            PitpatHostActivity.launch(
                fragment.requireContext(),
                5,
                DetailFragment.createArguments(model.userId),
                fragment.trackNode.trackParams
            )
        }
    }

    companion object {

        fun newInstance(type: String?): DiscoverListFragment {
            val args = Bundle()
                .apply {
                    // Sets a load-on-start flag that this class never reads; "type" is the key
                    // onViewCreated reads back.
                    putBoolean("arg_load_on_start", true)
                    putString("type", type)
                }
            return DiscoverListFragment().apply {
                arguments = args
            }
        }
    }
}

/*
 * Shows the user's video-call history as a paged list of user cards, fetching 20 calls per page
 * from UserApi and hiding calls with anyone on the local block list. The fragment is subscribed to
 * the event bus from onAttach to onDetach and reloads the list on each UserSession event, ignoring
 * the event's contents. Each card shows the other user's avatar, name, call date and call length,
 * and a tap opens that user's detail page through the host activity.
 */
package com.lorreto.chat.module.message.history

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.UserSession
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.UserApi
import com.lorreto.chat.data.local.db.BlockUser
import com.lorreto.chat.data.local.db.DbHelper
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.match.VideoHistoryInfo
import com.lorreto.chat.databinding.UserCardBinding
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RecycleViewFragment
import com.lorreto.chat.module.detail.DetailFragment
import com.lorreto.chat.util.TimeFormatter
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.network.ApiClient
import com.lorreto.chat.util.ResourceUtils
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoHistoryFragment : RecycleViewFragment<VideoHistoryInfo, Presenter>() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the unregister in onDetach; removing either side leaves the bus holding a
        // detached fragment or never delivering refresh events.
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserSession) {
        requestRefresh()
    }

    /**
     * Every view type gets the same card holder, and each call creates a new holder.
     */
    override fun addLoadFlag(viewType: Int): ItemViewCreator<*> {
        return VideoHistoryViewHolder()
    }

    /**
     * execute() runs the request synchronously, blocking the calling thread until the response
     * arrives or fails. A thrown exception is only printed, which leaves response null for the
     * fallback below.
     */
    override fun requestPage(refresh: Boolean, flag: Int, page: Int): ApiResponse<*> {
        var response: ApiResponse<ListItemData<VideoHistoryInfo>>? = null
        try {
            response = ApiClient.retrofit.create(UserApi::class.java).getCallHistory(page, 20).execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Drop calls with users that are on the local block list
        if (response?.data?.items != null) {
            val items = response.data.items
            // The block list is read once per page, and orEmpty turns a null result into an empty
            // list, so then nothing is removed. Each item is checked against every blocked user,
            // so the cost grows with items times blocked users.
            val blockUsers = DbHelper.getInstance().database.blockUserDao.getAll().orEmpty()
            val ite = items.iterator()
            while (ite.hasNext()) {
                val item = ite.next()
                var blockUser: BlockUser? = null
                for (user in blockUsers) {
                    if (user.userId == item.callUserInfo.userId) {
                        blockUser = user
                        break
                    }
                }
                if (blockUser != null) {
                    // Removing through the iterator lets the list shrink during the loop without a
                    // ConcurrentModificationException.
                    ite.remove()
                }
            }
        }
        // A failed request or an empty body becomes an empty response with error = true rather
        // than null.
        if (response == null) {
            response = ApiResponse()
            response.error = true
        }
        return response
    }

    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    /**
     * One holder serves one card view. onViewAction binds the layout and click listener once, then
     * bindData runs for each model shown. historyInfo keeps the last bound model, so onClick opens
     * the user on the card.
     */
    inner class VideoHistoryViewHolder : ItemViewCreator<VideoHistoryInfo>, View.OnClickListener {

        private lateinit var itemVideoHistoryBinding: UserCardBinding
        private var historyInfo: VideoHistoryInfo? = null

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.e5, parent, false)
        }

        override fun onViewAction(viewContainer: View?, viewType: Int) {
            itemVideoHistoryBinding = UserCardBinding.bind(viewContainer!!)
            viewContainer.setOnClickListener(this)
        }

        override fun bindData(position: Int, model: VideoHistoryInfo, viewType: Int) {
            historyInfo = model
            if (!TextUtils.isEmpty(model.callUserInfo.avatar)) {
                itemVideoHistoryBinding.background.setImageURI(model.callUserInfo.avatar)
            } else {
                itemVideoHistoryBinding.background.setImageResource(R.drawable.qc)
            }
            itemVideoHistoryBinding.subtitle.text = model.callUserInfo.userName
            // chatStartTime is in seconds and the formatter takes milliseconds, so 1,700,000,000
            // becomes 1,700,000,000,000 before the date is formatted.
            itemVideoHistoryBinding.nickname.text = TimeFormatter.formatRelative(model.chatStartTime * 1000, TimeFormatter.dateOnlyStyle)
            // States 1 and 2 show the avatar view filled with different colours; state 0 and any
            // other value hide it.
            when (model.callUserInfo.state) {
                1 -> {
                    itemVideoHistoryBinding.avatar.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.en)))
                    itemVideoHistoryBinding.avatar.visibility = View.VISIBLE
                }
                2 -> {
                    itemVideoHistoryBinding.avatar.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.id)))
                    itemVideoHistoryBinding.avatar.visibility = View.VISIBLE
                }
                0 -> {
                    itemVideoHistoryBinding.avatar.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.ep)))
                    itemVideoHistoryBinding.avatar.visibility = View.GONE
                }
                else -> itemVideoHistoryBinding.avatar.visibility = View.GONE
            }
            itemVideoHistoryBinding.description.compoundDrawablePadding = ResourceUtils.dpToPx(2f)
            UiUtils.setLeftDrawable(itemVideoHistoryBinding.description, R.drawable.tr)
            // The length is the absolute gap between end and start in seconds, turned into
            // milliseconds. Start 100 and end 160 give 60,000 ms, and a swapped pair gives the
            // same.
            itemVideoHistoryBinding.description.text = ResourceUtils.formatString(R.string.e6) + TimeFormatter.formatDuration(abs(model.chatEndTime - model.chatStartTime) * 1000)
        }

        override fun onClick(v: View) {
            // Throws if the card is clicked before bindData has set historyInfo, or while
            // mActivity is null.
            PitpatHostActivity.launchActivity(mActivity!!, 5, DetailFragment.createArguments(historyInfo!!.callUserInfo.userId))
        }
    }

    companion object {
        fun newInstance(extras: Bundle?): VideoHistoryFragment {
            val fragment = VideoHistoryFragment()
            fragment.arguments = extras
            return fragment
        }

        /**
         * Sets three boolean flags to true; pass the result to newInstance, which stores it as the
         * fragment's arguments.
         */
        fun createArguments(): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("arg_load_on_start", true)
            bundle.putBoolean("arg_need_refresh", true)
            bundle.putBoolean("NEED_LOAD_MORE", true)
            return bundle
        }
    }

}

/*
 * Lists the anchors the user follows, fetched twenty per page from FollowApi, leaving out any
 * whose userId is in the local blockUserDao table. The fragment is registered on the event bus
 * from onAttach to onDetach and reloads the list whenever a UserSession event arrives.
 * AnchorHolder binds each AnchorInfo to an AvatarItemBinding2 row, styling it by gender, age,
 * country and state. It keeps the bound model so that one click listener can either start a call
 * or open the detail screen for that anchor.
 */
package com.lorreto.chat.module.anchor

import android.content.Context
import android.content.res.ColorStateList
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
import com.lorreto.chat.data.api.FollowApi
import com.lorreto.chat.data.local.db.DbHelper
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.user.User
import com.lorreto.chat.databinding.AvatarItemBinding2
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RecycleViewFragment
import com.lorreto.chat.module.detail.DetailFragment
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.util.DateUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.network.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnchorListFragment : RecycleViewFragment<User, Presenter>() {

    companion object {
        /**
         * Only arg_load_on_start is set, so refresh and load-more are left to whatever the base
         * class does when a key is missing.
         */
        fun newInstance(): AnchorListFragment {
            return AnchorListFragment().apply {
                arguments = Bundle()
                    .apply {
                        putBoolean("arg_load_on_start", true)
                    }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with unregister in onDetach so that the bus holds the fragment only while it is
        // attached.
        EventBusHelper.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers on the main thread. The event's contents are not read, and every
     * UserSession post causes a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserSession) {
        requestRefresh()
    }

    override fun addLoadFlag(viewType: Int): ItemViewCreator<*> {
        return AnchorHolder()
    }

    /**
     * refresh and flag are unused. page is passed through with a fixed size of 20. execute()
     * blocks, so callers must stay off the main thread.
     */
    override fun requestPage(
        refresh: Boolean,
        flag: Int,
        page: Int
    ): ApiResponse<ListItemData<AnchorInfo>?> {
        var response: ApiResponse<ListItemData<AnchorInfo>?>? = null
        try {
            val call = ApiClient.retrofit.create(FollowApi::class.java)
                .getFollowedAnchors(page, 20)
            response = call.execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Filter Disabled Anchor
        if (response?.getData()?.getItems() != null) {
            // Items are removed in place through the iterator, so getItems must return a mutable
            // list.
            val iterator: MutableIterator<AnchorInfo> = response.getData()?.getItems()!!.iterator()
            // The blocked table is read once per page, not once per anchor. A null result filters
            // nothing.
            val datas = DbHelper.getInstance().database.blockUserDao.getAll()
            while (iterator.hasNext()) {
                val anchor = iterator.next()
                // Matches by userId alone. For example, with blocked ids {a} and items [a, b],
                // only b is returned.
                if (datas?.stream()?.filter { user -> user.userId == anchor.userId }
                        ?.findAny()?.orElse(null) != null) {
                    iterator.remove()
                }
            }
        }
        // A failed call or a null body becomes an error response with the message "Occur Error".
        // Filtering is skipped for it.
        return response ?: ApiResponse("Occur Error")
    }

    inner class AnchorHolder : View.OnClickListener, ItemViewCreator<AnchorInfo> {
        /**
         * Holds the last model bound to this row, so the listeners set once in onViewAction act on
         * the current item.
         */
        private var anchor: AnchorInfo? = null
        private lateinit var itemFriendBinding: AvatarItemBinding2
        private lateinit var defaultNameColors: ColorStateList

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View? {
            return inflater.inflate(R.layout.dp, parent, false)
        }

        override fun onViewAction(viewContainer: View?, position: Int) {
            itemFriendBinding = AvatarItemBinding2.bind(viewContainer!!)
            // Captured before any bindData changes the color, so rows with another gender value
            // can restore it after a recycled row was tinted.
            defaultNameColors = itemFriendBinding.nameText.textColors
            itemFriendBinding.statusImage.setOnClickListener(this)
            viewContainer.setOnClickListener(this)
        }

        override fun bindData(position: Int, model: AnchorInfo, extra: Int) {
            anchor = model
            itemFriendBinding.avatarImage.setImageURI(model.avatar)
            itemFriendBinding.timeText.text = model.userName
            // Gender 2 and 1 get their own icon and color. Any other value clears the drawables
            // and restores the default colors.
            if (model.gender == 2) {
                UiUtils.setLeftDrawable(itemFriendBinding.nameText, R.drawable.qx)
                itemFriendBinding.nameText.setTextColor(ResourceUtils.getColor(R.color.bu))
            } else if (model.gender == 1) {
                UiUtils.setLeftDrawable(itemFriendBinding.nameText, R.drawable.rs)
                itemFriendBinding.nameText.setTextColor(ResourceUtils.getColor(R.color.bn))
            } else {
                itemFriendBinding.nameText.setCompoundDrawables(null, null, null, null)
                itemFriendBinding.nameText.setTextColor(defaultNameColors)
            }
            // Only gender 2 gets the first background; every other value, including unknown ones,
            // gets the second.
            itemFriendBinding.nameText.setBackgroundResource(if (model.gender == 2) R.drawable.de else R.drawable.dd)
            // Ages of zero or less show blank text, so a birthday giving age 0 displays "".
            val age = DateUtils.getAgeInYears(model.birthday)
            if (age > 0) {
                itemFriendBinding.nameText.text = age.toString()
            } else {
                itemFriendBinding.nameText.text = ""
            }
            if (!TextUtils.isEmpty(model.country)) {
                itemFriendBinding.subtitleText.text = model.country
                itemFriendBinding.subtitleText.visibility = View.VISIBLE
            } else {
                itemFriendBinding.subtitleText.visibility = View.GONE
            }
            // State 0 hides the indicator, while 1 and 2 show it with different colors. Any other
            // value leaves the image and visibility from the previous bind.
            if (model.state == 0) {
                itemFriendBinding.roundedImage.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.ep)))
                itemFriendBinding.roundedImage.visibility = View.GONE
            } else if (model.state == 1) {
                itemFriendBinding.roundedImage.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.en)))
                itemFriendBinding.roundedImage.visibility = View.VISIBLE
            } else if (model.state == 2) {
                itemFriendBinding.roundedImage.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.id)))
                itemFriendBinding.roundedImage.visibility = View.VISIBLE
            }
        }

        override fun onClick(v: View) {
            // A click on the view with id a7h starts a call through makeCall. Every other click,
            // including one on the row itself, opens DetailFragment. Both do nothing once activity
            // is null.
            if (v.id == R.id.a7h) {
                activity?.let { PitpatLiveActivity.makeCall(it, anchor!!) }
            } else {
                activity?.let {
                    PitpatHostActivity.launchActivity(
                        it, 5,
                        DetailFragment.createArguments(anchor!!.userId)
                    )
                }
            }
        }
    }
}

package com.lorreto.chat.module.message.conversation

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatBaseActivity
import com.lorreto.chat.activity.PitpatConversationActivity
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.app.event.AccountEvent
import com.lorreto.chat.app.event.BadgeChangedEvent
import com.lorreto.chat.app.event.BadgeCounter
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.LoginUserEvent
import com.lorreto.chat.app.event.LogoutEvent
import com.lorreto.chat.app.event.Placeholder
import com.lorreto.chat.app.event.UserSession
import com.lorreto.chat.app.sdks.AiHelpSdk
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.AnchorApi
import com.lorreto.chat.data.api.FollowApi
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.local.db.DbHelper
import com.lorreto.chat.data.model.user.User
import com.lorreto.chat.databinding.AvatarBinding2
import com.lorreto.chat.databinding.RoundedAvatarBinding
import com.lorreto.chat.module.base.DiffCallback
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RecycleViewFragment
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.detail.DetailFragment
import com.lorreto.chat.module.message.conversation.holder.OnlineFriendsAdapter
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.TimeFormatter
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.network.ApiClient
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConversationListFragment : RecycleViewFragment<ConversationItem, Presenter>() {
    private val refreshTask: UnreadCountLoader = UnreadCountLoader()
    private var reloadOnResume: Boolean = false
    private var loadDone: Boolean = false

    /**
     * Sequence from which the next page of conversations is queried.
     * Long.MAX_VALUE means there is nothing more to load.
     */
    private var nextSeq = -1L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
        createSwipeRefreshLayout()
    }

    override fun onResume() {
        super.onResume()
        // The unread count is refreshed on every resume. A full reload runs afterwards only when a
        // report event asked for it.
        postRunnableDelayed(refreshTask, 200)
        if (reloadOnResume) {
            postRunnableDelayed({ startRefresh() }, 500)
        }
        // The flag is cleared on every resume, so each request causes at most one reload.
        reloadOnResume = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginUserEvent) {
        // After a login the reload is delayed by one second, while an IM login reloads
        // immediately.
        postRunnableDelayed({ startRefresh() }, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimLoginEvent(event: Placeholder) {
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChangeEvent(event: AccountEvent) {
        // Events tagged "mine" never trigger a reload. Other events reload only for paid accounts.
        if ("mine" == event.tag) {
            return
        }
        if (event.userAccount.isPaid) {
            startRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotice(event: BadgeChangedEvent) {
        // A zero count returns early, so the service entry's badge is never set back to zero here.
        if (BadgeCounter.sharedInstance.sNoticeCount == 0) {
            return
        }
        val models = items
        // The notice count is copied only into position 0, and only when that item has type -100.
        if (models.isNotEmpty() && models[0].type == -100) {
            models[0].unreadCount = BadgeCounter.sharedInstance.sNoticeCount
            adapter?.notifyItemChanged(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserSession) {
        // A report from a video call also reloads the list the next time the fragment resumes.
        if ("VideoCall" == reportEvent.token) {
            reloadOnResume = true
        }
        // The conversation id is built as "c2c_" plus the user id. The list is refreshed only
        // after the delete succeeds. Blacklisting runs independently of the delete.
        V2TIMManager.getConversationManager().deleteConversation(String.format("c2c_%s", reportEvent.userId),
            object : V2TIMCallback {
                override fun onSuccess() {
                    requestRefresh()
                }

                override fun onError(code: Int, desc: String?) {
                    AppLog.Logger.log(TAG, "deleteConversation onError")
                }
            })
        V2TIMManager.getFriendshipManager().addToBlackList(listOf(reportEvent.userId),
            object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                override fun onSuccess(result: List<V2TIMFriendOperationResult>) {
                    AppLog.Logger.log(TAG, "addToBlackList onSuccess")
                }

                override fun onError(code: Int, desc: String?) {
                    AppLog.Logger.log(TAG, "addToBlackList onError")
                }
            })
    }

    /**
     * Applies conversation updates pushed by the IM SDK.
     * @param refresh true for new conversations, which are inserted below the first item;
     * false for changed ones, which replace the matching items before the list is re-sorted
     */
    fun handleConversations(conversations: List<V2TIMConversation>?, refresh: Boolean) {
        // Updates that arrive while no activity is attached are dropped.
        if (mActivity == null) {
            return
        }
        if (conversations == null || conversations.isEmpty()) {
            return
        }
        AppLog.Logger.log(TAG, "conversation list changed")
        // The unread count is refreshed even when the list below is empty and nothing else
        // changes.
        postRunnableDelayed(refreshTask, 300)

        val models = items
        if (models.isEmpty()) {
            return
        }
        if (refresh) {
            for (conversation in conversations) {
                val item = ConversationItem.fromConversation(conversation)
                item?.category = 1
                // models is never empty here because of the check above, so new conversations
                // always go to position 1. That keeps whatever sits at position 0, the service
                // entry on page 1, at the top.
                val index = if (models.size < 1) 0 else 1
                if (item != null) {
                    models.add(index, item)
                }
                adapter?.notifyItemInserted(index)
            }
        } else {
            // The list is copied so DiffCallback can compare the old contents with the updated,
            // re-sorted ones.
            val newModels: MutableList<ConversationItem> = ArrayList(models)
            for (conversation in conversations) {
                var item = ConversationItem.fromConversation(conversation)
                // Conversations that are not already in the list are ignored here. New ones arrive
                // through the refresh branch instead.
                val index = indexOfConversation(item, newModels)
                if (index == -1) {
                    continue
                }
                AppLog.Logger.debug(TAG, "size:" + newModels.size + "   postion:" + index)
                val model = newModels[index]
                // Category, face URL and name come from the server lookup in fillUserInfo and not
                // from the SDK conversation, so the existing row's values are carried over.
                item?.category = model.category
                item?.faceUrl = model.faceUrl
                item?.showName = model.showName
                if (item != null) {
                    newModels[index] = item
                }
            }
            // Sorted newest first. For example, with timestamps 5000 and 7999, the result is 7 - 5
            // = 2 > 0, so the 7999 item goes first.
            newModels.sortWith { first, second -> compareByTime(first, second) }
            if (adapter != null) {
                DiffCallback.updateWithDiff(models, newModels, adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
            }
        }
    }


    /**
     * Searches from the end and matches only when both type and conversationId agree. A null item
     * or list gives -1.
     */
    private fun indexOfConversation(item: ConversationItem?, conversations: List<ConversationItem>?): Int {
        if (conversations == null) return -1
        var i = conversations.size
        while (i-- > 0) {
            val conversationId = conversations[i].conversationId
            val chatType = conversations[i].type
            var groupEquals = false
            if (item != null && chatType == item.type) {
                groupEquals = true
            }
            if (groupEquals && (conversationId == item?.conversationId)) {
                return i
            }
        }
        return -1
    }

    override fun canStartLoad(): ItemViewCreator<Any> {
        return OnlineFriendsAdapter() as ItemViewCreator<Any>
    }

    override fun addLoadFlag(viewType: Int): ItemViewCreator<*> {
        // View type 1 is the service entry, matching getItemViewType below. Every other type uses
        // the conversation row.
        return if (viewType == 1) {
            ServiceEntryHolder()
        } else {
            ConversationItemHolder()
        }
    }

    override fun resolveViewType(position: Int, model: ConversationItem): Int {
        // Items are told apart only by conversationId. "CustomService" is the id of the entry
        // added on page 1.
        return if ("CustomService" == model.conversationId) {
            1
        } else {
            2
        }
    }

    override fun requestPage(hasMore: Boolean, count: Int, page: Int): ApiResponse<*> {
        // Nothing to load while the user is not logged in
        if (!UserCenter.hasToken()) {
            val response = ApiResponse<Any>()
            response.data = null
            response.error = false
            return response
        }
        // This flag is reset before each fetch so the wait below cannot pass on a flag left over
        // from an earlier page.
        loadDone = false
        val response: ApiResponse<ArrayList<ConversationItem>>
        // The first page always starts with the service entry, which carries the current notice
        // count. The SDK conversations follow it.
        if (page == 1) {
            response = ApiResponse<ArrayList<ConversationItem>>()
            val list = ArrayList<ConversationItem>()
            val customService = ConversationItem.createCustomService()
            customService.unreadCount = BadgeCounter.sharedInstance.sNoticeCount
            list.add(customService)
            fetchConversations(false, object : ResponseCallback<Any?> {
                override fun onResponse(result: Any?) {
                    loadDone = true
                    if (result is List<*>) {
                        val conversations = result as List<ConversationItem>
                        list.addAll(conversations)
                    }
                }
            })
            // Block this loader thread until the IM SDK callback has delivered the page
            while (!loadDone) {
                SystemClock.sleep(100)
            }
            fillUserInfo(list)
            AppLog.Logger.log(TAG, String.format("CurrentPage Page:%d,Total size:%d", page, list.size))
            response.data = list
            response.error = false
        } else {
            response = ApiResponse<ArrayList<ConversationItem>>()
            val list = ArrayList<ConversationItem>()
            fetchConversations(true, object : ResponseCallback<Any?> {
                override fun onResponse(result: Any?) {
                    loadDone = true
                    if (result is List<*>) {
                        val conversations = result as List<ConversationItem>
                        list.addAll(conversations)
                    }
                }
            })
            // Block this loader thread until the IM SDK callback has delivered the page
            while (!loadDone) {
                SystemClock.sleep(100)
            }
            fillUserInfo(list)
            AppLog.Logger.log(TAG, String.format("CurrentPage Page:%d,Total size:%d", page, list.size))
            response.data = list
            response.error = false
        }
        return response
    }

    override fun canLoadMore(): Boolean {
        // Becomes false once a fetch has hit the end of the list or failed.
        return nextSeq != Long.MAX_VALUE
    }

    override fun loadCachedData(isFirstPage: Boolean): ApiResponse<*> {
        val followers = ArrayList<User>()
        val response = ApiResponse<ArrayList<User>>().also {
            it.error = false
            it.data = followers
        }
        try {
            val data = ApiClient.retrofit.create(FollowApi::class.java).getFollowers(100, 1).execute().body()
            if (data != null && data.data != null) {
                val items = data.data?.items
                if (items != null && items.isNotEmpty()) {
                    // At most 20 followers are kept from a request for 100. For example, 35
                    // returned gives 20 kept.
                    val count = if (items.size > 20) 20 else items.size
                    if (count > 0) {
                        var i = 0
                        do {
                            followers.add(items[i++])
                        } while (i < count)
                    }
                }
            }
        } catch (e: Exception) {
            // Followers are optional; go on with what was collected
        }

        val iterator = followers.iterator()
        // Followers whose userId appears in the local block list are removed.
        val blockUsers = DbHelper.getInstance().database.blockUserDao.getAll().orEmpty()
        while (iterator.hasNext()) {
            val user = iterator.next()
            val blockedUser = blockUsers.find {
                it.userId == user.userId
            }
            if (blockedUser != null) {
                iterator.remove()
            }
        }
        val iterator1 = followers.iterator()
        val blockUsers1 = DbHelper.getInstance().database.blockUserDao.getAll().orEmpty()
        while (iterator1.hasNext()) {
            val user = iterator1.next()
            val blockedUser = blockUsers1.find {
                it.userId == user.userId
            }
            if (blockedUser != null) {
                iterator1.remove()
            }
        }
        // The list never comes back empty. A default User() is added so that onDataLoaded can read
        // the first entry.
        if (followers.isEmpty()) {
            followers.add(User())
        }
        return response
    }

    override fun onDataLoaded(response: ApiResponse<*>) {
        super.onDataLoaded(response)
        val users = response.data as List<User>
        // The list holds at least one entry, so users[0] is readable. A first user with a null or
        // empty userId turns the data into an empty list after super.onDataLoaded has already seen
        // it.
        if (!TextUtils.isEmpty(users[0].userId)) {
            return
        }
        val list = ArrayList<User>()
        (response as ApiResponse<Any>).data = list
    }

    private fun createSwipeRefreshLayout() {
        // A single listener is set when the view is created. New conversations are inserted and
        // changed ones are updated in place.
        V2TIMManager.getConversationManager().setConversationListener(object : V2TIMConversationListener() {
            override fun onNewConversation(conversations: List<V2TIMConversation>) {
                super.onNewConversation(conversations)
                handleConversations(conversations, true)
            }

            override fun onConversationChanged(conversations: List<V2TIMConversation>) {
                super.onConversationChanged(conversations)
                handleConversations(conversations, false)
            }
        })
    }

    private fun fetchConversations(loadMore: Boolean, callback: ResponseCallback<Any?>) {
        val blockUsers = DbHelper.getInstance().database.blockUserDao.getAll().orEmpty()
        // The first page always starts at sequence 0. Later pages continue from the nextSeq stored
        // by the previous result. Pages hold 15 conversations.
        val queryNextSeq = if (loadMore) nextSeq else 0L
        V2TIMManager.getConversationManager().getConversationList(queryNextSeq, 15, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult?) {
                handleResult(result)
            }

            override fun onError(code: Int, message: String) {
                AppLog.Logger.log(TAG, "V2TIMManager Error:$code")
                // An error marks the end of the list, so restartLoading stops further pages.
                nextSeq = Long.MAX_VALUE
                callback.onResponse(null)
            }

            private fun handleResult(result: V2TIMConversationResult?) {
                if (result != null && result.conversationList.isNotEmpty()) {
                    val list = result.conversationList
                    nextSeq = result.nextSeq
                    val conversationItems = ArrayList<ConversationItem>()
                    for (convertation in list) {
                        // Conversations with users on the local block list are dropped.
                        // Conversations that fromConversation cannot convert are skipped.
                        val blockedUser = blockUsers.find {
                            it.userId == convertation.userID
                        }
                        if (blockedUser == null) {
                            val item = ConversationItem.fromConversation(convertation)
                            if (item == null) {
                                continue
                            }
                            conversationItems.add(item)
                        }
                    }
                    callback.onResponse(conversationItems)
                    return
                }
                // A null or empty result also marks the end of the list.
                nextSeq = Long.MAX_VALUE
                callback.onResponse(null)
            }
        })
    }

    private fun fillUserInfo(itemList: List<ConversationItem>) {
        // Ids are joined with a trailing separator, for example "a|b|". The service entry is left
        // out, so a page holding only that entry makes no request.
        val stringBuilder = StringBuilder()
        for (item in itemList) {
            if ("CustomService" != item.conversationId) {
                stringBuilder.append(item.userId)
                stringBuilder.append("|")
            }
        }
        if (stringBuilder.isEmpty()) {
            return
        }
        try {
            val anchorApi = ApiClient.retrofit.create(AnchorApi::class.java)
            val list = anchorApi.getMultipleUsers(stringBuilder.toString()).execute()
            val response = list.body()
            // If the response handler reports it as handled, items keep the values they already
            // had.
            if (ApiResponseHandler.handle(response)) {
                return
            }
            if (response?.data == null) {
                return
            }
            val userList = response.data as ArrayList<User>
            for (user in userList) {
                for (item in itemList) {
                    // User ids are matched ignoring case. Each user updates only the first item
                    // with that id.
                    if (user.userId.equals(item.userId, ignoreCase = true)) {
                        item.category = user.state
                        item.faceUrl = user.avatar
                        item.showName = user.userName
                        break
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        postRunnable(refreshTask)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in onViewCreated.
        EventBusHelper.unregister(this)
    }

    inner class ServiceEntryHolder : ItemViewCreator<ConversationItem>, View.OnClickListener {
        private var binding: RoundedAvatarBinding? = null
        private var model: ConversationItem? = null

        override fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
            return inflater.inflate(R.layout.dz, viewGroup, false)
        }

        override fun onViewAction(viewContainer: View?, viewType: Int) {
            binding = RoundedAvatarBinding.bind(viewContainer!!)
            viewContainer.setOnClickListener(this)
        }

        override fun bindData(position: Int, model: ConversationItem, viewType: Int) {
            // The count text is shown only for a positive unread count.
            binding?.nameView?.visibility = if (model.unreadCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding?.nameView?.text = model.unreadCount.toString()
            this.model = model
        }

        override fun onClick(v: View) {
            val activity = activity as PitpatBaseActivity?
            activity!!.showProgress(false)
            AiHelpSdk.getInstance().init(getActivity(), UserCenter.obtain().pushToken, UserCenter.currentLoginUser()!!.userName, object : ResponseCallback<Any> {
                override fun onResponse(response: Any?) {
                    if (getActivity() == null) {
                        return
                    }
                    val activity = getActivity() as PitpatBaseActivity?
                    activity!!.hideProgress()
                    // The notice count is cleared only when the entry showed unread notices at the
                    // time of the click.
                    if ((model?.unreadCount ?: 0) > 0) {
                        AiHelpSdk.getInstance().updateUserId()
                        BadgeCounter.sharedInstance.sNoticeCount = 0
                    } else {
                        AiHelpSdk.getInstance().updateUserInfo()
                    }
                }
            })
        }
    }

    inner class ConversationItemHolder : ItemViewCreator<ConversationItem>, View.OnClickListener, View.OnLongClickListener {
        private lateinit var itemConversationBinding: AvatarBinding2
        private var model: ConversationItem? = null

        override fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
            return inflater.inflate(R.layout.di, viewGroup, false)
        }

        override fun onViewAction(viewContainer: View?, viewType: Int) {
            itemConversationBinding = AvatarBinding2.bind(viewContainer!!)
            viewContainer.setOnClickListener(this)
            viewContainer.setOnLongClickListener(this)
            itemConversationBinding.photoImage.setOnClickListener(this)
        }

        override fun bindData(position: Int, model: ConversationItem, viewType: Int) {
            this.model = model
            val faceURI = model.faceUrl
            if (faceURI != null) {
                itemConversationBinding.photoImage.setImageURI(faceURI)
            } else {
                itemConversationBinding.photoImage.setImageResource(R.drawable.c0)
            }
            itemConversationBinding.unreadText.text = model.showName
            itemConversationBinding.nameText.text = model.lastMessageSummary
            itemConversationBinding.timeText.text = TimeFormatter.formatRelative(model.lastTimestamp, TimeFormatter.dateTimeStyle)
            if (model.unreadCount > 0) {
                itemConversationBinding.previewText.text = ChatUtils.formatCountWithLimit(model.unreadCount, 2)
                itemConversationBinding.previewText.visibility = View.VISIBLE
            } else {
                itemConversationBinding.previewText.visibility = View.GONE
            }
            itemConversationBinding.badgeImage.visibility = View.GONE
            when (model.category) {
                0 -> {
                    itemConversationBinding.avatarView.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.ep)))
                    itemConversationBinding.avatarView.visibility = View.GONE
                }
                1 -> {
                    itemConversationBinding.avatarView.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.en)))
                    itemConversationBinding.avatarView.visibility = View.VISIBLE
                }
                2 -> {
                    itemConversationBinding.avatarView.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.id)))
                    itemConversationBinding.avatarView.visibility = View.VISIBLE
                }
            }
        }

        override fun onLongClick(v: View): Boolean {
            MaterialDialog.Builder(mActivity!!).title(R.string.n3).items(R.array.c).itemsCallback { dialog, view, which, text ->
                V2TIMManager.getConversationManager().deleteConversation(model?.conversationId, object : V2TIMCallback {
                    override fun onSuccess() {
                        val type = model?.type
                        // The model is read again when the callback runs, so it is checked before
                        // removing the item.
                        if (model != null && model?.conversationId != null) {
                            removeItem(type!!, model!!.conversationId!!)
                        }
                    }

                    override fun onError(code: Int, desc: String) {
                        ToastUtils.showShort(mActivity, R.string.dn)
                    }
                })
                // This runs as soon as a dialog item is picked, before the delete result arrives.
                setNeedLoadMore(false)
            }.build().show()
            return false
        }

        private fun removeItem(type: Int, conversationId: String) {
            val models = items
            var i = 0
            val len = models.size
            // Only the first item matching both type and id is removed. The loop stops there.
            if (len > 0) {
                do {
                    val item = models[i++]
                    if (item.type == type && conversationId == item.conversationId) {
                        models.removeAt(i - 1)
                        adapter?.notifyDataSetChanged()
                        ToastUtils.showShort(mActivity, R.string.dx)
                        break
                    }
                } while (i < len)
            }
        }

        override fun onClick(v: View) {
            // A click on the photo opens the user's detail page. Any other click on the row opens
            // the private conversation.
            if (v.id == R.id.ng) {
                val context = v.context
                val arguments = DetailFragment.createArguments(model?.userId)
                PitpatHostActivity.launchActivity(context, 5, arguments)
            } else {
                val builder = Uri.parse("lorreto://" + mActivity?.packageName).buildUpon()
                builder.appendPath("conversation").appendPath("private")
                    .appendQueryParameter("targetId", model?.userId)
                    .appendQueryParameter("title", model?.showName)
                PitpatConversationActivity.launchForResult(this@ConversationListFragment, 1, builder.build())
            }
        }
    }

    companion object {
        private const val TAG = "ConversationListFragment"

        fun newInstance(): ConversationListFragment {
            val args = Bundle()
            args.putBoolean("arg_load_on_start", true)
            args.putBoolean("arg_need_refresh", true)
            args.putBoolean("NEED_LOAD_MORE", true)
            val fragment = ConversationListFragment()
            fragment.arguments = args
            return fragment
        }

        private fun compareByTime(first: ConversationItem, second: ConversationItem): Int {
            // Both timestamps are divided by 1000 before subtracting, so items that differ by less
            // than one such unit can compare as equal.
            return (second.lastTimestamp / 1000 - first.lastTimestamp / 1000).toInt()
        }
    }
}

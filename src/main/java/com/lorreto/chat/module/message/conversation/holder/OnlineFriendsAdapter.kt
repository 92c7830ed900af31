package com.lorreto.chat.module.message.conversation.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatConversationActivity
import com.lorreto.chat.data.model.user.User
import com.lorreto.chat.databinding.AvatarInfoBinding
import com.lorreto.chat.module.base.ItemViewCreator

/**
 * Header of the conversation list: the followed users, in a row. A tap opens the chat with that
 * user. The row is hidden while there is nobody to show.
 */
class OnlineFriendsAdapter : ItemViewCreator<List<User>> {
    private var list: RecyclerView? = null
    private val friends = ArrayList<User>()

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View? {
        return inflater.inflate(R.layout.conversation_online_friends, parent, false)
    }

    override fun onViewAction(view: View?, viewType: Int) {
        list = view?.findViewById(R.id.online_friends_list)
        list?.layoutManager = LinearLayoutManager(view!!.context, LinearLayoutManager.HORIZONTAL, false)
        list?.adapter = FriendsAdapter()
    }

    override fun bindData(position: Int, model: List<User>, viewType: Int) {
        friends.clear()
        friends.addAll(model.filter { !it.userId.isNullOrEmpty() })
        list?.adapter?.notifyDataSetChanged()
        list?.visibility = if (friends.isEmpty()) View.GONE else View.VISIBLE
    }

    private inner class FriendsAdapter : RecyclerView.Adapter<FriendHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendHolder {
            val binding = DataBindingUtil.inflate<AvatarInfoBinding>(LayoutInflater.from(parent.context), R.layout.dv, parent, false)
            return FriendHolder(binding)
        }

        override fun onBindViewHolder(holder: FriendHolder, position: Int) {
            holder.bind(friends[position])
        }

        override fun getItemCount(): Int = friends.size
    }

    private class FriendHolder(private val binding: AvatarInfoBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(user: User) {
            binding.nickname.text = user.userName
            binding.level.visibility = View.GONE
            Glide.with(binding.avatar).load(user.avatar).placeholder(R.drawable.c0).into(binding.avatar)
            binding.getRoot().setOnClickListener {
                PitpatConversationActivity.launch(it.context, PitpatConversationActivity.buildUri(user.userId, user.userName, null))
            }
        }
    }
}

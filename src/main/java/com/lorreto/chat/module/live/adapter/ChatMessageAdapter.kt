/*
 * Shows an append-only list of chat messages in a RecyclerView, one text row per message.
 * addMessage appends and reports a single insertion. onCreateViewHolder and onBindViewHolder
 * delegate to createHolder and bindHolder, which inflate the row and set its text and colour.
 */
package com.lorreto.chat.module.live.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorreto.chat.R
import com.lorreto.chat.data.model.chat.ChatMsg
import com.lorreto.chat.databinding.SingleTextBinding
import com.lorreto.chat.util.ResourceUtils
import java.util.ArrayList

class ChatMessageAdapter : RecyclerView.Adapter<ChatMessageAdapter.ChatMessageHolder>() {
    private val messages: MutableList<ChatMsg> = ArrayList()

    /**
     * Despite its name, the second argument is the view type, which is always 0 because
     * getItemViewType is not overridden.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ChatMessageHolder {
        return createHolder(parent, position)
    }

    override fun onBindViewHolder(holder: ChatMessageHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    fun addMessage(msg: ChatMsg) {
        messages.add(msg)
        // The new message sits at the last index, so with three earlier messages the insertion is
        // reported at index 3.
        notifyItemInserted(itemCount - 1)
    }

    fun createHolder(parent: ViewGroup, position: Int): ChatMessageHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.dg, parent, false)
        return ChatMessageHolder(view)
    }

    fun bindHolder(holder: ChatMessageHolder, position: Int) {
        holder.bind3(position, messages[position])
    }

    inner class ChatMessageHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val binding = SingleTextBinding.bind(itemView)
        fun bind3(position: Int, model: ChatMsg) {
            binding.textView.text = model.content
            // The colour is set on every bind, so a recycled row never keeps the previous
            // message's colour.
            binding.textView.setTextColor(
                if (model.isSender) ResourceUtils.getColor(R.color.iv) else Color.WHITE
            )
        }
    }
}

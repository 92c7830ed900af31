/*
 * Binds a LanguageMoreItem into an item_language_more row of a multitype RecyclerView list. The
 * holder caches its views from the view binding once. Each bind sends clicks on the button
 * container to the listener with the item and styles the content text as selected or normal.
 * Unlike the header binder, no text is set during binding, only its look.
 */
package com.lorreto.chat.module.discover.tab.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorreto.chat.R
import com.lorreto.chat.databinding.ItemLanguageMoreBinding
import com.lorreto.chat.module.callback.OnItemClickListener
import com.lorreto.chat.module.discover.tab.item.LanguageMoreItem
import com.lorreto.chat.util.ResourceUtils
import me.drakeet.multitype.ItemViewBinder

class LanguageMoreViewBinder(
    private val listener: OnItemClickListener<Any>?
) : ItemViewBinder<LanguageMoreItem, LanguageMoreViewBinder.LanguageMoreViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LanguageMoreViewHolder {
        return createView(inflater, parent)
    }

    override fun onBindViewHolder(holder: LanguageMoreViewHolder, item: LanguageMoreItem) {
        bindItem(holder, item)
    }

    protected fun createView(inflater: LayoutInflater, parent: ViewGroup): LanguageMoreViewHolder {
        val view = inflater.inflate(R.layout.item_language_more, parent, false)
        return LanguageMoreViewHolder(view)
    }

    protected fun bindItem(holder: LanguageMoreViewHolder, item: LanguageMoreItem) {
        // The click handler is replaced on every bind so a recycled row reports the item it now
        // shows; a null listener leaves clicks with no effect.
        holder.button.setOnClickListener { listener?.onItemClick(item) }

        // Both branches set typeface, color and background, so a reused row never keeps the look
        // of its previous selection state.
        if (item.selected) {
            holder.content.typeface = item.selctedTypeface
            holder.content.setTextColor(ResourceUtils.getColor(R.color.tab_text_selected))
            holder.content.setBackgroundResource(R.drawable.bg_tab_selected)
        } else {
            holder.content.typeface = item.unSelectedTypeface
            holder.content.setTextColor(ResourceUtils.getColor(R.color.tab_text_normal))
            holder.content.setBackground(null)
        }
    }

    class LanguageMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val divider: View
        val content: TextView
        val button: ConstraintLayout

        init {
            val binding = ItemLanguageMoreBinding.bind(itemView)
            content = binding.content
            button = binding.btnRequest
            divider = binding.view
        }
    }
}

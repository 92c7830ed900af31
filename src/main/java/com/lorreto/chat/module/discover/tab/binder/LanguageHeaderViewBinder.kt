/*
 * Binds a TabItem into a language_header row of a multitype RecyclerView list. The holder caches
 * its views from the view binding once. Each bind sets the title, sends clicks on the button
 * container to the listener with that item, and styles the text as selected or normal. Both
 * creation and binding go through the protected helpers, so the overrides only delegate.
 */
package com.lorreto.chat.module.discover.tab.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorreto.chat.R
import com.lorreto.chat.databinding.LanguageHeaderBinding
import com.lorreto.chat.module.callback.OnItemClickListener
import com.lorreto.chat.module.discover.tab.item.TabItem
import com.lorreto.chat.util.ResourceUtils
import me.drakeet.multitype.ItemViewBinder

class LanguageHeaderViewBinder(
    private val listener: OnItemClickListener<Any>?
) : ItemViewBinder<TabItem, LanguageHeaderViewBinder.LanguageHeaderViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LanguageHeaderViewHolder {
        return createView(inflater, parent)
    }

    override fun onBindViewHolder(holder: LanguageHeaderViewHolder, item: TabItem) {
        bindItem(holder, item)
    }

    protected fun createView(inflater: LayoutInflater, parent: ViewGroup): LanguageHeaderViewHolder {
        val view = inflater.inflate(R.layout.language_header, parent, false)
        return LanguageHeaderViewHolder(view)
    }

    protected fun bindItem(holder: LanguageHeaderViewHolder, item: TabItem) {
        holder.content.text = item.title
        // The click handler is replaced on every bind so a recycled row reports the item it now
        // shows; with a null listener, clicks do nothing.
        holder.button.setOnClickListener { listener?.onItemClick(item) }

        // The typefaces come from the item itself, so each item decides how its selected and
        // unselected text look.
        if (item.selected) {
            holder.content.typeface = item.selectedTypeface
            holder.content.setTextColor(ResourceUtils.getColor(R.color.tab_text_selected))
            holder.content.setBackgroundResource(R.drawable.bg_tab_selected)
        } else {
            holder.content.typeface = item.unSelectedTypeface
            holder.content.setTextColor(ResourceUtils.getColor(R.color.tab_text_normal))
            // Every branch sets typeface, color and background, so clearing the background here
            // removes the selected drawable a reused row may still carry.
            holder.content.setBackground(null)
        }
    }

    class LanguageHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val divider: View
        val content: TextView
        val button: ConstraintLayout

        init {
            val binding = LanguageHeaderBinding.bind(itemView)
            content = binding.content
            button = binding.btnRequest
            divider = binding.view
        }
    }
}

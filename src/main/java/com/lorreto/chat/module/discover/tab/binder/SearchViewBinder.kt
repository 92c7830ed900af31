/*
 * Inflates item_search rows for a SearchItem and forwards clicks on the button container to the
 * listener with that item. The item carries no data, so binding only sets the click handler.
 */
package com.lorreto.chat.module.discover.tab.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorreto.chat.R
import com.lorreto.chat.databinding.ItemSearchBinding
import com.lorreto.chat.module.callback.OnItemClickListener
import com.lorreto.chat.module.discover.tab.item.SearchItem
import me.drakeet.multitype.ItemViewBinder

class SearchViewBinder(
    private val listener: OnItemClickListener<Any>?
) : ItemViewBinder<SearchItem, SearchViewBinder.SearchViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchViewHolder {
        return createView(inflater, parent)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, item: SearchItem) {
        bindItem(holder, item)
    }

    protected fun createView(inflater: LayoutInflater, parent: ViewGroup): SearchViewHolder {
        val view = inflater.inflate(R.layout.item_search, parent, false)
        return SearchViewHolder(view)
    }

    protected fun bindItem(holder: SearchViewHolder, item: SearchItem) {
        // Set on each bind so a recycled row passes the item it currently shows; with a null
        // listener, clicks are ignored.
        holder.button.setOnClickListener { listener?.onItemClick(item) }
    }

    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: ConstraintLayout
        private val image: ImageView

        init {
            // In the item_search binding, the content view is an image and btnRequest is the
            // clickable container.
            val binding = ItemSearchBinding.bind(itemView)
            image = binding.content
            button = binding.btnRequest
        }
    }
}

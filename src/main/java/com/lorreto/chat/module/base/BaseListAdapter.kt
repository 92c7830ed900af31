/*
 * RecyclerView adapter base that hands each view type to an ItemViewCreator renderer. Subclasses
 * map a position and item to a view type, and map that type to a renderer. When a holder is
 * created, the adapter inflates the view through that renderer and stores the renderer in the
 * holder. Binding then forwards the item to that same renderer.
 */
package com.lorreto.chat.module.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<M>(context: Context?, val items: List<M>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    protected abstract fun resolveViewType(position: Int, item: M): Int

    protected abstract fun createRenderer(viewType: Int): ItemViewCreator<M>?

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val renderer = createRenderer(viewType)
        val view = renderer?.createView(inflater, parent)
        renderer?.onViewAction(view, viewType)
        return BaseViewHolder(view, renderer)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Items must be non-null here, because binding asserts the item with !!.
        val item = getItem(position)
        (holder as BaseViewHolder<M>).bindData(position, item!!, viewType)
    }

    fun getItem(position: Int): M? {
        // A null list or an out-of-range position, such as -1 or size, yields null instead of
        // throwing.
        return if (items == null || position < 0 || position >= items.size) null else items[position]
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * RecyclerView asks for the type before onCreateViewHolder, so the subclass's choice here
     * decides which renderer createRenderer builds.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return resolveViewType(position, item!!)
    }

    /**
     * The holder keeps the renderer created for its view type, so bindData reaches the instance
     * that inflated the view; itemView must be non-null.
     */
    class BaseViewHolder<M>(itemView: View?, val renderer: ItemViewCreator<M>?) : RecyclerView.ViewHolder(itemView!!), ItemListener<M> {
        override fun onViewAction(view: View?, viewType: Int) {
            renderer?.onViewAction(view, viewType)
        }

        override fun bindData(position: Int, model: M, viewType: Int) {
            renderer?.bindData(position, model, viewType)
        }
    }
}

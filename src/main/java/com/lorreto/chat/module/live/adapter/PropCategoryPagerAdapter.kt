/*
 * Turns a list of prop categories into one fragment page each. For a category, getItem keeps only
 * the active props, orders them by ascending priority and splits them into chunks of eight. It
 * passes those chunks and the source flag to a new MediaPagerFragment through its arguments,
 * together with the selection listener. setCategories swaps the list, and because getItemPosition
 * returns POSITION_NONE every fragment is recreated.
 */
package com.lorreto.chat.module.live.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.lorreto.chat.data.model.chat.PropCategory
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.module.callback.OnItemClickListener
import com.lorreto.chat.module.live.ui.MediaPagerFragment
import com.lorreto.chat.util.ChatUtils
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections

class PropCategoryPagerAdapter(fm: FragmentManager?) :
    FragmentStatePagerAdapter(fm!!) {
    private val categories: MutableList<PropCategory> = ArrayList()
    var listener: OnItemClickListener<VPBProp>? = null
    var source: Boolean = false

    override fun getCount(): Int {
        return categories.size
    }

    override fun getItem(position: Int): Fragment {
        // Out-of-range positions yield a MediaPagerFragment with no arguments instead of throwing.
        if (position < 0 || position >= categories.size) {
            return MediaPagerFragment()
        }
        val category = categories[position]
        val props: MutableList<VPBProp> = ArrayList()
        for (prop in category.getVpbProps()) {
            if (prop.isActive) {
                props.add(prop)
            }
        }
        // Subtraction sorts ascending, so priority 2 comes before 5, and props with equal priority
        // keep their input order because Collections.sort is stable.
        Collections.sort(props) { o1, o2 -> compareByPriority(o1, o2) }
        val pages: List<List<VPBProp>> =
            ChatUtils.partition<VPBProp>(props, 8)
        val fragment = MediaPagerFragment()
        val bundle = Bundle()
        // The pages travel in the arguments under "data" and the flag under "source", while the
        // listener is set directly on the fragment and is not part of its arguments.
        bundle.putSerializable("data", pages as Serializable?)
        bundle.putBoolean("source", source)
        fragment.setArguments(bundle)
        fragment.setSelectListener(listener)
        return fragment
    }

    private fun compareByPriority(o1: VPBProp, o2: VPBProp): Int {
        return o1.priority - o2.priority
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Out-of-range positions get an empty title.
        return if (position < 0 || position >= categories.size) "" else categories[position].categoryName
    }

    fun setCategories(categories: List<PropCategory>?) {
        if (categories != null) {
            this.categories.clear()
            this.categories.addAll(categories)
            notifyDataSetChanged()
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // Forces every fragment to be recreated after setCategories calls notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE
    }
}

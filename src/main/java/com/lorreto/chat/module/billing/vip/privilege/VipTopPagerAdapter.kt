/*
 * A ViewPager adapter with one page per VipPrivilege, each showing the privilege's image and
 * title. A page view is built the first time its position is shown and kept in a map by position.
 * Later visits add the same view back instead of inflating a new one.
 */
package com.lorreto.chat.module.billing.vip.privilege

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lorreto.chat.databinding.AvatarItemBinding3
import com.lorreto.chat.module.billing.vip.VipPrivilege
import java.util.HashMap

class VipTopPagerAdapter(
    private val mContext: Context, private val privileges: List<VipPrivilege>?
) :
    PagerAdapter() {
    private val pageViews: MutableMap<Int, View> = HashMap()
    /**
     * This field is overwritten by each new page, so it refers only to the last page that was
     * built.
     */
    private lateinit var vipTopPagerBinding: AvatarItemBinding3
    override fun getCount(): Int {
        return privileges?.size ?: 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        // destroyItem only detaches the view, so the cache keeps every page that has been visited
        // and reuses it here.
        var view = pageViews[position]
        if (view == null) {
            view = createPageView(position)
            pageViews[position] = view
        }
        viewGroup.addView(view)
        return view
    }

    override fun destroyItem(viewGroup: ViewGroup, position: Int, obj: Any) {
        viewGroup.removeView(obj as View)
    }

    private fun createPageView(position: Int): View {
        vipTopPagerBinding = AvatarItemBinding3.inflate(LayoutInflater.from((mContext)), null, false)
        // getCount is 0 when privileges is null, so this is reached only with a non-null list.
        val privilege = privileges!![position]
        vipTopPagerBinding.avatarView.setImageURI("res://com.lorreto.chat/" + privilege.backgroundImg)
        vipTopPagerBinding.badgeView.setText(privilege.title)
        return vipTopPagerBinding.getRoot()
    }

}

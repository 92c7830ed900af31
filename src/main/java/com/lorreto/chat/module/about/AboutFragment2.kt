/*
 * Shows an About screen as a list built on RecycleViewFragment: a header row showing a fixed
 * version string and three tappable rows whose titles come from string resources. Both data hooks,
 * requestPage and loadCachedData, build successful responses in memory. A tap on a row branches on
 * its view type to open a web page or launch another screen.
 */
package com.lorreto.chat.module.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.databinding.DialogBinding2
import com.lorreto.chat.databinding.ImageTwoTextBinding
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RecycleViewFragment
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils

class AboutFragment2 : RecycleViewFragment<String?, Presenter>() {
    override fun createExtraView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, so attaching it is left to the caller.
        return inflater.inflate(R.layout.ea, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toolbar must be non-null here or this throws; it is read only after super.onViewCreated
        // has run.
        toolbar!!.setTbTitle(R.string.a4)
    }

    override fun canStartLoad(): ItemViewCreator<Any> {
        return VersionViewHolder()
    }

    override fun addLoadFlag(pageSize: Int): ItemViewCreator<*> {
        return LinkViewHolder()
    }

    override fun requestPage(
        cache: Boolean,
        lastId: Int,
        pageSize: Int
    ): ApiResponse<*> {
        // cache, lastId and pageSize are ignored, so every request returns the same three strings
        // as one successful page.
        val links = ArrayList<String>()
        links.add(ResourceUtils.getString(R.string.kr))
        links.add(ResourceUtils.getString(R.string.n0))
        links.add(ResourceUtils.getString(R.string.d5))
        val response: ApiResponse<List<String>> = ApiResponse()
        response.setData(links)
        response.setError(false)
        return response
    }

    override fun loadCachedData(cache: Boolean): ApiResponse<*> {
        // The version row ignores its model, so this payload only marks the load as successful and
        // carries no content.
        val response = ApiResponse<Any?>()
        response.setError(false)
        response.setData(Any())
        return response
    }

    /**
     * Nested rather than inner, so it holds no fragment reference; onViewAction must run before
     * bindData, which dereferences the binding with !!.
     */
    class VersionViewHolder : ItemViewCreator<Any> {
        private var binding: ImageTwoTextBinding? = null
        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.dc, parent, false)
        }

        override fun onViewAction(view: View?, viewType: Int) {
            binding = ImageTwoTextBinding.bind(view!!)
        }

        override fun bindData(viewType: Int, model: Any, modelType: Int) {
            binding!!.secondTextView.text = "2.0.220310_0945_chatter"
        }
    }

    /**
     * Inner, so each row can pass the enclosing fragment to openLink.
     */
    inner class LinkViewHolder : ItemViewCreator<String> {
        private var binding: DialogBinding2? = null
        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.dd, parent, false)
        }

        override fun onViewAction(view: View?, viewType: Int) {
            binding = DialogBinding2.bind(view!!)
        }

        override fun bindData(viewType: Int, item: String, position: Int) {
            binding!!.titleView.text = item
            // The click branches on viewType, not on the row position, so the row's view type
            // decides which of openLink's actions runs.
            binding!!.root.setOnClickListener { v -> openLink(viewType, this@AboutFragment2, v) }
        }

        // 0: privacy policy, 1: terms of service, 2: contact us
        private fun openLink(which: Int, fragment: AboutFragment2, view: View?) {
            // Values other than 0, 1 and 2 match no branch, so the click does nothing.
            when (which) {
                0 -> {
                    UiUtils.openUrl(fragment.mActivity, "https://chatter.example/privacy")
                }
                1 -> {
                    UiUtils.openUrl(fragment.mActivity, "https://chatter.example/terms")
                }
                2 -> {
                    PitpatHostActivity.launchActivity(
                        fragment.context!!,
                        9,
                        AboutFragment.newArguments()
                    )
                    // Called right after the launch so that the custom enter and exit animations
                    // apply to that transition; mActivity must be non-null or this throws.
                    fragment.mActivity!!.overridePendingTransition(R.anim.ao, R.anim.af)
                }
            }
        }

    }

    companion object Factory {
        fun createFragment(arguments: Bundle?): AboutFragment2 {
            val fragment = AboutFragment2()
            fragment.arguments = arguments
            return fragment
        }

        fun createArguments(): Bundle {
            val bundle = Bundle()
            // Loading starts as soon as the fragment starts and refresh is turned off, which suits
            // a list whose rows never change.
            bundle.putBoolean("arg_load_on_start", true)
            bundle.putBoolean("arg_need_refresh", false)
            return bundle
        }
    }
}

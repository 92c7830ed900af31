/*
 * Pages a gift catalogue in a ViewPager. Each page is a freshly built four-column RecyclerView
 * grid whose cells show a VPBProp's price, icon and download state. setPages replaces the page
 * list, and because getItemPosition returns POSITION_NONE every page is rebuilt. Each page's
 * VideoGiftItemAdapter registers a DownloadManager listener. Binding a cell records its animation
 * URL against its position, download callbacks for recorded URLs are posted to a main-looper
 * Handler, and handleMessage redraws that cell. onDestroy, reached from destroyItem or the owner's
 * ON_DESTROY, unregisters the listener and clears that state.
 */
package com.lorreto.chat.module.live.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.liulishuo.filedownloader.BaseDownloadTask
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.VpbPropEvent
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.databinding.ImageProgressBinding
import com.lorreto.chat.module.base.BaseListAdapter
import com.lorreto.chat.module.base.GridDividerDecoration
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.callback.OnItemClickListener
import com.lorreto.chat.module.chat.helper.DownloadListenerAdapter
import com.lorreto.chat.module.chat.helper.DownloadManager
import com.lorreto.chat.module.chat.helper.GiftResourceCache
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.ToastUtils
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Generic over the page item type D, but cells render only items that are VPBProp; bindData leaves
 * the cell unchanged for any other item.
 */
abstract class AbsWidgetsAdapter<D>(private val context: Context) : PagerAdapter() {
    private val pages: MutableList<List<D>> = ArrayList()
    /**
     * Read when a page is instantiated, so changes affect only pages built afterwards;
     * GiftWidgetsAdapter sets it in its init.
     */
    var spacing: Int = 0
    /**
     * Placeholder drawable resource, applied to the icon on every cell bind.
     */
    var placeholder: Int = 0
    var itemClickListener: OnItemClickListener<VPBProp>? = null

    /**
     * A null list is ignored and the current pages stay; otherwise the pages are copied into the
     * adapter's own list and all pages are rebuilt.
     */
    fun setPages(pages: List<List<D>>?) {
        if (pages != null) {
            this.pages.clear()
            this.pages.addAll(pages)
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page's RecyclerView itself as the page key, so an identity
        // comparison is enough.
        return view === `object`
    }

    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        val recyclerView = RecyclerView(parent.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Four columns per row; with the half-height cells set in onViewAction, two rows fill the
        // page.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.addItemDecoration(GridDividerDecoration(context, spacing))
        // Each page gets its own item adapter, which registers with DownloadManager on creation
        // and is released in destroyItem.
        recyclerView.adapter = VideoGiftItemAdapter(context, pages[position], itemClickListener)
        parent.addView(recyclerView)
        return recyclerView
    }

    /**
     * The view is detached, and the page's item adapter is released from DownloadManager and the
     * lifecycle.
     */
    override fun destroyItem(parent: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            parent.removeView(`object`)
            ((`object` as? RecyclerView)?.adapter as? AbsWidgetsAdapter<*>.VideoGiftItemAdapter)?.onDestroy()
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the ViewPager destroy and recreate every page after
        // notifyDataSetChanged, so setPages always rebuilds the grids.
        return PagerAdapter.POSITION_NONE
    }

    inner class VideoPropItemDelegate(
        private val adapter: VideoGiftItemAdapter,
        private val listener: OnItemClickListener<VPBProp>?
    ) : ItemViewCreator<Any?> {
        /**
         * Holds the binding of the view this delegate created; onViewAction and bindData both
         * write to that view.
         */
        private lateinit var videoPropItemBinding: ImageProgressBinding
        private var parentView: ViewGroup? = null

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            parentView = parent
            videoPropItemBinding = ImageProgressBinding.inflate(inflater, parent, false)
            return videoPropItemBinding.root
        }

        override fun onViewAction(itemView: View?, position: Int) {
            // Each cell takes half the grid's height less 1dp. For example, a 401px grid with 1dp
            // equal to 1px gives (401 - 1) / 2 = 200px per cell.
            val parentHeight = parentView?.height ?: 0
            val targetHeight = (parentHeight - ResourceUtils.dpToPx(1f)) / 2
            val layoutParams = videoPropItemBinding.root.layoutParams
            // Layout params are reassigned only when the height differs, which avoids requesting a
            // new layout on every bind.
            if (layoutParams.height != targetHeight) {
                layoutParams.height = targetHeight
                videoPropItemBinding.root.layoutParams = layoutParams
            }
        }

        override fun bindData(position: Int, data: Any?, parentPosition: Int) {
            if (data is VPBProp) {
                videoPropItemBinding.imageView1.visibility = View.GONE
                videoPropItemBinding.imageView2.visibility = if (data.obtainMethod == 1) View.VISIBLE else View.GONE
                videoPropItemBinding.textView.text = data.gemsPrice.toString()
                // Props the cache already knows show at full opacity with no spinner. Otherwise
                // the spinner and half opacity (128 of 255) appear only while the downloader
                // reports the prop as loading, and an empty id skips the check entirely.
                if (GiftResourceCache.isKnownProp(data)) {
                    videoPropItemBinding.avatarView.imageAlpha = 255
                    videoPropItemBinding.progressBar.visibility = View.GONE
                } else {
                    val taskId = if (TextUtils.isEmpty(data.id)) null else GiftResourceCache.getDownloader()
                    val isLoading = taskId != null && taskId.isLoading(data)
                    videoPropItemBinding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                    videoPropItemBinding.avatarView.imageAlpha = if (isLoading) 128 else 255
                }
                // The placeholder is set before the URI so it shows until the icon loads, and it
                // stays when no icon path is known.
                videoPropItemBinding.avatarView.hierarchy.setPlaceholderImage(placeholder)
                val iconPath = GiftResourceCache.getIconPath(data)
                if (!TextUtils.isEmpty(iconPath)) {
                    videoPropItemBinding.avatarView.setImageURI(iconPath)
                }
                val view = videoPropItemBinding.root
                // Ignore further clicks for 3 seconds after a click
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        view.isClickable = false
                        listener?.onItemClick(data)
                        view.postDelayed({ view.isClickable = true }, 3000)
                    }
                })
                // Records which position shows this animation URL, so the page adapter's download
                // listener can match callbacks to a cell; rebinding the URL at another position
                // overwrites the entry.
                val url = GiftResourceCache.getAnimatePath(data)
                adapter.urlPositions[url] = position
            }
        }
    }

    inner class VideoGiftItemAdapter(
        context: Context,
        data: List<D>?,
        itemListener: OnItemClickListener<VPBProp>?
    ) : BaseListAdapter<D>(context, data),
        Handler.Callback,
        LifecycleObserver {
        /**
         * Maps animation URL to adapter position and is filled by bindData; only URLs held here
         * cause download messages to be sent.
         */
        val urlPositions: MutableMap<String?, Int?> = LinkedHashMap()
        /**
         * Download callbacks are forwarded through this main-looper handler, so handleMessage and
         * notifyItemChanged run on the main thread.
         */
        val handler: Handler = Handler(Looper.getMainLooper(), this)
        private val itemListener: OnItemClickListener<VPBProp>? = itemListener
        private val downloadListener: DownloadListenerAdapter = object : DownloadListenerAdapter() {
            override fun progress(task: BaseDownloadTask, soFar: Int, total: Int) {
                if (urlPositions.containsKey(task.url)) {
                    handler.sendMessage(handler.obtainMessage(1049, task.url))
                }
            }

            override fun completed(task: BaseDownloadTask) {
                if (urlPositions.containsKey(task.url)) {
                    handler.sendMessage(handler.obtainMessage(1050, task.url))
                }
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                if (urlPositions.containsKey(task.url)) {
                    handler.sendMessage(handler.obtainMessage(1051, task.url))
                }
            }
        }
        private val pendingPosition: Int = -2

        /**
         * If the context has no lifecycle, onDestroy is never triggered from here.
         */
        init {
            if (context is LifecycleOwner) {
                context.lifecycle.addObserver(this)
            }
            // onDestroy removes this listener again; until then every page adapter receives
            // callbacks for all downloads.
            DownloadManager.getInstance().addListener(downloadListener)
        }

        /**
         * All positions share view type 0, so one delegate kind renders every cell.
         */
        override fun createRenderer(viewType: Int): ItemViewCreator<D> {
            return VideoPropItemDelegate(this, itemListener) as ItemViewCreator<D>
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Because urlPositions is cleared below, any callback still arriving afterwards
            // matches no URL and sends nothing.
            DownloadManager.getInstance().removeListener(downloadListener)
            (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
            handler.removeMessages(1049)
            handler.removeMessages(1050)
            handler.removeMessages(1051)
            urlPositions.clear()
        }

        /**
         * 1049 is sent from progress, 1050 from completed and 1051 from error, each carrying the
         * task URL as obj; any other code returns false.
         */
        override fun handleMessage(msg: Message): Boolean {
            val what = msg.what
            when (what) {
                1049 -> {
                    val position = urlPositions[msg.obj]
                    if (pendingPosition != (position ?: 0)) {
                        refreshMessageItem(msg)
                    }
                    return true
                }

                1050 -> {
                    // On completion the bound VPBProp is posted on the event bus, guarded against
                    // a position beyond the current item count, and the cell is then redrawn so
                    // its spinner state updates.
                    val position = urlPositions[msg.obj]
                    if (position != null && position < itemCount) {
                        val data = getItem(position)
                        if (data is VPBProp) {
                            EventBusHelper.post(VpbPropEvent(data))
                        }
                    }
                    refreshMessageItem(msg)
                    return true
                }

                1051 -> {
                    refreshMessageItem(msg)
                    ToastUtils.showShort(AppState.appContext, R.string.e2)
                    return true
                }
            }
            return false
        }

        fun refreshMessageItem(message: Message) {
            // Finds the cell for the message's URL and redraws only that position, provided it is
            // within the current item count.
            val position = urlPositions[message.obj]
            val index = position ?: 0
            if (index >= 0 && index < itemCount) {
                notifyItemChanged(index)
            }
        }

        override fun resolveViewType(position: Int, data: D): Int {
            return 0
        }
    }
}

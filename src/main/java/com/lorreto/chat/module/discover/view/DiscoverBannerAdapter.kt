/*
 * Feeds banner entries into a carousel, showing each entry as an SVGA animation downloaded from
 * its svga URL or as a Fresco image from its thumbnail. Holders are inflated once, each with an
 * attach listener that starts SVGA playback when the view enters the window and stops it when the
 * view leaves. Binding picks which of the two views is visible and starts the matching load. SVGA
 * decoding finishes later, so the view's tag records the latest requested URL and late results for
 * an older URL are dropped.
 */
package com.lorreto.chat.module.discover.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorreto.chat.R
import com.lorreto.chat.data.model.other.BannerEntity
import com.lorreto.chat.databinding.ItemSvgaBinding
import com.youth.banner.adapter.BannerAdapter
import java.net.URL

class DiscoverBannerAdapter(list: List<BannerEntity>?) : BannerAdapter<BannerEntity, DiscoverBannerAdapter.BannerViewHolder>(list) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return createHolder(parent,viewType)
    }



    override fun onBindView(holder: BannerViewHolder, data: BannerEntity,  position:Int, size:Int) {
        bindHolder(holder,data,position, size)
    }
    fun createHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = DataBindingUtil.inflate<ItemSvgaBinding>(
            LayoutInflater.from(parent.context),
            R.layout.dl, parent, false
        )
        // The listener stays on the view for the holder's whole life, so recycled pages resume
        // playback as the carousel scrolls them on screen and pause it as they scroll off.
        binding.svgaImage.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                binding.svgaImage.startAnimation()
            }

            override fun onViewDetachedFromWindow(view: View) {
                binding.svgaImage.stopAnimation()
            }
        })
        return BannerViewHolder(binding)
    }

    fun bindHolder(holder: BannerViewHolder, data: BannerEntity, position: Int, size: Int) {
        // A null or empty svga falls back to the thumbnail, and after binding exactly one of the
        // two views is visible.
        if (!TextUtils.isEmpty(data.svga)) {
            holder.binding.avatarImage.visibility = View.GONE
            holder.binding.svgaImage.visibility = View.VISIBLE
            loadSvga(holder.binding.svgaImage, data.svga)
        } else {
            holder.binding.avatarImage.visibility = View.VISIBLE
            holder.binding.svgaImage.visibility = View.GONE
            loadImage(holder.binding.avatarImage, data.thumbnail)
        }
    }

    private fun loadImage(imageView: SimpleDraweeView, url: String?) {
        // Passing the current controller lets Fresco reuse it when a recycled holder is bound to a
        // new URL.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(url)
            .setAutoPlayAnimations(true) //如果附加动画
            .setOldController(imageView.controller)
            .build()
        imageView.controller = controller as DraweeController?
    }

    private fun loadSvga(svgaImageView: SVGAImageView, url: String?) {
        if (url == null) return
        val parser = SVGAParser(svgaImageView.context)
        // The tag is set before decoding starts, so if the holder is rebound to another URL while
        // a download is pending, the older callback fails the tag check and does not overwrite the
        // newer content.
        svgaImageView.tag = url
        parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Tag and URL are compared by equality, so rebinding to the same URL still accepts
                // the result.
                if (svgaImageView.tag != url) return
                val drawable = SVGADrawable(videoItem)
                svgaImageView.setImageDrawable(drawable)
                // startAnimation is called only after the decoded drawable has been set.
                svgaImageView.startAnimation()
            }

            override fun onError() {
            }
        })
    }

    /**
     * The holder only keeps the binding, which gives access to both the image view and the SVGA
     * view.
     */
    inner class BannerViewHolder(val binding: ItemSvgaBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}

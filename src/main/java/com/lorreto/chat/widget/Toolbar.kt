/*
 * Builds a title bar by inflating one item layout into this FrameLayout and configuring it from
 * XML attributes: whether the confirm image shows, a title string resource, the background color
 * and the title color. The back icon finishes the hosting Activity with a cancelled result unless
 * a caller replaces its listener. Public setters later change the confirm image, the confirm
 * text's enabled look and the title.
 */
package com.lorreto.chat.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lorreto.chat.R
import com.lorreto.chat.AppResources
import com.lorreto.chat.databinding.ImageTextItemBinding
import com.lorreto.chat.util.ResourceUtils

/**
 * @Desc: 通用头部控件
 */
class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot false, so init must add the root itself before anything is shown.
     */
    private val binding: ImageTextItemBinding =
        ImageTextItemBinding.inflate(LayoutInflater.from(getContext()), this, false)

    init {
        this.addView(binding.root)
        val typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.Toolbar)
        // These indices are positions in AppResources.Styleable.Toolbar and must match that array's order.
        val dwshow = typedArray.getBoolean(22, true)
        val dwTip = typedArray.getResourceId(23, -1)
        val dwTipColor =
            typedArray.getColor(2, ResourceUtils.getColor(R.color.bk))
        val dwWamColor = typedArray.getColor(
            25,
            ResourceUtils.getColor(R.color.aq)
        )
        binding.imageView.visibility = if (!dwshow) INVISIBLE else VISIBLE
        setBackgroundColor(dwTipColor)
        // A value of -1 means no title attribute was set, and setTbTitle then keeps the layout's
        // own text.
        setTbTitle(dwTip)
        setTbTitleColor(dwWamColor)
        binding.iconView.setOnClickListener {
            // Only an Activity context is finished; with any other context, tapping back does
            // nothing.
            if (context is Activity) {
                context.setResult(Activity.RESULT_CANCELED)
                context.finish()
            }
        }
        typedArray.recycle()
    }

    private fun setTbTitleColor(varColor: Int) {
        binding.textView2.setTextColor(varColor)
    }

    fun setConfirmEnabled(enabled: Boolean) {
        binding.imageView.setEnabled(enabled)
        // Swaps between two drawables so the disabled state is visible, not just inert.
        binding.imageView.setImageResource(if (enabled) R.drawable.hv else R.drawable.hw)
    }

    fun setConfirmIconRes(resid: Int) {
        binding.imageView.setImageResource(resid)
    }

    /**
     * 默认处理返回事件, 可通过该方法自定义
     */
    fun setOnBackClickListener(listener: OnClickListener?) {
        binding.iconView.setOnClickListener(listener)
    }

    fun setOnConfirmClickListener(listener: OnClickListener?) {
        // The image and text confirm controls share one listener.
        binding.imageView.setOnClickListener(listener)
        binding.textView1.setOnClickListener(listener)
    }

    fun setTbTitle(tipresid: Int) {
        if (tipresid != -1) {
            binding.textView2.setText(tipresid)
        }
    }

    /**
     * Null or empty strings are ignored, keeping the current title.
     */
    fun setTbTitle(tip: String?) {
        if (!TextUtils.isEmpty(tip)) {
            binding.textView2.setText(tip)
        }
    }

    fun setTextConfirmEnabled(enabled: Boolean) {
        binding.textView1.setEnabled(enabled)
        binding.textView1.setTextColor(ResourceUtils.getColor(if (enabled) R.color.bh else R.color.bi))
    }

    // 先隐藏再显示文字确认按钮
    fun refreshTextConfirm() {
        binding.textView1.visibility = GONE
        binding.textView1.visibility = VISIBLE
    }
}

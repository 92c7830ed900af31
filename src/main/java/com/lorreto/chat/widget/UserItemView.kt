package com.lorreto.chat.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.lorreto.chat.R
import com.lorreto.chat.databinding.ItemCardBinding

/**
 * Custom tableViewItems in table cell style view. Supported features:
 * ```
 * - image resource
 * - text for left
 * - text color for left
 * - text size for left
 * - text for right
 * - text color for right
 * - show or hide right arrow
 * - show or hide top divider
 * - show or hide bottom divider
 * ```
 */
class UserItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var viewUserItemBinding: ItemCardBinding

    init {
        // Inflating with attachToRoot true adds the card layout as this FrameLayout's only child.
        viewUserItemBinding = ItemCardBinding.inflate(LayoutInflater.from(context), this, true);
        val style = context.obtainStyledAttributes(attrs, R.styleable.UserItemView)

        // The styleable is read by raw index, so the numbers must match the attribute order in
        // R.styleable.UserItemView.
        val hideBottomDivider = style.getBoolean(10, false)
        val hideTopDivider = style.getBoolean(8, true)
        val isRightArrowVisible = style.getBoolean(9, true)
        // -1 means "attribute not set"; the setters below treat -1 as "keep the layout's value".
        val imageRes = style.getResourceId(2, -1)
        val leftTextRes = style.getResourceId(3, -1)
        val leftTextColorRes = style.getResourceId(4, -1)
        // An absent size reads as 0, which setLeftTextSize ignores, so the layout's text size
        // stays.
        val leftTextSize = style.getDimensionPixelOffset(5, 0).toFloat()
        val rightTextColorRes = style.getResourceId(7, -1)
        val rightText = style.getString(6)
        // R.drawable.ft is used when no background attribute is given.
        val backgroundResource = style.getResourceId(0, R.drawable.ft)
        viewUserItemBinding.bottomDivider.visibility = if (hideBottomDivider) VISIBLE else GONE
        viewUserItemBinding.topDivider.visibility = if (hideTopDivider) VISIBLE else GONE
        viewUserItemBinding.badge.visibility = if (isRightArrowVisible) VISIBLE else GONE

        if (imageRes == -1) {
            viewUserItemBinding.image.visibility = GONE
        } else {
            viewUserItemBinding.image.setImageResource(imageRes)
        }

        setLeftText(leftTextRes)
        setLeftTextColor(leftTextColorRes)
        setLeftTextSize(leftTextSize)
        setRightTextColor(rightTextColorRes)
        setRightText(rightText)

        // The TypedArray must not be read after recycle, so all values are taken above.
        style.recycle()

        setBackgroundResource(backgroundResource)
    }

    /**
     * Return [TextView] contains right text
     */
    val rightTextView: TextView
        get() {
            // Reading this getter always makes the right text visible, even if setRightText hid it
            // for empty text.
            viewUserItemBinding.subtitleText.visibility = VISIBLE
            return viewUserItemBinding.subtitleText
        }

    /**
     * Set text for left
     *
     * @param textRes @StringRes
     */
    fun setLeftText(textRes: Int) {
        if (textRes != -1) {
            viewUserItemBinding.titleText.setText(textRes)
        }
    }

    /**
     * Set color for left text
     *
     * @param colorRes @ColorRes
     */
    fun setLeftTextColor(colorRes: Int) {
        if (colorRes != -1) {
            // The argument must be a color resource id, not an ARGB value, because it is resolved
            // through resources.
            viewUserItemBinding.titleText.setTextColor(resources.getColor(colorRes))
        }
    }

    /**
     * Set text size for left
     *
     * @param textSize left text size
     */
    fun setLeftTextSize(textSize: Float) {
        if (textSize > 0) {
            // The size is in raw pixels, matching getDimensionPixelOffset in init, not sp.
            viewUserItemBinding.titleText.setTextSize(COMPLEX_UNIT_PX, textSize)
        }
    }

    /**
     * Hide right position, using setVisibility(INVISIBLE) to keep view width
     */
    fun setRightInvisible() {
        // INVISIBLE keeps the badge's space so the row layout does not shift, unlike GONE.
        viewUserItemBinding.badge.visibility = INVISIBLE
    }

    /**
     * Set text for right
     */
    fun setRightText(rightText: String?) {
        // Null or empty text hides the right text with GONE, so it takes no space.
        if (TextUtils.isEmpty(rightText)) {
            viewUserItemBinding.subtitleText.visibility = GONE
        } else {
            viewUserItemBinding.subtitleText.visibility = VISIBLE
            viewUserItemBinding.subtitleText.text = rightText
        }
    }

    /**
     * Set color for text on right
     *
     * @param colorRes @ColorRes
     */
    fun setRightTextColor(colorRes: Int) {
        if (colorRes != -1) {
            viewUserItemBinding.subtitleText.setTextColor(resources.getColor(colorRes))
        }
    }

}

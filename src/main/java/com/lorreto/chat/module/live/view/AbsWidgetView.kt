/*
 * Gives a ConstraintLayout-based floating widget a data-bound layout and an animated
 * slide-and-fade show and hide. Each constructor inflates the subclass layout into the view
 * through DataBinding and then hands over to initViews. show and every hide overload go through
 * animateVisibility. That method keeps one AnimatorSet in animatorSet and reports start and end
 * through visibilityListener and an optional ResponseCallback. The type parameter D only types the
 * item click listener, and T is the binding class of the layout.
 */
package com.lorreto.chat.module.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.lorreto.chat.R
import com.lorreto.chat.module.callback.OnItemClickListener
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.helper.HelperManager
import com.lorreto.chat.module.live.keyboard.LiveStateListener
import com.lorreto.chat.util.AnimationHelper

/**
 * 浮窗基类，支持泛型选择器，使用DataBinding
 */
abstract class AbsWidgetView<D, T : ViewDataBinding> : ConstraintLayout, View.OnClickListener {

    var visibilityListener: LiveStateListener? = null
    @JvmField
    var fragmentManager: FragmentManager? = null
    lateinit var binding: T
    var animatorSet: AnimatorSet? = null
    var clickListener: OnItemClickListener<D>? = null
    var isVideoView = false

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * This runs inside the superclass constructor, so getLayoutId and initViews are called before
     * any subclass property initializers have run. They must not depend on subclass fields. The
     * layout is inflated with attach set to true, so its root becomes a child of this widget.
     */
    private fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            getLayoutId(),
            this,
            true
        )
        initViews()
    }


    /**
     * 初始化子View
     */
    abstract fun initViews()

    abstract fun getLayoutId(): Int

    /**
     * Only the close button is handled here, and it hides without a callback; any other clicked id
     * is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvClose -> {
                hide()
            }
        }
    }


    /**
     * 动画显示/隐藏视图，包含透明度+纵向位移变化
     * @param show 是否显示（true为显示，false为隐藏）
     * @param responseCallback 动画执行结果回调
     */
    private fun animateVisibility(
        show: Boolean,
        responseCallback: ResponseCallback<Boolean>?,
        isFriend: Boolean
    ): Boolean {
        // 视图完整高度
        val fullHeight = height
        // 目标可见性（GONE/VISIBLE）
        val targetVisibility = if (show) VISIBLE else GONE
        // 初始纵向偏移量
        val initialTranslationY = if (show) fullHeight.toFloat() else 0f
        // 目标纵向偏移量
        val targetTranslationY = if (show) 0f else fullHeight.toFloat()

        // Returns false with no animation and no listener calls when the view is already in the
        // target state, for example show() on a VISIBLE view at translationY 0.
        if (this.translationY == targetTranslationY && this.visibility == targetVisibility) {
            return false
        }

        // 起始 alpha、结束 alpha
        val startAlpha = if (show) 0f else 1f
        val endAlpha = if (show) 1f else 0f

        // 设置初始状态（动画开始前）
        this.translationY = initialTranslationY
        this.alpha = startAlpha

        // A set that is still running is cancelled, so only the new alpha and translation
        // animators drive the view.
        animatorSet?.run {
            if (isRunning) cancel()
        }

        // 透明度 + 纵向平移
        val alphaAnim = AnimationHelper.animateFade(this, 300, LinearInterpolator(), null, startAlpha, endAlpha)

        val translateYAnim = AnimationHelper.animateSlideY(
            this, 300, LinearInterpolator(), null, initialTranslationY, targetTranslationY
        )

        // 合并动画
        animatorSet = AnimationHelper.combineAnimators(alphaAnim, translateYAnim)

        // 添加动画监听器（处理动画开始与结束逻辑）
        animatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!show) {
                    visibility = GONE
                    HelperManager.getSingleton().broadcast("RechargeView")
                }
                responseCallback?.onResponse(true)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // When showing, the view turns VISIBLE at the start so the fade-in can be seen.
                // When hiding, it stays visible until onAnimationEnd sets GONE.
                if (show) {
                    visibility = VISIBLE
                }
                // The last argument is where the view ends up: 0 when shown, and the full height
                // in pixels when hidden, for example 400 for a view 400px tall.
                visibilityListener?.onStatusChanged(
                    show,
                    isFriend,
                    targetTranslationY.toInt()
                )
            }
        })

        animatorSet?.start()

        return true
    }

    open fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    fun setOnVisionChangeListener(listener: LiveStateListener?) {
        visibilityListener = listener
    }

    open fun show(): Boolean {
        // show never passes a callback and always reports isFriend as false.
        return animateVisibility(true, null, false)
    }

    open fun hide(
        responseCallback: ResponseCallback<Boolean>?,
        isFriend: Boolean
    ): Boolean {
        return animateVisibility(false, responseCallback, isFriend)
    }

    open fun hide(responseCallback: ResponseCallback<Boolean>?): Boolean {
        return hide(responseCallback, false)
    }

    open fun hide(): Boolean {
        return hide(null, false)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<D>?) {
        clickListener = listener
    }

    companion object

}

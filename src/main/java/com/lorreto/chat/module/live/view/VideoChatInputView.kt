/*
 * Runs a text input panel that slides up by a saved keyboard height, sends typed text to a
 * listener and shows a translate hint whenever the "is_open_translate" preference is switched on.
 * show() creates a keyboard-height listener and moves the panel through setInputVisible, then
 * focuses the field and raises the keyboard 200 ms later. Keyboard reports save the height; a
 * report that the keyboard has closed calls hide(). The preference listener is registered in
 * initViews and, together with any pending hint timer, is removed in onDetachedFromWindow.
 */
package com.lorreto.chat.module.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import com.lorreto.chat.R
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.local.ConfigPreferences.OnPreferencesChangedListener
import com.lorreto.chat.data.local.ConfigPreferences.PreferenceChangeEvent
import com.lorreto.chat.databinding.TranslateInputBinding
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.live.keyboard.KeyboardHeightListener
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VideoChatInputView : AbsWidgetView<String, TranslateInputBinding>, View.OnClickListener, OnPreferencesChangedListener {

    /**
     * Receives only the submit event from the R.id.na click.
     */
    private var inputTextEventsListener: InputTextEventsListener? = null

    /**
     * Stays 0 until the first visible-keyboard report. After that, later reports no longer call
     * show(). The local of the same name in setInputVisible is a separate value.
     */
    private var inputHeight = 0

    /**
     * Created lazily on the first show() and attached to this view.
     */
    private var softKeyboardHelper: KeyboardHeightListener? = null

    /**
     * The pending two-second delay that hides the hint. It is disposed when a new hint is
     * scheduled, when the hint is dismissed and on detach.
     */
    private var disposable: Disposable? = null

    interface InputTextEventsListener {
        fun onTextSubmit(text: String?)
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * The ConfigPreferences registration made here must be matched by the removal in
     * onDetachedFromWindow, or the singleton keeps a reference to this view.
     */
    override fun initViews() {
        binding?.run {
            switchView.loadAltBitmaps()
            switchView.setChecked(false, false)
            switchView.setOnClickListener { onOutsideClick(switchView) }
            divider.setOnClickListener(this@VideoChatInputView)
            imageView1.setOnClickListener(this@VideoChatInputView)

            editText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The send icon switches between two drawables depending on whether the field
                    // holds any text.
                    imageView1.setImageResource(if (s.length > 0) R.drawable.tm else R.drawable.tn)
                }

                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            })
        }

        ConfigPreferences.getInstance().addListener(this@VideoChatInputView)
    }


    /**
     * The submit branch sends the current text, empty text included, and then clears both the text
     * and the hint whether or not a listener is set.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.na -> {
                if (null != inputTextEventsListener) {
                    inputTextEventsListener?.onTextSubmit(binding?.editText?.text.toString())
                }
                binding?.editText?.setText("")
                binding?.editText?.hint = ""
            }

            R.id.a6o -> closeKeyboard()
        }
    }

    private fun onOutsideClick(v: View) {
    }


    /**
     * Events for other keys are ignored. The new state is read back from ConfigPreferences rather
     * than from the event: on shows the hint and animates the switch to checked, off fades the
     * hint out and animates the switch to unchecked.
     */
    override fun onChanged(event: PreferenceChangeEvent<Any>) {
        if (null != event && event.key == "is_open_translate") {
            if (ConfigPreferences.getInstance().getBoolean("is_open_translate")) {
                scheduleAutoHide()
                binding?.switchView?.run { binding?.switchView?.setChecked(true, true) }
            } else {
                dismissInput()
                binding?.switchView?.run { binding?.switchView?.setChecked(false, true) }
            }
        }
    }

    override fun onDetachedFromWindow() {
        ConfigPreferences.getInstance().removeListener(this)
        disposable?.dispose()
        super.onDetachedFromWindow()
    }

    override fun getLayoutId(): Int {
        return R.layout.i7
    }


    /**
     * The nav flag is not used; the call behaves exactly like hide(consumer).
     */
    override fun hide(consumer: ResponseCallback<Boolean>?, nav: Boolean): Boolean {
        return hide(consumer)
    }

    /**
     * The consumer gets true when the panel actually moved to hidden and false when it was already
     * hidden, and the return value matches.
     */
    override fun hide(consumer: ResponseCallback<Boolean>?): Boolean {
        if (hide()) {
            if (null != consumer) {
                consumer.onResponse(true)
            }
            return true
        }
        if (null != consumer) {
            consumer.onResponse(false)
        }
        return false
    }

    /**
     * The keyboard helper is set up first so that keyboard changes are reported even when the
     * panel is already visible and false is returned without refocusing.
     */
    override fun show(): Boolean {
        initSoftKeyboardHelper()

        if (!setInputVisible(true)) {
            return false
        }

        focusInput()
        return true
    }

    override fun hide(): Boolean {

        if (!setInputVisible(false)) {
            return false
        }

        closeKeyboard()

        return true
    }

    /**
     * Always returns true once the hide request has been passed to UiUtils.
     */
    private fun closeKeyboard(): Boolean {

        UiUtils.hideSoftInput(context, binding?.editText)

        return true
    }

    /**
     * Returns the soft-input height saved under "video_input", not a live measurement.
     */
    private fun initView(): Int {
        return UiUtils.getSoftInputHeight("video_input");
    }

    // Moves the view by the saved keyboard height; returns false if it is already in the requested state
    private fun setInputVisible(visible: Boolean): Boolean {
        val inputHeight = initView()
        // With a saved height of 800, showing targets translationY -800 and hiding targets +800.
        val buttonsHeight = if (visible) -inputHeight else inputHeight

        val keyHeight = if (visible) View.VISIBLE else View.GONE

        // Both the current translationY and the visibility must match the target for the call to
        // count as a no-op, so a call made in the middle of the animation still goes ahead.
        if (translationY == buttonsHeight.toFloat() && visibility == keyHeight) {
            return false
        }

        animate()
                .translationY(buttonsHeight.toFloat())
                .setDuration(200)
                .start()

        if (visible) {
            setAlpha(1F)
            setVisibility(View.VISIBLE)
            // Posting delays the focus until the view has been laid out as VISIBLE.
            post {
                focusInputDelayed()
            }
        } else {
            setAlpha(0F)
            setVisibility(View.GONE)
        }

        // The listener gets the new state, false, and the same offset used for the translation.
        visibilityListener?.onStatusChanged(visible, false, buttonsHeight)

        return true;
    }

    /**
     * Returns the saved height, so it reflects the last value stored rather than the keyboard on
     * screen now.
     */
    fun getKeyboardHeight(): Int {
        return initView()
    }

    private fun initSoftKeyboardHelper() {
        if (null == softKeyboardHelper) {
            softKeyboardHelper = KeyboardHeightListener(this)
            softKeyboardHelper?.listener = keyboardListener
        }
    }

    private val keyboardListener: KeyboardHeightListener.Callback2 =
            object : KeyboardHeightListener.Callback2 {
                override fun onChange(visible: Boolean, height: Int) {
                    onKeyboardChanged(visible, height)
                }
            }

    /**
     * For example, a first report of 700 while visible saves 700, sets inputHeight to 700 and
     * calls show(). A later report of 720 is saved but does not call show() again. Any hidden
     * report calls hide().
     */
    private fun onKeyboardChanged(visible: Boolean, height: Int) {
        if (visible) {
            UiUtils.saveSoftInputHeight(height)
        }
        if (!visible) {
            hide()
        } else {
            // Only the first reported keyboard height opens the input
            if (inputHeight == 0) {
                inputHeight = height
                show()
            }
        }
    }

    private fun focusInputDelayed() {
        focusInput()
    }

    /**
     * The keyboard is requested 200 ms after focus so that the focus request is handled first.
     */
    private fun focusInput() {
        binding?.editText?.requestFocus()
        postDelayed(Runnable {
            showKeyboard()
        }, 200)

    }

    private fun showKeyboard() {
        UiUtils.showSoftInput(context, binding?.editText)
    }

    // Fades the translate hint in and hides it again two seconds later
    private fun scheduleAutoHide() {

        if (binding != null) {
            disposable?.dispose()

            binding?.textView?.let {

                fadeIn(it, object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        dismissInput()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        disposable = Observable.just(0)
                                .delay(2000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer { dismissInput() }, Consumer { throwable -> dismissInput() })
                    }
                })

            }
        }
    }

    /**
     * Affects only the hint textView; the edit text and the panel position stay as they are.
     */
    private fun dismissInput() {

        disposable?.dispose()

        binding?.textView?.let { fadeOut(it) }
    }

    /**
     * Fades the view out over 250 ms and moves it 10 dp down, then sets it to GONE. The listener
     * is set on the view's shared animator, so it replaces the one fadeIn installed.
     */
    private fun fadeOut(view: View) {
        view.animate().alpha(0f).translationY(ResourceUtils.dpToPx(10f).toFloat()).setDuration(250)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.visibility = View.GONE
                    }
                }).start()
    }

    /**
     * Reverses fadeOut's 10 dp offset. The view becomes VISIBLE when the animation starts, and
     * start, end and cancel are each forwarded to the caller's listener.
     */
    private fun fadeIn(view: View, listener: AnimatorListenerAdapter) {
        view.animate().alpha(1f).translationY(0f).setDuration(140)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        listener.onAnimationCancel(animation)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        listener.onAnimationEnd(animation)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        view.visibility = View.VISIBLE
                        listener.onAnimationStart(animation)
                    }
                }).start()
    }

    fun setInputTextEventsListener(inputTextEventsListener: InputTextEventsListener) {
        this.inputTextEventsListener = inputTextEventsListener
    }

    /**
     * Attaches the listener to imageView2 only.
     */
    fun setOnEmojiClickListener(listener: View.OnClickListener) {
        binding?.imageView2?.setOnClickListener(listener)
    }

    /**
     * Replaces the divider listener set in initViews, so after this call divider clicks no longer
     * reach onClick.
     */
    fun setOutSideListener(onClickListener: View.OnClickListener) {
        binding?.divider?.setOnClickListener(onClickListener)
    }
}

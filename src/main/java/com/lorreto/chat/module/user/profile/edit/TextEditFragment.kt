/*
 * Edits a single-line text within a character limit and hands the result back to the hosting
 * activity. buildArguments packs the title, limit, starting text and hint; onViewCreated reads
 * them, cuts the starting text to the limit and registers the fragment as its own TextWatcher.
 * onTextChanged keeps the input within the limit, updates the counter and decides whether confirm
 * is enabled.
 */
package com.lorreto.chat.module.user.profile.edit

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.databinding.FragmentSearchBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import java.util.regex.Pattern

class TextEditFragment : BaseFragment<Presenter>(), TextWatcher {

    private lateinit var binding: FragmentSearchBinding

    private lateinit var originText: String

    /**
     * Maximum character count, read from the arguments; it is 0 when the key is absent.
     */
    private var limit = 0

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchBinding.inflate(inflater,container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: Bundle = arguments!!
        val titleResId = args.getInt(ARGS_KEY_TITLE_RES_ID, -1)
        limit = args.getInt(ARGS_KEY_LIMIT)
        originText = args.getString(ARGS_KEY_ORIGIN_TEXT, "")
        val hint = args.getString(ARGS_KEY_HINT)
        binding.toolbar.setTbTitle(titleResId)
        binding.toolbar.refreshTextConfirm()
        if (limit > 22) {
            binding.searchInput.setMinHeight(ResourceUtils.dpToPx(100F))
        }
        binding.searchInput.addTextChangedListener(this)
        binding.searchInput.setHint(hint)
        // Cutting here keeps originText equal to what is shown, so the unchanged-text check in
        // onTextChanged compares like with like.
        if (originText.length > limit) {
            originText = originText.substring(0, limit)
        }
        setEditorText(originText)
        binding.toolbar.setOnConfirmClickListener {
            val result = Intent()
            val text = binding.searchInput.getText().toString()
            // The text is trimmed of leading and trailing whitespace and control characters and
            // returned under the "text" extra; result code -1 is Activity.RESULT_OK.
            result.putExtra("text", text.trim { it <= ' ' })
            mActivity!!.setResult(-1, result)
            mActivity!!.finish()
        }
    }

    /**
     * Replaces the text and puts the cursor at its end; setText fires onTextChanged again, which
     * is how reset text gets re-checked.
     */
    fun setEditorText(text: String?) {
        binding.searchInput.setText(text)
        binding.searchInput.setSelection(binding.searchInput.length())
    }

    override fun onDestroy() {
        super.onDestroy()
        UiUtils.fixInputMethodLeak(context)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // A newline typed at the end is removed by resetting the text, so Enter never stays in the
        // value; the callback from that reset then runs the limit and confirm checks.
        if (charSequence.length != 0 && charSequence[charSequence.length - 1] == '\n') {
            val text = charSequence.toString().substring(0, charSequence.length - 1)
            setEditorText(text)
        } else {
            val textLength = charSequence.toString().length
            // Over the limit, the text is cut and reset, returning early because the reset's
            // callback updates the counter; with limit 10, typing an eleventh character leaves ten
            // and shows 10/10.
            if (textLength > limit) {
                val newText = charSequence.toString().substring(0, limit)
                setEditorText(newText)
                return
            } else {
                binding.cancelText.setText("$textLength/$limit")
            }
            // Confirm stays disabled while the text holds five or more consecutive digits, such as
            // "id 12345"; otherwise it needs non-blank text that differs from originText.
            val pattern = Pattern.compile(".*\\d{5,}.*")
            if (pattern.matcher(charSequence).find()) {
                binding.toolbar.setTextConfirmEnabled(false)
            } else if (!TextUtils.isEmpty(charSequence)
                && charSequence.toString() != originText && !TextUtils.isEmpty(
                    charSequence.toString().trim { it <= ' ' })
            ) {
                binding.toolbar.setTextConfirmEnabled(true)
            } else {
                binding.toolbar.setTextConfirmEnabled(false)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {}

    companion object {
        const val ARGS_KEY_TITLE_RES_ID = "titleRes"
        const val ARGS_KEY_LIMIT = "limit"
        const val ARGS_KEY_ORIGIN_TEXT = "originText"
        const val ARGS_KEY_HINT = "hint"
        /**
         * Pair with buildArguments, whose keys onViewCreated reads; onViewCreated throws if no
         * arguments were set.
         */
        fun newInstance(args: Bundle?): TextEditFragment {
            val fragment = TextEditFragment()
            fragment.setArguments(args)
            return fragment
        }

        fun buildArguments(
            titleRes: Int,
            limit: Int,
            originText: String?,
            hint: String?
        ): Bundle {
            val args = Bundle()
            args.putInt(ARGS_KEY_TITLE_RES_ID, titleRes)
            args.putInt(ARGS_KEY_LIMIT, limit)
            args.putString(ARGS_KEY_ORIGIN_TEXT, originText)
            args.putString(ARGS_KEY_HINT, hint)
            return args
        }
    }
}

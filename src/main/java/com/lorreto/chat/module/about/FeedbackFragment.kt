/*
 * Collects a feedback category and free text and posts them to the server. onViewCreated wires the
 * inflated binding: the first radio button starts checked, one text view submits, and two other
 * views go back. On submit, the checked radio id becomes a numeric type, surrounding blanks are
 * trimmed from the text, the complaint is posted and the host activity finishes without waiting
 * for the reply.
 */
package com.lorreto.chat.module.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.databinding.InputFormBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.util.ToastUtils

class FeedbackFragment : BaseFragment<Presenter>() {

    companion object {
        fun newInstance(args: Bundle?): FeedbackFragment {
            val fragment = FeedbackFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in createMainView and asserted non-null by every later use, so those uses must come
     * after view creation.
     */
    private var binding: InputFormBinding? = null

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InputFormBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.radioFirst.isChecked = true
        binding!!.textFifth.setOnClickListener {
            submitFeedback(it)
        }
        binding!!.iconClear.setOnClickListener {
            bindToolbar(it)
        }
        binding!!.textFirst.setOnClickListener {
            bindToolbar(it)
        }
    }

    private fun submitFeedback(view: View) {
        val type: Int
        // Each known radio button maps in order to a type from 1 to 7. Any other id gives 0,
        // including -1, which is what Android returns when nothing is checked.
        when (binding!!.radioGroup.checkedRadioButtonId) {
            R.id.wy -> type = 1
            R.id.wz -> type = 2
            R.id.x0 -> type = 3
            R.id.x1 -> type = 4
            R.id.x2 -> type = 5
            R.id.x3 -> type = 6
            R.id.x4 -> type = 7
            else -> type = 0
        }
        val content = binding!!.inputField.text.toString()

        //remove input blank
        var len = content.length
        // Drops characters up to and including space from both ends: st moves right past leading
        // blanks, then end moves left past trailing ones. For "  hi ", st stops at 2 and end at 3,
        // giving "hi". Empty or all-blank input leaves st past end and yields an empty string.
        var st = 0
        val contentVal = content as CharSequence
        var start = false
        var end = len - 1
        while (st <= end) {
            val index = if (!start) st else end
            val match = contentVal[index] <= ' '
            if (!start) {
                if (!match) {
                    start = true
                } else {
                    st++
                }
            } else {
                if (!match) {
                    break
                }
                end--
            }
        }
        RemoteApiCalls.postComplaints2(
            type,
            contentVal.subSequence(st, end + 1).toString(),
            object : ResponseCallback<String?> {
                override fun onResponse(result: String?) {
                    if (result != null) ToastUtils.showShort(
                        AppState.appContext,
                        R.string.k4
                    )
                }
            })
        // Finishes right after posting. The toast uses the application context, so it can still
        // appear after this screen is gone.
        activity!!.finish()
    }

    fun bindToolbar(v: View) {
        activity!!.onBackPressed()
    }
}

/*
 * Shows a static screen built from two fixed layouts: a main view and an extra view, with the
 * toolbar title set once the view exists. The companion builds instances with optional arguments.
 * newArguments returns an empty bundle, since nothing here reads arguments.
 */
package com.lorreto.chat.module.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.R
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter

class AboutFragment : BaseFragment<Presenter>() {

    companion object {
        fun newInstance(args: Bundle?): AboutFragment {
            val fragment = AboutFragment()
            fragment.arguments = args
            return fragment
        }

        fun newArguments(): Bundle {
            val args = Bundle()
            return args
        }
    }

    override fun createExtraView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ea, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is asserted non-null, so it must already be set when super.onViewCreated
        // returns; otherwise this line throws.
        toolbar!!.setTbTitle(R.string.d5)
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ce, container, false)
    }
}

/*
 * Loads a single image from the "imageUrl" argument into photoView with Glide, as one page of the
 * media pager.
 */
package com.lorreto.chat.module.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.lorreto.chat.databinding.PhotoBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter

class PhotoFragment : BaseFragment<Presenter>() {

    /**
     * Set in createMainView; onViewCreated dereferences it with !!, which relies on createMainView
     * having run first.
     */
    private var binding: PhotoBinding? = null

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhotoBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! throws if the fragment was created without newInstance. Glide.with(this)
        // ties the load to this fragment's lifecycle.
        Glide.with(this)
            .load(arguments!!.getString("imageUrl"))
            .into(binding!!.photoView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pauses requests on the manager obtained for the context, which is wider than this
        // fragment's own.
        Glide.with(requireContext()).pauseRequests()
    }

    companion object Factory {
        /**
         * Stores the URL under "imageUrl", the key read in onViewCreated.
         */
        fun newInstance(imageUrl: String?) = PhotoFragment().apply {
            arguments = Bundle().apply {
                putString("imageUrl", imageUrl)
            }
        }
    }
}

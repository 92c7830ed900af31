package com.lorreto.chat.module.nearby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.NearbyApi
import com.lorreto.chat.data.model.nearby.NearbyInfo
import com.lorreto.chat.data.model.nearby.NearbyResponse
import com.lorreto.chat.databinding.FragmentNearByBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.detail.DetailFragment
import com.lorreto.chat.module.nearby.widget.NearbyLayout
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Host type 3: the nearby radar. The first reply of /anchors/nearby lays out the first batch of
 * NearbyLayout; each time the layout's queue runs dry (onToggleClick) the next reply is queued.
 * A tapped entry opens that anchor's profile.
 */
class NearbyFragment : BaseFragment<Presenter>(), NearbyLayout.NearbyListener {

    private lateinit var binding: FragmentNearByBinding

    /** True while a request is out, so a drained queue asks the server only once at a time. */
    private var loading = false

    /** True once a reply has been bound, so later replies are queued rather than laid out anew. */
    private var bound = false

    override fun getCurrentPage(): String {
        return "NearbyFragment"
    }

    override fun createExtraView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ea, parent, false)
    }

    override fun createMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNearByBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.setTbTitle(R.string.nearby_title)
        loadNearby()
    }

    private fun loadNearby() {
        if (loading) return
        loading = true
        ApiClient.retrofit.create(NearbyApi::class.java)
            .getNearbyAnchors()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(bindAutoDispose())
            .subscribe({ response -> onNearbyLoaded(response) }, { loading = false; if (!bound) binding.nearbyLayout.bind(null, this) })
    }

    private fun onNearbyLoaded(response: ApiResponse<NearbyResponse>) {
        loading = false
        val data = if (ApiResponseHandler.handle(response)) null else response.data
        if (bound) {
            binding.nearbyLayout.updateWithResponse(data)
        } else {
            bound = data?.nearbyInfos?.isNotEmpty() == true
            binding.nearbyLayout.bind(data, this)
        }
    }

    override fun onItemClick(nearbyInfo: NearbyInfo) {
        val anchor = nearbyInfo.anchorInfo ?: return
        PitpatHostActivity.launch(requireContext(), PitpatHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.createArguments(anchor.userId), trackNode.trackParams)
    }

    override fun onToggleClick() {
        loadNearby()
    }

    override fun onEmpty() {
        // Nothing more to place: the radar keeps scanning until the queue asks again.
    }

    override fun onDestroyView() {
        binding.nearbyLayout.release()
        bound = false
        super.onDestroyView()
    }

    companion object FACTORY {
        fun newInstance(args: Bundle?): NearbyFragment {
            val fragment = NearbyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

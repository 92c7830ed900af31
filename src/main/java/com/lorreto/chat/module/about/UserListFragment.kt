/*
 * Shows the users returned by AnchorApi.getBlacklist and lets each row open a detail screen or
 * send unblockUser for that user. RecycleViewFragment drives the list: it calls requestPage for
 * data and addLoadFlag for the row creator, and requestRefresh reloads it. UserHolder binds each
 * User to an ItemBannerBinding. Its subtitle click goes through requestUser, whose result arrives
 * on the main thread and leads to a refresh or to a toast and a refresh.
 */
package com.lorreto.chat.module.about

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.AnchorApi
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.user.User
import com.lorreto.chat.databinding.ItemBannerBinding
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RecycleViewFragment
import com.lorreto.chat.module.detail.DetailFragment
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class UserListFragment : RecycleViewFragment<User, Presenter>() {

    companion object {
        /**
         * A null bundle leaves arguments null, so the base class sees none of the flags from
         * createArguments.
         */
        fun newInstance(bundle: Bundle?): UserListFragment {
            return UserListFragment().apply { arguments = bundle }
        }

        /**
         * Asks for a load at start and refresh but no load-more, which fits requestPage ignoring
         * page and returning the whole list in one call.
         */
        fun createArguments(): Bundle {
            return Bundle()
                .apply {
                    putBoolean("arg_load_on_start", true)
                    putBoolean("arg_need_refresh", true)
                    putBoolean("NEED_LOAD_MORE", false)
                }
        }
    }

    override fun createExtraView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ea, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if toolbar is still null here, so this line stays after the super call.
        toolbar!!.setTbTitle(R.string.au)
    }

    /**
     * Every view type gets a new UserHolder, so all rows share one layout.
     */
    override fun addLoadFlag(viewType: Int): ItemViewCreator<*> {
        return UserHolder()
    }

    /**
     * Whatever fromCache says, the result is an empty response with error false, so no cached rows
     * are offered.
     */
    override fun loadCachedData(fromCache: Boolean): ApiResponse<*> {
        val apiResponse: ApiResponse<*> = ApiResponse<Any?>()
        apiResponse.setError(false)
        return apiResponse
    }

    /**
     * call.execute() is a blocking Retrofit call, so this must run off the main thread. A thrown
     * exception or a null body, which Retrofit gives for non-2xx replies, both become an
     * ApiResponse with error set.
     */
    override fun requestPage(refresh: Boolean, flag: Int, page: Int): ApiResponse<ListItemData<User>?> {
        var response: ApiResponse<ListItemData<User>?>? = null
        try {
            val call = ApiClient.retrofit.create(AnchorApi::class.java)
                .getBlacklist()
            response = call.execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (response == null) {
            response = ApiResponse()
            response.setError(true)
        }
        return response
    }

    inner class UserHolder : ItemViewCreator<User> {
        /**
         * Set in onViewAction. bindData uses it with !!, so onViewAction must run first for the
         * same holder.
         */
        private var binding: ItemBannerBinding? = null

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View? {
            return inflater.inflate(R.layout.de, parent, false)
        }

        override fun onViewAction(view: View?, position: Int) {
            binding = ItemBannerBinding.bind(view!!)
        }

        override fun bindData(position: Int, model: User, extra: Int) {
            // An empty or null avatar falls back to a local drawable instead of loading a URI.
            if (!TextUtils.isEmpty(model.avatar)) {
                binding!!.imageView.setImageURI(model.avatar)
            } else {
                binding!!.imageView.setImageResource(R.drawable.qc)
            }
            binding!!.titleText.text = model.userName
            // Listeners are set again on every bind so that they capture the model now shown in
            // this row.
            binding!!.subtitleText.setOnClickListener { onFollowClick(model, it) }
            binding!!.frameLayout.setOnClickListener { onDetailClick(model, it) }
        }

        private fun onFollowClick(model: User, v: View) {
            requestUser(model.userId)
        }

        private fun onDetailClick(model: User, v: View) {
            PitpatHostActivity.launchActivity(
                mActivity!!, 5,
                DetailFragment.createArguments(model.userId)
            )
        }
    }

    /**
     * Runs on the io scheduler and delivers on the main thread. bindAutoDispose ties the
     * subscription to the fragment, so results are dropped once it is disposed.
     */
    private fun requestUser(userId: String) {
        ApiClient.retrofit.create(AnchorApi::class.java)
            .unblockUser(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(bindAutoDispose())
            .subscribe({ response -> handleResponse(response) },
                { e -> handleError(e) })
    }

    private fun handleResponse(response: ApiResponse<*>) {
        // A false result from ApiResponseHandler.handle reloads the list. A true result leaves it
        // unchanged.
        if (!ApiResponseHandler.handle(response)) {
            requestRefresh()
        }
    }

    private fun handleError(e: Throwable?) {
        e?.printStackTrace()
        // A detached fragment has no context, so it returns before both the toast and the refresh.
        val ctx = context ?: return
        ToastUtils.showShort(ctx, R.string.ll)
        requestRefresh()
    }
}

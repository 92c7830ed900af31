/*
 * Shows a searchable list of users, with a search bar above a list supplied by
 * RecycleViewFragment. The list's paging calls requestPage, which fetches results synchronously
 * through AnchorApi. The companion builds the argument Bundle, onAttach reads the starting keyword
 * from it, and onViewCreated wires the search bar. Pressing search there calls requestRefresh,
 * which leads to another requestPage. Each row is drawn by a UserViewHolder, which binds its views
 * once in onViewAction, refills them per item in bindData, and opens a detail screen for its user
 * when tapped.
 */
package com.lorreto.chat.module.search

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.AnchorApi
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.user.User
import com.lorreto.chat.databinding.ContactItemBinding2
import com.lorreto.chat.databinding.InputBarBaseBinding
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RecycleViewFragment
import com.lorreto.chat.module.detail.DetailFragment
import com.lorreto.chat.util.DateUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.network.ApiClient
import retrofit2.Call

class SearchFragment : RecycleViewFragment<User, Presenter>() {
    private var keyword: String = ""
    private lateinit var mLayoutSearchTitleBinding: InputBarBaseBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments must be set before attach, as newInstance does, or this throws. A missing
        // keyword becomes an empty string.
        this.keyword = arguments!!.getString("keyword","")
    }

    override fun createExtraView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mLayoutSearchTitleBinding is assigned only here, and every later use reads it, so this
        // must run before them.
        mLayoutSearchTitleBinding = InputBarBaseBinding.inflate(inflater, container, false)
        return mLayoutSearchTitleBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wires the search bar's listeners and fills in the starting keyword.
        createSwipeRefreshLayout()
    }

    /**
     * Every view type gets a UserViewHolder, so all rows render as user rows.
     */
    override fun addLoadFlag(viewType: Int): ItemViewCreator<*>? {
        return UserViewHolder()
    }

    override fun requestPage(isPreload: Boolean, index: Int, row: Int): ApiResponse<*>? {
        var response: ApiResponse<ListItemData<AnchorInfo>>? = null
        try {
            val anchorApiClient = ApiClient.retrofit.create(AnchorApi::class.java)
            // The query is the bar's current text, untrimmed and read at request time rather than
            // taken from the stored keyword. row is passed as the second argument and 20 as the
            // third.
            val call : Call<ApiResponse<ListItemData<AnchorInfo>>> = anchorApiClient.searchAnchors(mLayoutSearchTitleBinding.inputField.text.toString(), row, 20)
            response = call.execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A thrown exception and a null body both end here. Callers therefore always get a
        // non-null response, flagged as an error with the message Occur error.
        if (response == null) {
            response = ApiResponse<ListItemData<AnchorInfo>>()
            response.setError(true)
            response.setMsg("Occur error")
        }

        return response
    }

    fun createSwipeRefreshLayout() {
        mLayoutSearchTitleBinding.inputField.setOnEditorActionListener { v, actionId, event ->
            val keyword = mLayoutSearchTitleBinding.inputField.text.toString().trim{ it <= ' ' }
            // Only the search IME action with non-blank text refreshes. For example, "  " trims to
            // empty and does nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(keyword)) {
                requestRefresh()

                val context = mLayoutSearchTitleBinding.inputField.context
                UiUtils.hideSoftInput(context, mLayoutSearchTitleBinding.inputField)
                return@setOnEditorActionListener false
            }
            false
        }
        // The sendLabel acts as a back button and needs mActivity to be non-null.
        mLayoutSearchTitleBinding.sendLabel.setOnClickListener { v -> mActivity!!.onBackPressed() }

        mLayoutSearchTitleBinding.inputField.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the clear icon only while the field has text.
                mLayoutSearchTitleBinding.sendIcon.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Clearing the text fires onTextChanged, which hides this icon again.
        mLayoutSearchTitleBinding.sendIcon.setOnClickListener {
            mLayoutSearchTitleBinding.inputField.setText("")
        }

        // This runs after the watcher is added, so the clear icon's visibility matches the
        // starting keyword from the first frame.
        mLayoutSearchTitleBinding.inputField.setText(keyword)
    }

    /**
     * onViewAction must run before bindData, which dereferences binding. bindData must run before
     * onClick, which dereferences user.
     */
    internal inner class UserViewHolder : View.OnClickListener, ItemViewCreator<User> {

        private var user: User? = null
        private var binding: ContactItemBinding2? = null
        /**
         * Captured in onViewAction before any setTextColor call, so that rows whose gender is
         * neither 1 nor 2 can restore the layout's own color after the view is reused.
         */
        private lateinit var defaultSubtitleColors: ColorStateList

        override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
            return inflater.inflate(R.layout.e1, container, false)
        }

        override fun onViewAction(view: View?, flag: Int) {
            binding = ContactItemBinding2.bind(view!!)
            defaultSubtitleColors = binding!!.subtitleText.textColors
            view.setOnClickListener(this)
        }

        override fun bindData(pos: Int, model: User, extra: Int) {
            binding!!.titleText.text = ResourceUtils.formatString(R.string.np, model.userId)
            binding!!.avatarImage.setImageURI(model.avatar)
            binding!!.countText.text = model.userName
            if (model.gender == 2) {
                UiUtils.setLeftDrawable(binding!!.subtitleText, R.drawable.qx)
                binding!!.subtitleText.setTextColor(ResourceUtils.getColor(R.color.bu))
            } else if (model.gender == 1) {
                UiUtils.setLeftDrawable(binding!!.subtitleText, R.drawable.rs)
                binding!!.subtitleText.setTextColor(ResourceUtils.getColor(R.color.bn))
            } else {
                // Drops only the left drawable and keeps the top, right and bottom ones, undoing a
                // left drawable set for an earlier item.
                val drawables = binding!!.subtitleText.compoundDrawables
                binding!!.subtitleText.setCompoundDrawables(null, drawables[1], drawables[2], drawables[3])
                binding!!.subtitleText.setTextColor(defaultSubtitleColors)
            }
            // The background depends only on whether gender is 2, so every other value, including
            // 0, gets the same background as 1.
            binding!!.subtitleText.setBackgroundResource(if (model.gender == 2) R.drawable.de else R.drawable.dd)
            val age = DateUtils.getAgeInYears(model.birthday)
            // An age of zero or less clears the text, so a reused row shows no stale age.
            if (age > 0) {
                binding!!.subtitleText.text = "$age"
            } else {
                binding!!.subtitleText.text = ""
            }
            if (!TextUtils.isEmpty(model.country)) {
                binding!!.timeText.text = model.country
                binding!!.timeText.visibility = View.VISIBLE
            } else {
                binding!!.timeText.visibility = View.GONE
            }
            // A state other than 0, 1 or 2 leaves the cover image as the previous item left it.
            if (model.state == 0) {
                binding!!.coverImage.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.ep)))
                binding!!.coverImage.visibility = View.GONE
            } else if (model.state == 1) {
                binding!!.coverImage.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.en)))
                binding!!.coverImage.visibility = View.VISIBLE
            } else if (model.state == 2) {
                binding!!.coverImage.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.id)))
                binding!!.coverImage.visibility = View.VISIBLE
            }

            // Saved for onClick, which opens the detail screen for this user.
            this.user = model
        }

        override fun onClick(v: View) {
            PitpatHostActivity.launchActivity(mActivity!!, 5,
                    DetailFragment.createArguments(user!!.userId))
        }
    }

    companion object {

        /**
         * A null or empty keyword sets arg_load_on_start to false, while a keyword such as "cat"
         * sets it to true. arg_need_refresh is always true.
         */
        fun createArguments(keyword: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            bundle.putBoolean("arg_load_on_start", !TextUtils.isEmpty(keyword))
            bundle.putBoolean("arg_need_refresh", true)
            return bundle
        }

        /**
         * The bundle may be null here, but onAttach then throws, so callers need to pass a bundle
         * such as the one createArguments builds.
         */
        fun newInstance(bundle: Bundle?): SearchFragment {
            val fragment = SearchFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

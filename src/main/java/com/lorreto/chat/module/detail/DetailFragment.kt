/*
 * Shows one anchor's profile screen. `requestData` blocks while it fetches the profile and then
 * the first page of the photo album. `bindData` fills the header, bio, country, languages, photo
 * banner, online state and video tabs from that `AnchorInfo`, then starts a separate asynchronous
 * load of received gifts. The fragment listens on the event bus from `onAttach` to `onDetach` and
 * closes its host activity on any `UserSession` event. Companion functions build the arguments and
 * handle menu, back, chat and live clicks, receiving the fragment explicitly.
 */
package com.lorreto.chat.module.detail

import android.animation.AnimatorInflater
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.easy.tracker.util.track
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatConversationActivity
import com.lorreto.chat.activity.PitpatVideoPhotoActivity
import com.lorreto.chat.app.event.UserSession
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.AnchorApi
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.anchor.ReceivedGift
import com.lorreto.chat.databinding.AvatarTitleBinding
import com.lorreto.chat.databinding.DetailTabBinding
import com.lorreto.chat.databinding.PhotoItemBinding
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.BaseListAdapter
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RefreshLoadFragment
import com.lorreto.chat.module.detail.view.CollapsingToolbarLayoutEx
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.module.ui.dialog.BlockConfirmDialog
import com.lorreto.chat.module.ui.dialog.BottomOptionSheet
import com.lorreto.chat.module.ui.dialog.ReportDialog
import com.lorreto.chat.util.network.ApiClient
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.DateUtils
import com.lorreto.chat.util.AnimationHelper
import com.lorreto.chat.widget.BannerLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Locale

/**
 * `requestData` returns an `ApiResponse` whose data `bindData` later casts to `AnchorInfo`, so the
 * two must agree on the response type.
 */
class DetailFragment : RefreshLoadFragment<Presenter>() {
    /**
     * Read from the arguments in `onAttach`. It is the id passed to all three API calls: profile,
     * album and gifts.
     */
    private var uid: String? = null
    private lateinit var binding: DetailTabBinding
    /**
     * Set only in `bindData`. The report, block and live handlers return early while it is null,
     * but `openConversation` and `updateOnlineState` assume it is already loaded.
     */
    private var anchorInfo: AnchorInfo? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments must be attached before the fragment is attached, as `newInstance` does with a
        // `createArguments` bundle; otherwise `!!` throws here.
        uid = arguments!!.getString(ARG_UID)
        // Paired with the unregister call in `onDetach`, so bus events reach this fragment only
        // while it is attached.
        EventBusHelper.register(this)
    }

    /**
     * The event's contents are never inspected: any `UserSession` posted finishes the host
     * activity on the main thread, provided it is still alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(userSession: UserSession) {
        if (UiUtils.isActivityAlive(getActivity())) {
            getActivity()?.finish()
        }
    }

    /**
     * `binding` is `lateinit` and assigned only here, so every method that touches views must run
     * after this.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DetailTabBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.applyStatusBarPadding(binding.headerLayout)
        UiUtils.applyStatusBarPadding(binding.toolbar)
        // The listeners forward to companion functions and pass `this` explicitly, because those
        // functions are not members.
        binding.moreIcon.setOnClickListener { view -> showMoreMenu(this, view) }
        binding.backIcon.setOnClickListener { view -> goBack(this, view) }
    }

    /**
     * Both calls use Retrofit's `execute()`, which blocks the calling thread until the server
     * answers. The album is fetched only after the profile succeeds.
     */
    override fun requestData(): ApiResponse<*>? {
        try {
            val anchorApi = ApiClient.retrofit
                .create(AnchorApi::class.java)
            val call = anchorApi.getAnchorInfoCall(uid)
            val response = call.execute()
            val body = response.body()
            // A null body or an error flag is returned unchanged and the album request is skipped.
            if (body == null || body.isError) {
                return body
            }

            // The album fetch has its own try block, so any failure here, including a null body
            // hitting `!!`, leaves the profile response intact.
            try {
                // Requests page 1 with a page size of 10 of the "photo" album, so at most that one
                // page of URLs reaches the banner.
                val response2 = anchorApi
                    .getAnchorAlbumList(uid, "photo", 1, 10)
                    .execute()
                    .body()!!
                if (!response2.isError) {
                    val items = response2.data.items
                    if (items != null) {
                        val albums: MutableList<String> =
                            ArrayList()
                        for (anchorAlbum in items) {
                            albums.add(anchorAlbum.url)
                        }
                        // The server's `albums` value is replaced only when item data arrived;
                        // otherwise it keeps whatever the profile response held.
                        body.data.albums = albums
                    }
                }
            } catch (e: Exception) {
                // album loading failures are ignored
            }
            return body
        } catch (e: Exception) {
            e.printStackTrace()
            val errResponse = ApiResponse<AnchorInfo>()
            errResponse.isError = true
            return errResponse
        }
    }

    override fun bindData(response: ApiResponse<*>) {
        // Assumes the response carries an `AnchorInfo` as data; any other type throws a
        // `ClassCastException` here.
        anchorInfo = response.data as AnchorInfo
        // These tracking fields are filled before the view event is logged. `openLiveRoom` later
        // forwards `trackNode.trackParams`.
        trackNode.set(
            "user_id",
            anchorInfo?.userId
        )
        trackNode.set(
            "user_type",
            anchorInfo?.role
        )
        trackNode.set(
            "online_state",
            anchorInfo?.state
        )

        track("view_anchor_detail")
        binding.avatarImage.setImageURI(anchorInfo!!.avatar)
        binding.fansText.setText(anchorInfo!!.userName)
        binding.contentBinding.titleText.setText(anchorInfo!!.userName)

        // With an empty bio, both the bio and the tag text are hidden. With a bio, only the bio
        // view is shown and the tag view's visibility is left as it was.
        if (TextUtils.isEmpty(anchorInfo!!.about)) {
            binding.contentBinding.bioText.visibility = View.GONE
            binding.contentBinding.tagText.visibility = View.GONE
        } else {
            binding.contentBinding.bioText.text = anchorInfo!!.about
            binding.contentBinding.bioText.visibility = View.VISIBLE
        }
        binding.contentBinding.subtitleText.text = ResourceUtils.formatString(
            R.string.np,
            anchorInfo!!.userId
        )
        // Only gender values 2 and 1 restyle the age text with a drawable and a colour; any other
        // value leaves its current style.
        if (anchorInfo!!.gender == 2) {
            UiUtils.setLeftDrawable(
                binding.contentBinding.ageText,
                R.drawable.s5
            )
            binding.contentBinding.ageText.setTextColor(
                ResourceUtils.getColor(R.color.bu)
            )
        } else if (anchorInfo!!.gender == 1) {
            UiUtils.setLeftDrawable(
                binding.contentBinding.ageText,
                R.drawable.s7
            )
            binding.contentBinding.ageText.setTextColor(
                ResourceUtils.getColor(R.color.bn)
            )
        }
        // The age is written only when positive; a result of 0 or less keeps whatever text the
        // view already had.
        val age = DateUtils.getAgeInYears(anchorInfo!!.birthday)
        if (age > 0) {
            binding.contentBinding.ageText.text = age.toString()
        }
        binding.footerLayout.setOnClickListener { view -> openConversation(this, view) }
        binding.bottomLayout.setOnClickListener { view -> openLiveRoom(this, view) }
        // A price of zero or less leaves the follow text unchanged.
        val price = anchorInfo!!.videoChatPrice
        if (price > 0) {
            binding.followText.text = getString(R.string.ny, price)
        }

        // country
        val country = anchorInfo!!.country
        if (!TextUtils.isEmpty(country)) {
            binding.contentBinding.timeText.text = country
            binding.contentBinding.timeText.visibility = View.VISIBLE
        } else {
            binding.contentBinding.timeText.visibility = View.GONE
        }
        showLanguages(anchorInfo!!.languages)

        // bind photos
        binding.contentBinding.banner.visibility = View.VISIBLE
        // The banner gets one page per album URL, or a single avatar page when the album is null
        // or empty.
        val views: MutableList<View> = ArrayList()
        if (anchorInfo!!.albums == null || anchorInfo!!.albums.isEmpty()) {
            val photoItemBinding = PhotoItemBinding.inflate(getLayoutInflater(), null, false)
            photoItemBinding.photo.setImageURI(anchorInfo!!.avatar)
            views.add(photoItemBinding.getRoot())
        } else {
            for (url in anchorInfo!!.albums) {
                val photoItemBinding = PhotoItemBinding.inflate(getLayoutInflater(), null, false)
                photoItemBinding.photo.setImageURI(url)
                views.add(photoItemBinding.getRoot())
            }
        }
        binding.contentBinding.banner.setViews(views)
        binding.contentBinding.banner.setOnBannerItemClickListener(object :
            BannerLayout.OnBannerItemClickListener {
            // The click handler rebuilds the list by the same rule as the pages, so `position`
            // indexes the same photo. For example, with 3 album URLs, tapping page 1 opens the
            // second URL.
            override fun onBannerItemClick(position: Int) {
                val photos = ArrayList<String>()
                if (anchorInfo!!.albums == null || anchorInfo!!.albums.isEmpty()) {
                    photos.add(anchorInfo!!.avatar)
                } else {
                    photos.addAll(anchorInfo!!.albums)
                }
                if (photos.isEmpty()) {
                    return
                }
                anchorInfo?.let {
                    PitpatVideoPhotoActivity.launchWithAlbum(
                        requireContext(), position, photos, it
                    )
                }
            }
        })
        // The same state mapping is applied to two sets of views, the header and the content area.
        updateOnlineState(
            binding.tabContainer,
            binding.coverImage,
            binding.subtitleText
        )
        updateOnlineState(
            binding.contentBinding.infoLayout,
            binding.contentBinding.avatarView,
            binding.contentBinding.followText
        )
        binding.fansText.setText(anchorInfo!!.userName)
        // Builds the pager adapter from the loaded profile, then attaches the tab strip to the
        // pager.
        anchorInfo?.let {
            binding.viewPager.setAdapter(
                TabPagerAdapter(
                    it,
                    childFragmentManager
                )
            )
        }
        binding.tabLayout.setViewPager(binding.viewPager)
        // When the collapsing toolbar's scrim is shown or hidden, the spacer fades in or out. The
        // back and more icons and the app bar's state-list animator also switch between two sets
        // of resources.
        binding.collapsingToolbar.setOnScrimsShownListener(object :
            CollapsingToolbarLayoutEx.OnScrimsShownListener {
            override fun onScrimsShown(isScrimShownVisible: Boolean) {
                if (isScrimShownVisible) {
                    AnimationHelper.fadeVisibility(binding.spacer, true)
                    binding.backIcon.setImageResource(R.drawable.qe)
                    binding.moreIcon.setImageResource(R.drawable.qk)
                    binding.appBar.setStateListAnimator(
                        AnimatorInflater.loadStateListAnimator(
                            getActivity(),
                            R.drawable.bu
                        )
                    )
                } else {
                    AnimationHelper.fadeVisibility(binding.spacer, false)
                    binding.backIcon.setImageResource(R.drawable.qd)
                    binding.moreIcon.setImageResource(R.drawable.qj)
                    binding.appBar.setStateListAnimator(
                        AnimatorInflater.loadStateListAnimator(
                            getActivity(),
                            R.drawable.bv
                        )
                    )
                }
            }
        })
        // The gift request starts only once the profile has been bound, and again on each later
        // `bindData` call.
        restartLoading()
    }

    /**
     * Treats the input as comma-separated language tags and shows each as a language name in the
     * device's default locale. For example, "en,fr" gives "English" and "French" under an English
     * locale.
     */
    private fun showLanguages(languages: String) {
        if (TextUtils.isEmpty(languages)) {
            return
        }
        val arr = languages.split(",".toRegex()).toTypedArray()
        if (arr.isEmpty()) {
            return
        }
        val inflater = LayoutInflater.from(mActivity)
        for (code in arr) {
            var name: String? = null
            try {
                name =
                    Locale.forLanguageTag(code).displayLanguage
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Tags that yield no display name are skipped. For example, the empty middle entry in
            // "en,,fr" resolves to a locale with an empty language and adds no view.
            if (TextUtils.isEmpty(name)) {
                continue
            }
            // Inflating with `tagsLayout` as the parent gives the view correct layout params.
            // Passing `false` defers attachment to the explicit `addView` below.
            val tvLan = inflater.inflate(
                R.layout.dj,
                binding.contentBinding.tagsLayout,
                false
            ) as TextView
            tvLan.text = name
            binding.contentBinding.tagsLayout.addView(tvLan)
        }
    }

    /**
     * States 1 and 2 show the container with their own icon, text and colour. Any other state
     * makes it `INVISIBLE`, which keeps its space in the layout, unlike `GONE`. `anchorInfo` must
     * already be loaded.
     */
    fun updateOnlineState(container: View, icon: ImageView, textView: TextView) {
        when (anchorInfo!!.state) {
            1 -> {
                container.setVisibility(View.VISIBLE)
                icon.setImageResource(R.drawable.ig)
                textView.setText(R.string.mh)
                textView.setTextColor(ResourceUtils.getColor(R.color.jd))
            }
            2 -> {
                container.setVisibility(View.VISIBLE)
                icon.setImageResource(R.drawable.ih)
                textView.setText(R.string.mg)
                textView.setTextColor(ResourceUtils.getColor(R.color.jc))
            }
            else -> container.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Unregisters here to match the registration made in `onAttach`.
     */
    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    override fun getCurrentPage(): String {
        return "DetailFragment"
    }

    /**
     * Both tabs hold an `AnchorVideoFragment` for the same anchor; the flag is true only for the
     * first tab. Pages are created on demand through `getItem`.
     */
    inner class TabPagerAdapter(
        private val anchorInfo: AnchorInfo,
        fm: FragmentManager
    ) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return AnchorVideoFragment.newInstance(anchorInfo, position == 0)
        }

        override fun getCount(): Int {
            return 2
        }

        /**
         * Position 0 gets one title string; every other position gets the second.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 0) ResourceUtils.getString(R.string.eb) else ResourceUtils.getString(
                R.string.ea
            )
        }
    }

    // loads the anchor's received gifts
    private fun restartLoading() {
        // The request runs on the IO scheduler and its result is delivered on the main thread.
        // Errors go to `hideGifts`, so a failed load looks the same as an empty one.
        ApiClient.retrofit
            .create(AnchorApi::class.java)
            .getUserGifts(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(bindAutoDispose())
            .subscribe(
                { response: ApiResponse<ListItemData<ReceivedGift>> -> onGiftsLoaded(response) }
            ) { throwable: Throwable -> hideGifts() }
    }

    private fun onGiftsLoaded(response: ApiResponse<ListItemData<ReceivedGift>>) {
        // The section is shown only when the call succeeded and returned at least one gift. Here
        // `data.items` is assumed to be non-null.
        if (response.isSuccess() && !response.data.items.isEmpty()) {
            // A new horizontal layout manager and adapter are set on each successful load,
            // replacing any earlier ones.
            binding.contentBinding.recyclerView.setLayoutManager(
                LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            )
            binding.contentBinding.recyclerView.setAdapter(
                GiftAdapter(
                    mActivity,
                    response.data.items
                )
            )
            binding.contentBinding.contentLayout.visibility = View.VISIBLE
            binding.contentBinding.recyclerView.visibility = View.VISIBLE
        } else {
            hideGifts()
        }
    }

    private fun hideGifts() {
        binding.contentBinding.contentLayout.visibility = View.GONE
        binding.contentBinding.recyclerView.visibility = View.GONE
    }

    /**
     * A list adapter with a single view type, 1, where every row is rendered by
     * `GiftItemDelegate`.
     */
    inner class GiftAdapter(context: Context?, gifts: List<ReceivedGift>) :
        BaseListAdapter<ReceivedGift>(context, gifts) {
        private val gifts: List<ReceivedGift>

        init {
            this.gifts = gifts
        }

        override fun createRenderer(viewType: Int): ItemViewCreator<ReceivedGift> {
            return GiftItemDelegate()
        }

        override fun resolveViewType(position: Int, model: ReceivedGift): Int {
            return 1
        }
    }

    /**
     * `createView` inflates the row, `onViewAction` attaches an `AvatarTitleBinding` to it, and
     * `bindData` writes through that binding. If the item view was null, the binding stays null
     * and `bindData` does nothing.
     */
    inner class GiftItemDelegate : ItemViewCreator<ReceivedGift> {
        private var binding: AvatarTitleBinding? = null
        override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
            return inflater.inflate(R.layout.dy, container, false)
        }

        override fun onViewAction(itemView: View?, viewType: Int) {
            binding = if (itemView == null) null else AvatarTitleBinding.bind(itemView)
        }

        override fun bindData(position: Int, gift: ReceivedGift, viewType: Int) {
            binding?.avatarView?.setImageURI(gift.icon)
            // Shows the gift count after an "x", so a total count of 5 displays as "x 5".
            binding?.titleView?.text = String.format("x %s", gift.totalCount)
        }
    }

    companion object {
        private const val ARG_UID = "uid"

        /**
         * Stores the uid that `onAttach` reads back. The three boolean keys are not read anywhere
         * in this class.
         */
        @JvmStatic
        fun createArguments(uid: String?): Bundle {
            val args = Bundle()
            args.putString(ARG_UID, uid)
            args.putBoolean("transparent", true)
            args.putBoolean("arg_load_on_start", true)
            args.putBoolean("arg_need_refresh", false)
            return args
        }

        /**
         * Only attaches the bundle. Pass a `createArguments` result, because `onAttach` requires
         * the uid key's arguments to be present.
         */
        fun newInstance(args: Bundle?): DetailFragment {
            val fragment = DetailFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The sheet is shown first, and its options are supplied through the pre-process listener
         * rather than being added before `show`.
         */
        private fun showMoreMenu(fragment: DetailFragment, view: View) {
            val dialog = BottomOptionSheet()
            dialog.show(fragment.getChildFragmentManager(), "BottomSelectDialog")
            dialog.preProcessListener = BottomOptionSheet.PreProcessListener { dlg ->
                addBottomSheetOptions(fragment, dlg)
            }
        }

        /**
         * Adds two coloured actions, report and block, separated by a spacer. After a divider
         * comes a plain button with no click listener.
         */
        private fun addBottomSheetOptions(fragment: DetailFragment, dlg: BottomOptionSheet) {
            dlg.addColoredButton(fragment.getString(R.string.lj),
                { v -> showReportDialog(fragment, v) },
                R.color.j7,
                R.drawable.ie
            )
            dlg.addSpacer()
            dlg.addColoredButton(fragment.getString(R.string.aq),
                { v -> showBlockDialog(fragment, v) },
                R.color.j6,
                R.drawable.ic
            )
            dlg.addDivider()
            dlg.addButton(fragment.getString(R.string.b7), null)
        }

        /**
         * Does nothing until the profile has loaded; the report dialog is built from the anchor's
         * id and avatar.
         */
        private fun showReportDialog(fragment: DetailFragment, view: View) {
            val anchorInfo = fragment.anchorInfo ?: return
            val dialog = ReportDialog.create(
                anchorInfo.userId,
                anchorInfo.avatar
            )
            dialog.show(fragment.getChildFragmentManager())
        }

        /**
         * Like the report path, this returns early until the profile has loaded, then opens the
         * block confirmation for that id and avatar.
         */
        private fun showBlockDialog(fragment: DetailFragment, view: View) {
            val anchorInfo = fragment.anchorInfo ?: return
            val dialog = BlockConfirmDialog.newInstance(
                anchorInfo.userId,
                anchorInfo.avatar
            )
            dialog.show(fragment.getChildFragmentManager(), "BlockConfirmDialog")
        }

        /**
         * Delegates to the host activity's back handling; `mActivity` must be non-null when the
         * icon is clicked.
         */
        private fun goBack(fragment: DetailFragment, view: View) {
            val activity: Activity = fragment.mActivity!!
            activity.onBackPressed()
        }

        /**
         * Reached only from the footer listener that `bindData` sets, so `anchorInfo` is loaded by
         * then. The conversation URI is built with an empty third argument.
         */
        private fun openConversation(fragment: DetailFragment, view: View) {
            val activity: Activity = fragment.mActivity!!
            PitpatConversationActivity.launch(
                activity,
                PitpatConversationActivity.buildUri(
                    fragment.anchorInfo!!.userId,
                    fragment.anchorInfo!!.userName, ""
                )
            )
        }

        /**
         * Guards against a missing profile and a detached activity, then starts the call with the
         * tracking params gathered in `bindData`.
         */
        private fun openLiveRoom(fragment: DetailFragment, view: View) {
            if (fragment.anchorInfo == null) {
                return
            }
            val activity = fragment.getActivity()
            if (activity != null) {
                PitpatLiveActivity.makeCall(
                    activity,
                    fragment.anchorInfo!!,
                    fragment.trackNode.trackParams
                )
            }
        }
    }
}

/*
 * Shows a row of text tabs above a ViewPager, with one tab for each category from
 * ChatContentManager and then a final localized help tab. The pages follow the same order: a
 * SectionListFragment for each category, then one ChatFragment. onCreateView first copies the
 * arguments into the shared UserInfo and into local fields, then initTabs builds the titles, tab
 * views and pager pages and selects the starting tab. Tab clicks, pager callbacks and
 * configuration changes all update currentIndex, the footer state of the chat page and the
 * indicator margins. Scroll and rotation updates are not applied directly; they are queued through
 * ClassifyHandler.
 */
package com.miraro.chatbot.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.miraro.chatbot.faq.model.ChatCategory;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.UserInfo;
import com.miraro.chatbot.session.ChatContentManager;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.ActivityUtils;
import com.miraro.chatbot.utils.DeviceUtils;
import com.miraro.chatbot.utils.ResourceLookup;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClassifyFragment extends Fragment {
    /**
     * Set by onAttach(Context). Every resource lookup and width measurement in this class reads
     * the activity through it.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Display mode from the arguments, 0 when absent. Only modes 0 and 3 copy the arguments into
     * UserInfo, and the value is forwarded unchanged to the ChatFragment.
     */
    private int showType;
    /**
     * Each category becomes one tab and one SectionListFragment at the same index, ahead of the
     * trailing help tab.
     */
    private List<ChatCategory> sections = new ArrayList<>();
    /**
     * Bar under the tabs. Its width is tabWidth, and its left or right margin slides it to the
     * current tab.
     */
    private TextView indicatorView;
    /**
     * Cached layout params of the indicator, changed in place and then reapplied to the view after
     * each change.
     */
    private LinearLayout.LayoutParams indicatorParams;
    /**
     * 自定义数据
     */
    private String customData;
    /**
     * 当前显示的Fragment的Index
     */
    private int currentIndex = 0;
    /**
     * 是否显示会话界面
     */
    private boolean showConversation;
    /**
     * 设置显示的标签属于第几个
     */
    private int defaultTabIndex;
    /**
     * Category names followed by the help title, so the size is the category count plus one and
     * the last index is the chat page.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private LinearLayout tabContainer;
    private SectionPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Pages in the same order as tabTitles. The adapter keeps this same list object, not a copy.
     */
    private ArrayList<Fragment> fragments;
    /**
     * 标签容器宽度
     */
    private int tabContainerWidth = 0;
    /**
     * 每个标签宽度
     */
    private int tabWidth = 0;
    /**
     * 页面滚动偏移量
     */
    private float pageOffset;
    /**
     * Receives message 0 (rebuild after a configuration change) and message 1 (scroll). Both carry
     * the page index in arg1 and the offset as a Float in obj.
     */
    private ClassifyHandler handler = new ClassifyHandler(this);

    /**
     * Static, so it is shared by every instance. It is true while the chat page is current, which
     * is the last tab or the only tab.
     */
    public static boolean onLastTab = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fills the reference only if the Context overload has not already set it, so the first
        // activity recorded is kept.
        if (activityRef == null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be read first, because showType, defaultTabIndex, customData and the
        // updated UserInfo decide the starting tab and the chat page's arguments.
        loadArguments();
        int classify_fragment_layout = ResourceLookup.getResId(activityRef.get(), "layout", "aihelp_op_fragment_classify");
        View root = inflater.inflate(classify_fragment_layout, container, false);
        tabContainer = root.findViewById(ResourceLookup.getResId(activityRef.get(), "id", "aihelp_mRadioGroup_content_IntegralShop"));
        viewPager = root.findViewById(ResourceLookup.getResId(activityRef.get(), "id", "aihelp_mViewPager_IntegralShop"));
        indicatorView = root.findViewById(ResourceLookup.getResId(activityRef.get(), "id", "aihelp_indicateId"));
        indicatorParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();

        // Read again on every view creation. With no categories, only the help tab remains and the
        // fragment shows a single chat page.
        sections = new ChatContentManager().getAllCategories();

        initTabs();

        return root;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (activityRef.get() != null) {
                // Switches resources to the SDK language before initTabs looks up the help title.
                ResourceLookup.applyLocale(activityRef.get(), ActivityUtils.getLocaleCode(SdkSettings.getInstance().getLanguage()));
            }
            // 显示类型
            if (args.containsKey("showType")) {
                showType = args.getInt("showType");
            } else {
                showType = 0;
            }

            UserInfo userInfo = SdkManager.getInstance().getUserInfo();
            String deviceId;
            // These fallbacks are computed from the stored UserInfo before any argument overrides
            // them. An empty or missing user ID falls back to the device ID.
            if (userInfo == null || userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
                deviceId = SdkManager.getInstance().getDeviceInfo().getDeviceId();
            } else {
                deviceId = userInfo.getUserId();
            }

            String serverId;
            if (userInfo == null || userInfo.getServerId() == null || userInfo.getServerId().equals("")) {
                serverId = "-1";
            } else {
                serverId = userInfo.getServerId();
            }

            String userName;
            if (userInfo == null || userInfo.getUserName() == null || userInfo.getUserName().equals("")) {
                userName = "anonymous";
            } else {
                userName = userInfo.getUserName();
            }

            String SchUserInfo;
            if (userInfo == null || userInfo.getCustomData() == null || userInfo.getCustomData().equals("")) {
                SchUserInfo = "";
            } else {
                SchUserInfo = userInfo.getCustomData();
            }

            // Only show types 0 and 3 write into the shared UserInfo. For any other type,
            // customData stays null and defaultTabIndex stays 0, so the first tab opens.
            if ((3 == showType || showType == 0) && userInfo != null) {
                userInfo.setUserPic("aihelp_default_player_elva");
                // 用户名
                if (args.containsKey("userName")) {
                    String userNameTmp = args.getString("userName");
                    if (!ChatUtils.isBlank(userNameTmp)) {
                        userInfo.setUserName(userNameTmp);
                    } else {
                        userInfo.setUserName(userName);
                    }
                } else {
                    userInfo.setUserName(userName);
                }

                // 用户ID
                if (args.containsKey("userId")) {
                    String userIdTmp = args.getString("userId");
                    if (!ChatUtils.isBlank(userIdTmp)) {
                        userInfo.setUserId(userIdTmp);
                    } else {
                        userInfo.setUserId(deviceId);
                    }
                } else {
                    userInfo.setUserId(deviceId);
                }

                // 服务器ID
                if (args.containsKey("serverId")) {
                    String serverIdTmp = args.getString("serverId");
                    if (!ChatUtils.isBlank(serverIdTmp)) {
                        userInfo.setServerId(serverIdTmp);
                    } else {
                        userInfo.setServerId(serverId);
                    }
                } else {
                    userInfo.setServerId(serverId);
                }

                // custom_data
                if (args.containsKey("customData")) {
                    String custom_data = args.getString("customData");
                    if (!ChatUtils.isBlank(custom_data)) {
                        customData = custom_data;
                    } else {
                        if (!ChatUtils.isBlank(SchUserInfo)) {
                            customData = SchUserInfo;
                        }
                    }
                } else {
                    if (!ChatUtils.isBlank(SchUserInfo)) {
                        customData = SchUserInfo;
                    }
                }

                // parse_id
                if (args.containsKey("parseId")) {
                    String parseId = args.getString("parseId");
                    if (!ChatUtils.isBlank(parseId)) {
                        userInfo.setParseId(parseId);
                    } else {
                        userInfo.setParseId("0");
                    }
                } else {
                    userInfo.setParseId("0");
                }

                // 默认标签
                if (args.containsKey("defaultTabIndex")) {
                    defaultTabIndex = args.getInt("defaultTabIndex");
                }

                // 显示会话界面
                if (showType == 0) {
                    // The presence of the key alone sets showConversation. The chat page then
                    // always receives "1", whatever string the argument held.
                    if (args.containsKey("showConversationFlag")) {
                        showConversation = true;
                        userInfo.setShowConversationFlag(args.getString("showConversationFlag"));
                    } else {
                        showConversation = false;
                        userInfo.setShowConversationFlag("0");
                    }
                }
            }
        }
    }

    /**
     * 初始化标签页配置
     */
    private void initTabs() {
        tabTitles.clear();
        if (sections != null && sections.size() > 0 ) {
            for (ChatCategory category : sections) {
                tabTitles.add(category.getName());
            }
        }
        // The help tab is always added last, so there is at least one tab and the width division
        // in buildTabViews never divides by zero.
        tabTitles.add(ResourceLookup.getLocalizedString(activityRef.get(),SdkSettings.getInstance().getLanguage(),ResourceLookup.getResId(activityRef.get(), "string", "aihelp_op_help")));

        // An out-of-range default tab selects the last (help) tab. For example, 2 categories give
        // 3 tabs, so defaultTabIndex 5 gives currentIndex 2. An in-range value selects that tab.
        if (defaultTabIndex >= tabTitles.size()) {
            currentIndex = tabTitles.size() - 1;
        } else {
            currentIndex = defaultTabIndex;
        }

        // 构造标签视图
        buildTabViews();
        // 设置ViewPager
        setupViewPager();
        // 选择默认标签
        selectTab(currentIndex);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 延迟更新界面
        Message message = Message.obtain();
        message.what = 0;
        message.arg1 = currentIndex;
        message.obj = pageOffset;
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * 构造标签视图
     */
    private void buildTabViews() {
        // Splits the available width evenly with integer division. For example, a 1000-pixel
        // portrait width with 3 tabs gives tabWidth 333. In landscape, the navigation bar height
        // is subtracted first.
        int tabCount = tabTitles.size();
        //竖屏不用减导航栏高度
        tabContainerWidth = ActivityUtils.getScreenWidth(activityRef.get());
        if (!ActivityUtils.isPortrait(activityRef.get())) {
            tabContainerWidth -= DeviceUtils.navigationBarHeight;
        }
        tabWidth = tabContainerWidth / tabCount;
        // 清除旧的标签
        tabContainer.removeAllViews();
        // 为每个标签创建TextView
        for (int i = 0; i < tabCount; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            TextView tabText = new TextView(getContext());
            tabText.setGravity(Gravity.CENTER);
            tabText.setText(tabTitles.get(i));
            tabText.setTextColor(Color.GRAY);
            // The current tab is colored black when it is created, so a rebuild after rotation
            // keeps the highlight.
            if (currentIndex == i) {
                tabText.setTextColor(Color.BLACK);
            }
            tabContainer.addView(tabText, i, params);
        }
        LinearLayout.LayoutParams radioGroupParams = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
        // The container width becomes tabWidth times tabCount. In the example above that is 999,
        // which matches the sum of the tabs after truncation.
        radioGroupParams.width = tabWidth * tabCount;
        tabContainer.setLayoutParams(radioGroupParams);
        // 绑定标签点击事件
        bindTabClicks();
    }

    /**
     * 设置ViewPager和适配器
     */
    private void setupViewPager() {
        // Page indices must match tab indices: one list per category, carrying its section ID,
        // then the ChatFragment last.
        fragments = new ArrayList<>();
        if (sections != null && sections.size() > 0) {
            for (int i = 0; i < sections.size(); i++) {
                Bundle args = new Bundle();
                args.putString("sectionID",sections.get(i).getSectionId());
                SectionListFragment fragment = new SectionListFragment();
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }
        ChatFragment chatFragment = new ChatFragment();
        Bundle chatFragmentArgs = buildChildArguments();
        chatFragment.setArguments(chatFragmentArgs);
        fragments.add(chatFragment);

        viewPager.removeAllViews();
        // 根据标签数量决定离屏页面限制
        int tabCount = tabTitles.size();
        // A limit equal to the tab count keeps every page alive, so switching tabs never destroys
        // a category list or the chat page.
        viewPager.setOffscreenPageLimit(tabCount);
        // The previous adapter removes its fragments from the child FragmentManager before a new
        // adapter takes over.
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }
        pagerAdapter = new SectionPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // 设置页面变化监听
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    // 参数为空时替换成默认值
    private Bundle buildChildArguments() {
        // Reads UserInfo after loadArguments updated it, so argument overrides reach the chat
        // page. userPic is fixed, and customData may be null.
        UserInfo userInfo = SdkManager.getInstance().getUserInfo();
        String deviceId = userInfo.getUserId();
        if (ChatUtils.isBlank(deviceId)) {
            deviceId = SdkManager.getInstance().getDeviceInfo().getDeviceId();
        }
        String userName = userInfo.getUserName();
        if (ChatUtils.isBlank(userName)) {
            userName = "anonymous";
        }

        String serverId = userInfo.getServerId();
        if (ChatUtils.isBlank(serverId)) {
            serverId = "-1";
        }
        String parseId = userInfo.getParseId();
        if (ChatUtils.isBlank(parseId)) {
            parseId = "0";
        }
        Bundle args = new Bundle();

        args.putInt("showType", showType);
        args.putString("userName", userName);
        args.putString("userPic", "aihelp_default_player_elva");
        args.putString("userId", deviceId);
        args.putString("serverId", serverId);
        // The flag key is added only when showConversation is set, so otherwise the chat page sees
        // no such key.
        if (showConversation) {
            args.putString("showConversationFlag", "1");
        }
        args.putString("parseId", parseId);
        args.putString("customData", customData);
        return args;
    }

    /**
     * 选择指定索引的标签
     *
     * @param index 标签索引
     */
    private void selectTab(int index) {
        // Resets the indicator margins to zero and gives it the width of one tab. Moving it to the
        // selected tab is left to updateIndicator, which multiplies this width.
        highlightTab(index);
        updateFooterButtons(index);
        indicatorParams.width = tabWidth;
        indicatorParams.setMargins(0, 0, 0, 0);
        indicatorView.setLayoutParams(indicatorParams);
        viewPager.setCurrentItem(index);
    }

    /**
     * 高亮显示选中的标签
     *
     * @param position 标签位置
     */
    private void highlightTab(int position) {
        // Nothing is recolored when there are no pages.
        if (fragments.isEmpty()) {
            return;
        }
        currentIndex = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tabTextView = (TextView) tabContainer.getChildAt(i);
            tabTextView.setTextColor(Color.GRAY);
            if (i == position) {
                tabTextView.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * 为标签绑定点击事件
     */
    private void bindTabClicks() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tabText = (TextView) tabContainer.getChildAt(i);
            // The tag stores the tab's index so the click handler can tell which tab was tapped.
            // Recoloring follows from the pager's onPageSelected.
            tabText.setTag(i);
            tabText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    currentIndex = index;
                    updateFooterButtons(currentIndex);
                    viewPager.setCurrentItem(index);
                }
            });
        }
    }

    /**
     * 根据当前标签更新底部按钮显示状态
     *
     * @param index 当前选中标签索引
     */
    private void updateFooterButtons(int index) {
        // Finds the chat page through ChatViewManager. If none is registered, it returns without
        // changing onLastTab.
        ChatFragment chatFragment = ChatViewManager.getChatFragment();
        if (chatFragment == null) {
            return;
        }
        int tabCount = tabTitles.size();
        // The chat page shows the input and hides the FAQ list, and any category tab does the
        // reverse. For example, with 3 tabs, index 2 shows the input and index 1 shows the FAQ
        // list.
        if (tabCount == 1 || index == tabCount - 1) {
            onLastTab = true;
            chatFragment.setInputVisible(true);
            chatFragment.setFaqListVisible(false);
        } else {
            onLastTab = false;
            chatFragment.setInputVisible(false);
            chatFragment.setFaqListVisible(true);
        }
    }

    /**
     * 更新指示器位置
     *
     * @param currentIndex 当前页面索引
     * @param offset       滚动偏移量
     */
    private void updateIndicator(int currentIndex, float offset) {
        // Also records the index and updates the footer, so each queued scroll keeps currentIndex
        // and the chat page in step.
        this.currentIndex = currentIndex;
        updateFooterButtons(currentIndex);
        int indicatorLeft;
        int indicatorRight;
        int settledLeft;
        int settledRight;
        if (fragments.isEmpty()) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
        }

        // Direction comes from the device's default locale, not from the SDK language setting.
        // Only "ar" moves the bar by its right margin instead of its left.
        String language = Locale.getDefault().getLanguage().trim();
        boolean isArabic = "ar".equals(language);

        if (!isArabic) {
            // 标准LTR布局
            indicatorLeft = (int) (indicatorParams.width * (currentIndex + offset));
            settledLeft = indicatorParams.width * currentIndex;
            indicatorRight = 0;
            settledRight = 0;
        } else {
            // RTL布局（右至左）
            indicatorLeft = 0;
            settledLeft = 0;
            indicatorRight = (int) (indicatorParams.width * (currentIndex + offset));
            settledRight = indicatorParams.width * currentIndex;
        }

        // At rest the settled margin is used. For example, index 2 with width 360 gives 720 on the
        // left, or on the right for "ar".
        if (offset == 0) {
            indicatorParams.setMargins(settledLeft, 0, settledRight, 0);
        } else {
            indicatorParams.setMargins(indicatorLeft, 0, indicatorRight, 0);
        }
        indicatorView.setLayoutParams(indicatorParams);
    }

    /**
     * Message handler that refers to the fragment only through a weak reference.
     */
    static class ClassifyHandler extends Handler {
        // 持有Fragment的弱引用以防止内存泄漏
        private final WeakReference<Fragment> fragmentRef;

        ClassifyHandler(Fragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Fragment fragment = fragmentRef.get();
            // Drops any message whose fragment has been collected, removed or has no view, so a
            // delayed rebuild after detachment does nothing.
            if (fragment == null || !fragment.isAdded() || fragment.getView() == null) {
                return;
            }
            switch (message.what) {
                // Rebuilds the tab views for the new width, reselects currentIndex, and then
                // restores the indicator from the index and offset captured when the message was
                // sent.
                case 0:
                    ((ClassifyFragment) fragmentRef.get()).buildTabViews();
                    // 重新选择之前选中的标签
                    ((ClassifyFragment) fragmentRef.get()).selectTab(((ClassifyFragment) fragmentRef.get()).currentIndex);
                    // 更新指示器
                    ((ClassifyFragment) fragmentRef.get()).updateIndicator(message.arg1, (float) message.obj);
                    break;
                case 1:
                    // 页面滚动时更新指示器
                    ((ClassifyFragment) fragmentRef.get()).updateIndicator(message.arg1, (float) message.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 页面变化监听器
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Updates the fields at once but leaves the indicator move to message 1. pageOffset is
         * kept so a configuration change can restore an indicator caught mid-scroll.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 记录当前页面索引和偏移量
            currentIndex = position;
            pageOffset = positionOffset;
            // 发送消息更新指示器
            Message message = Message.obtain();
            message.what = 1;
            message.arg1 = position;
            message.obj = positionOffset;
            handler.sendMessage(message);
        }

        @Override
        public void onPageScrollStateChanged(int value) {
            // 无需处理
        }

        /**
         * Selection only recolors the tabs and toggles the footer. The indicator position comes
         * from the scroll callbacks.
         */
        @Override
        public void onPageSelected(int position) {
            // 更新选中的标签
            currentIndex = position;
            updateFooterButtons(position);
            highlightTab(position);
        }
    }
}

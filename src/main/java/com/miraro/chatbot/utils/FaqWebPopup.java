/*
 * Shows a FAQ or other web page in a popup that covers the screen, with a WebView panel sized to
 * part of the screen height. show stores the request in static fields and calls init, which
 * inflates and finds the views, wires the WebView clients, configures settings, chooses what to
 * load, sets notch margins and then shows the popup. Each later step uses the activity or views
 * set by initViews, so that step must run first. When the popup is dismissed or closed,
 * releaseWebView destroys the WebView and nulls the static instance, popup, anchor and root
 * layout, so the next getInstance builds a new object.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miraro.chatbot.faq.model.ChatRecord;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.session.ChatContentManager;
import com.miraro.chatbot.session.ChatDataManager;
import com.miraro.chatbot.view.ChatViewManager;

public class FaqWebPopup {
    /**
     * Created lazily by getInstance and reset to null by releaseWebView, so each open after a
     * release gets a new object.
     */
    private static FaqWebPopup instance;
    /**
     * Null after releaseWebView; the dismiss and close handlers check for null before using it.
     */
    private static PopupWindow popup;
    private LinearLayout contentView;
    private static View anchorView;
    private Activity activity;

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Set together with customViewContainer and customViewCallback by showCustomView and cleared
     * by hideCustomView; null means no full-screen view is shown.
     */
    private View customView;
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Match-parent params, shared by the full-screen view and the container that holds it in the
     * decor view.
     */
    private final static FrameLayout.LayoutParams fullSize = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    private RelativeLayout webLayout; //容器，大小根据屏幕大小自适应变化，用于约束两个主要的容器
    private RelativeLayout webViewContainer; //用于放置webview
    private LinearLayout closeButton; //关闭按钮，隐藏webview
    private LinearLayout netErrorLayout; //无网络错误布局，无网络时展示
    private TextView retryText; //点击重试
    private static RelativeLayout rootLayout; //主要容器，动态调整margin

    private ChatDataManager dataManager;
    private ChatContentManager faqStore;

    /**
     * Kept static so reopen can run init again with the same request; show turns a null url or
     * postData into "", so later replace and getBytes calls get a string.
     */
    private static String url = "",postData = "", faqId;
    /**
     * A loadType of 1 makes loadUrlOnUi send a POST. notchStyle holds the 0 to 4 code chosen in
     * applyVendorMargins.
     */
    private static int loadType, displayMode, notchStyle;
    /**
     * Keeps its last value when no branch in applyVendorMargins matches, so an earlier result can
     * carry over.
     */
    private static boolean hasNotch = false;

    /**
     * Creates the object on first use and again after releaseWebView has set instance to null.
     */
    public static FaqWebPopup getInstance(){
        if(instance==null){
            instance = new FaqWebPopup();
        }
        return instance;
    }

    /**
     * Opens the FAQ page over the activity of the anchor view: the FAQ faqId from the stores (the
     * operation-mode store when postData is "FromOP"), else url, POSTed with postData when loadType
     * is 1. displayMode tells where it was opened from, for the read statistics.
     */
    public void show(View anchor, String pageUrl, String pagePostData, String pageFaqId, int pageLoadType, int pageDisplayMode) {
        // Stored statically for showPopup and reopen, which both position the popup against it.
        anchorView = anchor;
        url = pageUrl == null ? "" : pageUrl;
        postData = pagePostData == null ? "" : pagePostData;
        faqId = pageFaqId;
        loadType = pageLoadType;
        displayMode = pageDisplayMode;
        init();
    }

    /**
     * Order matters: settings and loading need the WebView found in initViews, and
     * applyVendorMargins needs rootLayout before showPopup attaches contentView.
     */
    private void init(){
        initViews();
        setupWebClients();
        configureSettings();
        loadContent();
        applyVendorMargins();
        showPopup();
    }

    private void initViews(){
        // Uses the chat activity when the view manager exists, else the current activity; every
        // later step dereferences this activity.
        if(ChatViewManager.getInstance()!=null){
            activity = ChatViewManager.getChatActivity();
        }else{
            activity = ChatViewManager.getCurrentActivity();
        }
        // Must run before the getLayoutId and getResId lookups below.
        ResourceLookup.init();
        // Reports one read per init. displayMode 1 maps to reportFaqRead(id, 1, 1), 2 to (id, 1,
        // 2), 3 to (id, 2, 0) and 4 to reportPublishRead(id, 1, 2); other modes report nothing.
        // faqId must be numeric or parseInt throws. Because reopen calls init, a reopen reports
        // again.
        if(!ChatUtils.isBlank(faqId)){
            if(2 == displayMode){
                ElvaStatsReporter.reportFaqRead(Integer.parseInt(faqId), 1, 2);
            }else if(3 == displayMode){
                ElvaStatsReporter.reportFaqRead(Integer.parseInt(faqId), 2, 0);
            }else if(1 == displayMode){
                ElvaStatsReporter.reportFaqRead(Integer.parseInt(faqId), 1, 1);
            }else if(4 == displayMode){
                ElvaStatsReporter.reportPublishRead(Integer.parseInt(faqId), 1, 2);
            }
        }

        // New store objects on every init; loadByMode reads from them.
        dataManager = new ChatDataManager();
        faqStore = new ChatContentManager();

        // Sets the flag on the whole activity window, not only the popup.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Inflated without a parent; showPopup later sets it as the popup's content.
        contentView = (LinearLayout) LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "aihelp_bot_faq_webview"), null);
        rootLayout = (RelativeLayout) contentView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_rl_bot_faq_web_layout"));
        closeButton = (LinearLayout) contentView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ll_bot_faq_web_close"));
        netErrorLayout = (LinearLayout) contentView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ll_bot_faq_web_net_err"));
        retryText = (TextView) contentView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_tv_bot_faq_web_net_retry"));
        webLayout = (RelativeLayout) contentView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_rl_bot_faq_web"));
        webViewContainer = (RelativeLayout) contentView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_rl_bot_faq_webview"));
        webView = (WebView) contentView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_bot_faq_web_main"));
        progressBar = (ProgressBar) contentView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_bot_faq_progressbar"));


        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });

        // Needs webLayout, found above.
        adjustHeight();
    }

    /**
     * Bottom-aligns the web panel and sets its height to a share of the screen. With a screen
     * height of 2000 px, portrait gives 1200 px (0.6). With 1080 px in landscape, the height is
     * 756 px (0.7).
     */
    private void adjustHeight(){
        int screenHeight = ActivityUtils.getScreenHeight(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if(ActivityUtils.isPortrait(activity)){
            params.height = (int)(0.6*screenHeight);
        }else{
            params.height = (int)(0.7*screenHeight);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        webLayout.setLayoutParams(params);
    }

    /**
     * Every link is passed to NetworkChecker.handleRobotResultUrl and then loaded in the same
     * WebView; returning true stops the default handling of the URL.
     */
    private WebViewClient getDefaultClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NetworkChecker.handleRobotResultUrl(url);
                webView.loadUrl(url);
                return true;
            }
        };
    }

    private void setupWebClients() {
        webView.setWebChromeClient(new FaqChromeClient());
        webView.setDownloadListener(new DownloadHandler(activity));
        webView.requestFocus();
        webView.setBackgroundColor(Color.WHITE);

        // Starts hidden; FaqChromeClient shows it while progress stays below 60.
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }

        webView.setWebViewClient(getDefaultClient());
    }

    private void configureSettings() {
        // Configures the WebView once per init, before loadContent sends the first request.
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Appends the suffix to the current user agent with no separator.
        settings.setUserAgentString(settings.getUserAgentString() + "Rong/2.0");
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setAppCacheEnabled(true);

        settings.setAppCachePath(activity.getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Before KitKat, points the WebView database at the app's own databases directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String dir =  "/data/data/" + activity.getPackageName() + "/databases/";
            settings.setDatabasePath(dir);
        }
    }

    /**
     * Chooses the source. A blank url with postData renders postData itself as HTML. Otherwise a
     * faqId loads from the stores, with postData as the store selector. Otherwise url plus
     * postData goes through loadUrlOnUi with loadType, and a lone url is a GET. Example: url ""
     * and postData "<p>Hi</p>" renders that snippet inline. Any "height:500px" in inline HTML
     * becomes "height:0".
     */
    private void loadContent() {
        if(ChatUtils.isBlank(url)&& !ChatUtils.isBlank(postData)){
            webView.loadDataWithBaseURL(null, postData.replace("height:500px", "height:0"), "text/html", "utf-8", null);
        } else if(!ChatUtils.isBlank(faqId)){
            if(!ChatUtils.isBlank(postData)){
                loadByMode(faqId, postData);
            }else{
                loadByMode(faqId, "");
            }
        } else if(!ChatUtils.isBlank(url)&& !ChatUtils.isBlank(postData)){
            loadUrlOnUi(url, postData, loadType);
        } else {
            loadUrlOnUi(url, "", 0);
        }
    }

    /**
     * The second parameter receives postData from loadContent and hides the int field of the same
     * name. "FromOP" reads faqStore.findCategory, and any other value reads dataManager.getItem.
     */
    private void loadByMode(String faqId, String displayMode) {
        ChatRecord record = "FromOP".equals(displayMode)
                ? faqStore.findCategory(faqId)
                : dataManager.getItem(faqId);
        loadResponse(record);
    }

    /**
     * Fallback chain: a record with a non-empty description is rendered inline, else url is
     * loaded, else the URL that ElvaMqtt.getFaqUrl builds from faqId.
     */
    private void loadResponse(ChatRecord record) {
        if(null!=record && !TextUtils.isEmpty(record.getDescription())){
            webView.loadDataWithBaseURL(null, record.getDescription().replace("height:500px", "height:0"), "text/html", "utf-8", null);
        }else if (!ChatUtils.isBlank(url)) {
            loadUrlOnUi(url,"", 0);
        }else{
            String faqUrl = ElvaMqtt.getFaqUrl(faqId);
            loadUrlOnUi(faqUrl, "", 0);
        }
    }

    /**
     * Posted to the UI thread, where Android requires WebView calls. A POST sends the postData
     * bytes in the platform default charset with no network check. A GET checks the network first
     * and shows the error layout instead of loading when offline.
     */
    private void loadUrlOnUi(final String url, final String postData, final int loadType) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(1 == loadType){
                    webView.postUrl(url, postData.getBytes());
                }else {
                    if (!NetworkChecker.isNetworkAvailable(activity)) {
                        showNetError();
                    } else {
                        showWebContent();
                        webView.loadUrl(url);
                    }
                }
            }
        });
    }

    /**
     * Hands full-screen requests to showCustomView and hideCustomView and drives the progress bar.
     */
    private class FaqChromeClient extends WebChromeClient {
        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: progress 30 shows the bar, and 60 or more hides it; the visibility checks
            // skip redundant updates.
            if (60 <= newProgress) {
                if (android.view.View.GONE != progressBar.getVisibility()) {
                    progressBar.setVisibility(android.view.View.GONE);
                }
            } else {
                if (progressBar.getVisibility() != android.view.View.VISIBLE) {
                    progressBar.setVisibility(android.view.View.VISIBLE);
                }
            }
        }
    }

    /**
     * Black, full-screen holder for a full-screen web view. It consumes every touch so none reach
     * the views beneath.
     */
    static class TouchBlockLayout extends FrameLayout {
        public TouchBlockLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * Offline, it only shows a toast. Online, it reruns loadContent, not init, so no read is
     * reported again and the views are reused.
     */
    private void onRetryClick(){
        if(!NetworkChecker.isNetworkAvailable(activity)){
            Toast.makeText(activity, activity.getString(ResourceLookup.getResId(activity, "string", "aihelp_net_desc")), Toast.LENGTH_SHORT)
                    .show();
        }else{
            showWebContent();
            loadContent();
        }
    }

    /**
     * netErrorLayout and webViewContainer are swapped; these two methods keep exactly one of them
     * visible.
     */
    private void showNetError(){
        netErrorLayout.setVisibility(View.VISIBLE);
        webViewContainer.setVisibility(View.GONE);
    }

    private void showWebContent(){
        netErrorLayout.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the page's full-screen view in a TouchBlockLayout and adds it to the activity's decor
     * view, so it covers the whole window, popup content aside.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        activity.getWindow().getDecorView();

        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        customViewContainer = new TouchBlockLayout(activity);
        customViewContainer.addView(view, fullSize);
        decor.addView(customViewContainer, fullSize);
        customView = view;
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // The early return lets releaseWebView call this whether or not a full-screen view is
        // showing.
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        // Tells the WebView its full-screen view is gone, after the container has been removed.
        customViewCallback.onCustomViewHidden();
        // 重新使WebView负责显示内容
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Picks a notch style by device brand: four brand strings map to codes 1 to 4, and any other
     * brand on Android P or later uses the platform check with code 0. On older devices of other
     * brands, notchStyle and hasNotch keep their previous static values, which start as 0 and
     * false.
     */
    private void applyVendorMargins() {
        String brand = DeviceUtils.getBrand();
        if("vivo".equals(brand)){
            notchStyle = 1;
            hasNotch = DeviceUtils.hasVivoNotch(activity);
        }else if("HUAWEI".equals(brand) || "HONOR".equals(brand)) {
            notchStyle = 2;
            hasNotch = DeviceUtils.hasHuaweiNotch(activity);
        }else if("OPPO".equals(brand)){
            notchStyle = 3;
            hasNotch = DeviceUtils.hasOppoNotch(activity);
        }else if("Xiaomi".equals(brand)){
            notchStyle = 4;
            hasNotch = DeviceUtils.hasXiaomiNotch(activity);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            notchStyle = 0;
            hasNotch = DeviceUtils.hasNotchAndroidP(activity);
        }
        // Applied to rootLayout, whose margins hold the layout clear of the notch.
        applyMargins(activity, hasNotch, notchStyle, rootLayout);
    }

    private void showPopup(){
        // The popup spans the whole default display, and the WebView panel inside takes only the
        // height set in adjustHeight.
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        popup = new PopupWindow(anchorView, screenWidth, screenHeight);
        // A background drawable lets setOutsideTouchable dismiss the popup on older Android
        // versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);//获得焦点
        popup.setContentView(contentView);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Bottom-left gravity, with the anchor's on-screen y as a negative offset; for an anchor
        // at y = 300 the offset is -300.
        popup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        // A dismiss by any route ends in releaseWebView. On a close click, dismiss fires this
        // listener, which releases and nulls popup; the click handler's own releaseWebView then
        // finds webView null and only repeats the database deletes.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != popup) {
                    popup.dismiss();
                    releaseWebView();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popup) {
                    popup.dismiss();
                    releaseWebView();
                }
            }
        });
    }

    /**
     * Deletes the WebView databases, clears and destroys the WebView, then drops the static
     * references so the next getInstance starts over.
     */
    private void releaseWebView() {
        // Failures while deleting are printed and ignored so the WebView teardown still runs.
        try {
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This guard makes a second call skip the teardown.
        if (null != webView) {
            // Removes any full-screen view from the decor view before the WebView is destroyed.
            hideCustomView();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearAnimation();
            webView.clearView();
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearFormData();
            webView.removeAllViews();
            webView.freeMemory();
            // Loads an empty page to stop the current content before destroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.destroy();
            webView = null;
            // Nulling instance makes getInstance build a new object; this object keeps its
            // activity and views.
            instance = null;
            popup = null;
            anchorView = null;
            rootLayout = null;
        }
    }

    /**
     * Acts only while the popup is showing. dismiss leads to releaseWebView, which nulls
     * anchorView, so the anchor is saved first and restored before init. init runs again with the
     * static url, postData and faqId, and applyMargins is then repeated with the notch values it
     * just set.
     */
    public void reopen(){
        if(popup != null && popup.isShowing()){
            View anchor = anchorView;
            popup.dismiss();
            if(anchor != null){
                anchorView = anchor;
                init();
                applyMargins(activity, hasNotch, notchStyle, rootLayout);
            }
        }
    }

    /**
     * Only rotations of 0, 90 and 270 change margins; at 180 the margins stay as they are.
     */
    private static void applyMargins(Activity activity, Boolean hasNotch, int notchStyle, ViewGroup contentView) {
        if(FaqWebPopup.getRotationAngle(activity) == 0){
            applyPortraitMargins(hasNotch, notchStyle, contentView);
        }else if(FaqWebPopup.getRotationAngle(activity) == 90 || FaqWebPopup.getRotationAngle(activity) == 270){
            applyLandscapeMargins(activity, hasNotch, notchStyle, contentView);
        }
    }

    /**
     * For every notch style, portrait sets top, left and right margins to 0. The cast requires
     * rootLayout's parent to use LinearLayout params.
     */
    private static void applyPortraitMargins(Boolean hasNotch, int notchStyle, ViewGroup contentView) {
        if(hasNotch){
            switch (notchStyle){
                case 0:
                    LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                    params0.topMargin = 0;
                    params0.leftMargin = 0;
                    params0.rightMargin = 0;
                    contentView.setLayoutParams(params0);
                    break;
                case 1:
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                    params1.topMargin = 0;
                    params1.leftMargin = 0;
                    params1.rightMargin = 0;
                    contentView.setLayoutParams(params1);
                    break;
                case 2:
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                    params2.topMargin = 0;
                    params2.leftMargin = 0;
                    params2.rightMargin = 0;
                    contentView.setLayoutParams(params2);
                    break;
                case 3:
                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                    params3.topMargin = 0;
                    params3.leftMargin = 0;
                    params3.rightMargin = 0;
                    contentView.setLayoutParams(params3);
                    break;
                case 4:
                    LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                    params4.topMargin = 0;
                    params4.leftMargin = 0;
                    params4.rightMargin = 0;
                    contentView.setLayoutParams(params4);
                    break;
            }
        }
    }

    /**
     * Landscape margins per style. Style 0 uses element 1 of getNotchMargins on both sides, style
     * 2 element 1 of its size array, and style 4 the notch width. Style 1 sets left to 32 dp and
     * right to 120 px, style 3 sets 80 px each side. Example: style 1 at density 3 gives left 96
     * px and right 120 px. Top and bottom are always 0.
     */
    private static void applyLandscapeMargins(Activity activity, Boolean hasNotch, int notchStyle, ViewGroup contentView) {
        if(hasNotch){
            switch (notchStyle){
                case 0:
                    int[] margins0 = DeviceUtils.getNotchMargins(activity);
                    LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                    params0.leftMargin = margins0[1];
                    params0.rightMargin = margins0[1];
                    params0.topMargin = 0;
                    params0.bottomMargin = 0;
                    contentView.setLayoutParams(params0);
                    break;
                case 1:
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                    params1.leftMargin = ActivityUtils.dpToPx(activity, 32.0F);
                    params1.rightMargin = 120;
                    params1.topMargin = 0;
                    params1.bottomMargin = 0;
                    contentView.setLayoutParams(params1);
                    break;
                case 2:
                    int[] margins2 = DeviceUtils.getHuaweiNotchSize(activity);
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                    params2.leftMargin = margins2[1];
                    params2.rightMargin = margins2[1];
                    params2.topMargin = 0;
                    params2.bottomMargin = 0;
                    contentView.setLayoutParams(params2);
                    break;
                case 3:
                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                    params3.leftMargin = 80;
                    params3.rightMargin = 80;
                    params3.topMargin = 0;
                    params3.bottomMargin = 0;
                    contentView.setLayoutParams(params3);
                    break;
                case 4:
                    int notchWidth = DeviceUtils.getNotchWidth(activity);
                    LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                    params4.leftMargin = notchWidth;
                    params4.rightMargin = notchWidth;
                    params4.topMargin = 0;
                    params4.bottomMargin = 0;
                    contentView.setLayoutParams(params4);
                    break;
            }
        }
    }
    /**
     * Turns the display's Surface rotation constant into degrees; a null activity counts as 0,
     * which selects the portrait margins.
     */
    private static int getRotationAngle(Activity activity) {
        if(activity==null){
            return 0;
        }
        //判断手机是否旋转
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

}

/*
 * Static helpers for the chat app. They build Order records for purchases; format counts, prices,
 * discounts and VIP durations for display; pick local icons and animation files by SKU; play prop
 * animations through Fresco or the SVGA player; wrap clipboard, sharing and running-task queries;
 * and run RxJava work on the IO scheduler with results delivered on the main thread. The class has
 * no fields, so every call works only on its arguments and on the singletons it reads: the login
 * user, the account's balance and VIP flag, and the live status. The price helpers form a chain:
 * microsToAmount feeds formatPrice and formatDiscountedPrice, and both end in formatCurrency.
 */
package com.lorreto.chat.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorreto.chat.R;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.app.sdks.LiveManager;
import com.lorreto.chat.app.user.AccountManager;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.api.RemoteApiCalls;
import com.lorreto.chat.data.local.db.Order;
import com.lorreto.chat.data.model.billing.iab.IABVerifyResponse;
import com.lorreto.chat.data.model.chat.PropCategory;
import com.lorreto.chat.data.model.chat.VPBProp;
import com.lorreto.chat.data.model.user.MainInfoResponse;
import com.lorreto.chat.module.billing.bi.SkuItem;
import com.lorreto.chat.module.callback.ResponseCallback;
import com.lorreto.chat.module.chat.helper.GiftResourceCache;
import com.lorreto.chat.module.chat.helper.SourceType;
import com.lorreto.chat.module.live.PitpatLiveActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileFilter;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlin.Triple;

public class ChatUtils {
    /**
     * Builds an Order from a web payment result bundle, and any key missing from the bundle leaves
     * its field null. The bundle's currency goes into region, the user's country goes into
     * currency, and price keeps the string stored under price_micros with no conversion.
     */
    public static Order createRecordFromBundle(Bundle bundle){
        final Order record = new Order();
        record.orderId = bundle.getString("order_id");
        record.channelName = bundle.getString("channel_name");
        record.region = bundle.getString("currency");
        record.price = bundle.getString("price_micros");
        record.productId = bundle.getString("sku");
        record.productType = bundle.getString("sku_type");
        record.type = "web";
        record.createTimeStamp = System.currentTimeMillis();
        record.currency = UserCenter.currentLoginUser().getCountry();
        record.uid = UserCenter.currentLoginUser().getUserId();
        return record;
    }

    /**
     * Builds an Order for a store purchase, with price converted from micros to a decimal string;
     * for example, 4990000 micros becomes "4.99".
     */
    public static Order createRecordFromPurchase(Purchase purchase, SkuItem skuItem){
        final Order record = new Order();
        record.orderId = purchase.getOrderId();
        record.channelName = "GooglePlay";
        record.region = skuItem.getCurrency();
        record.price = String.valueOf(microsToAmount(skuItem.getPriceMicros()));
        record.productId = skuItem.getProductId();
        record.productType = skuItem.getType().getKey();
        record.type = "google";
        record.createTimeStamp = System.currentTimeMillis();
        record.currency = UserCenter.currentLoginUser().getCountry();
        record.uid = UserCenter.currentLoginUser().getUserId();
        return record;
    }

    /**
     * Reaches through reflection into the Toast's private mTN object and its mParams
     * WindowManager.LayoutParams, then sets the window animation style, the flags and full width.
     * Any failure, such as the field being absent on a platform version, is swallowed and the
     * toast keeps its default parameters.
     */
    public static void applyToastParams(Toast toast){
        try {
            Object mTN = getFieldValue(toast, "mTN");
            if (null != mTN) {
                Object mParams = getFieldValue(mTN, "mParams");
                if (mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = R.style.u;
                    // Plain assignment replaces every flag already on the params instead of adding
                    // to them.
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    // 设置window高度和宽度
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * getDeclaredField searches only fields declared on the runtime class itself, not its
     * superclasses, and throws NoSuchFieldException when the name is absent.
     */
    private static Object getFieldValue(Object instance, String filedName) throws NoSuchFieldException, IllegalAccessException {
        Field declaredField = instance.getClass().getDeclaredField(filedName);
        if (null != declaredField) {
            declaredField.setAccessible(true);
            return declaredField.get(instance);
        }
        return null;
    }

    /**
     * Counts the decimal digits of count, then caps the text at limit digits. Example: count 12345
     * with limit 3 has 5 digits, para becomes 1000, and the result is "999+". Count 100 with limit
     * 3 has 3 digits and is returned as "100". A zero or negative count has 0 digits and is
     * returned unchanged.
     */
    public static String formatCountWithLimit(int count, int limit){
        // number of decimal digits of a positive count
        int num = 0;
        int rest = count;
        while (rest > 0) {
            rest /= 10;
            num++;
        }
        if(num > limit){
            String maxLimitString = "";
            int para = 1;
            int i = 0;
            // Raises para to ten to the power limit, so para - 1 is the largest number with limit
            // digits.
            while (i != limit){
                para *= 10;
                i++;
            }
            maxLimitString = String.valueOf(para - 1);
            maxLimitString = maxLimitString +"+";
            return maxLimitString;
        }else {
            return String.valueOf(count);
        }
    }

    /**
     * Splits list into consecutive sublists of cellSize items, and the last sublist holds the
     * remainder. Example: 7 items with cellSize 3 gives cellCount (7+2)/3 = 3; the loop fills
     * indices 0-2 and 3-5, and the tail gets index 6. An empty list still yields one empty
     * sublist.
     */
    public static <T> ArrayList<List<T>> partition(List<T> list, int cellSize) {
        int len = list.size();
        // Integer ceiling division: the number of cells needed to hold len items.
        int cellCount = (len + cellSize-1) / cellSize;
        ArrayList<List<T>> cellList = new ArrayList<>();
        int i =0;
        for(int j=1; j < cellCount; j++){
            int nextIndex = j * cellSize;
            List<T> cell = new ArrayList<>();
            while(i < nextIndex){
                cell.add(list.get(i++));
            }
            cellList.add(cell);
        }

        // The final cell is always appended, even when empty, so the result is never an empty
        // list.
        List<T> cell = new ArrayList<>();
        while(i < len){
            cell.add(list.get(i++));
        }
        cellList.add(cell);
        return cellList;
    }

    /**
     * Finds the running app process whose pid matches this process and returns its name, or an
     * empty string when no entry matches.
     */
    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        for(ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if(info.pid == pid){
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Reads the integer meta-data entry _CHANNEL from the manifest and returns it as a string.
     * Bundle.getInt yields 0 for an absent key, giving "0"; an empty string is returned only when
     * the package lookup fails.
     */
    public static String getChannelName(Context mContext) {
        try {
            ApplicationInfo appinfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            return String.valueOf(appinfo.metaData.getInt("_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Keeps only usable prop categories from a response whose status is 1; any other status or a
     * null response gives an empty list. Non-null categories are copied first; each one then loses
     * its inactive or null props, and a category left with no props is removed.
     */
    public static List<PropCategory> getActivePropCategories(final MainInfoResponse mainInfoResponse) {
        List<PropCategory> propCategories = new ArrayList<>();
        if (mainInfoResponse != null && mainInfoResponse.getStatus() == 1) {
            if (mainInfoResponse.getPropCategories() != null && mainInfoResponse.getPropCategories().size() > 0) {
                for (PropCategory propCategory : mainInfoResponse.getPropCategories()) {
                    if (Objects.nonNull(propCategory)) {
                        propCategories.add(propCategory);
                    }
                }
            }
        }
        // An Iterator is used so categories can be removed while the loop walks the list, which a
        // for-each loop would reject with ConcurrentModificationException.
        Iterator<PropCategory> it = propCategories.iterator();
        while (it.hasNext()) {
            PropCategory propCategory = it.next();
            if (!Objects.nonNull(propCategory) || propCategory.getVpbProps() == null || propCategory.getVpbProps().size() <= 0) {
                it.remove();
                continue;
            }
            List<VPBProp> activeProps = new ArrayList<>();
            for (VPBProp vpbProp : propCategory.getVpbProps()) {
                if (Objects.nonNull(vpbProp) && vpbProp.isActive()) {
                    activeProps.add(vpbProp);
                }
            }
            if (activeProps.size() > 0) {
                // This replaces the prop list on the category object taken from the response, so
                // the response itself ends up holding only active props.
                propCategory.setVpbProps(activeProps);
            } else {
                it.remove();
            }
        }
        return propCategories;
    }

    /**
     * Copies text and shows a toast, but only when the clipboard service is available; otherwise
     * nothing is copied and nothing is shown.
     */
    public static void copyToClipboard(Context context, String label, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData copyText = ClipData.newPlainText(label, content);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(copyText);
            ToastUtils.showShort(context, R.string.dc);
        }
    }

    /**
     * Same copy as copyToClipboard, but with no toast and with every exception swallowed.
     */
    public static void copyToClipboardQuietly(Context context, String label, String content) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData copyText = ClipData.newPlainText(label, content);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(copyText);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the text of the first clip item. It returns null when the clipboard is empty or when
     * any exception occurs, including a first item with no text, whose getText() is null.
     */
    public static String getClipboardText(Context context) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                String text = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                return text;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Loads coverUrl through Fresco with a blur postprocessor built from iterations and radius. An
     * empty URL returns early and leaves the view's current image in place.
     */
    public static void loadBlurredImage(SimpleDraweeView draweeView, String coverUrl, int iterations, int radius) {
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        int width = draweeView.getMaxWidth();
        int height = draweeView.getMaxHeight();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(coverUrl))
                .setPostprocessor(new BlurPostProcessor(iterations, AppState.getAppContext(), radius));
        // Resizing happens only when both max dimensions are positive, so an unbounded view
        // decodes the image at full size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.build();
        // Passing the old controller lets Fresco reuse it instead of attaching a fresh one to the
        // view.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Builds a user agent of the form name/version (Linux;Android release) followed by a fixed
     * player library token. The version is "?" when the package info lookup fails.
     */
    public static String getUserAgent(Context context, String appName) {
        String versionName = "?";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return appName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.10.8";
    }

    /**
     * Parses a transfer deep link: the key query parameter is Base64-decoded and split on "|".
     * Exactly three segments give a Triple; for example, a decoded "a|b|c" gives ("a","b","c").
     * Any other count, a link without the transfer prefix, or a key that fails to decode
     * (including a missing one) gives null.
     */
    public static Triple<String, String, String> parseTransferLink(String data) {
        Triple<String, String, String> result = null;
        if (data != null && data.contains("lorreto://transfer")) {
            Uri uri = Uri.parse(data);
            String key = uri.getQueryParameter("key");
            String values;
            try {
                values = new String(Base64.decode(key, Base64.DEFAULT));
            } catch (Exception e) {
                return null;
            }
            // split takes a regex, so the pipe is escaped. Trailing empty segments are dropped, so
            // "a|b|" gives two segments and therefore null.
            String[] segment = values.split("\\|");
            if (segment != null && segment.length == 3) {
                result = new Triple<>(segment[0], segment[1], segment[2]);
            }
        }
        return result;
    }

    /**
     * Returns folder unchanged when it is empty, the suffix is null, or folder is not an existing
     * directory. Otherwise it returns the path of the first entry whose path ends with suffix, or
     * null when none match or listing fails. listFiles gives no order guarantee, so with several
     * matches the pick is not fixed.
     */
    public static String findFileWithSuffix(String folder, final String suffix) {
        if (TextUtils.isEmpty(folder) || suffix == null) {
            return folder;
        }
        try {
            File source = new File(folder);
            if (!source.exists() || !source.isDirectory()) {
                return folder;
            }
            File[] files = source.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (pathname.getPath().endsWith(suffix)) {
                        return true;
                    }
                    return false;
                }
            });
            if (files != null && files.length > 0) {
                return files[0].getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Plays a prop's animation. Props that GiftResourceCache reports as known take its animated
     * source, and the rest take its plain source. An SVGA source goes to playSvgaAsset with clear
     * set; any other source is loaded as a local file by Fresco into simpleDraweeView. A null prop
     * or empty id does nothing, and exceptions such as a bad cast of the Pair are only printed.
     */
    public static void showPropAnimation(final SVGAImageView svgaImageView, final SimpleDraweeView simpleDraweeView, final VPBProp prop) {
        if (prop != null && !TextUtils.isEmpty(prop.id)) {
            try {
                final Pair source = GiftResourceCache.isKnownProp(prop) ? GiftResourceCache.getAnimateSource(prop) : GiftResourceCache.getSource(prop);
                if (((SourceType) source.second).equals(SourceType.SVGA)) {
                    playSvgaAsset(svgaImageView, (String) source.first, true);
                } else {
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setAutoPlayAnimations(true)
                            .setOldController(simpleDraweeView.getController())
                            .setUri(Uri.fromFile(new File((String) source.first)))
                            .setControllerListener(new BaseControllerListener() {
                                @Override
                                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                                    startIfAnimated(id, (ImageInfo) imageInfo, anim);
                                }

                                public void startIfAnimated(String id, ImageInfo imageInfo, Animatable anim) {
                                    // The instanceof test already excludes null. The animation is
                                    // started only if it is not already running, and the listener
                                    // hides the view when it stops.
                                    if (anim instanceof AnimatedDrawable2 && (anim != null) && !anim.isRunning()) {
                                        anim.start();
                                        ((AnimatedDrawable2) anim).setAnimationListener(new AnimationListener() {
                                            @Override
                                            public void onAnimationStart(AnimatedDrawable2 drawable) {
                                                simpleDraweeView.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationStop(AnimatedDrawable2 drawable) {
                                                simpleDraweeView.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onAnimationReset(AnimatedDrawable2 drawable) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(AnimatedDrawable2 drawable) {

                                            }

                                            @Override
                                            public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {

                                            }
                                        });
                                    }
                                }
                            })
                            .build();
                    // The view is made visible before the controller is attached, so the first
                    // decoded frame is shown.
                    simpleDraweeView.setVisibility(View.VISIBLE);
                    simpleDraweeView.setController(controller);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * svgaFile is an absolute file path or the name of a file in the app's assets. With clear
     * set, the view is hidden when the callback's onFinished() fires. On a parse error nothing is done and the view stays visible.
     */
    public static void playSvgaAsset(final SVGAImageView svgaImageView, String svgaFile, final boolean clear) {
        try {
            svgaImageView.setVisibility(View.VISIBLE);
            final SVGAParser parser = new SVGAParser(AppState.getAppContext());
            // A downloaded gift comes as an absolute file path, a preset one as an asset name.
            InputStream input = svgaFile.startsWith("/") ? new FileInputStream(svgaFile) : AppState.getAppContext().getAssets().open(svgaFile);
            // onComplete shows the view, sets the decoded entity and starts playback. onError is
            // empty.
            parser.decodeFromInputStream(input, svgaFile, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaImageView.setVisibility(View.VISIBLE);
                    svgaImageView.setVideoItem(videoItem);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, true, null, null);
            svgaImageView.setVisibility(View.VISIBLE);
            // setCallback replaces any callback an earlier call left on this view, so the clear
            // flag of the latest call decides whether the view hides when playback finishes.
            svgaImageView.setCallback(new SVGACallback() {
                @Override
                public void onStep(int count, double totalFrame) {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    if (clear) {
                        svgaImageView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the top activity of the most recent task and checks whether strCmd contains its short
     * class name. For a class inside the app package, the short name keeps a leading dot, such as
     * ".Main", which a full class name ending in that path still contains. Since API 21
     * getRunningTasks reports only the caller's own tasks, so this reflects this app's activities
     * only.
     */
    public static boolean isTopActivity(String strCmd, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String cmpNameTemp = null;
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            cmpNameTemp = runningTaskInfos.get(0).topActivity.getShortClassName();
        }
        if (TextUtils.isEmpty(cmpNameTemp)) {
            return false;
        }
        return strCmd.contains(cmpNameTemp);
    }

    /**
     * Same substring test as isTopActivity, but against the base activity of each of up to four
     * recent tasks; it returns true on the first match.
     */
    public static boolean isActivityInRunningTasks(String strCmd, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(4);
        for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
            if (strCmd.contains(info.baseActivity.getShortClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subscribes on the IO scheduler and delivers both callbacks on the Android main thread. The
     * caller keeps the returned Disposable and must dispose it to stop delivery, for example
     * through disposeAll.
     */
    @SuppressWarnings("unchecked")
    public static <T> Disposable subscribeIoThenMain(Observable<T> single, Consumer<T> success, Consumer<Throwable> error) {
        return single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(success, error);
    }

    /**
     * Same subscription chain as subscribeIoThenMain.
     */
    @SuppressWarnings("unchecked")
    public static <T> Disposable subscribeIoThenMainLegacy(Observable<T> single, Consumer<T> success, Consumer<Throwable> error) {
        return single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(success, error);
    }

    /**
     * Disposes every entry not yet disposed. An exception from one entry is printed and the rest
     * are still processed. The set itself is not cleared, so the caller must empty it before
     * reuse.
     */
    public static void disposeAll(Set<Disposable> cachedDisposable) {
        if (cachedDisposable != null && cachedDisposable.size() > 0) {
            for (Disposable disposable : cachedDisposable) {
                try {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Method 1 also requires isVip(). Method 2 and any unknown value check the balance only. A
     * balance equal to the price counts as affordable.
     */
    public static boolean canAffordProp(VPBProp prop, Context ctx) {
        boolean canAfford = false;
        switch (prop.getObtainMethod()) {
            case 1:
                // Example: a VIP account holding 100 gems can afford a prop priced at 100 gems,
                // while a non-VIP account cannot, whatever its balance.
                canAfford = AccountManager.getInstance().isVip() && AccountManager.getInstance().getGemsBalance() >= prop.getGemsPrice();
                break;
            case 2:
            default:
                canAfford = AccountManager.getInstance().getGemsBalance() >= prop.getGemsPrice();
                break;
        }
        return canAfford;
    }

    /**
     * Converts store micros to a decimal amount; for example, 1990000 becomes 1.99.
     */
    public static double microsToAmount(long micros) {
        return (double) micros / 1000000.0;
    }

    /**
     * Treats the SKU price as already discounted and divides by (1 - discount) to get the price
     * before the discount; a discount outside 0..1 is reset to 0. Example: 7990000 micros with
     * discount 0.2 gives 7.99 / 0.8 = 9.9875, which the ".00" pattern rounds to "9.99", shown as
     * "$9.99" for USD.
     */
    public static String formatDiscountedPrice(SkuItem skuDetails) {
        double discountedPrice = microsToAmount(skuDetails.getPriceMicros());
        float discount = skuDetails.getDiscount();
        if (discount > 1 || discount < 0) {
            discount = 0;
        }
        double price = discountedPrice / (1.0f - discount);

        // Locale.US symbols make the decimal separator a dot on every device, which
        // formatCurrency's Double.parseDouble needs.
        DecimalFormat mFormat = new DecimalFormat(".00",
                DecimalFormatSymbols.getInstance(Locale.US));
        if (TextUtils.isEmpty(skuDetails.getCurrency())) {
            return mFormat.format(discountedPrice / (1.0f - discount));
        }
        return formatCurrency(skuDetails.getCurrency(), mFormat.format(price));
    }

    /**
     * Formats the raw amount. Without a currency, String.valueOf gives "4.99", or "5.0" for a
     * whole amount; with one, formatCurrency adds the symbol and two decimals, so "5.0" in USD
     * becomes "$5.00".
     */
    public static String formatPrice(SkuItem skuDetails) {
        double price = microsToAmount(skuDetails.getPriceMicros());
        if (TextUtils.isEmpty(skuDetails.getCurrency())) {
            return String.valueOf(price);
        }
        return formatCurrency(skuDetails.getCurrency(), String.valueOf(price));
    }

    /**
     * Same as formatPrice, but for an amount already converted from micros.
     */
    public static String formatAmount(String currency, double price) {
        if (TextUtils.isEmpty(currency)) {
            return String.valueOf(price);
        }
        return formatCurrency(currency, String.valueOf(price));
    }

    /**
     * Formats price as money in the US locale with the given ISO 4217 code, with at least two
     * fraction digits; for example, "USD" and "4.99" give "$4.99". An unknown code or an
     * unparseable price falls through to return price unchanged.
     */
    public static String formatCurrency(String currency, String price) {
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setMinimumFractionDigits(2);
            final Currency currencyUnit = Currency.getInstance(currency);
            format.setCurrency(currencyUnit);
            return format.format(Double.parseDouble(price));
        } catch (Exception e) {
        }
        return price;
    }

    /**
     * Picks a plural resource and a count with integer division. When days/30 is at least 12 the
     * count is days/30/12; when it is at least 1 the count is days/30; when days/7 is positive the
     * count is days/7; otherwise it is days. Examples: 400 gives 1 with R.plurals.f, 45 gives 1
     * with R.plurals.d, 14 gives 2 with R.plurals.e, and 5 gives 5 with R.plurals.c.
     */
    public static String formatVipDuration(int days) {
        int time = 0;
        int rid = 0;
        if (days / 30 >= 12) {
            rid = R.plurals.f;
            time = days / 30 / 12;
        } else if (days / 30 >= 1) {
            time = days / 30;
            rid = R.plurals.d;
        } else if (days / 7 > 0) {
            time = days / 7;
            rid = R.plurals.e;
        } else {
            time = days;
            rid = R.plurals.c;
        }
        return ResourceUtils.getQuantityString(rid, time);
    }

    /**
     * Appends " VIP" to the duration text built from the item's rewardDays.
     */
    public static String formatVipLabel(SkuItem item) {
        return String.format("%s VIP", formatVipDuration(item.rewardDays));
    }

    /**
     * Same ladder as formatVipDuration, but it uses the item's months for the first two steps (12
     * or more divides by 12) and its days for the rest. Every "+" character is removed from the
     * resulting text.
     */
    public static String formatVipPeriod(SkuItem item) {
        int time = 0;
        int rid = 0;
        if (item.getMonths() >= 12) {
            rid = R.plurals.f;
            time = item.getMonths() / 12;
        } else if (item.getMonths() >= 1) {
            time = item.getMonths();
            rid = R.plurals.d;
        } else if (item.getDays() / 7 > 0) {
            time = item.getDays() / 7;
            rid = R.plurals.e;
        } else {
            time = item.getDays();
            rid = R.plurals.c;
        }
        return ResourceUtils.getQuantityString(rid, time).replaceAll("\\+", "");
    }

    /**
     * 0 gives an empty label, and -1 and -2 map to fixed strings. Any other value is shown as a
     * truncated percentage followed by a string resource; for example, 0.25 gives "25%" and then
     * that string. Float equality works here because the markers are exact values.
     */
    public static String formatDiscountLabel(Float discount) {
        if (discount == 0.0F) {
            return "";
        }
        if (discount == -1.0F) {
            return ResourceUtils.getString(R.string.ak);
        }
        if (discount == -2.0F) {
            return ResourceUtils.getString(R.string.ai);
        }
        return String.format(Locale.US, "%s %s", (int) (discount * 100) + "%", ResourceUtils.getString(R.string.bi));
    }

    /**
     * Returns the drawable of the first SKU pattern the string contains, checked in order from 1
     * to 6, and an SKU matching none gets the default. A substring test means "item_coins_10"
     * would also match "item_coins_1".
     */
    public static int getCoinIconRes(String sku) {
        int resId = R.drawable.ta;
        if (sku.contains("item_coins_1")) {
            resId = R.drawable.ta;
        } else if (sku.contains("item_coins_2")) {
            resId = R.drawable.t_;
        } else if (sku.contains("item_coins_3")) {
            resId = R.drawable.tb;
        } else if (sku.contains("item_coins_4")) {
            resId = R.drawable.tc;
        } else if (sku.contains("item_coins_5")) {
            resId = R.drawable.td;
        } else if (sku.contains("item_coins_6")) {
            resId = R.drawable.te;
        }
        return resId;
    }

    /**
     * "subscribe_item_3" is checked before "subscribe_item_2", and every other SKU gets the
     * default icon.
     */
    public static int getSubscribeIconRes(String sku) {
        int resId = R.drawable.tt;
        if (sku.contains("subscribe_item_3")) {
            resId = R.drawable.tu;
        } else if (sku.contains("subscribe_item_2")) {
            resId = R.drawable.tv;
        } else {
            resId = R.drawable.tt;
        }
        return resId;
    }

    /**
     * Picks the SVGA file name for the VIP avatar frame with the same SKU tests as
     * getSubscribeIconRes, and falls back to vip_avatar_bronze.svga.
     */
    public static String getVipAvatarFile(String sku) {
        String result = "vip_avatar_bronze.svga";
        if (sku.contains("subscribe_item_3")) {
            result = "vip_avatar_gold.svga";
        } else if (sku.contains("subscribe_item_2")) {
            result = "vip_avatar_perkin.svga";
        } else {
            result = "vip_avatar_bronze.svga";
        }
        return result;
    }

    /**
     * Returns false as soon as any of four checks applies: the live activity is on top, the live
     * status is non-zero, the Adjust flag is set, or the account's do-not-disturb flag is set.
     * Only when none applies does it return true.
     */
    public static boolean shouldShowNotification() {
        Context context = AppState.getAppContext();
        //是否在直播界面，在直播界面不显示
        if (isTopActivity(PitpatLiveActivity.class.getName(), context)) {
            return false;
        }
        //是否在直播中，在直播界面不显示
        if (((Integer) LiveManager.getInstance().getLiveStatus().getValue()).intValue() != 0) {
            return false;
        }
        //是否运行在Adjust环境
        if (AppState.isAdjustEnabled()) {
            return false;
        }
        //是否开启免扰模式
        if (AccountManager.getInstance().getAccount().isDisturbed()) {
            return false;
        }
        return true;
    }

    /**
     * Sends the receipt for server verification only when both the order id and the purchase token
     * are non-empty. Otherwise the callback, if present, gets null right away and the method
     * returns a null Disposable. The sku is not checked before sending.
     */
    public static Disposable verifyIabReceipt(String orderId, String purchaseToken, String sku, ResponseCallback<IABVerifyResponse> callback) {
        Disposable result = null;
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(purchaseToken)) {
            result = RemoteApiCalls.verifyIabPurchase(sku, orderId, purchaseToken, callback);
        } else if (callback != null) {
            callback.onResponse(null);
        }
        return result;
    }

    /**
     * Builds a plain-text share intent, adds the title only when it is non-empty, and always wraps
     * the intent in a chooser so the app list is shown on every share.
     */
    public static void shareText(Context ctx, String title, String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        ctx.startActivity(Intent.createChooser(intent, null));
    }
}

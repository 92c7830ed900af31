/*
 * Builds bitmaps for a 3x4 slot grid and for a list of anchors, and hands them to a
 * ResponseCallback. Grid images come from PNGs cached in a showImages directory; when there are
 * not enough cached files, twelve bundled drawables are rendered through Glide with a rounded crop
 * and saved there instead. Anchor images come from a remote list: each anchor's first album
 * picture or its avatar is looked up in SharedPreferences, which maps a source name to a cached
 * file path, and is loaded through Glide on a miss. Loads that run in parallel share a one-element
 * counter, and the callback fires once when that counter reaches zero. A vertical box blur helper
 * is also provided.
 */
package com.lorreto.chat.module.show;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorreto.chat.R;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.data.api.RemoteApiCalls;
import com.lorreto.chat.data.model.match.MatchAnchorItem;
import com.lorreto.chat.module.callback.ResponseCallback;
import com.lorreto.chat.module.chat.helper.image.BitmapSaver;
import com.lorreto.chat.module.show.model.SlotItem;
import com.lorreto.chat.util.ChatUtils;
import com.lorreto.chat.util.ResourceUtils;
import com.lorreto.chat.util.StringUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShowImageLoader {

    /**
     * Three columns fill the screen width minus 24dp. For example, a 1080px screen at density 3
     * loses 72px, giving (1080-72)/3 = 336 wide and 336*3/2 = 504 high, a 2:3 cell.
     */
    public static int itemWidth = (ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(24.0F)) / 3;

    public static int itemHeight = itemWidth * 3 / 2;

    /**
     * loadGridImages treats every file in this directory as a grid image.
     */
    public static final String cacheDir = AppState.getAppContext().getExternalCacheDir() + "/showImages";

    /**
     * Maps a source image name to the path of its cached PNG; loadGridImages removes entries whose
     * file no longer exists.
     */
    public static SharedPreferences prefs = AppState.getAppContext().getSharedPreferences("showImages", Context.MODE_PRIVATE);

    /**
     * Holds only the callback of the latest fetchImages call, so an AnchorItemsCallback whose
     * callback is no longer here answers with an empty SlotItem[3] instead of loading images.
     */
    public static HashSet<ResponseCallback> pendingCallbacks = new HashSet<>();

    /**
     * Starts at 3 and is set to 15 once a non-empty anchor list arrives.
     */
    public static int displayCount = 3;

    /**
     * Twelve ids, one for each grid cell, indexed by i * 4 + j.
     */
    public static final int[] placeholderIds = {
            R.drawable.z4, R.drawable.z5, R.drawable.z8, R.drawable.z9,
            R.drawable.z_, R.drawable.za, R.drawable.zb, R.drawable.zc,
            R.drawable.zd, R.drawable.ze, R.drawable.z6, R.drawable.z7,
    };


    public static void fetchImages(final Context ctx, int limit, ResponseCallback<SlotItem[]> callback, String tag) {

        // Clearing before adding makes each call supersede any request still in flight.
        pendingCallbacks.clear();

        pendingCallbacks.add(callback);

        RemoteApiCalls.getOnShowList2(limit, new AnchorItemsCallback(callback, tag, ctx));

    }

    /**
     * Emits a 3x4 grid and passes it to the callback; if the observable fails, the callback
     * receives null instead.
     */
    public static void loadGridImages(final Context context, final ResponseCallback<SlotItem[][]> callback) {

        Observable observable = Observable.create(new ObservableOnSubscribe<SlotItem[][]>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<SlotItem[][]> emitter) throws Throwable {

                //先检查缓存是否失效
                Map<String, ?> keys = prefs.getAll();
                // Purges entries that point at deleted files, so later lookups fall through to a
                // fresh download.
                if (null != keys) {

                    Iterator<?> iter = keys.entrySet().iterator();

                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        File temp = new File((String)entry.getValue());
                        if(!temp.exists()) {
                            prefs.edit().remove((String)entry.getKey()).apply();
                        }
                    }

                }

                // Three cases: no directory at all renders the placeholders; fewer than 12 files,
                // or an unreadable listing, clears the directory and renders them again; otherwise
                // the grid is drawn from the cache.
                File root = new File(cacheDir);
                if (!root.exists()) {
                    downloadPlaceholders(context, emitter);
                } else {
                    File[] files = root.listFiles();
                    if (files == null || files.length < 12) {
                        //重新下载文件
                        BitmapSaver.clearOldFiles(BitmapSaver.prepareCache(cacheDir));
                        downloadPlaceholders(context, emitter);
                    } else {

                        //随机读取缓存文件
                        Arrays.sort(files, (f1, f2) -> f1.getName().compareTo(f2.getName()));

                        int fileNum = files.length;
                        // Above 60 files, any file whose name prefix parses to a time within the
                        // last 30 days and not in the future is kept. The others are deleted,
                        // oldest first, until 60 remain; if all files are recent, none are
                        // deleted. The 30-day span is 2,592,000,000 ms, and the 30L keeps this
                        // arithmetic in long, since int would overflow above 2,147,483,647.
                        if(fileNum > 60) {
                            // file names start with their creation time; delete by that time until 60 remain
                            long nowTime = System.currentTimeMillis();
                            for(File f : files) {
                                String name = f.getName();
                                String[] ids = name.split("-");
                                long creationTime = 0;
                                if(ids.length > 0) {
                                    creationTime = StringUtils.parseLongOrZero(ids[0]);
                                }
                                if(creationTime <= nowTime && creationTime >= (nowTime - 30L * 24 * 60 * 60 * 1000)) continue;
                                f.delete();
                                fileNum--;
                                if(fileNum == 60) break;
                            }
                        }

                        // The directory is listed again so that deleted files are left out. After
                        // shuffling, the first 12 files fill the cells in row-major order; the
                        // count is at least 12 here, because this branch needs 12 or more files
                        // and trimming stops at 60.
                        List<File> fftemps = Arrays.asList(root.listFiles());
                        Collections.shuffle(fftemps);
                        SlotItem[][] grids = new SlotItem[3][];
                        for (int i = 0; i < 3; i++) {
                            grids[i] = new SlotItem[4];
                            for (int j = 0; j < 4; j++) {
                                int index = i * 4 + j;
                                String path = fftemps.get(index).getAbsolutePath();
                                grids[i][j] = new SlotItem();
                                grids[i][j].name = path;
                                grids[i][j].avatar = BitmapFactory.decodeFile(path);
                            }
                        }
                        emitter.onNext(grids);
                    }
                }
            }
        });

        ChatUtils.subscribeIoThenMain(observable, new Consumer<SlotItem[][]>() {
            @Override
            public void accept(SlotItem[][] items) throws Throwable {
                callback.onResponse(items);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // The raw Consumer receives Object, so this casts it and forwards it to the
                // Throwable overload below.
                accept((Throwable) o);
            }

            public void accept(Throwable e) throws Throwable {
                callback.onResponse(null);
                e.printStackTrace();
            }
        });

    }

    /**
     * Renders each placeholder drawable through Glide, rounded by 6dp and cropped to itemWidth by
     * itemHeight, saves it as a PNG, and then counts down from 12. The counter drops on success
     * and on failure alike, and the full grid is emitted when it reaches zero. A one-element array
     * is used so that the anonymous callbacks can change the count.
     */
    private static void downloadPlaceholders(final Context context, final ObservableEmitter<SlotItem[][]> emitter) {

        final int localTempLimitNum[] = new int[1];
        localTempLimitNum[0] = 12;
        final SlotItem[][] grids = new SlotItem[3][];
        for (int i = 0; i< 3; i++) {
            grids[i] = new SlotItem[4];
            for (int j = 0; j< 4; j++) {
                SlotItem item = new SlotItem();
                grids[i][j] = item;
                int index = i * 4 + j;
                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(placeholderIds[index]);
                builder.transform(new RoundedCropTransformation(ResourceUtils.dpToPx(6.0F), itemWidth, itemHeight)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Observable observable = Observable.create(new ObservableOnSubscribe<SlotItem>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<SlotItem> emitter2) throws Throwable {
                                // The name is millisecond time, then a dash, then nanoTime;
                                // splitting on "-" yields the millisecond prefix that the trimming
                                // in loadGridImages reads.
                                String path = cacheDir + "/" + System.currentTimeMillis() + "-" + System.nanoTime() + ".png";
                                saveBitmap(resource, path, 100, Bitmap.CompressFormat.PNG);
                                prefs.edit().putString(item.name, path);
                                item.avatar = resource;
                                item.name = path;
                                emitter2.onNext(item);
                            }
                        });

                        ChatUtils.subscribeIoThenMain(observable, new Consumer<SlotItem>() {
                            @Override
                            public void accept(SlotItem slotItem) throws Throwable {
                                localTempLimitNum[0]--;
                                if (localTempLimitNum[0] == 0) {
                                    emitter.onNext(grids);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                throwable.printStackTrace();
                                localTempLimitNum[0]--;
                                if (localTempLimitNum[0] == 0) {
                                    emitter.onNext(grids);
                                }
                            }
                        });

                    }
                });
            }
        }

    }

    /**
     * Replaces any existing file, creates the missing parent directories, and writes the
     * compressed bitmap. Any exception is printed and makes the method return false.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {

        File file = new File(path);

        try {

            if (file.exists()) file.delete();

            if(!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists()) file.createNewFile();

            try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {

                bitmap.compress(format, quality, stream);

                stream.flush();
            }

            return true;

        } catch(Exception e) {

            e.printStackTrace();

            return false;
        }

    }

    /**
     * Receives the remote anchor list and starts the image loads. A null or empty list, or a
     * request superseded by a later fetchImages call, gets an empty SlotItem[3] instead.
     */
    private static class AnchorItemsCallback implements ResponseCallback {

        public ResponseCallback callback;

        public Context context;

        public String tag;

        public AnchorItemsCallback(ResponseCallback callback, String tag, Context ctx) {
            this.callback = callback;
            this.tag = tag;
            this.context = ctx;
        }

        @Override
        public void onResponse(Object o) {

            // The response is cast unchecked to a list of MatchAnchorItem.
            handleItems((List<MatchAnchorItem>)o);

        }

        public void handleItems(List<MatchAnchorItem> list) {

            if(list == null || list.isEmpty()) {
                callback.onResponse(new SlotItem[3]);
                return;
            }

            // displayCount changes even when the request later turns out to be superseded.
            displayCount = 15;

            if(!pendingCallbacks.contains(callback)) {
                callback.onResponse(new SlotItem[3]);
                return;
            }

            Observable observable = Observable.just(list)

                    .map(new io.reactivex.rxjava3.functions.Function<List<MatchAnchorItem>, List<MatchAnchorItem>>() {
                        @Override
                        public List<MatchAnchorItem> apply(List<MatchAnchorItem> matchAnchorItems) throws Throwable {
                            List<MatchAnchorItem> temp = new ArrayList<>();
                            for(MatchAnchorItem m : matchAnchorItems) {
                                temp.add(m);
                            }
                            return temp;
                        }
                    });

            ChatUtils.subscribeIoThenMain(observable, new Consumer<List<MatchAnchorItem>>() {
                @Override
                public void accept(List<MatchAnchorItem> items) throws Throwable {
                    if(items.size() > 0) {
                        loadAnchorImages(context, items.toArray(new MatchAnchorItem[items.size()]), callback, tag);
                    } else {
                        callback.onResponse(new SlotItem[3]);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    throwable.printStackTrace();
                    callback.onResponse(new SlotItem[3]);
                }
            });

        }

        /**
         * For each anchor, the candidate pictures are the first album entry, if it is non-empty,
         * followed by the avatar, and slotItem.name starts as the first candidate. Every anchor
         * must have at least one of the two, or pics.get(0) throws. All items share a counter set
         * to the anchor count, so the callback receives the whole array once each item has loaded
         * or failed.
         */
        private static void loadAnchorImages(Context context, MatchAnchorItem[] anchorItems, ResponseCallback callback, String tag) {

            int limitNum[] = new int[1];

            int anchorCount = anchorItems.length;

            limitNum[0] = anchorCount;

            SlotItem[] slotItems = new SlotItem[anchorCount];

            for(int i=0;i<anchorCount;i++) {

                SlotItem slotItem = new SlotItem();

                MatchAnchorItem m = anchorItems[i];

                slotItem.anchor = m;

                List<String> pics = new ArrayList<>();

                List<String> temp = m.getAnchorInfo().getAlbums();
                if(temp != null && temp.size() > 0 && !TextUtils.isEmpty(temp.get(0))){
                    pics.add(temp.get(0));
                }

                if(!TextUtils.isEmpty(m.getAnchorInfo().getAvatar())) {
                    pics.add(m.getAnchorInfo().getAvatar());
                }

                slotItem.name = pics.get(0);

                slotItems[i] = slotItem;

                loadItem(context, callback, tag, limitNum, slotItems, slotItem, pics);

            }

        }

    }

    /**
     * Looks up a cached path keyed by item.name. If that file exists it is decoded; on a cache
     * miss, or when the recorded file is gone, the source is fetched through Glide with a
     * ShowImageTarget.
     */
    private static void loadItem(Context context, ResponseCallback callback, String tag, int[] limitNum, SlotItem[] items, SlotItem item, List<String> pics) {

        String path = prefs.getString(item.name, "");
        if(!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if(f.exists()) {
                Observable observable = Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Throwable {
                        item.avatar = BitmapFactory.decodeFile(path);
                        // From here on, item.name holds the local path instead of the source name.
                        item.name = path;
                        emitter.onNext(item);
                    }
                });
                ChatUtils.subscribeIoThenMain(observable, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        limitNum[0]--;
                        if(limitNum[0] == 0) {
                            callback.onResponse(items);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        throwable.printStackTrace();

                        limitNum[0]--;
                        if(limitNum[0] == 0) {
                            callback.onResponse(items);
                        }
                    }
                });
            } else {

                int corner = ResourceUtils.dpToPx(6.0F);

                ShowImageTarget showImageTarget = new ShowImageTarget(item, limitNum, callback, items, tag, pics, context);

                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(item.name);
                builder.transform(new RoundedCropTransformation(corner, itemWidth, itemHeight)).into(showImageTarget);
            }
        } else {

            int corner = ResourceUtils.dpToPx(6.0F);

            ShowImageTarget showImageTarget = new ShowImageTarget(item, limitNum, callback, items, tag, pics, context);

            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(item.name);
            builder.transform(new RoundedCropTransformation(corner, itemWidth, itemHeight)).into(showImageTarget);
        }
    }

    /**
     * Glide target for one anchor image: it saves the loaded bitmap, records where it was saved,
     * and on failure moves on to the anchor's next candidate picture, counting down the shared
     * counter once the item is finished.
     */
    private static class ShowImageTarget extends SimpleTarget<Bitmap> {

        private SlotItem item;

        private int[] limitNum;

        private ResponseCallback callback;

        private SlotItem[] items;

        private String tag;

        private List<String> pics;

        private Context context;

        public ShowImageTarget(SlotItem item, int[] limitNum, ResponseCallback callback, SlotItem[] items, String tag, List<String> pics, Context ctx) {
            this.item = item;
            this.limitNum = limitNum;
            this.callback = callback;
            this.items = items;
            this.tag = tag;
            this.pics = pics;
            this.context = ctx;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

            Observable observable = Observable.create(new ObservableOnSubscribe<SlotItem>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<SlotItem> emitter) throws Throwable {
                    String path = cacheDir + "/" + System.currentTimeMillis() + "-" + System.nanoTime() + ".png";
                    saveBitmap(resource, path, 100, Bitmap.CompressFormat.PNG);
                    // The mapping is written before item.name is replaced, so it is keyed by the
                    // source name that loadItem looks up, not by the new path.
                    prefs.edit().putString(item.name, path).apply();
                    item.avatar = resource;
                    item.name = path;
                    emitter.onNext(item);
                }
            });
            ChatUtils.subscribeIoThenMain(observable, new Consumer<SlotItem>() {
                @Override
                public void accept(SlotItem slotItem) throws Throwable {
                    limitNum[0]--;
                    if(limitNum[0] == 0) {
                        callback.onResponse(items);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    throwable.printStackTrace();
                    limitNum[0]--;
                    if(limitNum[0] == 0) {
                        callback.onResponse(items);
                    }
                }
            });
        }

        // falls back to the next picture of the anchor, if any
        @Override
        public void onLoadFailed(@Nullable Drawable placeholder) {
            // Example: with pics [album, avatar], a failed album load removes it and retries
            // loadItem with the avatar, which also checks the cache first. If the avatar fails
            // too, the counter is decremented and the item stays without an avatar.
            if(pics.size() > 1) {
                pics.remove(0);
                item.name = pics.get(0);
                loadItem(context, callback, tag, limitNum, items, item, pics);
            } else {
                limitNum[0]--;
                if(limitNum[0] == 0) {
                    callback.onResponse(items);
                }
            }
        }
    }

    /**
     * Blurs along columns only. A radius below 1 returns the input unchanged, and when canEdit is
     * false the bitmap is first copied into a mutable one. The radius is capped at (h - 1) / 2;
     * for h = 101 that is 50.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, boolean canEdit) {

        if (radius < 1) return bitmap;

        Bitmap newBitmap = canEdit ? bitmap : bitmap.copy(bitmap.getConfig(), true);

        int w = newBitmap.getWidth();
        int h = newBitmap.getHeight();

        int maxY = h - 1;
        int maxRadius = maxY / 2;

        if (radius > maxRadius) radius = maxRadius;

        int[] pix = new int[w * h];

        newBitmap.getPixels(pix, 0, w, 0, 0, w, h);

        // These per-column arrays are reused for every column. a keeps each row's own alpha, while
        // r, g and b hold running sums down the column.
        int[] a = new int[h];
        int[] r = new int[h];
        int[] g = new int[h];
        int[] b = new int[h];

        // vertical box blur using per-column prefix sums of each channel
        for (int x = 0; x < w; x++) {

            a[0] = pix[x] & 0xff000000;
            r[0] = (pix[x] >> 16) & 0xff;
            g[0] = (pix[x] >> 8) & 0xff;
            b[0] = pix[x] & 0xff;

            for (int y = 1; y < h; y++) {

                int rgb = pix[y * w + x];

                a[y] = rgb & 0xff000000;

                r[y] = ((rgb >> 16) & 0xff) + r[y - 1];

                g[y] = ((rgb >> 8) & 0xff) + g[y - 1];

                b[y] = (rgb & 0xff) + b[y - 1];

            }

            for (int y = 0; y < h; y++) {

                // The window is clamped to rows 0 through maxY. The sum difference covers rows
                // start + 1 through end, which is count rows: for y = 0 and radius 2, start is 0
                // and end is 2, so rows 1 and 2 are averaged.
                int start = y - radius;
                int end = y + radius;

                if(start < 0) start = 0;

                if(end > maxY) end = maxY;

                int count = end - start;

                // Division binds tighter than the shifts, and the shifts tighter than the ORs, so
                // each averaged channel returns to its byte next to the pixel's original alpha.
                pix[y * w + x] = (b[end] - b[start]) / count | a[y] | (r[end] - r[start]) / count << 16
                        | (g[end] - g[start]) / count << 8;

            }

        }

        newBitmap.setPixels(pix, 0, w, 0, 0, w, h);

        return newBitmap;

    }


}

/*
 * Resolves local paths for gift icons and animations. Props whose id is in propCache are preset
 * gifts: their files are expected in the same download directory DownloadManager uses. When one is
 * missing, prefetchAssets copies it on an IO thread from the app's "prefabs_gift" assets. Other
 * props go to a lazily built chain of source handlers, SVGA first and WebP next. Lookups that find
 * a preset file missing return null and start a prefetch, so a later call can succeed.
 */
package com.lorreto.chat.module.chat.helper;

import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.data.model.chat.VPBProp;
import com.lorreto.chat.module.chat.helper.source.AbstractSourceHandler;
import com.lorreto.chat.module.chat.helper.source.SourceHandler;
import com.lorreto.chat.module.chat.helper.source.SvgaSourceHandler;
import com.lorreto.chat.module.chat.helper.source.WebpSourceHandler;
import com.lorreto.chat.module.chat.helper.image.BitmapSaver;
import com.lorreto.chat.util.AssetFileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 礼物静态资源缓存管理器
 */
public class GiftResourceCache {

  /**
   * Head of the handler chain, created on the first getDownloader call; volatile so the assigned
   * chain is visible to other threads.
   */
  private static volatile SourceHandler downloadManager;
  // 预置礼物的本地资源映射
  private static final Map<String, VPBProp> propCache = new ArrayMap<>();
  /**
   * Set while a prefetch is running so that repeated misses start only one job; cleared on the
   * main thread when the job emits or fails.
   */
  private static boolean prefetching = false;

  static {
    // The one preset gift: its icon and animation names must match file names in the
    // "prefabs_gift" asset folder for prefetchAssets to copy them.
    VPBProp prop = new VPBProp();
    prop.id = "g_1001000001-";
    prop.iconUrl = "Rose.png";
    prop.animateUrl = "Rose.webp";
    propCache.put(prop.id, prop);
  }

  /**
   * Builds the chain once, with SvgaSourceHandler as the head and WebpSourceHandler as its next
   * handler, so resolve calls try SVGA handling before WebP. Callers get the head.
   */
  public static SourceHandler getDownloader() {
    synchronized (GiftResourceCache.class) {
      synchronized (GiftResourceCache.class) {
        if (downloadManager == null) {
          synchronized (SourceHandler.class) {
            if (downloadManager == null) {
              downloadManager = new SvgaSourceHandler();
              AbstractSourceHandler nextHandler = new WebpSourceHandler();
              ((AbstractSourceHandler) downloadManager).setNext(nextHandler);
            }
          }
        }
      }
      return downloadManager;
    }
  }

  /**
   * Handles only preset props, reporting the animation as WEBP once its cached file exists. A
   * missing file starts a prefetch and returns null, and a non-preset prop also gives null.
   */
  public static Pair<String, SourceType> getAnimateSource(VPBProp prop) {
    if (prop != null
        && !TextUtils.isEmpty(prop.id)
        && propCache.containsKey(prop.id)) {
      VPBProp source = propCache.get(prop.id);
      final String animatePath = resolveCachePath(source.animateUrl);
      if (!TextUtils.isEmpty(animatePath) && BitmapSaver.hasFile(animatePath)) {
        return new Pair<>(animatePath, SourceType.WEBP);
      } else {
        prefetchAssets();
      }
    }
    return null;
  }

  /**
   * Non-preset props get their own iconUrl back unchanged. Preset props get the cached local file
   * path, or null plus a prefetch when that file is not there yet.
   */
  public static String getIconPath(VPBProp prop) {
    if (prop != null
        && !TextUtils.isEmpty(prop.id)) {
      if (!propCache.containsKey(prop.id)) {
        return prop.iconUrl;
      }
      VPBProp source = propCache.get(prop.id);
      String iconPath = resolveCachePath(source.iconUrl);
      if (!TextUtils.isEmpty(iconPath) && BitmapSaver.hasFile(iconPath)) {
        return iconPath;
      } else {
        prefetchAssets();
      }
    }
    return null;
  }

  /**
   * Delegates to the handler chain for every prop with an id, preset or not; a null prop or an
   * empty id gives null.
   */
  public static String getAnimatePath(VPBProp prop) {
    if (prop != null
        && !TextUtils.isEmpty(prop.id)) {
      SourceHandler handler = getDownloader();
      if (handler != null) {
        return handler.resolveUrl(prop);
      }
    }
    return null;
  }

  public static boolean isReady(VPBProp prop) {
    if (prop != null
        && !TextUtils.isEmpty(prop.id)) {
      SourceHandler handler = getDownloader();
      if (handler != null) {
        return handler.isReady(prop);
      }
    }
    return false;
  }

  /**
   * True only for props whose id is a key of propCache.
   */
  public static boolean isKnownProp(VPBProp prop) {
    if (prop != null
        && !TextUtils.isEmpty(prop.id)) {
      return propCache.containsKey(prop.id);
    }
    return false;
  }

  /**
   * Preset props are served only from local WebP files through getAnimateSource. Other props go to
   * the handler chain, and its answer is used only when it has a non-empty path and a type.
   */
  public static Pair<String, SourceType> getSource(VPBProp prop) {
    if (prop != null
        && !TextUtils.isEmpty(prop.id)) {

      boolean knownProp = isKnownProp(prop);
      if (knownProp) {
        return getAnimateSource(prop);
      }
      else {
        SourceHandler handler = getDownloader();
        Pair<String, SourceType> result = null;
        if (handler != null) {
          result = handler.resolveSource(prop);
        }
        if (result != null && !TextUtils.isEmpty(result.first) && result.second != null) {
          return result;
        }
      }
    }
    return null;
  }

  /**
   * The work runs on an IO thread, and the flag is reset on the main thread.
   */
  public static void prefetchAssets() {
    if (!prefetching) {
      prefetching = true;
      Observable
          .<List<VPBProp>>create(emitter -> {
            List<VPBProp> prefabs = new ArrayList<>();
            Set<String> keys = propCache.keySet();
            for (String key : keys) {
              VPBProp prop = propCache.get(key);
              String iconPath = resolveCachePath(prop.iconUrl);
              String animatePath = resolveCachePath(prop.animateUrl);
              if (TextUtils.isEmpty(iconPath)
                  || !BitmapSaver.hasFile(iconPath)
                  || TextUtils.isEmpty(animatePath)
                  || !BitmapSaver.hasFile(animatePath)) {
                prefabs.add(prop);
              }
            }
            emitter.onNext(prefabs);
            emitter.onComplete();
          })
          .flatMap((Function<List<VPBProp>, ObservableSource<?>>) prefabs -> {
            // Nothing is missing, so this emits at once without reading the assets.
            if (prefabs.isEmpty()) {
              return Observable.just(true);
            }
            return Observable.create(new ObservableOnSubscribe<String[]>() {
              @Override public void subscribe(ObservableEmitter<String[]> emitter) throws Throwable {
                String[] list = AppState.getAppContext().getAssets().list("prefabs_gift");
                emitter.onNext(list);
                emitter.onComplete();
              }
            })
                .map((Function<String[], Boolean>) names -> {
                  // Indexes the asset file names so each missing prop's icon and animation names
                  // can be checked against what the app ships.
                  Map<String, PrefabEntry> map = new ArrayMap<>();
                  String filePrefix = "file:///android_asset/prefabs_gift" + File.separator;
                  for (String name : names) {
                    PrefabEntry entry = new PrefabEntry(name);
                    entry.url = filePrefix + name;
                    map.put(name, entry);
                  }

                  // Copies each listed file to its cache path only if it is not there already.
                  // Names absent from the asset folder are skipped, and that file stays missing.
                  for (VPBProp prefab : prefabs) {
                    if (map.containsKey(prefab.iconUrl)) {
                      String filePath = resolveCachePath(prefab.iconUrl);
                      if (!TextUtils.isEmpty(filePath) && !BitmapSaver.hasFile(filePath)) {
                        AssetFileUtils.copyAssetToFile("prefabs_gift" + File.separator + prefab.iconUrl, filePath);
                      }
                    }

                    if (map.containsKey(prefab.animateUrl)) {
                      String filePath = resolveCachePath(prefab.animateUrl);
                      if (!TextUtils.isEmpty(filePath) && !BitmapSaver.hasFile(filePath)) {
                        AssetFileUtils.copyAssetToFile("prefabs_gift" + File.separator + prefab.animateUrl, filePath);
                      }
                    }
                  }
                  return true;
                });
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Object>() {
            @Override public void accept(Object o) throws Throwable {
              prefetching = false;
            }
          }, GiftResourceCache::onPrefetchError);
    }
  }

  /**
   * Errors only clear the flag, so the next missed lookup tries again.
   */
  private static void onPrefetchError(Throwable throwable) throws Throwable {
    prefetching = false;
  }

  /**
   * Repeats DownloadManager.getDownloadDir's choice of folder (the external "download" folder or
   * "<cacheDir>/download"), then appends the library's generated file name for the given name or
   * URL. A RuntimeException yields null.
   */
  private static String resolveCachePath(String url) {
    File externalFilesDir = AppState.getAppContext().getExternalFilesDir("download");
    String downloadDir = null;
    try {
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
          || !Environment.isExternalStorageRemovable()) {
        if (externalFilesDir != null) {
          downloadDir = externalFilesDir.getPath();
        }
      }
      if (TextUtils.isEmpty(downloadDir)) {
        downloadDir = String.format("%s/download", AppState.getAppContext().getCacheDir().getPath());
      }
      String path = FileDownloadUtils.generateFilePath(TextUtils.isEmpty(downloadDir) ? null : downloadDir, FileDownloadUtils.generateFileName(url));
      return path;
    }
    catch (RuntimeException e) {
      e.printStackTrace();
      return null;
    }
  }
}

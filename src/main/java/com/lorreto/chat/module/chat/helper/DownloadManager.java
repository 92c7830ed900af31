/*
 * Wraps the FileDownloader library as a lazily created singleton that saves downloads under one
 * app directory and sends task events on to registered listeners. The constructor sets the default
 * save root before it sets up the downloader, so every path from getDefaultSaveFilePath falls
 * under getDownloadDir. download() attaches the shared dispatch listener, which forwards each
 * event under the class lock to every adapter added through addListener. downloadAsync reports
 * only to its own callback, and downloadQuietly reports to nobody. The status checks rebuild the
 * task id from the URL and that same default path.
 */
package com.lorreto.chat.module.chat.helper;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.model.chat.PropCategory;
import com.lorreto.chat.data.model.chat.VPBProp;
import com.lorreto.chat.data.model.user.MainInfoResponse;
import com.lorreto.chat.module.callback.ResponseCallback;
import com.lorreto.chat.util.AppLog.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 下载管理器
 */

public class DownloadManager {
  /**
   * Registered adapters, iterated in insertion order because the instance is a LinkedHashSet;
   * adding an object already present keeps a single entry. Every read and write holds the
   * DownloadManager class lock.
   */
  private static HashSet<DownloadListenerAdapter> listeners = new LinkedHashSet<>();
  /**
   * Shared listener given to every task started by download(). Each callback takes the class lock
   * and relays the event to each registered adapter, so add and remove calls wait until a dispatch
   * finishes.
   */
  private static final FileDownloadListener dispatchListener = new FileDownloadListener() {

    @Override
    protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
      synchronized (DownloadManager.class) {
        if (isNotEmpty(listeners)) {
          for (DownloadListenerAdapter l : listeners) {
            l.pending(task, soFarBytes, totalBytes);
          }
        }
      }
    }

    @Override
    protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
      synchronized (DownloadManager.class) {
        if (isNotEmpty(listeners)) {
          for (DownloadListenerAdapter l : listeners) {
            // Logs once per adapter for each progress event, not once per event.
            Logger.d("TTTT", "onProgress");
            l.progress(task, soFarBytes, totalBytes);
          }
        }
      }
    }

    @Override
    protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
      synchronized (DownloadManager.class) {
        if (isNotEmpty(listeners)) {
          for (DownloadListenerAdapter l : listeners) {
            l.completed(task);
          }
        }
      }
    }

    @Override
    protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
      synchronized (DownloadManager.class) {
        if (isNotEmpty(listeners)) {
          for (DownloadListenerAdapter l : listeners) {
            l.paused(task, soFarBytes, totalBytes);
          }
        }
      }
    }

    @Override
    protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
      synchronized (DownloadManager.class) {
        if (isNotEmpty(listeners)) {
          for (DownloadListenerAdapter l : listeners) {
            l.error(task, e);
          }
        }
      }
    }

    @Override
    protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
      synchronized (DownloadManager.class) {
        if (isNotEmpty(listeners)) {
          for (DownloadListenerAdapter l : listeners) {
            l.warn(task);
          }
        }
      }
    }
  };
  private static DownloadManager instance;

  /**
   * Setting the root path first makes later default save paths resolve inside getDownloadDir; the
   * downloader is then set up with the application context.
   */
  private DownloadManager() {
    FileDownloadUtils.setDefaultSaveRootPath(getDownloadDir());
    FileDownloader.setup(AppState.getAppContext());
  }

  /**
   * Lazy singleton: the null check is repeated inside the class lock so that two threads that both
   * see null on the first call still build one instance.
   */
  public static DownloadManager getInstance() {
    if (instance == null) {
      synchronized (DownloadManager.class) {
        if (instance == null) {
          instance = new DownloadManager();
        }
      }
    }
    return instance;
  }

  /**
   * Configures the downloader with a URL-connection creator during application start, then calls
   * getInstance so the constructor's save root and setup run right away.
   */
  public static void init(Application application) {
    FileDownloader.setupOnApplicationOnCreate(application)
        .connectionCreator(new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator());
    getInstance();
  }

  /**
   * Pauses every running task, then stops the downloader's foreground service with true so its
   * notification is removed too.
   */
  public static void pauseAllDownloads() {
    FileDownloader.getImpl().pauseAll();
    FileDownloader.getImpl().stopForeground(true);
  }

  /**
   * Null is ignored; the lock is the same one held while events are dispatched.
   */
  public void addListener(DownloadListenerAdapter l) {
    if (l == null) return;
    synchronized (DownloadManager.class) {
      listeners.add(l);
    }
  }

  public void removeListener(DownloadListenerAdapter l) {
    if (l == null) return;
    synchronized (DownloadManager.class) {
      listeners.remove(l);
    }
  }


  /**
   * True only when the status is none of the four codes listed. An IllegalStateException from the
   * downloader counts as not downloading.
   */
  public boolean isDownloading(String url) {
    try {
      // The id is built from the URL and its default save path, the same pair download() uses, so
      // it matches tasks started here; no local path is passed to the lookup.
      byte status = FileDownloader.getImpl().getStatus(FileDownloadUtils.generateId(url, FileDownloadUtils.getDefaultSaveFilePath(url)), null);
      return status != -3
          && status != -1
          && status != -2
          && status != 0;
    }
    catch (IllegalStateException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Passes the existing local path, which may be null, to the status lookup. Only the code
   * here counts as complete.
   */
  public boolean isCompleted(String url) {
    byte status = FileDownloader.getImpl().getStatus(FileDownloadUtils.generateId(url, FileDownloadUtils.getDefaultSaveFilePath(url)), getExistingPath(url));
    return status == -3;
  }

  /**
   * Builds the path from the default save root and the library's file name for the URL, and
   * returns it only when a file already exists there. A missing file or a RuntimeException while
   * building the path yields null.
   */
  public String getExistingPath(String url) {
    try {
      String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), FileDownloadUtils.generateFileName(url));
      if (!TextUtils.isEmpty(path) && fileExists(path)) {
        return path;
      }
    }
    catch (RuntimeException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * A null or empty path gives false, as does any exception thrown during the check.
   */
  private boolean fileExists(String filePath) {
    try {
      if (!TextUtils.isEmpty(filePath)) {
        File file = new File(filePath);
        return file.exists();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  private static boolean isNotEmpty(Collection objects) {
    return objects != null && objects.size() > 0;
  }

  /**
   * Picks the app-specific external "download" folder when external storage is mounted or not
   * removable and that folder is available. Otherwise it falls back to a "download" subfolder of
   * the internal cache directory; for example, a null external folder gives "<cacheDir>/download".
   */
  public String getDownloadDir() {
    File externalFilesDir = AppState.getAppContext().getExternalFilesDir("download");
    String downloadDir = null;

    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
        || !Environment.isExternalStorageRemovable()) {
      if (externalFilesDir != null) {
        downloadDir = externalFilesDir.getPath();
      }
    }
    if (!TextUtils.isEmpty(downloadDir)) {
      return downloadDir;
    }
    else {
      return String.format("%s/download", AppState.getAppContext().getCacheDir().getPath());
    }
  }

  /**
   * A null or empty URL is ignored. Events go through dispatchListener to every registered
   * adapter. Progress is reported at most 300 times, speed is recomputed at least 400 ms apart,
   * and false marks the path as a file rather than a folder. Start failures are printed and
   * swallowed.
   */
  public void download(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    try {
      FileDownloader.getImpl()
          .create(url)
          .setListener(dispatchListener)
          .setCallbackProgressTimes(300)
          .setMinIntervalUpdateSpeed(400)
          .setPath(FileDownloadUtils.getDefaultSaveFilePath(url), false)
          .start();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reports only to its own callback: the saved file path on completion, null on error, and
   * nothing for other events; registered adapters see none of them. The callback may be null, and
   * the URL is not checked before create.
   */
  public void downloadAsync(String url, ResponseCallback<String> callback) {
    try {
      FileDownloader.getImpl()
          .create(url)
          .setListener(new FileDownloadListener() {

            @Override protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
              if (callback != null) {
                callback.onResponse(task.getTargetFilePath());
              }
            }

            @Override protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
              if (callback != null) {
                callback.onResponse(null);
              }
            }

            @Override
            protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

            }

            @Override
            protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }
          })
          .setCallbackProgressTimes(300)
          .setMinIntervalUpdateSpeed(400)
          .setPath(FileDownloadUtils.getDefaultSaveFilePath(url), false)
          .start();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same task setup as download() but with no listener, so neither adapters nor a callback hear
   * about the result.
   */
  public void downloadQuietly(String url) {
    try {
      FileDownloader.getImpl()
          .create(url)
          .setCallbackProgressTimes(300)
          .setMinIntervalUpdateSpeed(400)
          .setPath(FileDownloadUtils.getDefaultSaveFilePath(url), false)
          .start();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Flattens the current user's prop categories into one list, skipping categories without a prop
   * list and null props. It returns an empty list when there is no main info or no categories.
   */
  public List<VPBProp> getAllProps() {
    List<VPBProp> vpbProps = new ArrayList<>();
    MainInfoResponse mainInfo = UserCenter.obtain().getCurrentMainInfo();
    if (mainInfo != null
        && mainInfo.getPropCategories() != null) {
      for (PropCategory category : mainInfo.getPropCategories()) {
        if (category.getVpbProps() != null) {
          for (VPBProp prop : category.getVpbProps()) {
            if (prop != null) vpbProps.add(prop);
          }
        }
      }
    }
    return vpbProps;
  }
}

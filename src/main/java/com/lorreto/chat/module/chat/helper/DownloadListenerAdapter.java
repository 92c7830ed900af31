package com.lorreto.chat.module.chat.helper;

import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Every callback is an empty override. Listeners added through DownloadManager.addListener only
 * override the ones they need.
 */
public class DownloadListenerAdapter extends FileDownloadListener {
  @Override public void 〹(com.liulishuo.filedownloader.BaseDownloadTask task) {

  }

  @Override public void 〩(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

  }

  @Override public void 〹(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

  }

  @Override public void 〺(com.liulishuo.filedownloader.BaseDownloadTask task) {

  }

  @Override public void ぁ(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

  }

  @Override public void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {

  }
}

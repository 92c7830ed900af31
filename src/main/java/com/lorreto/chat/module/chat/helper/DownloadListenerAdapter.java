/*
 * Gives every FileDownloadListener callback an empty body, so subclasses override only the events
 * they need. DownloadManager keeps a set of these adapters and forwards each event from its shared
 * dispatch listener to them.
 */
package com.lorreto.chat.module.chat.helper;

import com.liulishuo.filedownloader.FileDownloadListener;

public class DownloadListenerAdapter extends FileDownloadListener {
  @Override public void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {

  }

  @Override public void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

  }

  @Override public void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

  }

  @Override public void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

  }

  @Override public void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

  }

  @Override public void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {

  }
}

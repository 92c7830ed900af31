/*
 * Pairs an asset file name with its android_asset URL for prefetch lookups.
 */
package com.lorreto.chat.module.chat.helper;

final class PrefabEntry {
  public String fileName;
  public String url;

  PrefabEntry(String fileName) {
    this.fileName = fileName;
  }
}

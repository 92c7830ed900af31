/*
 * A plain holder that pairs a name and a match anchor with its loaded avatar bitmap.
 */
package com.lorreto.chat.module.show.model;

import android.graphics.Bitmap;

import com.lorreto.chat.data.model.match.MatchAnchorItem;

public class SlotItem {
  public String name;
  public MatchAnchorItem anchor;
  public Bitmap avatar;

  public SlotItem() {
  }
}

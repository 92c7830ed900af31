/*
 * Crops a bitmap through the parent crop transformation, then rounds the corners of that cropped
 * result with the stored radius using Glide's utility. The radius is added to the disk cache key,
 * equality and hash, so two transforms that differ only by radius are cached and compared
 * separately.
 */
package com.lorreto.chat.module.show;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import jp.wasabeef.glide.transformations.CropTransformation;

/**
 * A {@link CropTransformation} that passes the cropped bitmap and the stored
 * radius on to Glide's transformation utilities.
 */
public class RoundedCropTransformation extends CropTransformation {

  private int radius;

  public RoundedCropTransformation(int radius, int targetWidth, int targetHeight) {
    super(targetWidth, targetHeight);
    this.radius = radius;
  }

  @Override
  protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    // Cropping comes first, so the corners are rounded on the final target-sized bitmap rather
    // than on the source.
    Bitmap bitmap = super.transform(context, pool, toTransform, outWidth, outHeight);
    return TransformationUtils.roundedCorners(pool, bitmap, radius);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    super.updateDiskCacheKey(messageDigest);
    // This is appended after the parent's key, so the same crop with radius 8 and with radius 12
    // produces different cache entries.
    messageDigest.update(("RoundedCropTransformation" + radius).getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RoundedCropTransformation && super.equals(o)
        && ((RoundedCropTransformation) o).radius == radius;
  }

  @Override
  public int hashCode() {
    // For example, a parent hash of 100 and a radius of 8 give 31 * 100 + 8 = 3108.
    return 31 * super.hashCode() + radius;
  }
}

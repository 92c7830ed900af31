/*
 * A plain mutable holder of five drawing values for one point. It starts fully opaque at alpha 255
 * with zero size, and toString prints every value.
 */
package com.lorreto.chat.module.show.model;

public class ShowPoint {
  public float dx = 0.8F;
  public int alpha = 255;
  public float size = 0.0F;
  public int angle;
  public int radius;

  public ShowPoint() {
  }

  @Override
  public String toString() {
    return "Point{" +
        "dx=" + dx +
        ", alpha=" + alpha +
        ", size=" + size +
        ", angle=" + angle +
        ", radius=" + radius +
        '}';
  }
}

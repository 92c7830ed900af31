/*
 * Kinds of animation file a resolved gift source can be.
 */
package com.lorreto.chat.module.chat.helper;

public enum SourceType {
  WEBP, SVGA
}

/*
 * Holds the extra keys that DeepLinkRouter reads from a deep link Intent; each action reads only
 * the keys it needs, and every value is read as a string.
 */
package com.lorreto.chat.module.deeplink

/** deep link Intent 中 extra 参数的键。 */
object DeepLinkExtras {
    const val KEY_TARGET_ID = "targetId"
    const val KEY_URI = "uri"
    const val KEY_URL = "url"
    const val KEY_KEY = "key"
    const val KEY_CALLER_ID = "callerId"
    const val KEY_TITLE = "title"
    const val KEY_PAGE = "page"
    const val KEY_ID = "id"
    const val KEY_CONTENT = "content"
    const val KEY_COUNT = "count"
    const val KEY_PRODUCT_ID = "productId"
    const val KEY_MUTE = "mute"
    const val KEY_GREET = "greet"
}

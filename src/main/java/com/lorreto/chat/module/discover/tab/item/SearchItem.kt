/*
 * Carries no data; SearchViewBinder binds it and passes it back in click callbacks.
 */
package com.lorreto.chat.module.discover.tab.item

class SearchItem {
    constructor()
}

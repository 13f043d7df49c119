/*
 * Callbacks that receive a search key, or a prefix, content and result count.
 */
package com.umeng.socialize.view.wigets;

interface SearchCallback {
    void onQuery(String key);

    void onResult(String prefix, String allContent, int resultCount);
}

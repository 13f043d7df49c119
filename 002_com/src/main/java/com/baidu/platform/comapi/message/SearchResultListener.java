/*
 * Callbacks used by ResultDispatcher. Each text method receives the text for one or more result
 * types, usually null when that text was missing or empty. onCode receives a nonzero status code
 * in place of any text.
 */
package com.baidu.platform.comapi.message;

public interface SearchResultListener {
    void onBreakText(String str);

    void onByteText(String str);

    void onCaseText(String str);

    void onCharText(String str);

    void onCode(int i);

    void onDoText(String str);

    void onElseText(String str);

    void onForText(String str);

    void onGotoText(String str);

    void onIfText(String str);

    void onIntText(String str);

    void onLongText(String str);

    void onNewText(String str);

    void onThisText(String str);

    void onTryText(String str);

    void onVoidText(String str);
}

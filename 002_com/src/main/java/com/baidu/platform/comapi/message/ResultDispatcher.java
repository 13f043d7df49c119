/*
 * Turns result messages into callbacks. handleMessage accepts only messages whose what is 2000,
 * and treats arg1 as a result type and arg2 as a status code. On a zero status it pulls that
 * type's text from the data source given to setDataSource and hands it to one SearchResultListener
 * method, or to ResultCallback for type 4. A nonzero status skips the data source and goes
 * straight to onCode, or to onResult with null text. After reset, a data source must be set again
 * before the next successful message.
 */
package com.baidu.platform.comapi.message;

import android.os.Message;

class ResultDispatcher {
    /**
     * Receives every result type except 4; while it is null, those messages are dropped.
     */
    private SearchResultListener listener = null;
    /**
     * Receives only type 4 results; while it is null, type 4 messages are dropped.
     */
    private ResultCallback resultCallback = null;
    /**
     * Supplies the text for a type whenever the status is zero, so it must be non-null when such a
     * message arrives.
     */
    private SearchDataSource dataSource = null;

    /**
     * Clears only the data source; the listener and callback stay registered, and setDataSource
     * must run again before the next zero-status message of a handled type.
     */
    public void reset() {
        this.dataSource = null;
    }

    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored entirely.
        if (msg.what == 2000) {
            // Type 4 is routed to resultCallback and every other type to listener. Each branch
            // returns early when its receiver is missing, so the switch below only runs with the
            // needed receiver present.
            if (msg.arg1 == 4) {
                if (this.resultCallback == null) {
                    return;
                }
                // A nonzero arg2 is delivered as onResult(null, code) without touching the data
                // source; for example, arg2 5 gives onResult(null, 5).
                if (msg.arg2 != 0) {
                    this.resultCallback.onResult(null, msg.arg2);
                    return;
                }
            } else if (this.listener == null) {
                return;
            } else {
                // For the listener, a nonzero code goes to onCode alone, so every case below runs
                // with arg2 equal to 0.
                if (msg.arg2 != 0) {
                    this.listener.onCode(msg.arg2);
                    return;
                }
            }
            // Each case reads the text stored under a slot number, usually the type itself, and
            // passes it on, with null or empty text reported as null. Types without a case do
            // nothing.
            switch (msg.arg1) {
                case 2:
                    if (msg.arg2 == 0) {
                        String str = this.dataSource.getString(2);
                        if (str != null && !str.equals("")) {
                            this.listener.onNewText(str);
                            return;
                        } else {
                            this.listener.onNewText(null);
                            return;
                        }
                    }
                    return;
                default:
                    return;
                case 4:
                    if (msg.arg2 == 0) {
                        // The status passed to onResult is 0 here, because nonzero codes returned
                        // earlier.
                        String str2 = this.dataSource.getString(msg.arg1);
                        if (str2 != null && !str2.equals("")) {
                            this.resultCallback.onResult(str2, msg.arg2);
                            return;
                        } else {
                            this.resultCallback.onResult(null, msg.arg2);
                            return;
                        }
                    }
                    return;
                case 6:
                    if (msg.arg2 == 0) {
                        String str3 = this.dataSource.getString(6);
                        if (str3 != null && !str3.equals("")) {
                            this.listener.onTryText(str3);
                            return;
                        } else {
                            this.listener.onTryText(null);
                            return;
                        }
                    }
                    return;
                case 7:
                    if (msg.arg2 == 0) {
                        String str4 = this.dataSource.getString(7);
                        if (str4 != null && !str4.equals("")) {
                            this.listener.onIfText(str4);
                            return;
                        } else {
                            this.listener.onIfText(null);
                            return;
                        }
                    }
                    return;
                case 11:
                    if (msg.arg2 == 0) {
                        String str5 = this.dataSource.getString(11);
                        if (str5 != null && !str5.equals("")) {
                            this.listener.onDoText(str5);
                            return;
                        } else {
                            this.listener.onDoText(null);
                            return;
                        }
                    }
                    return;
                case 14:
                    if (msg.arg2 == 0) {
                        String str6 = this.dataSource.getString(msg.arg1);
                        // Here whitespace-only text also counts as empty: a slot holding "  "
                        // yields onElseText(null), while case 2 would pass "  " on unchanged.
                        if (str6 != null && str6.trim().length() > 0) {
                            this.listener.onElseText(str6);
                            return;
                        } else {
                            this.listener.onElseText(null);
                            return;
                        }
                    }
                    return;
                case 18:
                    if (msg.arg2 == 0) {
                        String str7 = this.dataSource.getString(18);
                        if (str7 != null && !str7.equals("")) {
                            this.listener.onLongText(str7);
                            return;
                        } else {
                            this.listener.onLongText(null);
                            return;
                        }
                    }
                    return;
                case 20:
                    if (msg.arg2 == 0) {
                        String str8 = this.dataSource.getString(msg.arg1);
                        if (str8 != null && !str8.equals("")) {
                            this.listener.onCaseText(str8);
                            return;
                        } else {
                            this.listener.onCaseText(null);
                            return;
                        }
                    }
                    return;
                case 21:
                    if (msg.arg2 == 0) {
                        // Type 21 reads slot 11, not slot 21, and reports through onDoText exactly
                        // as type 11 does.
                        String str9 = this.dataSource.getString(11);
                        if (str9 != null && !str9.equals("")) {
                            this.listener.onDoText(str9);
                            return;
                        } else {
                            this.listener.onDoText(null);
                            return;
                        }
                    }
                    return;
                case 23:
                    if (msg.arg2 == 0) {
                        String str10 = this.dataSource.getString(23);
                        if (str10 != null && !str10.equals("")) {
                            this.listener.onForText(str10);
                            return;
                        } else {
                            this.listener.onForText(null);
                            return;
                        }
                    }
                    return;
                // Types 26 and 28 share one path; each reads its own slot and reports through
                // onIntText.
                case 26:
                case 28:
                    if (msg.arg2 == 0) {
                        String str11 = this.dataSource.getString(msg.arg1);
                        if (str11 != null && !str11.equals("")) {
                            this.listener.onIntText(str11);
                            return;
                        } else {
                            this.listener.onIntText(null);
                            return;
                        }
                    }
                    return;
                case 31:
                    if (msg.arg2 == 0) {
                        String str12 = this.dataSource.getString(msg.arg1);
                        if (str12 != null && !str12.equals("")) {
                            this.listener.onCharText(str12);
                            return;
                        } else {
                            this.listener.onCharText(null);
                            return;
                        }
                    }
                    return;
                case 33:
                    if (msg.arg2 == 0) {
                        String str13 = this.dataSource.getString(msg.arg1);
                        // Blank text is treated as empty here, as in case 14.
                        if (str13 != null && str13.trim().length() > 0) {
                            this.listener.onVoidText(str13);
                            return;
                        } else {
                            this.listener.onVoidText(null);
                            return;
                        }
                    }
                    return;
                case 35:
                    if (msg.arg2 == 0) {
                        String str14 = this.dataSource.getString(35);
                        // Slot 35 text goes to onGotoText, the same method that types 44 and 51
                        // report through.
                        if (str14 == null || str14.equals("")) {
                            this.listener.onGotoText(null);
                            return;
                        } else {
                            this.listener.onGotoText(str14);
                            return;
                        }
                    }
                    return;
                case 51:
                    if (msg.arg2 == 0) {
                        // The slot 35 value is not kept; the report comes from slot 44 below.
                        this.dataSource.getString(35);
                    }
                    // falls through to the handling of 44
                case 44:
                    if (msg.arg2 == 0) {
                        // Reached by type 44 and, through the fall-through, by type 51; both
                        // report slot 44 text.
                        String str15 = this.dataSource.getString(44);
                        if (str15 != null && !str15.equals("")) {
                            this.listener.onGotoText(str15);
                            return;
                        } else {
                            this.listener.onGotoText(null);
                            return;
                        }
                    }
                    return;
                case 45:
                    if (msg.arg2 == 0) {
                        // There is no empty check here: whatever the slot holds, including null or
                        // empty text, reaches onDoText unchanged.
                        String str16 = this.dataSource.getString(45);
                        this.listener.onDoText(str16);
                        return;
                    }
                    return;
                case 46:
                    if (msg.arg2 == 0) {
                        // As in case 45, the text reaches onTryText without any null or empty
                        // check.
                        String str17 = this.dataSource.getString(msg.arg1);
                        this.listener.onTryText(str17);
                        return;
                    }
                    return;
                // Types 500 and 508 each read their own slot and share onByteText; blank text
                // becomes null.
                case 500:
                case 508:
                    if (msg.arg2 == 0) {
                        String str18 = this.dataSource.getString(msg.arg1);
                        if (str18 != null && str18.trim().length() > 0) {
                            this.listener.onByteText(str18);
                            return;
                        } else {
                            this.listener.onByteText(null);
                            return;
                        }
                    }
                    return;
                case 506:
                    if (msg.arg2 == 0) {
                        // Slot 506 text goes to onThisText; only null or exactly empty text is
                        // turned into null.
                        String str19 = this.dataSource.getString(506);
                        if (str19 != null && !str19.equals("")) {
                            this.listener.onThisText(str19);
                            return;
                        } else {
                            this.listener.onThisText(null);
                            return;
                        }
                    }
                    return;
                case 510:
                    if (msg.arg2 == 0) {
                        String str20 = this.dataSource.getString(msg.arg1);
                        // Blank text becomes null before it reaches onBreakText.
                        if (str20 != null && str20.trim().length() > 0) {
                            this.listener.onBreakText(str20);
                            return;
                        } else {
                            this.listener.onBreakText(null);
                            return;
                        }
                    }
                    return;
            }
        }
    }

    /**
     * Replaces the receiver for all types other than 4; passing null makes those messages be
     * dropped.
     */
    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before a zero-status message of a handled type arrives, since each case reads
     * from it without a null check.
     */
    public void setDataSource(SearchDataSource dataSource) {
        this.dataSource = dataSource;
    }
}

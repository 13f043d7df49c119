/*
 * Unchecked exception that carries a numeric error code along with its message. The code stays
 * 5000 unless the constructor that takes an error code sets it.
 */
package com.umeng.socialize.do_;

public class ShareException extends RuntimeException {


    private static final long serialVersionUID = -4656673116019167471L;
    protected int errorCode = 5000;
    /**
     * Kept separately so getMessage returns exactly the text given to whichever constructor ran.
     */
    private String message = "";

    public ShareException(int errorcode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorcode;
        this.message = detailMessage;
    }

    public ShareException(String _Message) {
        super(_Message);
        this.message = _Message;
    }

    public ShareException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}

/*
 * Unchecked exception that carries a numeric error code with its message. The code is 5000 unless
 * the two-argument constructor sets it. getMessage returns the stored message field rather than
 * the superclass one.
 */
package com.umeng.socialize.error;

public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = -4656673116019167471L;
	protected int errorCode = 5000;
	private String message = "";

	public SocializeException(int code, String message) {
		super(message);
		this.errorCode = code;
		this.message = message;
	}

	public SocializeException(String message) {
		super(message);
		this.message = message;
	}

	public SocializeException(String message, Throwable cause) {
		super(message, cause);
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}

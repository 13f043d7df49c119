/*
 * Generic reply holder with a success flag, a numeric code, an error message and a typed payload.
 * A fresh instance reports failure, with code 0, an empty message and null data, until a caller
 * sets each field.
 */
package cn.raltenex.anchovy.session.interface_.model;

public class CommonResponse<T> {

	private boolean success = false;
	private int responseCode = 0;
	private String errorMessage = "";
	private T data;

	@Override
	public String toString() {
		return "CommonResponse [isSuccess=" + success
				+ ", responseCode=" + responseCode + ", errorMessage=" + errorMessage
				+ ", responseData=" + data + "]";
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getResponseCode() {
		 return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}

/*
 * No-op call state base: onEvent and getStateType return null and isIdleState returns false, so
 * subclasses override what they need.
 */
package cn.raltenex.anchovy.call;

public class BaseCallState implements CallStateHandler {
	@Override
	public BaseCallState onEvent(CallEvent event) {
		return null;
	}
	@Override
	public CallState getStateType() { return null; }
	@Override
	public boolean isIdleState(int callState) { return false; };
}

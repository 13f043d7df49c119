package cn.raltenex.anchovy.call;

/**
 * onEvent returns the next state, which may be the same instance.
 */
public interface CallStateHandler {
	public BaseCallState onEvent(CallEvent event);
	public CallState getStateType();
	public boolean isIdleState(int callState);
}

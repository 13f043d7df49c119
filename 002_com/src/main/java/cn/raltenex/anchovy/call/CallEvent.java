/*
 * Events fed to the call states, derived from radio log lines or from the telephony idle state.
 */
package cn.raltenex.anchovy.call;

public enum CallEvent {
	EV_CALL_DIALING,
	EV_CALL_ALERTING,
	EV_CALL_ACTIVE,
	EV_CALL_IDLE,
}

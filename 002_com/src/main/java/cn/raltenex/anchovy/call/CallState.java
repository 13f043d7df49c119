package cn.raltenex.anchovy.call;

/**
 * CallEventMonitor's states return only the Nomal* values.
 */
public enum CallState { 

	ServiceCallIdle,
	ServiceCallDialing,
	ServiceCallActive,
	
	NomalCallIdle,
	NomalCallDialing,
	NomalCallAlerting,
	NomalCallActive,
}

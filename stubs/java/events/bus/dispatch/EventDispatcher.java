// Stands in for the event bus that ApricotImpl.post hands the host's events to. Nothing in the app
// subscribes to it, so an event is handed to no one.
package events.bus.dispatch;

public class EventDispatcher {

	private static final EventDispatcher INSTANCE = new EventDispatcher();

	public static EventDispatcher getInstance() {
		return INSTANCE;
	}

	public void dispatchEvent(Object event) {
	}
}

/*
 * Implements Apricot through a dynamic proxy, so every call lands in invoke. invoke logs the
 * method name and arguments, then returns a preset answer or a default for the return type.
 * install puts the proxy into TheApp1, and runAppInit also advances the main looper so the
 * deferred init can run. callsOf filters the log by method name for assertions.
 */
package cn.raltenex.anchovy.apricot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An Apricot for tests while bean.ApricotImpl is not in the build: records each call (method name and
 * arguments) and answers from answers by method name, else with the return type's zero.
 */
public final class RecordingEngine implements InvocationHandler {
	public final List<Object[]> calls = new ArrayList<Object[]>();
	/**
	 * Keyed by method name only, so an answer applies to every overload of that name, and a stored
	 * null is returned as null.
	 */
	public final Map<String, Object> answers = new HashMap<String, Object>();
	public final Apricot apricot = (Apricot) Proxy.newProxyInstance(Apricot.class.getClassLoader(),
			new Class<?>[] { Apricot.class }, this);

	/** A new engine, set as TheApp1's. */
	public static RecordingEngine install() {
		RecordingEngine engine = new RecordingEngine();
		TheApp1.setApricot(engine.apricot);
		return engine;
	}

	/**
	 * Lets TheApp1's deferred init run (500 ms on the main looper) with a recording engine set, which
	 * TheApp1 keeps while bean.ApricotImpl is not in the build; the engine the app then holds. Tests
	 * pause it when they end (Apricot.pauseTheApp), as ApricotImpl's services outlive a test.
	 */
	public static Apricot runAppInit() {
		install();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return TheApp1.getApricot();
	}

	public List<Object[]> callsOf(String name) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (Object[] call : calls) {
			if (call[0].equals(name)) {
				found.add(call);
			}
		}
		return found;
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		// Slot 0 holds the method name and the arguments follow, so a call foo(a, b) becomes
		// {"foo", a, b}; a call with no arguments passes null args and gives a one-element array.
		Object[] call = new Object[1 + (args == null ? 0 : args.length)];
		call[0] = method.getName();
		if (args != null) {
			System.arraycopy(args, 0, call, 1, args.length);
		}
		calls.add(call);
		if (answers.containsKey(method.getName())) {
			return answers.get(method.getName());
		}
		Class<?> type = method.getReturnType();
		// Primitive return types get a boxed zero, because a null returned through the proxy for a
		// primitive would throw when unboxed; String gets an empty string and every other type
		// gets null.
		if (type == boolean.class) {
			return false;
		} else if (type == int.class || type == short.class || type == byte.class) {
			return 0;
		} else if (type == long.class) {
			return 0L;
		} else if (type == float.class) {
			return 0f;
		} else if (type == double.class) {
			return 0d;
		} else if (type == char.class) {
			return (char) 0;
		} else if (type == String.class) {
			return "";
		}
		return null;
	}
}

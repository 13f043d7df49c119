// Stand-in for the Baidu map SDK's EngineController: there is no native engine, so it is never initialised.
package com.baidu.platform.comapi;

public class EngineController {
	public static boolean initialized = false;
}

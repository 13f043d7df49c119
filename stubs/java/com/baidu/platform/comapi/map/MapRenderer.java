// Stand-in for the Baidu map SDK's MapRenderer, the GL renderer of a MapView2: there are no tiles to
// draw, so each frame is cleared to a plain background; it counts the frames since the last
// surface change.
package com.baidu.platform.comapi.map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;

public class MapRenderer implements GLSurfaceView.Renderer {
	public static int surfaceWidth;
	public static int surfaceHeight;
	public static int frameCount;

	public MapRenderer(MapEngine engine) {
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.93f, 0.92f, 0.89f, 1f);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		frameCount++;
	}
}

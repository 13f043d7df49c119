/*
 * Holds a polyline drawing style made of an ARGB color split into channels, an index, a weight and
 * an optional color stop. setColor also resets the weight to 1. update replaces color, weight and
 * index and clears the stop, so setup calls it first and then attaches the stop.
 */
package com.baidu.mapapi.map;

/**
 * <p>
 * 折线绘制样式
 * </p>
 **/
public class LineStyle {

	@SuppressWarnings("unused")
	private static String TAG = LineStyle.class.getSimpleName();

	public static class ColorStop {
		public int position;
		public ArgbColor color;

		public ColorStop(int p, ArgbColor c) {
			position = p;
			color = c;
		}
	}

	public class ArgbColor {
		public int alpha;
		public int red;
		public int green;
		public int blue;

		public ArgbColor() {
		}

		/**
		 * The unsigned shift keeps alpha in 0 to 255: for example 0x80FF0000 gives alpha 128, red
		 * 255, green 0 and blue 0.
		 */
		public ArgbColor(int color) {
			alpha = color >>> 24;
			red = (color >> 16) & 0xff;
			green = (color >> 8) & 0xff;
			blue = color & 0xff;
		}

		public ArgbColor(int a, int r, int g, int b) {
			alpha = a;
			red = r;
			green = g;
			blue = b;
		}
	}

	public void setColor(ArgbColor c) {
		color = c;
		weight = 1;
	}

	public void setColorAndIndex(ArgbColor c, int p) {
		color = c;
		index = p;
	}

	public void update(ArgbColor c, int w, int p) {
		color = c;
		index = p;
		weight = w;
		stop = null;
	}

	public void setup(ArgbColor c, int w, int p, ColorStop s) {
		update(c, w, p);
		stop = s;
	}

	ArgbColor color;
	int index;
	int weight;
	ColorStop stop;
}

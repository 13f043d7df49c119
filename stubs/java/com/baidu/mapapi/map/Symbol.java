// Stand-in for the Baidu map SDK's Symbol: the colour and width a Graphic is drawn with.
package com.baidu.mapapi.map;

public class Symbol {
	public void setLineSymbol(Color color, int width) {
	}

	public void setPointSymbol(Color color) {
	}

	public class Color {
		public int red;
		public int green;
		public int blue;
		public int alpha;
	}
}

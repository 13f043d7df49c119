// Stand-in for the Baidu map SDK's Symbol: the colour and width a Graphic is drawn with.
package com.baidu.mapapi.map;

public class Symbol {
	Color color;
	int lineWidth;

	public void setLineSymbol(Color color, int width) {
		this.color = color;
		this.lineWidth = width;
	}

	public void setPointSymbol(Color color) {
		this.color = color;
	}

	public class Color {
		public int red;
		public int green;
		public int blue;
		public int alpha;
	}
}

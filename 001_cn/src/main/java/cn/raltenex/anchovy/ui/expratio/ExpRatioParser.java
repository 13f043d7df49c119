/*
 * Turns an XML reply into a SparseArray that maps each Item's integer opercode attribute to its
 * expratio attribute text. parse walks the pull-parser events, creates the map at the document
 * start and hands every start tag to parseItem, which fills that map in place; instances come only
 * from create().
 */
package cn.raltenex.anchovy.ui.expratio;

import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExpRatioParser {
	private final static String TAG = "PersonalCenterParser";

	private ExpRatioParser() {
		
	}

	public static ExpRatioParser create() {
		
		ExpRatioParser parser = new ExpRatioParser();
		return parser;
	}

	public SparseArray<String> parse(String xmlStr) throws XmlPullParserException, IOException {
		Log.i(TAG, "--- ExpRatio xmlStr = " + xmlStr);
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		parser.setInput(new StringReader(xmlStr)); // 设置输入流

		SparseArray<String> scenic = null;
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					scenic = new SparseArray<String>();
					break;

				case XmlPullParser.START_TAG:
					// scenic is already set here, because a pull parser given new input reports
					// START_DOCUMENT as its first event.
					parseItem(parser, scenic);
					break;

				case XmlPullParser.END_TAG:
					break;
				default:
					break;
			}
			eventType = parser.next();
		}

		return scenic;
	}

	private void parseItem(XmlPullParser parser, SparseArray<String> scenic) {
		String nodeName = parser.getName();
		try {
			String data;
			if (nodeName.equals("StatusCode")) {
				data = parser.nextText();
				// A status other than 200 only ends this call; parse keeps reading later tags, so
				// Item elements after it are still collected.
				if (!data.trim().equals("200")) {
					return;
				}
			}
			if (nodeName.equals("Item")) {
				String segment = parser.getAttributeValue(null, "opercode");
				String experienceRatio = parser.getAttributeValue(null, "expratio");
				if (segment != null && !segment.trim().equals("")) {
					// For example opercode "12" with expratio "0.8" stores key 12 with value
					// "0.8"; a repeated opercode overwrites the earlier entry, and a non-numeric
					// one throws NumberFormatException, which neither catch below handles.
					scenic.put(Integer.parseInt(segment), experienceRatio);
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

/*
 * Turns XML leaderboard responses into lists of RankItem, one per Item element, using Android's
 * pull parser. parseRateList and parseScoreList walk the events the same way: the list is made at
 * the start of the document, and each start tag goes to readRateEntry or readScoreEntry, which
 * fill an item from its attributes. The registeredcount attribute on TopList is kept in a field,
 * so getRateCount or getScoreCount reports it only after the matching parse has run on this
 * instance.
 */
package cn.raltenex.anchovy.ui.ranking;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RankParser {

	private final static String TAG = "PersonalCenterParser";
	
	/**
	 * Stays 0 until a rate parse reads a TopList tag, and each later rate parse overwrites it.
	 */
	private int rateCount;
	private int scoreCount;
	
	private RankParser(){}
	
	public static RankParser create() {
		return new RankParser();
	}
	
	/**
	 * Items come back in document order; a document with no Item elements gives an empty list.
	 */
	public List<RankItem> parseRateList(String xmlStr) throws XmlPullParserException, IOException {
		Log.i(TAG, "--- Top Rate xmlStr = " + xmlStr);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xmlStr));
		List<RankItem> list = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList<RankItem>();
				break;
			case XmlPullParser.START_TAG:
				readRateEntry(parser, list);
				break;
			}
			eventType = parser.next();
		} 
		return list;
	}

	private void readRateEntry(XmlPullParser parser, List<RankItem> list) {
		String name = parser.getName();
		try {
			if (name.equals("StatusCode")) {
				String statusCode = parser.nextText();
				// A non-200 status only ends this call; the loop in parseRateList goes on and
				// still reads any TopList and Item tags that follow.
				if (!statusCode.trim().equals("200")) {
					return;
				}
			} else if (name.equals("TopList")) {
				String total = parser.getAttributeValue(null, "registeredcount");
				// Integer.parseInt throws NumberFormatException on a missing or non-numeric count;
				// the catches below do not take it, so it leaves parseRateList.
				rateCount = Integer.parseInt(total);
			} else if (name.equals("Item")) {
				RankItem rankItem = new RankItem();
				list.add(rankItem);
				
				String no = parser.getAttributeValue(null, "no");
				no = (no != null) ? (no.trim().equals("") ? "0" : no.trim()) : "0";
				rankItem.setNumber(no);
				rankItem.setImei(parser.getAttributeValue(null, "imei"));
				rankItem.setNickname(parser.getAttributeValue(null, "nickname"));
				String opercode = parser.getAttributeValue(null, "opercode");	// 运营商代码
				String ncode = parser.getAttributeValue(null, "ncode");	// 网络类型代码
				// The two labels are joined with no separator: opercode 1 and ncode 7 give 移动4G,
				// and an unknown code adds an empty string.
				rankItem.setNetwork(toOperatorName(opercode) + toNetworkType(ncode));
				rankItem.setRate(formatRate(parser.getAttributeValue(null, "rate")));
				String imgid = parser.getAttributeValue(null, "imgid");
				if (imgid != null && !imgid.equals("")) {
					// Only items with a non-empty imgid get a path, made of the icon directory
					// plus the id; other items keep a null icon.
					rankItem.setIconUrl(MultipartResponse.PEOPLE_ICON_DIR + "/" + imgid);
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 转换网络类型代码
	 * 网络类型（0未知,1蜂窝网(2G),2Wcdma(3G),3Cdma(3G),4Gprs(G),5Evdo(3G),6Wlan,7Lte(4G),8WiMax(4G)），默认0
	 */
	private String toNetworkType(String ncode) {
		String network = "";
		if (ncode != null && !ncode.trim().equals("")) {
			// A code outside 1 to 8 leaves the empty label; a non-numeric code throws
			// NumberFormatException up to the parse method.
			int n = Integer.parseInt(ncode.trim());
			switch (n) {
			case 1:
				network = "2G";
				break;
			case 2:
				network = "3G";
				break;
			case 3:
				network = "3G";
				break;
			case 4:
				network = "2G";
				break;
			case 5:
				network = "3G";
				break;
			case 6:
				network = "WIFI";
				break;
			case 7:
				network = "4G";
				break;
			case 8:
				network = "4G";
				break;
			}
		}
		return network;
	}

	/**
	 * 转换运营商代码
	 * 运营商代码(1 中国移动, 2 中国联通, 3 中国电信)
	 */
	private String toOperatorName(String opercode) {
		String operatorName = "";
		if (opercode != null && !opercode.trim().equals("")) {
			// Only 1, 2 and 3 give a name; any other number gives an empty string.
			int n = Integer.parseInt(opercode.trim());
			switch (n) {
			case 1:
				operatorName = "移动";
				break;
			case 2:
				operatorName = "联通";
				break;
			case 3:
				operatorName = "电信";
				break;
			}
		}
		return operatorName;
	}

	private String formatRate(String rate) {
		String result = "";
		// The 0.# pattern keeps at most one decimal and drops a trailing .0, so 2.0 prints as 2.
		DecimalFormat df = new DecimalFormat("0.#");
		int iRate = 0;
		if (rate != null && !rate.trim().equals("")) {
			iRate = Integer.parseInt(rate.trim());
		}
		// The value is multiplied by 8, then divided by 1024 once or twice: rate 200 gives 1600,
		// which is at least 1024, so 1600/1024 = 1.5625 prints as 1.6Kbps; rate 100 gives 800bps;
		// null or blank gives 0bps.
		iRate = iRate * 8;
		if (iRate >= 1024) {
			double drate = (double)iRate;
			drate = drate * 1.0D/1024.0D;
			if (drate >= 1024.00D) {
				drate = drate/1024.0D;
				result = df.format(drate) + "Mbps";
			} else {
				result = df.format(drate) + "Kbps";
			}
		}  else {
			result = iRate + "bps";
		}
		return result;
	}

	/**
	 * Same walk as parseRateList, but each tag goes to readScoreEntry, which sets scoreCount.
	 */
	public List<RankItem> parseScoreList(String xmlStr) throws XmlPullParserException, IOException {
		Log.i(TAG, "--- Top Score xmlStr = " + xmlStr);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xmlStr));
		List<RankItem> list = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList<RankItem>();
				break;
			case XmlPullParser.START_TAG:
				readScoreEntry(parser, list);
				break;
			}
			eventType = parser.next();
		} 
		return list;
	}
	
	private void readScoreEntry(XmlPullParser parser, List<RankItem> list) {
		String name = parser.getName();
		try {
			if (name.equals("StatusCode")) {
				String statusCode = parser.nextText();
				if (!statusCode.trim().equals("200")) {
					return;
				}
			} else if (name.equals("TopList")) {
				String total = parser.getAttributeValue(null, "registeredcount");
				scoreCount = Integer.parseInt(total);
			} else if (name.equals("Item")) {
				RankItem rankItem = new RankItem();
				list.add(rankItem);
				
				String no = parser.getAttributeValue(null, "no");
				no = (no != null) ? (no.trim().equals("") ? "0" : no.trim()) : "0";
				rankItem.setNumber(no);
				rankItem.setImei(parser.getAttributeValue(null, "imei"));
				rankItem.setNickname(parser.getAttributeValue(null, "nickname"));
				String score = parser.getAttributeValue(null, "score");
				// The score goes into the rate field trimmed and unformatted, with a missing or
				// blank value stored as 0.
				score = (score != null) ? (score.trim().equals("") ? "0" : score.trim()) : "0";
				rankItem.setRate(score);
				String imgid = parser.getAttributeValue(null, "imgid");
				if (imgid != null && !imgid.equals("")) {
					rankItem.setIconUrl(MultipartResponse.PEOPLE_ICON_DIR + "/" + imgid);
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getScoreCount() {
		return scoreCount;
	}

	public int getRateCount() {
		return rateCount;
	}

}

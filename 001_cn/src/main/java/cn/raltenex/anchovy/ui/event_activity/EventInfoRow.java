/*
 * Holds one label/value row, two numeric fields and a network mode, and builds display text for
 * recorded events. fillSpeeds runs a latitude/longitude pair through CoordinateTransform and
 * stores the result in uploadSpeed and downloadSpeed, which hasSpeed then tests. matchesNetMode
 * checks the row's netMode against a bit mask. The static describeRecord reads one record from an
 * Apricot by index and formats a multi-line description whose fields depend on the record's net
 * mode.
 */
package cn.raltenex.anchovy.ui.event_activity;

import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.ui.BsMap.CoordinateTransform;

public class EventInfoRow {
	public String title;
	public String value;
	public int sortOrder;
	public double uploadSpeed = 0;
	public double downloadSpeed = 0;
	public int netMode;
	/**
	 * True only when both fields exceed 0.1. Both start at 0, so this stays false until fillSpeeds
	 * has run with a mode from 1 to 4 and produced values above 0.1; e.g. 0.05 and 30.0 gives
	 * false.
	 */
	public boolean hasSpeed(){
		if(uploadSpeed > 0.1 && downloadSpeed > 0.1) return true;
		return false;
	}
	/**
	 * Builds a fresh CoordinateTransform from lat and lon and converts it according to
	 * networkNodeMode. It then copies the converted latitude into uploadSpeed and the converted
	 * longitude into downloadSpeed; any other mode leaves both fields as they were.
	 */
	public void fillSpeeds(double lat, double lon, int networkNodeMode) {
		CoordinateTransform gpsTrans = new CoordinateTransform();
		gpsTrans.setLatitude(lat);
		gpsTrans.setLongitude(lon);
		switch (networkNodeMode) {
		case 1:
		case 2:
		case 3:
			// Modes 1 to 3 set transform mode 1 and chain wgs84ToGcj02 then gcj02ToBd09 in that
			// order, so the second step works on the output of the first.
			gpsTrans.setMode(1);
			gpsTrans.wgs84ToGcj02();
			gpsTrans.gcj02ToBd09();
			uploadSpeed = gpsTrans.getLatitude();
			downloadSpeed = gpsTrans.getLongitude();
			break;
		case 4:
			// Mode 4 sets transform mode 2 and runs only gcj02ToBd09 on the input as given.
			gpsTrans.setMode(2);
			gpsTrans.gcj02ToBd09();
			uploadSpeed = gpsTrans.getLatitude();
			downloadSpeed = gpsTrans.getLongitude();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Tests netMode against one bit of netTypeFlags: modes 1 and 3 need bit 1, modes 2 and 4 need
	 * bit 2, mode 6 needs bit 4, and any other mode never matches. For example, flags 5 (bits 1
	 * and 4) match modes 1, 3 and 6 but not 2 or 4.
	 */
	public boolean matchesNetMode(int netTypeFlags) {
        boolean isCondNetwork = false;
        switch (netMode) {
            case 1:
            case 3:
                if ((netTypeFlags & 1) == 1) {
                    isCondNetwork = true;
                }
                break;
            case 2:
            case 4:
                if ((netTypeFlags & 2) == 2) {
                    isCondNetwork = true;
                }
                break;
            case 6:
                if ((netTypeFlags & 4) == 4) {
                    isCondNetwork = true;
                }
                break;
            default:
                isCondNetwork = false;
                break;
        }

        return isCondNetwork;
    }
	public EventInfoRow(){}
	/**
	 * Reads the record at index through the Apricot getters and joins labelled lines with
	 * newlines. The net mode picks the identifiers: LAC and CI for 1 and 2, SID, NID and BID for 3
	 * and 4, SSID and BSSID for 7, and TAC, eNB ID, CI, PCI and TA for 6.
	 */
	public static String describeRecord(Apricot apricot,int index){
		
		StringBuffer strBuffer = new StringBuffer();
		switch (apricot.getRecordNetMode(index)) {
		case 1:
		case 2:
			strBuffer.append("异常事件:" + apricot.getRecordName(index))
					.append("\n");
			strBuffer.append("时间:" + apricot.getRecordTime(index)).append("\n");
			strBuffer.append("网络制式: " + apricot.getRecordNetwork(index))
					.append("\n");
			strBuffer.append("LAC: " + apricot.getRecordLac(index)).append("\n");
			strBuffer.append("CI: " + apricot.getRecordCI(index)).append("\n");
			// The signal line is left out when the level reads 0, so a zero reading shows as no
			// line rather than as 0 dBm.
			if (apricot.getRecordRxlev(index) != 0) {
				strBuffer.append("信号强度: "
						+ apricot.getRecordRxlev(index)
						+ " dBm")
						.append("\n");
			}
			strBuffer.append(
					"异常原因: " + apricot.getRecordCasue(index))
					.append("\n");
			// The last line of each branch has no trailing newline; the location line appended
			// after the switch supplies its own leading one.
			strBuffer.append("补充描述: " + apricot.getRecordOtherMem(index));
			break;
		case 3:
			strBuffer.append("异常事件:" + apricot.getRecordName(index))
					.append("\n");
			strBuffer.append("时间:" + apricot.getRecordTime(index)).append("\n");
			strBuffer.append("网络制式: " + apricot.getRecordNetwork(index))
					.append("\n");
			strBuffer.append("SID:" + apricot.getRecordSID(index)).append("\n");
			strBuffer.append("NID:" + apricot.getRecordNID(index)).append("\n");
			strBuffer.append("BID: " + apricot.getRecordBID(index)).append("\n");
			if (apricot.getRecordRxlev(index) != 0) {
				strBuffer.append("信号强度: "
						+ apricot.getRecordRxlev(index)
						+ " dBm")
						.append("\n");
			}
			strBuffer.append(
					"异常原因: " + apricot.getRecordCasue(index))
					.append("\n");
			strBuffer.append("补充描述: " + apricot.getRecordOtherMem(index));
			break;
		case 4:
			strBuffer.append("异常事件:" + apricot.getRecordName(index))
					.append("\n");
			strBuffer.append("时间:" + apricot.getRecordTime(index)).append("\n");
			strBuffer.append("网络制式: " + apricot.getRecordNetwork(index))
					.append("\n");
			strBuffer.append("SID:" + apricot.getRecordSID(index)).append("\n");
			strBuffer.append("NID:" + apricot.getRecordNID(index)).append("\n");
			strBuffer.append("BID: " + apricot.getRecordBID(index)).append("\n");
			if (apricot.getRecordRxlev(index) != 0) {
				strBuffer.append("信号强度: "
						+ apricot.getRecordRxlev(index)
						+ " dBm")
						.append("\n");
			}
			strBuffer.append(
					"异常原因: " + apricot.getRecordCasue(index))
					.append("\n");
			strBuffer.append("补充描述: " + apricot.getRecordOtherMem(index));
			break;
		case 7:
			strBuffer.append("异常事件:" + apricot.getRecordName(index))
					.append("\n");
			strBuffer.append("时间:" + apricot.getRecordTime(index)).append("\n");
			strBuffer.append("网络制式: " + apricot.getRecordNetwork(index))
					.append("\n");
			strBuffer.append("SSID:" + apricot.getRecordSSID(index)).append("\n");
			strBuffer.append("BSSID:" + apricot.getRecordBSSID(index)).append(
					"\n");
			if (apricot.getRecordRxlev(index) != 0) {
				strBuffer.append("信号强度: "
						+ apricot.getRecordRxlev(index)
						+ " dBm")
						.append("\n");
			}
			strBuffer.append(
					"异常原因: " + apricot.getRecordCasue(index))
					.append("\n");
			strBuffer.append("补充描述: " + apricot.getRecordOtherMem(index));
			break;
		case 6:
			strBuffer.append("异常事件:" + apricot.getRecordName(index))
					.append("\n");
			strBuffer.append("时间:" + apricot.getRecordTime(index)).append("\n");
			strBuffer.append("网络制式: " + apricot.getRecordNetwork(index))
					.append("\n");
			strBuffer.append("TAC:" + apricot.getRecordTAC(index)).append("\n");
			strBuffer.append("eNB ID:" + apricot.getRecordeNBID(index)).append(
					"\n");
			strBuffer.append("CI:" + apricot.getRecordLTECI(index)).append("\n");
			strBuffer.append("PCI:" + apricot.getRecordPCI(index)).append("\n");
			strBuffer.append("TA:" + apricot.getRecordTA(index)).append("\n");
			// Mode 6 takes its signal line from getRecordRsrp instead of getRecordRxlev, with the
			// same zero rule.
			if (apricot.getRecordRsrp(index) != 0) {
				strBuffer.append("信号强度: "
						+ apricot.getRecordRsrp(index)
						+ " dBm")
						.append("\n");
			}
			strBuffer.append(
					"异常原因: " + apricot.getRecordCasue(index))
					.append("\n");
			strBuffer.append("补充描述: " + apricot.getRecordOtherMem(index));
			break;

		// Unknown modes append nothing, so the result is only the location line, starting with a
		// newline.
		default:
			break;
		}
		strBuffer.append("\n异常位置: "
				+ apricot.getRecordLocationMem(index));
		return strBuffer.toString();
	}
}

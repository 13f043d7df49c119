/*
 * Builds one tab-separated status line tagged EX_ALIVE4 from the current cell location, the
 * operator codes and the last LTE cell known to CellMonitor. buildAliveLine reads GSM or CDMA
 * identifiers from the TelephonyManager. When the network MCC/MNC are -1, it uses the IMSI values
 * instead. It appends real LTE fields only when fillLastCell succeeds. When the telephony service
 * or cell location is missing, or any step throws, buildFallbackLine gives a line with the same
 * fifteen columns but only the tag, timestamp, MCC and MNC filled, so either form splits the same
 * way.
 */
package cn.raltenex.anchovy.complain;

import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.device.DeviceInfo;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.metrics.FormatUtil;
import cn.raltenex.anchovy.cell2.CellMonitor;

public class AliveLineBuilder {

    public String buildAliveLine() {
		String line = "EX_ALIVE4";
		try {
            // Identifiers start at 0 and the LTE values at -1, and a branch that does not set one
            // keeps that default. A GSM cell therefore leaves SID, NID and BID at 0, and a CDMA
            // cell leaves LAC and CID at 0.
            int LastLAC = 0;
            int LastCID = 0;
            int BID = 0;
            int SID = 0;
            int NID = 0;

            int LTE_PCI=-1;
            int LTE_TAC=-1;
            int LTE_ECI=-1;
            int LTE_ECGI=-1;

            TelephonyManager mTm = AnchovyManager.getTelephonyManager();
            if (mTm == null) {
                return buildFallbackLine();
            }
		    // On Android getCellLocation can throw SecurityException when location permission is
		    // missing. The outer catch turns that into the fallback line.
		    CellLocation Cell = mTm.getCellLocation();
			if (Cell == null) {
                return buildFallbackLine();
			}

            int mMobileNetType = CellInfo2.toNetMode(mTm.getNetworkType());
			if ( Cell instanceof GsmCellLocation) {
				GsmCellLocation gsmCell = (GsmCellLocation) Cell;
				LastLAC = gsmCell.getLac();
				LastCID = gsmCell.getCid();
			} else {
				// CDMA
				CdmaCellLocation cdmaCell = (CdmaCellLocation) Cell;
				// Any location that is not a GsmCellLocation is cast to CdmaCellLocation here.
				// Another subclass would throw ClassCastException, which also ends in the fallback
				// line.
				SID = cdmaCell.getSystemId();
				BID = cdmaCell.getBaseStationId();
				NID = cdmaCell.getNetworkId();
			}

			int MNC = DeviceInfo.getNetworkMnc();
			int MCC = DeviceInfo.getNetworkMcc();
			// Both codes are replaced together when either one is -1, so a network MCC is never
			// paired with an IMSI MNC.
			if (MNC == -1 || MCC == -1) {
				// fall back to the PLMN taken from the IMSI
				MNC = DeviceInfo.getImsiMnc();
				MCC = DeviceInfo.getImsiMcc();
			}

            cellInfo = new CellInfo2();
            // The four LTE values stay -1 unless this returns true, and -1 is the marker passed to
            // formatLongUnlessInvalid below. The ECI column takes getEnbId and the ECGI column
            // takes getEci.
            boolean ret = CellMonitor.getInstance().fillLastCell(cellInfo, 3,false);
            if(ret==true) {
                LTE_TAC=cellInfo.getTac();
                LTE_ECI=cellInfo.getEnbId();
                LTE_ECGI=cellInfo.getEci();
                LTE_PCI=cellInfo.getPci();
            }

			// The mode column is written twice from the same netMode call. buildFallbackLine also
			// has two columns at this position, so removing one here would shift every later field
			// between the two forms.
			line = line
					+ "\t"
					+ FormatUtil.formatTimestamp(System.currentTimeMillis())
					+ "\t"
					+ NetworkType.netMode(mMobileNetType, MCC, MNC)
					+ "\t"		//network mode
                    + NetworkType.netMode(mMobileNetType, MCC, MNC)
                    + "\t"
					+ FormatUtil.formatLongUnlessInvalid(MCC, -1)
					+ "\t"
					+ FormatUtil.formatLongUnlessInvalid(MNC, -1) +
					"\t"
					+ FormatUtil.formatLongOrEmpty(SID) +
					"\t" + FormatUtil.formatLongOrEmpty(NID) +
					"\t" + FormatUtil.formatLongOrEmpty(BID) +
					"\t" + FormatUtil.formatLongOrEmpty(LastLAC) +
					"\t" + FormatUtil.formatLongOrEmpty(LastCID) +
                    "\t"+FormatUtil.formatLongUnlessInvalid(LTE_TAC, -1)+
                    "\t"+FormatUtil.formatLongUnlessInvalid(LTE_ECI,-1)+
                    "\t"+FormatUtil.formatLongUnlessInvalid(LTE_ECGI,-1)+
                    "\t"+FormatUtil.formatLongUnlessInvalid(LTE_PCI,-1)+
                    "";

		} catch (Exception e) {
            // If buildFallbackLine itself throws here, the exception leaves the method uncaught.
            line = buildFallbackLine();
			e.printStackTrace();
		}

		return line;
	}

    private String buildFallbackLine() {
        int MNC = DeviceInfo.getNetworkMnc();
        int MCC = DeviceInfo.getNetworkMcc();
        if (MNC == -1 || MCC == -1) {
            MNC = DeviceInfo.getImsiMnc();
            MCC = DeviceInfo.getImsiMcc();
        }
        String line = "EX_ALIVE4"
                + "\t"
                + FormatUtil.formatTimestamp(System.currentTimeMillis())
                + "\t"
                + ""
                + "\t"
                + ""
                + "\t"
                + FormatUtil.formatLongUnlessInvalid(MCC, -1)
                + "\t"
                + FormatUtil.formatLongUnlessInvalid(MNC, -1) +
                "\t"
                + "" +
                "\t" + "" +
                "\t" + "" +
                "\t" + "" +
                "\t" + "" +
                "\t" + "" +
                "\t" + "" +
                "\t" + "" +
                "\t" + "";

        return line;
    }

    /**
     * Replaced with a new CellInfo2 on each pass through buildAliveLine that reaches the LTE step,
     * so it keeps the last filled cell between calls.
     */
    private CellInfo2 cellInfo = null;
}

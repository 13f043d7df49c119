/*
 * Exposes the latest cell snapshot through one shared instance. refreshCellInfo replaces the held
 * CellInfo2 with a new one that CellMonitor fills, and every other method reads from that object.
 * Since cellInfo starts null, refreshCellInfo must run before any getter, or the getter throws
 * NullPointerException. Several getters turn the -1 unset markers into 0, and two of them pick a
 * field by phone type.
 */
package cn.raltenex.anchovy.metrics;

import cn.raltenex.anchovy.cell2.CellMonitor;
import cn.raltenex.anchovy.complain.NetworkType;

/**
* 对采集信息进行封装。<br/>
*/


public class NetworkStateManager {
	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static NetworkStateManager instance = null;
    private CellInfo2 cellInfo;
    private NetworkStateManager (){
    }

    /**
     * 获取单例模式中该类的唯一实例。
     */
	public static NetworkStateManager getInstance(){
		if (instance == null){
			instance = new NetworkStateManager();
		}
		return instance;
	}

	public boolean refreshCellInfo(){
		// A new object on each call, so a caller still holding the previous one is not affected.
		// The replacement happens even when fillLastCell returns false, and the getters then read
		// whatever that call left in it.
		cellInfo = new CellInfo2();
		boolean ret = CellMonitor.getInstance().fillLastCell(cellInfo, 1, false);
		return ret;
	}

	public void release() {
	}

	public int getTac () {
		return cellInfo.getTac();
	}

	public int getBid () {
		return cellInfo.getBid();
	}

	public int getMnc () {
		return cellInfo.getMnc();
	}
	
	public boolean isType6Complete () {
		return cellInfo.isType6Complete();
	}
	
	public int getMcc () {
		return cellInfo.getMcc();
	}
	
	public int getEci () {
		return cellInfo.getEci();
	}

	public int getCellIdentity () {
		// Phone type 4 selects nid; any other phone type selects sid.
		return cellInfo.getPhoneType() == 4 ? cellInfo.getNid() :  cellInfo.getSid();
	}

	public int getCid () {
		return cellInfo.getCid();
	}

	public int getPsc () {
		return cellInfo.getPsc();
	}

	public int getRsrpOrZero () {
		// The -1 unset marker becomes 0; any other value, including 0 itself, passes through.
		return cellInfo.getRsrp() == -1 ? 0 : cellInfo.getRsrp();
	}

	public int getEnbIdOrZero () {
		// getEnbId returns -1 whenever packedId is 0 or negative, so those cases give 0 here.
		return cellInfo.getEnbId() == -1 ? 0 : cellInfo.getEnbId();
	}

	public int getPci () {
		return cellInfo.getPci();
	}

	public int getSectorIdOrZero () {
		return cellInfo.getSectorId() == -1 ? 0 : cellInfo.getSectorId();
	}

	public int getEarfcnOrZero () {
		return cellInfo.getEarfcn() == -1 ? 0 : cellInfo.getEarfcn();
	}

	public int getTimingAdvance () {
		return cellInfo.getTimingAdvance();
	}

	public int getMinSignal () {
		return cellInfo.getMinSignal();
	}
	
	public int getSnr () {
		return cellInfo.getSnr();
	}
	
	public int getSignalOrLac () {
		// Same choice as getCellIdentity: phone type 4 selects signal, any other phone type
		// selects lac.
		return cellInfo.getPhoneType() == 4 ? cellInfo.getSignal() : cellInfo.getLac();
	}
	
	public String getNetTypeName () {
		return NetworkType.netTypeName(cellInfo.getPhoneType(), cellInfo.getMcc(), cellInfo.getMnc(), cellInfo.getOperator());
	}

	public boolean isType3Complete() {
		return cellInfo.isType3Complete();
	}
	
	public boolean isType4Complete() {
		return cellInfo.isType4Complete();
	}
	
	public int getSignal () {
		return cellInfo.getSignal();
	}
	
	public boolean isType12Complete() {
		return cellInfo.isType12Complete();
	}

	public boolean isValidAndKnown () {
		// Needs both the isValid conditions and an operator matching one of CellInfo2's known
		// names.
		return cellInfo.isValid() && cellInfo.isKnownOperator();
	}

	public String getOperator () {
		return cellInfo.getOperator();
	}

	public int getSid() {
		return cellInfo.getSid();
	}

	public String getDeviceId () {
		return cellInfo.getDeviceId();
	}
	
	public int getSimState () {
		return cellInfo.getSimState();
	}
	
	public int getNid() {
		return cellInfo.getNid();
	}

	public int getNetStatus() {
		return cellInfo.getNetStatus();
	}

	public int getNetModeFromPhone() {
		return NetworkType.netMode(cellInfo.getPhoneType(), cellInfo.getMcc(), cellInfo.getMnc());
	}

	public int getNetModeFromType() {
		return NetworkType.netMode(cellInfo.getType(), cellInfo.getMcc(), cellInfo.getMnc());
	}
}

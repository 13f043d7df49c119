/*
 * Shows the serving cell's radio parameters as a vertical list of labelled rows, one EventItemView
 * per parameter. The constructor creates every row and adds each one once, in a fixed order. After
 * that, updateValues is the call that refreshes the view. It copies readings from the
 * CellSignalCollector and resident times from the app's Apricot, then sets the network type and
 * operator name. Finally it hides most rows and shows again only those that suit the current
 * mobile network mode. Config.featureFourteen adds base station and sector rows, and
 * Config.featureSix adds resident-time rows.
 */
package cn.raltenex.anchovy.ui.param_activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.raltenex.anchovy.settings.Config;
import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.NetworkHelper;

import java.text.DecimalFormat;

public class SignalInfoView extends LinearLayout {

	/**
	 * Used only to look up the minutes label in updateValues; every other string lookup goes
	 * through getContext().
	 */
	private Context context;
	/**
	 * Source of every cell reading shown here. It is read again on each updateValues call, so the
	 * rows reflect whatever it holds at that moment.
	 */
	private CellSignalCollector networkInfo;
	private final int defaultWeight = 1056964608;

	/**
	 * Every row starts with an empty value and stays that way until updateValues runs. The
	 * collector passed in is the one all later updates read from.
	 */
	public SignalInfoView(Context context, CellSignalCollector info) {
		super(context);
		this.context = context;
		this.networkInfo = info;
		setOrientation(VERTICAL);

		operatorItem = new EventItemView(context, getContext().getString(
				R.string.str_operator), "");
		lacItem = new EventItemView(context, "LAC", "");
		cdmaCiItem = new EventItemView(context, "CI", "");
		networkTypeItem = new EventItemView(context, getContext().getString(
				R.string.str_network_type), "");
		rssiItem = new EventItemView(context, getContext().getString(
				R.string.str_rssi), "");
		bidItem = new EventItemView(context, "BID", "");
		cdmaRxItem = new EventItemView(context, "CDMA Rx", "");
		sidItem = new EventItemView(context, "SID", "");
		cdmaEcIoItem = new EventItemView(context, "CDMA Ec/Io", "");
		nidItem = new EventItemView(context, "NID", "");
		evdoRxItem = new EventItemView(context, "EVDO Rx", "");
		evdoEcIoItem = new EventItemView(context, "EVDO Ec/Io", "");
		evdoSnrItem = new EventItemView(context, "EVDO SNR", "");
		time2GItem = new EventItemView(context, "2G"
				+ getContext().getString(R.string.str_resident_time), "");

		time3GItem = new EventItemView(context, "3G"
				+ getContext().getString(R.string.str_resident_time), "");

		time4GItem = new EventItemView(context, "4G"
				+ getContext().getString(R.string.str_resident_time), "");

		outOfServiceItem = new EventItemView(context,
				getContext().getString(R.string.str_outofservice_time), "");

		rx1xDoItem = new EventItemView(context, "1x/DO Rx", "");
		sidNidItem = new EventItemView(context, "SID/NID", "");

		// LTE
		signalStrengthItem = new EventItemView(context, "信号强度", "");
		tacItem = new EventItemView(context, "TAC", "");
		enbIdItem = new EventItemView(context, "eNB ID", "");
		lteCiItem = new EventItemView(context, "CI", "");
		bsLatItem = new EventItemView(context, "BSLAT", "");
		bsLonItem = new EventItemView(context, "BSLON", "");
		pciItem = new EventItemView(context, "PCI", "");
		taItem = new EventItemView(context, "TA", "");
		rsrqItem = new EventItemView(context, "RSRQ", "");
		sinrItem = new EventItemView(context, "SINR", "");

		// The two base station rows exist only when featureFourteen is on. Every later use checks
		// the same flag, so the flag must not change once a view has been built, or those fields
		// would be used while null.
		if (Config.featureFourteen) {
			baseStationNumberItem = new EventItemView(context,
					getContext().getString(R.string.str_BaseStation_Number), "");
			sectorNumberItem = new EventItemView(context,
					getContext().getString(R.string.str_Sector_Number), "");
		}

		// Runs last because it adds the row fields to the layout, and they must all be assigned by
		// then.
		rebuildLayout();
	}

	private void showItem(EventItemView item) {
		item.setVisibility(View.VISIBLE);
	}

	private void hideItem(EventItemView item) {
		item.setVisibility(View.GONE);
	}

	/**
	 * Clearing first means a repeated call rebuilds the list instead of adding each row a second
	 * time. The order of the addItem calls below is the top-to-bottom order shown on screen.
	 */
	private void rebuildLayout() {
		this.removeAllViews();

		// 运营商
		addItem(operatorItem);
		// 网络类型
		addItem(networkTypeItem);
		// LAC
		addItem(lacItem);
		// CI
		addItem(cdmaCiItem);
		// 信号强度
		addItem(rssiItem);

		// SID/NID
		addItem(sidNidItem);
		// SID
		addItem(sidItem);
		// NID
		addItem(nidItem);
		// BID
		addItem(bidItem);
		// 1x/DO Rx
		addItem(rx1xDoItem);
		// CDMA RxLev
		addItem(cdmaRxItem);
		// CDMA EcIo
		addItem(cdmaEcIoItem);

		// EVDO RxLev
		addItem(evdoRxItem);
		// EVDO EcIo
		addItem(evdoEcIoItem);
		// EVDO SNR
		addItem(evdoSnrItem);

		addItem(time2GItem);

		addItem(time3GItem);

		addItem(time4GItem);
		addItem(outOfServiceItem);

		if (Config.featureFourteen)
		{
			addItem(baseStationNumberItem);
			addItem(sectorNumberItem);
		}

		// LTE
		// 信号强度
		addItem(signalStrengthItem);
		// TAC
		addItem(tacItem);
		// ENB ID
		addItem(enbIdItem);
		// CI
		addItem(lteCiItem);
		// RSRQ
		addItem(rsrqItem);
		// SINR
		addItem(sinrItem);
		// TA
		addItem(taItem);
		// PCI
		addItem(pciItem);
	}

	/**
	 * A non-empty long name goes through the name mapping, which still tries the SIM MNC first. An
	 * empty or null name falls back to the MCC check, and if that sets nothing the operator row
	 * keeps its previous value.
	 */
	public void updateOperatorName() {
		final String longName = TheApp1.getApricot().getCurOperatorAlphaLong();
		if (longName != null && longName.length() > 0) {
			setNetworkNameByOperatorAlphaLong(longName);
		} else {
			updateChinaOperator();
		}
	}

	/**
	 * Only MCC 460 is resolved here; for any other MCC the operator row is left unchanged.
	 */
	public void updateChinaOperator() {
		final int mcc = NetworkHelper.getMcc();
		switch (mcc) {
		// mcc : 460
		case 460:
			setOperatorNameBySimCode();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the MNC to an operator label: 0, 2 and 7 give the mobile label, 1 and 6 the unicom
	 * label, and 3 and 11 to 13 the tele label. It returns false for any other MNC and leaves the
	 * row untouched, so callers can try another source. No MCC check is made here.
	 */
	public boolean setOperatorNameBySimCode() {
		boolean ret = true;
		final int mnc = NetworkHelper.getMnc();
		switch (mnc) {
		case 0:
		case 2:
		case 7:
			operatorItem.setValue(getContext().getString(
					R.string.str_china_mobile));
			break;
		case 1:
		case 6: {
			operatorItem.setValue(getContext().getString(
					R.string.str_china_unicom));
			break;
		}
		case 3: {
			operatorItem.setValue(getContext()
					.getString(R.string.str_china_tele));
			break;
		}
		case 11:
		case 12:
		case 13: {
			operatorItem.setValue(getContext().getString(
					R.string.str_china_tele));
			break;
		}
		default:
			ret = false;
			break;
		}
		return ret;
	}

	/**
	 * The name is compared case-insensitively against fixed operator codes only when the MNC
	 * lookup fails. An unmatched name, for example "Vodafone", is shown exactly as given.
	 */
	public void setNetworkNameByOperatorAlphaLong(final String longName) {
		if (!setOperatorNameBySimCode()) {
			if (longName.equalsIgnoreCase("CMCC"))// 中国移动
			{
				operatorItem.setValue(getContext().getString(
						R.string.str_china_mobile));
			} else if (longName.equalsIgnoreCase("CUCC")
					|| longName.equalsIgnoreCase("CHN-CUGSM")
					|| longName.equalsIgnoreCase("China Unicom"))// 中国联通
			{
				operatorItem.setValue(getContext().getString(
						R.string.str_china_unicom));
			} else if (longName.equalsIgnoreCase("CTCC"))// 中国电信
			{
				operatorItem.setValue(getContext().getString(
						R.string.str_china_tele));
			} else {
				operatorItem.setValue(longName);
			}
		}
	}

	/**
	 * Mode 6 is shown through getLteType. Modes not listed, such as 5, leave the previous text in
	 * place.
	 */
	public void updateNetworkType() {
		final int mode = networkInfo.getMobileNetMode();
		switch (mode) {
		case 1:
			networkTypeItem.setValue("GSM");
			break;

		case 2:
			networkTypeItem.setValue("3G");
			break;
		case 3: {
			networkTypeItem.setValue("CDMA");
		}
			break;
		case 4:
			networkTypeItem.setValue("EVDO");
			break;
		case 6: {
			String type = getLteType();
			networkTypeItem.setValue(type);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Picks the LTE variant from the MNC, using the same groups as setOperatorNameBySimCode. An
	 * unknown MNC gives an empty string, which then becomes the displayed network type.
	 */
	public String getLteType() {
		String type = "";
		final int mnc = NetworkHelper.getMnc();
		switch (mnc) {
		case 0:
		case 2:
		case 7:
			type = "TD-LTE";
			break;
		case 1:
		case 6:
			type = "FDD-LTE";
			break;
		case 3:
		case 11:
		case 12:
		case 13:
			type = "FDD-LTE";
			break;
		default:
			break;
		}
		return type;
	}

	public void updateValues() {
		// A reading of 0 means "no value" and is shown as N/A. For example, a LAC of 0 displays
		// "N/A" instead of "0".
		lacItem.setValue("" + (networkInfo.getLac() != 0 ? networkInfo.getLac() : "N/A"));
		cdmaCiItem.setValue("" + (networkInfo.getCi() != 0 ? networkInfo.getCi() : "N/A"));

		rssiItem.setValue("" + (networkInfo.getRxlev() != 0 ? (networkInfo.getRxlev() + " dBm") : "N/A"));

		evdoRxItem.setValue("" + (networkInfo.getEvdoRxlev() != 0 ? (networkInfo.getEvdoRxlev() + " dBm") : "N/A"));
		evdoEcIoItem.setValue("" + (networkInfo.getEvdoEcio() != 0 ? (networkInfo.getEvdoEcio() + " dB") : "N/A"));
		// SNR uses -1 as its "no value" mark instead of 0, so an SNR of 0 dB is still shown.
		evdoSnrItem.setValue("" + (networkInfo.getSnr() != -1 ? (networkInfo.getSnr() + " dB") : "N/A"));

		cdmaRxItem.setValue("" + (networkInfo.getCdmaRxlev() != 0 ? (networkInfo.getCdmaRxlev() + " dBm") : "N/A"));
		cdmaEcIoItem.setValue("" + (networkInfo.getCdmaEcio() != 0 ? (networkInfo.getCdmaEcio() + " dB") : "N/A"));
		sidItem.setValue("" + (networkInfo.getSid() != 0 ? networkInfo.getSid() : "N/A"));
		nidItem.setValue("" + (networkInfo.getNid() != 0 ? networkInfo.getNid() : "N/A"));
		bidItem.setValue("" + (networkInfo.getBid() != 0 ? networkInfo.getBid() : "N/A"));

		// SID/NID, 1x/DO RxLev
		sidNidItem.setValue("" + (networkInfo.getSid() != 0 ? networkInfo.getSid() : "N/A") + "/" 
				+ (networkInfo.getNid() != 0 ? networkInfo.getNid() : "N/A"));
		
		// Joins the CDMA and EVDO receive levels. Only the second half carries the dBm unit.
		rx1xDoItem.setValue("" + (networkInfo.getCdmaRxlev() != 0 ? networkInfo.getCdmaRxlev() : "N/A") 
				+ "/" + (networkInfo.getEvdoRxlev() != 0 ? networkInfo.getEvdoRxlev() + " dBm" : "N/A"));

		DecimalFormat fnum = new DecimalFormat("0.00");
		Apricot apricot = TheApp1.getApricot();
		// Divides the resident time by 60000 and prints it with two decimals. For example, 90000
		// becomes "1.50" followed by the minutes label.
		time2GItem.setValue(fnum.format(apricot.getResident2GTime() / 1000.00
				/ 60.00) + " "
				+ context.getString(R.string.str_time_minutes));

		time3GItem.setValue(fnum.format(apricot.getResident3GTime() / 1000.00
				/ 60.00) + " "
				+ context.getString(R.string.str_time_minutes));

		time4GItem.setValue(fnum.format(apricot.getResident4GTime() / 1000.00
				/ 60.00) + " "
				+ context.getString(R.string.str_time_minutes));

		outOfServiceItem.setValue(fnum.format(apricot.getResiOutOfServiceTime()
				/ 1000.00
				/ 60.00)
				+ " "
				+ context.getString(R.string.str_time_minutes));
		// LTE
		int rsrp = networkInfo.getRsrp();
		int pci = networkInfo.getPci();
		int ta = networkInfo.getTa();
		int enbId = networkInfo.getEnbId();
		int tac = networkInfo.getTac();
		int lteCi = networkInfo.getLteCi();
		int rsrq = networkInfo.getRsrq();
		int sinr = networkInfo.getLteSinr();

		signalStrengthItem.setValue("" + (rsrp != 0 ? (rsrp + " dBm") : "N/A"));
		tacItem.setValue("" + (tac != 0 ? tac : "N/A"));
		enbIdItem.setValue("" + (enbId != 0 ? enbId : "N/A"));
		lteCiItem.setValue("" + (lteCi != 0 ? lteCi : "N/A"));
		pciItem.setValue("" + (pci != 0 ? pci : "N/A"));
		taItem.setValue("" + (ta != 0 ? ta : "N/A"));
		// RSRQ and SINR have no N/A text. Whether they appear depends on the Integer.MAX_VALUE
		// check in the LTE case below.
		rsrqItem.setValue("" + rsrq);
		sinrItem.setValue("" + sinr);

		if (Config.featureFourteen) {
			baseStationNumberItem.setValue(""+getBaseStationNumber());
			sectorNumberItem.setValue(""+getSectorNumber());
		}
	
		// Runs before the mode switch so that the unknown-mode case can overwrite both rows
		// afterwards.
		updateNetworkType();
		updateOperatorName();

		// Hides the rows first and then shows only those the current mode needs. Without this
		// step, rows left visible by an earlier mode would stay on screen. The operator and
		// network type rows are never hidden here.
		hideItem(lacItem);
		hideItem(cdmaCiItem);
		hideItem(rssiItem);
		hideItem(sidItem);
		hideItem(nidItem);
		hideItem(cdmaRxItem);
		hideItem(cdmaEcIoItem);
		hideItem(evdoRxItem);
		hideItem(evdoEcIoItem);
		hideItem(evdoSnrItem);
		hideItem(time2GItem);
		hideItem(time3GItem);
		hideItem(time4GItem);
		hideItem(pciItem);
		hideItem(taItem);
		hideItem(sinrItem);
		hideItem(rsrqItem);
		hideItem(sidNidItem);

		if (Config.featureFourteen)
		{
			hideItem(baseStationNumberItem);
			hideItem(sectorNumberItem);
		} else {
			hideItem(bidItem);
		}

		hideItem(rx1xDoItem);
		hideItem(outOfServiceItem);

		// hide lte
		hideItem(signalStrengthItem);
		hideItem(tacItem);
		hideItem(enbIdItem);
		hideItem(lteCiItem);

		// Mode numbers match those used by updateNetworkType: 1 GSM, 2 3G, 3 CDMA, 4 EVDO, 6 LTE,
		// -1 unknown.
		switch (networkInfo.getMobileNetMode()) {
		case 1: // GSM
		case 2: // 3G
			showItem(operatorItem);
			showItem(networkTypeItem);

			showItem(lacItem);
			showItem(cdmaCiItem);
			showItem(rssiItem);

			break;
		case 6: // LTE
			showItem(operatorItem);
			showItem(networkTypeItem);

			showItem(signalStrengthItem);
			showItem(tacItem);
			showItem(enbIdItem);
			showItem(lteCiItem);
			showItem(pciItem);

			// Integer.MAX_VALUE marks a missing LTE reading, so that row stays hidden.
			if (sinr != Integer.MAX_VALUE) {
				showItem(sinrItem);
			}
			if (rsrq != Integer.MAX_VALUE) {
				showItem(rsrqItem);
			}
			showItem(taItem);
			break;
		case 3: // CDMA

			showItem(operatorItem);
			showItem(networkTypeItem);

			showItem(sidItem);
			showItem(nidItem);
			showItem(cdmaRxItem);
			showItem(cdmaEcIoItem);
			if (Config.featureFourteen)
			{
				showItem(baseStationNumberItem);
				showItem(sectorNumberItem);
			} else {
				showItem(bidItem);
			}
			break;
		case 4: // EVDO
			showItem(operatorItem);
			showItem(networkTypeItem);
			showItem(sidNidItem);
			showItem(rx1xDoItem);
			// EVDO mode shows the CDMA Ec/Io row rather than the EVDO Ec/Io one, together with the
			// combined SID/NID and 1x/DO rows.
			showItem(cdmaEcIoItem);
			showItem(evdoSnrItem);
			if (Config.featureFourteen)
			{
				showItem(baseStationNumberItem);
				showItem(sectorNumberItem);
			} else {
				showItem(bidItem);
			}
			break;

		// These values replace the ones that updateNetworkType and updateOperatorName just wrote.
		case -1: // unknown
			showItem(operatorItem);
			operatorItem.setValue(getContext().getString(R.string.str_unknown));
			showItem(networkTypeItem);
			networkTypeItem.setValue(getContext().getString(
					R.string.str_unknown_net));
			break;
		// Any other mode shows only the operator, type and RSSI rows.
		default:
			showItem(operatorItem);
			showItem(networkTypeItem);
			showItem(rssiItem);
			break;
		}

		// Resident-time rows are shown in every mode when featureSix is on, after the
		// mode-specific rows.
		if (Config.featureSix) {
			showItem(time2GItem);
			showItem(time3GItem);
			showItem(time4GItem);
			showItem(outOfServiceItem);
		}

	}

	private EventItemView operatorItem;
	private EventItemView lacItem;
	private EventItemView cdmaCiItem;
	private EventItemView networkTypeItem;
	private EventItemView rssiItem;

	private EventItemView bidItem;// bid
	private EventItemView cdmaRxItem;// cdma rxlev
	private EventItemView sidItem;// sid
	private EventItemView cdmaEcIoItem;// cdma ecio
	private EventItemView nidItem;// nid
	private EventItemView evdoRxItem;// evdo rx
	private EventItemView evdoEcIoItem;// evdo ecio
	private EventItemView evdoSnrItem;// evdo snr
	private EventItemView time2GItem;// 2G residetime
	private EventItemView time3GItem;// 3G residetime
	private EventItemView time4GItem;// 4G residetime
	private EventItemView outOfServiceItem;// outOfService residetime

	private EventItemView rx1xDoItem; // 1x/DO Rx
	private EventItemView sidNidItem; // SID/NID
	// LTE
	private EventItemView signalStrengthItem;
	private EventItemView tacItem;
	private EventItemView enbIdItem;
	private EventItemView lteCiItem;
	private EventItemView bsLatItem;
	private EventItemView bsLonItem;
	private EventItemView pciItem;
	private EventItemView taItem;
	private EventItemView rsrqItem;
	private EventItemView sinrItem;

	private EventItemView baseStationNumberItem;
	private EventItemView sectorNumberItem;

	private void addItem(EventItemView item) {
		this.addView(item);
	}
	
	/**
	 * The mask keeps bits 0 to 7 and 12 to 15 of the BID and clears bits 8 to 11, which are the
	 * ones getSectorNumber reads. For example, 0x1234 becomes 0x1034 (4148).
	 */
	private int getBaseStationNumber() {
		int bid = networkInfo.getBid() & 0xf0ff;
		
		return bid;
	}

	/**
	 * For a non-negative BID this extracts bits 8 to 11. For example, 0x1234 (4660) / 256 = 18,
	 * and 18 % 16 = 2. A negative BID would give a result of zero or below.
	 */
	private int getSectorNumber() {
		int sector = (networkInfo.getBid() / 256) % 16;
		
		return sector;
	}

	private int unusedCounter;
}

/*
 * Feeds faked telephony state into CellManager the way CellMonitor does, then checks the values
 * the manager derives for GSM, LTE and CDMA cells. It also checks the EM records written from them
 * to the database. Each test sets phone type, network type and cell location on the shadow
 * TelephonyManager before the signal update, and the values appear only after that update. setUp
 * initialises AnchovyManager and clears EmRecorder's singleton; tearDown releases the database so
 * every test opens it afresh.
 */
package cn.raltenex.anchovy.cell2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.complain.AppDetailRecord;
import cn.raltenex.anchovy.complain.EmRecorder;
import cn.raltenex.anchovy.database.DatabaseManager;
import cn.raltenex.anchovy.metrics.CellInfo2;

@RunWith(RobolectricTestRunner.class)
public class CellManagerTest {

	/**
	 * Shadow of the application's TelephonyManager; every test configures it before touching
	 * CellManager.
	 */
	private ShadowTelephonyManager telephony;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		// Granted before AnchovyManager's init and before any telephony read that these
		// permissions gate.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
		AnchovyManager.getInstance().init(app);
		telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// Operator "46000" is where the expected MCC 460 and MNC 0 come from: the first three
		// digits are the MCC, the rest the MNC.
		telephony.setNetworkOperator("46000");
		// an earlier test's signal (PhoneListenerServiceTest's) leaves EmRecorder's sample time, which skips this one for 15 min
		ReflectionHelpers.setStaticField(EmRecorder.class, "sInstance", null);
	}

	@After
	public void tearDown() {
		// Closes the database so the next test does not reuse this test's connection.
		DatabaseManager.releaseDatabase();
	}

	/** What CellMonitor does on a signal change: a cell of the current network into CellManager. */
	private void signalChanged(CellSignalStrength strength) {
		SignalStrength signal = SignalStrengthBuilder.newBuilder()
				.setCellSignalStrengths(Collections.singletonList(strength)).build();
		Cell cell = Cell.createCell();
		cell.reset();
		cell.setSignalStrength(signal);
		cell.recordElapsedTime();
		// After this call the manager's current values reflect the telephony state set beforehand
		// together with this signal.
		CellManager.getInstance().updateCell(cell);
	}

	@Test
	public void gsmCellValuesReachTheManagerAndTheEmRecord() {
		telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		GsmCellLocation location = new GsmCellLocation();
		location.setLacAndCid(4321, 1234);
		telephony.setCellLocation(location);
		// -71 is the RSSI the manager then reports as its current signal.
		signalChanged(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-71).build());

		CellManager manager = CellManager.getInstance();
		assertEquals(-71, manager.getCurrentSignal());
		assertEquals(4321, manager.getCurrentLac());
		assertEquals(1234, manager.getCurrentCi());
		assertEquals(460, manager.getCurrentMcc());
		assertEquals(0, manager.getCurrentMnc());

		// The EM record of an app's use, written to and read back from the AppDetail table
		CellInfo2 em = new CellInfo2();
		// Copies the manager's current cell into the EM info; the record built from it must keep
		// LAC, CID, MCC and net mode through a save and a read.
		manager.fillInfo(em, 1);
		AppDetailRecord record = new AppDetailRecord(em);
		// Id 77 is the key the record is saved under and queried back by.
		record.setId(77);
		record.save();
		Cursor cur = AppDetailRecord.queryById(77);
		assertTrue(cur.moveToFirst());
		AppDetailRecord read = new AppDetailRecord();
		read.readFromCursor(cur);
		// The cursor is closed once the record has read its row.
		cur.close();
		assertEquals(4321, read.getCellInfo().getLac());
		assertEquals(1234, read.getCellInfo().getCid());
		assertEquals(460, read.getCellInfo().getMcc());
		// The EDGE network set above is stored as net mode CellInfo2.TYPE_1.
		assertEquals(CellInfo2.TYPE_1, read.getCellInfo().getMobileNetMode());
	}

	@Test
	public void lteCellValuesComeFromTheCellInfo() {
		telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		GsmCellLocation location = new GsmCellLocation();
		location.setLacAndCid(10, 20);
		// This location's LAC 10 and CID 20 are not what the assertions expect: for LTE the values
		// come from the registered CellInfoLte instead.
		telephony.setCellLocation(location);
		// The registered LTE cell: TAC 9876, ECI 0x1234567, PCI 301, RSRP -95 and timing advance
		// 7, which only this cell info carries.
		CellInfo lte = CellInfoLteBuilder.newBuilder().setRegistered(true)
				.setCellIdentity(CellIdentityLteBuilder.newBuilder().setTac(9876).setCi(0x1234567).setPci(301).build())
				.setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setTimingAdvance(7).build())
				.build();
		telephony.setAllCellInfo(Arrays.asList(lte));
		signalChanged(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-11).build());

		CellManager manager = CellManager.getInstance();
		assertEquals(9876, manager.getCurrentTac());
		assertEquals(301, manager.getCurrentPci());
		// 0x12345 is 0x1234567 shifted right by 8, the ECI without its low byte.
		assertEquals(0x12345, manager.getCurrentEnbId());
		assertEquals(0x1234567, manager.getCurrentEci());
		assertEquals(-95, manager.getCurrentRsrp());
		// Timing advance 7 reaches the manager although the strength passed to signalChanged sets
		// none.
		assertEquals(7, manager.getCurrentTimingAdvance());
	}

	@Test
	public void emSignalRecordIsWrittenAndReadBack() {
		telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_EVDO_A);
		CdmaCellLocation location = new CdmaCellLocation();
		// The arguments are base station id 555, latitude 0, longitude 0, system id 13824 and
		// network id 7; the record's BSID, SID and NID columns must hold these.
		location.setCellLocationData(555, 0, 0, 13824, 7);
		telephony.setCellLocation(location);
		// A signal strength with no cell strengths at all; the record is still written with the
		// cell's identity.
		SignalStrength signal = SignalStrengthBuilder.newBuilder()
				.setCellSignalStrengths(Collections.<CellSignalStrength>emptyList()).build();

		// Called directly rather than through signalChanged; with the singleton cleared in setUp,
		// no earlier sample time suppresses this write.
		EmRecorder.getInstance().recordSignal(signal);

		// The checks use the cursor's last row.
		Cursor cur = EmRecorder.queryRecords(-1);
		assertTrue(cur.moveToLast());
		assertEquals(555, cur.getInt(cur.getColumnIndex("BSID")));
		assertEquals(13824, cur.getInt(cur.getColumnIndex("SID")));
		assertEquals(7, cur.getInt(cur.getColumnIndex("NID")));
		// EVDO_A is stored as MobileNetType CellInfo2.TYPE_4.
		assertEquals(CellInfo2.TYPE_4, cur.getInt(cur.getColumnIndex("MobileNetType")));
		assertEquals(460, cur.getInt(cur.getColumnIndex("MCC")));
		cur.close();
	}

	@Test
	public void cdmaCellValuesReachTheManager() {
		telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_1xRTT);
		CdmaCellLocation location = new CdmaCellLocation();
		location.setCellLocationData(555, 0, 0, 13824, 7);
		telephony.setCellLocation(location);
		// A GSM strength serves here as well: SID, NID and BID come from the CDMA cell location,
		// not from the strength.
		signalChanged(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-71).build());

		CellManager manager = CellManager.getInstance();
		assertEquals(13824, manager.getCurrentSid());
		assertEquals(7, manager.getCurrentNid());
		assertEquals(555, manager.getCurrentBid());
	}
}

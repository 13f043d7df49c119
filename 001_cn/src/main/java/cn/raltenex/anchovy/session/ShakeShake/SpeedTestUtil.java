/*
 * Helpers for the speed test screens: they map a network mode number to a label, build the rows of
 * a speed comparison list, pick a pair of limits and generate random estimate values.
 * buildSpeedItems and buildResultItems both put the device's own rate under the last carrierNames
 * entry and pad the list with zero-valued carrier placeholders. buildResultItems also adds
 * per-carrier rates from a ShakeLocalRate and sorts everything by value, highest first. Every
 * switch groups modes through the MODE_* constants, so changing a constant changes all methods at
 * once.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.interface_.model.ShakeLocalRate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class SpeedTestUtil {
	/**
	 * Holds three carrier labels followed by the label used for the device's own result. The loops
	 * that run to carrierNames.length-1 depend on that entry staying last.
	 */
	static String carrierNames[] = new String[] { 
		"中国移动",
		"中国联通", 
		"中国电信", 
		"我的网速" };
	
	/**
	 * generateEstimates indexes these reference values by generation: index 0 for the 2G modes, 1
	 * for 3G and 2 for 4G.
	 */
	static double downloadRanges[] = new double[] { 86.5, 757.5, 16.5 };
	static double uploadRanges[] = new double[] { 83.2, 940.8, 13.4 };
	static double latencyRanges[] = new double[] { 84.6, 827.3, 15.8 };
	
	/**
	 * Every SpeedItem built here uses this single color. rateUnits[0] labels undivided values, and
	 * rateUnits[1] labels values already divided by 1024 at least once.
	 */
	static String colorCodes[] = new String[] { "#76a871" };

	static String rateUnits[] = new String[] { "kbps", "Mbps" };
	
	/**
	 * Mode numbers overlap across groups. MODE_1 to MODE_5 reuse 1 to 5, and MODE_3G_C, MODE_4G_C
	 * and MODE_WIFI_C equal their _B counterparts. A switch may list only one name of each equal
	 * pair, and that case catches both.
	 */
	public final static int MODE_NONE = 0;
	public final static int MODE_1 = 1;
	public final static int MODE_2 = 2;
	public final static int MODE_3 = 3;
	public final static int MODE_4 = 4;
	public final static int MODE_5 = 5;

	public final static int MODE_2G_A = 1;
	public final static int MODE_3G_A = 2;
	public final static int MODE_4G_A = 3;
	public final static int MODE_WIFI_A = 4;

	public final static int MODE_2G_B = 5;
	public final static int MODE_3G_B = 6;
	public final static int MODE_4G_B = 7;
	public final static int MODE_WIFI_B = 8;

	public final static int MODE_2G_C = 9;
	public final static int MODE_3G_C = 6;
	public final static int MODE_4G_C = 7;
	public final static int MODE_WIFI_C = 8;

	public final static int MODE_3G_D = 10;
	public final static int MODE_4G_D = 11;
	public final static int MODE_WIFI_D = 12;
	public final static int MODE_WIFI_E = 13;

	
	/**
	 * getSimOperator returns the SIM's MCC+MNC code. Three codes map to one string resource and
	 * two single codes map to two others. A null or unmatched code yields an empty string.
	 */
	public static String getCarrierName(Context context) {
		TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager.getSimOperator();
		String sp = "";
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")|| operator.equals("46007")) {
				sp = context.getResources().getString(R.string.str_china_mobile);
			} else if (operator.equals("46001")) {
				sp = context.getResources().getString(R.string.str_china_unicom);
			} else if (operator.equals("46003")) {
				sp = context.getResources().getString(R.string.str_china_tele);
			}
		}
		return sp;
	}
	
	public static String getCurrentNetworkLabel() {
		int mode = TheApp1.getApricot().getCurNetModeDetail();
		return getNetworkLabel(mode);
	}
	
	/**
	 * Every mode from 1 to 13 gets a label, with the _C variants caught by their equal _B values.
	 * Mode 0 and any other number give "Unknow".
	 */
	public static String getNetworkLabel(int mode) {
		String label = "";
		switch (mode) {
		case SpeedTestUtil.MODE_2G_A:
		case SpeedTestUtil.MODE_2G_B:
		case SpeedTestUtil.MODE_2G_C:
			label = "2G";
			break;
		case SpeedTestUtil.MODE_3G_A:
		case SpeedTestUtil.MODE_3G_B:
		case SpeedTestUtil.MODE_3G_D:
			label = "3G";
			break;
		case SpeedTestUtil.MODE_4G_A:
		case SpeedTestUtil.MODE_4G_B:
		case SpeedTestUtil.MODE_4G_D:
			label = "4G";
			break;
		case SpeedTestUtil.MODE_WIFI_A:
		case SpeedTestUtil.MODE_WIFI_B:
		case SpeedTestUtil.MODE_WIFI_D:
		case SpeedTestUtil.MODE_WIFI_E:
			label = "WIFI";
			break;
		default:
			label = "Unknow";
			break;
		}
		return label;
	}

	/**
	 * The 2G and 3G modes keep networkSpeed undivided. The 4G and Wi-Fi A, B and D modes divide it
	 * by 1024, rounding to one decimal from 1024 upward and to two decimals below: 2560 gives 2.5
	 * and 300 gives 0.29. The three carrier placeholders then follow at 0.0 with rateUnits[0].
	 * Mode 0, mode 13 and unlisted numbers return an empty list.
	 */
	public static ArrayList<SpeedItem> buildSpeedItems(int mode, double networkSpeed) {
		ArrayList<SpeedItem> speedItems = new ArrayList<SpeedItem>();

		switch (mode) {
		case MODE_2G_A:
		case MODE_3G_A:
		case MODE_2G_B:
		case MODE_3G_B:
		case MODE_2G_C:
		case MODE_3G_D:
			speedItems.add(new SpeedItem(carrierNames[3], networkSpeed, colorCodes[0], rateUnits[0]));
			for (int i=0; i<carrierNames.length-1;i++) {
				speedItems.add(new SpeedItem(carrierNames[i], 0.0, colorCodes[0], rateUnits[0]));
			}
			break;
		case MODE_4G_A:
		case MODE_WIFI_A:
		case MODE_4G_B:
		case MODE_WIFI_B:
		case MODE_4G_D:
		case MODE_WIFI_D:
				if (networkSpeed >= 1024) {
					speedItems.add(new SpeedItem(carrierNames[3], roundToOneDecimal(networkSpeed / 1024), colorCodes[0], rateUnits[1]));
				} else
					speedItems.add(new SpeedItem(carrierNames[3], roundTo(networkSpeed / 1024, 2), colorCodes[0], rateUnits[1]));
				for (int i=0; i<carrierNames.length-1;i++) {
					speedItems.add(new SpeedItem(carrierNames[i], 0.0, colorCodes[0], rateUnits[0]));
				}
			break;
		}

		return speedItems;
	}

	/**
	 * Builds a fresh zero-valued item for each of the first three carrierNames and keeps, in array
	 * order, those whose name is absent from carriers. Matching uses exact equality, so callers
	 * pass trimmed names.
	 */
	public static ArrayList<SpeedItem> getMissingCarriers(ArrayList<String> carriers) {
		ArrayList<SpeedItem> items = new ArrayList<SpeedItem>();
		ArrayList<SpeedItem> gen = new ArrayList<SpeedItem>();
		
		for (int i=0; i<carrierNames.length-1;i++) {
			items.add(new SpeedItem(carrierNames[i], 0.0, colorCodes[0],rateUnits[0]));
		}
		
		for(int i=0;i<items.size();i++){
			SpeedItem item = items.get(i);
			String name = item.getName();
			if(!carriers.contains(name)){
				gen.add(item);
			}
		}
		return gen;
	}
	
	/**
	 * A null signalRate returns an empty, unsorted list, and a null rate list counts as empty.
	 * Each mode group keeps only rate items whose getNcode is in that group's set. It then adds
	 * the device entry and placeholders for the carriers that had no item.
	 */
	public static ArrayList<SpeedItem> buildResultItems(Context context, double networkSpeed, int mode, ShakeLocalRate signalRate) {
		ArrayList<SpeedItem> speedItems = new ArrayList<SpeedItem>();

		if (signalRate == null)
			return speedItems;

		ArrayList<ShakeLocalRate.ShakeRateItem> rates = signalRate.getRateItems();

		if (rates == null)
			rates = new ArrayList<ShakeLocalRate.ShakeRateItem>();
		
		ArrayList<String> opnames = new ArrayList<String>();

		switch (mode) {
			case MODE_2G_A:
			case MODE_2G_B:
			case MODE_2G_C:
				for (int i = 0; i < rates.size(); i++) {
					ShakeLocalRate.ShakeRateItem item = rates.get(i);
					if (item.getNcode() != 1 && item.getNcode() != 4)
						continue;

					// Raw rates are divided by 1024 in the 2G and 3G groups and by 1024 twice in
					// the 4G and Wi-Fi groups, so a rate of 3145728 shows as 3.0 with
					// rateUnits[1].
					speedItems.add(new SpeedItem(item.getOpName(), roundTo(item.getRate() / 1024.0, 1),colorCodes[0], rateUnits[0]));
					// The name is trimmed only in opnames, for the exact match in
					// getMissingCarriers. The displayed item keeps the untrimmed name.
					opnames.add(item.getOpName().trim());
				}
				
				speedItems.add(new SpeedItem(carrierNames[3], networkSpeed, colorCodes[0], rateUnits[0]));
				speedItems.addAll(getMissingCarriers(opnames));
				break;
			case MODE_3G_A:
			case MODE_3G_B:
			case MODE_3G_D:
				for (int i = 0; i < rates.size(); i++) {
					ShakeLocalRate.ShakeRateItem item = rates.get(i);
					if (item.getNcode() != 3 && item.getNcode() != 2
							&& item.getNcode() != 5)
						continue;

					speedItems.add(new SpeedItem(item.getOpName(), roundTo(item.getRate() / 1024.0, 1),colorCodes[0], rateUnits[0]));
					opnames.add(item.getOpName().trim());
				}
				
				speedItems.add(new SpeedItem(carrierNames[3], networkSpeed, colorCodes[0], rateUnits[0]));
				speedItems.addAll(getMissingCarriers(opnames));
				break;
			case MODE_4G_A:
			case MODE_4G_B:
			case MODE_4G_D:
				for (int i = 0; i < rates.size(); i++) {
					ShakeLocalRate.ShakeRateItem item = rates.get(i);
					if (item.getNcode() != 8 && item.getNcode() != 7)
						continue;
					
					speedItems.add(new SpeedItem(item.getOpName(),roundTo(item.getRate() / 1024.0 / 1024.0, 1), colorCodes[0],rateUnits[1]));
					opnames.add(item.getOpName().trim());
				}
				
				if (networkSpeed >= 1024) {
					speedItems.add(new SpeedItem(carrierNames[3],roundToOneDecimal(networkSpeed / 1024), colorCodes[0],rateUnits[1]));
				} else
					speedItems.add(new SpeedItem(carrierNames[3], roundTo(networkSpeed / 1024, 2), colorCodes[0],rateUnits[1]));
				speedItems.addAll(getMissingCarriers(opnames));
				break;
		case MODE_WIFI_A:
		case MODE_WIFI_B:
		case MODE_WIFI_D:
			for (int i = 0; i < rates.size(); i++) {
				ShakeLocalRate.ShakeRateItem item = rates.get(i);
				if (item.getNcode() != 6)
					continue;

				speedItems.add(new SpeedItem(item.getOpName(),roundTo(item.getRate() / 1024.0 / 1024.0, 1), colorCodes[0], rateUnits[1]));
				opnames.add(item.getOpName().trim());
			}
			
			if (networkSpeed >= 1024) {
				speedItems.add(new SpeedItem(carrierNames[3], roundToOneDecimal(networkSpeed / 1024),colorCodes[0], rateUnits[1]));
			} else
				speedItems.add(new SpeedItem(carrierNames[3],roundTo(networkSpeed / 1024, 2), colorCodes[0], rateUnits[1]));
			
			speedItems.addAll(getMissingCarriers(opnames));
			
			break;
	}

		// Sorts by raw value regardless of unit. Collections.sort is stable, so equal values such
		// as the 0.0 placeholders keep their insertion order. Mode 13 and unlisted modes arrive
		// here with an empty list.
		Collections.sort(speedItems,new SpeedComparator());
		return speedItems;
	}
	
	/**
	 * In every branch the second value is one fifth of the first. Mode 0, mode 13 and unlisted
	 * numbers get {0, 0}.
	 */
	public static int[] getRateLimits(double networkSpeed, int mode) {
		int[] limits = new int[2];
		// Only the 3G branch reads this shifted speed. A networkSpeed of 900 gives 1700, which
		// lands in the 1500 to 2000 bucket and yields {2000, 400}. The final else, below 500, is
		// reached only by a networkSpeed under -300 or by NaN, since NaN fails every comparison.
		double speed = networkSpeed + 800;
		switch (mode) {
			case MODE_2G_A:
			case MODE_2G_B:
			case MODE_2G_C:
				limits[0] =  200;
				limits[1] = 40;
				break;
			case MODE_3G_A:
			case MODE_3G_B:
			case MODE_3G_D:
				if (speed >= 500 && speed < 1000) {
					limits[0] = 1000;
					limits[1] = 200;
				} else if (speed >= 1000 && speed < 1500) {
					limits[0] = 1500;
					limits[1] = 300;
				} else if (speed >= 1500 && speed < 2000) {
					limits[0] = 2000;
					limits[1] = 400;
				} else if (speed >= 2000 && speed < 3000) {
					limits[0] = 3000;
					limits[1] = 600;
				} else if (speed >= 3000) {
					limits[0] = 10000;
					limits[1] = 2000;
				} else {
					limits[0] = 500;
					limits[1] = 100;
				}
				break;
			case MODE_4G_A:
			case MODE_WIFI_A:
			case MODE_4G_B:
			case MODE_WIFI_B:
			case MODE_4G_D:
			case MODE_WIFI_D:
				limits[0] = 20;
				limits[1] = 4;
				break;
		}

		return limits;
	}
	
	/**
	 * A raw Comparator that casts both arguments, so it works only on lists of SpeedItem.
	 * compareValues swaps the operands to order by descending value.
	 */
	public static class SpeedComparator implements Comparator {
		@Override
		public int compare(Object object, Object object2) {
			SpeedItem l = (SpeedItem)object;
			SpeedItem r = (SpeedItem)object2;
			 
		    return this.compareValues(l,r);
		}
		
		public int compareValues(SpeedItem l,SpeedItem r){
			double lsp = l.getValue();
			double rsp = r.getValue();
			return Double.compare(rsp, lsp);
		}
	}
	
	public static class SpeedItem {
		private String name;
		private double value;
		private String color;
		private String unit;
		
		public SpeedItem(String n, double v, String c, String u) {
			this.name = n;
			this.value = v;
			this.color = c;
			this.unit = u;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public double getValue() {
			return value;
		}

		public void setValue(double value) {
			this.value = value;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}
	}
	
	/**
	 * NaN becomes 0. new BigDecimal(double) takes the exact binary value, so HALF_UP applies to
	 * that value rather than to the decimal literal. An infinite input throws
	 * NumberFormatException.
	 */
	public static double roundToOneDecimal(double value) {
		if (Double.isNaN(value))
			return 0;
		BigDecimal v = new BigDecimal(value);
		v = v.setScale(1, BigDecimal.ROUND_HALF_UP);
		return v.doubleValue();
	}

	/**
	 * Works like roundToOneDecimal with nb decimal places, so roundTo(0.29296875, 2) gives 0.29.
	 */
	public static double roundTo(double value, int nb) {
		if (Double.isNaN(value))
			return 0;
		BigDecimal v = new BigDecimal(value);
		v = v.setScale(nb, BigDecimal.ROUND_HALF_UP);
		return v.doubleValue();
	}
	
	// Each estimate is a random value within 30% of the reference value for the mode.
	public static double[] generateEstimates(int mode) {
		// Slots are filled from downloadRanges, uploadRanges and latencyRanges in that order. They
		// stay 0.0 for all Wi-Fi modes and for unlisted modes: MODE_WIFI_C shares MODE_WIFI_B's
		// value and only breaks, and MODE_WIFI_A and MODE_WIFI_D match no case.
		double estimates[] = new double[3];
		Random rng = new Random();
		
		switch (mode) {
			case MODE_4G_A:
			case MODE_4G_B:
			case MODE_4G_D:
				double max = SpeedTestUtil.roundToOneDecimal(downloadRanges[2] + downloadRanges[2]*0.3);
				double min = SpeedTestUtil.roundToOneDecimal(downloadRanges[2] - downloadRanges[2]*0.3);
				double diff = max-min;
				// Each value is min, plus a random whole number below the truncated span, plus a
				// fraction from Math.random. Random.nextInt throws unless the truncated span is at
				// least 1.
				double downloadRate = rng.nextInt((int) (diff))+min + Math.random();
				estimates[0] = SpeedTestUtil.roundToOneDecimal(downloadRate);
				
				max = SpeedTestUtil.roundToOneDecimal(uploadRanges[2] + uploadRanges[2]*0.3);
				min = SpeedTestUtil.roundToOneDecimal(uploadRanges[2] - uploadRanges[2]*0.3);
				diff = max-min;
				double uploadRate = rng.nextInt((int) (diff))+min + Math.random();
				estimates[1] = SpeedTestUtil.roundToOneDecimal(uploadRate);
				
				max = SpeedTestUtil.roundToOneDecimal(latencyRanges[2] + latencyRanges[2]*0.3);
				min = SpeedTestUtil.roundToOneDecimal(latencyRanges[2] - latencyRanges[2]*0.3);
				diff = max-min;
				double delay = rng.nextInt((int) (diff))+min + Math.random();
				estimates[2] = SpeedTestUtil.roundToOneDecimal(delay);
				break;
			case MODE_2G_A:
			case MODE_2G_B:
			case MODE_2G_C:
				max = SpeedTestUtil.roundToOneDecimal(downloadRanges[0] + downloadRanges[0]*0.3);
				min = SpeedTestUtil.roundToOneDecimal(downloadRanges[0] - downloadRanges[0]*0.3);
				diff = max-min;
				downloadRate = rng.nextInt((int) (diff))+min + Math.random();
				estimates[0] = SpeedTestUtil.roundToOneDecimal(downloadRate);
				
				max = SpeedTestUtil.roundToOneDecimal(uploadRanges[0] + uploadRanges[0]*0.3);
				min = SpeedTestUtil.roundToOneDecimal(uploadRanges[0] - uploadRanges[0]*0.3);
				diff = max-min;
				uploadRate = rng.nextInt((int) (diff))+min + Math.random();
				estimates[1] = SpeedTestUtil.roundToOneDecimal(uploadRate);
				
				// For 2G latency, 84.6 gives max 110.0 and min 59.2. The span of 50.8 truncates to
				// 50, so the delay lies in [59.2, 109.2) before rounding, just under the computed
				// max.
				max = SpeedTestUtil.roundToOneDecimal(latencyRanges[0] + latencyRanges[0]*0.3);
				min = SpeedTestUtil.roundToOneDecimal(latencyRanges[0] - latencyRanges[0]*0.3);
				diff = max-min;
				delay = rng.nextInt((int) (diff))+min + Math.random();
				estimates[2] = SpeedTestUtil.roundToOneDecimal(delay);
				break;
			case MODE_3G_A:
			case MODE_3G_B:
			case MODE_3G_D:
				max = SpeedTestUtil.roundToOneDecimal(downloadRanges[1] + downloadRanges[1]*0.3);
				min = SpeedTestUtil.roundToOneDecimal(downloadRanges[1] - downloadRanges[1]*0.3);
				diff = max-min;
				downloadRate = rng.nextInt((int) (diff))+min + Math.random();
				estimates[0] = SpeedTestUtil.roundToOneDecimal(downloadRate);
				
				max = SpeedTestUtil.roundToOneDecimal(uploadRanges[1] + uploadRanges[1]*0.3);
				min = SpeedTestUtil.roundToOneDecimal(uploadRanges[1] - uploadRanges[1]*0.3);
				diff = max-min;
				uploadRate = rng.nextInt((int) (diff))+min + Math.random();
				estimates[1] = SpeedTestUtil.roundToOneDecimal(uploadRate);
				
				max = SpeedTestUtil.roundToOneDecimal(latencyRanges[1] + latencyRanges[1]*0.3);
				min = SpeedTestUtil.roundToOneDecimal(latencyRanges[1] - latencyRanges[1]*0.3);
				diff = max-min;
				delay = rng.nextInt((int) (diff)) + min + Math.random();
				estimates[2] = SpeedTestUtil.roundToOneDecimal(delay);
				
				break;
			case MODE_WIFI_C:
			case MODE_WIFI_E:
				break;
		}
		
		return estimates;
	}
}

// Stands in for the app's server (its config URL): one row of the base-station table that the
// stand-in is given, used for BsRequest, BsCityRequest, BsDataRequest (a city's stations), the local
// rates and the operator codes.
package cn.raltenex.anchovy.server;

/**
 * area is the LAC, SID or TAC; cell is the CELLID (or BID on CDMA). oper is the operator code that
 * the app's parsers read (1 mobile, 2 unicom, 3 telecom), opName the operator name shown for rates.
 */
public record BaseStation(int mcc, int mnc, int area, int cell, double lon, double lat,
		int prov, String provName, int city, String cityName, int oper, String opName) {

	/** One CSV line: mcc,mnc,area,cell,lon,lat,prov,provName,city,cityName,oper,opName */
	public static BaseStation parse(String line) {
		String[] f = line.split(",", -1);
		return new BaseStation(Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim()),
				Integer.parseInt(f[2].trim()), Integer.parseInt(f[3].trim()),
				Double.parseDouble(f[4].trim()), Double.parseDouble(f[5].trim()),
				Integer.parseInt(f[6].trim()), f[7].trim(), Integer.parseInt(f[8].trim()), f[9].trim(),
				Integer.parseInt(f[10].trim()), f[11].trim());
	}

	boolean inArea(int mcc, int mnc, int area) {
		return this.mcc == mcc && this.mnc == mnc && this.area == area;
	}

	boolean sameCity(BaseStation other) {
		return prov == other.prov && city == other.city;
	}
}

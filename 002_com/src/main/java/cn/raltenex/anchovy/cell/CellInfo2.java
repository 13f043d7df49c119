/*
 * Holds one base-station record as mutable fields and maps it to and from the BsData table through
 * BsDataHelper. Records are filled by setters or readFromCursor, checked with isValid and written
 * with saveToDatabase, optionally between ensureTable and ensureIndex. The instance count and
 * query methods leave their result in the shared cursor field. Callers then walk that cursor with
 * moveToFirst, isAfterLast, loadCurrent and moveToNext, and release it with closeCursor. The
 * static query methods build parameterized selections from ids, cell keys or a lat/lon box, and
 * return null when the arguments do not select a case.
 */
package cn.raltenex.anchovy.cell;

import android.content.ContentValues;
import android.database.Cursor;

import cn.raltenex.anchovy.database.BsDataHelper;

public class CellInfo2 {
	public static final String TABLE_BS_DATA = "BsData";
	public static final String COL_ID = "ID";
  public static final String COL_LTECI = "LTECI";
  public static final String COL_TAC = "TAC";
  public static final String COL_ENBID = "ENBID";
  public static final String COL_LON = "LON";
  public static final String COL_LAT = "LAT";
  public static final String COL_LAC = "LAC";
  public static final String COL_CI = "CI";
  public static final String COL_BID = "BID";
  public static final String COL_SID = "SID";
  public static final String COL_NID = "NID";
  public static final String COL_PCI = "PCI";
  public static final String COL_NAME = "Name";
  public static final String COL_TYPE = "Type";
  public static final String COL_CITY_ID = "CityId";
  public static final String COL_OPER_ID = "OperID";
  public static final String COL_NCODE = "NCode";
  public static final String COL_SECTOR_ID = "SectorId";
  public static final String COL_SECTOR_NAME = "SectorName";
  public static final String COL_AZIMUTH = "AZIMUTH";
  public static final String COL_WAVE_WIDTH = "WAVEWIDTH";
  /**
   * Projection used by every query except queryAllIds. readFromCursor looks each column up by
   * name, so the order here can change without breaking it.
   */
  public static final String[] COLUMNS = {
  	  COL_ID, 
  	  COL_LON, COL_LAT, COL_LAC, COL_CI, COL_BID, COL_SID, COL_NID, 
  	  COL_NAME, COL_TYPE, COL_CITY_ID, COL_OPER_ID, COL_NCODE, COL_SECTOR_ID, 
  	  COL_SECTOR_NAME, COL_AZIMUTH, COL_WAVE_WIDTH, COL_TAC, COL_ENBID,
  	  COL_LTECI,COL_PCI};
  
  private static final boolean debugEnabled = false;
  /**
   * Lazily created by getInstance, which does no locking.
   */
  private static CellInfo2 instance = null;
  
  /**
   * NCode values that queryByBounds groups by its type argument. isValid also checks netCode
   * against CODE_EIGHT.
   */
  public static final int CODE_ZERO = 0;
  public static final int CODE_ONE = 1;
  public static final int CODE_TWO = 2;
  public static final int CODE_THREE = 3;
  public static final int CODE_FOUR = 4;
  public static final int CODE_EIGHT = 8;
  public static final int CODE_ONE_ALT = 1;     // CODE_ONE
  public static final int CODE_TWO_ALT = 2;    // CODE_TWO
  
  int cellId = 0;
  double longitude = 0;
  double latitude = 0;
  
  int lac = 0;
  
  int cellIdentity = 0;
  
  int sid = 0;
  
  int bid = 0;
  
  int nid = 0;
  
  int tac = 0;

  int enbId = 0;
  
  int lteci = 0;
  
  int pci = 0;
  
  int type = 0;
  
  String name = "";
  
  int cityId = 0;
  
  int operId = 0;
  
  int netCode = 0;
  
  int sectorId = 0;
  
  String sectorName = "";
  
  int azimuth = 0;
  int waveWidth = 0;
  
  /**
   * Shared cursor set by countInBounds, countInBoundsByType, countByCellKey, countByLte and
   * queryById. Each call replaces the previous reference without closing it.
   */
  Cursor cursor = null;
  
  /**
   * Clears every record field to zero or "", but leaves the shared cursor as it is.
   */
  public void reset(){
    cellId = 0;
    longitude = 0;
    latitude = 0;
    lac = 0;
    cellIdentity = 0;
    sid = 0;
    bid = 0;
    nid = 0;
    tac = 0;
    enbId = 0;
    lteci = 0;
    pci = 0;
    type = 0;
    name = "";
    cityId = 0;
    operId = 0;
    netCode = 0;
    sectorId = 0;
    sectorName = "";
    azimuth = 0;
    waveWidth = 0;
  }
  
  public int getCellId(){
  	return cellId;
  }
  
  public double getLongitude(){
  	return longitude;
  }
  
  public double getLatitude(){
  	return latitude;
  }
  
	public int getLac() {
		return lac;
	}
	
	public int getCellIdentity() {
		return cellIdentity;
	}
	
	public int getSid() {
		return sid;
	}

	public int getBid() {
		return bid;
	}

	public int getNid() {
		return nid;
	}

  public int getTac() {
    return tac;
  }

  public int getEnbId() {
    return enbId;
  }

  public int getLteci() {
    return lteci;
  }

  public int getPci() {
    return pci;
  }

	public int getType() {
		return type;
	}
	
	public String getName() {
		return name;
	}
	
	public int getCityId(){
		return cityId;
	}

	public int getOperId(){
		return operId;
	}
	public int getNetCode(){
		return netCode;
	}
	
	public int getSectorId() {
    return sectorId;
  }
	
  public String getSectorName() {
    return sectorName;
  }

  public int getAzimuth() {
    return azimuth;
  }

  public int getWaveWidth() {
    return waveWidth;
  }
  
	public void setLongitude(double value){
		longitude = value;
	}
	
	public void setLatitude(double value){
		latitude = value;
	}
	
	public void setLac(int value){
		lac = value;
	}
	
	public void setCellIdentity(int value){
		cellIdentity = value;
	}
	
	public void setSid(int value){
		sid = value;
	}
	
	public void setBid(int value){
		bid = value;
	}
	
	public void setNid(int value){
		nid = value;
	}

  public void setTac(int value) {    tac = value;  }

  public void setEnbId(int value) {    enbId = value;  }

  public void setLteci(int value) {    lteci = value;  }

  public void setPci(int value) {    pci = value;  }

	public void setCityId(int value){
		cityId = value;
	}
	
	public void setOperId(int value){
		operId = value;
	}
	
	public void setNetCode(int value){
		netCode = value;
	}
  
  public void setSectorId(int value) {
    sectorId = value;
  }

  /**
   * A null argument keeps the previous name instead of clearing it.
   */
  public void setName(String name) {
    if (name != null) {
      this.name = new String(name);
    }
  }

  /**
   * As with setName, null leaves the old sector name in place.
   */
  public void setSectorName(String value) {
    if (value != null) {
      sectorName = value;
    }
  }

  public void setAzimuth(int value) {
    // Negative azimuths are clamped, so -15 is stored as 0 and 120 is stored unchanged.
    azimuth = (value < 0) ? 0 : value;
  }

  public void setWaveWidth(int value) {
    waveWidth = value;
  }

  /**
   * Only begins a BsDataHelper transaction. ensureIndex is the call that commits it, so any
   * inserts made between the two belong to one transaction.
   */
  public void ensureTable() {
    BsDataHelper.beginTransaction();
  }
  
  public void ensureIndex(){
    // Commits the transaction opened by ensureTable.
    BsDataHelper.commitTransaction();
  }
  /**
   * Writes every field, including cellId as ID, as one new BsData row. It does not call isValid
   * first, so callers that want only complete records check that themselves.
   */
  public void saveToDatabase(){
  	ContentValues values = new ContentValues();
    values.put(COL_ID, cellId);
    values.put(COL_LON, longitude);
    values.put(COL_LAT, latitude);
    values.put(COL_LAC, lac);
    values.put(COL_CI, cellIdentity);
    values.put(COL_BID, bid);
    values.put(COL_SID, sid);
    values.put(COL_NID, nid);
    values.put(COL_TAC, tac);
    values.put(COL_ENBID, enbId);
    values.put(COL_LTECI, lteci);
    values.put(COL_TYPE, type);
    values.put(COL_NAME, name);
    values.put(COL_PCI, pci);
    values.put(COL_CITY_ID, cityId);
    values.put(COL_OPER_ID, operId);
    values.put(COL_NCODE, netCode);
    values.put(COL_SECTOR_ID, sectorId);
    values.put(COL_SECTOR_NAME, sectorName);
    values.put(COL_AZIMUTH, azimuth);
    values.put(COL_WAVE_WIDTH, waveWidth);
    BsDataHelper.insert(values, TABLE_BS_DATA);
  }
  
  public void setCellId(int id){
  	cellId = id;
  }
  
  public void setType(int type){
  	this.type = type;
  }
  
  /**
   * The network family decides which cell key must be present. NCode 8 or 7 needs an LTE key;
   * otherwise operId 1 or 2 needs LAC and CI, operId 3 needs SID, NID and BID, and any other
   * operator fails.
   */
  public boolean isValid(){
  	boolean BaseVaild = false;
  	
  	// check if enough cell key available to use
  	if (netCode == CODE_EIGHT || netCode == 7){
      // A zero lteci passes here, but tac and enbId must be positive. Example: tac 5, enbId 10,
      // lteci 0 gives true.
      BaseVaild = tac > 0 && enbId > 0 && lteci >= 0;
  	}
  	else {
  	  switch (operId) {
      case 1:
      case 2:
        BaseVaild = lac > 0 && cellIdentity > 0;
        break;
      case 3:
        BaseVaild = sid > 0 && nid > 0 && bid > 0;
        break;
      default:
        BaseVaild = false;
      }
  	}
  	
    // The key check alone is not enough. The record also needs a nonzero id, both coordinates
    // above 0.1, a nonempty name and a nonzero type. Example: lon 0.05 fails even with a complete
    // key.
    boolean ret = BaseVaild && (cellId != 0) && (longitude > 0.1)
        && (latitude > 0.1) && (name != null) && (!name.equals("")) && (type != 0);
    return ret;
  }
  
  public static final CellInfo2 getInstance() {
    if (instance == null) {
      instance = new CellInfo2();
    }
    return instance;
  }

  /**
   * The type argument selects an NCode group in queryByBounds. A type other than 1, 2, 4 or 8 gets
   * a null cursor, so this returns 0.
   */
  public int countInBounds(int type, double minlon, double minlat, double maxlon, double maxlat) {
    cursor = queryByBounds(type, minlon, minlat, maxlon, maxlat);
    int ncount = 0;
    if(cursor != null){
    	ncount = cursor.getCount();
    }
    return ncount;
  }
  
 /**
  * A type of 0 counts every record in the box. The cursor is left in the shared field for walking.
  */
 public int countInBoundsByType(int type, double minlon, double minlat, double maxlon, double maxlat){
	  cursor = queryByTypeBounds(type, minlon, minlat, maxlon, maxlat);
	  int ncount = 0;
	  if(cursor != null){
	    ncount = cursor.getCount();
	  }
	  return ncount;
	}
  
  /**
   * Returns 0 when neither key set is complete, because queryByCellKey then returns null.
   */
  public int countByCellKey(int sid, int nid, int bid, int lac, int ci) {
    cursor = queryByCellKey(sid, nid, bid, lac, ci);
    int ncount = 0;
    if(cursor != null){
    	ncount = cursor.getCount();
    }
    return ncount;
  }

  /**
   * A zero in any of the three arguments yields a null cursor and a count of 0.
   */
  public int countByLte(int tac, int enbid, int lteci) {
    cursor = queryByLte(tac, enbid, lteci);

    int ncount = 0;
    if(cursor != null){
      ncount = cursor.getCount();
    }
    return ncount;
  }

  /**
   * Unlike the other count methods, this one calls getCount on the cursor without a null check.
   */
  public int queryById(int id){
  	cursor = queryCellById(id);
  	return cursor.getCount();
  }
  
  public void closeCursor(){
    if(cursor != null){
    	cursor.close();
    	cursor = null;
    }
  }
  
  /**
   * Does nothing when the cursor is already past its last row, so a walk that has run off the end
   * is not restarted here.
   */
  public void moveToFirst(){
    if(cursor != null){
    	if(!cursor.isAfterLast()){
    		cursor.moveToFirst();
    	}
    }
  }
  
  /**
   * Returns true whether or not a row follows. Loops end by checking isAfterLast.
   */
  public boolean moveToNext(){
	  if(cursor != null){
    	if(!cursor.isAfterLast()){
    		cursor.moveToNext();
    	}
	  }
	  return true;
  }
  
  /**
   * With no cursor this reports false, not true.
   */
  public boolean isAfterLast(){
	  if(cursor != null){
		 return cursor.isAfterLast(); 
	  }
	  else{
		return false;  
	  }
  }
  
  /**
   * Bounds are strict inequalities, so points exactly on an edge are excluded. Type 8 applies no
   * NCode filter; 1 matches NCode 1 or 4; 2 matches 2, 3 or 5; 4 matches 7 or 8.
   */
  public static Cursor queryByBounds(int type, double minlon, double minlat, double maxlon, double maxlat){
    String where = null;
    String[] wherecase =  null;
    
    // The bound arguments are placed in where-clause order, min then max for longitude and then
    // latitude, not in parameter order.
    if(type == CODE_EIGHT){
      where = COL_LON + " > ? AND "
              + COL_LON + "< ? AND "
              + COL_LAT + " > ? AND "
              + COL_LAT + "< ?";
      wherecase = new String[]{
              Double.toString(minlon), Double.toString(maxlon), 
              Double.toString(minlat), Double.toString(maxlat)};
    }
    else if(type == CODE_ONE){
      where = "("+ COL_NCODE + " = ? OR " + COL_NCODE + " = ? ) AND "
              + COL_LON + " > ? AND "
              + COL_LON + "< ? AND "
              + COL_LAT + " > ? AND "
              + COL_LAT + "< ?";
      wherecase = new String[]{
              Integer.toString(CODE_ONE), Integer.toString(CODE_FOUR),
              Double.toString(minlon), Double.toString(maxlon), 
              Double.toString(minlat), Double.toString(maxlat)};
    }
    else if(type == CODE_TWO){
      where = "(" + COL_NCODE + " = ? OR " + COL_NCODE + " = ? OR " + COL_NCODE + " = ?) AND "
              + COL_LON + " > ? AND "
              + COL_LON + "< ? AND "
              + COL_LAT + " > ? AND "
              + COL_LAT + "< ?";
      wherecase = new String[]{
              Integer.toString(CODE_TWO), Integer.toString(CODE_THREE), Integer.toString(5),
              Double.toString(minlon), Double.toString(maxlon), 
              Double.toString(minlat), Double.toString(maxlat)};
   }
    else if(type == CODE_FOUR){
      where = "(" + COL_NCODE + " = ? OR " + COL_NCODE + " = ?) AND "
            + COL_LON + " > ? AND "
            + COL_LON + "< ? AND "
            + COL_LAT + " > ? AND "
            + COL_LAT + "< ?";
      wherecase = new String[]{
            Integer.toString(7), Integer.toString(CODE_EIGHT),
            Double.toString(minlon), Double.toString(maxlon), 
            Double.toString(minlat), Double.toString(maxlat)};
    }
    Cursor cursor = null;
    if(where != null){
      cursor = BsDataHelper.query(TABLE_BS_DATA, COLUMNS, where, wherecase, null);
    }
    return cursor;
  }
  
  /**
   * All three LTE keys must be nonzero. Otherwise the query is skipped and null is returned.
   */
  public static Cursor queryByLte(int tac, int enbid, int lteci){
    Cursor cursor = null;
    if(tac != 0 && enbid != 0 && lteci != 0){
      String where = COL_TAC + " = ? AND "
          + COL_ENBID+ "= ? AND "
          + COL_LTECI + " = ?";
      String[] wherecase = {Integer.toString(tac),
                            Integer.toString(enbid),
                            Integer.toString(lteci)};
      cursor = BsDataHelper.query(TABLE_BS_DATA, COLUMNS, where, wherecase, null);
    }
    return cursor;
  }
  
  /**
   * Unlike queryByBounds, this method always runs a query and sorts by _id. A type of 0 drops the
   * Type condition entirely.
   */
  public static Cursor queryByTypeBounds(int type, double minlon, double minlat, double maxlon, double maxlat){

    String where;
    String wherecase[];
    

    if (type != 0) {
      where = COL_TYPE + " = ? AND "
              + COL_LON + " > ? AND "
              + COL_LON + "< ? AND "
              + COL_LAT + " > ? AND "
              + COL_LAT + "< ?";
      wherecase = new String[]{Integer.toString(type), Double.toString(minlon),
                               Double.toString(maxlon), Double.toString(minlat),
                               Double.toString(maxlat)};
    }
    else {
      where = COL_LON + " > ? AND "
              + COL_LON + "< ? AND "
              + COL_LAT + " > ? AND "
              + COL_LAT + "< ?";
      wherecase = new String[]{Double.toString(minlon), Double.toString(maxlon),
                               Double.toString(minlat), Double.toString(maxlat)};
    }

    Cursor cursor = BsDataHelper.query(TABLE_BS_DATA, COLUMNS, where, wherecase, "_id ASC");

    return cursor;
  }
  
  /**
   * The CDMA triple takes precedence when sid, nid and bid are all nonzero. Otherwise lac and ci
   * are used. Example: sid 0, lac 100, ci 200 queries LAC=100 AND CI=200. With no complete key,
   * null is returned.
   */
  public static Cursor queryByCellKey(int sid, int nid, int bid, int lac, int ci){
    
    Cursor cursor = null;
    String where = null;
    String[] wherecase = null;
    if(sid != 0 && nid != 0 && bid != 0){
    	where = COL_BID + " = ? AND "
           + COL_SID+ "= ? AND "
           + COL_NID + " = ?";
    	// The bid, sid, nid order follows the where clause, not the parameter order.
    	wherecase = new String[]{Integer.toString(bid),
                             Integer.toString(sid),
                             Integer.toString(nid)};
    }else if (lac != 0 && ci != 0){
      where = COL_LAC + " = ? AND "
                  + COL_CI + " = ?";
      wherecase = new String[]{Integer.toString(lac), Integer.toString(ci)};
    }
    if(where != null){
      cursor = BsDataHelper.query(TABLE_BS_DATA, COLUMNS, where, wherecase, null);
    }
    return cursor;
  }
  
  /**
   * A negative id leaves the selection null, so the helper query runs without an ID condition.
   */
  public static Cursor queryCellById(int id){
    String where = null;
    String[] wherecase = null;
    
    if(id >= 0){
      where = COL_ID + " = ?";
      wherecase = new String[]{Integer.toString(id)};
    }
    return BsDataHelper.query(TABLE_BS_DATA, COLUMNS, where, wherecase, "_id ASC");
  }
  
  public static Cursor queryAllIds(){
    String[] DBCol2=
    {
      COL_ID
    };
    return BsDataHelper.query(TABLE_BS_DATA, DBCol2, null, null, null);
  }
  
  /**
   * Opens and closes its own cursor and does not touch the shared one.
   */
  public static int countAll(){
    int total = 0;
    Cursor cur = queryAllIds();
    if(cur != null){
      total = cur.getCount();
      cur.close();
    }
    return total;
  }
  
	public void deleteAll(){
	  BsDataHelper.delete(TABLE_BS_DATA, null, null);
	}
  
  /**
   * Reads whichever row the shared cursor is currently on. The cursor must already be positioned,
   * for example by moveToFirst, and not past the last row.
   */
  public void loadCurrent(){
  	if(cursor != null){
  	  readFromCursor(cursor); 
  	}
  }
  
  /**
   * Overwrites every field from the current row, looking each column up by name.
   */
  public void readFromCursor(Cursor cur){
	  if (cur != null) {
	    cellId = cur.getInt(cur.getColumnIndex(COL_ID));
	    lac = cur.getInt(cur.getColumnIndex(COL_LAC));
	    cellIdentity = cur.getInt(cur.getColumnIndex(COL_CI));
	    bid = cur.getInt(cur.getColumnIndex(COL_BID));
	    sid = cur.getInt(cur.getColumnIndex(COL_SID));
	    nid = cur.getInt(cur.getColumnIndex(COL_NID));
	    type = cur.getInt(cur.getColumnIndex(COL_TYPE));
	    longitude = cur.getDouble(cur.getColumnIndex(COL_LON));
	    latitude = cur.getDouble(cur.getColumnIndex(COL_LAT));
	    String addr = cur.getString(cur.getColumnIndex(COL_NAME));
	    tac = cur.getInt(cur.getColumnIndex(COL_TAC));
	    enbId = cur.getInt(cur.getColumnIndex(COL_ENBID));
	    lteci = cur.getInt(cur.getColumnIndex(COL_LTECI));
      pci = cur.getInt(cur.getColumnIndex(COL_PCI));
	    cityId = cur.getInt(cur.getColumnIndex(COL_CITY_ID));
	    operId = cur.getInt(cur.getColumnIndex(COL_OPER_ID));
	    netCode = cur.getInt(cur.getColumnIndex(COL_NCODE));
	    sectorId = cur.getInt(cur.getColumnIndex(COL_SECTOR_ID));
	    // sectorName takes the column value as-is, unlike name, which is guarded below.
	    sectorName = cur.getString(cur.getColumnIndex(COL_SECTOR_NAME));
	    azimuth = cur.getInt(cur.getColumnIndex(COL_AZIMUTH));
	    waveWidth = cur.getInt(cur.getColumnIndex(COL_WAVE_WIDTH));
	    
	    // An empty or null Name column keeps the previous name instead of clearing it. reset
	    // beforehand to avoid carrying a name over from an earlier row.
	    if (addr != null && addr.length() > 0) {
	      name = new String(addr);
	    }
	  }
  }

  public void noop(){
  }
}

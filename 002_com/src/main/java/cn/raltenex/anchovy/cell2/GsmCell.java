/*
 * Holds one GSM cell reading: lac and cid from a GsmCellLocation, and a receive level in dBm from
 * a SignalStrength. setSignalStrength picks a signal getter by device model, turns its result into
 * an ASU value in 0..31, and maps it to dBm as -113 + 2 × ASU, with -1 for unknown. For models
 * without a special case, an out-of-range default reading falls back to readSignalFallback, which
 * tries four getters in turn. saveSelf writes the fields into a CellInfo2 with unknown values as
 * 0, while isValid and isSameCell judge a reading by lac, cid and level.
 */
package cn.raltenex.anchovy.cell2;

import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.metrics.CellInfo2;

import java.lang.reflect.Method;

/**
 * GSM cell that keeps lac, cid and a receive level in dBm, converted from ASU.
 */
public class GsmCell extends Cell
{

  /**
   * dBm for ASU 0; each ASU step adds 2 dB.
   */
  protected static final int MIN_RSSI = -113; 
  protected static final int MAX_RAW_RSSI = 65535;

  /**
   * Receive level in dBm, -51 to -113 once mapped, -1 when unknown, and 0 when no signal has been
   * set since the last location.
   */
  protected int rxLevel = 0;

  private int lac = 0;
  private int cid = 0;

  public GsmCell()
  {
  }

  public GsmCell(GsmCellLocation gsmCell)
  {
    setGsmCell(gsmCell);
  }

  public GsmCell(GsmCell cell)
  {
    super(cell);
    lac = cell.lac;
    cid = cell.cid;
    rxLevel = cell.rxLevel;
  }

  @Override
  public int getSignal()
  {
    return rxLevel;
  }

  public int getLac()
  {
    return lac;
  }

  public int getCid()
  {
    return cid;
  }

  @Override
  public void reset()
  {
    TelephonyManager mTm = AnchovyManager.getTelephonyManager();
    // Expects the phone's location to be a GsmCellLocation; a null location leaves the cell
    // unchanged.
    GsmCellLocation gsmCell = (GsmCellLocation)mTm.getCellLocation();

    setGsmCell(gsmCell);
  }

  void setGsmCell(GsmCellLocation gsmCell)
  {
    // A null location skips collectInfo as well, so the base fields also keep their old values.
    if (gsmCell != null)
    {
      super.collectInfo();
      lac = gsmCell.getLac();
      // Only the low 16 bits are kept, so -1 becomes 0xFFFF, which saveSelf treats as unknown.
      cid = (gsmCell.getCid() & 0xffff);
      // Cleared so the cell stays invalid until setSignalStrength gives a fresh level.
      rxLevel = 0;
    }
  }

  @Override
  public void copyFrom(Cell source)
  {
    super.copyFrom(source);
    // The source must be a GsmCell, or the cast throws ClassCastException.
    GsmCell cell = (GsmCell)source;
    lac = cell.lac;
    cid = cell.cid;
    rxLevel = cell.rxLevel;
  }

  @Override
  public void setSignalStrength(SignalStrength signalStrength)
  {
        // Default ASU reading, where Android uses 99 for unknown; the model branches below replace
        // it.
        int signal = signalStrength.getGsmSignalStrength();
        int mDbm = 99;
        if (Build.MODEL.equalsIgnoreCase("GT-I9220") ||
            Build.MODEL.equalsIgnoreCase("GT-I9100G") ||
            Build.MODEL.equalsIgnoreCase("GT-N7102") ||
            Build.MODEL.equalsIgnoreCase("SCH-W999"))
        {
            // Signal bar count scaled to the ASU range
            Method method = null;
            try
            {
              method = signalStrength.getClass().getMethod("getGsmSignalBar", (Class[]) null);
              signal = (Integer) method.invoke(signalStrength, (Object[])null);
              if (signal == 0)
              {
                signal = 0;
              }
              else
              {
                signal = signal * 7;
              }
            } catch (Exception e)
            {
              e.printStackTrace();
            }
        }
        else if (Build.MODEL.equalsIgnoreCase("vivo S11t")||
                 (Build.MODEL.equalsIgnoreCase("Lenovo A630t")) ||
                 (Build.MODEL.equalsIgnoreCase("HUAWEI T8951"))||
                 Build.MODEL.equalsIgnoreCase("ZTE U880F1")||
                 Build.MODEL.equalsIgnoreCase("HUAWEI G520-5000"))
        {
            Method method = null;
            try
            {
              method = signalStrength.getClass().getMethod("getGsmSignalStrengthDbm", (Class[]) null);
              signal = (Integer) method.invoke(signalStrength, (Object[])null);
              mDbm = signal;
              // dBm to ASU: -85 gives (−85+113)/2 = 14; -40 gives 36, clamped to 31; anything
              // outside -113..-40 becomes 99, meaning unknown.
              if (mDbm <= -40 && mDbm >= -113)
              {
                mDbm = (mDbm + 113)/2;
                if (mDbm > 31)
                  mDbm = 31;
              } else
                mDbm = 99;
              signal= mDbm;    
            } catch (Exception e)
            {
              e.printStackTrace();
            }
        }
        else if ((Build.MODEL.equalsIgnoreCase("GT-I9508")) ||
                 (Build.MODEL.equalsIgnoreCase("HUAWEI P6-T00")))
        {
            Method method = null;
            try
            {
              method = signalStrength.getClass().getMethod("getDbm", (Class[]) null);
              if (method != null)
              {
                signal = (Integer) method.invoke(signalStrength, (Object[])null);
                mDbm = signal;
                if (mDbm <= -40 && mDbm >= -113)
                {
                  mDbm = (mDbm + 113)/2;
                  if (mDbm > 31)
                    mDbm = 31;
                } else
                  mDbm = 99;
                signal= mDbm;
              }
            } catch (Exception e)
            {
              e.printStackTrace();
            }
        }
        else if (Build.MODEL.equalsIgnoreCase("HUAWEI D2-6070"))
        {
            try
            {
              Method method = signalStrength.getClass().getMethod("getDbm", (Class[]) null);
              if (method != null)
              {
                signal = (Integer) method.invoke(signalStrength, (Object[])null);
                mDbm = signal;
                if (mDbm <= -40 && mDbm >= -113)
                {
                  mDbm = (mDbm + 113)/2;
                  if (mDbm > 31)
                    mDbm = 31;
                } else
                  mDbm = 99;
                signal= mDbm;
              }
            } catch (Exception e)
            {
              e.printStackTrace();
            }
        }
        else if (Build.MODEL.equalsIgnoreCase("M35t")||
                 Build.MODEL.equalsIgnoreCase("GT-N7108D") ||
                 Build.MODEL.equalsIgnoreCase("NX403A"))
        {
            Method method = null;
            try
            {
              method = signalStrength.getClass().getMethod("getDbm", (Class[]) null);
              if (method != null)
              {
                signal = (Integer) method.invoke(signalStrength, (Object[])null);
                mDbm = signal;
                if (mDbm <= -40 && mDbm >= -113)
                {
                  mDbm = (mDbm + 113)/2;
                  if (mDbm > 31)
                    mDbm = 31;
                } else
                  mDbm = 99;
                signal= mDbm;
              }
            } catch (Exception e)
            {
              e.printStackTrace();
            }
        }
        else if (Build.MODEL.equalsIgnoreCase("8190"))
        {
          Method method = null;
          try
          {
            method = signalStrength.getClass().getMethod("getGsmDbm", (Class[]) null);
            if (method != null)
            {
              signal = (Integer) method.invoke(signalStrength, (Object[])null);
              mDbm = signal;
              // This getter may return negative dBm or a raw value above 100; values 0..100 pass
              // through unchanged.
              if (mDbm < 0) {
                if (mDbm <= -40 && mDbm >= -113)
                {
                  mDbm = (mDbm + 113)/2;
                  if (mDbm > 31)
                    mDbm = 31;
                } else
                  mDbm = 99;
              } else if (mDbm>100) {
                // A raw value above 100 is scaled: 150 gives 50×32/75 = 21, while 175 gives 32,
                // which is then mapped to -1.
                mDbm = (mDbm-100)*32/75;
              }
              signal= mDbm;
            }
          } catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else if (!isValidSignal(signal)) {
            signal = readSignalFallback(signalStrength);
        }

        // Final mapping: ASU 14 gives -113 + 28 = -85 dBm, and 31 gives -51; negative, 99 and
        // anything above 31 all become -1.
        if(signal < 0 || signal == 99) {
            this.rxLevel = -1;
        } else if (signal > 31) {
            this.rxLevel = -1;
        } else {
            this.rxLevel = MIN_RSSI + signal * 2;
        }

        // Logged only on test phones.
        if(AnchovyManager.peekInstance().isTestPhone()){
          Log.d("GSMCell", "--------------------setRxLev  mLAC=" + this.lac + " mCI=" + this.cid + " mRxLev=" + this.rxLevel + " network=" + AnchovyManager.getTelephonyManager().getNetworkType());
        }
  }
  //Gsm Level To dbm: -113 + 2*asu
  
  private boolean isValidSignal(int signal) {
      return signal >= 0 && signal <= 31;
  }

  // Tries each reflective signal getter in turn until one yields a valid ASU value
  private int readSignalFallback(SignalStrength signalStrength) {
      Method method = null;
      int signal = -1;

      try {
          method = signalStrength.getClass().getMethod("getDbm", (Class[]) null);
          if (method != null) {
              signal = (Integer) method.invoke(signalStrength, (Object[]) null);
              int mDbm = signal;
              if (mDbm <= -40 && mDbm >= -113) {
                  mDbm = (mDbm + 113) / 2;
                  if (mDbm > 31) mDbm = 31;
              } else {
                  mDbm = 99;
              }
              signal = mDbm;
              if (isValidSignal(signal)) return signal;
          }
      } catch (Exception e) {
      }

      try {
          method = signalStrength.getClass().getMethod("getGsmDbm", (Class[]) null);
          if (method != null) {
              signal = (Integer) method.invoke(signalStrength, (Object[]) null);
              int mDbm = signal;
              if (mDbm < 0) {
                  if (mDbm <= -40 && mDbm >= -113) {
                      mDbm = (mDbm + 113) / 2;
                      if (mDbm > 31) mDbm = 31;
                  } else {
                      mDbm = 99;
                  }
              } else if (mDbm > 100) {
                  mDbm = (mDbm - 100) * 32 / 75;
              }
              signal = mDbm;
              if (isValidSignal(signal)) return signal;
          }
      } catch (Exception e) {
      }

      try {
          method = signalStrength.getClass().getMethod("getGsmSignalBar", (Class[]) null);
          if (method != null) {
              signal = (Integer) method.invoke(signalStrength, (Object[]) null);
              if (signal == 0) {
                  signal = 0;
              }
              else {
                  signal = signal * 7;
              }
              if (isValidSignal(signal)) return signal;
          }
      } catch (Exception e) {
      }

      try {
          method = signalStrength.getClass().getMethod("getGsmSignalStrengthDbm", (Class[]) null);
          if (method != null) {
              signal = (Integer) method.invoke(signalStrength, (Object[]) null);
              int mDbm = signal;
              if (mDbm <= -40 && mDbm >= -113) {
                  mDbm = (mDbm + 113) / 2;
                  if (mDbm > 31) mDbm = 31;
              } else {
                  mDbm = 99;
              }
              signal = mDbm;
              if (isValidSignal(signal)) return signal;
          }
      } catch (Exception e) {
      }

      return -1;
  }

  @Override
  public void fillEmInfo(CellInfo2 emInfo,int mode)
  {
    super.fillEmInfo(emInfo,mode);
    // Base fields are filled first, then the GSM signal, lac and cid.
    saveSelf(emInfo,mode);
  }

  @Override
  public void saveSelf(CellInfo2 emInfo,int mode)
  {
    // Unknown values are written as 0: rxLevel -1, lac -1, cid 0xFFFF.
    emInfo.setSignal(rxLevel == -1 ? 0 : rxLevel);
    emInfo.setLac(lac == -1 ? 0 : lac);
    emInfo.setCid(cid == 0xffff ? 0 : cid);
  }

  @Override
  public boolean isValid()
  {
    // Requires lac in 1..65535, cid > 0 and a known, nonzero rxLevel.
    return super.isValid() && lac > 0 && cid > 0 && lac <= 0xFFFF && rxLevel != -1 && rxLevel != 0;
  }

  /**
   * Stores the given values as they are, with no ASU conversion, so signal is expected to be in
   * dBm already.
   */
  public void setValues(long time,int mobileType, int signal, int LAC,int CI){
    lac= LAC;
    cid = CI;
    rxLevel = signal;
    timestamp = time;
    networkType = mobileType;
  }

  @Override
  public boolean isSameCell(Cell cell)
  {
    // Compares only lac and cid; signal level is ignored, and non-GSM cells never match.
    if (cell instanceof GsmCell){
      return ((GsmCell)cell).lac == lac && ((GsmCell)cell).cid == cid;
    }
    return false;
  }
}

/*
 * Tracks the phone's radio state as a lazily created singleton whose constructor registers a
 * PhoneStateListener with the telephony service. Service-state callbacks turn cell collection off
 * and on through stopWork and paused, and tell the shared CellRegionTracker when service is lost
 * or comes back. Each signal-strength callback builds a fresh Cell and hands it to CellManager.
 * Valid cells are then run through the tracker's weak-signal and type-change checks against the
 * previous newest cell, and appended to a bounded history. A mobile-data disconnect while data is
 * enabled and Wi-Fi is off is reported as a drop event. fillLastCell lets callers copy the newest
 * cell into a CellInfo2.
 */
package cn.raltenex.anchovy.cell2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.ExperienceSummary;
import cn.raltenex.anchovy.cellinfo.CellRegionTracker;
import cn.raltenex.anchovy.cellinfo.RuleSet;
import cn.raltenex.anchovy.complain.EmRecorder;
import cn.raltenex.anchovy.complain.ExperienceEvent;
import cn.raltenex.anchovy.device.DeviceInfo;
import cn.raltenex.anchovy.device.FeatureFlags;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.metrics.ReportEvent;
import cn.raltenex.anchovy.metrics.UsageTracker;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class CellMonitor
{
  /**
   * Created on the first getInstance call; creating it also registers the listener.
   */
  private static CellMonitor instance = null;
  /**
   * fillLastCell rejects the newest cell when its elapsed-time stamp is older than this.
   */
  public static final int MAX_KEEP_TIME_MS = 900000; // 15 minutes
  public static final int MODE_ONE = 1;
  public static final int MODE_TWO = 2;
  public static final int MODE_THREE = 3;
  /**
   * History bound: when 10 cells are held, index 0 is removed before the new one is added, so the
   * size never exceeds 10.
   */
  public static final int MAX_CELLS = 10;
  private TelephonyManager telephonyManager = null;
  /**
   * Set on out-of-service and emergency-only, and cleared only on a return to in-service; while
   * set, signal callbacks build no cells.
   */
  private boolean stopWork = false;
  /**
   * Ordered oldest first, so the last element is always the newest valid cell.
   */
  ArrayList<Cell> cellList = new ArrayList<Cell>();
  private CellRegionTracker cellStore = null; 
  /**
   * Set on DATA_CONNECTED; a disconnect is only examined after a connect, so repeated DISCONNECTED
   * callbacks produce at most one drop report.
   */
  public boolean dataConnected = false;
  /**
   * Set by power-off and cleared on in-service; while true, drop reports and EM signal recording
   * are skipped.
   */
  public boolean paused = false;


  private PhoneStateListener phoneListener = new PhoneStateListener() { 
  	  public void onServiceStateChanged(ServiceState serviceState)
      {
          // Passed to CellManager before the switch, so every state, including the default case,
          // is recorded.
          CellManager.getInstance().setServiceState(serviceState);
          switch (serviceState.getState()) { 
            case ServiceState.STATE_IN_SERVICE: 
          	{ 
              paused = false;
              // Only the move from stopped to in-service notifies the tracker, with no cell and
              // false; later in-service callbacks just clear paused.
              if (stopWork )
              { 
            	stopWork = false;
                cellStore.updateCellState( null, false);
              } 
              break; 
          	} 

	        case ServiceState.STATE_OUT_OF_SERVICE: 
	        { 
	          if (FeatureFlags.cellEnabled)
	            cellStore.getPhoneState().recordMode(UsageTracker.MODE_SPECIAL);

	          // Only the first out-of-service callback after working hands the tracker the newest
	          // cell with true, and only if one exists and signal is not low; stopWork then blocks
	          // repeats.
	          if (!stopWork)
	          { 
	            if(!cellList.isEmpty() && !AnchovyManager.peekInstance().isLowSignal()){
              	   cellStore.updateCellState(cellList.get(cellList.size() -1), true);
              	} 
	            stopWork = true;
	          } 
	          break;         
	        }
	        case ServiceState.STATE_EMERGENCY_ONLY: 
	        { 
	          if (FeatureFlags.cellEnabled)
	            cellStore.getPhoneState().recordMode(UsageTracker.MODE_SPECIAL);

	          // Emergency-only stops collection without notifying the tracker, so a later
	          // in-service still triggers the recovery call.
	          stopWork = true;
              break;
            } 
	        case ServiceState.STATE_POWER_OFF: 
	        { 
	        	// Power-off pauses but leaves stopWork unchanged, so signal callbacks keep
	        	// building cells.
	        	setPaused(true);

	          if (FeatureFlags.cellEnabled) { 
	            cellStore.getPhoneState().recordMode(UsageTracker.MODE_SPECIAL);
	          } 
	          Log.d("", "---------------------ServiceState.STATE_POWER_OFF!");
	          break;
	        } 
	        default: 
	          break;
	      }
      } 

    public void onDataConnectionStateChanged(int state, int networkType)
    {
      // An unknown network type is ignored entirely, leaving dataConnected unchanged.
      if(networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN)
      {
        return;
      } 

      if(state == TelephonyManager.DATA_CONNECTED)
      {
        dataConnected = true;
      }
      else if(dataConnected && state == TelephonyManager.DATA_DISCONNECTED)
      {
        dataConnected = false;
        ConnectivityManager cManager = (ConnectivityManager)AnchovyManager.peekInstance().getService(Context.CONNECTIVITY_SERVICE);
        // Defaults to true, so if the reflective lookup or call throws, data is treated as enabled
        // and a drop can still be reported.
        boolean DataEnabled = true;
        try
        {
           Method method  = cManager.getClass().getMethod("getMobileDataEnabled", (Class[]) null);
           DataEnabled = (Boolean) method.invoke(cManager, (Object[])null);
        } catch (Exception e)
        {
          e.printStackTrace();
        }

        // No drop is reported when mobile data is switched off, monitoring is paused, or a CDMA
        // phone is not idle in its call state.
        if(!DataEnabled || isPaused() || (AnchovyManager.getTelephonyManager().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA && AnchovyManager.getTelephonyManager().getCallState() != TelephonyManager.CALL_STATE_IDLE))
        {
          return;
        }

        WifiManager wifi = (WifiManager)AnchovyManager.peekInstance().getService(Context.WIFI_SERVICE);
        if(wifi == null || !wifi.isWifiEnabled())
        {
          // Mobile data dropped while it was enabled and Wi-Fi is off: report a drop event
          ReportEvent ExpInfo = new ReportEvent();
          ExpInfo.setValue(System.currentTimeMillis());
          // Microseconds with random low digits: at 1000 ms this gives 1000000 to 1000999.
          ExpInfo.setMicroTime((System.currentTimeMillis() * 1000L + (long)(Math.random()*1000)));
          ExpInfo.setNetType(RuleSet.NetworkType.MobileData);
          ExpInfo.setId("2002");
          ExpInfo.setExtra(ExperienceSummary.AppState.DROP_APP_STATE);

          ExperienceEvent expReport = new ExperienceEvent();
          expReport.setExpInfo(ExpInfo);
          Log.d("", "---------------------Capture Exp Data Drop!");
          expReport.refresh();
        }
      }
    } 

      public void onDataActivity(final int direction)
      { 

      } 

      @Override
      public void onCallStateChanged(int state, String incomingNumber)
      {
      }

      @Override
      public void onCellLocationChanged(CellLocation cell)
      {
      } 

      public void onSignalStrengthsChanged(SignalStrength signalStrength)
      { 
        super.onSignalStrengthsChanged(signalStrength);

        // EM recording needs the feature flag, normal signal, no pause and a non-empty subscriber
        // id.
        if(FeatureFlags.emEnabled && !AnchovyManager.peekInstance().isLowSignal() && (!CellMonitor.this.paused) && (DeviceInfo.getSubscriberId() != null ) && (DeviceInfo.getSubscriberId().length() != 0))
        {
          EmRecorder.getInstance().recordSignal(signalStrength);
        }

        // Cells are built only while not stopped and while the phone reports a cell location.
        if (signalStrength != null && (!stopWork) && telephonyManager != null  && (telephonyManager.getCellLocation() != null))        
        {
          try{
            Cell mCellData = Cell.createCell();
            if(mCellData != null)
            { 
              // reset reads the current cell location; signal and elapsed time are then stamped
              // onto the same object.
              mCellData.reset();
              mCellData.setSignalStrength(signalStrength);
              mCellData.recordElapsedTime();
              // CellManager gets every new cell, valid or not; only valid cells reach the tracker
              // and the history.
              CellManager.getInstance().updateCell(mCellData);
              CellManager.getInstance().notifyCellChange();
              if(!mCellData.isValid())
              {
                Log.d("", "--------------------Cell IsInValid");
                return;
              }

              if (cellList.size() >= MAX_CELLS)
              {
                cellList.remove(0);
              }

              // These checks must run before the add, because the type-change checks compare
              // against the last list element, which afterwards would be this cell itself.
              cellStore.checkSignalWeak(mCellData, 0L);
              cellStore.updateSignalType(mCellData);               

              if(!cellList.isEmpty())
              {		
                cellStore.checkTypeChangeSwitch(mCellData,
                      cellList.get(cellList.size() - 1),
                      0L);
                cellStore.checkTypeChangeKpi(mCellData,
                      cellList.get(cellList.size() - 1),
                      0L);
              }

              cellList.add(mCellData);
              // Weak or switched regions that lasted long enough are reported now that the
              // current cell is the newest one.
              cellStore.checkAllRegions(0L);
            } 
          } catch (Exception e) {e.printStackTrace();}
        }
        else
        {
          Log.d("", "-----------------------onSignalStrengthsChanged is false  mStopWork=" + stopWork + " IsLowBattey()=" + AnchovyManager.peekInstance().isLowSignal());
        }
      } 
    }; 

  private CellMonitor()
  { 
    telephonyManager = (TelephonyManager)AnchovyManager.peekInstance().getService(Context.TELEPHONY_SERVICE);
    telephonyManager.listen(phoneListener,
          PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | 
          PhoneStateListener.LISTEN_SERVICE_STATE |
          PhoneStateListener.LISTEN_DATA_ACTIVITY | 
          PhoneStateListener.LISTEN_DATA_CONNECTION_STATE |
          PhoneStateListener.LISTEN_CALL_STATE |
          PhoneStateListener.LISTEN_CELL_LOCATION);
 
    cellStore = CellRegionTracker.getInstance();  	
  } 

  public synchronized void setPaused(boolean v)
  {
    paused = v;
  }

  public synchronized boolean isPaused()
  {
    return paused;
  }

  /**
   * Returns false when the history is empty or its newest cell is stale. Example: a cell stamped
   * at 1,000,000 ms is refused at 1,900,001 ms (gap 900,001) but accepted at 1,900,000 ms. With
   * resetWifi, Wi-Fi data is filled into the cell before it writes the EM info.
   */
  public synchronized boolean fillLastCell(CellInfo2 emInfo,int mode,boolean resetWifi)
  {
    if (cellList.isEmpty())
    { 
      Log.d("", "-----------------------Cell List isEmpty()!");
      return false;
    } 
  
    if (SystemClock.elapsedRealtime() - cellList.get(cellList.size() - 1).getElapsedTime() > MAX_KEEP_TIME_MS)
    { 
      Log.d("", "-----------------------Cell exceed max keep time!");
      return false; 
    } 
    
    Cell mCellData = cellList.get(cellList.size() - 1);

    if(resetWifi){
      mCellData.fillFromWifi();
    }
    mCellData.fillEmInfo(emInfo,mode);

    return true;
  } 

  public static final CellMonitor getInstance()  { 
    if (null == instance) { 
      instance = new CellMonitor();
    } 
    return instance;
  } 

  public void stopListening() {
    // Drops every subscription; callbacks stop until startListening registers the same six event
    // kinds as the constructor again.
    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
  } 

  public void startListening() {
    telephonyManager.listen(phoneListener,
        PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | 
        PhoneStateListener.LISTEN_SERVICE_STATE |
        PhoneStateListener.LISTEN_DATA_ACTIVITY | 
        PhoneStateListener.LISTEN_DATA_CONNECTION_STATE |
        PhoneStateListener.LISTEN_CALL_STATE |
        PhoneStateListener.LISTEN_CELL_LOCATION);
  }
}

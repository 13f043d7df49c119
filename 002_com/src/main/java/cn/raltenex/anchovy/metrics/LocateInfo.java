/*
 * A mutable, serializable location fix that holds time, coordinates, speed, accuracy, altitude,
 * provider and a type code. It can be copied from another fix or reset to zeros, and it inherits
 * the FormatUtil helpers. isValid accepts only coordinates strictly between 0.1 and 360.
 * formatDecimal renders a value with two decimals and a dot separator.
 */
package cn.raltenex.anchovy.metrics;

import java.io.Serializable;
import java.text.DecimalFormat;

public class LocateInfo extends FormatUtil implements Serializable {
	
	/**
	 * Each thread gets its own DecimalFormat, because the formatter keeps mutable state. The
	 * pattern gives at least one integer digit and exactly two decimals.
	 */
	private static final ThreadLocal<DecimalFormat> DECIMAL_FORMATTER = new ThreadLocal<DecimalFormat>() {
		@Override
		protected DecimalFormat initialValue() {
			return createFormatter();
		}

		protected DecimalFormat createFormatter() {
            return new DecimalFormat("##0.00");
        }
	};
	
	private long time = 0;
	private double latitude = 0.0;
	private double longitude = 0.0;
    private double speed = 0.0f;
    private double accuracy = 0.0f;
    private double altitude = 0.0f;
    private String provider = null;
    
    private int type = 0;
    
    public LocateInfo() {
    	
    }
    public LocateInfo(LocateInfo info) {
    	// A null source, or the object itself, leaves every field at its default. A null provider
    	// in the source leaves this provider null.
    	if ((info != null) && (info != this)) {
		    time = info.time;
		    latitude=info.latitude;
		    longitude=info.longitude;
		    speed=info.speed;
		    accuracy=info.accuracy;
		    altitude=info.altitude;
		    
		    if(info.provider != null) 
		    	provider = new String(info.provider);		    
		    
		    type = info.type;
    	}
    }
    public void reset() {
    	time = 0;
    	latitude = 0;
        longitude = 0;
        speed = 0.0f;
        accuracy = 0.0f;
        altitude = 0.0f;
        // Resetting is the only way to clear the provider, because setProvider ignores null.
        provider = null;
        type = 0;
    }
    
	
	public void setLatitude(double info) {
    	latitude=info;
    }
	
	public double getLatitude() {
		return latitude;
	}
	
	public double getSpeed() { 
		return speed; 
	}
	
	public double getAccuracy() { 
		return accuracy; 
	}
	public double getAltitude() { 
		return altitude; 
	}
	
	public double getLongitude() {
	    return longitude;
	}
	
	public String getProvider() {
		return provider;
	}
	 
	 public long getTime() {
	    	return time;
	 }
	
	 public int getType() {
	    	return type;
	 }
   public void setType(int t) {
    	type = t;
    }
   
  public void setTime(long info) {
   	time = info;
   }
 
	 public void setLongitude(double info) {
    	longitude=info;
    }
	  public void setSpeed(double info) { 
		  speed = info; 
	  }
		
	  public void setAccuracy(double info) { 
		  accuracy = info; 
	  }
	  public void setAltitude(double info) { 
		  altitude = info; 
	  }
	  
	  /**
	   * A null argument keeps the current provider.
	   */
	  public void setProvider(String info) {
	 		 if (info != null)
	 			 provider=new String(info);
	 	 } 
			
	  /**
	   * Both bounds are strict, so zero or negative coordinates fail. For example, lat 30.5 with
	   * lon 120.2 passes, but lat 0.05 fails.
	   */
	  public boolean isValid() {
		// valid range - (0.1 - 360).
		return (latitude > 0.1 && latitude < 360)
					&& (longitude > 0.1 && longitude < 360);
	}
	  
	public String formatDecimal(double loc) {
		// Any value below 0.1, including negatives, gives an empty string.
		if(loc < 0.1)
			return "";
		else {		
			String str = DECIMAL_FORMATTER.get().format(loc);
			// Some locales format the decimal separator as a comma; replacing it turns "121,50"
			// into "121.50".
			String newStr = str.replace(",", ".");
			return newStr != null ? newStr:str;
		} 
	}
}

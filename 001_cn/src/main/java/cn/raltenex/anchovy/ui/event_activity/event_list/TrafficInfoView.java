/*
 * A detail view that turns one TrafficStats2 into labelled rows: duration with its count,
 * throughput, and up to four speed pairs. The constructor copies every numeric field of the stats
 * into its own fields, then adds InfoLabelView rows in a fixed order. formatDuration and
 * formatSpeed build the text for the first two rows. Each speed row is added only when one of its
 * two byte totals is positive.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.ui.param_activity.InfoLabelView;

import java.text.DecimalFormat;

public class TrafficInfoView extends BaseEventDetailView {
    private long durationSeconds = 0;
    private double throughputKb = 0;
    private long bytes2gDown = 0;
    private long bytesWifiUp = 0;
    private long bytes3gUp = 0;
    private long bytes2gUp = 0;
    private long bytesWifiDown = 0;
    private long bytes4gDown = 0;
    private long bytes3gDown = 0;
    private long bytes4gUp = 0;
    private static final DecimalFormat SPEED_FORMAT = new DecimalFormat("##0.00");
    /**
     * A threshold of one byte: a speed row appears when either of its two totals is at least 1.
     */
    private static final long MIN_TRAFFIC = 0x1;
    private int divisor2g = 0;
    private int count3g = 0;
    private int count4g = 0;
    private int countWifi = 0;

    
    public TrafficInfoView(Context context, Apricot apricot, int position, int count, String info_item_suffix, int recordType, TrafficStats2 result2) {
        super(context, apricot, position);
        this.durationSeconds = result2.durationSeconds;
        this.throughputKb = result2.throughputKb;
        this.bytes2gDown = result2.bytes2gDown;
        this.bytesWifiUp = result2.bytesWifiUp;
        this.bytes3gUp = result2.bytes3gUp;
        this.bytes2gUp = result2.bytes2gUp;
        this.bytesWifiDown = result2.bytesWifiDown;
        this.bytes4gDown = result2.bytes4gDown;
        this.bytes3gDown = result2.bytes3gDown;
        this.bytes4gUp = result2.bytes4gUp;
        this.divisor2g = result2.divisor2g;
        this.count3g = result2.count3g;
        this.count4g = result2.count4g;
        this.countWifi = result2.countWifi;
        // duration: duration_count
        InfoLabelView rowDuration = new InfoLabelView(context, 
                                                             getContext().getString(R.string.str_duration_count) + "/" + getContext().getString(R.string.str_duration), 
                                                             " " + count + getContext().getString(R.string.str_next) + "/" + formatDuration(durationSeconds));
        // The duration row shows the caller's count with its unit, then the formatted duration;
        // the count comes from the constructor argument, not from the stats.
        addView(rowDuration);
        
        // throughput
        InfoLabelView rowThroughput = new InfoLabelView(context, 
                                                               getContext().getString(R.string.str_throughput), 
                                                               formatSpeed(throughputKb));
        addView(rowThroughput);
        
        // speeds
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // Each speed is the byte total integer-divided by the row's counter, then multiplied by 8
        // and divided by 1024.0 to give kbps; the division is on longs, so the remainder is
        // dropped first. E.g. 10000 bytes over 3 gives 3333, times 8 is 26664, over 1024.0 is
        // 26.04. The counter must be non-zero whenever the row is shown, since long division by
        // zero throws ArithmeticException.
        if (bytes2gDown >= MIN_TRAFFIC || bytesWifiUp >= MIN_TRAFFIC) {
            InfoLabelView row2gSpeed = new InfoLabelView(context, 
                                                       getContext().getString(R.string.str_2g_up_speed) + "/" + getContext().getString(R.string.str_2g_down_speed), 
                                                       decimalFormat.format(bytes2gDown/divisor2g * 8 / 1024.0) + "/" + decimalFormat.format(bytesWifiUp/divisor2g * 8 / 1024.0) + " kbps");
            addView(row2gSpeed);
        }
        
        // Same formula with count3g, pairing bytes3gUp with bytes2gUp.
        if (bytes3gUp >= MIN_TRAFFIC || bytes2gUp >= MIN_TRAFFIC) {
            InfoLabelView row3gSpeed = new InfoLabelView(context, 
                                                       getContext().getString(R.string.str_3g_up_speed) + "/" + getContext().getString(R.string.str_3g_down_speed),
                                                       decimalFormat.format(bytes3gUp/count3g * 8 / 1024.0) + "/" + decimalFormat.format(bytes2gUp/count3g * 8 / 1024.0) + " kbps");
            addView(row3gSpeed);
        }
        
        // Same formula with count4g, pairing bytesWifiDown with bytes4gDown.
        if (bytesWifiDown >= MIN_TRAFFIC || bytes4gDown >= MIN_TRAFFIC) {
            InfoLabelView row4gSpeed = new InfoLabelView(context, 
                                                       getContext().getString(R.string.str_4g_up_speed) + "/" + getContext().getString(R.string.str_4g_down_speed),
                                                       decimalFormat.format(bytesWifiDown/count4g * 8 / 1024.0) + "/" + decimalFormat.format(bytes4gDown/count4g * 8 / 1024.0) + " kbps");
            addView(row4gSpeed);
        }
        
        // Same formula with countWifi, pairing bytes3gDown with bytes4gUp.
        if (bytes3gDown >= MIN_TRAFFIC || bytes4gUp >= MIN_TRAFFIC) {
            InfoLabelView rowWifiSpeed = new InfoLabelView(context, 
                                                         getContext().getString(R.string.str_wifi_up_speed) + "/" + getContext().getString(R.string.str_wifi_down_speed),
                                                         decimalFormat.format(bytes3gDown/countWifi * 8 / 1024.0) + "/" + decimalFormat.format(bytes4gUp/countWifi * 8 / 1024.0) + " kbps");
            addView(rowWifiSpeed);
        }

    }
    
    
    /**
     * Below 1024 the value is shown with two decimals and " KB". From 1024 up it is divided by
     * 1024 and "M" is appended, e.g. 1536 gives "1.50M". A NaN fails both tests and yields an
     * empty string.
     */
    private String formatSpeed(double speed) {
        String strResult = "";
        
        if (speed < 1024.0) {
            strResult = SPEED_FORMAT.format(speed) + " KB";
        }
        else if (speed >= 1024.0) {
            strResult = SPEED_FORMAT.format(speed / 1024.0) + "M";
        }
        
        return strResult;
    }
    
    /**
     * Under 60 prints whole seconds. Under 3600 it shows minutes, otherwise hours, both rounded by
     * the "0" pattern, which rounds half to even: 150 s is 2.5 min and shows 2, and 5400 s is 1.5
     * h and shows 2. Negative values fall into the seconds branch.
     */
    private String formatDuration(long duration) {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        String strResult = " ";
        
        if (duration < 60) {
            strResult = duration + getContext().getString(R.string.str_second);
        }
        else if (duration >= 60 && duration < 3600) {
            strResult = decimalFormat.format(duration / 60.0) + getContext().getString(R.string.str_minute);
        }
        else if (duration >= 3600) {
            strResult = decimalFormat.format(duration / 3600.0) + getContext().getString(R.string.str_hour);
        }
        
        return strResult;
    }
}

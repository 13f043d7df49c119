/*
 * Plain holder of traffic totals, counters, duration and throughput; TrafficInfoView copies its
 * numeric fields and does not read name or status.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

public class TrafficStats2 {
    public long durationSeconds;
    public double throughputKb;
    public long bytes2gDown;
    public long bytesWifiUp;
    public long bytes3gUp;
    public long bytes2gUp;
    public long bytesWifiDown;
    public long bytes4gDown;
    public long bytes3gDown;
    public long bytes4gUp;
    public int divisor2g;
    public int count3g;
    public int count4g;
    public int countWifi;
    public String name;
    public int status;
}

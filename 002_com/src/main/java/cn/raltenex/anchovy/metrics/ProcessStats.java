/*
 * Tracks CPU and memory use of the process running a given package, whose pid is looked up through
 * the activity manager. sampleCpu reads the aggregate line of /proc/stat and the process's
 * /proc/<pid>/stat line and passes them to accumulateCpuSample. accumulateCpuSample turns each
 * pair of consecutive samples into an integer percentage and updates the running minimum, maximum
 * and sum, and computeCpuAverage later derives the average from them. sampleMemory feeds byte
 * readings to recordMemSample in the same way, and computeMemAverage finishes them.
 * computeCpuStats and computeMemStats derive the same six figures from the cpuRecords and
 * memRecords lists instead.
 */
package cn.raltenex.anchovy.metrics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.raltenex.anchovy.AnchovyManager;

public class ProcessStats
{
    private static final String LOG_TAG = "SystemInfo";
    private static final boolean DEBUG = false;

    /**
     * Lines read in pairs by computeCpuStats, a /proc/stat line followed by a /proc/<pid>/stat
     * line. A null or empty list leaves the CPU figures untouched.
     */
    private ArrayList<String> cpuRecords = null;
    /**
     * Memory samples for computeMemStats; zero entries are not counted in the average.
     */
    private ArrayList<Long> memRecords = null;

    /**
     * Zero means the pid is unresolved. sampleCpu retries the lookup, while sampleMemory simply
     * records nothing.
     */
    private int pid = 0;
    private int minCpu = 0;
    private int maxCpu = 0;
    private int avgCpu = 0;
    /**
     * Tick totals from the previous CPU sample. If either is zero, the next sample only becomes
     * the baseline.
     */
    private long lastTotalCpu = 0;
    private long lastProcCpu = 0;
    /**
     * Sum and count of the integer percentages kept by accumulateCpuSample; computeCpuAverage
     * divides one by the other.
     */
    private long cpuSum = 0;
    private long cpuSamples = 0;

    private long minMem = 0;
    private long maxMem = 0;
    private long avgMem = 0;
    /**
     * Sum of memory samples in kilobytes, each truncated by integer division before adding, so the
     * derived average has kilobyte granularity.
     */
    private long memSumKb = 0;
    private long memSamples = 0;

    private String packageName = null;

    /**
     * A null name leaves pid at 0 and packageName null, so every later sample is skipped because
     * the lookup keeps returning 0.
     */
    public ProcessStats(String pkgName)
    {
        if (pkgName != null) {
            pid = findPidByPackage(pkgName);
            packageName = new String(pkgName);
        }
    }

    public int getMinCpu()
    {
        return minCpu;
    }

    public int getMaxCpu()
    {
        return maxCpu;
    }

    public int getAvgCpu()
    {
        return avgCpu;
    }

    public long getMinMem()
    {
        return minMem;
    }

    public long getMaxMem()
    {
        return maxMem;
    }

    public long getAvgMem()
    {
        return avgMem;
    }

    /**
     * The setters overwrite figures computed from samples. A min or max set to zero counts as
     * unset in the next accumulateCpuSample or recordMemSample.
     */
    public void setMinCpu(int value)
    {
        minCpu = value;
    }

    public void setMaxCpu(int value)
    {
        maxCpu = value;
    }

    public void setAvgCpu(int value)
    {
        avgCpu = value;
    }

    public void setMinMem(long value)
    {
        minMem = value;
    }

    public void setMaxMem(long value)
    {
        maxMem = value;
    }

    public void setAvgMem(long value)
    {
        avgMem = value;
    }

    public void sampleCpu()
    {
        // The pid is resolved lazily, so a package whose process starts after construction is
        // picked up on a later call.
        if (pid == 0) {
            pid = findPidByPackage(packageName);
            if (pid == 0) {
                return;
            }
        }

        try {
            // readLine takes only the first line, which in /proc/stat is the aggregate cpu line
            // summed over all cores.
            LineNumberReader mlnrProcStat =
                new LineNumberReader(new FileReader("/proc/stat"));
            String mStrProcStat = mlnrProcStat.readLine();

            LineNumberReader mlnrProcPidStat =
                new LineNumberReader(new FileReader("/proc/" + pid + "/stat"));
            String mStrProcPidStat = mlnrProcPidStat.readLine();

            accumulateCpuSample(mStrProcStat, mStrProcPidStat);

            mlnrProcStat.close();
            mlnrProcPidStat.close();
        }
        catch (Exception e) {
            // Any read or parse failure, for example when the pid's stat file no longer exists, is
            // printed and that sample is dropped.
            e.printStackTrace();
        }
    }

    public void sampleMemory()
    {
        long iProcUsedMem = 0;

        if (pid != 0) {
            iProcUsedMem = getProcessMemory(pid);
            // recordMemSample drops a zero reading, so a failed lookup adds nothing.
            recordMemSample(iProcUsedMem);
        }
    }

    /**
     * Queries memory info for this single pid and returns its Dalvik private dirty size, which
     * Android reports in kilobytes, converted to bytes; for example 2048 kB gives 2097152.
     */
    private long getProcessMemory(int PID)
    {
        long iMem = 0;

        int[] myMempid = new int[]{ PID };
        Debug.MemoryInfo[] memoryInfo;

        ActivityManager am =
            (ActivityManager) AnchovyManager.getContext().getSystemService(
                    Context.ACTIVITY_SERVICE);

        memoryInfo = am.getProcessMemoryInfo(myMempid);
        iMem = memoryInfo[0].dalvikPrivateDirty;

        return iMem * 1024;
    }

    /**
     * Returns the pid of a running process whose package list contains pkgName, or 0 when the name
     * is null or no process matches.
     */
    private int findPidByPackage(String pkgName)
    {
        int result = 0;

        if (pkgName != null) {
            ActivityManager am =
                (ActivityManager) AnchovyManager.getContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessList =
                am.getRunningAppProcesses();

            // Collects every matching pid with its process name, while result keeps the last match
            // seen in list order.
            Map<Integer, String> mapRec = new HashMap<Integer, String>();

            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
                String packageNameList[] = appProcessInfo.pkgList;
                for (String pkg : packageNameList) {
                    if (pkgName.equals(pkg)) {
                        mapRec.put(appProcessInfo.pid,
                                appProcessInfo.processName);
                        result = appProcessInfo.pid;
                    }
                }
            }

            // With exactly one match that pid is used. With none, the loop below runs zero times
            // and 0 is returned.
            if (mapRec.size() == 1) {
                return result;
            }

            /*
             * 多个进程共用该包名时，优先取进程名与包名相同的进程
             */
            Iterator<Map.Entry<Integer, String>> itor =
                mapRec.entrySet().iterator();
            // If no process name equals the package, result keeps the last pid matched in the scan
            // above, so the choice then depends on the order of the running-process list.
            for (int index = 0; index < mapRec.size(); index++) {
                Map.Entry<Integer, String> entry = itor.next();
                Integer key = entry.getKey();
                String value = entry.getValue();
                if ((value != null) && (value.equalsIgnoreCase(pkgName))) {
                    result = key;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Compute min, max and average cpu usage of the process from the
     * recorded pairs of total and process cpu timing records.
     */
    public void computeCpuStats()
    {
        // A null or empty list changes nothing. A list of a single pair skips the computation and
        // writes the seed values below.
        ArrayList<String> cpuList = cpuRecords;
        if (cpuList == null || cpuList.size() == 0)
            return;

        int size = cpuList.size();
        // Max and min start from the fixed values 7 and 2, so a snapshot becomes the maximum only
        // above 7 and the minimum only below 2; for size two or less these seeds are what gets
        // stored.
        Float cpuAvg = new Float(0), cpuMax = new Float(7), cpuMin =
            new Float(2);

        if (size > 2) {
            ArrayList<Float> cpuSnapShot = new ArrayList<Float>();

            long totalCpuTime1 = 0;
            long totalCpuTime2 = 0;
            int processCpuTime1 = 0;
            int processCpuTime2 = 0;
            Float pcpu = Float.valueOf(0);

            int i = 0;
            String StrProcStat1 = cpuList.get(i++);
            String StrProcPidStat1 = cpuList.get(i++);
            // The aggregate line begins with cpu and two spaces, so splitting on one space yields
            // cpu and an empty token; starting the sums at index 2 adds only the tick counters.
            String splitProcStat1[] = StrProcStat1.split(" ");
            String splitProcPidStat1[] = StrProcPidStat1.split(" ");

            while (i < size) {

                String StrProcStat2 = cpuList.get(i++);
                String StrProcPidStat2 = cpuList.get(i++);
                String splitProcStat2[] = StrProcStat2.split(" ");
                String splitProcPidStat2[] = StrProcPidStat2.split(" ");

                for (int j = 2; j < splitProcStat1.length; j++) {
                    totalCpuTime1 += Long.parseLong(splitProcStat1[j]);
                }
                for (int j = 2; j < splitProcStat2.length; j++) {
                    totalCpuTime2 += Long.parseLong(splitProcStat2[j]);
                }

                // Tokens 13 to 16 of /proc/<pid>/stat are utime, stime, cutime and cstime: the
                // process's own CPU ticks and those of its waited-for children.
                int fieldIndex = 13; // utime
                processCpuTime1 += Integer.parseInt(splitProcPidStat1[fieldIndex++]);
                processCpuTime1 += Integer.parseInt(splitProcPidStat1[fieldIndex++]);
                processCpuTime1 += Integer.parseInt(splitProcPidStat1[fieldIndex++]);
                processCpuTime1 += Integer.parseInt(splitProcPidStat1[fieldIndex++]);

                fieldIndex = 13; // utime
                processCpuTime2 += Integer.parseInt(splitProcPidStat2[fieldIndex++]);
                processCpuTime2 += Integer.parseInt(splitProcPidStat2[fieldIndex++]);
                processCpuTime2 += Integer.parseInt(splitProcPidStat2[fieldIndex++]);
                processCpuTime2 += Integer.parseInt(splitProcPidStat2[fieldIndex++]);

                // Percentage from the differences of the accumulated process and total tick
                // counts; for example a process difference of 50 over a total difference of 400
                // gives 12.5.
                pcpu =
                    100.0F * (processCpuTime2 - processCpuTime1) /
                            (totalCpuTime2 - totalCpuTime1);
                cpuSnapShot.add(pcpu);

                // let 1's data is from 2's data
                splitProcStat1 = splitProcStat2;
                splitProcPidStat1 = splitProcPidStat2;
            }

            for (Float procCpu : cpuSnapShot) {
                cpuAvg = cpuAvg + procCpu;
                if (procCpu > cpuMax) {
                    cpuMax = procCpu;
                }
                else if (procCpu < cpuMin) {
                    cpuMin = procCpu;
                }
            }

            if (cpuSnapShot.size() == 0) {
                return;
            }
            cpuAvg = cpuAvg / cpuSnapShot.size();
        }

        // The float results are truncated toward zero, so 12.5 is stored as 12.
        minCpu = cpuMin.intValue();
        maxCpu = cpuMax.intValue();
        avgCpu = cpuAvg.intValue();
    }


    public void computeMemStats()
    {

        ArrayList<Long> memList = memRecords;
        if (memList == null || memList.size() == 0)
            return;

        Long memAvg = new Long(0), memMax = null, memMin = null;
        int realSize = 0;

        // Min and max are seeded from the first entry even when it is zero; later zero entries are
        // skipped entirely.
        memMax = memMin = memList.get(0);
        for (Long procMem : memList) {
            if (procMem == 0L) {
                continue;
            }
            realSize++;
            memAvg = memAvg + procMem;
            if (procMem > memMax) {
                memMax = procMem;
            }
            else if (procMem < memMin) {
                memMin = procMem;
            }
        }
        // A list of only zeros gives an average of 0 without dividing by zero.
        if (realSize == 0) {
            memAvg = 0L;
        }
        else {
            // Divides by the non-zero count only. For entries 0, 4096 and 8192, the average is
            // 6144 and max is 8192, while min stays the seeded 0.
            memAvg = memAvg / realSize;
        }
        minMem = memMin;
        maxMem = memMax;
        avgMem = memAvg;
    }


    /** Adds the cpu usage between this and the previous /proc stat sample to the running statistics. */
    public void accumulateCpuSample(String cpu, String proc)
    {
    	long totalCpuTime=0;
    	long processCpuTime=0;
    	
    	// Uses the same token layout as computeCpuStats: total ticks from index 2 of the
    	// /proc/stat line, and process ticks from tokens 13 to 16 of the pid line.
    	String splitProcStat[] = cpu.split(" ");
    	
    	for (int j = 2; j < splitProcStat.length; j++) {
    		totalCpuTime += Long.parseLong(splitProcStat[j]);
    	}
    	
    	String splitProcPidStat[] = proc.split(" ");
    	
    	for (int i = 13; i < 17; i++) {
    		processCpuTime += (long)Integer.parseInt(splitProcPidStat[i]);
    	}
    	
    	// not delta
       if (lastTotalCpu == 0 || lastProcCpu == 0) {
            // The first sample, or any sample while a stored total is zero, only sets the baseline
            // and records no percentage.
            lastTotalCpu = totalCpuTime;
            lastProcCpu = processCpuTime;
            return;
    	}
       
    	// get delta
        float procshot = processCpuTime - lastProcCpu;
        // The deltas are floats so that the division below is fractional before truncation.
        float cpushot = totalCpuTime - lastTotalCpu;
        
        // update the lastXXXX
        lastTotalCpu = totalCpuTime;
        lastProcCpu = processCpuTime;
        
        // The baseline is updated before this check, so a sample without progress still becomes
        // the new reference; zero or negative deltas add nothing.
        if (cpushot <= 0 || procshot <= 0) {
            return;
        }

        // Truncated to an int: 30 process ticks over 400 total ticks gives 7.5, stored as 7. A
        // share under one percent becomes 0 but is still counted in the sum.
        int pcpu = (int) (procshot / cpushot * 100);
        // A zero min or max counts as unset, so a stored 0 is replaced by the next sample.
        if (minCpu == 0 || pcpu < minCpu) {
            minCpu = pcpu;
        }
        if (maxCpu == 0 || pcpu > maxCpu) {
            maxCpu = pcpu;
        }
        
        cpuSum += pcpu;
        cpuSamples++;
    }

    public void computeCpuAverage()
    {
        if (cpuSamples != 0) {
            avgCpu = (int)(cpuSum / cpuSamples);
            // Integer division of the sum. If the average rounds down to 0 while the maximum is
            // above zero, it is raised to 1; for example a sum of 1 over 3 samples gives 0, then
            // 1.
            if (avgCpu <= 0 && maxCpu > 0) {
                avgCpu = 1;
            }
        }

        // Without samples, avgCpu keeps whatever it held, clamped at zero.
        if (avgCpu < 0) {
            avgCpu = 0;
        }
    }

    public void computeMemAverage()
    {
        if (memSamples != 0) {
            // The kilobyte average is truncated, then converted back to bytes. Samples of 3000 and
            // 5000 bytes add 2 and 4 kB, giving 3 kB, stored as 3072.
            avgMem = (memSumKb / memSamples) * 1024;
        }
        if (avgMem < 0) {
            avgMem = 0;
        }
    }

    public void recordMemSample(long mem)
    {
        // A zero reading is dropped, and a zero min or max counts as unset.
        if (mem != 0) {
            if (minMem == 0 || mem < minMem) {
                minMem = mem;
            }
            if (maxMem == 0 || mem > maxMem) {
                maxMem = mem;
            }
            memSamples++;
            memSumKb += (mem/1024);
        }
    }

}

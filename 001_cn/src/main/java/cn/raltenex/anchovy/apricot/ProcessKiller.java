package cn.raltenex.anchovy.apricot;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Kills logcat processes owned by the same user as this app, found through ps output. Any failure
 * is caught and only printed.
 */
public class ProcessKiller {

	public void killLogcatProcesses() {
		try {
			List<String> list = readProcessList();
			List<ProcessInfo> processList = parseProcessList(list);
			killLogcatOfSameUser(processList);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void killLogcatOfSameUser(List<ProcessInfo> list) {
		// This is null when the app's own package is not in the list. In that case
		// p.user.equals(null) is false and nothing is killed.
		String user = findUserOfProcess(TheApp1.getInstance().getPackageName(),
				list);
		for (ProcessInfo p : list) {
			if (p.name.toLowerCase().equals("logcat")
					&& p.user.equals(user)/* 只kill同一个user的进程 */) {
				// Android only lets a process kill processes running under its own uid.
				android.os.Process.killProcess(Integer.parseInt(p.pid));
			}
		}

	}

	private String findUserOfProcess(String name, List<ProcessInfo> list) {
		for (ProcessInfo p : list) {
			if (p.name.equals(name)) {
				return p.user;
			}
		}
		return null;
	}

	private List<ProcessInfo> parseProcessList(List<String> lines) {
		List<ProcessInfo> list = new ArrayList<ProcessInfo>();
		// Row 0 is the ps header. Only rows with exactly 9 non-empty fields are kept, with the
		// process name in the last field (index 8).
		for (int i = 1; i < lines.size(); i++) {
			String line = lines.get(i);
			String[] attrs = line.split(" ");
			List<String> olist = new ArrayList<String>();
			for (String a : attrs) {
				if (!"".equals(a)) {
					olist.add(a);
				}
			}
			if (olist.size() != 9) {
				continue;
			}
			ProcessInfo p = new ProcessInfo();
			p.user = olist.get(0);
			p.pid = olist.get(1);
			p.ppid = olist.get(2);
			p.name = olist.get(8);

			list.add(p);

		}

		return list;
	}

	private List<String> readProcessList() {
		Process proc = null;
		List<String> output = new ArrayList<String>();
		try {
			proc = Runtime.getRuntime().exec("ps");
			// Both streams are drained on their own threads so ps cannot block on a full pipe
			// while waitFor waits.
			StreamGobbler err = new StreamGobbler(proc.getErrorStream());
			StreamGobbler out = new StreamGobbler(proc.getInputStream(), output);
			err.start();
			out.start();

			if (proc.waitFor() != 0) {
				Log.e("", "getAllProcess proc.waitFor() != 0");
			}
			out.join();
		} catch (Exception e) {
			Log.e("", "getAllProcess failed", e);
		} finally {
			try {
				proc.destroy();
			} catch (Exception e) {
				Log.e("", "getAllProcess failed", e);
			}
		}
		return output;
	}

	private class StreamGobbler extends Thread {
		InputStream is;
		List<String> output;

		StreamGobbler(InputStream is) {
			this.is = is;
		}

		StreamGobbler(InputStream is, List<String> output) {
			this.is = is;
			this.output = output;
		}

		@Override
		public void run() {
			try {
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				while ((line = br.readLine()) != null) {
					if (output != null) {
						output.add(line);
					}
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	private class ProcessInfo {
		public String user;
		public String pid;
		public String ppid;
		public String name;

		@Override
		public String toString() {
			return "user=" + user + " pid=" + pid + " ppid=" + ppid + " name="
					+ name;
		}
	}
}

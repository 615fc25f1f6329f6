package cn.brirovia.filemanager.util;

import android.content.Context;

import cn.brirovia.filemanager.model.ActivityLogEntry;
import cn.brirovia.filemanager.model.UseRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class LogcatReader {
	/**
	 * Dumps only these tags from the events buffer, with timestamps; -s silences every other tag.
	 */
	private static final String[] dumpArgs = { "logcat", "-d", "-b", "events",
			"-s", "-v", "time", "am_restart_activity",
			"am_resume_activity", "am_pause_activity",
			"am_create_activity", "am_destroy_activity" };
	private static final String[] clearArgs = { "logcat", "-c", "-b", "events" };

	private static Runtime runtime = Runtime.getRuntime();
	/**
	 * Static, so shared by all instances; readLogcat clears it before each pass.
	 */
	private static Stack<ActivityLogEntry> entryStack = new Stack<ActivityLogEntry>();

	private Map<String, UseRecord> entryMap = new HashMap<String, UseRecord>();
	private Process dumpProcess;

	public LogcatReader(Context context) {
	}

	private InputStream startLogcatDump() throws IOException {
		dumpProcess = runtime.exec(dumpArgs);
		return dumpProcess.getInputStream();
	}

	private List<ActivityLogEntry> parseLogcat(InputStream in)
			throws IOException {
		String line;
		List<ActivityLogEntry> result = new ArrayList<ActivityLogEntry>();

		InputStreamReader isr = new InputStreamReader(in);
		BufferedReader br = new BufferedReader(isr);

		while ((line = br.readLine()) != null) {
			ActivityLogEntry entry = new ActivityLogEntry(line);
			result.add(entry);
		}

		br.close();
		isr.close();
		in.close();

		return result;
	}

	/**
	 * Counts events of type 2 per process name. An event is skipped only when the top of the stack
	 * has the same process with a different component; that top is then replaced by the new event.
	 */
	public List<UseRecord> readLogcat() throws IOException {
		List<UseRecord> list = new ArrayList<UseRecord>();
		List<ActivityLogEntry> logs = new ArrayList<ActivityLogEntry>();

		InputStream in = startLogcatDump();
		logs = parseLogcat(in);
		dumpProcess.destroy();

		entryMap.clear();
		entryStack.clear();
		
		for (ActivityLogEntry entry : logs) {
			if (entry.getEventType() != 2) {
				continue;
			}

			if (entryStack.isEmpty()) {
				entryStack.push(entry);
			} else {
				String processName = entryStack.peek().getProcessName();

				if (processName.equals(entry.getProcessName())) {
					// Same process and component: the top is popped and not pushed back, and the
					// event is counted.
					ActivityLogEntry lastPeek = entryStack.pop();
					String componentName = lastPeek.getComponentName();

					// a switch to another component of the same process is not counted
					if (!componentName.equals(entry.getComponentName())) {
						entryStack.push(entry);
						continue;
					}
				} else {
					entryStack.push(entry);
				}
			}

			if (entryMap.containsKey(entry.getProcessName())) {
				entryMap.get(entry.getProcessName()).setUseCount(
						entryMap.get(entry.getProcessName()).getUseCount()+1);
			} else {
				UseRecord record = new UseRecord();
				// lastUseTime comes from the first counted event of a process and is not updated
				// by later ones.
				record.setLastUseTime(entry.getTimeMillis());
				record.setPackageName(entry.getProcessName());
				record.setUseCount(1);

				entryMap.put(entry.getProcessName(), record);
			}
		}

		for (UseRecord r : entryMap.values()) {
			list.add(r);
		}

		// Clearing the events buffer means the next call sees only newer events.
		Process clear = runtime.exec(clearArgs);
		try {
			clear.waitFor();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		clear.destroy();

		return list;
	}
}

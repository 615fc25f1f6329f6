/*
 * Parses one activity-manager event log line into a timestamp, a process name, a component name
 * and a numeric event code, which the getters then return. The constructor does all the parsing.
 * It throws if the line does not follow the expected layout, because a failed parseInt or a
 * missing marker (indexOf returning -1) makes the substring calls fail.
 */
package cn.brirovia.filemanager.model;

import java.util.Calendar;
import java.util.Date;

public class ActivityLogEntry {

	private long timeMillis;
	private String processName;
	private String componentName;
	private int eventType;

	public ActivityLogEntry(String log_line) {
		// The first 18 characters hold the timestamp as "MM-dd HH:mm:ss.SSS";
		// after it come the am_ event name, then the process and component names.
		int month = Integer.parseInt(log_line.substring(0, 18).substring(0, 2))-1;
		int date = Integer.parseInt(log_line.substring(0, 18).substring(3, 5));
		int hour = Integer.parseInt(log_line.substring(0, 18).substring(6, 8));
		int minute = Integer.parseInt(log_line.substring(0, 18).substring(9, 11));
		int second = Integer.parseInt(log_line.substring(0, 18).substring(12, 14));
		int millis = Integer.parseInt(log_line.substring(0, 18).substring(15, 18));
		// The stamp has no year, so the year and time zone come from the current date. For
		// example, "03-15 10:20:30.456" becomes March 15 of the current year at 10:20:30.456 local
		// time.
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DATE, date);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		c.set(Calendar.MILLISECOND, millis);
		timeMillis = c.getTimeInMillis();

		// The event name runs from the first "am_" after the timestamp up to the next "(", with
		// surrounding spaces trimmed.
		String eventStr = log_line.substring(log_line.indexOf("am_", 18),
				log_line.indexOf("(", log_line.indexOf("am_", 18))).trim();
		// The process name sits between the last comma before the "/" and the "/" itself, and the
		// component name runs from after the "/" to the next "]". For example,
		// "am_create_activity( 0,1,2,com.example/.Main]" gives process "com.example", component
		// ".Main" and code 1.
		processName = log_line.substring(
				log_line.lastIndexOf(",",
						log_line.indexOf("/",
								log_line.indexOf("(", log_line.indexOf("am_", 18)))) + 1,
				log_line.indexOf("/", log_line.indexOf("(", log_line.indexOf("am_", 18)))).trim();
		componentName = log_line.substring(
				log_line.indexOf("/", log_line.indexOf("(", log_line.indexOf("am_", 18))) + 1,
				log_line.indexOf("]", log_line.indexOf("/", log_line.indexOf("(", log_line.indexOf("am_", 18))))).trim();
		// Codes: 1 create, 2 restart, 3 resume, 4 pause, 5 destroy, and 0 for any
		// other event.
		if(eventStr.equals("am_create_activity"))
			eventType = 1;
		else if(eventStr.equals("am_destroy_activity"))
			eventType = 5;
		else if(eventStr.equals("am_pause_activity"))
			eventType = 4;
		else if(eventStr.equals("am_restart_activity"))
			eventType = 2;
		else if(eventStr.equals("am_resume_activity"))
			eventType = 3;
		else
			eventType = 0;

	}

	public String getProcessName() {
		return processName;
	}

	public long getTimeMillis() {
		return timeMillis;
	}

	public int getEventType() {
		return eventType;
	}

	public String getComponentName() {
		return componentName;
	}
}

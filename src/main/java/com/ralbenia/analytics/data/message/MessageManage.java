/*
 * Tracks the current session in static state and builds one Message for each lifecycle or tracking
 * call. addResumeEvent opens a session when none is active or when Session reports that the pause
 * was too long. Page-begin, page-end and event calls then attach to that session, and each returns
 * a new Message or null. A counter caps how many bodies one session can produce; reaching the cap
 * at a pause ends the session. Apart from PageBeginCache, this state has no locking.
 */
package com.ralbenia.analytics.data.message;

import com.ralbenia.common.Common;
import com.ralbenia.common.ConsoleLog;

import java.util.LinkedList;
import java.util.Map;

public class MessageManage {
	/**
	 * Limit on counted bodies per session; event and page-end calls return null once msgBodyNum
	 * reaches it, and a pause at or past the limit closes the session.
	 */
	private final static int MAX_MSG_BODY_NUM = 500;

	/**
	 * Always sessionId plus "_1" or "_2"; after the opening message it stays at "_2".
	 */
	private static String messageId; // current message id
	private static String sessionId; // current session id
	private static Long sessionStartTime; // current session start time
	/**
	 * Counts page-end, event and pause messages in the current session; a new session resets it to
	 * 0, and resume does not add to it.
	 */
	private static int msgBodyNum; // current message body number

	public static String getCurrentMessageId() {
		return messageId;
	}

	public static Message addResumeEvent() {
		// Session.onResume is called first on every path, so its pause marker is cleared even when
		// the session continues.
		boolean isNew = Session.onResume();

		// A new session is also opened on the very first resume, and after the body cap has
		// cleared sessionId.
		if ((isNew == true) || (sessionId == null)) {
			Message msg;

			sessionId = Session.newSessionId();
			sessionStartTime = Common.currentTime();
			msgBodyNum = 0;

			// Page begin times from the old session are dropped, so a page-end cannot pair with a
			// begin from another session.
			PageBeginCache.clear();

			// The opening message is the only one with the suffix "_1" and carries no end time or
			// events; messageId then moves to "_2" for everything after it.
			messageId = sessionId + "_1";
			msg = new Message();
			msg.setId(messageId);
			msg.setSid(sessionId);
			msg.setSs(sessionStartTime);

			messageId = sessionId + "_2";

			return msg;
		} else {
			ConsoleLog.debug("addResumeEvent(): sessionId is valid");

			// Returns null when the session continues, so nothing is sent for such a resume.
			return null;
		}
	}

	/**
	 * Records the pause time in Session and returns a message whose se is the pause moment.
	 * Example: if 499 bodies have been counted, this pause makes the count 500, the message is
	 * still returned, and the session fields are cleared so the next resume opens a new session.
	 */
	public static Message addPauseEvent() {
		if (sessionId == null) {
			ConsoleLog.debug("addPauseEvent(): sessionId is null");

			return null;
		} else {
			Message msg;

			Session.onPause();

			messageId = sessionId + "_2";
			msg = new Message();
			msg.setId(messageId);
			msg.setSid(sessionId);
			msg.setSs(sessionStartTime);
			msg.setSe(Common.currentTime());

			msgBodyNum++;

			if (msgBodyNum >= MAX_MSG_BODY_NUM) {
				ConsoleLog.debug("addPauseEvent(): message num is max");

				sessionId = null;
				sessionStartTime = null;
				msgBodyNum = 0;

				PageBeginCache.clear();
			}

			return msg;
		}
	}

	/**
	 * Begin times are stored only while a session exists; without one the call is only logged.
	 */
	public static void addPageBeginEvent(String pageId) {
		if (sessionId == null) {
			ConsoleLog.debug("addPageBeginEvent(): sessionId is null");
		} else {
			ConsoleLog.debug("addPageBeginEvent(): save pageCache pageId="
					+ pageId);
			PageBeginCache.saveStartTime(pageId);
		}
	}

	/**
	 * A page-end message is produced only when a stored begin time exists for pageId; popStartTime
	 * removes that time, so a second end for the same page returns null and is not counted.
	 */
	public static Message addPageEndEvent(String pageId, PageEvent pageEvent) {
		if (sessionId == null) {
			ConsoleLog.debug("addPageEndEvent(): sessionId is null");

			return null;
		} else if (msgBodyNum >= MAX_MSG_BODY_NUM) {
			ConsoleLog.debug("addPageEndEvent(): message num is max");

			return null;
		} else {
			Long startTime = PageBeginCache.popStartTime(pageId);

			if (startTime != null) {
				messageId = sessionId + "_2";

				Message msg = new Message();

				msg.setId(messageId);
				msg.setSid(sessionId);
				msg.setSs(sessionStartTime);

				PageEvent pevent = new PageEvent();

				pevent.setStartTime(startTime);
				pevent.setEndTime(Common.currentTime());

				// Only non-null fields are copied from the caller's PageEvent into a fresh one,
				// and the start and end times are set here rather than taken from the caller.
				if (pageEvent.getId() != null) {
					pevent.setId(pageEvent.getId());
				}

				if (pageEvent.getName() != null) {
					pevent.setName(pageEvent.getName());
				}

				if (pageEvent.getPath() != null) {
					pevent.setPath(pageEvent.getPath());
				}

				if (pageEvent.getUrl() != null) {
					pevent.setUrl(pageEvent.getUrl());
				}

				if (pageEvent.getType() != null) {
					pevent.setType(pageEvent.getType());
				}

				if (pageEvent.getRemarks() != null) {
					pevent.setRemarks(pageEvent.getRemarks());
				}

				LinkedList<PageEvent> pvs = new LinkedList<PageEvent>();

				pvs.addLast(pevent);
				msg.setPvs(pvs);

				msgBodyNum++;

				return msg;
			} else {
				return null;
			}
		}
	}

	/**
	 * Builds a message with a single event; the event's start time is the call time, and eventId
	 * is used as the event id because the id on countEvent is never read.
	 */
	public static Message addEvent(String eventId, CountEvent countEvent) {
		if (sessionId == null) {
			ConsoleLog.debug("addEvent(1): sessionId is null");

			return null;
		} else if (msgBodyNum >= MAX_MSG_BODY_NUM) {
			ConsoleLog.debug("addEvent(1): message num is max");

			return null;
		} else {
			Message msg;

			messageId = sessionId + "_2";
			msg = new Message();
			msg.setId(messageId);
			msg.setSid(sessionId);
			msg.setSs(sessionStartTime);

			CountEvent event = new CountEvent();

			// the count event is optional (onEvent(id) hands on null): the event then has only its id and time
			if (countEvent == null) {
				countEvent = event;
			}
			event.setId(eventId);
			event.setStartTime(Common. currentTime());

			if (countEvent.getName() != null) {
				event.setName(countEvent.getName());
			}

			if (countEvent.getPath() != null) {
				event.setPath(countEvent.getPath());
			}

			if (countEvent.getRemarks() != null) {
				event.setRemarks(countEvent.getRemarks());
			}

			if (countEvent.getType() != null) {
				event.setType(countEvent.getType());
			}

			if (countEvent.getUrl() != null) {
				event.setUrl(countEvent.getUrl());
			}

			LinkedList<CountEvent> evs = new LinkedList<CountEvent>();

			evs.addLast(event);
			msg.setEvs(evs);

			msgBodyNum++;

			return msg;
		}
	}
	
	/**
	 * Works like the two-argument form and also attaches the attrs map as the event's infos when
	 * it is non-null.
	 */
	public static Message addEvent(String eventId, CountEvent countEvent, Map<String, String> attrs) {
		if (sessionId == null) {
			ConsoleLog.debug("addEvent(2): sessionId is null");

			return null;
		} else if (msgBodyNum >= MAX_MSG_BODY_NUM) {
			ConsoleLog.debug("addEvent(2): message num is max");

			return null;
		} else {
			Message msg;

			messageId = sessionId + "_2";
			msg = new Message();
			msg.setId(messageId);
			msg.setSid(sessionId);
			msg.setSs(sessionStartTime);

			CountEvent event = new CountEvent();

			// the count event is optional (onEvent(id) hands on null): the event then has only its id and time
			if (countEvent == null) {
				countEvent = event;
			}
			event.setId(eventId);
			event.setStartTime(Common. currentTime());

			if (countEvent.getName() != null) {
				event.setName(countEvent.getName());
			}

			if (countEvent.getPath() != null) {
				event.setPath(countEvent.getPath());
			}

			if (countEvent.getRemarks() != null) {
				event.setRemarks(countEvent.getRemarks());
			}

			if (countEvent.getType() != null) {
				event.setType(countEvent.getType());
			}

			if (countEvent.getUrl() != null) {
				event.setUrl(countEvent.getUrl());
			}
			
			if (attrs != null) {
				event.setInfos(attrs);
			}

			LinkedList<CountEvent> evs = new LinkedList<CountEvent>();

			evs.addLast(event);
			msg.setEvs(evs);

			msgBodyNum++;

			return msg;
		}
	}
	
	/**
	 * Works like the three-argument form and also stores value on the event with setVal.
	 */
	public static Message addEvent(String eventId, CountEvent countEvent, Map<String, String> attrs, int value) {
		if (sessionId == null) {
			ConsoleLog.debug("addEvent(3): sessionId is null");

			return null;
		} else if (msgBodyNum >= MAX_MSG_BODY_NUM) {
			ConsoleLog.debug("addEvent(3): message num is max");

			return null;
		} else {
			Message msg;

			messageId = sessionId + "_2";
			msg = new Message();
			msg.setId(messageId);
			msg.setSid(sessionId);
			msg.setSs(sessionStartTime);

			CountEvent event = new CountEvent();

			// the count event is optional (onEvent(id) hands on null): the event then has only its id and time
			if (countEvent == null) {
				countEvent = event;
			}
			event.setId(eventId);
			event.setStartTime(Common. currentTime());

			if (countEvent.getName() != null) {
				event.setName(countEvent.getName());
			}

			if (countEvent.getPath() != null) {
				event.setPath(countEvent.getPath());
			}

			if (countEvent.getRemarks() != null) {
				event.setRemarks(countEvent.getRemarks());
			}

			if (countEvent.getType() != null) {
				event.setType(countEvent.getType());
			}

			if (countEvent.getUrl() != null) {
				event.setUrl(countEvent.getUrl());
			}
			
			if (attrs != null) {
				event.setInfos(attrs);
			}

			event.setVal(value);

			LinkedList<CountEvent> evs = new LinkedList<CountEvent>();

			evs.addLast(event);
			msg.setEvs(evs);

			msgBodyNum++;

			return msg;
		}
	}
}

/* Stand-in backend, the requests of the school IM: /wise-server/back/. The classes and their members come from
 * data/school-classes.json; the notices sent, who has read them and the SMS reminders sent are this server's state. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

class SchoolArea implements StandInServer.Area {
	private static final String PREFIX = "/wise-server/back/";
	private static final Pattern PHONE = Pattern.compile("1\\d{10}");
	private final StandInServer server;
	/** each class: classId, className, members (the user codes: phone numbers) */
	private final JSONArray classes = StandInServer.data("school-classes.json");
	/** the notices recorded by insertByseq: msgSeq, messageId, classId, createUserCode, and the readers */
	private final List<JSONObject> notices = new ArrayList<>();
	/** the SMS reminders sent: phone, msg */
	private final List<JSONObject> sms = new ArrayList<>();

	SchoolArea(StandInServer server) {
		this.server = server;
	}

	@Override
	public synchronized Object answer(StandInServer.Request request) {
		if (!request.path.startsWith(PREFIX)) {
			return null;
		}
		Map<String, String> params = request.params;
		switch (request.path.substring(PREFIX.length())) {
			case "message/insertByseq.do":
				return insert(params);
			case "msgSend/listAllByseq.do":
				return readState(params.get("msgSeq"), params.get("classId"));
			case "msgSend/readMessageByseq.do":
				return markRead(params.get("msgSeq"), params.get("userCode"));
			case "sms/sendSmsMessage.do":
				return code(sendSms(params.get("phone"), params.get("msg")) ? 1 : 0);
			case "sms/sendSmsMsgs.do":
				return remindUnread(params);
			default:
				return null;
		}
	}

	private static JSONObject code(int returnCode) {
		JSONObject answer = new JSONObject();
		answer.put("returnCode", returnCode);
		return answer;
	}

	private JSONObject schoolClass(String classId) {
		for (Object item : classes) {
			if (((JSONObject) item).getString("classId").equals(classId)) {
				return (JSONObject) item;
			}
		}
		return null;
	}

	private JSONObject notice(String msgSeq, String classId) {
		for (JSONObject notice : notices) {
			if (notice.getString("msgSeq").equals(msgSeq) && notice.getString("classId").equals(classId)) {
				return notice;
			}
		}
		return null;
	}

	/** A notice sent to a known class by one of its members. */
	private JSONObject insert(Map<String, String> params) {
		JSONObject schoolClass = schoolClass(params.get("classId"));
		String msgSeq = params.get("msgSeq");
		String creator = params.get("createUserCode");
		if (schoolClass == null || msgSeq == null || msgSeq.isEmpty() || params.get("messageId") == null
				|| !schoolClass.getJSONArray("members").contains(creator)) {
			return code(0);
		}
		JSONObject notice = new JSONObject();
		notice.put("msgSeq", msgSeq);
		notice.put("messageId", params.get("messageId"));
		notice.put("classId", params.get("classId"));
		notice.put("createUserCode", creator);
		notice.put("readers", new LinkedHashSet<String>());
		notices.remove(notice(msgSeq, params.get("classId")));
		notices.add(notice);
		return code(1);
	}

	/** The members of the notice's class who have read it, and those who have not (the sender left out). */
	private JSONObject readState(String msgSeq, String classId) {
		JSONObject notice = notice(msgSeq, classId);
		if (notice == null) {
			return code(0);
		}
		@SuppressWarnings("unchecked")
		Set<String> readers = (Set<String>) notice.get("readers");
		JSONArray readList = new JSONArray();
		JSONArray unReadList = new JSONArray();
		for (Object member : schoolClass(classId).getJSONArray("members")) {
			if (member.equals(notice.getString("createUserCode"))) {
				continue;
			}
			JSONObject row = new JSONObject();
			row.put("userCode", member);
			if (readers.contains(member)) {
				readList.add(row);
			} else {
				row.put("isRead", "未读");
				unReadList.add(row);
			}
		}
		JSONObject answer = code(1);
		answer.put("readList", readList);
		answer.put("unReadList", unReadList);
		return answer;
	}

	/** userCode has read the notice msgSeq of each of their classes that has one. */
	@SuppressWarnings("unchecked")
	private JSONObject markRead(String msgSeq, String userCode) {
		int marked = 0;
		for (JSONObject notice : notices) {
			JSONObject schoolClass = schoolClass(notice.getString("classId"));
			if (notice.getString("msgSeq").equals(msgSeq) && schoolClass.getJSONArray("members").contains(userCode)) {
				((Set<String>) notice.get("readers")).add(userCode);
				marked++;
			}
		}
		return code(marked > 0 ? 1 : 0);
	}

	private boolean sendSms(String phone, String msg) {
		if (phone == null || !PHONE.matcher(phone).matches() || msg == null || msg.isEmpty()) {
			return false;
		}
		JSONObject row = new JSONObject();
		row.put("phone", phone);
		row.put("msg", msg);
		sms.add(row);
		return true;
	}

	/** An SMS to each member who has not read the notice msgSeq of classId. */
	private JSONObject remindUnread(Map<String, String> params) {
		JSONObject state = readState(params.get("msgSeq"), params.get("classId"));
		JSONArray unread = state.getJSONArray("unReadList");
		if (unread == null || unread.isEmpty()) {
			return code(0);
		}
		for (Object row : unread) {
			sendSms(((JSONObject) row).getString("userCode"), params.get("msg"));
		}
		return code(1);
	}
}

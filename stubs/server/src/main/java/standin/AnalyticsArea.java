/* Stand-in backend, the requests of the analytics collector: the SDK (com.ralbenia HttpUnit) posts its packets
 * {"header":{...},"message":[...]} to /app/, gzipped (Content-Type aiogzip/json) or plain (application/json). The
 * collector keeps each packet it can read and answers {"status":"ok"}; what it can't read is answered "error". */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class AnalyticsArea implements StandInServer.Area {
	/** the packets received, in order */
	private static final List<JSONObject> packets = new CopyOnWriteArrayList<>();
	private final StandInServer server;

	AnalyticsArea(StandInServer server) {
		this.server = server;
	}

	/** the packets that the collector has stored so far */
	public static List<JSONObject> packets() {
		return packets;
	}

	@Override
	public Object answer(StandInServer.Request request) throws IOException {
		if (!request.path.equals("/app/")) {
			return null;
		}
		JSONObject answer = new JSONObject();
		String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = request.body;
		try {
			if ("aiogzip/json".equals(type)) {
				body = StandInServer.readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
			}
			JSONObject packet = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
			if (packet == null || packet.getJSONObject("header") == null || packet.getJSONArray("message") == null) {
				answer.put("status", "error: a packet has a header and a message list");
				return answer;
			}
			packets.add(packet);
			answer.put("status", "ok");
		} catch (IOException | RuntimeException e) {
			answer.put("status", "error: " + e.getMessage());
		}
		return answer;
	}
}

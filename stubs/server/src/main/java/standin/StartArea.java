/* Stand-in backend, the requests of the start-up, main screen and home pages: the module list of the launcher
 * (getAppModuleInfoList, per area id), the home pages' descriptions (visualization, per column), the "me" page
 * (sitePeizhiInfo, per domain), the visit counter and whether the treasure hunt runs in an area. Data in stubs/server/data/start-*.json; {server} stands for
 * this server's address and {area} for the area id asked for. */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class StartArea implements StandInServer.Area {
	private final StandInServer server;
	private final AtomicInteger visits = new AtomicInteger();

	StartArea(StandInServer server) {
		this.server = server;
	}

	@Override
	public Object answer(StandInServer.Request request) {
		Map<String, String> p = request.params;
		String path = request.path;
		if (path.equals("/ottadsys/servlet/AdsysServlet") && "getAppModuleInfoList".equals(p.get("interface"))) {
			String area = p.get("belongsapptype");
			if (area == null || area.isEmpty()) {
				return StandInServer.envelope("1", "belongsapptype is missing", null);
			}
			return StandInServer.envelope("0", "", fill(StandInServer.data("start-modules.json"), area));
		}
		if (path.equals("/MIS/visualization/android")) {
			return page("");
		}
		if (path.equals("/MIS/visualization/app/column")) {
			return page(p.get("channelid"));
		}
		if (path.equals("/index.php") && "sitePeizhiInfo".equals(p.get("c")) && "showDetail".equals(p.get("a"))) {
			return page(p.get("domain"));
		}
		if (path.equals("/sypro/CampaignController/IsStart.do")) {
			for (Object item : StandInServer.data("start-campaigns.json")) {
				JSONObject campaign = (JSONObject) item;
				if (campaign.getString("areaId").equals(p.get("vsInData1"))) {
					return StandInServer.result("0", "");
				}
			}
			return StandInServer.result("1", "该地区寻宝活动未开放");
		}
		if (path.equals("/Interface/Recodrd/visitCount")) {
			return StandInServer.envelope("0", "", String.valueOf(visits.incrementAndGet()));
		}
		return null;
	}

	/** the controls of a page; an unknown column answers returnCode 1 and no controls */
	private JSONObject page(String channel) {
		for (Object item : StandInServer.data("start-pages.json")) {
			JSONObject row = (JSONObject) item;
			if (row.getString("channel").equals(channel)) {
				JSONObject answer = StandInServer.envelope("0", "", fill(row.getJSONArray("controls"), ""));
				answer.put("fangwenliang_state", "0");
				return answer;
			}
		}
		return StandInServer.envelope("1", "column " + channel + " has no page", new JSONArray());
	}

	private JSONArray fill(JSONArray rows, String area) {
		return JSON.parseArray(rows.toJSONString().replace("{server}", server.address).replace("{area}", area));
	}
}

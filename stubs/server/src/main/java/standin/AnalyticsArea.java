/* Stand-in backend, the requests of the analytics collector. */
package standin;

class AnalyticsArea implements StandInServer.Area {
	private final StandInServer server;

	AnalyticsArea(StandInServer server) {
		this.server = server;
	}

	@Override
	public Object answer(StandInServer.Request request) {
		return null;
	}
}

/* Stand-in backend, the requests of the local-life screens: shops, map, offline pay, e-bike, reporter. */
package standin;

class LocalArea implements StandInServer.Area {
	private final StandInServer server;

	LocalArea(StandInServer server) {
		this.server = server;
	}

	@Override
	public Object answer(StandInServer.Request request) {
		return null;
	}
}

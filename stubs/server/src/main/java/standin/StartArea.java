/* Stand-in backend, the requests of the start-up, main screen and home pages. */
package standin;

class StartArea implements StandInServer.Area {
	private final StandInServer server;

	StartArea(StandInServer server) {
		this.server = server;
	}

	@Override
	public Object answer(StandInServer.Request request) {
		return null;
	}
}

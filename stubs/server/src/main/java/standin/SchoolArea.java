/* Stand-in backend, the requests of the school IM: /wise-server/back/. */
package standin;

class SchoolArea implements StandInServer.Area {
	private final StandInServer server;

	SchoolArea(StandInServer server) {
		this.server = server;
	}

	@Override
	public Object answer(StandInServer.Request request) {
		return null;
	}
}

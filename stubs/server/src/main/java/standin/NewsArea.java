/* Stand-in backend, the requests of the news and web screens. */
package standin;

class NewsArea implements StandInServer.Area {
	private final StandInServer server;

	NewsArea(StandInServer server) {
		this.server = server;
	}

	@Override
	public Object answer(StandInServer.Request request) {
		return null;
	}
}

/* Stand-in backend, the requests of the video and media screens. */
package standin;

class VideoArea implements StandInServer.Area {
	private final StandInServer server;

	VideoArea(StandInServer server) {
		this.server = server;
	}

	@Override
	public Object answer(StandInServer.Request request) {
		return null;
	}
}

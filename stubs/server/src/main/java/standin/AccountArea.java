/* Stand-in backend, the requests of the account and personal-centre screens. */
package standin;

class AccountArea implements StandInServer.Area {
	private final StandInServer server;

	AccountArea(StandInServer server) {
		this.server = server;
	}

	@Override
	public Object answer(StandInServer.Request request) {
		return null;
	}
}

/*
 * Stateless EJB that sends a message to a box through the resource adapter. It gets a
 * DebugConnection from the injected factory, puts the box id on its own DebugBox, and has the
 * connection build a BoxManager for that box to send the message. It closes any connection it
 * obtained, and logs failures and rethrows them as EJBException.
 */
package minelia.ejb;

import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.resource.cci.ConnectionFactory;

import minelia.ra.BoxManager;
import minelia.ra.DebugBox;
import minelia.ra.DebugBoxImpl;
import minelia.ra.outbound.DebugConnection;
import minelia.util.LogWrapper;

/**
 * Debug session bean.
 */
@Stateless
public class DebugSessionBean implements DebugSessionRemote {

	private static final String CLASS = "DebugSessionBean:";

	@Resource(name = "eis/nativelibv15outboundCF")
	private ConnectionFactory cf;
	
	/**
	 * Created once per bean instance and reused by every send; each call overwrites its id.
	 */
	private DebugBox db;

	public DebugSessionBean(){
		db = new DebugBoxImpl();
	}

	public void send(String boxId,String message) {
		final String METHOD = CLASS + "send:" ;

		DebugConnection connection = null;
		
		try {
			LogWrapper.debug(METHOD + "call getConnection:START");
			// The cast expects the factory to return a DebugConnection; any other type throws
			// ClassCastException, which is caught below and wrapped.
			connection = (DebugConnection) cf.getConnection();
			LogWrapper.debug(METHOD + "call getConnection:SUCCESS");
			LogWrapper.debug(METHOD + "send message:START");

			// The id must be set before createBoxManager, since the manager is built from this
			// box.
			db.setId(boxId);
			BoxManager bm = connection.createBoxManager(db);
			bm.sendMessage(message);
			LogWrapper.info(METHOD + "send message:SUCCESS");

		} catch (Exception e) {
			e.printStackTrace();
			LogWrapper.debug(METHOD + "ERROR:" + e.toString());
			// Only the exception's text is passed on, not the exception itself as the cause.
			throw new EJBException(e.toString());
		} finally {
			if (connection != null) {
				try {
					// Close errors are only logged, so they neither replace an earlier exception
					// nor fail a successful send.
					connection.close();
				} catch (Exception e) {
					LogWrapper.debug(METHOD + "close ERROR:" + e.toString());
				}
			}
		}
		LogWrapper.debug(METHOD + "END");
	}

}

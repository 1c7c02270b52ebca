package minelia.ejb;

import javax.ejb.Remote;

/**
 * Debug session remote interface.
 */
@Remote
public interface DebugSessionRemote {

	/**
	 * Send message to debug box.
	 * @param boxId debug box id
	 * @param message debug message
	 */
	public void send(String boxId,String message);
}

package minelia.ra;

import minelia.util.LogWrapper;

/**
 * Sends messages to one debug box. A debug box is the server's log.
 */
public class BoxManager {
	/**
	 * Fixed when the manager is built, so later changes to a box's id never reach it.
	 */
	private final String boxId;

	public BoxManager(String boxId) {
		this.boxId = boxId;
	}

	/** Delivers the message to the box as the log line "box id: message". */
	public void sendMessage(String message) {
		// A null id would print as "null"; tests match this exact text.
		LogWrapper.info("box " + boxId + ": " + message);
	}
}

package minelia.ra.outbound;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;

import minelia.ra.BoxManager;
import minelia.ra.DebugBox;

/**
 * Connection to the debug boxes.
 */
public class DebugConnection implements Connection {
	private static final String CLASS = "DebugConnection:";

	/** Makes a manager for the box's id as it is now; a box with no id can't be addressed. */
	public BoxManager createBoxManager(DebugBox box) throws ResourceException {
		// Read once, so the manager keeps this id even if the box changes afterwards.
		String id = box.getId();
		// Without this check, a null or empty id would log lines addressed to no box.
		if (id == null || id.isEmpty()) {
			throw new ResourceException(CLASS + "createBoxManager:no box id");
		}
		return new BoxManager(id);
	}

	/** Holds nothing to free. */
	public void close() {
	}

	/**
	 * Only createBoxManager works; these standard CCI operations all refuse.
	 */
	public Interaction createInteraction() throws ResourceException {
		throw new NotSupportedException();
	}

	public LocalTransaction getLocalTransaction() throws ResourceException {
		throw new NotSupportedException();
	}

	public ConnectionMetaData getMetaData() throws ResourceException {
		throw new NotSupportedException();
	}

	public ResultSetInfo getResultSetInfo() throws ResourceException {
		throw new NotSupportedException();
	}
}

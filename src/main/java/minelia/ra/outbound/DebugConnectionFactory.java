/*
 * Hands out connections to the debug boxes. Only the no-argument getConnection works, returning a
 * fresh DebugConnection on each call. The spec-based getConnection, the record factory and the
 * metadata all throw NotSupportedException. The factory keeps a JNDI Reference but never reads it
 * itself.
 */
package minelia.ra.outbound;

import javax.naming.Reference;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;

/**
 * Connection factory bound as eis/nativelibv15outboundCF by WEB-INF/resources.xml.
 */
public class DebugConnectionFactory implements ConnectionFactory {
	private static final long serialVersionUID = 1L;
	private Reference reference;

	/** Returns a new connection to the debug boxes. */
	public Connection getConnection() {
		return new DebugConnection();
	}

	public Connection getConnection(ConnectionSpec spec) throws ResourceException {
		throw new NotSupportedException();
	}

	public RecordFactory getRecordFactory() throws ResourceException {
		throw new NotSupportedException();
	}

	public ResourceAdapterMetaData getMetaData() throws ResourceException {
		throw new NotSupportedException();
	}

	/**
	 * This setter and its getter come from the Referenceable contract that ConnectionFactory
	 * extends; the value is stored and returned unchanged.
	 */
	public void setReference(Reference reference) {
		this.reference = reference;
	}

	public Reference getReference() {
		return reference;
	}
}

package minelia.ra;

/**
 * Debug box that holds its id.
 */
public class DebugBoxImpl implements DebugBox {
	/**
	 * Starts null; this class accepts any id, including null or empty.
	 */
	private String id;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}

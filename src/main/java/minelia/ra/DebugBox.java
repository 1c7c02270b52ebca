package minelia.ra;

/**
 * A debug box, addressed by its id.
 */
public interface DebugBox {

	/**
	 * DebugConnection refuses a box whose id is null or empty.
	 */
	public void setId(String id);

	public String getId();
}

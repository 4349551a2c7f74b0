package Input;

/**
 * Common part of the type 1 and type 2 powerplants: name, type and index are set by the
 * constructors of the subclasses while they read their block.
 */
public abstract class PowerPlant {
	/**
	 * Set by the subclass constructors; name is null until a block has been read.
	 */
	protected String name;
	protected int type;
	protected int index;

	public String getName() {
		return name;
	}
}

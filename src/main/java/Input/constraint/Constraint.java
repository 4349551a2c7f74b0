package Input.constraint;

/*
 *  We need this class to regroup all the common attributes of the constraint classes and be able to use
 *  an ArrayList instead of a classic Array.
 */
public abstract class Constraint {
//	- "index" is used as an ID for each constraint.
//	- "type" is used to determine which constraint we have.
	protected int type;
	/**
	 * Identifier read from the "index" line; it is set by each subclass constructor.
	 */
	protected int index;
	
	/**
	 * Value read from the "type" line, used to tell subclasses apart.
	 */
	public int getType(){
		return type;
	}

//  GETTER
	public int getIndex(){
		return index;
	}
}

package unnamed;

/**
 * Growable array of objects.
 */
public final class LineBuffer {
	/** Items; slots from count on are null. */
	public Object[] items = new Object[ 8 ];

	/** Number of items. */
	public int count;


	/** Adds an item at the end. */
	public final void add( Object item ) {
		if ( count == items.length ) {
			// Doubles: 8, 16, 32. The start size of 8 keeps count * 2 above zero.
			Object[] grown = new Object[ count * 2 ];
			System.arraycopy( items, 0, grown, 0, count );
			items = grown;
		}
		items[ count++ ] = item;
	}


	/** Does the buffer hold this very object? */
	public final boolean contains( Object item ) {
		for ( int i = 0; i < count; i++ ) {
			// Identity, not equals: an equal but distinct object is not found.
			if ( items[ i ] == item ) {
				return true;
			}
		}
		return false;
	}
}

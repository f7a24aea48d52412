package unnamed;

/**
 * Chained hash map that accepts no null keys or values.
 */
public final class ObjectHashMap {
	/** Hash buckets. */
  public MapEntry[] buckets;

	/** Current size. */
  public int size;

	/** Load factor. */
  private final int loadFactor;

	/** Is the bucket count a power of two. */
  public final boolean powerOfTwo;


	/** Constructs a new hash table */
	public ObjectHashMap() {		
		this( 16, 75 );
	}


	/** Constructs a new hash table with 21 buckets; the arguments are ignored. */
	private ObjectHashMap( int initialCapacity, int loadFactor ) {
		int capacity = 1;
		// Capacity grows to 32, never 21, so powerOfTwo is always false and lookups use modulo.
		while ( 21 > capacity ) {
			capacity <<= 1;
		}

		powerOfTwo = ( capacity == 21 );
		buckets = new MapEntry[ 21 ];
		this.loadFactor = 75;
	}


	/** Associates a value with a key. */
	public final Object put( Object key, Object val ) {
		if ( key == null || val == null ) {
			throw new IllegalArgumentException( "HashMap cannot accept null key [" + key + "] or value [" + val + "]." );
		}
		
		// Has the map exceeded our load factor?
		if ( ( 100 * size / buckets.length ) > loadFactor ) {
			resize();
		}

		int hash = key.hashCode();
		int index;
		
		// Compute index to store at.
		if ( powerOfTwo ) {
			// Masking the sign bit keeps the index non-negative for negative hash codes.
			index = ( hash & 0x7fffffff ) & ( buckets.length - 1 );
		}
		else {
			index = ( hash & 0x7fffffff ) % buckets.length;
		}

		MapEntry existing = buckets[ index ];
		
		// Nothing in chain, new mapping...
		if ( existing == null ) {
			buckets[ index ] = new MapEntry( hash, key, val );
			size++;
			return null;
		}

		// Scan the chain for an entry with an equal key.
		MapEntry lastEntry;
		do {
			// Keys match by equals(); an equal key replaces the value and returns the old one
			// without changing size.
			if ( existing.key.equals( key ) ) {
				// return last value
				Object lastVal = existing.value;
				existing.value = val;
				return lastVal;
			}
			lastEntry = existing;
		}
		while ( ( existing = existing.next ) != null );
		
		// Add to end of linked list.
		lastEntry.next = new MapEntry( hash, key, val );
		size++;
		return null;
	}


	/** Returns the value associated with a key. */
	public final Object get( Object key ) {
		if ( key == null ) {
			throw new IllegalArgumentException();
		}
		
		int index;
		// Compute index
		if ( powerOfTwo ) {
			index = ( key.hashCode() & 0x7fffffff ) & ( buckets.length - 1 );
		}
		else {
			index = ( key.hashCode() & 0x7fffffff ) % buckets.length;
		}

		MapEntry entry = buckets[ index ];
		if ( entry == null ) {
			return null;
		}

		do {
			if ( entry.key.equals( key ) ) {
				return entry.value;
			}
		}
		while ( ( entry = entry.next ) != null );
		
		return null;
	}


	/** Returns an array containing all the values in this map. */
	private Object[] values() {
		final Object[] values = new Object[ size ];
		int index = 0;

		for ( int i = 0, len = buckets.length; i < len; i++ ) {
			MapEntry bucket = buckets[ i ];

			while ( bucket != null ) {
				values[ index++ ] = bucket.value;
				bucket = bucket.next;
			}
		}

		return values;
	}


	/** Returns an array containing all the keys in this map. */
	public final Object[] keys() {
		final Object[] keys = new Object[ size ];
		int index = 0;
		
		for ( int i = 0, len = buckets.length; i < len; i++ ) {
			MapEntry bucket = buckets[ i ];
			while ( bucket != null ) {
				keys[ index++ ] = bucket.key;
				bucket = bucket.next;
			}
		}
		
		return keys;
	}


	/** Converts this hash table to a string. */
	public final String toString() {
		// 23 chars per entry is only an initial buffer size; StringBuffer grows as needed.
		final StringBuffer buff = new StringBuffer( size * 23 );
		buff.append( super.toString() )
			.append( "{\n" );

		Object[] values = values();
		
		for ( int i = 0; i < values.length; i++ ) {
			buff.append( values[ i ] ).append( '\n' );
		}

		return buff.append( '}' ).toString();
	}


	/** Resizes this hashtable */
	private void resize() {
		int newCapacity;
		
		if ( powerOfTwo ) {
			newCapacity = buckets.length << 1;
		}
		else {
			// Non-power-of-two tables grow to 2n-1, so 21 becomes 41, keeping the size odd.
			newCapacity = ( buckets.length << 1 ) - 1;
		}

		final MapEntry[] newBuckets = new MapEntry[ newCapacity ];
		
		for ( int i = 0, len = buckets.length; i < len; i++ ) {
			MapEntry bucket = buckets[ i ];

			// Map all the current nodes to temp map
			while ( bucket != null ) {
				// Compute new index of entry...
				int newIndex;
				
				if ( powerOfTwo ) {
					// Stored hash is reused so keys' hashCode() is not called again.
					newIndex = ( bucket.hash & 0x7fffffff ) & ( newCapacity - 1 );
				}
				else {
					newIndex = ( bucket.hash & 0x7fffffff ) % newCapacity;
				}

				MapEntry existing = newBuckets[ newIndex ];
				
				if ( existing == null ) {
					newBuckets[ newIndex ] = bucket;
				}
				else {
					while ( existing.next != null ) {
						existing = existing.next;
					}
					existing.next = bucket;
				}

				MapEntry lastNode = bucket;
				bucket = bucket.next;
				// Cut off after relinking so the moved entry doesn't drag its old chain into the
				// new bucket.
				lastNode.next = null;
			}
		}

		// Copy the new values back over.
		buckets = newBuckets;
	}
}

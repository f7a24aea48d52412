package unnamed;

/**
 * Chain entry of the hash map.
 */
public final class MapEntry {
	public final int hash;
	public final Object key;
	public Object value;
	public MapEntry next;

	public MapEntry( int hash, Object key, Object value ) {
		this.hash = hash;
		this.key = key;
		this.value = value;
	}


	/** Splits the text at each separator, trimming the parts when asked. */
	public static String[] split( String text, char separator, boolean trim ) {
		// Worked: "a,,b" gives three parts "a", "" and "b"; an empty text gives one empty part.
		int count = 1;
		for ( int i = text.indexOf( separator ); i >= 0; i = text.indexOf( separator, i + 1 ) ) {
			count++;
		}
		String[] parts = new String[ count ];
		int start = 0;
		for ( int i = 0; i < count; i++ ) {
			int end = text.indexOf( separator, start );
			if ( end < 0 ) {
				end = text.length();
			}
			parts[ i ] = trim ? text.substring( start, end ).trim() : text.substring( start, end );
			// Steps past the separator; a trailing separator yields an empty last part.
			start = end + 1;
		}
		return parts;
	}
}

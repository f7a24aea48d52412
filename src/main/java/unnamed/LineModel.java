package unnamed;

/**
 * The wrapped lines of a text.
 */
public final class LineModel {
	/** The lines (Strings). */
	public LineBuffer buffer = new LineBuffer();

	/** Width of the widest line. */
	public int maxLength;

	public final void clear() {
		// A fresh buffer rather than emptying the old one, so anyone holding the old buffer keeps
		// its lines.
		buffer = new LineBuffer();
		maxLength = 0;
	}

	/** Adds a line of the given width. */
	public final void add( String line, int width ) {
		buffer.add( line );
		if ( width > maxLength ) {
			maxLength = width;
		}
	}
}

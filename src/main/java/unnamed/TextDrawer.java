package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Wraps text into lines.
 */
public final class TextDrawer {
	/**
	 * Breaks the text at spaces and newlines into lines no wider than firstLineWidth for the
	 * first line and width for the rest, and never wider than maxWidth. A word too wide for a
	 * line on its own is cut and ends with the ellipsis.
	 */
	public static void wrap( String text, Font font, int firstLineWidth, int width, int maxWidth,
			String ellipsis, int ellipsisStart, LineModel lines ) {
		// Worked: firstLineWidth 50, width 100, maxWidth 80 give 50 for the first line and 80
		// after.
		int limit = Math.min( firstLineWidth, maxWidth );
		int rest = Math.min( width, maxWidth );
		int start = 0;
		// The <= makes an empty text, and a text ending in a newline, each yield a last empty
		// line.
		while ( start <= text.length() ) {
			int end = text.indexOf( '\n', start );
			if ( end < 0 ) {
				end = text.length();
			}
			String line = "";
			int pos = start;
			while ( pos < end ) {
				int space = text.indexOf( ' ', pos );
				// A space past this line's newline belongs to the next line.
				if ( space < 0 || space > end ) {
					space = end;
				}
				String word = text.substring( pos, space );
				String candidate = ( line.length() == 0 ) ? word : line + ' ' + word;
				if ( font.stringWidth( candidate ) <= limit ) {
					line = candidate;
					pos = space + 1;
				}
				else if ( line.length() > 0 || limit < rest ) {
					// the word goes on the next line
					lines.add( line, font.stringWidth( line ) );
					// The line added may be empty: a first limit narrower than rest gives up the
					// first line for a wider one.
					line = "";
					// The word is then tried again on the fresh line.
					limit = rest;
				}
				else {
					// too wide on its own: cut
					while ( word.length() > 0 && font.stringWidth( word + ellipsis ) > limit ) {
						// Cut one character at a time; if even the ellipsis alone is too wide, the
						// ellipsis is all that is left.
						word = word.substring( 0, word.length() - 1 );
					}
					line = word + ellipsis;
					pos = space + 1;
				}
			}
			lines.add( line, font.stringWidth( line ) );
			// Every line after the first uses rest.
			limit = rest;
			start = end + 1;
		}
	}
}

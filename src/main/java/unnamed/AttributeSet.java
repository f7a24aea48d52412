package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A style: values by int key.
 */
public class AttributeSet {
	/** Text colour (Integer). */
	public static final int TEXT_COLOR = 1;
	/** Font (Font). */
	public static final int FONT = 2;
	/** Background (Shape). */
	public static final int BACKGROUND = 3;
	/** Padding (Integer). */
	public static final int PADDING = 4;
	/** Insets (Integer). */
	public static final int INSET = 5;
	/** Border width (Integer). */
	public static final int BORDER = 6;

	/**
	 * Keys are boxed ints; lookups work because Integer equals and hashes by value.
	 */
	private final ObjectHashMap values = new ObjectHashMap();


	public void setValue( int key, Object value ) {
		values.put( new Integer( key ), value );
	}


	public Object getValue( int key ) {
		return values.get( new Integer( key ) );
	}


	public Integer getInteger( int key ) {
		// Null when unset; ClassCastException when the stored value isn't an Integer.
		return (Integer) getValue( key );
	}


	public ColorAttribute getColorValue( int key ) {
		return (ColorAttribute) getValue( key );
	}


	/** Returns the text colour, black when unset. */
	public int getTextColor() {
		Integer color = getInteger( TEXT_COLOR );
		// Unset gives 0, which is black.
		return ( color == null ) ? 0 : color.intValue();
	}


	public Font getFont() {
		// Null when unset, so callers must choose a default font.
		return (Font) getValue( FONT );
	}
}

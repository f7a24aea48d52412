package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws and measures text in place of the font; handed in through style key 88.
 */
public abstract class TextRenderer {
	/** Does each widget need an instance of its own? */
	public boolean needsOwnInstance;

	/**
	 * Stands in for drawing with the font when a style supplies a renderer.
	 */
	public abstract void drawText( String text, int color, int x, int y, int anchor, Graphics g );

	/**
	 * Must agree with drawText, or wrapped lines won't fit their width.
	 */
	public abstract int stringWidth( String text );

	/**
	 * Height of one line in place of the font's.
	 */
	public abstract int getLineHeight();

	/** Called when a style is applied. */
	public abstract void loadStyle( AttributeSet style );

	/** Called when a style is applied again. */
	public abstract void updateStyle( AttributeSet style, boolean first );
}

/*
 * Exercises the text widget, scroll bar and background shapes through the calls a caller makes,
 * after the emulator starts once for the whole class. Two logging doubles stand in for real
 * output: FixedRenderer records renderer calls and measures with fixed 5x7 cells, and
 * LoggingGraphics reports a chosen vertical clip and records each drawString with its position and
 * anchor. Helpers build a widget from a one-key style, read back its wrapped lines, and paint a
 * component onto an image whose pixels the tests sample. Widget tests keep the order construct,
 * apply style, layout, then paint, because line breaks and content size exist only after layout.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The text widget, the scroll bar and the background shapes, used as a caller uses them.
 */
public class ToolkitTest {
	/**
	 * Graphics.TOP is 16 and LEFT is 4, so this is 20, the anchor expected for lines drawn without
	 * alignment flags.
	 */
	static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

	/** Renderer of fixed 5x7 characters that logs its calls. */
	public static final class FixedRenderer extends TextRenderer {
		/**
		 * Never cleared, so assertions match the whole call sequence or its end.
		 */
		final StringBuffer log = new StringBuffer();

		public FixedRenderer() {
			// With this set, the widget is expected to hold a renderer instance other than the one
			// placed in the style.
			needsOwnInstance = true;
		}

		public void drawText( String text, int color, int x, int y, int anchor, Graphics g ) {
			// Records entries as text#color@x,y, with the colour in hex and no leading zeros, so
			// 0x123456 is logged as 123456.
			log.append( text ).append( '#' ).append( Integer.toHexString( color ) ).append( '@' ).append( x ).append( ',' ).append( y ).append( ' ' );
		}

		public int stringWidth( String text ) {
			// Every character is 5 wide, so "abc" measures 15 and a 25-wide line fits five
			// characters.
			return 5 * text.length();
		}

		public int getLineHeight() {
			return 7;
		}

		public void loadStyle( AttributeSet style ) {
			log.append( "load " );
		}

		public void updateStyle( AttributeSet style, boolean first ) {
			log.append( "update " );
		}
	}

	/** Graphics with a set clip that logs the strings drawn. */
	static final class LoggingGraphics extends Graphics {
		final StringBuffer log = new StringBuffer();
		/**
		 * Only the vertical clip is reported; the clip test sets a band so that only lines
		 * crossing it are expected in the log.
		 */
		final int clipY, clipHeight;
		/**
		 * Keeps only the last colour set, which the first test compares with the style's text
		 * colour.
		 */
		int color;

		LoggingGraphics( int clipY, int clipHeight ) {
			this.clipY = clipY;
			this.clipHeight = clipHeight;
		}

		public int getClipY() {
			return clipY;
		}

		public int getClipHeight() {
			return clipHeight;
		}

		public void setColor( int color ) {
			this.color = color;
		}

		public void setFont( Font font ) {
		}

		public void drawString( String text, int x, int y, int anchor ) {
			// Records text@x,y,anchor, so tests check position and alignment together.
			log.append( text ).append( '@' ).append( x ).append( ',' ).append( y ).append( ',' ).append( anchor ).append( ' ' );
		}
	}

	/**
	 * Default font that widgets without a font style measure with; width() uses it to predict line
	 * breaks.
	 */
	static final Font FONT = Font.getDefaultFont();

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
	}

	static AttributeSet style( int key, Object value ) {
		AttributeSet style = new AttributeSet();
		style.setValue( key, value );
		return style;
	}

	static TextWidget widget( String text, int flags, AttributeSet style ) {
		TextWidget widget = new TextWidget( "t", text, flags, style );
		// The style goes to both the constructor and applyStyle, so the first styling pass has
		// already run when a test gets the widget.
		widget.applyStyle( style );
		return widget;
	}

	static String lines( TextWidget widget ) {
		StringBuffer buffer = new StringBuffer();
		// Each line is followed by '|', so an empty first line shows as a leading '|', as in "|aa
		// bb|".
		for ( int i = 0; i < widget.lines.buffer.count; i++ ) {
			buffer.append( widget.lines.buffer.items[ i ] ).append( '|' );
		}
		return buffer.toString();
	}

	static int width( String text ) {
		return FONT.stringWidth( text );
	}

	@Test
	public void textWidgetWrapsSizesAndPaintsByFlags() {
		AttributeSet style = style( AttributeSet.TEXT_COLOR, new Integer( 0xff0000 ) );
		style.setValue( AttributeSet.FONT, FONT );
		int[] flags = { 0, 3, 2 };
		// Flags 3 and 2 draw at x 100 and 200, the middle and end of the 200 passed to paint, with
		// anchors 17 (TOP|HCENTER) and 24 (TOP|RIGHT).
		String[] drawn = { "aa bb@0,0," + TOP_LEFT + " cc@0," + FONT.getHeight() + ",",
				"aa bb@100,0,17 cc@100,", "aa bb@200,0,24 cc@200," };
		for ( int i = 0; i < flags.length; i++ ) {
			TextWidget widget = widget( "aa bb cc", flags[ i ], style );
			// Only "aa bb" fits the given width, so "cc" must wrap to a second line.
			widget.layout( width( "aa bb" ), width( "aa bb" ), 0 );
			assertEquals( "aa bb|cc|", lines( widget ) );
			assertEquals( width( "aa bb" ), widget.contentWidth );
			assertEquals( 2 * FONT.getHeight(), widget.contentHeight );
			LoggingGraphics g = new LoggingGraphics( 0, 100 );
			widget.paint( 0, 0, 0, 200, g );
			assertTrue( g.log.toString(), g.log.toString().startsWith( drawn[ i ] ) );
			assertEquals( 0xff0000, g.color );
		}
	}

	@Test
	public void wrapKeepsFirstLineWidthLimitNewlinesAndCutsLongWords() {
		TextWidget widget = widget( "aa bb cc", 0, new AttributeSet() );
		// Only the first line is held to the width of "aa"; the later lines get 1000, so "bb cc"
		// stays together.
		widget.layout( width( "aa" ), 1000, 0 );
		assertEquals( "aa|bb cc|", lines( widget ) );
		// the first line too narrow for the first word stays empty
		widget.setText( "aa bb" );
		widget.layout( 1, 1000, 0 );
		assertEquals( "|aa bb|", lines( widget ) );

		// Key 369 holding the width of "aa bb" wraps there even though layout allows 1000, and the
		// newline still forces its own break.
		widget = widget( "aa bb cc\ndd", 0, style( 369, new Integer( width( "aa bb" ) ) ) );
		widget.layout( 1000, 1000, 0 );
		assertEquals( "aa bb|cc|dd|", lines( widget ) );
		// Setting the key to 0 without the first-pass flag lifts the width, leaving only the
		// newline break.
		widget.applyStyleWithFlag( style( 369, new Integer( 0 ) ), false );
		widget.layout( 1000, 1000, 0 );
		assertEquals( "aa bb cc|dd|", lines( widget ) );

		widget.setText( "abcdefghijklmnop qq" );
		// A word wider than the line is cut and ends in "...", yet still fits, and the next word
		// starts a new line.
		widget.layout( width( "abcdefgh" ), width( "abcdefgh" ), 0 );
		String cut = (String) widget.lines.buffer.items[ 0 ];
		assertTrue( cut, cut.endsWith( "..." ) && cut.length() > 3 );
		assertTrue( width( cut ) <= width( "abcdefgh" ) );
		assertEquals( "qq", widget.lines.buffer.items[ 1 ] );
	}

	@Test
	public void paintDrawsOnlyTheLinesInsideTheClip() {
		TextWidget widget = widget( "0\n1\n2\n3\n4\n5\n6\n7\n8\n9", 0, new AttributeSet() );
		widget.layout( 100, 100, 0 );
		int h = FONT.getHeight();
		LoggingGraphics g = new LoggingGraphics( 2 * h + h / 2, 3 * h );
		widget.paint( 0, 0, 0, 100, g );
		assertEquals( "2@0," + 2 * h + ",20 3@0," + 3 * h + ",20 4@0," + 4 * h + ",20 5@0," + 5 * h + ",20 ",
				g.log.toString() );
	}

	@Test
	public void styleSetsColourAndFontOnTheFirstPassAndKeyMinus17Overrides() {
		Font bold = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE );
		AttributeSet style = style( AttributeSet.TEXT_COLOR, new Integer( 0xff0000 ) );
		style.setValue( AttributeSet.FONT, bold );
		TextWidget widget = widget( "aa", 0, style );
		assertEquals( 0xff0000, widget.color );
		assertSame( bold, widget.font );
		// A later pass without the flag keeps the colour and font from the first pass; only key
		// -17 with a ColorAttribute changes the colour.
		widget.applyStyleWithFlag( style( AttributeSet.TEXT_COLOR, new Integer( 0x0000ff ) ), false );
		assertEquals( 0xff0000, widget.color );
		assertSame( bold, widget.font );
		widget.applyStyleWithFlag( style( -17, new ColorAttribute( 0x00ff00 ) ), false );
		assertEquals( 0x00ff00, widget.color );

		// the two-argument form keeps its id, and measures with the default font before any style
		TextWidget plain = new TextWidget( "intro", "aa" );
		assertEquals( "intro", plain.id );
		assertEquals( FONT.charWidth( 'a' ), plain.charWidth( 'a' ) );
	}

	@Test
	public void rendererFromKey88DrawsMeasuresAndIsSwapped() {
		FixedRenderer given = new FixedRenderer();
		AttributeSet style = style( 88, given );
		style.setValue( AttributeSet.TEXT_COLOR, new Integer( 0x123456 ) );
		TextWidget widget = widget( "aa bb", 0, style );
		FixedRenderer own = (FixedRenderer) widget.renderer;
		assertNotSame( given, own );
		assertEquals( 15, widget.measureString( "abc" ) );
		widget.layout( 25, 25, 0 );
		assertEquals( 14, widget.contentHeight );
		widget.paint( 3, 4, 0, 100, new LoggingGraphics( 0, 100 ) );
		// loadStyle runs once before drawing; the second line sits 7 below the first at y 4.
		assertEquals( "load aa#123456@3,4 bb#123456@0,11 ", own.log.toString() );

		// Reapplying the same style keeps the held renderer and logs load then update, while a
		// style without key 88 drops it and measuring falls back to the font.
		widget.applyStyle( style );
		widget.applyStyleWithFlag( style, false );
		assertSame( own, widget.renderer );
		assertTrue( own.log.toString().endsWith( "load update " ) );
		widget.applyStyle( new AttributeSet() );
		assertNull( widget.renderer );
		assertEquals( width( "abc" ), widget.measureString( "abc" ) );
	}

	/** Paints a component over a white image. */
	static Image paint( Component component, int x, int y, int w, int h ) {
		Image image = Image.createImage( 200, 200 );
		component.paint( x, y, w, h, image.getGraphics() );
		return image;
	}

	/** The rows of column 1 that the scroll bar paints in its colour, as "first-last". */
	static String thumbRows( ScrollBar bar ) {
		// Paints a 10-wide, 200-high bar and scans column 1 for the thumb colour; "-1--1" means no
		// thumb pixel was found.
		Image image = paint( bar, 0, 0, 10, 200 );
		int first = -1, last = -1;
		for ( int y = 0; y < 200; y++ ) {
			if ( Emulator.pixel( image, 1, y ) == 0xff0000 ) {
				last = y;
				first = first < 0 ? y : first;
			}
		}
		return first + "-" + last;
	}

	@Test
	public void scrollBarHidesFiresOnChangeAndPaintsTheThumbInsideItsClip() {
		ScrollBar bar = new ScrollBar( style( 120, new Integer( 0xff0000 ) ) );
		// With nothing to scroll, or all 100 of 100 visible, the bar returns 0 and paints no
		// thumb.
		assertEquals( 0, bar.updateThumb( 0, 0, 0, 40 ) );
		assertEquals( "-1--1", thumbRows( bar ) );
		assertEquals( 0, bar.updateThumb( 0, 100, 100, 40 ) );
		assertEquals( "-1--1", thumbRows( bar ) );

		assertEquals( 25, bar.updateThumb( 0, 25, 100, 40 ) );
		bar.scrollOffset = -1;
		// After scrollOffset is set by hand to -1, the same arguments give back -1, not 25.
		assertEquals( -1, bar.updateThumb( 0, 25, 100, 40 ) );
		// a thumb of 40 * 40 / 100 at 40 * 25 / 100, in a track of 40
		bar.layoutThumb( 0, 0, 10 );
		assertEquals( "10-25", thumbRows( bar ) );
		assertEquals( 0, bar.updateThumb( 0, 0, 100, 40 ) );
		assertEquals( "0-15", thumbRows( bar ) );
		// past the end it is clipped to the track, above the top it shrinks
		bar.updateThumb( 0, 80, 100, 40 );
		assertEquals( "32-39", thumbRows( bar ) );
		bar.updateThumb( 0, -10, 100, 40 );
		assertEquals( "0-11", thumbRows( bar ) );
	}

	@Test
	public void componentsPaintTheirBackgroundShape() {
		ScrollBar bar = new ScrollBar( style( AttributeSet.BACKGROUND, new SolidRect( new ColorAttribute( 0x00ff00 ) ) ) );
		bar.updateThumb( 0, 5, 100, 10 );
		// The solid shape fills exactly the 20x20 area from 10,10, so pixel 9 stays white.
		Image image = paint( bar, 10, 10, 20, 20 );
		assertEquals( 0x00ff00, Emulator.pixel( image, 20, 20 ) );
		assertEquals( 0xffffff, Emulator.pixel( image, 9, 20 ) );

		// Over a black fill, the round shape paints the centre white but leaves corner 0,0 black.
		bar.applyAttributes( style( AttributeSet.BACKGROUND, new RoundRectShape( 0, 0, 0 ) ) );
		image = Image.createImage( 40, 40 );
		Graphics g = image.getGraphics();
		g.setColor( 0 );
		g.fillRect( 0, 0, 40, 40 );
		bar.paint( 0, 0, 40, 40, g );
		assertEquals( 0xffffff, Emulator.pixel( image, 20, 20 ) );
		assertEquals( 0, Emulator.pixel( image, 0, 0 ) );
	}

	@Test
	public void imageSequenceMovesFramesOnTicksAndAsksForRepaint() {
		ImageSequence sequence = new ImageSequence( 0, "/ssc.png,/vcbLogo.png", 0xffffff, 100, 0, 0 );
		ScrollBar bar = new ScrollBar( style( AttributeSet.BACKGROUND, sequence ) );
		bar.updateThumb( 0, 5, 100, 10 );
		ScreenTicker ticker = new ScreenTicker();
		ticker.add( bar );
		long now = System.currentTimeMillis();
		assertEquals( ProgramTest.BLUE, Emulator.pixel( paint( bar, 5, 5, 110, 110 ), 60, 60 ) );
		// A tick at the start time keeps the first frame, a tick 200 ms later shows the second,
		// and one at 400 ms returns to the first.
		ticker.tick( now );
		assertEquals( ProgramTest.BLUE, Emulator.pixel( paint( bar, 5, 5, 110, 110 ), 60, 60 ) );
		ticker.tick( now + 200 );
		Image image = paint( bar, 5, 5, 110, 110 );
		assertEquals( ProgramTest.LOGO, Emulator.pixel( image, 60, 60 ) );
		assertEquals( 0, Emulator.pixel( image, 8, 8 ) );
		ticker.tick( now + 400 );
		assertEquals( ProgramTest.BLUE, Emulator.pixel( paint( bar, 5, 5, 110, 110 ), 60, 60 ) );

		ClipRegion region = new ClipRegion();
		// The tick marks the component's painted area, 5,5 to 115,115, as needing repaint.
		sequence.tick( ticker, bar, now + 600, region );
		assertTrue( region.containsRegion );
		assertEquals( "5 5 115 115", region.minX + " " + region.minY + " " + region.maxX + " " + region.maxY );
	}
}

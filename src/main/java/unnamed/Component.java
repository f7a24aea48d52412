package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base class of the toolkit's components: style, box spacing, background and scroll state.
 */
public class Component {
	/** Id of the component. */
	protected String id;

	/** Style applied to the component. */
	protected AttributeSet style;

	/** Layout flags: bits 0 and 1 set centre, bit 1 alone right aligns. */
	protected int flags;

	/** Tag type. */
	protected int tagType;

	/** Size of the content. */
	protected int contentWidth, contentHeight;

	/** Padding, and the padding above and below the content. */
	protected int padding, paddingTop, paddingBottom;

	/** Insets above and below. */
	protected int insetTop, insetBottom;

	/** Border width. */
	protected int border;

	/** Alignment taken from the flags. */
	protected boolean centered, rightAligned;

	/** Has a scroll been fired? */
	protected boolean initialized;

	/** Position of the last scroll, and the offset it recorded. */
	protected int lastScrollPosition, scrollOffset;

	/** Background shape from the style. */
	protected Shape background;

	/** Area last painted. */
	protected int paintX, paintY, paintWidth, paintHeight;


	public Component() {
	}


	public Component( AttributeSet atts ) {
		// Goes through applyAttributes, so a subclass override runs before the subclass
		// constructor body.
		applyAttributes( atts );
	}


	public Component( String id, int tagType, int flags, AttributeSet style ) {
		this.id = id;
		this.tagType = tagType;
		this.flags = flags;
		this.style = style;
		// Worked: flags 3 gives centered, flags 2 gives rightAligned, flags 1 gives neither.
		centered = ( flags & 3 ) == 3;
		rightAligned = ! centered && ( flags & 2 ) == 2;
	}


	public int borderTop() {
		return border;
	}


	public int borderBottom() {
		return border;
	}


	/** Keeps the style and applies it as the first pass. */
	public void applyStyle( AttributeSet style ) {
		this.style = style;
		applyStyleWithFlag( style, true );
	}


	/** Applies the style's spacing and background. */
	public void applyStyleWithFlag( AttributeSet style, boolean first ) {
		// Unset keys keep the earlier value, so a second style overrides only what it sets.
		Integer value = style.getInteger( AttributeSet.PADDING );
		if ( value != null ) {
			// One padding value sets all three fields.
			padding = paddingTop = paddingBottom = value.intValue();
		}
		if ( ( value = style.getInteger( AttributeSet.INSET ) ) != null ) {
			insetTop = insetBottom = value.intValue();
		}
		if ( ( value = style.getInteger( AttributeSet.BORDER ) ) != null ) {
			border = value.intValue();
		}
		// Unlike the spacing, the background is replaced even when unset, becoming null.
		background = (Shape) style.getValue( AttributeSet.BACKGROUND );
	}


	/** Applies the attributes; the same as applyStyle. */
	public void applyAttributes( AttributeSet atts ) {
		applyStyle( atts );
	}


	/** Paints the background over the area, then the content inside inset, border and padding. */
	public void paint( int x, int y, int w, int h, Graphics g ) {
		// Kept for Shape.requestRepaint, which repaints this area.
		paintX = x;
		paintY = y;
		paintWidth = w;
		paintHeight = h;
		if ( background != null ) {
			background.render( x, y, w, h, g );
		}
		// Worked: inset 2, border 1, padding 3 give top 6; with a matching bottom a 40-high area
		// leaves 28. Width is not reduced.
		int top = insetTop + borderTop() + paddingTop;
		int bottom = insetBottom + borderBottom() + paddingBottom;
		paintContent( x, y + top, w, h - top - bottom, g );
	}


	/** Paints the content; nothing here. */
	protected void paintContent( int x, int y, int w, int h, Graphics g ) {
	}


	/** Records a scroll and repaints the current screen. */
	protected void fireScroll( int x, int y, int offset ) {
		// Only the offset is kept; x and y are not recorded.
		scrollOffset = offset;
		initialized = true;
		BaseScreen.repaintCurrent();
	}


	protected void onAttach() {
	}


	protected void onDetach() {
		// Lets the background drop what it loaded once the component leaves.
		if ( background != null ) {
			background.invalidate();
		}
	}


	/** Called by the ticker on every tick. */
	public void onUpdate( long time, ClipRegion region ) {
	}
}

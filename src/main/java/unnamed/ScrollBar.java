package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scroll bar that displays vertical scroll events.
 */
public final class ScrollBar extends Component {
	/** Color to render with. */
	private int color;
	/**
   * Thumb size : size is the height of the thumb.
   */
	private int thumbSize;
  /**
   * Minimum thumb size.
   */
	private int minThumbSize = 1;
	/**
   * The position of the thumb.
   */
	private int thumbOffset;

  /**
   * The actual position in virtual space.
   */
	protected int position;

  /**
   * The number of items in view.
   */
	private int windowSize;

  /**
   * Is the thumb valid
   */
	protected boolean valid;

  /** Constructs a new scrollbar. */
	public ScrollBar() {
	}


  /**
   * Constructs a new scrollbar.
   * 
   * @param atts attribute set.
   */
  public ScrollBar(AttributeSet atts) {
    super(atts);
  }
  

  /**
   * Updates the thumb position and size.
   * 
   * @param canvas canvas
   * @param thumbPosition the thumb position
   * @param contentSize the total number of lines in content area
   * @param windowSize the number of items in view
   * @return the scroll offset, or 0 when no thumb is shown.
   */
	public final int updateThumb( int canvas, int thumbPosition, int contentSize, int windowSize ) {
		// Position at or past the content size, or empty content, hides the bar and returns 0
		// without firing scroll.
		if ( thumbPosition >= contentSize || contentSize == 0 ) {
			valid = false;
			return 0;
		}
		else {
			valid = true;
			
			position = thumbPosition;
			this.windowSize = windowSize;
			
			// The window's share of the content, at the position's share; negative only for a
			// position above the top.
			int thumbOffset = ( windowSize * thumbPosition / contentSize );
			int thumbSize = ( windowSize * windowSize / contentSize );
			
			if ( thumbOffset < 0 ) {
				// Shrinks the thumb by the overshoot before clamping the offset to 0.
				thumbSize += thumbOffset;
				thumbOffset = 0;
			}
			
			this.thumbOffset = thumbOffset;
			// trigger on scroll event if required
			if ( ! initialized || position != lastScrollPosition ) { 
				fireScroll( canvas, canvas, thumbPosition );
			}
			lastScrollPosition = position;
			
			// The negative branch is never reached, since negatives are below minThumbSize and
			// become 1.
			if ( thumbSize < minThumbSize ) {
				thumbSize = minThumbSize;
			}
			else if ( thumbSize < 0 ) {
				thumbSize = 0;
			}
			
			this.thumbSize = thumbSize;
		}
		
		return scrollOffset;
	}


  /**
   * Layout the thumb : a fixed width of 2, the height is the window size less the insets.
   */
	protected final void layoutThumb( int x, int y, int width ) {
		contentWidth = 2;
		contentHeight = windowSize - ( insetTop + insetBottom + paddingTop + paddingBottom + borderTop() + borderBottom() );
	}


  /**
   * Called to paint the scrollbar.
   */
	public final void paint( int x, int y, int w, int h, Graphics g ) {
		if ( ! valid ) {
			return;
		}

		super.paint( x, y, w, h, g );
	}


  /**
   * Called to paint the thumb.
   */
	protected final void paintContent( int thumbX, int thumbY, int thumbWidth, int thumbHeight, Graphics g ) {
		int clipX = 0, clipY = 0, clipWidth = 0, clipHeight = 0;
		// Clips only when the thumb would extend past the content height, then restores the old
		// clip.
		boolean clip = ( thumbOffset + thumbSize > contentHeight );
		if ( clip ) {
			clipX = g.getClipX();
			clipY = g.getClipY();
			clipWidth = g.getClipWidth();
			clipHeight = g.getClipHeight();
			
			// Update clip.
			g.clipRect( clipX, thumbY, clipWidth, contentHeight );
		}

		g.setColor( color );
		g.fillRect( thumbX, thumbY + thumbOffset, contentWidth, thumbSize );

		// Renable old clip.
		if ( clip ) {
			g.setClip( clipX, clipY, clipWidth, clipHeight );
		}
	}


  /** Returns the UI ID for the CSS styler. */
	protected final String getUiId() {
		return "scrollbar";
	}


  /**
   * Assigns the values for this component object based on the attributeSet
   * specified.
   *
   * @param atts Indicates the source of values for this component object.
   */
	public final void applyAttributes( AttributeSet atts ) {
		super.applyAttributes( atts );
		
		Integer result;
		// Attribute 120 supplies the color; without it the color stays 0.
		if ( ( result = atts.getInteger( 120 ) ) != null ) {
			color = result;
		}
	}
}

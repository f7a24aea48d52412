package unnamed;

/**
 * Bounding region built up from the rectangles added to it.
 */
public final class ClipRegion {
  /**
   * Top-left corner of the region
    */
  int minX  = Integer.MAX_VALUE;
  /**
   * Starting at the int extremes means the first added rectangle always sets all four bounds;
   * until then minX > maxX and the bounds describe no area.
   */
  int minY  = Integer.MAX_VALUE;

  /**
   * Bottom-right corner of the region
    */
  int maxX  = Integer.MIN_VALUE;
  int maxY  = Integer.MIN_VALUE;
  /**
   * Whether any rectangle has been added
    */
  boolean containsRegion = false;

  /**
   * add region to block
   */
  public final void addRegion( int x, int y, int width, int height ) {
    if ( x < minX ) { minX = x; }
    if ( y < minY ) { minY = y; }
    // Right edge is exclusive: x=10, width=5 gives maxX=15. The sum can overflow for values near
    // Integer.MAX_VALUE.
    if ( ( x + width ) > maxX  ) { maxX = x + width; }
    if ( ( y + height ) > maxY  ) { maxY = y + height; }
    containsRegion = true;
  }
  
  /** Returns a string representation of the object. */
  public final String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append( "ClipReg.( ").append( minX).append( ", ").append( minY).append( ", ").append( maxX).append( ", ").append( maxY).append( " ); containsRegion=").append( containsRegion).append( "] ").append( super.toString());
    return buff.toString();
  }
}

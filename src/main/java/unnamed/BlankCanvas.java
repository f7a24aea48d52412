package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Empty canvas.
 */
final class BlankCanvas extends Canvas {
  /** Paints nothing. */
  protected final void paint(Graphics g) {
  }
}

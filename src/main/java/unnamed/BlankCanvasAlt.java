package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Second empty canvas.
 */
final class BlankCanvasAlt extends Canvas {
  /** Paints nothing. */
  protected final void paint(Graphics g) {
  }
}

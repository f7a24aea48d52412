/*
 * Plays a logo intro in which each paint advances a three-state machine and draws the logo in
 * 10-pixel bands whose visible rows grow from 0 to 10, hold, then shrink back to 0. A key press
 * during the hold skips to the hiding phase, and when hiding ends the listener's
 * animatedLogoScreenDone is called.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Logo animation screen.
 */
public final class LogoScreen extends AnimatedScreen {
  /** 1 = revealing the logo, 2 = holding it, 3 = hiding it. */
  private int state = 1;

  /**
   * Start of the hiding phase; the reveal and hold phases time themselves from showTime instead.
   */
  private long stateStartTime;

  private Image logoImage;

  private final LogoListener listener;

  public LogoScreen( LogoListener listener ) {
    this.listener = listener;
    try {
      // If loading fails, logoImage stays null and paint only clears the screen to black.
      logoImage = Image.createImage( "/vcbLogo.png" );
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  protected final void update() {
    // nothing to update
  }

  protected final void keyPressed( int keyCode ) {
    // Keys during the reveal or hide are ignored.
    if (state == 2) {
      stateStartTime = System.currentTimeMillis();
      state = 3;
    }
  }

  protected final void paint( Graphics g ) {
    g.setColor( 0 );
    g.fillRect( 0, 0, Display.getScreenWidth(), getHeight() );
    if (logoImage != null) {
      try {
        int numRowsToShow = 0;
        if (state == 1) { // animating in
          long timeInState = System.currentTimeMillis() - showTime;
          long timeToSpendInState = 500;
          int totalRows = 10;
          // Rows grow with elapsed time over 500 ms, e.g. 250 ms gives 250*1000/500*10/1000 = 5;
          // the hold only starts once the count exceeds 10, e.g. at 550 ms.
          numRowsToShow = (int) (( timeInState * 1000 / timeToSpendInState) * totalRows / 1000);
          if ( numRowsToShow > totalRows ) {
            numRowsToShow = totalRows;
            state = 2;
          }
        } else if ( state == 2  ) { // sitting idle waiting for user input
          numRowsToShow = 10;
          // The 2500 ms is counted from showTime, so it includes the reveal.
          if (System.currentTimeMillis() - showTime > 2500) {
            stateStartTime = System.currentTimeMillis();
            state = 3;
          }
        } else if ( state == 3  ) { // animate out
          long timeInState = System.currentTimeMillis() - stateStartTime;
          long timeToSpendInState = 500;
          int totalRows = 10;
          numRowsToShow = totalRows - (int) (( timeInState * 1000 / timeToSpendInState) * totalRows / 1000);
          if ( numRowsToShow < 0 ) {
            numRowsToShow = 0;
            // This is called on every paint while the count stays below zero.
            listener.animatedLogoScreenDone();
          }
        }

        int startX = (Display.getScreenWidth() - logoImage.getWidth()) / 2;
        int startY = (getHeight() - logoImage.getHeight()) / 2;

        // Each band draws only its top numRowsToShow rows; e.g. a 45-pixel-high logo has 4 full
        // bands plus a 5-row remainder, capped to the visible count.
        int numFullRows = logoImage.getHeight() / 10;
        for (int rowCnt = 0; rowCnt < numFullRows; rowCnt++)
          g.drawRegion( logoImage, 0, rowCnt * 10, logoImage.getWidth(), numRowsToShow, 0, startX, startY + rowCnt * 10, Graphics.TOP | Graphics.LEFT );
        int rowsToDraw = logoImage.getHeight() - numFullRows * 10;
        if ( rowsToDraw > numRowsToShow )
          rowsToDraw = numRowsToShow;
        if ( rowsToDraw > 0 )
        g.drawRegion( logoImage, 0, numFullRows * 10, logoImage.getWidth(), rowsToDraw, 0, startX, startY + numFullRows * 10, Graphics.TOP | Graphics.LEFT );
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  protected final void onShow() {
    super.onShow();
    startTimer();
  }

  protected final void onHide() {
    super.onHide();
    running = false;
  }
}

/*
 * Shows a full-screen splash image on a solid background until its owner is told it is done. The
 * constructor schedules a SplashTimeout on a new Timer to fire after five seconds. A repeated key
 * press cancels that timer and calls owner.splashScreenDone() directly. Each paint works out the
 * orientation from the screen width and height, and it reloads the image only when that
 * orientation has changed.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen {

    private int orientation;
    private int backgroundColor = 0xffffff;
    private Image splashImage = null;
    SplashOwner owner = null;

    Timer timer = null;
    private boolean centered = false;

    public SplashScreen(SplashOwner owner, int ti, boolean v) {
        // -2 matches no value paint computes, so the first paint always loads an image.
        orientation = -2;
        centered = true;
        backgroundColor = 0xFCFD00;
        this.owner = owner;
        setFullScreen(true);
        SplashTimeout timeout = new SplashTimeout(this);
        timer = new Timer();
        timer.schedule(timeout, 5000L);
    }

    public final void paint(Graphics g) {
        g.setColor(backgroundColor);

        g.fillRect(0, 0, Display.getScreenWidth(), getHeight());
        int width = Display.getScreenWidth();
        int height = getHeight();
        // The branches below cover every case: 3 is square, 1 is landscape and 2 is portrait. For
        // example, 240 wide by 320 high gives 2.
        int newOrientation = -1;

        if (width == height) {
            newOrientation = 3;
        } else if (width > height) {
            newOrientation = 1;
        } else if (width < height) {
            newOrientation = 2;
        }
        if (newOrientation != orientation) {
            Image image = null;
            if (newOrientation == 1) {
                try {
                    image = Image.createImage("/ssc-l.png");
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            } else if (newOrientation == 2) {
                try {
                    image = Image.createImage("/ssc-p.png");
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // Square screens and failed loads fall back to the generic image. If that also fails,
            // splashImage is null and only the background is drawn.
            if (image == null) {
                try {
                    image = Image.createImage("/ssc.png");
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            splashImage = image;
            orientation = newOrientation;
        }
        if (splashImage != null) {
            if (centered) {
                g.drawImage(splashImage, Display.getScreenWidth() / 2, getHeight() / 2,
                        Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawImage(splashImage, 0, 0, 0);
            }
        }
    }

    /**
     * A held key ends the splash early. Nulling timer makes a later call skip cancel, but it still
     * notifies the owner again.
     */
    protected final void keyRepeated(int keyCode) {
        if (timer != null) {
            timer.cancel();
        }

        timer = null;

        owner.splashScreenDone();
    }

}

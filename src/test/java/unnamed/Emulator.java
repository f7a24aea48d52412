package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator's headless host, for all tests.
 */
final class Emulator {
	/** The running MIDlet. */
	static AppMidlet midlet;

	/** The first screen the MIDlet showed. */
	static BaseScreen firstScreen;


	/** Starts the MIDlet with the suite's JAD settings, once. */
	static synchronized void start() throws InterruptedException {
		// Synchronized with this check, so every test class shares one MIDlet.
		if ( midlet != null ) {
			return;
		}
		// Reads the suite's JAD from the build output, so the app properties are set.
		Headless.main( new String[] { "--usesystemclassloader", "--propertiesjad", "target/unnamed.jad",
				"unnamed.AppMidlet" } );
		// The MIDlet shows its first screen on its own thread; wait for it.
		while ( Display.instance == null || Display.instance.currentScreen == null ) {
			Thread.sleep( 10 );
		}
		firstScreen = Display.instance.currentScreen;
		midlet = (AppMidlet) ( (SplashScreen) firstScreen ).owner;
		// the tests time their own splash screens
		( (SplashScreen) firstScreen ).timer.cancel();
	}


	/** Paints the display into an image of the screen's size. */
	static Image paint() {
		// Sized from the full screen canvas, so the image covers the whole screen in either mode.
		Image image = Image.createImage( Display.getScreenWidth(), Display.getScreenHeight() );
		Display.instance.paint( image.getGraphics() );
		return image;
	}


	/** Returns the colour of a pixel. */
	static int pixel( Image image, int x, int y ) {
		int[] rgb = new int[ 1 ];
		image.getRGB( rgb, 0, 1, x, y, 1, 1 );
		// Alpha is dropped, so colours compare as 0xRRGGBB.
		return rgb[ 0 ] & 0xffffff;
	}
}

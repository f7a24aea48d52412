package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the splash screen, then the logo, then the "Get More" screen.
 */
public final class AppMidlet extends MIDlet implements SplashOwner, LogoListener {
	/** Has startApp run before? */
	private boolean started;

	protected void startApp() {
		// startApp runs again after a pause; the guard keeps the display and splash from being
		// made twice.
		if ( ! started ) {
			started = true;
			// The constructor registers this as Display.instance, which splashScreenDone and the
			// tests reach it through.
			Display display = new Display();
			javax.microedition.lcdui.Display.getDisplay( this ).setCurrent( display );
			display.setCurrent( new SplashScreen( this, 5000, true ) );
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp( boolean unconditional ) {
	}

	public void splashScreenDone() {
		Display.instance.setCurrent( new LogoScreen( this ) );
	}

	/** Acts only while the logo screen is current, so the "Get More" screen is shown once. */
	public void animatedLogoScreenDone() {
		if ( Display.instance.currentScreen instanceof LogoScreen ) {
			Display.instance.setCurrent( new GetMoreGamesScreen( this ) );
		}
	}
}

package unnamed;

import java.util.TimerTask;

/**
 * Ends a splash screen when its time is up.
 */
final class SplashTimeout extends TimerTask {
	private final SplashScreen screen;

	SplashTimeout( SplashScreen screen ) {
		this.screen = screen;
	}

	public void run() {
		// Cleared before the owner moves on, so the splash already counts as ended.
		screen.timer = null;
		screen.owner.splashScreenDone();
	}
}

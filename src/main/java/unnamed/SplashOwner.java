package unnamed;

/**
 * Owner of a splash screen.
 */
public interface SplashOwner {
	/** Called when the splash screen is done. */
	public void splashScreenDone();
}

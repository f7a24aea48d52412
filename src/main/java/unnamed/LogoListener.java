package unnamed;

/**
 * Listener of the logo screen.
 */
public interface LogoListener {
	/** Called on every paint once the logo is gone. */
	public void animatedLogoScreenDone();
}

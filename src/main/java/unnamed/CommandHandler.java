package unnamed;

/**
 * Listener of a screen: receives the commands the user picks on it.
 */
public interface CommandHandler {
	/** Called with the picked command and the screen it was picked on. */
	public void commandAction( AppCommand command, BaseScreen screen );
}

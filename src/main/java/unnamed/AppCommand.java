package unnamed;

import javax.microedition.lcdui.Command;

/**
 * A command of a screen.
 */
public class AppCommand extends Command {
	/**
	 * Display casts every picked command to this type, so screens must add only AppCommands.
	 */
	public AppCommand( String label, int commandType, int priority ) {
		super( label, commandType, priority );
	}
}

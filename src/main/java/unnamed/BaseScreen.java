package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for screens shown on the shared display canvas.
 */
public abstract class BaseScreen implements UiScreen {
	/** Is this screen currently shown? */
	boolean shown;

	/** Input listener. */
	private CommandHandler listener;
	
	
	/** Title. */
	private String title;

	/** List of all commands added to this screen. */
	private LineBuffer commands;


	/** Turns full screen mode on; the argument is ignored. */
	public void setFullScreen( boolean fullScreen ) {
		try {
			// Full screen is forced on whatever the argument; errors are ignored.
			if ( Display.instance != null ) {
				Display.instance.setFullScreenMode( true );
			}
		} catch ( Exception e) { /** suppress */ }
	}

	
	protected void keyPressed( int keyCode ) { }
	
	
	protected void keyReleased( int keyCode ) {	}

	
	protected void keyRepeated(  int keyCode ) { }


    /** Requests a repaint of the current screen. */
	public static void repaintCurrent() {
		Display display = Display.instance;
		if ( display != null ) {
			display.repaint();
		}
	}


	/** Called to render the screen. */
	protected abstract void paint( Graphics graphics );


	/** Called when the screen size changes. */
	public void sizeChanged( int width, int height ) {}


	/**
	 * Returns the height of the screen.
	 * When the screen has commands, the height left by the display
	 * is returned instead of the full screen height.
	 * 
	 * @return The height of the screen, in pixels, as <code>int</code>.
	 */
	public final int getHeight() {
		// With commands, availableHeight from Display is used, which may be smaller than the
		// screen.
		if ( commands != null ) {
			return Display.instance.availableHeight;
		}
		else {
			return Display.getScreenHeight();
		}
	}


	/**
	 * Sets the screen listener.
	 * 
	 * @param listener the new listener
	 */
	public void setListener( CommandHandler listener ) {
		this.listener = listener;
	}


	/**
	 * Adds a command to the end of the menu.
	 * 
	 * @param command The command to be added.
	 */
	public void addCommand( AppCommand command ) {
		if ( commands == null ) {
			commands = new LineBuffer();
		}
		// Checked before adding so the display sees each command once, although the list may hold
		// duplicates.
		boolean isNew = ! commands.contains( command );
		commands.add( command );
		if ( isNew && shown ) {
			Display.instance.addCommand( command );
		}
	}


	/**
	 * Removes a command from the Screen.
	 * 
	 * @param command The command to be removed.
	 */
	public void removeCommand( AppCommand command ) {
		if ( commands == null ) {
			return;
		}
		// Only checked after commands exists; null on a screen with no commands returns silently.
		if ( command == null ) {
			throw new IllegalArgumentException( "IdentityArrayList cannot contain null." );
		}
		int index = -1;
		// Matches by identity, not equals(), and removes only the first occurrence.
		for ( int i = 0; i < commands.count; i++ ) {
			Object object = commands.items[ i ];
			if ( object == command ) {
				index = i;
				break;
			}
		}
		if ( index != -1 ) {
			for ( int i = index + 1; i < commands.count; i++ ) {
				commands.items[ i - 1 ] = commands.items[ i ];
			}
			commands.count--;
			commands.items[ commands.count ] = null;
		}
		// Display keeps the command while a duplicate remains in the list.
		if ( ( shown ) && ( ! commands.contains( command ) ) ) {
			Display.instance.removeCommand( command );
		}
	}


	/** 
	 * Sets the title of this screen.
   * 
   * @param title The new title of the screen. */
	public void setTitle( String title ) {
		this.title = title;

		// update title if we're shown
		if ( shown ) {
			Display.instance.setTitle( title );
		}
	}


	/**
	 * Returns the title of the screen or <code>null</code> if one does not exist currently.
	 * @return The title of the screen as <code>String</code>, or <code>null</code> if the screen has no title.
	 */	
	public String getTitle() {
		return title;
	}


	/** Shows this screen. */
	protected final void show() {
		Display display = Display.instance;
		// Full screen only when there are neither commands nor a title.
		display.setFullScreenMode( commands == null && title == null );
		
		if ( commands != null ) {
			Object[] items = commands.items;
			// Items past the first null slot are unused buffer space, so the loop stops there.
			for ( int i = 0; i < items.length; i++ ) {
				AppCommand commandItem = (AppCommand)items[ i ];
				if ( commandItem == null ) {
					break;
				}
				display.addCommand( commandItem );
			}
			// Listener is only attached when the screen has commands.
			display.setScreenListener( listener );
		}
		
		display.setTitle( title );
		shown = true;

		// shown is set first so onShow() and later addCommand/setTitle calls see the screen as
		// visible.
		onShow();
	}


	/** Hides this screen, keeping commands the current screen also uses. */
	protected final void hide() {
		if ( commands != null ) {
			Object[] items = commands.items;
			Display display = Display.instance;
			BaseScreen current = display.currentScreen;
			for ( int i = 0; i < items.length; i++ ) {
				AppCommand commandItem = (AppCommand)items[ i ];
				if ( commandItem == null ) {
					break;
				}
				// Commands shared with the current screen stay on the display to avoid flicker
				// or loss.
				if ( ( current == null ) || ( current.commands == null )
					    || ( ! current.commands.contains( commandItem ) ) ) {
					display.removeCommand( commandItem );
				}
			}
		}
		shown = false;

		onHide();
	}

	/** Dismisses itself. */
	protected final void dismiss() {
		hide();
	}
	
	/** Called when shown. */
	protected void onShow() {		
	}


	/** Called when hidden. */
	protected void onHide() {
	}
}

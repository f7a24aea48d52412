package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The shared display canvas: paints and feeds keys to the current screen.
 */
public final class Display extends Canvas implements CommandListener {
	/** The display in use. */
	static Display instance;

	/** Canvas in full screen mode that measures the whole screen. */
	private static BlankCanvas fullScreenCanvas;

	/** Screen shown now. */
	BaseScreen currentScreen;

	/** Height left to screens when not in full screen mode. */
	int availableHeight;

	/** Is full screen mode on? */
	private boolean fullScreen;

	/** Receives the commands picked by the user. */
	private CommandHandler screenListener;


	/** Constructs the display and makes it the one in use. */
	public Display() {
		// Taken at construction; afterwards only sizeChanged outside full screen mode updates it.
		availableHeight = getHeight();
		setCommandListener( this );
		// Each new Display replaces the static instance; screens, the ticker and AppMidlet all
		// reach it through this field.
		instance = this;
	}


	/** Returns the full screen canvas, creating it on first use. */
	private static BlankCanvas fullScreenCanvas() {
		// A separate full screen canvas measures the whole screen whatever mode this one is in.
		if ( fullScreenCanvas == null ) {
			fullScreenCanvas = new BlankCanvas();
			fullScreenCanvas.setFullScreenMode( true );
		}
		return fullScreenCanvas;
	}


	/** Returns the width of the whole screen. */
	public static int getScreenWidth() {
		return fullScreenCanvas().getWidth();
	}


	/** Returns the height of the whole screen. */
	public static int getScreenHeight() {
		return fullScreenCanvas().getHeight();
	}


	/** Sets the listener that receives the commands picked by the user. */
	public void setScreenListener( CommandHandler listener ) {
		screenListener = listener;
	}


	/** Makes a screen current: the old one is hidden, the new one shown. */
	public void setCurrent( BaseScreen screen ) {
		// currentScreen is switched before hide and show run, so both already see the new screen
		// as current.
		BaseScreen old = currentScreen;
		currentScreen = screen;
		if ( old != null ) {
			old.hide();
		}
		// A null screen throws here, after the old one has already been hidden.
		screen.show();
		repaint();
	}


	public void setFullScreenMode( boolean mode ) {
		fullScreen = mode;
		super.setFullScreenMode( mode );
	}


	public void commandAction( Command command, Displayable displayable ) {
		if ( screenListener != null ) {
			// Every command added to this canvas must be an AppCommand, or the cast throws.
			screenListener.commandAction( (AppCommand)command, currentScreen );
		}
	}


	/** Paints the current screen once it is shown. */
	protected void paint( Graphics g ) {
		// Skips a screen that has not yet marked itself shown.
		if ( currentScreen != null && currentScreen.shown ) {
			currentScreen.paint( g );
		}
	}


	protected void keyPressed( int keyCode ) {
		if ( currentScreen != null ) {
			currentScreen.keyPressed( keyCode );
		}
	}


	protected void keyReleased( int keyCode ) {
		if ( currentScreen != null ) {
			currentScreen.keyReleased( keyCode );
		}
	}


	protected void keyRepeated( int keyCode ) {
		if ( currentScreen != null ) {
			currentScreen.keyRepeated( keyCode );
		}
	}


	protected void sizeChanged( int width, int height ) {
		// the screen is measured anew on the next call
		fullScreenCanvas = null;
		// In full screen mode availableHeight keeps the height it had before.
		if ( ! fullScreen ) {
			availableHeight = height;
		}
		if ( currentScreen != null ) {
			currentScreen.sizeChanged( width, height );
		}
	}
}

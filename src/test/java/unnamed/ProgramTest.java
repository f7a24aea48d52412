/*
 * Drives the running MIDlet through the shared Display. Covers the splash screen's image choice
 * and timeout, the logo reveal and hand-off, the get-more screen's toggle, exit and URL launch,
 * and how a screen's title, commands and height reach the display. Tests call Display's key and
 * paint methods directly and read pixels back through Emulator. MicroEmulator's message listener
 * records URL requests. All tests share one MIDlet and Display, so several end by making a
 * PlainScreen current, and size changes are undone in a finally block.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.util.JadProperties;

/**
 * The program's jobs as the MIDlet joins its screens, driven through the shared Display.
 */
public class ProgramTest {
	static final int YELLOW = 0xFCFD00, BLUE = 0x3060C0, LOGO = 0xE0E0E0;

	/** The URL messages MicroEmulator showed. */
	static final Vector messages = new Vector();

	/** Screen with no content of its own. */
	static final class PlainScreen extends BaseScreen implements CommandHandler {
		/**
		 * Last command handed to commandAction and the screen it was picked on, checked by the
		 * command test.
		 */
		AppCommand picked;
		BaseScreen pickedOn;

		protected void paint( Graphics g ) {
		}

		public void commandAction( AppCommand command, BaseScreen screen ) {
			picked = command;
			pickedOn = screen;
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
		// Collects each message text; the get-more test looks for the requested URL among them.
		Message.addListener( new MessageListener() {
			public void showMessage( int level, String title, String text, Throwable throwable ) {
				messages.addElement( text );
			}
		} );
	}

	static Display display() {
		return Display.instance;
	}

	static int key( int gameAction ) {
		// Maps a game action to this device's key code, so tests press keys by game action
		// whatever the key layout.
		return display().getKeyCode( gameAction );
	}

	/** Sets an app property of the running suite (null removes it). */
	static void setAppProperty( String name, String value ) throws Exception {
		// Reaches the suite's JAD attributes through private fields of MicroEmulator's Common
		// singleton, so a screen built afterwards reads the changed value.
		Field instance = Common.class.getDeclaredField( "instance" );
		instance.setAccessible( true );
		Field jad = Common.class.getDeclaredField( "jad" );
		jad.setAccessible( true );
		java.util.jar.Attributes attributes = ( (JadProperties) jad.get( instance.get( null ) ) ).getMainAttributes();
		if ( value == null ) {
			attributes.remove( new java.util.jar.Attributes.Name( name ) );
		}
		else {
			attributes.putValue( name, value );
		}
	}

	@Test
	public void startShowsFullScreenYellowSplashWithPortraitImage() {
		assertTrue( Emulator.firstScreen instanceof SplashScreen );
		display().setCurrent( Emulator.firstScreen );
		// The splash screen is shown in full screen mode, so the display is as tall as the whole
		// screen.
		assertEquals( Display.getScreenHeight(), display().getHeight() );
		Image image = Emulator.paint();
		assertEquals( YELLOW, Emulator.pixel( image, 0, 0 ) );
		// 64x96 portrait image centred on 176x220
		assertEquals( BLUE, Emulator.pixel( image, 88, 110 - 45 ) );
		assertEquals( YELLOW, Emulator.pixel( image, 88 - 40, 110 ) );
	}

	@Test
	public void splashPicksImageByScreenShape() {
		// Changes the emulated display rectangle itself; Display.sizeChanged drops the cached full
		// screen canvas, so getScreenWidth and getScreenHeight measure the new shape.
		Rectangle screen = ( (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay() ).getDisplayRectangle();
		int width = screen.width, height = screen.height;
		try {
			// landscape: 96x64
			screen.width = 220;
			screen.height = 176;
			display().sizeChanged( 220, 176 );
			display().setCurrent( new SplashScreen( Emulator.midlet, 0, true ) );
			Image image = Emulator.paint();
			assertEquals( BLUE, Emulator.pixel( image, 110 - 45, 88 ) );
			assertEquals( YELLOW, Emulator.pixel( image, 110, 88 - 40 ) );
			// square, and the fallback: 64x64 /ssc.png
			screen.width = 176;
			display().sizeChanged( 176, 176 );
			image = Emulator.paint();
			// Centred on 176, a 64-pixel image spans 56 to 119, so (58, 58) falls inside and 48 on
			// either axis falls outside.
			assertEquals( BLUE, Emulator.pixel( image, 88 - 30, 88 - 30 ) );
			assertEquals( YELLOW, Emulator.pixel( image, 88 - 40, 88 ) );
			assertEquals( YELLOW, Emulator.pixel( image, 88, 88 - 40 ) );
		} finally {
			// Restores the real size even when an assertion fails, and cancels the splash timer so
			// it cannot call splashScreenDone during a later test.
			screen.width = width;
			screen.height = height;
			display().sizeChanged( width, height );
			( (SplashScreen) display().currentScreen ).timer.cancel();
		}
	}

	@Test
	public void splashEndsAfterFiveSecondsOrOnRepeatedKey() throws Exception {
		SplashScreen splash = new SplashScreen( Emulator.midlet, 0, true );
		display().setCurrent( splash );
		// 4.7 s and 5.3 s in total bracket a five-second timeout; SplashTimeout clears timer when
		// it fires.
		Thread.sleep( 4700 );
		assertSame( splash, display().currentScreen );
		Thread.sleep( 600 );
		assertTrue( display().currentScreen instanceof LogoScreen );
		assertNull( splash.timer );

		splash = new SplashScreen( Emulator.midlet, 0, true );
		display().setCurrent( splash );
		// A single press is not enough; only the repeat event ends the splash early, again
		// clearing its timer.
		display().keyPressed( key( Canvas.FIRE ) );
		assertSame( splash, display().currentScreen );
		display().keyRepeated( key( Canvas.FIRE ) );
		assertTrue( display().currentScreen instanceof LogoScreen );
		assertNull( splash.timer );
		display().setCurrent( new PlainScreen() );
	}

	/** Is row y of the logo band painted? */
	static boolean logoRow( Image image, int y ) {
		// Samples the centre column from row 87 down, where the logo band is expected to begin.
		return Emulator.pixel( image, 88, 87 + y ) == LOGO;
	}

	@Test
	public void logoRevealsBandsHoldsHidesThenShowsGetMoreOnce() throws Exception {
		Emulator.midlet.splashScreenDone();
		LogoScreen logo = (LogoScreen) display().currentScreen;
		// 300 ms into the reveal: 6 rows of each 10-pixel band, the 5-row last band in full
		logo.showTime = System.currentTimeMillis() - 300;
		Image image = Emulator.paint();
		assertTrue( logoRow( image, 5 ) );
		assertFalse( logoRow( image, 6 ) );
		assertTrue( logoRow( image, 40 ) && logoRow( image, 44 ) );
		assertFalse( logoRow( image, 45 ) );
		// revealed and held
		logo.showTime = System.currentTimeMillis() - 600;
		Emulator.paint();
		image = Emulator.paint();
		assertTrue( logoRow( image, 9 ) );
		assertSame( logo, display().currentScreen );
		// a key hides it
		display().keyPressed( key( Canvas.FIRE ) );
		// After the wait, the next paint hands over to GetMoreGamesScreen, as the LogoListener
		// callback fires on paint once the logo is gone.
		Thread.sleep( 600 );
		Emulator.paint();
		BaseScreen getMore = display().currentScreen;
		assertTrue( getMore instanceof GetMoreGamesScreen );
		// Painting the old logo calls the callback again, but AppMidlet ignores it because the
		// logo is no longer current, so no second get-more screen appears.
		logo.paint( Image.createImage( 10, 10 ).getGraphics() );
		assertSame( getMore, display().currentScreen );
		assertFalse( logo.running );

		// without a key it is held until 2.5 s after it was shown
		Emulator.midlet.splashScreenDone();
		logo = (LogoScreen) display().currentScreen;
		// At 2.4 s the logo is still fully shown; pushing showTime 200 ms further lands past the
		// hold.
		logo.showTime = System.currentTimeMillis() - 2400;
		Emulator.paint();
		Emulator.paint();
		assertTrue( logoRow( Emulator.paint(), 9 ) );
		logo.showTime -= 200;
		Emulator.paint();
		Thread.sleep( 600 );
		Emulator.paint();
		assertTrue( display().currentScreen instanceof GetMoreGamesScreen );
	}

	/** Shows a get-more screen, painted once with its frames set. */
	static GetMoreGamesScreen showGetMore() throws InterruptedException {
		GetMoreGamesScreen screen = new GetMoreGamesScreen( Emulator.midlet );
		display().setCurrent( screen );
		Emulator.paint();
		// the emulator may paint it too, loading its sprites at the same time
		Thread.sleep( 200 );
		// update is called directly so the test need not wait for the frame loop.
		screen.update();
		return screen;
	}

	/** Presses FIRE; returns whether the MIDlet exited, and lets it run on. */
	static boolean fireExits() {
		// Keeps the MIDlet's context because an exit unregisters it; registering it again lets
		// later tests go on with the same MIDlet.
		MIDletContext context = MIDletBridge.getMIDletContext( Emulator.midlet );
		display().keyPressed( key( Canvas.FIRE ) );
		boolean exited = MIDletBridge.getMIDletContext( Emulator.midlet ) == null;
		MIDletBridge.registerMIDletContext( context );
		MIDletBridge.setCurrentMIDlet( Emulator.midlet );
		return exited;
	}

	@Test
	public void getMoreTogglesOnArrowsAndFireOpensUrlOrExits() throws Exception {
		GetMoreGamesScreen screen = showGetMore();
		// 80x24 frames: top at y 86, bottom at y 110
		int[][] frames = { { 0x40C040, 0x602020 }, { 0x206020, 0xC04040 } };
		int[] arrows = { Canvas.DOWN, Canvas.UP, Canvas.RIGHT, Canvas.LEFT };
		// Five paints with four arrow presses between them: each arrow flips the selected frame,
		// so even steps show the first colour pair and odd steps the second.
		for ( int i = 0; i <= arrows.length; i++ ) {
			Image image = Emulator.paint();
			assertEquals( frames[ i % 2 ][ 0 ], Emulator.pixel( image, 88, 90 ) );
			assertEquals( frames[ i % 2 ][ 1 ], Emulator.pixel( image, 88, 120 ) );
			if ( i < arrows.length ) {
				display().keyPressed( key( arrows[ i ] ) );
				screen.update();
			}
		}
		messages.removeAllElements();
		// FIRE on the first frame exits, stops the frame loop and asks the emulator to open the
		// get-more URL, which shows up among the messages after a short wait.
		assertTrue( fireExits() );
		assertFalse( screen.running );
		Thread.sleep( 300 );
		assertTrue( messages.toString().indexOf( "http://localhost/get-more" ) >= 0 );

		screen = showGetMore();
		// After one DOWN the second frame is selected; FIRE still exits but leaves the loop
		// running and opens nothing.
		display().keyPressed( key( Canvas.DOWN ) );
		messages.removeAllElements();
		assertTrue( fireExits() );
		assertTrue( screen.running );
		Thread.sleep( 300 );
		assertEquals( 0, messages.size() );
		display().setCurrent( new PlainScreen() );
	}

	@Test
	public void getMoreUrlIsNullWhenBlankPlaceholderOrMissing() throws Exception {
		// Empty, blank and a placeholder wrapped in spaces must all give a null URL, as must a
		// missing property, so surrounding spaces do not count.
		String[] values = { "", "  ", " GMGL ", null };
		try {
			for ( int i = 0; i < values.length; i++ ) {
				setAppProperty( "Basic-Get-More-URL", values[ i ] );
				assertNull( new GetMoreGamesScreen( Emulator.midlet ).getMoreUrl );
			}
		} finally {
			setAppProperty( "Basic-Get-More-URL", "http://localhost/get-more" );
		}
		assertEquals( "http://localhost/get-more", new GetMoreGamesScreen( Emulator.midlet ).getMoreUrl );
	}

	/** The commands on the display. */
	static Vector displayCommands() throws Exception {
		// getCommands is not public on Displayable, so reflection reads the commands the display
		// holds.
		Method method = javax.microedition.lcdui.Displayable.class.getDeclaredMethod( "getCommands" );
		method.setAccessible( true );
		return (Vector) method.invoke( display() );
	}

	@Test
	public void screenCommandsTitleAndHeightOnTheDisplay() throws Exception {
		AppCommand ok = new AppCommand( "OK", AppCommand.OK, 1 );
		AppCommand back = new AppCommand( "Back", AppCommand.BACK, 1 );
		AppCommand help = new AppCommand( "Help", AppCommand.HELP, 1 );
		PlainScreen first = new PlainScreen();
		assertEquals( Display.getScreenHeight(), first.getHeight() );
		first.setListener( first );
		first.setTitle( "First" );
		first.addCommand( ok );
		first.addCommand( ok );
		first.addCommand( back );
		display().setCurrent( first );
		assertEquals( "First", display().getTitle() );
		// Once shown, the screen's height is the display's available height, below the full screen
		// height.
		assertEquals( display().availableHeight, first.getHeight() );
		assertTrue( first.getHeight() < Display.getScreenHeight() );
		assertEquals( 2, displayCommands().size() );

		// Display.commandAction forwards to the listener with the current screen, and setListener
		// made the screen its own listener.
		display().commandAction( back, display() );
		assertSame( back, first.picked );
		assertSame( first, first.pickedOn );

		// removal matches by identity; a duplicate keeps the command shown
		first.removeCommand( new AppCommand( "OK", AppCommand.OK, 1 ) );
		first.removeCommand( ok );
		assertTrue( displayCommands().contains( ok ) );
		// The twice-added ok needs two removals to leave the display; one add then shows it again.
		first.removeCommand( ok );
		assertFalse( displayCommands().contains( ok ) );
		first.addCommand( ok );
		assertTrue( displayCommands().contains( ok ) );

		// the next screen keeps the commands it shares
		PlainScreen second = new PlainScreen();
		second.addCommand( back );
		second.addCommand( help );
		display().setCurrent( second );
		Vector commands = displayCommands();
		assertFalse( commands.contains( ok ) );
		assertTrue( commands.contains( back ) && commands.contains( help ) );
		display().setCurrent( new PlainScreen() );
		assertEquals( 0, displayCommands().size() );
	}
}

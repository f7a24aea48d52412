/*
 * Round-trips objects through Serializer and compares the bytes. Also checks ObjectHashMap's put,
 * get, chaining, growth and null refusal, and how Localization picks its locale from the
 * microedition.locale property. Each write goes to a byte array that is then read back.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Persistence, the hash map and localization.
 */
public class DataTest {
	/**
	 * Shared with ProgramTest: Emulator.start returns at once when the MIDlet already runs.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
	}

	static byte[] write( Object object ) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Serializer.writeObject( object, new DataOutputStream( bytes ) );
		return bytes.toByteArray();
	}

	static Object read( byte[] bytes ) throws IOException {
		return Serializer.readObject( new DataInputStream( new ByteArrayInputStream( bytes ) ) );
	}

	@Test
	public void persistablesReadBackFieldForField() throws IOException {
		SavedString saved = new SavedString();
		saved.value = "v\u00e9";
		saved.enabled = false;
		ImageSequence sequence = new ImageSequence( 0, "/ssc.png,/vcbLogo.png", 0, 250, 0, 0 );
		sequence.render( 0, 0, 10, 10, Image.createImage( 10, 10 ).getGraphics() );
		// For each object the loop checks that it comes back as the same class and that the copy
		// writes the very same bytes, which shows read consumes exactly what write produced.
		Object[] objects = { saved, new SolidRect( new ColorAttribute( 0x123456 ) ), new RoundRectShape( 0, 4, 4 ), sequence };
		for ( int i = 0; i < objects.length; i++ ) {
			byte[] bytes = write( objects[ i ] );
			Object copy = read( bytes );
			assertSame( objects[ i ].getClass(), copy.getClass() );
			assertArrayEquals( bytes, write( copy ) );
		}
		SavedString copy = (SavedString) read( write( saved ) );
		assertEquals( "v\u00e9", copy.value );
		assertFalse( copy.enabled );
		Image image = Image.createImage( 4, 4 );
		( (Shape) read( write( objects[ 1 ] ) ) ).render( 0, 0, 4, 4, image.getGraphics() );
		assertEquals( 0x123456, Emulator.pixel( image, 2, 2 ) );
	}

	@Test
	public void serializerWritesNullStringsImagesAndRefusesTheRest() throws IOException {
		assertNull( read( write( null ) ) );
		assertEquals( "", read( write( "" ) ) );
		int[] pixels = { 0xff112233, 0x80445566, 0x00000000, 0xffffffff, 0xff010203, 0xfffefdfc };
		Image image = (Image) read( write( Image.createRGBImage( pixels, 3, 2, true ) ) );
		int[] copy = new int[ 6 ];
		image.getRGB( copy, 0, 3, 0, 0, 3, 2 );
		assertEquals( 3, image.getWidth() );
		// Comparing the first and last pixels checks row-major order for the 3x2 image.
		assertEquals( 0xff112233, copy[ 0 ] );
		assertEquals( 0xfffefdfc, copy[ 5 ] );
		// Each bad input must make readObject throw IOException.
		byte[][] bad = { { 9 }, { 3, 0, 3, 'x', 'y', 'z' } };
		for ( int i = 0; i < bad.length; i++ ) {
			try {
				read( bad[ i ] );
				fail();
			} catch ( IOException expected ) {
			}
		}
		try {
			// A plain Object is neither String, Image nor Persistable, so writeObject throws.
			write( new Object() );
			fail();
		} catch ( IOException expected ) {
		}
	}

	@Test
	public void hashMapPutsGetsReplacesAndLists() {
		ObjectHashMap map = new ObjectHashMap();
		assertNull( map.put( "a", "1" ) );
		assertNull( map.put( "b", "2" ) );
		// put returns the value it replaced, and null for a new key.
		assertEquals( "1", map.put( "a", "3" ) );
		assertEquals( "3", map.get( "a" ) );
		assertNull( map.get( "c" ) );
		assertEquals( 2, map.size );
		// Key order is not fixed, so either order is accepted.
		String keys = map.keys()[ 0 ] + "" + map.keys()[ 1 ];
		assertTrue( keys.equals( "ab" ) || keys.equals( "ba" ) );
		String text = map.toString();
		assertTrue( text.indexOf( "\n3\n" ) > 0 && text.indexOf( "\n2\n" ) > 0 && text.endsWith( "}" ) );
	}

	@Test
	public void hashMapChainsGrowsAndRefusesNulls() {
		ObjectHashMap map = new ObjectHashMap();
		// 0, 21 and 42 share a bucket of 21
		for ( int i = 0; i < 3; i++ ) {
			map.put( new Integer( 21 * i ), "v" + i );
		}
		// Replacing the middle of a chain must keep the entries before and after it reachable.
		assertEquals( "v1", map.put( new Integer( 21 ), "w" ) );
		assertEquals( "v0w v2", map.get( new Integer( 0 ) ) + "" + map.get( new Integer( 21 ) ) + " " + map.get( new Integer( 42 ) ) );
		for ( int i = 0; i < 200; i++ ) {
			map.put( "k" + i, new Integer( i ) );
		}
		assertEquals( 203, map.size );
		assertEquals( 203, map.keys().length );
		// 200 more keys must grow the table past 200 buckets while every entry, including the
		// replaced Integer key, stays reachable.
		assertTrue( map.buckets.length > 200 );
		for ( int i = 0; i < 200; i++ ) {
			assertEquals( new Integer( i ), map.get( "k" + i ) );
		}
		assertEquals( "w", map.get( new Integer( 21 ) ) );
		// Both a null key and a null value must be refused with IllegalArgumentException.
		Object[][] refused = { { null, "v" }, { "k", null } };
		for ( int i = 0; i < refused.length; i++ ) {
			try {
				map.put( refused[ i ][ 0 ], refused[ i ][ 1 ] );
				fail();
			} catch ( IllegalArgumentException expected ) {
			}
		}
	}

	@Test
	public void localizationTakesTheDeviceLocaleWhenItsResourceReads() {
		// Each case sets the property before building a new Localization; fr-FR must reduce to fr,
		// which becomes both default and current.
		System.setProperty( "microedition.locale", "fr-FR" );
		Localization localization = new Localization();
		assertEquals( "fr", localization.defaultLocale );
		assertEquals( "fr", localization.currentLocale );
		assertEquals( "en fr it de es", localization.supportedLocales[ 0 ] + " " + localization.supportedLocales[ 1 ] + " "
				+ localization.supportedLocales[ 2 ] + " " + localization.supportedLocales[ 3 ] + " " + localization.supportedLocales[ 4 ] );
		assertTrue( localization.setLocale( "de" ) );
		// setLocale returns false for a locale outside the supported list and leaves the current
		// one unchanged.
		assertFalse( localization.setLocale( "pt" ) );
		assertEquals( "de", localization.currentLocale );
		assertEquals( "Espa\u00f1ol", localization.getLocaleName( "es" ) );
		assertNull( localization.getLocaleName( "pt" ) );

		// An unsupported device locale still becomes the default but leaves no current locale.
		System.setProperty( "microedition.locale", "pt" );
		localization = new Localization();
		assertEquals( "pt", localization.defaultLocale );
		assertNull( localization.currentLocale );

		// With no property at all, both stay null.
		System.getProperties().remove( "microedition.locale" );
		localization = new Localization();
		assertNull( localization.defaultLocale );
		assertNull( localization.currentLocale );
	}
}

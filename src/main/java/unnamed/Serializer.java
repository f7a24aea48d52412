/*
 * Writes an object as a one-byte type tag followed by its data, and reads it back by the same tag.
 * Strings use modified UTF; images use width, height and one int per pixel in row order;
 * Persistables use their class name, then their own fields. Other types, unknown tags and classes
 * that cannot be built all throw IOException.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Writes and reads objects: null, String, Image and any Persistable.
 */
public final class Serializer {
	private static final int NULL = 0;
	private static final int STRING = 1;
	private static final int IMAGE = 2;
	private static final int PERSISTABLE = 3;


	public static void writeObject( Object object, DataOutputStream stream ) throws IOException {
		if ( object == null ) {
			stream.writeByte( NULL );
		}
		else if ( object instanceof String ) {
			stream.writeByte( STRING );
			stream.writeUTF( (String) object );
		}
		else if ( object instanceof Image ) {
			Image image = (Image) object;
			int width = image.getWidth();
			int height = image.getHeight();
			// Pixel count is width times height: a 3x2 image writes 6 ints after the tag and both
			// sizes, 33 bytes in all.
			int[] pixels = new int[ width * height ];
			image.getRGB( pixels, 0, width, 0, 0, width, height );
			stream.writeByte( IMAGE );
			stream.writeInt( width );
			stream.writeInt( height );
			for ( int i = 0; i < pixels.length; i++ ) {
				stream.writeInt( pixels[ i ] );
			}
		}
		else if ( object instanceof Persistable ) {
			stream.writeByte( PERSISTABLE );
			stream.writeUTF( object.getClass().getName() );
			( (Persistable) object ).write( stream );
		}
		else {
			throw new IOException( "Cannot write " + object.getClass().getName() );
		}
	}


	public static Object readObject( DataInputStream stream ) throws IOException {
		int type = stream.readByte();
		if ( type == NULL ) {
			return null;
		}
		if ( type == STRING ) {
			return stream.readUTF();
		}
		if ( type == IMAGE ) {
			int width = stream.readInt();
			int height = stream.readInt();
			int[] pixels = new int[ width * height ];
			for ( int i = 0; i < pixels.length; i++ ) {
				pixels[ i ] = stream.readInt();
			}
			return Image.createRGBImage( pixels, width, height, true );
		}
		if ( type == PERSISTABLE ) {
			String name = stream.readUTF();
			Persistable object;
			try {
				// Needs a public no-argument constructor; any failure, including a class that is
				// not Persistable, becomes IOException.
				object = (Persistable) Class.forName( name ).newInstance();
			} catch ( Exception e ) {
				throw new IOException( "Cannot make " + name );
			}
			object.read( stream );
			return object;
		}
		throw new IOException( "Unknown type " + type );
	}
}

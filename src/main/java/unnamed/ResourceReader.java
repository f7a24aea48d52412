/*
 * Loads a classpath resource fully into a byte array, reading 1024-byte chunks until the stream
 * ends, and closes the stream on return and on failure alike.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads resources.
 */
public final class ResourceReader {
	/** Returns the whole resource; IOException when it is missing. */
	public static byte[] read( String name ) throws IOException {
		InputStream in = ResourceReader.class.getResourceAsStream( name );
		if ( in == null ) {
			throw new IOException( "Missing resource " + name );
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[ 1024 ];
			// Loops until read returns -1 at end of stream.
			for ( int n; ( n = in.read( chunk ) ) > 0; ) {
				out.write( chunk, 0, n );
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}

package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base interface for objects that conform to the persistence method signatures.
 */
public interface Persistable {
	/** Called to read persistent object state. */
	public void read( final DataInputStream stream ) throws IOException;

	/** Called to write persistent object state. */
	public void write( final DataOutputStream stream ) throws IOException;
}

/*
 * Holds one int colour and persists it as a single four-byte int, so write followed by read
 * restores the same colour.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A colour value.
 */
public final class ColorAttribute implements Persistable {
	private int color;

	/** Constructs a new uninitialized object. */
	public ColorAttribute() {
	}

	public ColorAttribute( int color ) {
		this.color = color;
	}

	public final int getColor() {
		return color;
	}

	/**
	 * Reads exactly the four bytes write emits, in the same order.
	 */
	public final void read( DataInputStream stream ) throws IOException {
		color = stream.readInt();
	}

	public final void write( DataOutputStream stream ) throws IOException {
		stream.writeInt( color );
	}
}

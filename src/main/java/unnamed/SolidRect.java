package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A solid rectangular shape.
 */
public final class SolidRect extends Shape {
	/** Current color. */
	private int color;

	/** Color source (if unresolved). */
	private ColorAttribute colorSource;

	/** Is color resolved? */
	private boolean colorResolved;

	
	/** Constructs a new black solid rect shape; the argument is ignored. */
	public SolidRect( int id ) {
		// Color counts as already resolved so render() never touches colorSource.
		color = 0;
		colorResolved = true;
	}
	
	
	/** Constructs a new solid rect shape. */
	public SolidRect( ColorAttribute colorSource ) {
		this.colorSource = colorSource;
		colorResolved = false;
	}

	
	/**
	 * Renders the shape.
	 * 
	 * @param x The x-coordinate to render at.
	 * @param y The y-coordinate to render at.
	 * @param width  The width to render with.
	 * @param height The height to render with.
	 * @param graphics The graphics context to render with.
	 */
	public final void render( int x, int y, int width, int height, Graphics graphics ) {
		if ( ! colorResolved ) {
			// resolve color from color attribute...
			color = colorSource.getColor();
			colorResolved = true;
			// Dropped after resolving; a write() afterwards stores a null source with
			// colorResolved true.
			colorSource = null;
		}
		graphics.setColor( color );
		graphics.fillRect( x, y, width, height );
	}


	/** Constructs a new uninitialized object. */
	public SolidRect() {
	}

	
	/** Reads this object in from a DataInputStream. */
	public final void read( DataInputStream stream ) throws IOException {
		super.read( stream );
		
		color = stream.readInt();		
		
		colorSource =
			(ColorAttribute) Serializer.readObject( stream );
		
		// Read order color, source, flag must match write().
		colorResolved = stream.readBoolean();
	} 


	/** Writes this object out to a DataOutputStream. */
	public final void write( DataOutputStream stream ) throws IOException {
		super.write( stream );
		stream.writeInt( color );
		
		Serializer.writeObject( colorSource,
			stream );
		
		stream.writeBoolean( colorResolved );
	} 
}

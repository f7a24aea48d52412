package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Shape that renders a rounded rectangle.
 */
public final class RoundRectShape extends Shape {
	/** Color to render with. */
	private int color;
	
	/** Shape arc width. */
	private int arcWidth;

	/** Shape arc height. */
	private int arcHeight;

	/** Constructs a new white shape with 8 pixel arcs; the arguments are ignored. */
	public RoundRectShape( int id, int arcWidth, int arcHeight ) {
		// Fields set here differ from what read() loads; serialized shapes take their values from
		// the stream.
		color = 0xffffff;
		this.arcWidth = 8;
		this.arcHeight = 8;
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
		graphics.setColor( color );
		graphics.fillRoundRect( x, y, width, height, arcWidth, arcHeight );
	}


	/** Constructs a new uninitialized object. */
	public RoundRectShape() {
	}

	
	/** Reads this object in from a DataInputStream. */
	public final void read( DataInputStream stream ) throws IOException {
		super.read( stream );
		// Stream order is arcHeight, arcWidth, color and must match write() exactly.
		arcHeight = stream.readInt();
		arcWidth = stream.readInt();
		color = stream.readInt();
	} 


	/** Writes this object out to a DataOutputStream. */
	public final void write( DataOutputStream stream ) throws IOException {
		super.write( stream );
		// Same field order as read(); changing one without the other corrupts every following
		// field.
		stream.writeInt( arcHeight );
		stream.writeInt( arcWidth );
		stream.writeInt( color );
	} 
}

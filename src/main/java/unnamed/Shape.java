package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A shape drawn as a component's background.
 */
public abstract class Shape implements Persistable {
	/** Renders the shape over the area. */
	public abstract void render( int x, int y, int width, int height, Graphics graphics );


	/** Called on every tick of the ticker; nothing for still shapes. */
	public void tick( ScreenTicker ticker, Component component, long time, ClipRegion region ) {
	}


	/** Drops what the shape has loaded; nothing for still shapes. */
	public void invalidate() {
	}


	/** Adds the component's painted area, moved and grown by the given values, to the region. */
	protected void requestRepaint( ClipRegion region, ScreenTicker ticker, Component component,
			int x, int y, int width, int height ) {
		// Offsets grow the area: x -2 with width 4 widens it by 2 on each side.
		region.addRegion( component.paintX + x, component.paintY + y,
				component.paintWidth + width, component.paintHeight + height );
	}


	/**
	 * Still shapes store nothing; subclasses with fields must read them in the order write writes
	 * them.
	 */
	public void read( DataInputStream stream ) throws IOException {
	}


	public void write( DataOutputStream stream ) throws IOException {
	}
}

package unnamed;

import java.util.TimerTask;

/**
 * Drives animated backgrounds: ticks its components and repaints what they ask for.
 */
public final class ScreenTicker extends TimerTask {
	/** The components ticked. */
	private final LineBuffer components = new LineBuffer();


	public final void add( Component component ) {
		components.add( component );
	}


	/** Ticks each component and its background, then repaints the region they asked for. */
	public final void tick( long time ) {
		// One region collects every request, so all changes are repainted together.
		ClipRegion region = new ClipRegion();
		for ( int i = 0; i < components.count; i++ ) {
			Component component = (Component) components.items[ i ];
			component.onUpdate( time, region );
			if ( component.background != null ) {
				component.background.tick( this, component, time, region );
			}
		}
		// Skipped when nothing asked for a repaint, or before any Display exists.
		if ( region.containsRegion && Display.instance != null ) {
			Display.instance.repaint( region.minX, region.minY,
					region.maxX - region.minX, region.maxY - region.minY );
		}
	}


	public final void run() {
		// Ticks with the wall clock time of this run.
		tick( System.currentTimeMillis() );
	}
}

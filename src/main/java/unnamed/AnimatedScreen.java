package unnamed;

/**
 * Screen that updates and repaints itself on a frame loop.
 */
public abstract class AnimatedScreen extends BaseScreen implements Runnable {
	/** Milliseconds between frames. */
	private static final long FRAME_DELAY = 50;

	/** Does the frame loop go on? */
	boolean running;

	/** Time (millis) the timer was started. */
	long showTime;


	/** Starts the frame loop. */
	protected void startTimer() {
		// Recorded before the thread starts, so the first update already has a start time to
		// measure from.
		showTime = System.currentTimeMillis();
		running = true;
		new Thread( this ).start();
	}


	/** The frame loop: updates and repaints while running. */
	public void run() {
		// Once running is cleared, the loop stops after the frame in progress.
		while ( running ) {
			update();
			repaintCurrent();
			try {
				Thread.sleep( FRAME_DELAY );
			} catch ( InterruptedException e ) {
				// An interrupt ends the loop for good; running is left as it was.
				return;
			}
		}
	}


	/** Called on every frame. */
	protected abstract void update();
}

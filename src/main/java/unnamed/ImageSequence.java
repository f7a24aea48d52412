package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image that appears static to the user, but actually cycles through
 * a sequence of images on a periodic timer basis.
 */
public final class ImageSequence extends Shape {
	/** Current image. */
	private Image image;
	
	/** Fill color. */
	private int fillColor = 0;
	
	/** Current frame index. */
	private int frameIndex;
	
	/** Time (millis) the current frame was loaded. */
	private long lastFrameTime;
	
	/** Relative resource paths for the image frames. */
	private String[] framePaths;

	/** Delay between frames. */
	private long frameDelay;

	/** Image anchor. */
	private int anchor;
	
	/** Center image. */
	private boolean centered;
	
	/** "Fudge" offsets */
	private int offsetX, offsetY;
	
	
	/**
	 * Constructs a new centered image sequence on a black background.
	 * The id, fill color and offset arguments are ignored.
	 * 
	 * @param framePathList comma delimited list of frame image paths
	 * @param frameDelay time between forwarding to next frame (millis)
	 */
	public ImageSequence( int id, String framePathList, int fillColor, long frameDelay, int offsetX, int offsetY ) {
		// Only framePathList and frameDelay are used; fillColor stays 0 and offsets 0, so the
		// background is always filled black.
		framePaths = MapEntry.split( framePathList, ',', false );
		anchor = Graphics.HCENTER | Graphics.VCENTER;
		this.frameDelay = frameDelay;
		this.offsetX = 0;
		this.offsetY = 0;
		this.centered = true;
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
		Image image = this.image;
		
		// Image is loaded lazily, either first time or after invalidate(); load errors are
		// swallowed and leave the frame undrawn until the next tick.
		if ( image == null ) {
			// load image
			try {
				// Load time resets the frame timer, so a slow load does not shorten the next
				// frame.
				lastFrameTime = System.currentTimeMillis();
				String resourcePath = framePaths[ frameIndex ];
				image = ImageLoader.load( resourcePath, false );
				this.image = image;
			}
			catch ( Exception e ) {}
		}
		
		// Fill background
		if ( fillColor != -1 ) {
			graphics.setColor( fillColor );
			graphics.fillRect( x, y, width, height );
		}

		int offsetX = x + this.offsetX;
		int offsetY = y + this.offsetY;

		if ( image != null ) {
			// centered is always true from the public constructor; anchor alignment applies only
			// to deserialized objects.
			if ( centered ) {
				// center image
				graphics.drawImage( image, offsetX + ( width / 2 ), offsetY + ( height / 2 ), Graphics.HCENTER | Graphics.VCENTER );
			}
			else {
				// Compute aligned horizontal position.
				if ( ( anchor & Graphics.HCENTER ) == Graphics.HCENTER ) {
					offsetX += ( width / 2 );
				}
				else if ( ( anchor & Graphics.RIGHT ) == Graphics.RIGHT ) {
					offsetX += width;
				}


				// Compute aligned vertical position.
				if ( ( anchor & Graphics.VCENTER ) == Graphics.VCENTER ) {
					offsetY += ( height / 2 );
				}
				else if ( (anchor & Graphics.BOTTOM) == Graphics.BOTTOM ) {
					offsetY += height;
				}

				// Render aligned image.
				graphics.drawImage( image, offsetX, offsetY, anchor );
			}
		}
	}


	/**
	 * Invalidates the shape.
	 */
	public final void invalidate() {
		image = null;
	}	
	
	
	/**
	 * Moves to the next frame once the frame delay has passed.
	 * 
	 * @param ticker The screen ticker.
	 * @param component The owning component.
	 * @param time The current time (millis).
	 * @param region The region to repaint.
	 */
	public final void tick( ScreenTicker ticker, Component component, long time, ClipRegion region ) {
		// Advances at most one frame per tick, even if several delays have passed.
		if ( time - lastFrameTime > frameDelay ) {
			int frame = frameIndex + 1;

			// increment frame index
			if ( frame >= framePaths.length ) {
				// Wraps to the first frame; an empty framePaths makes index 0 fail inside the
				// swallowed try.
				frame = 0;
			}
			
			// instantiate new frame
			try {
				// Timer and index advance even if loading fails, so a bad frame is skipped on the
				// next tick.
				lastFrameTime = time;
				frameIndex = frame;
				String resourcePath = framePaths[ frameIndex ];
				image = ImageLoader.load( resourcePath, false );
			}
			catch ( Exception e ) {}
			
			// Invalidate 
			requestRepaint( region, ticker, component, 0, 0, 0, 0 );
		}
	}
	

	
	/** Constructs a new uninitialized object. */
	public ImageSequence() {
	}

	
	/** Reads this object in from a DataInputStream. */
	public final void read( DataInputStream stream ) throws IOException {
		super.read( stream );
		
		anchor = stream.readInt();		
		
		fillColor = stream.readInt();		
		
		image =
			(Image) Serializer.readObject( stream );
		
		frameIndex = stream.readInt();		
		
		centered = stream.readBoolean();		
		
		// A leading boolean marks whether the array was written; when false framePaths keeps its
		// current value.
		if ( stream.readBoolean() ) { // null string array check
			int count = stream.readInt();
			framePaths = new String[ count ];			
			for ( int i = 0; i < count; i++ ) {
				framePaths[ i ] =
					(String) Serializer.readObject( stream);
			}
		}

		frameDelay = stream.readLong();		
		lastFrameTime = stream.readLong();		
		offsetX = stream.readInt();		
		offsetY = stream.readInt();		
	} 


	/** Writes this object out to a DataOutputStream. */
	public final void write( DataOutputStream stream ) throws IOException {
		super.write( stream );
		stream.writeInt( anchor );
		
		stream.writeInt( fillColor );
		
		Serializer.writeObject( image,
			stream );
		
		stream.writeInt( frameIndex );
		
		stream.writeBoolean( centered );
		
		// Field order here must mirror read() exactly.
		if ( framePaths != null ) { // null string array check
			stream.writeBoolean( true );
			int length = framePaths.length;
			stream.writeInt( length );
			for ( int i = 0; i < length; i++ ) {
				Serializer.writeObject( framePaths[ i ],
					stream);
			}			
		}
		else {
			stream.writeBoolean( false );
		}
		stream.writeLong( frameDelay );
		stream.writeLong( lastFrameTime );
		stream.writeInt( offsetX );
		stream.writeInt( offsetY );
	} 
}

package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads images from resources.
 */
public final class ImageLoader {
	/** Returns the image at the resource path; callers pass false for the flag. */
	public static Image load( String path, boolean flag ) throws IOException {
		// The flag has no effect; IOException when the resource can't be read as an image.
		return Image.createImage( path );
	}
}

package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * Screen offering to open the "Get More" URL or to exit.
 */
public final class GetMoreGamesScreen extends AnimatedScreen {
  /**
   * MIDlet to exit
   */
  public final MIDlet midlet;

  /**
   * App property to lookup "Get More" URL in
   */
  private String appPropertyName	= null;

  /**
   * URL Value for "Get More" URL
   */
  public String getMoreUrl			= null;
  
  /**
   * Whether the sprites have been loaded
   */
  public boolean imagesLoaded		= false;
  
  /**
   * Sprites of the two options
   */
  private Sprite topSprite			= null;
  private Sprite bottomSprite		= null;
  
  /**
   * Selected option ( 0 => open the URL, 1 => exit )
   */
  private int selected				= 0;

  public String imagePath;

  /**
   * Constructor for GetMoreGamesScreen
   */
  public GetMoreGamesScreen( MIDlet midlet ) {
    this.midlet = midlet;
    this.appPropertyName = "Basic-Get-More-URL";
    selected = 0;
    imagePath = "/gmg.png";
    getMoreUrl = findGetMoreUrl();
  }

  /**
   * Finds the "Get More" URL; blank or placeholder values give null
   */
  private String findGetMoreUrl() {
    String url;
    
    // Any failure reading the property yields null, the same as a missing value.
    try { url = midlet.getAppProperty( appPropertyName ); } catch ( Exception e) { return null; }
    // Empty, whitespace-only, or "GMGL" values count as unset and also yield null.
    if (   null != url 
        && ( 	( 0 == url.trim().length() )
           ||   url.trim().equals("GMGL")
        )
    ) { 	return null; }
    
    return url;
  }
  

  protected final void update() {
	  // Non-short-circuit & is fine here since both operands are plain null checks.
	  if ( ( null != topSprite ) & ( null != bottomSprite ) )
	  {
		  if ( 0 == selected )
		  {
			  // Frames 0/1 belong to the top option and 2/3 to the bottom; the highlighted pair
			  // depends on selection.
			  topSprite.setFrame( 1 ); 
			  bottomSprite.setFrame( 2 );
		  }
		  else 
		  {
			  topSprite.setFrame( 0 ); 
			  bottomSprite.setFrame( 3 );
		  }
	  }
  }


  protected final void keyPressed( int keyCode ) {
	  int gameAction = Display.instance.getGameAction( keyCode );
	  // All four directions toggle because there are only two options.
	  boolean directionalKey = ( ( Canvas.UP == gameAction ) | ( Canvas.LEFT == gameAction ) | ( Canvas.DOWN == gameAction ) | ( Canvas.RIGHT == gameAction ) );
	  if ( directionalKey ) // toggle selection
	  {
      selected = ( 0 == selected ) ? 1 : 0;
	  }
    else if ( gameAction == Canvas.FIRE )
	  {
	    if ( 0 == selected ) // open the URL, then exit
	    {
	      // Stops the timer before leaving the app so no further frames run.
	      running = false;
	      try {
		      // getMoreUrl may be null when the property was unset or a placeholder.
		      midlet.platformRequest( getMoreUrl );
		  } catch ( ConnectionNotFoundException e) 
		  {
			  e.printStackTrace();
		  }
		  midlet.notifyDestroyed();
	    } 
	    else // exit
	    {
		  midlet.notifyDestroyed();
	    }
	  }
  }
  
  
  /**
   * Renders the screen, loading the sprites on first use
   */
  protected final void paint( Graphics g ) {
    g.setColor( 0 );
    g.fillRect( 0, 0, Display.getScreenWidth(), getHeight() );
    final int SPRITE_COLUMNS = 4; // frames in the sprite image
    
    // load images as needed
    loadImages:
    if ( ! imagesLoaded )
    {
    	// Layout uses the clip size of the first paint, not the screen size.
    	int width = g.getClipWidth();
    	int height = g.getClipHeight();
        Image spriteSheet;
        
        // load the buffer with a copy of the Image from path
        try { spriteSheet = Image.createImage( imagePath ); } catch (IOException e) { e.printStackTrace(); midlet.notifyDestroyed(); break loadImages; } 
        
        Sprite topSprite;
        Sprite bottomSprite;
        try {
              // The sprite sheet is one row of four equal frames.
              topSprite = new Sprite( spriteSheet, spriteSheet.getWidth() / SPRITE_COLUMNS, spriteSheet.getHeight() );
              bottomSprite = new Sprite( spriteSheet, spriteSheet.getWidth() / SPRITE_COLUMNS, spriteSheet.getHeight() );
        } catch (Exception e) { e.printStackTrace(); midlet.notifyDestroyed(); break loadImages; }

        this.topSprite = topSprite;
		this.bottomSprite = bottomSprite;
        int topSpriteX = ( width - this.topSprite.getWidth() ) / 2;
    	// Top sprite ends at the vertical middle and the bottom one starts there, stacking them
    	// centered.
    	int topSpriteY = height / 2 - this.topSprite.getHeight();
        int bottomSpriteX = topSpriteX;
    	int bottomSpriteY = height / 2;
    		
    	this.topSprite.setPosition( topSpriteX, topSpriteY );
    	this.bottomSprite.setPosition( bottomSpriteX, bottomSpriteY );
    	imagesLoaded = true;
    }
    
    // paint sprites
    if ( ( null != topSprite ) & ( null != bottomSprite ) )
    {
    	// paint sprites
    	topSprite.paint( g );
    	bottomSprite.paint( g );
    }

  } // end paint( Graphics )


  
  protected final void onShow() {
    super.onShow();
    startTimer();
  }

  protected final void onHide() {
    super.onHide();
    running = false;
  }
  
}

package unnamed;

import java.io.IOException;

/**
 * Localization support.
 * Picks the device locale and the locale whose resource file can be loaded.
 */
public final class Localization {
	/** Device locale (two-letter code). */
	public final String defaultLocale;
	
	/** Locale. */
	public String currentLocale;

  /** Display names of known locales. */
	private final String[][] localeNames = new String[][] {
			{"de", "Deutsch" },
			{"en", "English" },
			{"fr", "Fran\u00e7ais" },
			{"es", "Espa\u00f1ol" },
			{"it", "Italiano" }
	};

  /** Supported locales. */
	public final String[] supportedLocales;

	/**
	 * Constructs a new Localization instance.
	 */
	public Localization() {
		// Locale is trimmed to its two-letter language prefix, e.g. "en-US" becomes "en".
		String locale = System.getProperty( "microedition.locale" );
		
		if ( locale != null && locale.length() > 2 ) {
			locale = locale.substring( 0, 2 );
		}
		
		defaultLocale = locale;
		
		String supportedValues = "en, fr, it, de, es";
		
		supportedLocales = MapEntry.split( supportedValues, ',', true );
		
		// If the device gives no locale, or its locale has no resource file, currentLocale stays null.
		setLocale(defaultLocale);
	}


	/*
	 * Selects the locale if its resource file can be read.
	 */
	public final boolean setLocale( String localeString ) {
		// A locale is selectable only when a "/xx.loc" resource reads without IOException; its
		// content is discarded here.
		String resourceName = "/" + localeString + ".loc";
		try {
			ResourceReader.read( resourceName );
		} catch ( IOException e ) {
			e.printStackTrace();

			return false;
		}
        currentLocale = localeString;
		return true;
	}


	/**
	 * Returns the locale name.
	 * @param locale which name to return
	 */
	public final String getLocaleName( String locale ) {
		for ( int i = 0; i < localeNames.length; i ++ ) {
			// Returns null for locales not listed, including supported ones missing a name.
			if ( localeNames [ i ] [ 0 ].equals( locale ) ) {
				return localeNames [ i ] [ 1 ];
			}
		}
		
		return null;
	}
}

package unnamed;

/**
 * Type of the screens shown on the display.
 */
public interface UiScreen {
}

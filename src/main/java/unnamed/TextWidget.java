/*
 * Displays a string as wrapped lines. layout breaks the text with TextDrawer.wrap into the
 * LineModel and caches the resulting content size. paint draws those lines either through a
 * style-supplied TextRenderer or directly with Graphics.drawString. setText, applyStyle and
 * applyStyleWithFlag set dirty so that the next layout rewraps instead of reusing the cache. Line
 * height and text width come from the renderer when one is present, otherwise from the style font
 * or the platform default. paint draws nothing until layout has filled the lines.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextWidget extends Component {
    protected int color;
    protected Font font;
    protected TextRenderer renderer;

    /**
     * A style value of zero or less is mapped back to Integer.MAX_VALUE, so the limit passed to
     * wrap is never zero or negative.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private String ellipsis = "...";
    private int ellipsisStart = 0;

    protected String text;
    protected final LineModel lines;

    /**
     * dirty forces the next layout to rewrap. lastWidth and the cached sizes let layout skip
     * wrapping while the width stays the same.
     */
    private boolean dirty;
    private int lastWidth;
    private int cachedWidth;
    private int cachedHeight;

    public TextWidget(String id, String text) {
        this(id, text, 0);
    }

    public TextWidget(String id, String text, AttributeSet style) {
        this(id, text, 0, style);
    }

    private TextWidget(String id, String text, int flags) {
        this(id, text, 0, null);
    }

    public TextWidget(String id, String text, int flags, AttributeSet style) {
        super(id, 0, flags, style);
        this.text = text;
        this.lines = new LineModel();
    }

    public void onUpdate(long frame, ClipRegion clip) {
        super.onUpdate(frame, clip);
    }

    protected void onDetach() {
        super.onDetach();
    }

    protected void onAttach() {
        super.onAttach();
    }

    public final String getText() {
        return text;
    }

    public final void setText(String str) {
        // This compares references, so an equal but distinct string still causes a rewrap and a
        // repaint. A null text empties the lines at once, so paint draws nothing even before the
        // next layout.
        if (str != this.text) {
            this.text = str;
            if (str == null) {
                this.lines.clear();
            }
            this.dirty = true;
            BaseScreen.repaintCurrent();
        }
    }

    /**
     * Fills font lazily, first from the style and then from the platform default, and keeps the
     * result in the field for later calls.
     */
    private Font resolveFont() {
        if (font == null) {
            if (style != null) {
                font = style.getFont();
            }
            if (font == null) {
                font = Font.getDefaultFont();
            }
        }
        return font;
    }

    public void paint(int x, int y, int lineStart, int lineEnd, Graphics g) {
        LineModel l = this.lines;
        if (l.buffer.count == 0) {
            return;
        }

        g.setFont(font);
        g.setColor(color);

        int fontHeight = lineSpacing();

        TextRenderer render = this.renderer;
        if (render != null) {
            // Bits 0x30 are cleared and 0x10 is forced. Low bits 0x3 mean centred and 0x2 alone
            // means right-aligned. For example, lineStart 10 and lineEnd 110 give a centre of 60.
            int align = (flags & ~0x30) | 0x10;

            boolean alignRight = false;
            boolean alignCenter = false;
            int center = 0;
            if ((align & 3) == 3) {
                alignCenter = true;
                center = lineStart + (lineEnd - lineStart) / 2;
            } else if ((align & 2) == 2) {
                alignRight = true;
            }

            Object[] items = l.buffer.items;
            int count = l.buffer.count;
            int lineX = x;
            int lineY = y;
            for (int line = 0; line < count; line++) {
                String entry = (String) items[line];
                int drawX = lineX;
                int anchor;
                if (alignRight) {
                    drawX = lineEnd;
                    anchor = Graphics.TOP | Graphics.RIGHT;
                } else if (alignCenter) {
                    drawX = center;
                    anchor = Graphics.TOP | Graphics.HCENTER;
                } else {
                    anchor = Graphics.TOP | Graphics.LEFT;
                }
                render.drawText(entry, color, drawX, lineY, anchor, g);
                // only the first line starts at x, the following ones at the line start
                lineX = lineStart;
                lineY += fontHeight;
            }
            return;
        }

        // otherwise draw the lines directly
        int left = x;
        int top = y;
        int anchor;
        // Direct drawing takes its alignment from the rightAligned and centered fields instead of
        // from flags. Right alignment wins when both are set.
        if (rightAligned || centered) {
            if (rightAligned) {
                anchor = Graphics.TOP | Graphics.RIGHT;
                left = lineEnd;
            } else {
                anchor = Graphics.TOP | Graphics.HCENTER;
                left = lineStart + (lineEnd - lineStart) / 2;
            }

        } else {
            anchor = Graphics.TOP | Graphics.LEFT;
        }

        int offset = 0;

        int count = l.buffer.count;
        Object[] items = l.buffer.items;
        if (count > 2) {
            // skip the lines that lie outside the clip area
            int clipY = g.getClipY();
            int clipH = g.getClipHeight();

            // Trims lines below the clip bottom. For example, top 0, 10 lines of height 12 and a
            // clip bottom of 65 remove 55/12 = 4 lines. Integer division keeps the partly visible
            // line.
            if (top + count * fontHeight > clipY + clipH) {
                count -= (top + count * fontHeight - (clipY + clipH)) / fontHeight;
            }
            if (top < clipY) {
                // Skips whole lines above the clip top and moves top to the first kept line. For
                // example, top 0, clipY 30 and height 12 give offset 2 and top 24.
                offset = (clipY - top) / fontHeight;
                top = top + offset * fontHeight;
            }

            // Clamps count to the number of stored lines before indexing items.
            if (count > l.buffer.count) {
                count = l.buffer.count;
            }
        }

        for (int line = offset; line < count; line++) {
            String entry = (String) items[line];

            g.drawString(entry, left, top, anchor);
            top += fontHeight;
        }
    }

    /**
     * Spacing is the font height plus the component padding. layout subtracts one padding so that
     * none trails the last line.
     */
    private int lineSpacing() {
        return getFontHeight() + padding;
    }

    public final int measureString(String text) {
        if (this.renderer != null) {
            return renderer.stringWidth(text);
        }
        Font f = resolveFont();
        return f.stringWidth(text);
    }

    public final int charWidth(char ch) {
        return resolveFont().charWidth(ch);
    }

    public final int getFontHeight() {
        if (this.renderer != null) {
            return renderer.getLineHeight();
        }
        return resolveFont().getHeight();
    }

    // Wraps the text into lines and computes the content size; the last result
    // is reused while nothing changed and the width stays the same.
    protected void layout(int firstLineWidth, int width, int height) {
        String txt = this.text;

        // wrap needs a font, so a missing one becomes the platform default here. Unlike
        // resolveFont, this does not consult the style.
        if (txt != null && font == null) {
            font = Font.getDefaultFont();
        }

        if (txt == null) {
            this.contentWidth = 0;
            this.contentHeight = 0;
            this.lines.clear();
            return;
        }

        // Only dirty and the wrap width decide a cache hit. firstLineWidth, height and maxWidth
        // are not compared unless a change set dirty.
        if (!dirty && width == this.lastWidth) {
            this.contentWidth = cachedWidth;
            this.contentHeight = cachedHeight;
            return;
        }
        this.dirty = false;
        this.lastWidth = width;

        this.lines.clear();
        TextDrawer.wrap(txt, this.font, firstLineWidth, width, maxWidth, ellipsis,
                ellipsisStart, lines);

        LineModel l = this.lines;
        int itemHeight = lineSpacing();
        // For example, 3 lines with font height 14 and padding 2 give a spacing of 16 and a height
        // of 3*16-2 = 46.
        this.contentHeight = l.buffer.count * itemHeight - this.padding;
        this.contentWidth = l.maxLength;

        this.cachedWidth = this.contentWidth;
        this.cachedHeight = this.contentHeight;
    }

    public void applyStyle(AttributeSet style) {
        // Key 88 holds the renderer. A new one is adopted only when none exists or its class
        // differs; otherwise the current instance is restyled with loadStyle.
        TextRenderer render = (TextRenderer) style.getValue(88);
        if (render != null) {
            boolean shouldReplaceRenderer;
            if (this.renderer == null) {
                shouldReplaceRenderer = true;
            } else {
                shouldReplaceRenderer = (this.renderer.getClass() != render.getClass());
            }
            if (shouldReplaceRenderer) {
                // Renderers flagged needsOwnInstance are replaced by a fresh no-argument instance
                // of the same class. If creating it throws, the style's own instance is kept.
                if (render.needsOwnInstance) {
                    try {
                        render = (TextRenderer) render.getClass().newInstance();
                    } catch (Exception ignored) {
                    }
                }
                this.renderer = render;
            } else {
                render = this.renderer;
            }
            render.loadStyle(style);
            this.dirty = true;
        } else if (this.renderer != null) {
            this.renderer = null;
            this.dirty = true;
        }

        super.applyStyle(style);
    }

    public void applyStyleWithFlag(AttributeSet style, boolean first) {
        super.applyStyleWithFlag(style, first);

        // Only the first pass takes the text colour and font from the style. A colour under key
        // -17 then overrides the colour on every pass.
        if (first) {
            this.color = style.getTextColor();
            this.font = style.getFont();
        }

        ColorAttribute ca = style.getColorValue(-17);
        if (ca != null) {
            this.color = ca.getColor();
        }

        // Later passes pass the style to an existing renderer instead of reloading it.
        if (!first && renderer != null) {
            renderer.updateStyle(style, false);
        }

        // Key 369 sets the wrap width limit, and only a changed value marks the layout dirty.
        Integer maxWidthValue = style.getInteger(369);
        if (maxWidthValue != null) {
            int val = maxWidthValue.intValue();
            if (val != this.maxWidth) {
                this.maxWidth = val;
                if (this.maxWidth <= 0) {
                    this.maxWidth = Integer.MAX_VALUE;
                }
                this.dirty = true;
            }
        }
    }

    /**
     * tagType 2 maps to button and 1 maps to a; any other value yields p.
     */
    protected String getTagName() {
        if (this.tagType == 2) {
            return "button";
        }
        if (this.tagType == 1) {
            return "a";
        }
        return "p";
    }

}

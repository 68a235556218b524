/*
 * Draws text from two glyph strip images, one per style, instead of a system font. Each printable
 * ASCII character maps to a width and an x offset in the tables; drawString clips to one glyph and
 * draws the whole strip shifted left so only that glyph shows, and stringWidth sums the same
 * widths so centring matches drawing. setStyle picks the strip for all later calls as shared
 * static state.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFont
{
    // Glyph widths for the characters '!' to '~'
    private static byte[] charWidths = { 5, 7, 10, 9, 15, 10, 4, 7, 7, 9, 10, 4, 6, 4, 8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 5, 5, 10,
            10, 10, 7, 12, 9, 9, 9, 10, 8, 8, 10, 10, 6, 7, 9, 8, 11, 10, 11, 9, 11, 9, 9, 8, 10, 9, 14, 9, 10, 8, 6, 8,
            6, 10, 9, 9, 8, 8, 7, 8, 8, 5, 8, 8, 4, 5, 8, 4, 12, 8, 8, 8, 8, 6, 7, 5, 8, 8, 12, 8, 8, 7, 9, 6, 9, 10 };
    // Horizontal offsets of the glyphs in the font strip
    private static short[] charOffsets = { 0, 5, 12, 22, 31, 46, 56, 60, 67, 74, 83, 93, 97, 103, 107, 115, 124, 133, 142, 151,
            160, 169, 178, 187, 196, 205, 210, 215, 225, 235, 245, 252, 264, 273, 282, 291, 301, 309, 317, 327, 337,
            343, 350, 359, 367, 378, 388, 399, 408, 419, 428, 437, 445, 455, 464, 478, 487, 497, 505, 511, 519, 525,
            535, 544, 553, 561, 569, 576, 584, 592, 597, 605, 613, 617, 622, 630, 634, 646, 654, 662, 670, 678, 684,
            691, 696, 704, 712, 724, 732, 740, 747, 756, 762, 771 };
    /**
     * Loaded once in the static initializer; a strip that fails to load stays null.
     */
    private static Image[] strips = new Image[2];
    private static int style = 0;
    private static int spaceWidth = 4;
    private static int tabWidth = 8;

    static {
        // Files are numbered from 1, so index 0 loads 1.png and index 1 loads 2.png.
        for (int i = 0; i < 2; i++) {
            try {
                strips[i] = Image.createImage(new StringBuffer().append("/font_strip1/").append(i + 1).append(".png")
                        .toString());
            }
            catch (final Exception e) {}
        }
    }

    // Selects one of the two font strips; other values are ignored.
    static void setStyle(final int newStyle) {
        if (newStyle == 0 || newStyle == 1) {
            style = newStyle;
        }
    }

    private static int charWidth(final char ch) {
        // Characters 33 '!' to 126 '~' index the tables from 0 to 93; space and tab have fixed
        // widths, and anything else is 0 wide and never drawn.
        if (ch > ' ' && ch < '\u007f') {
            return charWidths[ch - 33];
        }
        if (ch == ' ') {
            return spaceWidth;
        }
        if (ch == '\t') {
            return tabWidth;
        }
        return 0;
    }

    static int stringWidth(final String s) {
        int total = 0;
        final int length = s.length();
        for (int index = 0; index < length; index++) {
            total += charWidth(s.charAt(index));
        }
        return total;
    }

    public static void drawString(final Graphics graphics, final String s, final int x, final int y) {
        int penX = x;
        final int length = s.length();
        for (int index = 0; index < length; index++) {
            final char ch = s.charAt(index);
            int advance;
            // Space, tab and other characters only move the pen.
            if (ch > ' ' && ch < '\u007f') {
                // Clip to the glyph and draw the strip shifted so the glyph lands at the pen position
                graphics.setClip(penX, y, charWidths[ch - 33], strips[style].getHeight());
                graphics.drawImage(strips[style], penX - charOffsets[ch - 33], y, 20);
                advance = charWidths[ch - 33];
            }
            else {
                advance = charWidth(ch);
            }
            penX += advance;
        }
        // Restores a full clip of the 240 by 320 design size, replacing any clip the caller had
        // set.
        graphics.setClip(0, 0, 240, 320);
    }
}

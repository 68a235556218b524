/*
 * Tests single classes directly, outside of play, on a host started once for the whole class. The
 * tests cover StoryCanvas line breaking, ListMenuCanvas scrolling and removal from an empty list,
 * NameEntryListener with an empty name, BitmapFont widths, and the range of RangedRandom.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {
    static Krrish k;

    @BeforeClass
    public static void host() throws Exception {
        k = Phone.start(); // fonts and screens need the host's device
    }

    /**
     * Returns only the filled part of the private lines array, cut to lineCount.
     */
    static String[] lines(StoryCanvas screen) throws Exception {
        String[] all = (String[]) Phone.field(screen, "lines");
        String[] used = new String[(Integer) Phone.field(screen, "lineCount")];
        System.arraycopy(all, 0, used, 0, used.length);
        return used;
    }

    @Test
    public void setTextWrapsCutsBreaksAndPadsTheHighScore() throws Exception {
        StoryCanvas screen = new StoryCanvas(k, "", null);
        Font font = Font.getFont(0, 0, 8);
        // The bound each wrapped line must fit: 240 less one M's width less 80.
        int limit = 240 - font.stringWidth("M") - 80;
        String word = "MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM";
        screen.setText(word);
        String[] cut = lines(screen);
        assertTrue(cut.length > 1);
        // The over-long word is cut across lines with no character lost, and the last line gets a
        // trailing space, as "cd " shows too.
        assertEquals(word + " ", String.join("", cut));
        for (String line : cut) {
            assertTrue(font.stringWidth(line) <= limit);
        }
        screen.setText("ab\ncd");
        assertArrayEquals(new String[] {"ab", "cd "}, lines(screen));
        // With the HIGH SCORE title, setText puts five empty lines before the text.
        screen.text = "HIGH SCORE";
        screen.setText("40");
        assertArrayEquals(new String[] {"", "", "", "", "", "40 "}, lines(screen));
    }

    @Test
    public void theMenuScrollsPastItsVisibleRowsAndAnEmptyListIgnoresRemoval() throws Exception {
        ListMenuCanvas menu = new ListMenuCanvas(k, "T");
        int rows = (Integer) Phone.field(menu, "visibleRowCount");
        for (int i = 0; i < rows + 2; i++) {
            menu.addItem("item " + i);
        }
        // With rows + 2 items, the window first ends at rows - 1. After rows + 1 DOWN presses the
        // highlight is at rows + 1 and the window runs 2 to rows + 1. One more DOWN wraps both
        // highlight and window back to 0.
        assertEquals(rows - 1, Phone.field(menu, "lastVisible"));
        for (int i = 0; i < rows + 1; i++) {
            menu.keyPressed(Phone.DOWN);
        }
        assertEquals(rows + 1, menu.selectedIndex);
        assertEquals(2, Phone.field(menu, "firstVisible"));
        assertEquals(rows + 1, Phone.field(menu, "lastVisible"));
        menu.keyPressed(Phone.DOWN);
        assertEquals(0, menu.selectedIndex);
        assertEquals(0, Phone.field(menu, "firstVisible"));

        ListMenuCanvas empty = new ListMenuCanvas(k, "T");
        empty.removeItem(0);
        assertEquals(0, empty.itemCount);
        assertEquals(0, empty.selectedIndex);
    }

    @Test
    public void anEmptyNameStaysOutOfTheTable() throws Exception {
        GameCanvas game = k.gameCanvas;
        game.state.highScores = new int[] {90, 70, 50, 30, 10};
        game.state.score = 100;
        // An empty name adds no entry even for a score of 100, which would top the table.
        game.nameBox.setString("");
        new NameEntryListener(game).commandAction(game.okCommand, game.nameBox);
        assertArrayEquals(new int[] {90, 70, 50, 30, 10}, game.state.highScores);
        assertEquals(".....", game.state.names[0]);
    }

    @Test
    public void stringWidthCountsSpaceTabAndGlyphsOnly() {
        // A space counts 4, a tab 8, and a newline and é count 0; "A!" sums its glyphs, 9 and 5.
        assertEquals(4, BitmapFont.stringWidth(" "));
        assertEquals(8, BitmapFont.stringWidth("\t"));
        assertEquals(0, BitmapFont.stringWidth("\n\u00e9"));
        assertEquals(9 + 5, BitmapFont.stringWidth("A!"));
    }

    @Test
    public void rangedRandomStaysWithin44And168() {
        RangedRandom random = new RangedRandom();
        for (int i = 0; i < 2000; i++) {
            int value = random.nextInRange(0, 240);
            assertTrue(value >= 44 && value <= 168);
        }
    }
}

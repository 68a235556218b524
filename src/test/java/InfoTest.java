/*
 * Walks the INFO submenu. Its first entry shows the high-score table, checked by painting the text
 * screen into a 240 by 320 off-screen image and comparing pixels with the top-left pixel of the
 * second font strip. The next four entries each show a text longer than two lines. Each is left
 * with the left soft key, except ABOUT US, which hands back the menu by itself. The right soft key
 * then returns to the four-entry main menu with INFO still highlighted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class InfoTest {
    /**
     * Copies a 1 by 1 region into a one-element array to read one pixel's ARGB value.
     */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    @Test
    public void highScoreAndTheTextsThenBack() throws Exception {
        Krrish k = Phone.toMenu();
        k.saveData.names = new String[] {"NEO", "", "", "", ""};
        Phone.press(Phone.DOWN);
        Phone.waitFor("INFO", () -> k.menuList.selectedIndex == 1);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the INFO menu", () -> k.midletState == 2 && k.menuList.itemCount == 5);
        Phone.press(Phone.FIRE);
        Phone.waitFor("HIGH SCORE", () -> Phone.current() == k.textScreen);
        assertEquals("HIGH SCORE", k.textScreen.text);
        // the table is drawn in the second font's colour: a name in row 0, none in row 1
        Image screen = Image.createImage(240, 320);
        k.textScreen.paint(screen.getGraphics());
        int ink = pixel(Image.createImage("/font_strip1/2.png"), 0, 0);
        // Row 0's name column at x 55 matches the ink, while row 1, whose name is empty, does not;
        // row 1 still draws its score at x 161.
        assertEquals(ink, pixel(screen, 55, 148));
        assertNotEquals(ink, pixel(screen, 55, 164));
        assertEquals(ink, pixel(screen, 161, 164)); // row 1's score, 0
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the INFO menu", () -> Phone.current() == k.menuList);

        String[] titles = {"STORY", "HELP", "ABOUT US", "DISCLAIMER"};
        for (int i = 0; i < titles.length; i++) {
            int entry = i + 1;
            Phone.press(Phone.DOWN);
            Phone.waitFor("entry " + entry, () -> k.menuList.selectedIndex == entry);
            Phone.press(Phone.FIRE);
            Phone.waitFor(titles[i], () -> Phone.current() == k.textScreen);
            assertEquals(titles[i], k.textScreen.text);
            assertTrue((Integer) Phone.field(k.textScreen, "totalLines") > 2);
            if (i == 2) {
                // ABOUT US (i == 2) gets no key press: the test waits for its text to finish and
                // return to the menu.
                Phone.waitFor("the end of the text", () -> Phone.current() == k.menuList);
            } else {
                Phone.press(Phone.LEFT_SOFT);
                Phone.waitFor("the INFO menu", () -> Phone.current() == k.menuList);
            }
            assertEquals(2, k.midletState);
        }
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the main menu", () -> k.midletState == 1 && k.menuList.itemCount == 4);
        assertEquals(1, k.menuList.selectedIndex);
    }
}

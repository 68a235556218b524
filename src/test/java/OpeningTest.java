/*
 * Follows the opening sequence. The splash starts at stage 0 and moves by itself to the sound
 * slider at stage 1. There, three RIGHT presses step the volume through 44, 72 and 100, three LEFT
 * presses step it back through 72, 44 and 0, and the mute cross shows. FIRE moves to the title at
 * stage 2 and sets soundEnabled again after the test cleared it, so the first player starts the
 * title music. DOWN shows the STORY text, and its left soft key leads to the four-entry main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class OpeningTest {
    @Test
    public void splashSliderTitleStoryThenMenu() throws Exception {
        Krrish k = Phone.start();
        assertTrue(Phone.current() instanceof IntroCanvas);
        assertEquals((byte) 0, Phone.field(k.splashScreen, "stage"));
        Phone.waitFor("the sound slider", () -> ((Byte) Phone.field(k.splashScreen, "stage")) == 1);
        int[] keys = {Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.LEFT, Phone.LEFT, Phone.LEFT};
        int[] volumes = {44, 72, 100, 72, 44, 0};
        for (int i = 0; i < keys.length; i++) {
            Phone.press(keys[i]);
            int volume = volumes[i];
            Phone.waitFor("volume " + volume, () -> k.volume == volume);
        }
        assertTrue(k.splashScreen.crossShown);
        k.soundEnabled = false;
        Phone.press(Phone.FIRE);
        Phone.waitFor("the title", () -> ((Byte) Phone.field(k.splashScreen, "stage")) == 2);
        assertTrue(k.soundEnabled);
        Phone.waitFor("the title music", () -> k.players[0].getState() == Player.STARTED);
        Phone.press(Phone.DOWN);
        Phone.waitFor("the story text", () -> Phone.current() == k.textScreen);
        assertEquals("STORY", k.textScreen.text);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the main menu", () -> Phone.current() == k.menuList);
        assertEquals(1, k.midletState);
        assertEquals(4, k.menuList.itemCount);
    }
}

/*
 * Checks that the main menu's highlight wraps both ways between its first and last entries. With
 * canResume set, coming back from INFO rebuilds the menu with a fifth entry and keeps the
 * highlight at index 1. Selecting that index then opens the level dialogue and clears canResume.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest {
    @Test
    public void keysWrapResumeOnlyWithASavedGameAndSelectActs() throws Exception {
        Krrish k = Phone.toMenu();
        assertEquals(4, k.menuList.itemCount);
        Phone.press(Phone.UP);
        Phone.waitFor("the highlight on DOWNLOAD", () -> k.menuList.selectedIndex == 3);
        Phone.press(Phone.DOWN);
        Phone.waitFor("the highlight back on NEW GAME", () -> k.menuList.selectedIndex == 0);
        Phone.press(Phone.DOWN);
        Phone.waitFor("the highlight on INFO", () -> k.menuList.selectedIndex == 1);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the INFO menu", () -> k.midletState == 2);
        k.saveData.canResume = true; // a saved game, as play leaves it
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the main menu", () -> k.midletState == 1);
        assertEquals(5, k.menuList.itemCount);
        assertEquals(1, k.menuList.selectedIndex);
        Phone.press(Phone.FIRE);
        Phone.waitFor("NEW GAME to be selected", () -> Phone.current() == k.textScreen);
        assertEquals(false, k.saveData.canResume);
    }
}

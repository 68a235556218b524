/*
 * Pauses a ride with the right soft key. The main menu appears with five entries and the highlight
 * at the top, and the distance stays fixed for 300 ms. FIRE on that top entry returns to the same
 * canvas, where the bike moves on at level 0 in phase 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {
    @Test
    public void pauseLeavesForTheMenuAndResumeGoesOn() throws Exception {
        Krrish k = Phone.toMenu();
        Phone.newGame(k);
        GameCanvas game = k.gameCanvas;
        Phone.ride(k);
        Phone.display().keyReleased(Phone.UP);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the main menu", () -> Phone.current() == k.menuList);
        assertEquals(5, k.menuList.itemCount);
        assertEquals(0, k.menuList.selectedIndex);
        int distance = game.state.distance;
        assertTrue(distance > 0);
        Thread.sleep(300);
        assertEquals(distance, game.state.distance);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the game", () -> Phone.current() == game);
        Phone.waitFor("the ride to go on", () -> game.state.distance > distance);
        assertEquals(0, game.state.level);
        assertEquals(1, game.state.phase);
    }
}

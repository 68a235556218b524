/*
 * Sets level 3 and a score of 120, then moves the bike to 100 short of that level's distance.
 * Finishing the last level shows the congratulations phase (3) rather than a next level. After the
 * name entry, the table leads with NEO and 120, the second name keeps the "....." placeholder, and
 * the level is back at 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LastLevelTest {
    @Test
    public void congratulationsThenTheNameEntersTheTable() throws Exception {
        Krrish k = Phone.toMenu();
        Phone.newGame(k);
        GameCanvas game = k.gameCanvas;
        game.state.level = 3; // the last level, without riding the three before it
        game.state.score = 120;
        Phone.ride(k);
        game.state.distance = game.levelDistances[3] - 100;
        Phone.waitFor("the congratulations", () -> game.state.phase == 3);
        Phone.display().keyReleased(Phone.UP);
        Phone.waitFor("the name box", () -> Phone.current() == game.nameBox);
        game.nameBox.setString("NEO");
        Phone.display().commandAction(game.okCommand, game.nameBox);
        Phone.waitFor("the main menu", () -> Phone.current() == k.menuList);
        assertEquals("NEO", k.saveData.names[0]);
        assertEquals(120, k.saveData.highScores[0]);
        assertEquals(".....", k.saveData.names[1]);
        assertEquals(0, game.state.level);
    }
}

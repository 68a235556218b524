/*
 * Lets level 0 run out of time with a score of 70 against a full high-score table, enters a name,
 * and checks where it lands. The new 70 takes index 1, ahead of the older equal 70 held by B, and
 * the lowest entry, 10 for E, drops off the table.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class GameOverTest {
    @Test
    public void timeUpGameOverThenTheScoreTakesItsRank() throws Exception {
        Krrish k = Phone.toMenu();
        k.saveData.highScores = new int[] {90, 70, 50, 30, 10};
        k.saveData.names = new String[] {"A", "B", "C", "D", "E"};
        Phone.newGame(k);
        GameCanvas game = k.gameCanvas;
        Phone.ride(k);
        Phone.display().keyReleased(Phone.UP);
        game.state.score = 70;
        game.state.secondsPlayed = game.state.timeLimit - 1; // one second left on the clock
        Phone.waitFor("time up", () -> game.state.phase == 4);
        // Waits for the private endFrames counter to start, which shows the game-over picture is
        // running before the name box replaces it.
        Phone.waitFor("the game over picture", () -> (Integer) Phone.field(game, "endFrames") > 0);
        Phone.waitFor("the name box", () -> Phone.current() == game.nameBox);
        game.nameBox.setString("NEW");
        Phone.display().commandAction(game.okCommand, game.nameBox);
        Phone.waitFor("the main menu", () -> Phone.current() == k.menuList);
        assertArrayEquals(new int[] {90, 70, 70, 50, 30}, k.saveData.highScores);
        assertArrayEquals(new String[] {"A", "NEW", "B", "C", "D"}, k.saveData.names);
    }
}

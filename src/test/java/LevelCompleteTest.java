/*
 * Meets level 0's targets with one stunt (key 0) and a skipped ride, so the level ends in phase 2
 * with the Next command on the left soft key. Pressing it shows the next level's dialogue with
 * level 1 and the stunt's 10 points kept as lastScore. It then starts level 1 at distance 0 with
 * that level's time limit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LevelCompleteTest {
    @Test
    public void targetsMetGiveNextWhichCarriesTheScoreToTheNextLevel() throws Exception {
        Krrish k = Phone.toMenu();
        Phone.newGame(k);
        GameCanvas game = k.gameCanvas;
        Phone.ride(k);
        Phone.press(Canvas.KEY_NUM0); // level 0 asks for one stunt and no objects
        Phone.waitFor("the stunt", () -> game.state.stuntsDone == 1);
        game.state.distance = game.levelDistances[0] - 100; // skip the ride
        Phone.waitFor("level complete", () -> game.state.phase == 2);
        Phone.display().keyReleased(Phone.UP);
        assertSame(game.nextCommand, Phone.field(game, "leftCommand"));
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the next level's dialogue", () -> Phone.current() == k.textScreen);
        assertEquals(1, game.state.level);
        assertEquals(10, game.state.lastScore);
        Phone.waitFor("the next level", () -> Phone.current() == game && game.state.phase == 1);
        assertEquals(1, game.state.level);
        assertEquals(0, game.state.distance);
        assertEquals(game.timeLimits[1], game.state.timeLimit);
    }
}

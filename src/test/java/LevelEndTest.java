/*
 * Reaches the end of level 0 without its required stunt. The level ends in phase 4, time up, with
 * neither soft-key command set, and play passes to the name box.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LevelEndTest {
    @Test
    public void theEndOfTheRoadWithoutTheStuntIsTimeUpWithoutNext() throws Exception {
        Krrish k = Phone.toMenu();
        Phone.newGame(k);
        GameCanvas game = k.gameCanvas;
        Phone.ride(k);
        Phone.display().keyReleased(Phone.UP);
        game.state.distance = game.levelDistances[0] - 100;
        Phone.waitFor("the end of the level", () -> game.state.phase != 1);
        assertEquals(4, game.state.phase);
        assertNull(Phone.field(game, "leftCommand"));
        assertNull(Phone.field(game, "rightCommand"));
        Phone.waitFor("the name box", () -> Phone.current() == game.nameBox);
    }
}

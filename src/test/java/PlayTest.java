/*
 * Covers level 0's controls. Steering keeps playerX between 40 and 170. Holding UP raises
 * speedLevel to 2, and DOWN presses brake to 0 so the bike stops. Riding on with UP held reaches
 * the first dustbin, which stops the bike. Key 0 then performs a stunt worth 10 points.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {
    @Test
    public void steeringSpeedADustbinAndAStunt() throws Exception {
        Krrish k = Phone.toMenu();
        Phone.newGame(k);
        GameCanvas game = k.gameCanvas;
        Phone.display().keyPressed(Phone.RIGHT);
        Phone.waitFor("the right edge of the road", () -> game.state.playerX == 170);
        // The 300 ms wait shows that the still-held key cannot push the bike past the road's edge.
        Thread.sleep(300);
        assertEquals(170, game.state.playerX);
        Phone.display().keyReleased(Phone.RIGHT);
        Phone.display().keyPressed(Phone.LEFT);
        Phone.waitFor("the left edge of the road", () -> game.state.playerX == 40);
        Thread.sleep(300);
        assertEquals(40, game.state.playerX);
        Phone.display().keyReleased(Phone.LEFT);

        Phone.ride(k);
        Phone.waitFor("speed level 2", () -> game.speedLevel == 2);
        Phone.display().keyReleased(Phone.UP);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.waitFor("a stop", () -> game.speedLevel == 0);
        assertFalse(game.dustbinHit);
        int braked = game.state.distance;
        Thread.sleep(300);
        assertEquals(braked, game.state.distance);

        // the first dustbin stands at x 24, 448 into the level, on this side of the road
        Phone.display().keyPressed(Phone.UP);
        Phone.waitFor("the dustbin", () -> game.dustbinHit);
        Phone.display().keyReleased(Phone.UP);
        // A dustbin hit clears riding and zeroes speedLevel, so the distance must stay fixed even
        // though UP was held until the hit.
        assertTrue(!game.riding);
        assertEquals(0, game.speedLevel);
        int stopped = game.state.distance;
        Thread.sleep(300);
        assertEquals(stopped, game.state.distance);

        Phone.press(Canvas.KEY_NUM0);
        Phone.waitFor("the stunt's points", () -> game.state.score == 10);
        assertEquals(1, game.state.stuntsDone);
    }
}

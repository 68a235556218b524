/*
 * Drives a game through the Phone helpers, waiting for the level music and then the stage clear
 * music. It checks that starting the second player stops the first. It then switches sound off and
 * expects no player to be started once the next level begins.
 */
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {
    @Test
    public void aSoundStopsTheOthersAndNothingPlaysWithSoundOff() throws Exception {
        Krrish k = Phone.toMenu();
        Phone.newGame(k);
        GameCanvas game = k.gameCanvas;
        Phone.waitFor("the level music", () -> k.players[1].getState() == Player.STARTED);
        Phone.ride(k);
        Phone.press(Canvas.KEY_NUM0);
        Phone.waitFor("the stunt", () -> game.state.stuntsDone == 1);
        // Setting the distance 100 short of the first level's length brings the stage end, and its
        // music, soon.
        game.state.distance = game.levelDistances[0] - 100;
        Phone.waitFor("the stage clear music", () -> k.players[2].getState() == Player.STARTED);
        assertNotEquals(Player.STARTED, k.players[1].getState());
        Phone.display().keyReleased(Phone.UP);

        k.soundEnabled = false; // as record 1 set to off gives
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the next level", () -> Phone.current() == game && game.state.level == 1
                && game.state.phase == 1);
        // The one-second pause lets any player started late by the level change reach the started
        // state before the check.
        Thread.sleep(1000);
        for (Player player : k.players) {
            assertNotEquals(Player.STARTED, player.getState());
        }
    }
}

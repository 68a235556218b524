import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The road's rules, each met by putting the bike just before an obstacle of level 0. */
public class ObstacleTest {
    static Krrish k;
    static GameCanvas game;

    @BeforeClass
    public static void play() throws Exception {
        k = Phone.toMenu();
        Phone.newGame(k);
        game = k.gameCanvas;
        Phone.ride(k);
        Phone.display().keyReleased(Phone.UP);
    }

    /** Rides on from the given distance, on the given x, at the given speed level. */
    static void placeAt(int distance, int x, int speed) throws Exception {
        game.crashed = false;
        game.crashFrames = 0;
        game.state.playerX = x;
        game.state.distance = distance;
        game.speedLevel = speed;
        game.riding = true;
        Phone.waitFor("the bike to move", () -> game.state.distance > distance);
    }

    @Test
    public void aBoxStackCrashesTheRiderWhoRecoversAfterTwentyFrames() throws Exception {
        placeAt(1650, 150, 1); // the first stack's hit box spans x 143..179, distances 1720..1749
        Phone.waitFor("the crash", () -> game.crashed);
        assertEquals(0, game.speedLevel);
        int stopped = game.state.distance;
        Phone.waitFor("the crash frames", () -> game.crashFrames >= 10);
        assertEquals(stopped, game.state.distance);
        Phone.waitFor("the recovery", () -> !game.crashed);
        assertEquals(100, game.state.playerX);
        assertEquals(0, game.crashFrames);
    }

    @Test
    public void mudCapsTheSpeedAtOne() throws Exception {
        Phone.display().keyPressed(Phone.UP);
        placeAt(1900, 165, 3); // the mud at 1800 spans x 160..200, distances 2050..2088
        int lowest = 3;
        while (game.state.distance < 2100) {
            if (game.state.distance > 1990) {
                lowest = Math.min(lowest, game.speedLevel);
            }
            Thread.sleep(1);
        }
        Phone.display().keyReleased(Phone.UP);
        assertEquals(1, lowest);
    }

    @Test
    public void aRampStuntScoresOnce() throws Exception {
        game.state.stuntsDone = 0;
        game.state.stuntTargets[0] = 5; // room for more stunts than the ramp may give
        int before = game.state.score;
        placeAt(1150, 150, 1); // the first cone launches between 1240 and 1310, on x 110..167
        Phone.waitFor("the ramp", () -> game.state.distance > 1245);
        while (game.state.distance < 1300 && !game.jumping) {
            Phone.press(Canvas.KEY_NUM5);
            Thread.sleep(10);
        }
        assertTrue(game.jumping);
        Phone.waitFor("the landing", () -> !game.jumping);
        Thread.sleep(300);
        assertEquals(before + 10, game.state.score);
        assertEquals(1, game.state.stuntsDone);
    }
}

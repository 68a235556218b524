/*
 * Sets saved progress and a high-score table, then confirms exit with the left soft key so the
 * MIDlet saves and ends, and restarts it through the host. The new instance must have its own
 * SaveData read back with the same values. Once its game thread exists, its canvas must start
 * level 2's run with the carried score of 40, level 2's time limit and distance 0.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class SavedProgressTest {
    @Test
    public void whatExitSavesANewStartReadsBack() throws Exception {
        Krrish k = Phone.toMenu();
        k.saveData.level = 2; // reached level 2
        k.saveData.lastScore = 40; // the score carried into it
        k.saveData.canResume = true; // a game to resume
        k.saveData.highScores = new int[] {50, 40, 30, 20, 10};
        k.saveData.names = new String[] {"A", "B", "C", "D", "E"};
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the exit prompt", () -> k.exitFlag);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != k);

        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        Phone.waitFor("a new start", () -> MIDletBridge.getCurrentMIDlet() instanceof Krrish
                && MIDletBridge.getCurrentMIDlet() != k);
        Krrish again = (Krrish) MIDletBridge.getCurrentMIDlet();
        assertNotSame(k.saveData, again.saveData);
        assertEquals(2, again.saveData.level);
        assertEquals(40, again.saveData.lastScore);
        assertTrue(again.saveData.canResume);
        assertArrayEquals(new int[] {50, 40, 30, 20, 10}, again.saveData.highScores);
        assertArrayEquals(new String[] {"A", "B", "C", "D", "E"}, again.saveData.names);
        Phone.waitFor("startApp's restart of the run", () -> again.gameCanvas.gameThread != null);
        assertEquals(40, again.gameCanvas.state.score);
        assertEquals(again.gameCanvas.timeLimits[2], again.gameCanvas.state.timeLimit);
        assertEquals(0, again.gameCanvas.state.distance);
    }
}

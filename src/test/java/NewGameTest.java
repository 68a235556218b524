/*
 * Starts a new game over saved progress at level 2 with score 90, and over the value 1 stored at
 * index 4 through insertData. All three must be reset before the level dialogue shows in story
 * mode. The dialogue plays its opening line and then a one-line reply. The reply stays up for over
 * a second before play starts on its own at level 0, phase 1, distance 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest {
    @Test
    public void resetsProgressAndTheDialogueLeadsIntoLevelZero() throws Exception {
        Krrish k = Phone.toMenu();
        k.saveData.level = 2;
        k.saveData.score = 90;
        k.insertData(new byte[] {1}, 4);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the level dialogue", () -> Phone.current() == k.textScreen);
        assertEquals(0, k.saveData.level);
        assertEquals(0, k.saveData.score);
        assertEquals(0, k.readData(4)[0]);
        assertTrue(k.textScreen.storyMode);
        Phone.waitFor("the opening line", () -> (Integer) Phone.field(k.textScreen, "totalLines") > 1);
        Phone.waitFor("the reply", () -> k.textScreen.dialogDone);
        long replyShown = System.currentTimeMillis();
        Phone.waitFor("play", () -> Phone.current() == k.gameCanvas); // the one-line reply ends by itself
        assertTrue("the reply stood for its scroll", System.currentTimeMillis() - replyShown > 1000);
        assertEquals(0, k.gameCanvas.state.level);
        assertEquals(1, k.gameCanvas.state.phase);
        assertEquals(0, k.gameCanvas.state.distance);
    }
}

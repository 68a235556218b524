/*
 * Checks both answers of the exit prompt opened by the right soft key. Pressing the right soft key
 * again answers No: it clears exitFlag and leaves the same MIDlet on its menu. The left soft key
 * answers Yes: it ends the MIDlet after a save, so the store named Krrish holds 37 records and
 * record 23 holds the first name set just before.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void noKeepsTheGameYesSavesAndEndsIt() throws Exception {
        Krrish k = Phone.toMenu();
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the exit prompt", () -> k.exitFlag);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("No", () -> !k.exitFlag);
        // The pause gives an unwanted exit or screen change time to happen before the two
        // assertSame checks.
        Thread.sleep(300);
        assertSame(k, MIDletBridge.getCurrentMIDlet());
        assertSame(k.menuList, Phone.current());

        k.saveData.names[0] = "BYE";
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the exit prompt", () -> k.exitFlag);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != k);
        assertTrue(k.sessionStarted);
        RecordStore store = RecordStore.openRecordStore("Krrish", false);
        assertEquals(37, store.getNumRecords());
        assertEquals("BYE", new String(store.getRecord(23)));
        store.closeRecordStore();
    }
}

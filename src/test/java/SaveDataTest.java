/*
 * Checks the record layout SaveData keeps in the host's in-memory record store. A save writes 37
 * records into the store named Krrish, each value at a fixed id: for example level at 5 and the
 * fifth name at 27. It appends when the store is empty or short and overwrites in place after
 * that. readIntArray decodes ints written by DataOutputStream, keeping what a short record holds
 * and giving zeros for a missing id.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveDataTest {
    @BeforeClass
    public static void host() throws Exception {
        Phone.start(); // the record stores come from the host
    }

    @Test
    public void saveAppendsIntoAnEmptyStoreThenOverwritesInPlace() throws Exception {
        RecordStore.deleteRecordStore("Krrish");
        SaveData data = new SaveData();
        data.level = 7;
        data.names[4] = "LAST";
        data.save();
        RecordStore store = RecordStore.openRecordStore("Krrish", false);
        assertEquals(37, store.getNumRecords());
        // A next id of 38 shows the first save used ids 1 to 37 with none skipped; after the
        // second save it is still 38, so nothing was appended.
        assertEquals(38, store.getNextRecordID());
        assertEquals("7", new String(store.getRecord(5)));
        assertEquals("LAST", new String(store.getRecord(27)));
        store.closeRecordStore();

        data.level = 8;
        data.save();
        store = RecordStore.openRecordStore("Krrish", false);
        assertEquals(37, store.getNumRecords());
        assertEquals(38, store.getNextRecordID());
        assertEquals("8", new String(store.getRecord(5)));
        assertArrayEquals(new int[] {5000, 75, 100, 125, 150, 0}, SaveData.readIntArray(store, 5, 18));
        store.closeRecordStore();
    }

    @Test
    public void saveIntoAPartlyFilledStoreKeepsEachValueAtItsId() throws Exception {
        RecordStore.deleteRecordStore("Krrish");
        RecordStore store = RecordStore.openRecordStore("Krrish", true);
        for (int i = 0; i < 4; i++) {
            // These four records take ids 1 to 4. The save must overwrite them and append the
            // other 33, so each value still lands at its own id.
            store.addRecord(new byte[] {0}, 0, 1);
        }
        store.closeRecordStore();
        SaveData data = new SaveData();
        data.soundOff = true;
        data.level = 7;
        data.save();
        store = RecordStore.openRecordStore("Krrish", false);
        assertEquals(37, store.getNumRecords());
        // Record 1 was overwritten: its first byte is now 1, matching soundOff set to true.
        assertEquals(1, store.getRecord(1)[0]);
        assertEquals("7", new String(store.getRecord(5)));
        assertEquals(".....", new String(store.getRecord(27)));
        store.closeRecordStore();
    }

    @Test
    public void readIntArrayKeepsWhatAShortRecordHoldsAndGivesZerosForAMissingOne() throws Exception {
        RecordStore store = RecordStore.openRecordStore("ints", true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(3);
        out.writeInt(-4);
        // The eight bytes hold 3 and -4. The result keeps those two and fills the rest with zeros,
        // and the never-added next id gives all zeros.
        int id = store.addRecord(bytes.toByteArray(), 0, 8);
        assertArrayEquals(new int[] {3, -4, 0, 0, 0, 0}, SaveData.readIntArray(store, 6, id));
        assertArrayEquals(new int[6], SaveData.readIntArray(store, 6, id + 1));
        store.closeRecordStore();
    }
}

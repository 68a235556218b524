/*
 * Holds game progress and settings in public fields and writes them to the record store through
 * save(), which puts each value at a fixed record id from 1 to 37. Flags become one-byte 0/1
 * records, numbers and names become their text bytes, and four int arrays are packed by
 * writeIntArray into big-endian four-byte ints. Whether missing records are added is decided once
 * per save from the record count and kept in needsAppend, which both write helpers read; a record
 * the store holds is always overwritten. readIntArray unpacks the array format; resetProgress
 * changes only memory.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

// A plain data container + helpers for writing the MIDlet's persisted state
// to the RecordStore named "Krrish".
//
// SaveData.save() writes the fields out to record ids 1..37.
// If the store holds fewer than 37 records, each value it lacks is appended with addRecord();
// every record it holds is overwritten in place with setRecord().
class SaveData {
	public boolean soundOff;
	public boolean vibrationOff;
	/**
	 * save() never writes paused or showGo.
	 */
	public boolean paused;
	public boolean levelDone;
	public boolean canResume;
	public boolean hintShown;
	public boolean tutorialDone;
	public boolean showGo;
	public boolean finishedInTime;
	public int level = 0;														// level index, 0 to 3
	public int secondsPlayed;
	/**
	 * save() writes the five timeLimits to record 18; objectTargets and stuntTargets are never
	 * written by save().
	 */
	public int[] timeLimits = {5000, 75, 100, 125, 150};						// seconds per level
	public int[] objectTargets = {0, 10, 10, 10, 10};
	public int[] stuntTargets = {1, 5, 0, 5, 10};
	int distance = 0;
	int playerX = 120;
	int playerY = 110;
	int playerYTicks;
	int frameDelay;
	/**
	 * wins, remainingDistance, objectsAtHide, objectsCollected, score, stuntsDone and stuntsAtHide are
	 * not written by save().
	 */
	int wins;
	int currentLevel = 1;
	int timeLimit;
	int stepsTaken;
	byte phase;
	byte skill;
	/**
	 * unlocked, bestTimes and trophies each pack six ints, 24 bytes, into records 20, 19 and 37.
	 */
	int[] unlocked = new int[6];
	int gamesPlayed;
	int[] bestTimes = new int[6];
	int lightCountdown;
	int stage;
	int remainingDistance;
	int[] trophies = new int[6];
	int[] highScores = {0, 0, 0, 0, 0};											// written to records 29-33
	/**
	 * Each name is stored as its string bytes; a null entry throws in getBytes, which ends save()
	 * there and leaves the later records unwritten.
	 */
	String[] names = {".....", ".....", ".....", ".....", "....."};				// written to records 23-27
	int lastScore = 0;
	int objectsAtHide = 0;
	int objectsCollected = 0;
	int score = 0;
	int stuntsDone = 0;
	int stuntsAtHide = 0;
	/**
	 * Set once at the start of each save() and read by every write, so one save either appends the
	 * records the store lacks or overwrites all of them.
	 */
	private boolean needsAppend;												// set true when the record store has fewer than 37 records

	// Serializes count ints to a byte array and writes it to the given record.
	// If needsAppend is true and recordId is the store's next id, we addRecord() instead of
	// setRecord().
	private void writeIntArray(RecordStore store, int[] values, int count, int recordId) {
		// Each int becomes four big-endian bytes, for example the five limits give 20 bytes; count
		// must not exceed values.length. Any exception is swallowed, that record is skipped and
		// save() carries on.
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(byteStream);
			for (int index = 0; index < count; ++index) {
				dataStream.writeInt(values[index]);
			}
			byte[] data = byteStream.toByteArray();
			// When appending, only the store's next id is added; a record the store already holds is
			// overwritten, so calls must stay in id order and each value keeps its id.
			if (needsAppend && store.getNextRecordID() == recordId) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(recordId, data, 0, data.length);
			}
		}
		catch (Exception e) {
		}
	}

	// Returns a six-entry array; entries that could not be read stay 0.
	public static int[] readIntArray(RecordStore store, int count, int recordId) {
		// Six slots, the size of the largest saved array: a count above 6 or a record shorter than
		// count ints stops reading there, keeping the values already read with the rest 0, and a
		// missing record gives all zeros.
		int[] values = {0, 0, 0, 0, 0, 0};
		try {
			byte[] record = store.getRecord(recordId);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(record);
			DataInputStream dataStream = new DataInputStream(byteStream);
			for (int index = 0; index < count; ++index) {
				values[index] = dataStream.readInt();
			}
			dataStream.close();
			byteStream.close();
		}
		catch (Exception e) {
		}
		return values;
	}

	// Same append logic as writeIntArray, just for simple byte blobs.
	private void writeRecord(RecordStore store, byte[] data, int recordId) {
		try {
			if (this.needsAppend && store.getNextRecordID() == recordId) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(recordId, data, 0, data.length);
			}
		}
		catch (RecordStoreNotFoundException notFound) {
		}
		catch (Exception e) {
		}
	}

	// Booleans are stored as a single byte, numbers and names as their string bytes,
	// and the timeLimits/bestTimes/unlocked/trophies arrays through writeIntArray.
	public final void save() {
		byte[] data = new byte[1];
		try {
			RecordStore store = RecordStore.openRecordStore("Krrish", true);

			// check how many records already exist - if fewer than 37, append the missing ones
			int recordCount = store.getNumRecords();
			// RMS numbers records from 1 in creation order, so 37 appends in id order into an
			// empty store produce ids 1 to 37; a store with 37 or more records is updated in place
			// by id.
			if (recordCount < 37) {
				needsAppend = true;
			} else {
				needsAppend = false;
			}

			// The one-byte buffer is reused; each flag is written before it is changed for the
			// next.
			if (!soundOff) {
				data[0] = 0;
			} else {
				data[0] = 1;
			}
			this.writeRecord(store, data, 1);
			if (!vibrationOff) {
				data[0] = 0;
			} else {
				data[0] = 1;
			}
			this.writeRecord(store, data, 2);
			// Numbers are stored as decimal text, for example secondsPlayed 12 becomes the bytes of "12",
			// so reading needs a string parse, not readInt.
			String s = String.valueOf(secondsPlayed);
			this.writeRecord(store, s.getBytes(), 3);
			if (canResume) {
				data[0] = 1;
			} else {
				data[0] = 0;
			}
			this.writeRecord(store, data, 4);
			s = String.valueOf(level);
			this.writeRecord(store, s.getBytes(), 5);
			s = String.valueOf(stage);
			this.writeRecord(store, s.getBytes(), 6);
			s = String.valueOf(distance);
			this.writeRecord(store, s.getBytes(), 7);
			s = String.valueOf(playerX);
			this.writeRecord(store, s.getBytes(), 8);
			s = String.valueOf(playerY);
			this.writeRecord(store, s.getBytes(), 9);
			s = String.valueOf(playerYTicks);
			this.writeRecord(store, s.getBytes(), 10);
			s = String.valueOf(frameDelay);
			this.writeRecord(store, s.getBytes(), 11);
			if (hintShown) {
				data[0] = 1;
			} else {
				data[0] = 0;
			}
			this.writeRecord(store, data, 12);
			s = String.valueOf(lastScore);
			this.writeRecord(store, s.getBytes(), 13);
			if (tutorialDone) {
				data[0] = 1;
			} else {
				data[0] = 0;
			}
			this.writeRecord(store, data, 14);
			// phase and skill are bytes but are written as decimal text like the ints.
			s = String.valueOf(phase);
			this.writeRecord(store, s.getBytes(), 15);
			s = String.valueOf(currentLevel);
			this.writeRecord(store, s.getBytes(), 16);
			if (finishedInTime) {
				data[0] = 1;
			} else {
				data[0] = 0;
			}
			this.writeRecord(store, data, 17);

			// three array writes via the helper
			this.writeIntArray(store, timeLimits, timeLimits.length, 18);
			this.writeIntArray(store, bestTimes, bestTimes.length, 19);
			this.writeIntArray(store, unlocked, unlocked.length, 20);

			s = String.valueOf(stepsTaken);
			this.writeRecord(store, s.getBytes(), 21);
			s = String.valueOf(skill);
			this.writeRecord(store, s.getBytes(), 22);
			this.writeRecord(store, names[0].getBytes(), 23);
			this.writeRecord(store, names[1].getBytes(), 24);
			this.writeRecord(store, names[2].getBytes(), 25);
			this.writeRecord(store, names[3].getBytes(), 26);
			this.writeRecord(store, names[4].getBytes(), 27);
			s = String.valueOf(lightCountdown);
			this.writeRecord(store, s.getBytes(), 28);
			s = String.valueOf(highScores[0]);
			this.writeRecord(store, s.getBytes(), 29);
			s = String.valueOf(highScores[1]);
			this.writeRecord(store, s.getBytes(), 30);
			s = String.valueOf(highScores[2]);
			this.writeRecord(store, s.getBytes(), 31);
			s = String.valueOf(highScores[3]);
			this.writeRecord(store, s.getBytes(), 32);
			s = String.valueOf(highScores[4]);
			this.writeRecord(store, s.getBytes(), 33);
			if (levelDone) {
				data[0] = 1;
			} else {
				data[0] = 0;
			}
			this.writeRecord(store, data, 34);
			s = String.valueOf(gamesPlayed);
			this.writeRecord(store, s.getBytes(), 35);
			s = String.valueOf(timeLimit);
			this.writeRecord(store, s.getBytes(), 36);

			// trophies array - record id 37
			this.writeIntArray(store, trophies, trophies.length, 37);

			store.closeRecordStore();
		}
		catch (Exception e) {
		}
	}

	// Clears wins/level/score/objectsCollected/stuntsDone, sets lightCountdown to 3 and stage to 1,
	// and raises the paused and showGo flags.
	// timeLimits[], unlocked[] and objectTargets[] are left untouched.
	public final void resetProgress() {
		// Nothing is written here; lightCountdown, level and stage reach the store only through a
		// later save(), while wins, score, objectsCollected and stuntsDone are never saved by it.
		this.lightCountdown = 3;
		this.wins = 0;
		this.level = 0;
		this.score = 0;
		this.objectsCollected = 0;
		this.stuntsDone = 0;
		this.paused = true;
		this.showGo = true;
		this.stage = 1;
	}
}

/*
 * Runs the game as a MIDlet: it loads saved progress, builds the screens, plays MIDI sounds and
 * routes every menu and text-screen command. The constructor fills a SaveData from the "Krrish"
 * record store before the GameCanvas is built, so the canvas starts with the restored state; it
 * then reads the sound setting, creates the players and shows the splash screen. startApp puts the
 * GameCanvas fields back to the start of a run at the current level and loads that level's tiles.
 * commandAction is a small state machine on midletState (1 main menu, 2 info, 3 sound), and
 * addToMenu rebuilds the ListMenuCanvas items for the current state so that selection indices mean
 * the right entry. The record-store helpers open and close the store on every call and address
 * records by 1-based id.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Serves as the CommandListener for the menu and text screens, and every screen change goes
 * through the shared display field.
 */
public class Krrish extends MIDlet implements CommandListener {

    public Display display;
    IntroCanvas splashScreen;
    SaveData saveData;
    GameCanvas gameCanvas;
    ListMenuCanvas menuList;
    StoryCanvas textScreen;
    /**
     * selectedIndex holds the menu choice after the shift for a missing RESUME entry;
     * previousIndex keeps the main-menu position so set(1) can restore the highlight on return.
     */
    private int selectedIndex, previousIndex;
    public Alert alert;
    /**
     * 1 is the main menu, 2 the INFO submenu and 3 the SOUND screen; addToMenu and commandAction
     * both branch on this value.
     */
    int midletState;
    /**
     * Set by checkGameSetting from record 1; playSound does nothing while it is false.
     */
    boolean soundEnabled;

    private Command selectCommand = new Command("Select", Command.OK, 1);
    private Command exitCommand = new Command("Exit", Command.EXIT, 2);
    private Command backCommand = new Command("Back", Command.EXIT, 3);
    private Command okCommand = new Command("Ok", Command.OK, 3);
    private Command startCommand = new Command("Start Game", Command.EXIT, 3);
    Command skipCommand = new Command("Skip", Command.OK, 2);
    /**
     * Lets the Ok command act once per text screen; showMenu clears it again.
     */
    boolean okHandled;
    /**
     * The order matters: playSound(i) plays entry i-1 through players[i-1], so sound numbers run
     * from 1 to 5.
     */
    private String[] soundFiles = {
        "welcome.mid", "Level.mid", "stage_clear.mid", "game_over.mid", "congratulations.mid"
    };
    /**
     * Holds one Player per entry of soundFiles, at the same index; loadSounds fills it.
     */
    Player[] players = new Player[5];
    /**
     * Exit only destroys the app when sessionStarted is true, while exitFlag is set in either
     * case.
     */
    boolean exitFlag, sessionStarted;
    /**
     * Passed to VolumeControl.setLevel each time playSound runs; 100 is the top of that control's
     * 0 to 100 range.
     */
    int volume;
    private VolumeControl volumeControl;
    public short start1 = 0;
    /**
     * setScreen assigns the same key codes again.
     */
    public int width, height, LEFT_COMMAND = -6, RIGHT_COMMAND = -7;

    /**
     * Same name as the literal the constructor opens; initilizeRMS, readData and insertData all
     * use this field.
     */
    private String recordStoreName = "Krrish";

    /**
     * The order of setup matters: saveData is loaded before GameCanvas receives it, and
     * checkGameSetting reads record 1 of the store that the load step has made sure exists.
     */
    public Krrish() {

        StringBuffer perform3 = new StringBuffer("Embarked on some other mission, a mission that will release a village from the hands of smuggler Hojo. But Sidhu must take the lessons and prove himself before the time goes out.\nTo move forward: Press key 6 or right arrow key. \nTo Jump: Press up arrow key or key 2.");

        StringBuffer perform1 = new StringBuffer("Sidhu is finally embarked on the quest; Final encounter with Hojo will put his might to the test. So help Sidhu in chasing his dreams, releasing that village from the hands of Hojo and achieving his goal.\nTo move forward: Press key 6 or right arrow key \nTo Jump: Press up arrow key or key 2 \nTo Punch: Press key 5 \nTo Kick: Press key 3. ");

        StringBuffer perform = new StringBuffer("Innocent Chef Sidhu aspires to be a martial arts fighter and therefore wants to go to China. Help Sidhu in chopping the food items and acquire his Ticket to China before the time goes out.\nTo move Left / Right: Press Left / Right arrow key or key 4 / 6.");

        StringBuffer perform2 = new StringBuffer("Innocent Chef Sidhu aspires to be a martial arts fighter and therefore wants to go to China. Help Sidhu in chopping the food items and acquire his Ticket to China before the time goes out.\nTo move Left / Right: Press Left / Right arrow key or key 4 / 6.");
        volume = 100;
        try {
            display = Display.getDisplay(this);
            textScreen = new StoryCanvas(this, "", null);
            saveData = new SaveData();
            // Load saved progress; a store with fewer than 37 records is reset and saved again
            try {
                // Opening with create set to true means a first run gets an empty store; 0 records
                // is fewer than 37, so the defaults are written through setData.
                RecordStore rs = RecordStore.openRecordStore("Krrish", true);
                if (rs.getNumRecords() < 37) {
                    // Closed at once because the reset branch reads nothing more from the store.
                    rs.closeRecordStore();
                    saveData.resetProgress();
                    saveData.canResume = false;
                    saveData.soundOff = false;
                    saveData.vibrationOff = false;
                    saveData.save();
                } else {
                    // Flags are stored as a single byte with 1 meaning true. Numbers are stored as
                    // decimal text, so a record holding the characters "120" parses to 120. Ids
                    // follow a fixed order that the writer in SaveData has to keep.
                    saveData.soundOff = rs.getRecord(1)[0] == 1;
                    saveData.vibrationOff = rs.getRecord(2)[0] == 1;
                    saveData.secondsPlayed = Integer.parseInt(new String(rs.getRecord(3)));
                    saveData.canResume = rs.getRecord(4)[0] == 1;
                    saveData.level = Integer.parseInt(new String(rs.getRecord(5)));
                    saveData.stage = Integer.parseInt(new String(rs.getRecord(6)));
                    saveData.distance = Integer.parseInt(new String(rs.getRecord(7)));
                    saveData.playerX = Integer.parseInt(new String(rs.getRecord(8)));
                    saveData.playerY = Integer.parseInt(new String(rs.getRecord(9)));
                    saveData.playerYTicks = Integer.parseInt(new String(rs.getRecord(10)));
                    saveData.frameDelay = Integer.parseInt(new String(rs.getRecord(11)));
                    saveData.hintShown = rs.getRecord(12)[0] == 1;
                    saveData.lastScore = Integer.parseInt(new String(rs.getRecord(13)));
                    saveData.tutorialDone = rs.getRecord(14)[0] == 1;
                    saveData.phase = Byte.parseByte(new String(rs.getRecord(15)));
                    saveData.currentLevel = Integer.parseInt(new String(rs.getRecord(16)));
                    saveData.finishedInTime = rs.getRecord(17)[0] == 1;
                    // The current array lengths decide how much loadArray reads, so these SaveData
                    // arrays must already be allocated at their saved size.
                    saveData.timeLimits = SaveData.readIntArray(rs, saveData.timeLimits.length, 18);
                    saveData.bestTimes = SaveData.readIntArray(rs, saveData.bestTimes.length, 19);
                    saveData.unlocked = SaveData.readIntArray(rs, saveData.unlocked.length, 20);
                    saveData.stepsTaken = Integer.parseInt(new String(rs.getRecord(21)));
                    saveData.skill = Byte.parseByte(new String(rs.getRecord(22)));
                    // Names come back from the raw record bytes using the platform's default
                    // character encoding.
                    saveData.names[0] = new String(rs.getRecord(23));
                    saveData.names[1] = new String(rs.getRecord(24));
                    saveData.names[2] = new String(rs.getRecord(25));
                    saveData.names[3] = new String(rs.getRecord(26));
                    saveData.names[4] = new String(rs.getRecord(27));
                    saveData.lightCountdown = Integer.parseInt(new String(rs.getRecord(28)));
                    saveData.highScores[0] = Integer.parseInt(new String(rs.getRecord(29)));
                    saveData.highScores[1] = Integer.parseInt(new String(rs.getRecord(30)));
                    saveData.highScores[2] = Integer.parseInt(new String(rs.getRecord(31)));
                    saveData.highScores[3] = Integer.parseInt(new String(rs.getRecord(32)));
                    saveData.highScores[4] = Integer.parseInt(new String(rs.getRecord(33)));
                    saveData.levelDone = rs.getRecord(34)[0] == 1;
                    saveData.gamesPlayed = Integer.parseInt(new String(rs.getRecord(35)));
                    saveData.timeLimit = Integer.parseInt(new String(rs.getRecord(36)));
                    // Record 37 is the last one read, which is why a store needs at least 37
                    // records to take this branch.
                    saveData.trophies = SaveData.readIntArray(rs, saveData.trophies.length, 37);
                    rs.closeRecordStore();
                }
            } catch (Exception ex) {
            }
            gameCanvas = new GameCanvas(this, saveData);
            checkGameSetting();
            loadSounds();
            bgLight();
            splashScreen = new IntroCanvas(this);
            menuList = new ListMenuCanvas(this, "MENU");
            // The text screen starts with Ok as its only command from this set.
            textScreen.addCommand(okCommand);
            textScreen.removeCommand(skipCommand);
            textScreen.removeCommand(startCommand);

            textScreen.setCommandListener(this);
            display.setCurrent(splashScreen);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the given canvas to full screen and fixes width and height at 240 by 320, whatever
     * the canvas actually measures.
     */
    public void setScreen(Canvas game) {
        game.setFullScreenMode(true);
        width = 240;
        height = 320;
        LEFT_COMMAND = -6;
        RIGHT_COMMAND = -7;
    }

    public void bgLight() {
    }

    /**
     * The MIDlet lifecycle calls this on launch and again after each resume from pause. Every call
     * puts the GameCanvas back to the start of a run at the current level: mode 1, stage 1,
     * distance 0, counters and movement flags cleared, and skill 3.
     */
    public void startApp() {
        try {
            // All four game commands are removed before pause alone is added back further down, so
            // pause is the only one of them left on the canvas.
            gameCanvas.removeCommand(gameCanvas.pauseCommand);
            gameCanvas.removeCommand(gameCanvas.exitCommand);
            gameCanvas.removeCommand(gameCanvas.menuCommand);
            gameCanvas.removeCommand(gameCanvas.nextCommand);
            gameCanvas.state.phase = 1;
            gameCanvas.state.stage = 1;
            gameCanvas.state.distance = 0;
            gameCanvas.dustbinIndex = 0;
            gameCanvas.pullIndex = 0;
            gameCanvas.zebraIndex = 0;
            gameCanvas.coneIndex = 0;
            gameCanvas.hunterIndex = 0;
            gameCanvas.sitStuntFrame = 0;
            gameCanvas.dustbinHit = false;
            gameCanvas.boxHit = false;
            gameCanvas.fallen = false;
            gameCanvas.pullHit = false;
            gameCanvas.riding = false;
            gameCanvas.distanceTicks = 0;
            gameCanvas.boosting = false;
            gameCanvas.crashed = false;
            gameCanvas.gaugeLevel = 0;
            gameCanvas.crashFrames = 0;
            gameCanvas.speedLevel = 0;
            // At level 0 the score is left as it is; at later levels the score carried over in lastScore
            // becomes the starting score.
            if (gameCanvas.state.level != 0) {
                gameCanvas.state.score = gameCanvas.state.lastScore;
            }
            gameCanvas.state.objectsCollected = gameCanvas.state.objectsAtHide;
            gameCanvas.state.stuntsDone = gameCanvas.state.stuntsAtHide;
            gameCanvas.frameCount = 0;
            gameCanvas.tickCounter = 0;
            gameCanvas.bgScrollA = gameCanvas.getHeight();
            gameCanvas.bgScrollB = 0;
            gameCanvas.state.secondsPlayed = 0;
            gameCanvas.state.lightCountdown = 6;
            // Centres the player horizontally; a canvas 240 wide gives 120.
            gameCanvas.state.playerX = gameCanvas.getWidth() / 2;
            gameCanvas.walkFrame = 0;
            gameCanvas.hunterFrame = 0;
            gameCanvas.pickFrame = 0;
            gameCanvas.state.playerY = 110;
            gameCanvas.state.playerYTicks = 0;
            gameCanvas.state.stepsTaken = 0;
            gameCanvas.state.finishedInTime = false;
            gameCanvas.state.frameDelay = 500;
            // levelTargets and levelLengths are indexed by level, so the saved level has to lie
            // within those arrays.
            gameCanvas.state.timeLimit = gameCanvas.timeLimits[gameCanvas.state.level];
            gameCanvas.state.hintShown = false;
            gameCanvas.state.levelDone = true;
            gameCanvas.fadingOut = false;
            gameCanvas.jumping = false;
            gameCanvas.hitPull = false;
            gameCanvas.steerLeft = false;
            gameCanvas.steerRight = false;
            // The game thread is created only once, and later calls reuse the running thread.
            if (gameCanvas.gameThread == null) {
                gameCanvas.gameThread = new Thread(gameCanvas);
                gameCanvas.gameThread.start();
            }
            gameCanvas.state.tutorialDone = false;
            gameCanvas.state.skill = 3;
            // Stored in tenths of the remaining length; for example, a level length of 5000 with
            // distance 0 gives 500.
            gameCanvas.state.remainingDistance = (gameCanvas.levelDistances[gameCanvas.state.level] - gameCanvas.state.distance) / 10;
            gameCanvas.blinkCount = 0;
            gameCanvas.state.gamesPlayed = 11;
            gameCanvas.stunCount = 0;
            gameCanvas.stunting = false;
            gameCanvas.hunterOnLeft = false;
            gameCanvas.hunterOnRight = false;
            gameCanvas.speedOffset = 0;
        } catch (Exception e) {
            System.out.println("in start game error 111111111111111111111    " + e);
        }
        gameCanvas.canMoveLeft = true;
        gameCanvas.canMoveRight = true;
        gameCanvas.leftFrame = 0;
        gameCanvas.flowersX = 0;
        gameCanvas.flowersBaseY = 0;
        // Items start 3 pixels below the bottom edge, out of sight.
        gameCanvas.flowersY = gameCanvas.getHeight() + 3;
        gameCanvas.heartsY = gameCanvas.getHeight() + 3;
        gameCanvas.sideY = gameCanvas.getHeight() + 3;
        gameCanvas.levelIndex = 0;
        gameCanvas.addCommand(gameCanvas.pauseCommand);
        try {
            // levels 0 and 2 share the first tile set, levels 1 and 3 the second
            if (gameCanvas.state.level == 0 || gameCanvas.state.level == 2) {
                gameCanvas.roadImage = Image.createImage("/level1/roadsidetile.png");
                gameCanvas.backImage = Image.createImage("/level1/back01.png");
                gameCanvas.breakerImage = Image.createImage("/level1/speed_breaker.png");
                // The return skips the second check; a level outside 0 to 3 keeps whatever images
                // were loaded before.
                return;
            }
            if (gameCanvas.state.level == 1 || gameCanvas.state.level == 3) {
                gameCanvas.roadImage = Image.createImage("/level2/roadsidetile.png");
                gameCanvas.backImage = Image.createImage("/level2/back01.png");
                gameCanvas.breakerImage = Image.createImage("/level2/speed_breaker.png");
            }
        } catch (Exception e) {
            System.out.println("in start game error0000000000000000000000000     " + e);
        }
    }

    /**
     * Clears the thread fields of the three screens, sets saveData.paused, waits 50 ms, writes
     * the save data, signals destruction and only then releases the players.
     */
    public void destroyApp(boolean unconditional) {
        menuList.thread = null;
        textScreen.thread = null;
        splashScreen.thread = null;
        saveData.paused = true;
        try {
            // An interrupted sleep is ignored, and the save still goes ahead.
            Thread.sleep(50);
        } catch (Exception ex) {
        }
        saveData.save();

        notifyDestroyed();
        try {
            stopSound();
            // All five releases share one try, so the first one that throws skips the rest.
            players[0].deallocate();
            players[1].deallocate();
            players[2].deallocate();
            players[3].deallocate();
            players[4].deallocate();

        } catch (Exception ex) {
        }

    }

    /**
     * Returns to the main-menu state and shows it; the highlight is then forced to the top entry,
     * overriding the one showMenu restored.
     */
    public void resumeMidlet() {
        midletState = 1;
        showMenu();
        menuList.selectedIndex = 0;
    }

    /**
     * i is 1-based; for example, i = 3 plays stage_clear.mid through players[2]. Every other
     * player is deallocated and stopped first. The chosen one is only rebuilt when it is not
     * already playing, so a sound already in progress keeps playing, and the volume is applied in
     * both cases.
     */
    public void playSound(int i) {
        if (soundEnabled) {
            try {
                for (int j = 0; j < players.length; j++) {
                    if ((i - 1) != j) {
                        if (players[j] != null) {
                            players[j].deallocate();
                            players[j].stop();
                        }
                    }
                }

                // A closed Player cannot be started again, so a new one is created from the
                // resource, realized and then started.
                if (players[i - 1].getState() != Player.STARTED) {
                    players[i - 1].close();
                    players[i - 1] = Manager.createPlayer(new DataInputStream(this.getClass().getResourceAsStream("/sound/" + soundFiles[i - 1])), "audio/midi");
                    players[i - 1].realize();
                    players[i - 1].start();
                }

                // A player may not offer a VolumeControl, which is why the result is checked for
                // null.
                volumeControl = (javax.microedition.media.control.VolumeControl) players[i - 1].getControl("VolumeControl");
                if (volumeControl != null) {
                    volumeControl.setLevel(volume);
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Creates the five players but does not realize them. A failure stops the loop, so the entries
     * after it stay null.
     */
    private void loadSounds() {
        try {
            for (int i = 0; i < players.length; i++) {
                players[i] = Manager.createPlayer(new DataInputStream(this.getClass().getResourceAsStream("/sound/" + soundFiles[i])), "audio/midi");
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception of create sound");
        }
    }

    /**
     * The loop runs inside a single try, so it ends at the first player that throws.
     */
    public void stopSound() {
        try {
            for (int i = 0; i < players.length; i++) {
                players[i].deallocate();
                players[i].stop();
            }
        } catch (Exception e) {
        }


    }

    /**
     * Shows a warning for two seconds; after the timeout, Display goes back to the screen that was
     * current before the alert.
     */
    public void alertShow(String err) {
        alert = new Alert("Message", err, null, AlertType.WARNING);
        alert.setTimeout(2000);
        display.setCurrent(alert);
    }

    /**
     * Reads a resource in two passes: getLength reads through one stream to count the bytes, then
     * a second stream fills a buffer of that size. A missing resource gives a length of 0 and an
     * empty array.
     */
    public byte[] readFromFile(String filename) {
        byte buffer[] = new byte[getLength(filename)];
        DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(filename));
        try {
            dis.readFully(buffer, 0, buffer.length);
            dis.close();
        } catch (Exception e) {
        }
        return buffer;
    }

    /**
     * Counts the bytes one read at a time; a 1024-byte resource gives 1024. Any exception stops
     * the count at the bytes counted so far.
     */
    public int getLength(String filename) {
        int len1 = 0;
        DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(filename));
        try {
            while (dis.read() != -1) {
                len1++;
            }
            dis.close();
        } catch (Exception e) {
        }
        return len1;
    }

    /**
     * When saveData.paused is false this first calls gameCanvas.resumeGame; in every case it then
     * stops and frees all players.
     */
    public void pauseApp() {
        try {

            if (!saveData.paused) {
                gameCanvas.resumeGame();
            }
            stopSound();
            players[0].deallocate();
            players[1].deallocate();
            players[2].deallocate();
            players[3].deallocate();
            players[4].deallocate();
        } catch (Exception ex) {
        }

    }

    /**
     * A selection can come from this MIDlet's own select command or from the menu canvas's
     * command, and both are handled the same way.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == selectCommand||command==menuList.selectCommand) {

            // The raw index is read here, before the main-menu case shifts it.
            selectedIndex = menuList.selectedIndex;

            switch (midletState) {
                case 1:
                    // without a saved game there is no RESUME entry, so indices shift by one
                    if (!saveData.canResume) {
                        selectedIndex++;
                    }
                    switch (selectedIndex) {
                        // RESUME sets the commands by the saved mode: mode 1 gets pause and mode 2
                        // gets next. It then marks the game as running and starts the game thread
                        // if there is none.
                        case 0:
                            previousIndex = menuList.selectedIndex;
                            textScreen.dialogDone = false;
                            gameCanvas.fadingOut = false;

                            gameCanvas.removeCommand(gameCanvas.pauseCommand);
                            gameCanvas.removeCommand(gameCanvas.exitCommand);
                            gameCanvas.removeCommand(gameCanvas.menuCommand);
                            gameCanvas.removeCommand(gameCanvas.nextCommand);
                            switch (gameCanvas.state.phase) {
                                case 1:
                                    gameCanvas.addCommand(gameCanvas.pauseCommand);


                                    break;
                                case 2:
                                    gameCanvas.addCommand(gameCanvas.nextCommand);


                                    break;
                            }
                            gameCanvas.state.paused = true;
                            if (gameCanvas.gameThread == null) {
                                gameCanvas.gameThread = new Thread(gameCanvas);
                                gameCanvas.gameThread.start();
                            }
                            display.setCurrent(gameCanvas);
                            break;
                        // NEW GAME clears the resume flag in memory and in record 4 (byte 0 means
                        // false) and resets progress. The text screen opens in story mode with
                        // returnToMenu set, so its Ok later resets the level and starts play.
                        case 1:
                            saveData.canResume = false;
                            previousIndex = menuList.selectedIndex;
                            insertData(new byte[]{0}, 4);
                            textScreen.returnToMenu = true;
                            textScreen.storyMode = true;
                            textScreen.introPending = true;
                            textScreen.dialogDone = false;
                            textScreen.lastVisibleLine = 0;
                            textScreen.addCommand(okCommand);
                            textScreen.removeCommand(skipCommand);
                            saveData.resetProgress();
                            textScreen.removeCommand(startCommand);
                            display.setCurrent(textScreen);
                            textScreen.text = (" ");
                            break;
                        // Moving to a submenu puts the highlight on the first entry and rebuilds
                        // the items for the new state.
                        case 2:
                            midletState = 2;
                            previousIndex = menuList.selectedIndex;
                            menuList.selectedIndex = 0;
                            addToMenu();
                            break;
                        case 3:
                            midletState = 3;
                            previousIndex = menuList.selectedIndex;
                            menuList.selectedIndex = 0;
                            addToMenu();
                            break;
                        // DOWNLOAD hands the Download-URL property, or else a fixed address, to
                        // platformRequest; if that throws, an alert is shown.
                        case 4:
                            try {
                                String str = "http://203.0.113.10/wap/download/index.php3";
                                if (getAppProperty("Download-URL") != null) str = getAppProperty("Download-URL");
                                platformRequest(str);
                            } catch (Exception ex) {
                                alertShow("Error in connection");
                            }
                            break;
                    }
                    break;
                // The INFO list has no optional entry, so its indices map straight onto the cases.
                case 2:
                    switch (selectedIndex) {
                        case 0:
                            textScreen.storyMode = false;
                            textScreen.text = ("HIGH SCORE");
                            // Shows the value of saveData.lastScore as the high-score text.
                            textScreen.setText(new StringBuffer().append("").append(saveData.lastScore).append("").toString());
                            display.setCurrent(textScreen);
                            textScreen.removeCommand(skipCommand);
                            textScreen.removeCommand(startCommand);
                            textScreen.addCommand(okCommand);
                            break;
                        case 1:
                            textScreen.storyMode = false;
                            textScreen.text = "STORY";
                            textScreen.setText("Get ready to be a real Lafanga. Help dashing Neil in bike riding & performing cool stunts to win this game by winning Deepika’s heart. And help the gorgeous Deepika skate her way to the finish line while dodging hurdles in the given time. The game scoring depends on how quick a user achieves the target in minimum amount of time.");
                            display.setCurrent(textScreen);
                            textScreen.removeCommand(skipCommand);
                            textScreen.removeCommand(startCommand);
                            textScreen.addCommand(okCommand);
                            break;
                        case 2:
                            textScreen.storyMode = false;
                            textScreen.text = ("HELP");
                            textScreen.setText("Controls:-" + "\n" + "To Move the bike:" + "\n" + "Key Up/2: Speed up or accelerate " + "\n" + "Key Down/8: Speed down or break " + "\n" + "Key Right/6: To move right" + "\n" + "Key left/4: To move left" + "\n" + "Key center/Key 5: Jump (Stunt)" + "\n" + "Key 0: Leave the hands from the bike (Stunt)" + "\n" + "Key 1: Kick Left" + "\n" + "Key 3: Kick Right" + "\n" + "Target’s:-" + "\n" + "Level 1. One stunt." + "\n" + "Level 2. 10 objects and 5 stunts." + "\n" + "Level 3. 10 objects." + "\n" + "Level 4. 10 objects and 5 stunts." + "\n" + "Game Play:- " + "\n" + "Lafangey Parindey is a racing game where in the first two levels the players have to race on the bike crossing the hurdles achieving the targets in limited amount of time. In the third and fourth level players have to race on skates. Play carefully and smartly and help Neil in capturing Deepika’s heart. Scoring will depend on the time duration and number of objects collected and stunts performed. So get ready to be a lafanga this season.");
                            textScreen.addCommand(okCommand);
                            textScreen.removeCommand(skipCommand);
                            textScreen.removeCommand(startCommand);
                            display.setCurrent(textScreen);
                            break;
                        case 3:
                            textScreen.storyMode = false;
                            textScreen.text = ("ABOUT US");
                            textScreen.setText("Copyright: 2010 Example Publisher, India.\nDeveloped by: Sample Games Studio \nPvt. Ltd. Example City, India. ");
                            display.setCurrent(textScreen);
                            textScreen.removeCommand(skipCommand);
                            textScreen.removeCommand(startCommand);
                            textScreen.addCommand(okCommand);
                            break;
                        case 4:
                            textScreen.storyMode = false;
                            textScreen.text = ("DISCLAIMER");
                            textScreen.setText("By running this application, you do acknowledge that you have read and accepted this disclaimer. Developed with the sole aim to entertain, our gaming applications are exclusively inventive and creative endeavors of ours. Any resemblance with our applications should be considered as merely coincidental and unintentional. ");
                            display.setCurrent(textScreen);
                            textScreen.removeCommand(skipCommand);
                            textScreen.removeCommand(startCommand);
                            textScreen.addCommand(okCommand);
                            break;
                    }
                    break;
                // Selection does nothing here; addToMenu also removes the select command in this
                // state.
                case 3:
                    break;
            }

        } else if (command == exitCommand) {
            exitFlag = true;
            if (sessionStarted) {
                destroyApp(true);
                notifyDestroyed();
            }
        } else if (command == backCommand) {
            // Back only works from a submenu and returns to the main menu, with its previous
            // highlight.
            if (midletState == 2 || midletState == 3) //instructions or settings
            {
                set(1);
            }
        } else if (command == okCommand) {
            // okHandled makes Ok act once until showMenu clears it. If returnToMenu is false, the
            // menu is shown; otherwise returnToMenu is cleared, the level is reset and the game
            // canvas is shown.
            if (!okHandled) {
                okHandled = true;
                if (textScreen.returnToMenu == false) {
                    showMenu();
                    return;
                }
                textScreen.returnToMenu = false;
                gameCanvas.resetLevel();
                display.setCurrent(gameCanvas);
                return;
            }

        } else if (command == skipCommand) {
            set(1);
        } else if (command == startCommand) {

            // Follows the NEW GAME path but leaves out resetProgress and the change of text.
            previousIndex = menuList.selectedIndex;

            saveData.canResume = false;

            insertData(new byte[]{0}, 4);
            textScreen.returnToMenu = true;
            textScreen.storyMode = true;
            textScreen.introPending = true;
            textScreen.dialogDone = false;
            textScreen.lastVisibleLine = 0;

            textScreen.addCommand(okCommand);
            textScreen.removeCommand(skipCommand);

            textScreen.removeCommand(startCommand);
            display.setCurrent(textScreen);
        }

    }

    /**
     * Rebuilds the items for the current midletState and restores the highlight from
     * selectedIndex, which may hold the shifted value. It also clears okHandled so the next Ok can act.
     */
    final void showMenu() {
        try {
            addToMenu();
            menuList.selectedIndex = selectedIndex;
            okHandled = false;
            display.setCurrent(menuList);

        } catch (Exception ex) {
        }
    }

    /**
     * A first byte of 0 in record 1 turns sound on, and any other value turns it off.
     */
    public void checkGameSetting() {
        // Read the values of the sound and vibration settings from the record store.
        byte[] soundOption = readData(1);
        if (soundOption[0] == 0) {
            soundEnabled = true;
        } else {
            soundEnabled = false;
        }
        byte[] vibrateOption = readData(2);

    }

    /**
     * Only the value 1 does anything: it puts the select and exit commands back, returns to the
     * main menu and restores the highlight from previousIndex.
     */
    public void set(int menuFirst) {
        if (menuFirst == 1) //main menu
        {
            menuList.setCommand(selectCommand);
            menuList.setCommand(exitCommand);
            menuList.setCommandListener(this);
            midletState = 1;
            addToMenu();
            menuList.selectedIndex = previousIndex;
            display.setCurrent(menuList);
        }
    }

    /**
     * Removes every item and then adds the entries for the current state. In the main menu, RESUME
     * appears only when saveData.canResume is set, which gives 5 or 4 items; this is why
     * commandAction shifts the index when it is absent.
     */
    public void addToMenu() {
        try {
            deleteAll();
            if (midletState == 1) //main menu
            {
                menuList.setTitle("MENU");
                menuList.removeCommand(backCommand);
                menuList.setCommand(selectCommand);
                menuList.setCommand(exitCommand);
                if (saveData.canResume) {
                    menuList.addItem("RESUME");
                }
                menuList.addItem("NEW GAME");
                menuList.addItem("INFO");
                menuList.addItem("SOUND");
                menuList.addItem("DOWNLOAD");
            } else if (midletState == 2)//instructions
            {
                menuList.setTitle("INFO");

                menuList.addItem("HIGH SCORE");
                menuList.addItem("STORY");
                menuList.addItem("HELP");
                menuList.addItem("ABOUT US");
                menuList.addItem("DISCLAIMER");
                menuList.setCommand(backCommand);
                menuList.removeCommand(exitCommand);
            } else //sound or vibration
            if (midletState == 3) {
                menuList.setTitle("SOUND");
                menuList.setCommand(backCommand);
                menuList.removeCommand(exitCommand);
                menuList.removeCommand(selectCommand);

            }
        } catch (Exception ex) {
        }
    }

    /**
     * The count is taken first and index 0 is always removed, because each removal shifts the rest
     * down; 5 items take 5 removals.
     */
    public void deleteAll() {
        int deleted = menuList.itemCount;

        for (int i = 0; i < deleted; i++) {
            menuList.removeItem(0);
        }

    }

    /**
     * Draws one frame from a horizontal strip of frames. The clip is set to dw by dh+2 at dx,dy
     * and the image is shifted left by index*dw; for example, dw 20 and index 3 draw the image at
     * dx-60, so columns 60 to 79 show. The clip is then reset to the menu canvas size.
     */
    public void cropImage(Graphics g, Image _image, int dw, int dh, int dx, int dy, int index, boolean param) {
        g.setClip(dx, dy, dw, dh + 2);
        g.drawImage(_image, (dx - (index * dw)), dy, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, menuList.getWidth(), menuList.getHeight());
    }

    /**
     * On an empty store this adds four one-byte zero records, which take ids 1 to 4; a store that
     * already has records is left unchanged.
     */
    public void initilizeRMS() {
        try {
            RecordStore rs = RecordStore.openRecordStore(recordStoreName, true);
            byte data[] = new byte[1];
            if (rs.getNumRecords() <= 0) {
                data[0] = 0;
                rs.addRecord(data, 0, data.length);
                data[0] = 0;
                rs.addRecord(data, 0, data.length);
                data[0] = 0;
                rs.addRecord(data, 0, data.length);
                data[0] = 0;
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The store is opened without create, so when it is missing, or the id does not exist, this
     * prints the error and returns null.
     */
    public byte[] readData(int searchid) {
        try {
            RecordStore rs = RecordStore.openRecordStore(recordStoreName, false);
            byte[] b = rs.getRecord(searchid);
            rs.closeRecordStore();
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Overwrites an existing record in place; a missing store or id makes setRecord throw, and
     * that error is ignored.
     */
    public void insertData(byte[] data, int index) {
        try {
            RecordStore rs = RecordStore.openRecordStore(recordStoreName, false);
            rs.setRecord(index, data, 0, data.length);
            rs.closeRecordStore();

        } catch (Exception ex) {
        }
    }
}

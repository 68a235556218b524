/*
 * Runs the riding game's play screen. A background thread steps the game state and triggers
 * repaints, while paint draws the scrolling road, obstacles, collectibles, rider and HUD, and the
 * key callbacks set flags that the loop and draw methods read. Progress is measured by
 * state.distance, which scrollBackground raises by 15 on every moving tick; each obstacle has a world
 * Y and is drawn at state.distance minus that Y, so it slides down the screen as the distance grows.
 * Collision checks run inside the draw methods and change the speed, steering and crash flags that
 * the next loop tick uses. state.phase selects the phase (1 play, 2 level complete, 3 final
 * win, 4 time up then game over), state.paused parks the loop, and showNotify wakes it again.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

public class GameCanvas extends Canvas implements Runnable {

	Krrish midlet;

	NameEntryListener nameListener;

	/**
	 * The loop in run() keeps going only while this field still refers to the running thread;
	 * resetLevel creates the thread once, when the field is null.
	 */
	Thread gameThread;

	SaveData state; // holds game state

	private RangedRandom random = new RangedRandom();

	/**
	 * Fixed layout size used to centre the start light and intro text and to place the bottom
	 * label rows; the rest of the code asks getWidth and getHeight.
	 */
	private int screenWidth = 240, screenHeight = 320;

	Image backImage;

	private Image playerStrip, bikeStrip, menuImage, gameOverImage,
			congratsImage, levelCompleteImage, timeUpImage, clockImage,
			numbersImage, finishImage;

	private Image treeImage = null, zebraImage = null;

	Image breakerImage;

	private Image dustbinImage;

	private Image pullImage = null, jumpImage = null, flowersImage = null,
			heartsImage = null, speedometerImage = null, frameImage = null,
			sideEnemyImage = null, partnerImage = null;

	Image roadImage = null;

	private Image fallImage = null, gameBoxImage = null;

	boolean crashed = false;

	int crashFrames = 0, frameCount = 0;

	/**
	 * Two background strips one screen height apart. scrollBackground moves both by scrollStep and
	 * wraps each one above the other, and drawScene tiles backImage upward from both offsets.
	 */
	int bgScrollA = getHeight(), tickCounter = 0, bgScrollB = 0;

	private int fadeBar;

	private int loopDelay;

	private long lastSecondTime;

	private long currentTime;

	private Image boxImage;

	private Image stopSignImage;

	private int pauseFrames = 0;

	private boolean showingPause = false;

	private int elapsedMs = 0;

	/**
	 * Loop wait in milliseconds at speed level 0. scrollBackground and drawRider treat any smaller
	 * state.frameDelay as moving, so a delay of 170 or more means the bike stands still.
	 */
	private int normalDelay = 170;

	/**
	 * Distance added per moving tick to state.distance, distanceTicks and the side-item Ys. The
	 * 30-wide windows that change levelIndex always catch a step of 15.
	 */
	private int scrollStep = 15;

	boolean steerLeft = false;

	boolean steerRight = false;

	/**
	 * Collision checks clear these to stop steering toward a hunter or dustbin, or during a crash;
	 * run() only moves the player toward a side while that side's flag is set.
	 */
	boolean canMoveLeft = true;

	boolean canMoveRight = true;

	private boolean kickPressed = false;

	private Command leftCommand;

	private Command rightCommand;

	private Image hunterImage = null, hunterRightImage = null,
			hunterLeftImage = null, kickLeftImage = null, kickRightImage = null;

	int stunCount = 0, speedOffset = 0;

	/**
	 * World Y of each tree. drawTrees walks this array and takes the matching x, 0 or 207, from
	 * roadsideXs.
	 */
	private int[] roadsideYs = { 0, 0, 241, 241, 488, 684, 911, 1109, 1184,
			1279, 1317, 1537, 1590, 1629, 1740, 1831, 1887, 1934, 2080, 2555,
			2555, 2789, 2840, 2883, 2995, 3100, 3200, 3300, 3400, 3500, 3600,
			3700, 3800, 3900, 4000, 4050, 4100, 4200, 4300, 4500, 4570 };

	private int[] roadsideXs = { 0, 207, 0, 207, 0, 207, 0, 207, 0, 0, 207,
			207, 0, 0, 0, 207, 207, 207, 207, 0, 0, 207, 0, 0, 0, 207, 0, 207,
			207, 0, 0, 207, 207, 0, 0, 207, 207, 0, 0, 207, 0, 207 };

	private Image mudImage = null;

	/**
	 * Mud patches, 60x38. drawMud adds mudOffsetY to each Y for the hit test, and contact only
	 * caps the speed level at 1.
	 */
	private int[] mudYs = { 151, 847, 1000, 1200, 1360, 1500, 1600, 1800,
			2270, 2630, 2700, 2900, 3100, 3500, 4000, 4300, 4600 };

	private int[] mudXs = { 34, 42, 34, 69, 64, 34, 64, 150, 150, 140, 140,
			140, 64, 140, 64, 44, 140 };

	private Image fireImage = null;

	/**
	 * Three cones with a fire animation. Only the cone at coneIndex is hit-tested, and passing it
	 * moves the index on.
	 */
	private int[] coneYs = { 1100, 2600, 3600 };

	private int[] coneXs = { 140, 54, 56 };

	/**
	 * Hit box of the cone at coneIndex, placed coneOffsetY further along in world terms than its
	 * drawn Y; coneFrame cycles the three animation frames.
	 */
	private int coneW = 27, coneH = 40, coneOffsetY = 230, coneFrame = 0;

	private int[] breakerYs = { 488 };

	private int[] breakerXs = { 207 };

	/**
	 * Box stacks. drawBoxes draws three boxes per entry and tests one box 30 wider and 15 taller
	 * than a single box, and contact crashes the rider.
	 */
	private int[] boxYs = { 1490, 2000 };

	private int[] boxXs = { 143, 54 };

	private int boxW = 26, boxH = 14, boxOffsetY = 230;

	private int[] finishXs = { 45, 45, 45, 45, 45 };

	/**
	 * Finish line per level, 250 short of the matching levelDistances entry; it is drawn without
	 * the levelIndex offset.
	 */
	private int[] finishYs = { 4750, 9750, 14750, 19750, 24750 };

	private int mudW = 60, mudH = 38, mudOffsetY = 250;

	private Image sittingStuntImage, standingStuntImage;

	private boolean stuntPressed;

	int sitStuntFrame = 0;

	/**
	 * Zebra crossings act as stunt ramps. Jumped with a stunt they score; ridden onto without one
	 * they crash the rider.
	 */
	private int[] zebraYs = { 900, 2195, 2580 };

	private int[] zebraXs = { 72, 132, 72 };

	private int zebraW = 63, zebraH = 40, zebraOffsetY = 250;

	int zebraIndex = 0, coneIndex = 0;

	boolean boxHit = false;

	boolean pullHit = false;

	private int[] roadYs = { 450, 2330, 3072 };

	/**
	 * Drawn at x speedBreakerX with breakerImage; no hit test reads these positions.
	 */
	private int[] speedBreakerYs = { 713, 1282, 1317, 1715, 2680, 2709 };

	private int speedBreakerX = 37;

	/**
	 * Dustbins stop the bike. Only the one at dustbinIndex is tested.
	 */
	private int[] dustbinYs = { 228, 1245, 1417 };

	private int[] dustbinXs = { 24, 24, 184 };

	private int dustbinW = 57, dustbinH = 57, dustbinOffsetY = 220;

	boolean dustbinHit = false;

	int dustbinIndex = 0;

	/**
	 * Only its length is read, when a new stretch resets pullIndex; drawPulls takes the pull
	 * positions from hunterYs.
	 */
	private int[] pullYs = { 428, 1850, 3200 };

	boolean fallen = false;

	int pullIndex = 0;

	/**
	 * World Y where the hunter appears. Through levelIndex it appears again in every later 5000
	 * stretch.
	 */
	private int[] stopSignYs = { 3173 };

	/**
	 * hunterX moves one pixel per frame toward the player and is pushed 30 by each kick; the width
	 * and height form its hit box.
	 */
	private int hunterX = 50, hunterW = 27, hunterH = 57;

	/**
	 * World Y of the pulls drawn by drawPulls; hunterIndex picks the one that checkPullHit tests.
	 */
	private int[] hunterYs = { 608, 2473 };

	private int[] pullXs = { 0, 0 };

	private int hunterLimitX = 240;

	/**
	 * Length of the stretch after a pull's hit Y in which checkPullHit runs the jump or blocks
	 * steering.
	 */
	private int hunterRange = 162;

	private int pullOffsetY = 120;

	/**
	 * Travel per jump-pose step; checkPullHit changes pose every 34 units.
	 */
	private int jumpZone = 34;

	/**
	 * At most one of these is set at a time; drawJumpPose draws frame 0, 1 or 2 to match.
	 */
	private boolean jumpPoseA, jumpPoseB, jumpPoseC;

	/**
	 * drawScene sets this from the player's x. On the right half a pull makes the rider jump; on
	 * the left it sets hitPull and blocks steering.
	 */
	private boolean rightSide = false;

	boolean jumping = false, hitPull = false;

	int hunterIndex = 0;

	private int speedoY = 287;

	/**
	 * Ranges from 0 to 3. run() maps it to a loop delay of 170, 60, 40 or 3 ms, so higher levels
	 * scroll faster.
	 */
	int speedLevel = 0;

	boolean hunterOnLeft = false;

	boolean hunterOnRight = false;

	/**
	 * Number of 5000-unit stretches passed. Obstacle Ys add levelDistances[0] times this, so the
	 * same layout repeats.
	 */
	int levelIndex = 0;

	private boolean flowersVisible = true, heartsVisible = true;

	/**
	 * Count the frames an item spends in the pickup window; only the first of those frames scores.
	 */
	private byte heartHits = 0, flowerHits = 0;

	/**
	 * Counts stunt frames. Points are given only while it is 0, so a held stunt scores once. It is
	 * cleared when key 0 is released or a ramp stunt ends.
	 */
	private byte stuntCounter = 0;

	int leftFrame = 0;

	int flowersX = 0;

	private int heartsX, sideX;

	int flowersBaseY = 0;

	private int heartsBaseY, sideBaseY;

	/**
	 * Side items start just below the screen, so hearts are recycled on the first wrapSideObjects
	 * call and flowers only after they pass twice the height.
	 */
	int flowersY = getHeight() + 3, heartsY = getHeight() + 3,
			sideY = getHeight() + 3;

	/**
	 * distanceTicks collects scrolled distance for the progress gauge; gaugeLevel is the number of
	 * filled segments.
	 */
	int distanceTicks = 0, gaugeLevel = 0;

	private Image lightImage = null, frogImage = null;

	int walkFrame = 0, hunterFrame = 0, pickFrame = 0;

	private Image pickAnimImage = null;

	/**
	 * Distance at which each level ends, indexed by state.level. Entry 0 also sets the 5000 period
	 * of the obstacle layout.
	 */
	int[] levelDistances = { 5000, 10000, 15000, 20000, 25000 };

	boolean riding;

	private boolean resumed;

	boolean fadingOut;

	private boolean blinkFlag;

	boolean stunting;

	boolean boosting = false;

	int blinkCount;

	/**
	 * Per-level time limit in seconds. resetLevel copies it into state.timeLimit, and run() ends play
	 * when the seconds counter state.secondsPlayed reaches it.
	 */
	int[] timeLimits = { 5000, 75, 100, 125, 150 };

	Command pauseCommand = new Command("Pause", Command.EXIT, 2);

	Command exitCommand = new Command("Exit", Command.EXIT, 1);

	Command skipCommand = new Command("Skip", Command.EXIT, 1);

	Command menuCommand = new Command("Menu", Command.OK, 2);

	Command okCommand = new Command("Ok", Command.OK, 2),
			saveCommand = new Command("Save", Command.OK, 2),
			nextCommand = new Command("Next", Command.OK, 2);

	/**
	 * Name entry of up to five characters, shown after the game ends or after Save.
	 */
	TextBox nameBox = new TextBox("Enter Name", null, 5, 0);

	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	private boolean stuntStarted;

	/**
	 * Tick counters from 0 to 9; the speed level may change only when one of them is a multiple of
	 * 10.
	 */
	private int boostTimer = 0;

	private int brakeTimer = 0;

	private int walkPhase = 0;

	private boolean stuntDone = false, stuntDoneB = false;

	/**
	 * Frames the end screen has been shown; reset to 0 when the name box takes over.
	 */
	private int endFrames = 0;

	/**
	 * Stores the midlet and the save data and registers this canvas with the midlet. No thread
	 * starts until resetLevel runs.
	 */
	public GameCanvas(Krrish midlet, SaveData state)

	{
		this.midlet = midlet;
		midlet.setScreen(this);
		this.state = state;
	}

	/**
	 * Returns every counter and flag to the start of a level and loads the road art for the level
	 * in state.level: levels 0 and 2 use the level1 art, and 1 and 3 use the level2 art.
	 */
	public void resetLevel() {

		try
		{
			// Both soft-key slots are emptied before pauseCommand is added back, so an old Menu or
			// Next never stays.
			removeCommand(pauseCommand);
			removeCommand(exitCommand);

			removeCommand(menuCommand);
			removeCommand(nextCommand);

			// Phase 1 is play. Stage 1 shows the start light and intro box until a direction key
			// sets stage 4.
			state.phase = 1;
			state.stage = 1;
			// state.distance is the distance travelled, and everything on the road is placed relative
			// to it, so it has to start at 0.
			state.distance = 0;

			dustbinIndex = 0;
			pullIndex = 0;
			zebraIndex = 0;
			coneIndex = 0;
			hunterIndex = 0;
			sitStuntFrame = 0;

			dustbinHit = false;
			boxHit = false;
			fallen = false;
			pullHit = false;
			riding = false;
			boosting = false;

			distanceTicks = 0;

			pauseFrames = 0;
			gaugeLevel = 0;
			crashFrames = 0;
			crashed = false;
			speedLevel = 0;
			frameCount = 0;
			tickCounter = 0;
			bgScrollA = getHeight();
			walkFrame = 0;
			hunterFrame = 0;
			pickFrame = 0;
			bgScrollB = 0;
			state.secondsPlayed = 0;
			state.objectsCollected = 0;
			state.stuntsDone = 0;
			// drawScene counts this down once per frame: at 6 nothing is drawn, at 5 and 4 light
			// frame 0, at 3 and 2 frame 1, and at 1 and 0 frame 2.
			state.lightCountdown = 6;
			state.playerX = getWidth() / 2;
			state.playerY = 110;
			state.playerYTicks = 0;
			state.stepsTaken = 0;
			state.finishedInTime = false;
			// The first loop delay of 500 ms is above normalDelay, so nothing scrolls until the
			// player boosts.
			state.frameDelay = 500;

			// Time limit in seconds for this level. Level 0 gets 5000, far longer than a run
			// takes.
			state.timeLimit = timeLimits[state.level];
			jumping = false;
			hitPull = false;
			steerLeft = false;
			steerRight = false;
			state.levelDone = true;

			fadingOut = false;
			// The thread is created once; later resets reuse it and rely on showNotify to wake it.
			if (gameThread == null) {
				gameThread = new Thread(this);
				gameThread.start();

			}

			state.tutorialDone = false;
			state.canResume = true;

			state.skill = 3;

			// For level 0 this gives (5000 - 0) / 10 = 500.
			state.remainingDistance = (levelDistances[state.level] - state.distance) / 10;

			blinkCount = 0;
			// Kicks on keys 1 and 3 need state.gamesPlayed above 10, so setting 11 here enables
			// them.
			state.gamesPlayed = 11;
			stunCount = 0;
			stunting = false;
			hunterOnLeft = false;
			hunterOnRight = false;
			speedOffset = 0;
		}
		catch(Exception e)
		{

		}

		// These resets are outside the try, so they still happen if a statement above throws.
		canMoveLeft = true;
		canMoveRight = true;

		leftFrame = 0;
		flowersX = 0;
		flowersBaseY = 0;

		jumping = false;
		hitPull = false;
		flowersY = (getHeight() + 3);
		heartsY = (getHeight() + 3);
		sideY = (getHeight() + 3);
		levelIndex = 0;

		// addCommand puts Pause in the right soft-key slot because its type is EXIT.
		addCommand(pauseCommand);

		try {
			// A failed load is printed and play goes on; drawRoad and drawScene skip a null road
			// or back image.
			if (state.level == 0 || state.level == 2) {

				roadImage = Image.createImage("/level1/roadsidetile.png");
				backImage = Image.createImage("/level1/back01.png");
				breakerImage = Image.createImage("/level1/speed_breaker.png");
				return;
			} else if (state.level == 1 || state.level == 3) {
				roadImage = Image.createImage("/level2/roadsidetile.png");
				backImage = Image.createImage("/level2/back01.png");
				breakerImage = Image.createImage("/level2/speed_breaker.png");
			}
		} catch (Exception e) {
			System.out
					.println("in start game error0000000000000000000000000     "
							+ e);
		}
	}
	/**
	 * Parks the game: setting state.paused makes run() leave its loop and wait, and the midlet
	 * takes over. The resumed flag stops a repeated press from doing this twice until showNotify
	 * clears it.
	 */
	public void resumeGame() {
		if (!resumed) {
			state.paused = true;
			resumed = true;
			removeCommand(pauseCommand);
			removeCommand(nextCommand);
			midlet.resumeMidlet();

		}
	}
	/**
	 * Stops the loop through state.paused and turns state.canResume off. It is called before
	 * leaving for the menu or exiting.
	 */
	public void pauseGame() {
		state.paused = true;
		state.canResume = false;
	}
	/**
	 * Releasing a key clears the flag its press set. Up ends boosting, left and right end
	 * steering, and 0 ends the stunt and resets its frame and counter.
	 */
	public void keyReleased(int keyCode) {

		// The negative codes are tested next to 2, 8, 4 and 6, so both the direction keys and the
		// number keys work.
		if (keyCode == KEY_NUM2 || keyCode == -1) {
			if (state.skill > 1 && !state.paused) {
				if (state.stage > 2) {
					boosting = false;
				}
			}
		}

		if (keyCode == -3 || keyCode == KEY_NUM4) {
			steerLeft = false;
		}

		if (keyCode == -4 || keyCode == KEY_NUM6) {
			steerRight = false;
		}

		if (keyCode == KEY_NUM0) {
			sitStuntFrame = 0;
			stuntCounter = 0;
			stuntPressed = false;
		}
	}
	/**
	 * Input only takes effect once play has begun: most keys need state.skill above 1, the game
	 * not parked, and stage above 2.
	 */
	public void keyPressed(int keyCode) {

		// Key 5 arms a ramp stunt. checkConeStunt and checkZebraStunt launch it when the rider
		// reaches a cone or zebra crossing.
		if (keyCode == KEY_NUM5) {
			stuntStarted = true;
		}
		if (keyCode == -1 || keyCode == KEY_NUM2) {
			if (state.skill > 1 && !state.paused) {
				if (state.stage > 2) {
					// Holding up boosts, and run() raises the speed level while this stays set.
					// The press also sets riding so scrolling can start, and sets stage 4, which
					// removes the intro box.
					boosting = true;
					if (!dustbinHit)
						riding = true;
					riding = true;
					riding = true;
					riding = true;
					if (!crashed)
						riding = true;

					 {
						state.skill = 3;

						state.stage = 4;
					}
				}
			}
		} else if (keyCode == -2 || keyCode == KEY_NUM8) {

			if (state.skill > 1 && !state.paused) {
			if(state.stage > 2){
				// Each press of down drops one speed level, to no lower than 0.
				if (speedLevel > 0) {
					speedLevel--;
				}
			}
			}
		}

		else if (keyCode == -3 || keyCode == KEY_NUM4) {

			if (state.skill > 1 && !state.paused) {
				if (state.stage > 2) {
					steerLeft = true;
					 {
						state.skill = 3;

						state.stage = 4;
					}
				}
			}
		}

		else if (keyCode == -4 || keyCode == KEY_NUM6) {

			if (state.skill > 1 && !state.paused) {
				if (state.stage > 2) {
					steerRight = true;
					 {
						state.skill = 3;

						state.stage = 4;
					}
				}
			}
		}

		else if (keyCode == KEY_NUM0 && state.stage >= 4) {

			// Key 0 performs a stunt in place. The first press scores 10 and counts one toward the
			// level's stunt target; further presses before release only raise stuntCounter.
			if (stuntCounter == 0 && state.stuntsDone < state.stuntTargets[state.level]) {
				state.score = state.score + 10;// add 10 points
				state.stuntsDone++;
			}
			stuntCounter++;
			stuntPressed = true;
		}

		else if (keyCode == KEY_NUM1 && !state.hintShown || (keyCode == KEY_NUM3 && !state.hintShown)) {
			// Keys 1 and 3 request a kick. kickPressed lasts one frame, because drawScene clears
			// it after the rider and hunter are drawn.
			if (state.skill > 1 && state.gamesPlayed > 10 && !state.paused) {
				if (state.stage > 2) {
					kickPressed = true;
				}
			}
		}
		// Soft keys arrive as ordinary key codes and go to whatever command sits in that slot;
		// handleCommand does nothing for an empty slot.
		if (keyCode == midlet.LEFT_COMMAND)
			handleCommand(leftCommand);

		if (keyCode == midlet.RIGHT_COMMAND)
			handleCommand(rightCommand);
	}
	// back, cancel and exit commands go to the right soft key, all others to the left
	public void addCommand(Command cmd) {

		// Overrides the Displayable method without calling super, so the platform never shows
		// these commands: paint draws their labels and keyPressed dispatches them. Each slot holds
		// one command, and a later add replaces the earlier one.
		boolean isLeft = true;
		int type = cmd.getCommandType();

		if ((type == Command.BACK) || (type == Command.CANCEL)
				|| (type == Command.EXIT))
			isLeft = false;
		if (isLeft) {
			leftCommand = cmd;

		} else
			rightCommand = cmd;

	}
	/**
	 * Empties a slot only if it holds this exact command; removing a command that is in neither
	 * slot does nothing.
	 */
	public void removeCommand(Command cmd) {

		if (cmd == leftCommand)
			leftCommand = null;
		else if (cmd == rightCommand)
			rightCommand = null;
	}
	/**
	 * Carries out a soft-key command. Pause, Menu and Exit leave play; Next moves to the following
	 * level; Save and Skip act on the high-score prompt.
	 */
	private void handleCommand(Command c) {

		if (c == pauseCommand) {

			if (!resumed && !fadingOut)
			{
				resumeGame();
			}
		} else if (c == nextCommand) {
			// Next raises state.level to move to the following level, carries the score into
			// state.lastScore, and hands over to the text screen, which reads these flags.
			state.level += 1;
			state.lastScore = state.score;
			midlet.textScreen.storyMode = true;
			midlet.textScreen.introPending = true;
			midlet.okHandled = false;
			midlet.textScreen.returnToMenu = true;
			midlet.display.setCurrent(midlet.textScreen);

		} else if (c == exitCommand) {
			pauseGame();
			midlet.destroyApp(true);
		} else if (c == menuCommand) {
			pauseGame();
			midlet.resumeMidlet();
		} else if (c == saveCommand) {
			state.finishedInTime = false;
			removeCommand(saveCommand);
			removeCommand(skipCommand);
			// An empty name becomes a row of asterisks, which the test below keeps out of the table.
			String pName = nameBox.getString();
			if (pName.length() == 0)
				pName = "******";
			// Finds the first table slot whose stat is 0 or less, moves that entry and the ones
			// below it down one place (the fifth is dropped), and writes the name there with stat
			// 0.
			for (int i = 0; i < 5; i++) {
				if (0 >= state.highScores[i] && pName != "******") {
					for (int j = 4; j > i; j--) {
						state.highScores[j] = state.highScores[j - 1];
						state.names[j] = state.names[j - 1];
					}

					state.highScores[i] = 0;
					state.names[i] = pName;
					break;
				}
			}
			// The name box is then shown, and its Ok command is handled by a new
			// NameEntryListener.
			nameBox.setString("");
			nameBox.addCommand(okCommand);
			nameListener = new NameEntryListener(this);
			nameBox.setCommandListener(nameListener);
			midlet.display.setCurrent(nameBox);
			return;
		} else if (c == skipCommand) {
			// Skip returns to the canvas and swaps Save and Skip for Pause and Next.
			midlet.display.setCurrent(this);
			removeCommand(saveCommand);
			removeCommand(skipCommand);
			addCommand(pauseCommand);
			addCommand(nextCommand);
		}

	}
	/**
	 * When the canvas leaves the screen, drops the character images to free memory, parks the loop
	 * and stops sound; showNotify loads the images again. Steering flags are cleared so a key held
	 * while hidden does not keep steering.
	 */
	public void hideNotify() {

		playerStrip = null;
		fallImage = null;
		kickLeftImage = null;
		kickRightImage = null;
		sittingStuntImage = null;
		standingStuntImage = null;
		jumpImage = null;
		bikeStrip = null;
		sideEnemyImage = null;
		partnerImage = null;

		state.paused = true;
		midlet.stopSound();


		// Records the objects collected and the stunts done at the moment of hiding.
		state.objectsAtHide = state.objectsCollected;
		state.stuntsAtHide = state.stuntsDone;

		steerLeft = false;
		steerRight = false;

	}
	/**
	 * Loads the character images for the current level (levels 0 and 1 use Player1 art, levels 2
	 * and 3 use Player2 art) and the shared art, then restarts the loop.
	 */
	public void showNotify() {
		try {
			try {
				// Some images are created and then discarded. A failure in any load skips the rest
				// of this block, but the loop is still restarted below.
				Image.createImage("/jeep.png");
				if (state.level == 0 || state.level == 1) {

					playerStrip = Image.createImage("/Player1/charstrip.png");


					fallImage = Image.createImage("/Player1/falll.png");
					kickLeftImage = Image.createImage("/Player1/kickleft.png");
					kickRightImage = Image
							.createImage("/Player1/kickright.png");
					sittingStuntImage = Image
							.createImage("/Player1/stunt/Sitting_Stunt.png");
					standingStuntImage = Image
							.createImage("/Player1/stunt/Standing_Stunt.png");
					sideEnemyImage = Image.createImage("/bicker.png");
					partnerImage = Image.createImage("/neil.png");
				} else if (state.level == 2 || state.level == 3) {

					playerStrip = Image.createImage("/Player2/charstrip.png");

					fallImage = Image.createImage("/Player2/falll.png");
					kickLeftImage = Image.createImage("/Player2/kickleft.png");
					kickRightImage = Image
							.createImage("/Player2/kickright.png");

					sittingStuntImage = Image
							.createImage("/Player2/stunt/Sitting_Stunt.png");
					standingStuntImage = Image
							.createImage("/Player2/stunt/Standing_Stunt.png");

					sideEnemyImage = Image.createImage("/scat.png");
					partnerImage = Image.createImage("/deepika.png");
				}


				clockImage = Image.createImage("/clock.png");
				Image.createImage("/Point.png");
				numbersImage = Image.createImage("/numbers.png");


				flowersImage = Image.createImage("/flowers.png");
				heartsImage = Image.createImage("/hearts.png");
				Image.createImage("/black_heart.png");

				gameBoxImage = Image.createImage("/gamebox.png");

				frameImage = Image.createImage("/frame.png");


				treeImage = Image.createImage("/tree.png");

				mudImage = Image.createImage("/mud.png");


				stopSignImage = Image.createImage("/stop1.png");
				hunterImage = Image.createImage("/vilen/HunterOppsingle.png");
				hunterRightImage = Image.createImage("/vilen/Hunter_Right.png");
				hunterLeftImage = Image.createImage("/vilen/Hunter_Left.png");

				zebraImage = Image.createImage("/zebracrosing.png");



				speedometerImage = Image.createImage("/speedometer.png");
				dustbinImage = Image.createImage("/dusbin.png");


				menuImage = Image.createImage("/menu.png");
				Image.createImage("/stone.png");
				boxImage = Image.createImage("/box.png");
				pullImage = Image.createImage("/pull.png");
				fireImage = Image.createImage("/bickfire.png");
				timeUpImage = Image.createImage("/timeup.png");
				pickAnimImage = Image.createImage("/pick_animation.png");
				lightImage = Image.createImage("/light.png");
				frogImage = Image.createImage("/frog.png");

				finishImage = Image.createImage("/finish.png");

			} catch (Exception e) {
			}

			midlet.textScreen.dialogDone = false;
			resumed = false;
			// Clearing state.paused and calling notify wakes run() from its wait; notify must be
			// called while holding this object's lock.
			state.paused = false;
			synchronized (this) {
				notify();
			}

			// Restarts the one-second timer so time spent hidden is not counted against the level.
			lastSecondTime = System.currentTimeMillis();
		} catch (Exception e) {
		}
	}
	/**
	 * Draws the hunter on levels 2 and 3 and moves it toward the player. While its world Y
	 * (stopSignYs[0] plus the stretch offset) is still ahead, it stands at that point on the road.
	 * Once the player reaches it, it walks beside the player one pixel per frame until it is
	 * within hunterW, then plays its side-facing attack animation and tests for contact.
	 */
	private void drawHunter(Graphics g) {

		// After three kicks speedOffset falls by 5 every frame, and because it is subtracted from
		// the draw Y the hunter drifts down and off the screen; steering is freed.
		if (stunCount >= 3) {
			speedOffset -= 5;
			canMoveLeft = true;
			canMoveRight = true;
		}


		// While the hunter is still more than a screen height ahead, pick the side opposite the
		// player: a player right of centre puts it at x 60 on the left, otherwise at x 170 on the
		// right.
		if ((stopSignYs[0] - (state.distance) + (levelDistances[0] * levelIndex)) > getHeight()) {

			if (state.playerX > (getWidth() / 2)) {
				hunterX = 60;
				hunterOnLeft = true;
				hunterOnRight = false;
			} else {
				hunterOnRight = true;
				hunterX = 170;
				hunterOnLeft = false;
			}

		}

		// Until the player's row reaches the hunter's world Y, only the still image is drawn.
		// Example: levelIndex 0, state.distance 2900 and playerY 110 give 3173 - 2900 = 273, which is
		// beyond 220, so the still image is drawn and the method returns.
		if (state.playerY + 110 < (stopSignYs[0] - (state.distance) + (levelDistances[0] * levelIndex))) {

			g.drawImage(hunterImage, hunterX, (stopSignYs[0] - (state.distance) - speedOffset + (levelDistances[0] * levelIndex)), 0);
			return;
		}

		// Approach from the left: step one pixel right per frame while the gap to the player is
		// wider than the hunter, with the frog strip animated below it.
		if (hunterOnLeft && state.playerX - hunterX > hunterW) {

			hunterX++;

			if (hunterImage != null) {
				g.drawImage(hunterImage, hunterX, (state.playerY + 110 - speedOffset), 0);
			}

			switch (hunterFrame) {
				case 0:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 0, false);
					hunterFrame += 1;
					break;

				case 1:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 1, false);
					hunterFrame += 1;
					break;

				case 2:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 2, false);
					hunterFrame += 1;
					break;

				case 3:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 3, false);
					hunterFrame += 1;
					break;

				case 4:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 4, false);
					hunterFrame += 1;
					break;

				case 5:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 5, false);
					hunterFrame = 0;
					break;
			}

			// The hit test compares distances: the player's value is state.distance, and the hunter's
			// is state.distance plus the stretch offset minus speedOffset.
			checkHunterHit(state.playerX, state.distance, (playerStrip
					.getWidth() / 2), playerStrip.getHeight(), hunterX,
					state.distance + (levelDistances[0] * levelIndex)
							- speedOffset, hunterW, hunterH);
			return;
		}

		if (hunterOnRight && hunterX - state.playerX > hunterW) {

			hunterX--;

			if (hunterImage != null) {
				g.drawImage(hunterImage, hunterX, (state.playerY + 110 - speedOffset), 0);
			}

			switch (hunterFrame) {
				case 0:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 0, false);
					hunterFrame += 1;
					break;

				case 1:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 1, false);
					hunterFrame += 1;
					break;

				case 2:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 2, false);
					hunterFrame += 1;
					break;

				case 3:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 3, false);
					hunterFrame += 1;
					break;

				case 4:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 4, false);
					hunterFrame += 1;
					break;

				case 5:
					midlet.cropImage(g, frogImage, 18, 45,
							hunterX + 14, (state.playerY + 110 - speedOffset)
									+ 52, 5, false);
					hunterFrame = 0;
					break;
			}

			checkHunterHit(state.playerX, state.distance, (playerStrip
					.getWidth() / 2), playerStrip.getHeight(), hunterX,
					state.distance + (levelDistances[0] * levelIndex)
							- speedOffset, hunterW, hunterH);
			return;
		}

		// Once close, play the four-frame side animation: hunterRightImage from the left side, and
		// hunterLeftImage from the right, drawn hunterW further left.
		if (hunterOnLeft) {
			switch (leftFrame) {
				case 0:
					midlet.cropImage(g, hunterRightImage, 71, 67,
							hunterX, (state.playerY + 110 - speedOffset), 0,
							false);
					leftFrame += 1;
					break;

				case 1:
					midlet.cropImage(g, hunterRightImage, 71, 67,
							hunterX, (state.playerY + 110 - speedOffset), 1,
							false);
					leftFrame += 1;
					break;

				case 2:
					midlet.cropImage(g, hunterRightImage, 71, 67,
							hunterX, (state.playerY + 110 - speedOffset), 2,
							false);
					leftFrame += 1;
					break;

				case 3:
					midlet.cropImage(g, hunterRightImage, 71, 67,
							hunterX, (state.playerY + 110 - speedOffset), 3,
							false);
					leftFrame = 0;
					break;
			}

			checkHunterHit(state.playerX, state.distance,
					(playerStrip.getWidth() / 2),
					playerStrip.getHeight(), hunterX, state.distance
							- speedOffset, hunterW, hunterH);

		} else if (hunterOnRight) {
			switch (leftFrame) {
				case 0:
					midlet.cropImage(g, hunterLeftImage, 71, 67,
							hunterX - hunterW, (state.playerY + 110 - speedOffset),
							0, false);
					leftFrame += 1;
					break;

				case 1:
					midlet.cropImage(g, hunterLeftImage, 71, 67,
							hunterX - hunterW, (state.playerY + 110 - speedOffset),
							1, false);
					leftFrame += 1;
					break;

				case 2:
					midlet.cropImage(g, hunterLeftImage, 71, 67,
							hunterX - hunterW, (state.playerY + 110 - speedOffset),
							2, false);
					leftFrame += 1;
					break;

				case 3:
					midlet.cropImage(g, hunterLeftImage, 71, 67,
							hunterX - hunterW, (state.playerY + 110 - speedOffset),
							3, false);
					leftFrame = 0;
					break;
			}

			// The right-side test widens the player by 5 and moves the hunter box 37 left to match
			// that drawing offset.
			checkHunterHit(state.playerX, state.distance,
					(playerStrip.getWidth() / 2) + 5,
					playerStrip.getHeight(), hunterX - 37,
					state.distance - speedOffset, hunterW, hunterH);
		}

		// The frog strip under the hunter advances here in the close-range case; the approach
		// branches return before they reach it.
		switch (hunterFrame) {
			case 0:
				midlet.cropImage(g, frogImage, 18, 45,
						hunterX + 14, (state.playerY + 110 - speedOffset)
								+ 52, 0, false);
				hunterFrame += 1;
				break;

			case 1:
				midlet.cropImage(g, frogImage, 18, 45,
						hunterX + 14, (state.playerY + 110 - speedOffset)
								+ 52, 1, false);
				hunterFrame += 1;
				break;

			case 2:
				midlet.cropImage(g, frogImage, 18, 45,
						hunterX + 14, (state.playerY + 110 - speedOffset)
								+ 52, 2, false);
				hunterFrame += 1;
				break;

			case 3:
				midlet.cropImage(g, frogImage, 18, 45,
						hunterX + 14, (state.playerY + 110 - speedOffset)
								+ 52, 3, false);
				hunterFrame += 1;
				break;

			case 4:
				midlet.cropImage(g, frogImage, 18, 45,
						hunterX + 14, (state.playerY + 110 - speedOffset)
								+ 52, 4, false);
				hunterFrame += 1;
				break;

			case 5:
				midlet.cropImage(g, frogImage, 18, 45,
						hunterX + 14, (state.playerY + 110 - speedOffset)
								+ 52, 5, false);
				hunterFrame = 0;
				break;
		}
	}
	/**
	 * Recycles side items that have scrolled off the bottom. Each gets a new random x in 44..168,
	 * restarts above the screen, and has its pickup state cleared so it can be collected again.
	 */
	private void wrapSideObjects() {

		if (flowersY > (getHeight() << 1)) {
			flowerHits = 0;
			flowersVisible = true;
			flowersX = random.nextInRange(44, 168);
			// The restart height comes from the last digit of x: x 57 gives -(7 * 20) = -140.
			flowersBaseY = -(((flowersX % 10) * 20));
			flowersY = flowersBaseY;
		}

		if (heartsY > getHeight()) {
			heartHits = 0;
			heartsVisible = true;
			heartsX = random.nextInRange(44, 168);
			// flowersBaseY is always a multiple of 20, so this remainder is 0 and hearts restart
			// at y 0.
			heartsBaseY = -(((flowersBaseY % 10) * 30));
			heartsY = heartsBaseY;
		}

		if (sideY > getHeight()) {
			sideX = random.nextInRange(44, 168);
			sideBaseY = -(((sideX % 10) * 20));
			sideY = sideBaseY;
		}
	}
	/**
	 * Game loop. While state.paused is false, each pass updates the phase chosen by
	 * state.phase, repaints synchronously and waits state.frameDelay milliseconds, so state.frameDelay
	 * sets the game speed. When state.paused becomes true the inner loop ends and the thread
	 * waits until showNotify notifies it.
	 */
	public void run() {

		Thread thisThread = Thread.currentThread();
		while (thisThread == gameThread) {
			while (state.paused == false) {

				switch (state.phase) {

					case 1:

						if (steerLeft) {

							// Steering moves 5 pixels per tick within x 44..169. It is frozen
							// during a jump, a pull block or a stunt, or when a collision has
							// cleared that side's flag.
							if (state.playerX > 44 && canMoveLeft && !jumping
									&& !hitPull && !stuntPressed) {

								state.playerX = state.playerX - 5;
							}
						}

						if (steerRight) {

							if (state.playerX < 169 && canMoveRight && !jumping
									&& !hitPull && !stuntPressed) {

								state.playerX = state.playerX + 5;
							}
						}

						// Speed changes only once riding has begun and state.skill is 3, which the
						// first direction press sets.
						if (riding && state.skill > 2) {

							if (boosting) {
								// While boosting, the level rises when boostTimer is a multiple of
								// 10, that is on the first tick and then every 10 ticks, up to 3.
								// Holding up from 0 gives 1 at once, 2 after 10 ticks and 3 after
								// 20.
								if (speedLevel < 3) {
									if (boostTimer % 10 == 0) {
										speedLevel++;
									}
								}

								boostTimer++;
								if (boostTimer >= 10) {
									boostTimer = 0;
								}
							} else {

								// Without boost the level drops every 10 ticks but never below 1,
								// so a released bike keeps rolling; only down or a collision
								// brings it to 0.
								if (speedLevel > 1) {
									if (brakeTimer % 10 == 0) {
										speedLevel--;
									}
								}

								brakeTimer++;
								if (brakeTimer >= 10) {
									brakeTimer = 0;
								}
							}

							// Maps the speed level to the loop delay in ms; 170 equals
							// normalDelay, which stops scrolling.
							if (speedLevel == 0) {
								state.frameDelay = normalDelay;
							} else if (speedLevel == 1) {
								state.frameDelay = 60;
							} else if (speedLevel == 2) {
								state.frameDelay = 40;
							} else if (speedLevel == 3) {
								state.frameDelay = 3;
							}

						} else {

							if (state.frameDelay < normalDelay && state.hintShown)
								state.frameDelay++;
						}

						// Scrolling runs only while riding; a dustbin hit clears riding and stops
						// it until up is pressed again.
						try {
							if (riding) {
								scrollBackground();
							}
						} catch (Exception e) {
						}


						// Once play has begun, count whole seconds. Adding 1000 to lastSecondTime
						// instead of reading the clock keeps the leftover milliseconds. When the
						// count reaches the level's limit, the phase becomes 4 and Pause is
						// removed.
						if (state.stage > 2) {
							currentTime = System.currentTimeMillis();
							elapsedMs = (int) (currentTime - lastSecondTime);

							if (elapsedMs >= 1000) {

								state.secondsPlayed++;
								lastSecondTime = lastSecondTime + 1000;


								if (state.timeLimit <= state.secondsPlayed) {
									state.phase = 4;
									fadeBar = 129;
									loopDelay = -127;
									removeCommand(pauseCommand);

								}

							}
						}
						break;

					// The end phases run the loop every 20 ms. With fadingOut set, fadeBar counts
					// down from 129 by 10 and reaches -1 after 13 ticks; after that the values
					// stay at -1 and 3.
					case 2:

						state.frameDelay = 20;
						if (fadingOut) {
							fadeBar -= 10;

							loopDelay += 10;

							if (fadeBar <= -1) {
								fadingOut = false;
							}

						} else {

							fadeBar = -1;
							loopDelay = 3;

						}
						break;

					case 3:

						state.frameDelay = 20;
						if (fadingOut) {
							fadeBar -= 10;

							loopDelay += 10;

							if (fadeBar <= -1) {
								fadingOut = false;
							}

						} else {

							fadeBar = -1;
							loopDelay = 3;

						}
						break;

					case 4:

						state.frameDelay = 20;
						if (fadingOut) {
							fadeBar -= 10;

							loopDelay += 10;

							if (fadeBar <= -1) {
								fadingOut = false;
							}

						} else {

							fadeBar = -1;
							loopDelay = 3;

						}
						break;

				}

				// serviceRepaints blocks until paint finishes, so drawing and the collision checks
				// inside it are done before the wait.
				repaint();

				serviceRepaints();

				// wait needs this object's monitor, the same lock that paint and the synchronized
				// draw helpers use.
				synchronized (this) {

					try {
						this.wait(state.frameDelay);
					} catch (Exception e) {
					}
				}

			}

			// Parked: wait with no timeout until showNotify calls notify. state.paused is read under
			// the lock that showNotify's notify takes, so a notify cannot come between check and wait.
			synchronized (this) {
				try {
					if (state.paused) {
						wait();
					}
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * Draws num as length digits from a strip of 8-pixel-wide glyphs, from right to left. Each
	 * digit is clipped to one 8x13 cell, and the strip is shifted left by digit * 8 so only that
	 * glyph shows. Example: 42 with length 2 at x1 100 draws the 2 at x 108 with the strip at 92,
	 * then the 4 at x 100 with the strip at 68.
	 */
	private void drawNumber(Graphics g, int x1, int y1, int num, int length,
							Image numImage) {
		int x = x1;
		x += 8 * (length - 1);
		int nDigits = length;
		int temp = num;
		for (int i = 0; i < nDigits; i++) {
			int digit = temp % 10;
			g.setClip(x, y1, 8, 13);
			if (numImage != null) {
				g.drawImage(numImage, x - (digit << 3), y1, 20);
			}
			temp = temp / 10;
			x -= 8;
		}
		// Restores the full-screen clip so later drawing is not limited to the last digit cell.
		g.setClip(0, 0, getWidth(), getHeight());
	}
	/**
	 * Moves the world forward one step while the bike moves, and ends the level when the distance
	 * reaches levelDistances for state.level.
	 */
	private synchronized void scrollBackground() {

		if (state.frameDelay < normalDelay) {

			// resetLevel sets this to 0 and each step leaves it at 1, so the hit checks, which
			// need it above 0, stay off until the bike has moved once.
			state.stepsTaken = 0;
			state.distance += scrollStep;
			distanceTicks += scrollStep;

			flowersY += scrollStep;
			heartsY += scrollStep;
			sideY += scrollStep;

			if (state.distance >= levelDistances[state.level]) {

				// The last level, 3, always goes to the final phase 3; finishedInTime records
				// whether time was left.
				if (state.level == 3) {

					fadingOut = true;

					state.phase = 3;

					fadeBar = 129;
					loopDelay = -127;

					if (state.timeLimits[state.level] > state.secondsPlayed) {

						state.finishedInTime = true;
						removeCommand(pauseCommand);
					} else {
						removeCommand(pauseCommand);
					}
				} else {

					fadingOut = true;

					fadeBar = 129;
					loopDelay = -127;

					// Other levels pass only if both the object target and the stunt target were
					// met. That gives phase 2, with Next offered when time remained; otherwise
					// phase 4 shows time up and then game over.
					if ((state.objectsCollected >= state.objectTargets[state.level])
							&& (state.stuntsDone >= state.stuntTargets[state.level])) {
						state.phase = 2;

						if (state.timeLimits[state.level] > state.secondsPlayed) {
							state.finishedInTime = true;
							removeCommand(pauseCommand);
							addCommand(nextCommand);
						}
					}

					else {

						state.phase = 4;
						removeCommand(pauseCommand);
					}
				}
			}

			state.stepsTaken++;

			bgScrollA += scrollStep;
			bgScrollB += scrollStep;
			// Each strip wraps once it passes 639 (two screen heights) and moves to one screen
			// height above the other, so the two stay adjacent. Example: bgScrollA reaches 645
			// while bgScrollB is 325, so A becomes 5.
			if (bgScrollA > (2 * screenHeight - 1))
				bgScrollA = bgScrollB - screenHeight;
			if (bgScrollB > (2 * screenHeight - 1))
				bgScrollB = bgScrollA - screenHeight;
		}
	}

	/**
	 * Draws the stop sign from breakerYs and breakerXs; with one entry only levelDistances[0] is
	 * used for the stretch offset.
	 */
	private synchronized void drawStopSigns(Graphics g) {


		for (int i = 0; i < breakerYs.length; i++) {
			g.drawImage(stopSignImage, breakerXs[i], state.distance
					- ((breakerYs[i] + (levelDistances[i] * levelIndex))), 0);

		}
	}
	/**
	 * Draws every cone with one shared three-frame fire animation and tests only the cone at
	 * coneIndex, whose hit Y is 230 further along than its drawn Y.
	 */
	private synchronized void drawCones(Graphics g) {

		switch (coneFrame) {
			case 0:
				for (int i = 0; i < coneYs.length; i++) {
					midlet.cropImage(g, fireImage, 27, 57, coneXs[i],
							state.distance
									- ((coneYs[i] + (levelDistances[0] * levelIndex))),
							0, false);

				}
				coneFrame++;
				break;

			case 1:
				for (int i = 0; i < coneYs.length; i++) {
					midlet.cropImage(g, fireImage, 27, 57, coneXs[i],
							state.distance
									- ((coneYs[i] + (levelDistances[0] * levelIndex))),
							1, false);

				}
				coneFrame++;
				break;

			case 2:
				for (int i = 0; i < coneYs.length; i++) {
					midlet.cropImage(g, fireImage, 27, 57, coneXs[i],
							state.distance
									- ((coneYs[i] + (levelDistances[0] * levelIndex))),
							2, false);

				}
				coneFrame = 0;
				break;
		}

		checkConeStunt(state.playerX, state.distance, playerStrip.getWidth() / 2,
				playerStrip.getHeight(), coneXs[coneIndex], coneYs[coneIndex]
						+ coneOffsetY + (levelDistances[0] * levelIndex), coneW,
				coneH);

	}
	/**
	 * Each entry is a stack of three boxes: one at the position and two 15 lower, 10 to each side.
	 * The crash test covers the whole stack, starting 10 to the left and boxW + 30 wide.
	 */
	private synchronized void drawBoxes(Graphics g) {

		for (int i = 0; i < boxYs.length; i++) {
			g.drawImage(boxImage, boxXs[i], state.distance
					- ((boxYs[i] + (levelDistances[0] * levelIndex))), 0);
			g.drawImage(boxImage, (boxXs[i] + 10), state.distance
					- ((boxYs[i] + (levelDistances[0] * levelIndex))) + 15, 0);
			g.drawImage(boxImage, (boxXs[i] - 10), state.distance
					- ((boxYs[i] + (levelDistances[0] * levelIndex))) + 15, 0);

			checkBoxHit(state.playerX, state.distance, playerStrip.getWidth() / 2,
					playerStrip.getHeight(), boxXs[i] - 10, boxYs[i] + boxOffsetY
							+ (levelDistances[0] * levelIndex), boxW + 30,
					boxH + 15);
		}
	}

	/**
	 * Draws every mud patch and tests each one, so any patch in contact caps the speed.
	 */
	private synchronized void drawMud(Graphics g) {

		for (int i = 0; i < mudYs.length; i++) {

			if (mudImage != null) {
				g.drawImage(mudImage, mudXs[i], state.distance
						- ((mudYs[i] + (levelDistances[0] * levelIndex))), 0);
			}

			checkMudHit(state.playerX, state.distance, playerStrip.getWidth() / 2,
					playerStrip.getHeight(), mudXs[i], mudYs[i] + mudOffsetY
							+ (levelDistances[0] * levelIndex), mudW, mudH);
		}
	}

	/**
	 * Trees are scenery only and have no hit test.
	 */
	private synchronized void drawTrees(Graphics g) {

		for (int i = 0; i < roadsideYs.length; i++) {

			if (treeImage != null) {
				g.drawImage(treeImage, roadsideXs[i], state.distance
						- (roadsideYs[i] + (levelDistances[0] * levelIndex)), 0);
			}
		}
	}

	/**
	 * Draws speedometer frames 0 up to speedLevel at the same spot, each over the one before, so
	 * the visible frame matches the current level; the inner loop runs once per frame.
	 */
	private void drawSpeedometer(Graphics g) {

		for (int i = 0; i < speedLevel + 1; i++) {

			for (int j = 0; j < 1; j++) {
				if (i == 0) {


					if (j == 0 || j == 1) {
						midlet.cropImage(g, speedometerImage, 42, 32, 100,
								speedoY, 0, false);
					}


					if (j == 2 || j == 3) {
						midlet.cropImage(g, speedometerImage, 42, 32, 100,
								speedoY, 0, false);
					}
				}


				if (i == 1) {


					if (j == 0 || j == 1) {
						midlet.cropImage(g, speedometerImage, 42, 32, 100,
								speedoY, 1, false);
					}


					if (j == 2 || j == 3) {
						midlet.cropImage(g, speedometerImage, 42, 32, 100,
								speedoY, 1, false);
					}
				}

				if (i == 2) {


					if (j == 0 || j == 1) {
						midlet.cropImage(g, speedometerImage, 42, 32, 100,
								speedoY, 2, false);
					}


					if (j == 2 || j == 3) {
						midlet.cropImage(g, speedometerImage, 42, 32, 100,
								speedoY, 2, false);
					}
				}

				if (i == 3) {


					if (j == 0 || j == 1) {
						midlet.cropImage(g, speedometerImage, 42, 32, 100,
								speedoY, 3, false);
					}


					if (j == 2 || j == 3) {
						midlet.cropImage(g, speedometerImage, 42, 32, 100,
								speedoY, 3, false);
					}
				}
			}
		}
	}

	/**
	 * Draws every crossing but passes the one at zebraIndex to checkZebraStunt, 10 to the right
	 * and zebraOffsetY further along.
	 */
	private synchronized void drawZebraCrossings(Graphics g) {

		for (int i = 0; i < zebraYs.length; i++) {
			if (zebraImage != null) {
				g.drawImage(zebraImage, zebraXs[i], state.distance
						- ((zebraYs[i] + (levelDistances[0] * levelIndex))), 0);
			}
		}

		checkZebraStunt(state.playerX, state.distance, playerStrip.getWidth() / 2,
				playerStrip.getHeight(), zebraXs[zebraIndex] + 10, zebraYs[zebraIndex]
						+ zebraOffsetY + (levelDistances[0] * levelIndex),
				zebraW, zebraH);
	}
	private synchronized void drawSpeedBreakers(Graphics g) {

		for (int i = 0; i < speedBreakerYs.length; i++) {
			g.drawImage(breakerImage, speedBreakerX, state.distance
					- ((speedBreakerYs[i] + (levelDistances[0] * levelIndex))),
					0);
		}
	}
	/**
	 * Draws every bin and tests the one at dustbinIndex, with its hit Y 220 further along than its
	 * drawn Y.
	 */
	private synchronized void drawDustbins(Graphics g) {

		for (int i = 0; i < dustbinYs.length; i++) {

			if (dustbinImage != null) {
				g.drawImage(dustbinImage, dustbinXs[i], state.distance
						- ((dustbinYs[i] + (levelDistances[0] * levelIndex))),
						0);
			}

			checkDustbinHit(state.playerX, state.distance, playerStrip.getWidth() / 2,
					playerStrip.getHeight(), dustbinXs[dustbinIndex], dustbinYs[dustbinIndex]
							+ dustbinOffsetY + (levelDistances[0] * levelIndex),
					dustbinW, dustbinH);
		}
	}

	/**
	 * Pull positions come from hunterYs and pullXs, both with two entries. hunterIndex picks the
	 * one tested, and its hit Y is 120 further along than its drawn Y.
	 */
	private synchronized void drawPulls(Graphics g) {

		for (int i = 0; i < hunterYs.length; i++) {

			if (pullImage != null) {
				g.drawImage(pullImage, pullXs[i], state.distance
						- ((hunterYs[i] + (levelDistances[0] * levelIndex))), 0);
			}

			checkPullHit(state.playerX, state.distance, playerStrip.getWidth() / 2,
					playerStrip.getHeight(), pullXs[hunterIndex], hunterYs[hunterIndex]
							+ pullOffsetY + (levelDistances[0] * levelIndex),
					hunterW, hunterH);
		}

	}
	/**
	 * Road tiles are drawn across the full width at each roadYs entry, after the scenery so they
	 * cover it.
	 */
	private synchronized void drawRoad(Graphics g) {


		for (int i = 0; i < roadYs.length; i++) {
			if (roadImage != null) {
				g.drawImage(roadImage, 0, state.distance
						- ((roadYs[i] + (levelDistances[0] * levelIndex))), 0);
			}

		}
	}

	/**
	 * Progress bar on the right. Each time distanceTicks passes a 32nd of the level distance, a
	 * 4-pixel black segment is added, filling the red bar upward from y 155. For 5000 that limit
	 * is 156, so one segment is added every 11 moving ticks.
	 */
	private synchronized void drawGauge(Graphics g) {

		if (distanceTicks > (levelDistances[state.level] / 32)) {
			distanceTicks = 0;
			gaugeLevel++;
		}

		g.setColor(255, 0, 0);
		g.fillRect(224, 36, 3, 123);
		g.setColor(0, 0, 0);

		for (int i = 0; i < gaugeLevel; i++) {
			g.fillRect(224, (155 - (i << 2)), 3, 4);
		}


	}


	/**
	 * Paints one play frame in layer order: background, the start-light or intro overlay, scenery
	 * and obstacles with their hit checks, collectibles, road, then rider, pulls and hunter
	 * ordered by side, and finally the stretch bookkeeping and HUD.
	 */
	private synchronized void drawScene(Graphics g) {


		g.setColor(0xff, 0x00, 0x00);
		g.fillRect(0, 0, getWidth(), getHeight());


		// Each strip is tiled 8 tiles upward from its offset, so the screen stays covered as the
		// offsets scroll.
		for (int i = 1; i < 9; i++) {
			if (backImage != null) {

				g.drawImage(backImage, 0, bgScrollB
						- (backImage.getHeight() * i), 0);


				g.drawImage(backImage, 0, bgScrollA - (backImage.getHeight() * i),
						0);
			}
		}


		// Before stage 4 the start light and intro are drawn over the scene; stage 4 is reached
		// only by pressing up, left or right.
		if (state.stage < 4) {

			g.setColor(255, 0, 0);
			g.fillArc(screenWidth / 2 - 15, screenHeight / 2 - 16, 30, 30, 0,
					360);
			g.setColor(0, 0, 0);
			g.drawArc(screenWidth / 2 - 15, screenHeight / 2 - 16, 30, 30, 0,
					360);

			// Once the countdown passes 0, state.lightCountdown is negative and the intro box is shown
			// instead.
			if (state.lightCountdown >= 0) {
				switch (state.lightCountdown) {

					case 0:
					case 1:
						midlet.cropImage(g, lightImage, 59, 36, screenWidth / 2 - 24,
								screenHeight / 2 - 17, 2, false);
						state.lightCountdown--;
						break;

					case 2:
					case 3:
						midlet.cropImage(g, lightImage, 59, 36, screenWidth / 2 - 24,
								screenHeight / 2 - 17, 1, false);
						state.lightCountdown--;
						break;

					case 4:
					case 5:
						midlet.cropImage(g, lightImage, 59, 36, screenWidth / 2 - 24,
								screenHeight / 2 - 17, 0, false);
						state.lightCountdown--;
						break;


					case 6:

						state.lightCountdown--;

						break;


				}
			} else if (state.showGo) {
				// After the countdown the intro box alternates between this branch and the next on
				// every frame, each flipping state.showGo, so GO flashes while the goals stay
				// visible. The first such frame also moves stage from 1 to 2 to 3, starting the
				// clock and setting the standing-still delay.
				g.drawImage(gameBoxImage, 3, screenHeight / 2 - 72, 0);

				BitmapFont.setStyle(0);
				BitmapFont.drawString(g, "-LEVEL " + (state.level + 1) + "-",
						(screenWidth - BitmapFont.stringWidth("-LEVEL "
								+ (state.level) + "-")) / 2, screenHeight / 2
								- 70);

				if (state.stuntTargets[state.level] > 1) {
					BitmapFont.drawString(g, "Perform "
							+ state.stuntTargets[state.level] + " Stunts",
							(screenWidth - BitmapFont.stringWidth("Perform "
									+ state.stuntTargets[state.level] + " Stunts")) / 2,
							screenHeight / 2 - 55);
				} else {
					BitmapFont.drawString(g, "Perform "
							+ state.stuntTargets[state.level] + " Stunt",
							(screenWidth - BitmapFont.stringWidth("Perform "
									+ state.stuntTargets[state.level] + " Stunt")) / 2,
							screenHeight / 2 - 55);
				}


				if (state.objectTargets[state.level] > 1) {
					BitmapFont.drawString(g, "Collect "
							+ state.objectTargets[state.level] + " Objects",
							(screenWidth - BitmapFont.stringWidth("Collect "
									+ state.objectTargets[state.level] + " Objects")) / 2,
							screenHeight / 2 - 40);
				} else {
					BitmapFont.drawString(g, "Collect "
							+ state.objectTargets[state.level] + " Object",
							(screenWidth - BitmapFont.stringWidth("Collect "
									+ state.objectTargets[state.level] + " Object")) / 2,
							screenHeight / 2 - 40);
				}


				state.showGo = false;


				g.setColor(255, 255, 255);
				g.drawString("GO", screenWidth / 2 - 13, screenHeight / 2 - 11, 20);

				if (state.stage == 1)
					state.stage = 2;

				if (state.stage == 2) {
					lastSecondTime = System.currentTimeMillis();
					state.frameDelay = normalDelay;
					state.stage = 3;
				}
			} else {
				g.drawImage(gameBoxImage, 3, screenHeight / 2 - 72, 0);
				BitmapFont.setStyle(0);

				BitmapFont.drawString(g, "-LEVEL " + (state.level + 1) + "-",
						(screenWidth - BitmapFont.stringWidth("-LEVEL "
								+ (state.level) + "-")) / 2, screenHeight / 2
								- 70);

				if (state.stuntTargets[state.level] > 1) {
					BitmapFont.drawString(g, "Perform "
							+ state.stuntTargets[state.level] + " Stunts",
							(screenWidth - BitmapFont.stringWidth("Perform "
									+ state.stuntTargets[state.level] + " Stunts")) / 2,
							screenHeight / 2 - 55);
				} else {
					BitmapFont.drawString(g, "Perform "
							+ state.stuntTargets[state.level] + " Stunt",
							(screenWidth - BitmapFont.stringWidth("Perform "
									+ state.stuntTargets[state.level] + " Stunt")) / 2,
							screenHeight / 2 - 55);
				}

				if (state.objectTargets[state.level] > 1) {
					BitmapFont.drawString(g, "Collect "
							+ state.objectTargets[state.level] + " Objects",
							(screenWidth - BitmapFont.stringWidth("Collect "
									+ state.objectTargets[state.level] + " Objects")) / 2,
							screenHeight / 2 - 40);
				} else {
					BitmapFont.drawString(g, "Collect "
							+ state.objectTargets[state.level] + " Object",
							(screenWidth - BitmapFont.stringWidth("Collect "
									+ state.objectTargets[state.level] + " Object")) / 2,
							screenHeight / 2 - 40);
				}
				state.showGo = true;
			}
		}


		drawRider(g);

		drawTrees(g);

		drawStopSigns(g);

		drawZebraCrossings(g);

		drawSpeedBreakers(g);

		drawDustbins(g);

		drawMud(g);

		drawBoxes(g);

		drawCones(g);


		// The finish line uses the level's own finishYs entry, with no stretch offset.
		if (finishImage != null) {
			g.drawImage(finishImage, finishXs[state.level], state.distance
					- (finishYs[state.level]), 0);
		}

		// Collectibles exist only from level 1 on. An item is picked up when the player's left or
		// right edge lies within its width and its y is between 250 and 260, the rider's row.
		if (state.level > 0) {

			if ((state.playerX >= flowersX && state.playerX <= flowersX
					+ flowersImage.getWidth())
					|| (state.playerX + (playerStrip.getWidth() / 2) >= flowersX && state.playerX
							+ (playerStrip.getWidth() / 2) <= flowersX
							+ flowersImage.getWidth()))
				if (flowersY > 250 && flowersY < 260) {

					flowersVisible = false;
					flowerHits++;

					switch (pickFrame) {

						case 0:
							midlet.cropImage(g, pickAnimImage, 36, 32,
									flowersX - 10, flowersY + 10, 0, false);
							pickFrame += 1;
							break;

						case 1:
							midlet.cropImage(g, pickAnimImage, 36, 32,
									flowersX - 10, flowersY + 10, 1, false);
							pickFrame += 1;
							break;

						case 2:
							midlet.cropImage(g, pickAnimImage, 36, 32,
									flowersX - 10, flowersY + 10, 2, false);
							pickFrame += 1;
							break;

						case 3:
							midlet.cropImage(g, pickAnimImage, 36, 32,
									flowersX - 10, flowersY + 10, 3, false);
							pickFrame += 1;
							break;

						case 4:
							midlet.cropImage(g, pickAnimImage, 36, 32,
									flowersX - 10, flowersY + 10, 4, false);
							pickFrame = 0;
							break;
					}

					// flowerHits counts the frames spent in the window; only the first frame
					// scores 10 and counts one object, up to the level's target.
					if (flowerHits == 1) {
						state.score = state.score + 10;

						if (state.objectsCollected < state.objectTargets[state.level]) {

							state.objectsCollected++;
						}
					}
				}

			if (flowersVisible && flowersImage != null) {
				g.drawImage(flowersImage, flowersX, flowersY, 0);
			}

			wrapSideObjects();

			// Hearts use a pickup window 8 pixels wider on each side.
			if ((state.playerX >= heartsX - 8 && state.playerX <= heartsX
					+ heartsImage.getWidth() + 8)
					|| (state.playerX + (playerStrip.getWidth() / 2) >= heartsX - 8 && state.playerX
							+ (playerStrip.getWidth() / 2) <= heartsX
							+ heartsImage.getWidth() + 8))
				if (heartsY > 250 && heartsY < 260) {

					heartsVisible = false;
					heartHits += 1;

					switch (pickFrame) {

						case 0:
							midlet.cropImage(g, pickAnimImage, 36, 32,
									heartsX - 10, heartsY + 5, 0, false);
							pickFrame += 1;
							break;

						case 1:
							midlet.cropImage(g, pickAnimImage, 36, 32,
									heartsX - 10, heartsY + 5, 1, false);
							pickFrame += 1;
							break;

						case 2:
							midlet.cropImage(g, pickAnimImage, 36, 32,
									heartsX - 10, heartsY + 5, 2, false);
							pickFrame += 1;
							break;

						case 3:
							midlet.cropImage(g, pickAnimImage, 36, 32,
									heartsX - 10, heartsY + 5, 3, false);
							pickFrame += 1;
							break;

						case 4:
							midlet.cropImage(g, pickAnimImage, 36, 32,
									heartsX - 10, heartsY + 5, 4, false);
							pickFrame = 0;
							break;
					}
					if (heartHits == 1) {
						state.score = state.score + 10;

						if (state.objectsCollected < state.objectTargets[state.level]) {
							state.objectsCollected++;
						}
					}
				}

			if (heartsVisible && heartsImage != null) {
				g.drawImage(heartsImage, heartsX, heartsY, 0);
			}

			wrapSideObjects();
		}

		drawRoad(g);


		// The half the rider is on sets rightSide, which checkPullHit reads during drawPulls, and
		// sets the layer order: on the left the pulls are drawn over the rider, on the right under
		// it.
		if (state.playerX < (getWidth() - playerStrip.getWidth()) / 2 + 12) {

			rightSide = false;

			drawRider(g);

			if (state.level > 1) {
				drawHunter(g);
			}
			drawPulls(g);

		} else {
			rightSide = true;

			drawPulls(g);

			drawRider(g);

			if (state.level > 1) {
				drawHunter(g);
			}
		}

		// A kick counts for this frame only; checkHunterHit has already read it above.
		kickPressed = false;

		// Just after each multiple of 5000, a 30-wide window moves levelIndex to the next stretch,
		// and because distance grows by 15 it always lands inside: past 5000 it reads 5010 or
		// 5025. On entering a stretch, kicks and speedOffset reset so the hunter returns, and
		// obstacle indices that reached their last entry restart at 0.
		if (state.distance < levelDistances[0]) {
			levelIndex = 0;
		} else if (state.distance > levelDistances[0]
				&& state.distance < levelDistances[0] + 30) {

			if (levelIndex == 0) {
				stunCount = 0;
				speedOffset = 0;
			}

			levelIndex = 1;

			canMoveLeft = true;
			canMoveRight = true;

			if (hunterIndex >= hunterYs.length - 1) {
				hunterIndex = 0;
			}

			if (dustbinIndex >= dustbinYs.length - 1) {
				dustbinIndex = 0;
			}

			if (pullIndex >= pullYs.length - 1) {
				pullIndex = 0;
			}

			if (zebraIndex >= zebraYs.length - 1) {
				zebraIndex = 0;
			}

			if (coneIndex >= coneYs.length - 1) {
				coneIndex = 0;
			}

		} else if (state.distance > levelDistances[1]
				&& state.distance <= levelDistances[1] + 30) {

			if (levelIndex == 1) {
				stunCount = 0;
				speedOffset = 0;
			}

			canMoveLeft = true;
			canMoveRight = true;

			levelIndex = 2;

			if (hunterIndex >= hunterYs.length - 1) {
				hunterIndex = 0;
			}

			if (dustbinIndex >= dustbinYs.length - 1) {
				dustbinIndex = 0;
			}

			if (pullIndex >= pullYs.length - 1) {
				pullIndex = 0;
			}

			if (zebraIndex >= zebraYs.length - 1) {
				zebraIndex = 0;
			}

			if (coneIndex >= coneYs.length - 1) {
				coneIndex = 0;
			}

		} else if (state.distance > levelDistances[2]
				&& state.distance <= levelDistances[2] + 30) {

			if (levelIndex == 2) {
				stunCount = 0;
				speedOffset = 0;
			}

			canMoveLeft = true;
			canMoveRight = true;

			levelIndex = 3;

			if (hunterIndex >= hunterYs.length - 1) {
				hunterIndex = 0;
			}

			if (dustbinIndex >= dustbinYs.length - 1) {
				dustbinIndex = 0;
			}

			if (pullIndex >= pullYs.length - 1) {
				pullIndex = 0;
			}

			if (zebraIndex >= zebraYs.length - 1) {
				zebraIndex = 0;
			}

			if (coneIndex >= coneYs.length - 1) {
				coneIndex = 0;
			}

		} else if (state.distance > levelDistances[3]
				&& state.distance <= levelDistances[3] + 30) {

			if (levelIndex == 3) {
				stunCount = 0;
				speedOffset = 0;
			}

			levelIndex = 4;

			canMoveLeft = true;
			canMoveRight = true;

			if (hunterIndex >= hunterYs.length - 1) {
				hunterIndex = 0;
			}

			if (dustbinIndex >= dustbinYs.length - 1) {
				dustbinIndex = 0;
			}

			if (pullIndex >= pullYs.length - 1) {
				pullIndex = 0;
			}

			if (zebraIndex >= zebraYs.length - 1) {
				zebraIndex = 0;
			}

			if (coneIndex >= coneYs.length - 1) {
				coneIndex = 0;
			}
		}


		// HUD layers are drawn last so they cover the play area.
		drawSpeedometer(g);


		if (frameImage != null) {
			g.drawImage(frameImage, 0, 0, 0);
		}

		if (sideEnemyImage != null) {
			g.drawImage(sideEnemyImage, 84, 7, 0);
		}

		if (partnerImage != null) {
			g.drawImage(partnerImage, 4, 31, 0);
		}

		drawGauge(g);

		g.setClip(0, 0, getWidth(), getHeight());
	}
	/**
	 * Loads the jump strip for the current character on first use, then draws the third of it
	 * selected by the pose flag.
	 */
	private synchronized void drawJumpPose(Graphics g) {

		try {
			if (jumpImage == null) {

				if (state.level == 0 || state.level == 1) {
					jumpImage = Image.createImage("/Player1/jump.png");
				}

				if (state.level == 2 || state.level == 3) {
					jumpImage = Image.createImage("/Player2/jump.png");
				}
			}
		} catch (Exception e) {

		}

		if (jumpPoseA) {
			midlet.cropImage(g, jumpImage, jumpImage.getWidth() / 3,
					jumpImage.getHeight(), state.playerX, state.playerY + 110, 0, false);
		}
		if (jumpPoseB) {
			midlet.cropImage(g, jumpImage, jumpImage.getWidth() / 3,
					jumpImage.getHeight(), state.playerX, state.playerY + 110, 1, false);
		}
		if (jumpPoseC) {
			midlet.cropImage(g, jumpImage, jumpImage.getWidth() / 3,
					jumpImage.getHeight(), state.playerX, state.playerY + 110, 2, false);
		}

	}
	/**
	 * Shows sitting-stunt frame 0 once, then holds frame 1 until key 0 is released and keyReleased
	 * sets sitStuntFrame back to 0.
	 */
	private synchronized void drawKickPose(Graphics g) {

		switch (sitStuntFrame) {

			case 0:
				midlet.cropImage(g, sittingStuntImage,
						standingStuntImage.getWidth() / 2, standingStuntImage.getHeight(),
						state.playerX -10, state.playerY + 110, 0, false);

				sitStuntFrame++;
				break;

			case 1:
				midlet.cropImage(g, sittingStuntImage,
						standingStuntImage.getWidth() / 2, standingStuntImage.getHeight(),
						state.playerX -10, state.playerY + 110, 1, false);

				break;
		}
	}
	/**
	 * Picks the rider sprite from the current state. While moving (delay below normalDelay) it can
	 * show jump, stunt, crash, steering or kick poses; standing still shows the idle frame 1 or
	 * the crash. The character strips are loaded lazily because hideNotify may have dropped them.
	 */
	private synchronized void drawRider(Graphics g) {

		if (state.frameDelay < normalDelay) {


			try {

				if (state.level == 0 || state.level == 1) {

					if (playerStrip == null) {
						playerStrip = Image
								.createImage("/Player1/charstrip.png");
					}
					if (bikeStrip == null) {
						bikeStrip = Image
								.createImage("/Player1/bikeLeftRight.png");
					}
				}
				if (state.level == 2 || state.level == 3) {

					if (playerStrip == null) {
						playerStrip = Image
								.createImage("/Player2/charstrip.png");
					}
					if (bikeStrip == null) {
						bikeStrip = Image
								.createImage("/Player2/bikeLeftRight.png");
					}
				}

			} catch (Exception e) {
			}


			if (jumping) {
				drawJumpPose(g);
			}


			else if (!kickPressed) {


				if (stuntPressed) {

					if (stuntPressed) {
						drawKickPose(g);
					}
				}


				else if (crashed) {

					canMoveLeft = false;
					canMoveRight = false;

					// A crash shows the fall image for the first 10 crash frames, then flickers
					// the rider every third frame until the check that set the crash clears it at
					// frame 20.
					if (crashFrames < 10) {
						g.drawImage(fallImage, state.playerX, state.playerY + 110, 0);

					} else {

						if (crashFrames % 3 == 0) {
							midlet.cropImage(g, playerStrip,
									playerStrip.getWidth() / 2,
									playerStrip.getHeight(), state.playerX, state.playerY + 110,
									0, false);

						}
					}

				}

				else if (steerLeft) {

					midlet.cropImage(g, bikeStrip, bikeStrip.getWidth() / 2,
							bikeStrip.getHeight(), state.playerX, state.playerY + 110,
							0, false);
				}


				else if (steerRight) {

					midlet.cropImage(g, bikeStrip, bikeStrip.getWidth() / 2,
							bikeStrip.getHeight(), state.playerX, state.playerY + 110,
							1, false);

				}

				else {

					midlet.cropImage(g, playerStrip,
							playerStrip.getWidth() / 2,
							playerStrip.getHeight(), state.playerX, state.playerY + 110,
							0, false);

				}
			}
			else
			{

				drawKickFrames(g);
			}

			// Every 6 moving frames state.playerY is set back to 110; the rider is always drawn
			// 110 below it.
			state.playerYTicks += 1;
			if (state.playerYTicks == 6) {
				state.playerY = 110;
				state.playerYTicks = 0;
			}

		}
		else {

			if (crashed) {

				if (crashFrames < 10) {

					g.drawImage(fallImage, state.playerX, state.playerY + 110, 0);

				} else {

					if (crashFrames % 3 == 0) {

						midlet.cropImage(g, playerStrip,
								playerStrip.getWidth() / 2,
								playerStrip.getHeight(), state.playerX, state.playerY + 110,
								0, false);

					}
				}

				canMoveLeft = false;
				canMoveRight = false;
			} else {

				state.playerY = 110;
				midlet.cropImage(g, playerStrip, playerStrip.getWidth() / 2,
						playerStrip.getHeight(), state.playerX, state.playerY + 110, 1,
						false);

			}
		}


		// On levels 0 and 1 a six-frame strip is drawn 52 below the top of the rider and 14 to the
		// right, advancing one frame per call.
		if (!jumping && (state.level == 0 || state.level == 1)) {
			switch (walkFrame) {
				case 0:
					midlet.cropImage(g, frogImage, 18, 45, state.playerX + 14,
							(state.playerY + 110) + 52, 0, false);
					walkFrame++;
					break;

				case 1:
					midlet.cropImage(g, frogImage, 18, 45, state.playerX + 14,
							(state.playerY + 110) + 52, 1, false);
					walkFrame++;
					break;

				case 2:
					midlet.cropImage(g, frogImage, 18, 45, state.playerX + 14,
							(state.playerY + 110) + 52, 2, false);
					walkFrame++;
					break;

				case 3:
					midlet.cropImage(g, frogImage, 18, 45, state.playerX + 14,
							(state.playerY + 110) + 52, 3, false);
					walkFrame++;
					break;

				case 4:
					midlet.cropImage(g, frogImage, 18, 45, state.playerX + 14,
							(state.playerY + 110) + 52, 4, false);
					walkFrame++;
					break;

				case 5:
					midlet.cropImage(g, frogImage, 18, 45, state.playerX + 14,
							(state.playerY + 110) + 52, 5, false);
					walkFrame = 0;
					break;
			}
		}

		g.setClip(0, 0, getWidth(), getHeight());
	}

	/**
	 * Alternates the two kick frames, facing the side the hunter is on; walkPhase is both the
	 * frame index and the toggle.
	 */
	private synchronized void drawKickFrames(Graphics g) {

		if (hunterOnLeft) {

			switch (walkPhase) {
				case 0:
					midlet.cropImage(g, kickLeftImage,
							kickLeftImage.getWidth() / 2,
							kickLeftImage.getHeight(), state.playerX,
							state.playerY + 110, walkPhase, false);
					walkPhase += 1;
					break;

				case 1:
					midlet.cropImage(g, kickLeftImage,
							kickLeftImage.getWidth() / 2,
							kickLeftImage.getHeight(), state.playerX,
							state.playerY + 110, walkPhase, false);
					walkPhase = 0;
					break;

			}
		} else {

			switch (walkPhase) {
				case 0:
					midlet.cropImage(g, kickRightImage,
							kickRightImage.getWidth() / 2,
							kickRightImage.getHeight(), state.playerX,
							state.playerY + 110, walkPhase, false);
					walkPhase += 1;
					break;

				case 1:
					midlet.cropImage(g, kickRightImage,
							kickRightImage.getWidth() / 2,
							kickRightImage.getHeight(), state.playerX,
							state.playerY + 110, walkPhase, false);
					walkPhase = 0;
					break;
			}
		}
	}
	/**
	 * Overlap test between the player and hunter boxes: an edge of one must lie within the other's
	 * span on both axes. On contact the speed drops to 1 and steering toward the hunter is
	 * blocked. A kick in that frame pushes the hunter 30 back toward its side (unless it is
	 * already at x 44 or 170), sets speed 2 and counts a stun; three stuns send it away.
	 */
	private synchronized void checkHunterHit(int heroX, int heroY,
											  int heroWidth, int heroHeight, int vilenX, int vilenY,
											  int vilenWidth, int vilenHeight) {


		// All hit checks share this gate: the hint is not showing, at least one step has been
		// taken, and state.unlocked[0] is not 5.
		if (!state.hintShown && state.stepsTaken > 0 && state.unlocked[0] != 5) {

			if (((heroX >= vilenX && heroX <= vilenX + vilenWidth) || (heroX
					+ heroWidth >= vilenX && heroX
					+ heroWidth <= vilenX + vilenWidth))
					&& ((heroY >= vilenY && heroY <= vilenY + vilenHeight) || (heroY
					+ heroHeight >= vilenY && heroY
					+ heroHeight <= vilenY + vilenHeight))) {

				speedLevel = 1;

				if (hunterOnLeft) {

					canMoveLeft = false;

					if (kickPressed) {

						if (hunterX > 44) {
							hunterX = hunterX - 30;
						}
						speedLevel = 2;
						stunCount++;
					}
				}


				if (hunterOnRight) {

					canMoveRight = false;

					if (kickPressed) {

						if (hunterX < 170) {
							hunterX = hunterX + 30;
						}
						speedLevel = 2;
						stunCount++;
					}
				}

			} else {

				// Without contact both directions are freed, which also lifts blocks set by other
				// checks earlier in the frame.
				canMoveLeft = true;
				canMoveRight = true;
			}

		}

	}
	/**
	 * Mud test: the x span is shrunk by 10 at each end and the y bounds are strict. Contact caps
	 * the speed at 1 without stopping the bike or crashing.
	 */
	private synchronized void checkMudHit(int heroX, int heroY,
													int heroWidth, int heroHeight, int vilenX, int vilenY,
													int vilenWidth, int vilenHeight) {

		if (!state.hintShown && state.stepsTaken > 0 && state.unlocked[0] != 5) {

			if (((heroX >= vilenX + 10 && heroX <= (vilenX + vilenWidth) - 10) || (heroX
					+ heroWidth >= vilenX + 10 && heroX
					+ heroWidth <= (vilenX + vilenWidth) - 10))
					&& ((heroY > vilenY && heroY < vilenY + vilenHeight) || (heroY
					+ heroHeight > vilenY && heroY
					+ heroHeight < vilenY + vilenHeight))) {

				if (speedLevel >= 1) {
					speedLevel = 1;
				}
			}
		}
	}
	/**
	 * Box test with the same shrunken x span. Contact sets speed 0 and the crash flag and adds one
	 * crash frame per frame in contact; after 20 such frames the crash ends and the rider is
	 * placed at x 100.
	 */
	private synchronized void checkBoxHit(int heroX, int heroY, int heroWidth,
										   int heroHeight, int vilenX, int vilenY, int vilenWidth,
										   int vilenHeight) {

		if (!state.hintShown && state.stepsTaken > 0 && state.unlocked[0] != 5) {

			if (((heroX >= vilenX + 10 && heroX <= (vilenX + vilenWidth) - 10) || (heroX
					+ heroWidth >= vilenX + 10 && heroX
					+ heroWidth <= (vilenX + vilenWidth) - 10))
					&& ((heroY > vilenY && heroY < vilenY + vilenHeight) || (heroY
					+ heroHeight > vilenY && heroY
					+ heroHeight < vilenY + vilenHeight))) {

				if (speedLevel >= 1) {
					speedLevel = 0;
				}

				crashed = true;

				crashFrames++;

				if (crashFrames > 19) {
					crashed = false;
					canMoveLeft = true;
					canMoveRight = true;
					crashFrames = 0;
					state.playerX = 100;
				}

			}
		}
	}

	/**
	 * Dustbin test. Contact stops the bike by clearing riding and setting speed 0, and sets
	 * dustbinHit, which keyPressed reads.
	 */
	private synchronized void checkDustbinHit(int heroX, int heroY,
											   int heroWidth, int heroHeight, int vilenX, int vilenY,
											   int vilenWidth, int vilenHeight) {

		if (!state.hintShown && state.stepsTaken > 0 && state.unlocked[0] != 5) {

			if (((heroX >= vilenX && heroX <= vilenX + vilenWidth) || (heroX
					+ heroWidth >= vilenX && heroX
					+ heroWidth <= vilenX + vilenWidth))
					&& ((heroY > vilenY && heroY < vilenY + vilenHeight) || (heroY
					+ heroHeight > vilenY && heroY
					+ heroHeight < vilenY + vilenHeight))) {

				// Steering left is blocked only when the rider is on the left half, where the bins
				// at x 24 stand.
				if (heroX < vilenX + vilenWidth) {

					if (heroX < (getWidth() / 2)) {

						canMoveLeft = false;
					}
				}

				dustbinHit = true;

				riding = false;
				speedLevel = 0;

			} else {

				// No contact: if the rider is level with the bin in y, it has passed beside it, so
				// the next bin becomes the one tested.
				if (dustbinIndex < dustbinYs.length - 1) {

					if (heroY > vilenY && heroY < vilenY + vilenHeight) {
						dustbinIndex++;
						canMoveLeft = true;
						canMoveRight = true;
					}
				}
				dustbinHit = false;
			}

		}
	}

	/**
	 * Handles the hunterRange stretch after a pull's hit Y. Example: for the first pull vilenY =
	 * 608 + 120 = 728, and at distance 780 the rider is 52 into the range, which is the second
	 * step, pose B.
	 */
	private synchronized void checkPullHit(int heroX, int heroY,
											int heroWidth, int heroHeight, int vilenX, int vilenY,
											int vilenWidth, int vilenHeight) {

		if (!state.hintShown && state.stepsTaken > 0 && state.unlocked[0] != 5) {


			if (heroY > vilenY && heroY <= (vilenY + (hunterRange))) {

				if (rightSide) {

					jumping = true;

					// Pose sequence by travel into the range, in steps of 34: A below 34, B below
					// 68, C below 102, B below 146, and A below 170, where the jump ends.
					if (heroY < vilenY + jumpZone) {
						jumpPoseA = true;
						jumpPoseB = false;
						jumpPoseC = false;
					} else if (heroY < vilenY + (jumpZone << 1)) {
						jumpPoseB = true;
						jumpPoseA = false;
						jumpPoseC = false;
					} else if (heroY < vilenY + (jumpZone * 3)) {
						jumpPoseC = true;
						jumpPoseA = false;
						jumpPoseB = false;
					} else if (heroY < vilenY + (jumpZone << 2) + 10) {
						jumpPoseB = true;
						jumpPoseA = false;
						jumpPoseC = false;
					} else if (heroY < vilenY + (jumpZone * 5)) {
						jumpPoseA = true;
						jumpPoseB = false;
						jumpPoseC = false;

						jumping = false;
					}



				} else {
					// On the left half the rider cannot jump; hitPull freezes steering until the
					// range is passed.
					hitPull = true;
				}

			} else {

				// Past the range, the next pull becomes the one tested, up to the last.
				if (heroY + heroHeight >= vilenY + (hunterRange)) {


					if (hunterIndex < hunterYs.length - 1) {

						hunterIndex++;
					}

				}

				hitPull = false;
			}
		}
	}
	/**
	 * Plays out a cone stunt after checkConeStunt launches it, and is called every frame while
	 * stuntDone holds. The first frame scores 10 and counts one stunt toward the level target. The
	 * pose then follows the distance past vilenY: A within 10, C within 30, and A within 50, where
	 * the jump ends, the stunt flags clear and the next cone becomes the one tested.
	 */
	private synchronized void handleConeStunt(int heroY, int vilenY) {


		if (stuntCounter == 0 && state.stuntsDone < state.stuntTargets[state.level]) {
			state.score = state.score + 10;// add 10 points
			state.stuntsDone++;
		}

		stuntCounter++;


		if (heroY < vilenY + 10) {

			jumpPoseA = true;
			jumpPoseB = false;
			jumpPoseC = false;
		} else if (heroY < vilenY + 30) {

			jumpPoseC = true;
			jumpPoseA = false;
			jumpPoseB = false;
		} else if (heroY < vilenY + 50) {

			jumpPoseA = true;
			jumpPoseB = false;
			jumpPoseC = false;

			jumping = false;

			stuntStarted = false;
			stuntDone = false;
			stuntCounter = 0;
			if (coneIndex < coneYs.length - 1) {
				coneIndex++;
			}
		}
	}
	/**
	 * Same sequence for a zebra stunt; ending it clears stuntDoneB and moves zebraIndex on instead
	 * of coneIndex.
	 */
	private synchronized void handleZebraStunt(int heroY, int vilenY) {


		if (stuntCounter == 0 && state.stuntsDone < state.stuntTargets[state.level]) {
			state.score = state.score + 10;// add 10 points
			state.stuntsDone++;
		}

		stuntCounter++;


		if (heroY < vilenY + 10) {

			jumpPoseA = true;
			jumpPoseB = false;
			jumpPoseC = false;
		} else if (heroY < vilenY + 30) {

			jumpPoseC = true;
			jumpPoseA = false;
			jumpPoseB = false;
		} else if (heroY < vilenY + 50) {

			jumpPoseA = true;
			jumpPoseB = false;
			jumpPoseC = false;

			jumping = false;

			stuntStarted = false;
			stuntDoneB = false;
			stuntCounter = 0;
			if (zebraIndex < zebraYs.length - 1) {
				zebraIndex++;
			}
		}
	}

	/**
	 * Cone test. With key 5 armed, the stunt launches at speed 2 when the player is between 50 and
	 * 20 short of the cone's hit Y, or when the player's bottom edge is in the height just before
	 * it. Riding into the cone without a stunt only drops the speed to 1. Otherwise a passed cone
	 * moves coneIndex on, and the arming is dropped unless a zebra stunt is running. Example: for
	 * the first cone vilenY = 1100 + 230 = 1330, so the launch window is 1281 to 1309.
	 */
	private synchronized void checkConeStunt(int heroX, int heroY,
											  int heroWidth, int heroHeight, int vilenX, int vilenY,
											  int vilenWidth, int vilenHeight) {

		if (!state.hintShown && state.stepsTaken > 0 && state.unlocked[0] != 5) {

			if (((heroX >= vilenX && heroX <= vilenX + vilenWidth) || (heroX
					+ heroWidth >= vilenX && heroX
					+ heroWidth <= vilenX + vilenWidth))
					&& ((heroY > vilenY - 50 && heroY < vilenY - 20) || (heroY
					+ heroHeight > vilenY - vilenHeight && heroY
					+ heroHeight < vilenY))
					&& (stuntStarted && !stuntDone)) {

				stuntDone = true;
				pullHit = false;

				riding = true;

				speedLevel = 2;

				jumping = true;

			} else if (((heroX >= vilenX && heroX <= vilenX + vilenWidth) || (heroX
					+ heroWidth >= vilenX && heroX
					+ heroWidth <= vilenX + vilenWidth))
					&& ((heroY > vilenY && heroY < vilenY + vilenHeight) || (heroY
					+ heroHeight > vilenY && heroY
					+ heroHeight < vilenY + vilenHeight))
					&& (!stuntStarted && !stuntDone)) {

				speedLevel = 1;

			} else if (!stuntDone) {

				if (coneIndex < coneYs.length - 1) {
					if (heroY > vilenY + vilenHeight
							&& heroY < vilenY + vilenHeight + 20) {
						coneIndex++;
						canMoveLeft = true;
						canMoveRight = true;
					}
				}

				pullHit = false;

				if (!stuntDoneB)
					stuntStarted = false;
			}
		}

		if (stuntDone) {
			handleConeStunt(heroY, vilenY);
		}
	}

	/**
	 * Zebra test, like the cone test, except that riding onto the crossing without a stunt crashes
	 * the rider and stops riding; after 20 contact frames the rider recovers at x 44. A crash in
	 * progress also blocks a launch.
	 */
	private synchronized void checkZebraStunt(int heroX, int heroY,
											   int heroWidth, int heroHeight, int vilenX, int vilenY,
											   int vilenWidth, int vilenHeight) {

		if (!state.hintShown && state.stepsTaken > 0 && state.unlocked[0] != 5) {

			if (((heroX >= vilenX && heroX <= vilenX + vilenWidth) || (heroX
					+ heroWidth >= vilenX && heroX
					+ heroWidth <= vilenX + vilenWidth))
					&& ((heroY > vilenY - 50 && heroY < vilenY - 20) || (heroY
					+ heroHeight > vilenY - vilenHeight && heroY
					+ heroHeight < vilenY))
					&& (stuntStarted && !stuntDoneB && !crashed)) {

				stuntDoneB = true;
				boxHit = false;

				riding = true;

				speedLevel = 2;

				jumping = true;

			} else if (((heroX >= vilenX && heroX <= vilenX + vilenWidth) || (heroX
					+ heroWidth >= vilenX && heroX
					+ heroWidth <= vilenX + vilenWidth))
					&& ((heroY > vilenY && heroY < vilenY + vilenHeight) || (heroY
					+ heroHeight > vilenY && heroY
					+ heroHeight < vilenY + vilenHeight))
					&& (!stuntStarted && !stuntDoneB)) {

				if (speedLevel >= 1) {
					speedLevel = 0;
				}

				crashed = true;

				riding = false;

				crashFrames++;

				if (crashFrames > 19) {
					crashed = false;
					canMoveLeft = true;
					canMoveRight = true;
					crashFrames = 0;
					state.playerX = 44;
				}

			} else if (!stuntDoneB) {
				if (zebraIndex < zebraYs.length - 1) {

					// The crossing counts as passed while the rider is level with it in y but not
					// touching it in x.
					if (heroY > vilenY && heroY < vilenY + vilenHeight) {
						zebraIndex++;
						canMoveLeft = true;
						canMoveRight = true;
					}
				}
				boxHit = false;
			}
		}

		if (stuntDoneB) {

			handleZebraStunt(heroY, vilenY);
		}
	}

	/**
	 * Draws the current phase and then the soft-key labels. It is synchronized with the loop's
	 * wait and the draw helpers, so a frame and a state change never overlap.
	 */
	public synchronized void paint(Graphics g) {
		midlet.bgLight();

		switch (state.phase) {

			case 1:

				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));

				midlet.playSound(2);

				drawScene(g);

				g.setColor(255, 255, 255);

				// HUD counts: seconds left (from level 1 on), objects still to collect at x 188,
				// stunts still to do at x 112, and the score at the bottom.
				String s = String
						.valueOf(state.timeLimits[state.level] - state.secondsPlayed);
				if (state.level > 0) {
					drawNumber(g, clockImage.getWidth() + 12, 10, (state.timeLimits[state.level]
							- state.secondsPlayed), s.length(), numbersImage);
				}

				String temp = String.valueOf(state.objectTargets[state.level]
						- state.objectsCollected);
				drawNumber(g, 188, 10, state.objectTargets[state.level] - state.objectsCollected,
						temp.length(), numbersImage);

				String temp1 = String
						.valueOf(state.stuntTargets[state.level] - state.stuntsDone);
				drawNumber(g, 112, 10,
						state.stuntTargets[state.level] - state.stuntsDone,
						temp1.length(), numbersImage);


				BitmapFont.setStyle(1);
				BitmapFont.drawString(g, "Scr:", 8, screenHeight - 23);

				String temp3 = String.valueOf(state.score);
				drawNumber(g, 38, 299, state.score, temp3.length(), numbersImage);


				try {
					// When state.skill is 2, blinkFlag flips every frame and each turn from off to
					// on is counted; after 10 of them state.skill becomes 3.
					if (!state.hintShown && state.skill > 1) {
						if (state.skill == 2 && blinkFlag || state.skill == 3) {
							blinkFlag = false;
						} else if (state.skill == 2 && !blinkFlag) {
							blinkFlag = true;
							blinkCount++;

							if (blinkCount == 10) {
								blinkCount = 0;
								state.skill = 3;
							}
						}

						else {
							drawRider(g);
						}
					}
				} catch (Exception e) {
				}

				g.setColor(0, 0, 0);

				break;

			// Level complete: the road art is released, and this screen stays until Next or
			// another command changes it.
			case 2:
				roadImage = null;


				backImage = null;

				breakerImage = null;

				midlet.playSound(3);

				gaugeLevel = 0;


				g.setFont(font);

				try {
					if (levelCompleteImage == null) {

						levelCompleteImage = Image.createImage("/levelcomplete.png");
					}
				} catch (Exception e) {
				}
				 {

					if (menuImage != null) {
						g.drawImage(menuImage, 0, 0, 20);
					}

					if (levelCompleteImage != null) {
						g.drawImage(levelCompleteImage, 0, 0, 20);
					}

					BitmapFont.setStyle(1);
					BitmapFont.drawString(g, "Score: " + state.score,
							(getWidth() - BitmapFont.stringWidth("Score: "
									+ state.score)) / 2 + 4, getHeight() - 70);



				}
				g.setColor(255, 255, 255);

				break;

			// Final win: state.level returns to 0 so a new game starts at level 0. The
			// congratulations image shows for 105 frames, then the name box opens.
			case 3:
				roadImage = null;


				backImage = null;

				breakerImage = null;

				midlet.playSound(5);

				state.lastScore = state.score;

				g.setFont(font);

				state.level = 0;

				 {

					if (menuImage != null) {
						g.drawImage(menuImage, 0, 0, 20);
					}

					try {
						if (congratsImage == null) {
							congratsImage = Image
									.createImage("/congratulations.png");
						}
					} catch (Exception e) {
					}

					if (congratsImage != null && endFrames < 105) {

						g.drawImage(congratsImage, 0, 0, 20);

						BitmapFont.setStyle(1);
						BitmapFont.drawString(g, "Score: " + state.score,
								(getWidth() - BitmapFont.stringWidth("Score: "
										+ state.score)) / 2 + 4, getHeight() - 70);

						endFrames++;

					} else {

						nameBox.setString("");
						nameBox.addCommand(okCommand);
						nameListener = new NameEntryListener(this);
						nameBox.setCommandListener(nameListener);
						midlet.display.setCurrent(nameBox);

						endFrames = 0;

					}

				}
				g.setColor(255, 255, 255);

				break;

			// Time up: for 20 frames the frozen scene is shown with the time-up image and a Pause
			// label, then the game-over image for 60 frames, then the name box.
			case 4:

				if (pauseFrames < 20) {

					showingPause = true;

					drawScene(g);

					String s1 = String.valueOf(state.timeLimits[state.level]
							- state.secondsPlayed);
					if (state.level > 0) {
						drawNumber(g, clockImage.getWidth() + 12, 10,
								(state.timeLimits[state.level] - state.secondsPlayed),
								s1.length(), numbersImage);
					}

					String temp2 = String.valueOf(state.objectTargets[state.level]
							- state.objectsCollected);
					drawNumber(g, 188, 10, state.objectTargets[state.level]
									- state.objectsCollected, temp2.length(), numbersImage);

					String
							.valueOf(state.stuntTargets[state.level] - state.stuntsDone);


					BitmapFont.setStyle(1);
					BitmapFont.drawString(g, "Scr:", 8, screenHeight - 23);

					String temp4 = String.valueOf(state.score);
					drawNumber(g, 38, 299, state.score, temp4.length(),
							numbersImage);

					BitmapFont.drawString(g, "Pause", 190, screenHeight - 23);

					g.drawImage(timeUpImage, getWidth() / 2, 75, 17);

					pauseFrames++;

				} else {

					showingPause = false;

					midlet.playSound(4);


					state.lastScore = state.score;

					 {

						if (menuImage != null) {
							g.drawImage(menuImage, 0, 0, 20);
						}

						g.setColor(255, 255, 255);
						roadImage = null;


						backImage = null;

						breakerImage = null;

						try {
							if (gameOverImage == null) {
								gameOverImage = Image
										.createImage("/gameover.png");
							}
						} catch (Exception e) {
						}

						if (gameOverImage != null && endFrames < 60) {

							g.drawImage(gameOverImage, 0, 0, 20);

							BitmapFont.setStyle(1);
							BitmapFont.drawString(g, "Score: " + state.score,
									(getWidth() - BitmapFont
											.stringWidth("Score: " + state.score)) / 2 + 4,
									getHeight() - 70);

							endFrames++;

						} else {

							nameBox.setString("");
							nameBox.addCommand(okCommand);
							nameListener = new NameEntryListener(this);
							nameBox.setCommandListener(nameListener);
							midlet.display.setCurrent(nameBox);

							endFrames = 0;

						}
					}
				}

				break;
		}

		// Soft-key labels are drawn from the two slots and hidden while the time-up frames show;
		// the label text decides the wording and its position.
		if (leftCommand != null && showingPause == false) {
			g.drawImage(midlet.menuList.bottomBarImage, 0, getHeight() - midlet.menuList.bottomBarImage.getHeight(), 0);
			BitmapFont.setStyle(1);

			if ((leftCommand.getLabel()) == "Menu") {
				BitmapFont.drawString(g, "Menu", 2, screenHeight - 16);
			} else if ((leftCommand.getLabel()) == "Ok") {
				BitmapFont.drawString(g, "Ok", 1, screenHeight - 16);
			} else if ((leftCommand.getLabel()) == "Save") {
				BitmapFont.drawString(g, "Save", 1, screenHeight - 16);
			} else if ((leftCommand.getLabel()) == "Next") {
				BitmapFont.drawString(g, "Next", 7, screenHeight - 20);
			}
		}

		if (rightCommand != null && showingPause == false) {

			BitmapFont.setStyle(1);
			if ((rightCommand.getLabel()) == "Pause") {
				BitmapFont.drawString(g, "Pause", 190, screenHeight - 23);
			} else if ((rightCommand.getLabel()) == "Exit") {
				g.drawImage(midlet.splashScreen.title1Image, 195, screenHeight - 17, 0);
				BitmapFont.drawString(g, "Exit", 205, screenHeight - 16);
			} else if ((rightCommand.getLabel()) == "Skip") {
				BitmapFont.drawString(g, "Skip", 207, screenHeight - 16);
			}
		}

	}
}

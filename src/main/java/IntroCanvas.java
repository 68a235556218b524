/*
 * Runs the opening screens as a small state machine driven by a background thread: run() ticks
 * every frameDelay ms and calls repaint(), and paint() both draws the current stage and advances
 * the timed ones. Stage changes happen either in paint (the splash timeout, the hand-off to the
 * story screen) or in keyPressed (leaving the slider, any key on the title picture). showNotify
 * and hideNotify control the thread through the shown flag and the wait/notify helper sleep(), and
 * load or release images and sound players. The slider writes straight into the game object's
 * volume and soundEnabled fields.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The first screen the player sees. Draws the intro sequence by stage:
// 	Stage 0: splash logo, shown for a few frames
// 	Stage 1: sound volume slider
// 	Stage 2: title picture with the "press any key" image
// 	Stage 3: hands over to the story text screen
// 	Stage 4: menu background only
//
// Also handles the volume slider keys and loads the menu-related image assets.

class IntroCanvas extends Canvas implements Runnable {
	private Krrish game;
	/**
	 * Layout uses these fixed 240x320 values rather than the canvas size, and the position fields
	 * below are computed from them when the object is built.
	 */
	private int screenWidth = 240;
	private int screenHeight = 320;
	Thread thread;
	private boolean shown;															// is the canvas visible?
	private byte stage = 0;															// which intro stage we're on (0-4)
	/**
	 * Counts paints, not milliseconds: stage 0 goes 0, 1, 2, 3, 4, 5 and advances on the sixth
	 * paint, roughly 1.2 s at the 200 ms delay that stage sets.
	 */
	private byte stageCounter = 0;													// ticks counter for auto-advancing stages
	private byte frame = 0;															// animation frame counter
	private Image splashImage;														// splash logo image
	/**
	 * run() reads this on every loop and paint rewrites it per stage, so a new delay applies from
	 * the next tick; stages 2 to 4 set none and keep the slider's 100 ms.
	 */
	private int frameDelay = 500;													// ms between animation frames
	private Font font = Font.getFont(0, 1, 8);										// font set at the start of every paint
	private Image crossImage;														// X mark drawn when volume hits 0
	boolean crossShown;																// whether to show the X mark
	/**
	 * With the fixed width this is 240 / 3 + 23 = 103, the x where the green volume bar starts.
	 */
	private int barX = screenWidth / 3 + 23;										// left edge of volume progress bar
	/**
	 * Moves separately from volume: stepping RIGHT from 0 to 1 forces volume to 16 before
	 * changeBar adds 28, so indexes 1, 2 and 3 give 44, 72 and 100.
	 */
	private byte menuIndex;															// which slider position user is on (0-3)
	private boolean ready;															// set true on showNotify, copied to game.soundEnabled when leaving the slider
	private Image playerImage;														// character image shown in volume slider
	private Image menuImage;														// background image for the menu
	Image ptImage;																	// picture from pt.png drawn below the title
	Image titleImage;																// title graphic
	Image title1Image;																// heading plate behind the "SOUND" label
	private Image pressKeyImage = null;												// bitmap from press_any_key.png
	private int offsetX = 0;														// unused horizontal offset variable
	private int titleY = -10;														// y position of the title image
	private int menuX = screenWidth / 2 - 56;										// x position of the heading plate
	private int menuY = 100;														// y position of the heading plate
	private int soundX = screenWidth / 2 - 29;										// x position of "SOUND" label
	private int soundY = 101;														// y position of "SOUND" label
	/**
	 * With the fixed screen size the cross sits at (94, 175), over the player image drawn at (80,
	 * 160).
	 */
	private int crossX = screenWidth / 2 - 26;										// x position of the X (cross) image
	private int crossY = screenHeight / 2 + 15;										// y position of the X (cross) image
	private int ptY = 80;															// y position of ptImage
	private Image bottomBarImage = null;											// bottom bar image behind the soft key label

	public IntroCanvas(Krrish game) {
		this.game = game;
		loadImages();																// pre-load all menu images
		game.setScreen(this);
	}

	private void loadImages() {
		// All loads share one try, so a missing resource stops the loads after it and leaves those
		// fields as they were, null on the first call. playerImage and crossImage are loaded once;
		// the rest are recreated on every call.
		try {
			splashImage = Image.createImage("/hungama.png");						// splash logo
			if (playerImage == null) {
				playerImage = Image.createImage("/gplayer.png");					// player character for volume bar
			}
			Image.createImage("/selection.png");									// loaded but not kept
			if (crossImage == null) {
				crossImage = Image.createImage("/cross.png");						// X shown when volume is muted
			}
			titleImage = Image.createImage("/title.png");							// title graphic
			title1Image = Image.createImage("/title1.png");							// heading plate
			bottomBarImage = Image.createImage("/bottum_bar.png");					// bottom bar
			pressKeyImage = Image.createImage("/press_any_key.png");				// "Press any key" image
		}
		catch (Exception e) {
			return;
		}
	}

	// Called when this canvas becomes visible. Starts the background animation thread
	// and loads the rest of the menu images (menu.png and pt.png).
	public final void showNotify() {
		// Runs again on every show because hideNotify drops splashImage.
		loadImages();
		ready = true;
		shown = true;
		// The thread is created once; later shows only wake it, because run() keeps looping while
		// this.thread still names it.
		if (thread == null) {
			thread = new Thread(this);												// start animation thread
			thread.start();
		}
		// shown is already true here, so the run() loop woken from sleep(0) takes the repaint
		// branch rather than waiting again.
		sleep(-1);																	// wake the thread
		try {
			// These two load only here, so they exist once the canvas has been shown; if menu.png
			// fails, ptImage keeps its old value.
			menuImage = Image.createImage("/menu.png");								// main menu background
			ptImage = Image.createImage("/pt.png");
		} catch(Exception e) {
			return;
		}
	}

	// Called when navigating away from this screen. Stops music and frees sounds.
	public final void hideNotify() {
		// With shown false, run() drops into sleep(0) on its next pass and waits for showNotify's
		// notify.
		shown = false;
		// The five players are freed inside one try, so an exception from one skips the players
		// after it.
		try {
			game.stopSound();
			game.players[0].deallocate();											// free each sound player
			game.players[1].deallocate();
			game.players[2].deallocate();
			game.players[3].deallocate();
			game.players[4].deallocate();
		} catch (Exception e) {
		}
		splashImage = null;															// release splash image to free memory
	}

	// Called from keyPressed to adjust the game volume on RIGHT (5) or LEFT (2).
	// RIGHT increases volume by 28 (max 100), LEFT decreases it by 28 (0 once at or below 16).
	// If volume reaches 0, we flag crossShown so the X mark appears on screen.
	private void changeBar(int keyCode) {
		// Trace from 100: LEFT gives 72, then 44, then 16, which is at or below 16 and becomes 0
		// with the cross raised; RIGHT past the top clamps, as 100 + 28 = 128 becomes 100.
		if (getGameAction(keyCode) == RIGHT) {
			game.volume += 28;
			if (game.volume > 100) {
				game.volume = 100;
			}
		} else if (getGameAction(keyCode) == LEFT) {
			game.volume -= 28;
			if (game.volume <= 16) {
				game.volume = 0;
				crossShown = true;													// show the X when muted
			}
		}
	}

	// Any key on stage 2 advances to stage 3.
	// On the slider (stage 1): LEFT (2) lowers the volume, RIGHT (5) raises it,
	// FIRE (8) or the left soft key leaves the slider.
	public final void keyPressed(int keyCode) {
		// This check runs before the switch, so the FIRE that moves the slider from stage 1 to 2
		// cannot also skip stage 2 in the same press; a later press is needed.
		if (stage == 2) {
			stage++;
		}
		switch (getGameAction(keyCode)) {

			// LEFT action - on the slider (stage 1) = volume down
		case LEFT: {
			// At index 0 changeBar still runs, and 0 - 28 is at or below 16, so volume stays 0.
			if (stage == 1) {
				if (menuIndex > 0) {
					--menuIndex;
				}
				changeBar(keyCode);
			}
			break;
		}

			// RIGHT action - on the slider (stage 1) = volume up
		case RIGHT: {
			if (stage == 1) {
				if (menuIndex < 3) {
					++menuIndex;
				}
				// Setting 16 first makes index 1 always land on 44 after changeBar, even from 0
				// after muting.
				if (menuIndex == 1) {
					game.volume =16;
				}
				crossShown = false;
				changeBar(keyCode);
			}
			break;
		}

			// FIRE action - on the slider (stage 1) = go to the next stage
		case FIRE: {
			// Leaving the slider copies ready into soundEnabled, resets the stage counter and
			// restarts frame at 1; the return skips the soft-key check below.
			if (stage == 1) {
				stage++;
				stageCounter = 0;
				game.soundEnabled = ready;
				frame = 1;
				return;
			}

			break;
		}
		}

		// LEFT SOFT KEY - same as FIRE on the slider
		if (keyCode == game.LEFT_COMMAND && stage == 1) {
			stage++;
			stageCounter = 0;
			game.soundEnabled = ready;
			frame = 1;
			return;
		}
	}

	// Main draw routine. Draws different things based on current stage.
	public final void paint(Graphics graphics) {
		game.bgLight();
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);				// always fill with white
		graphics.setFont(font);
		graphics.setClip(0, 0, 240, 320);											// full screen clip

		switch (stage) {

		case 0: {
			// Stage 0: splash logo
			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
			graphics.drawImage(splashImage, 0, 0, 0);								// draw the logo image
			frameDelay = 200;
			// The counter increments on each paint until it passes 4, then the stage moves on and
			// the counter resets for the next timed stage.
			if (stageCounter > 4) {													// after ~5 frames advance to stage 1
				stage++;
				stageCounter = 0;
			}
			else {
				stageCounter++;
			}
			break;
		}

		case 1: {
			// Stage 1: sound volume slider
			if (frame > 1000) {
				frame = 1;
			}
			frameDelay = 100;
			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.drawImage(menuImage, 0, 0, 0);									// draw main menu background
			graphics.drawImage(titleImage, 0, titleY, 0);							// draw title
			graphics.setColor(128, 0, 255);
			BitmapFont.setStyle(0);
			graphics.drawImage(title1Image, menuX, menuY, 0);						// draw heading plate
			BitmapFont.drawString(graphics, "SOUND", soundX, soundY);				// draw the SOUND label

			// draw the volume meter as a green filled rectangle
			graphics.setColor(0, 255, 0);
			// Bar width is half the volume, so 44, 72 and 100 draw bars 22, 36 and 50 px wide from
			// x 103; y sits a third of the player image's height below mid-screen.
			graphics.fillRect(barX, screenHeight / 2 + playerImage.getHeight() / 3 - 1, game.volume / 2, 20);

			// draw the gplayer character over the volume bar
			graphics.drawImage(playerImage, screenWidth / 2 - 40, screenHeight / 2, 0);
			// While muted, every slider repaint calls stopSound, so sound stays stopped for as
			// long as the cross shows.
			if (crossShown) {														// show X overlay when muted
				game.stopSound();
				graphics.drawImage(crossImage, crossX, crossY, 0);
			}

			// draw the bottom bar with the Select label
			graphics.drawImage(bottomBarImage, 0, getHeight() - bottomBarImage.getHeight(), 0);
			BitmapFont.setStyle(1);
			BitmapFont.drawString(graphics, "Select", 7, screenHeight - 20);
			break;
		}

		case 2: {
			// Stage 2: "Press any key" screen
			game.playSound(1);
			graphics.drawImage(menuImage, 0, 0, 0);
			graphics.drawImage(titleImage, 0, titleY, 0);
			graphics.drawImage(ptImage, 0, ptY, 0);
			graphics.setColor(128, 0, 255);
			// Anchor 3 is HCENTER|VCENTER, so the image is centred horizontally and 10 px above
			// the canvas bottom; the other draws use 0, which MIDP treats as TOP|LEFT.
			graphics.drawImage(pressKeyImage, getWidth() / 2, getHeight() - 10, 3);
			break;
		}

		case 3: {
			// Stage 3: Story description screen
			graphics.drawImage(menuImage, 0, 0, 0);
			graphics.drawImage(titleImage, 0, titleY, 0);
			graphics.drawImage(ptImage, 0, ptY, 0);
			graphics.setColor(128, 0, 255);
			// fill the story screen unless it is already set up
			if (!game.textScreen.storyMode) {
				StoryCanvas storyCanvas = game.textScreen;
				String title = "STORY";
				storyCanvas.text = title;
				game.textScreen.setText("Get ready to be a real Lafanga. Help dashing Neil in bike riding & performing cool stunts to win this game by winning Deepika\u2019s heart. And help the gorgeous Deepika skate her way to the finish line while dodging hurdles in the given time. The game scoring depends on how quick a user achieves the target in minimum amount of time.");
			}
			// Making the text screen current hides this canvas, which leads to hideNotify and
			// stops the repaints; the skip command is added on each paint of this stage.
			game.display.setCurrent(game.textScreen);
			game.textScreen.addCommand(game.skipCommand);							// let the user skip
			break;
		}

		case 4: {
			// Stage 4: menu background only
			graphics.drawImage(menuImage, 0, 0, 0);
			break;
		}
		}
	}

	// Animation loop. Runs while this.thread is the current thread, waking once per
	// frameDelay ms and calling repaint() to redraw whatever stage we're on. When not shown,
	// blocks in sleep(0) until showNotify re-activates us.
	public final void run() {
		// The local copy lets the loop end once this.thread names another thread; frame counts
		// every pass, shown or not.
		Thread thread = Thread.currentThread();
		while (this.thread == thread) {
			frame++;
			if (shown) {
				// The delay is a wait on this object, so a notify from showNotify can end it early
				// and repaint at once.
				sleep(frameDelay);
				repaint();
			} else {
				sleep(0);
			}
		}
	}

	// Synchronization helper used by run() and showNotify().
	//   ms == 0  => wait() indefinitely (wait for notify) unless shown
	//   ms == -1 => notify() (wake the thread)
	//   otherwise => wait() with timeout
	private void sleep(int millis) {
		// All three modes hold this object's monitor, which wait and notify require; an interrupt
		// or any other exception is dropped and the caller carries on. Because 0 and -1 are
		// reserved, a delay of 0 or -1 ms cannot be asked for. shown is read again under the
		// monitor, so a showNotify between run()'s check and the wait is not lost.
		try {
			synchronized (this) {
				if (millis == 0) {
					if (!shown) {
						wait();
					}
				} else if (millis == -1) {
					notify();
				} else {
					wait(millis);
				}
			}
		}
		catch (Exception e) {
			return;
		}
	}
}

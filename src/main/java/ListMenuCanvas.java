/*
 * Draws a menu of text rows over a shared background and passes device keys to a CommandListener
 * itself, because its command methods keep commands in fields instead of handing them to the
 * platform. Items sit in a fixed 20-slot array with a scroll window firstVisible..lastVisible that
 * addItem, removeItem and clampScroll keep around selectedIndex. A background thread repaints
 * every 150 ms while shown and blocks in wait() while hidden until showNotify notifies it. paint
 * picks the mode every frame: the list, the sound slider (title SOUND with no items, which sets
 * exitDialog for keyPressed), or a full screen exit prompt while the game object's exitRequested
 * is set.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

// A reusable custom menu screen that displays a title and a scrollable list of text items.
// Supports an OK (Select) and a BACK/Exit command, scrolls when there are more items than
// fit on screen, shows the volume slider when the title is "SOUND" and has no items,
// and draws a full screen "Do you want to exit?" prompt while the game asks for it.
public class ListMenuCanvas extends Canvas implements Runnable {
	private int screenWidth = 240;
	private int screenHeight = 320;
	/**
	 * Also the most items addItem accepts; a 21st call throws ArrayIndexOutOfBoundsException.
	 */
	private int visibleRows = 20;													// capacity of the items array
	/**
	 * With the fixed size these give listTop 147 and listLeft 95.
	 */
	private int listTop = screenHeight / 2 - 13;									// y of the first list row
	private int listLeft = screenWidth / 2 - 25;									// horizontal start of the item text
	private int rowGap = 4;															// extra vertical space between rows
	private CommandListener commandListener;										// the object that receives command events
	private String title;															// heading text. null = skip.
	private Image menuImage;														// background wallpaper
	int itemCount = 0;																// how many menu items are currently added
	int selectedIndex = 0;															// which item the cursor is on
	private int anchor = 20;														// TOP | LEFT anchor for images and text
	private String[] items = new String[visibleRows];								// the text labels for each row
	private int firstVisible = 0;													// scroll window: index of first visible row
	private int lastVisible = 0;													// scroll window: index of last visible row
	private Command okCommand;														// the OK/Select button command
	private Command backCommand;													// the BACK/Exit button command
	Command selectCommand = List.SELECT_COMMAND;
	private Font font = Font.getFont(0, 0, 8);
	private Font labelFont = Font.getFont(0, 0, 0);									// a plainer font for the title
	private int rowHeight;															// pixel height of one row (derived from font)
	private int visibleRowCount;													// number of rows that fit vertically between listTop and screen bottom
	private Krrish game;															// reference to the main MIDlet (for volume, command IDs, exit prompt)
	boolean shown;															// true while this canvas is currently on screen (controls animation thread)
	private boolean bobUp;															// direction of the bobOffset counter
	/**
	 * Written by paint on every frame and read by keyPressed, so the slider keys act only once a
	 * paint has drawn the slider.
	 */
	private boolean exitDialog;														// true while the SOUND slider is shown
	Thread thread;																	// animation thread
	private Image gplayerImage;
	private Image crossImage;
	/**
	 * Not read by paint; run() moves it 0, 1, 2, 2, 1, 0, 0, 1 and so on.
	 */
	private int bobOffset;															// counter cycling between 0 and 2
	private int soundX;																// left edge of the volume bar
	private byte sliderValue;														// slider position (0-3) on the SOUND screen
	/**
	 * A byte, so it wraps from 127 to -128.
	 */
	private byte animTick;															// counter advanced while sessionActive is set
	private Image title1Image;
	private Image selectionImage;													// "selected row" highlight image
	private Image unselectionImage;													// "unselected row" highlight image
	Image bottomBarImage;															// bar drawn behind the soft key labels
	private int pad;																// unused
	private int titleY;																// y position of the title image
	private int title1X;															// x position of the heading plate
	private int title1Y;															// y position of the heading plate
	private int crossX;																// X position of the big cross marker
	private int crossY;																// Y position of the cross marker
	private int menuX;																// x position of the popup image
	private int menuY;																// y position of the popup

	// Takes a title string and sets up the default positions.
	public ListMenuCanvas(Krrish game, String title) {
		Font.getFont(0, 1, 8);
		// Field initializers have already set listTop here. Example: with a 14 px font rowHeight
		// is 17, each row steps 21 px, and (320 - 147) / 21 = 8 rows fit.
		rowHeight = font.getHeight() + 3;					// one row = item font height + 3px spacing
		visibleRowCount = (screenHeight - listTop) / (rowHeight + rowGap);   // how many rows fit before the bottom of the screen
		bobUp = true;
		bobOffset = 0;
		soundX = screenWidth / 3 + 23;
		selectionImage = null;
		unselectionImage = null;
		bottomBarImage = null;
		pad = 0;
		titleY = -10;
		title1X = 68;
		// Gives a heading plate at (68, 90) and a cross at (94, 175).
		title1Y = screenHeight / 4 + 10;
		crossX = screenWidth / 2 - 26;
		crossY = screenHeight / 2 + 15;
		menuX = 20;											// popup x
		menuY = 108;										// popup y
		this.game = game;
		this.title = title;
		game.setScreen(this);
	}

	// Appends a new menu option row.
	public final void addItem(String text) {
		items[itemCount] = text;
		itemCount++;
		// extend the scroll window if there's still room below
		if (lastVisible - firstVisible < visibleRowCount - 1 && lastVisible < itemCount - 1) {
			lastVisible++;
		}
	}

	// Sets the heading text shown above the list.
	public final void setTitle(String title) {
		this.title = title;
	}

	// Shifts every item up by one slot, dropping the first.
	// Also adjusts selectedIndex and the scroll window so we don't point at a removed item.
	public final void removeItem(int index) {
		// An empty list returns with no change.
		if (0 >= itemCount || itemCount <= 0) {
			return;
		}
		int i = 0;
		while (i < itemCount - 1) {
			items[i] = items[i + 1];
			i++;
		}
		items[itemCount - 1] = null;
		itemCount--;
		// The selection steps back only when it is past the new end and is the last visible row;
		// clampScroll then fits the window.
		if (selectedIndex >= itemCount && selectedIndex != 0 && lastVisible == selectedIndex) {
			selectedIndex--;
		}
		clampScroll();
	}

	// Wires up the CommandListener.
	public final void setCommandListener(CommandListener listener) {
		// Overrides Displayable.setCommandListener without passing the listener on, so the
		// platform never delivers these commands and keyPressed calls the listener directly.
		commandListener = listener;
	}

	// Accepts either an OK command or a Back/Exit command.
	// Commands with type BACK, CANCEL, or EXIT go into backCommand; everything else goes to okCommand.
	public final void setCommand(Command command) {
		int commandType = command.getCommandType();
		// Types 2, 3 and 7 are Command.BACK, CANCEL and EXIT; a later command of the same group
		// replaces the earlier one.
		if (commandType == 2 || commandType == 3 || commandType == 7) {
			backCommand = command;
		} else {
			okCommand = command;
		}
	}

	// Removes a specific command button.
	public final void removeCommand(Command command) {
		// Only clears the field, since the command was never handed to the platform.
		if (command == okCommand) {
			okCommand = null;
		} else if (command == backCommand) {
			backCommand = null;
		}
	}

	// Loads all menu background/item images.
	public final void loadImages() {
		// One try covers all loads, so a failing resource leaves the fields after it unchanged;
		// crossImage is loaded only once.
		try {
			menuImage = Image.createImage("/menu.png");
			selectionImage = Image.createImage("/selection.png");
			unselectionImage = Image.createImage("/unselection.png");
			bottomBarImage = Image.createImage("/bottum_bar.png");
			title1Image = Image.createImage("/title1.png");
			if (crossImage == null) {
				crossImage = Image.createImage("/cross.png");
			}
			Image.createImage("/title.png");						// loaded but not kept; the title comes from splashScreen.titleImage
		}
		catch (Exception e) {
			return;
		}
	}

	// Called when this canvas becomes visible.
	// Frees all sound players, loads all images and starts or wakes the animation thread.
	public final void showNotify() {
		try {
			// All five players are freed in one try, so an exception from one skips the rest.
			game.players[0].deallocate();
			game.players[1].deallocate();
			game.players[2].deallocate();
			game.players[3].deallocate();
			game.players[4].deallocate();
		}
		catch (Exception e) {
		}
		try {
			// Reloaded on each show because hideNotify drops menuImage, selectionImage and
			// gplayerImage.
			loadImages();
			if (gplayerImage == null) {
				gplayerImage = Image.createImage("/gplayer.png");
			}
		}
		catch (Exception e) {
		}
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
		try {
			// shown is set before the notify so the woken loop takes the drawing branch.
			shown = true;
			synchronized (this) {
				notify();
			}
		}
		catch (Exception e) {
		}
		repaint();
	}

	// Frees menu images.
	public final void hideNotify() {
		shown = false;
		menuImage = null;
		selectionImage = null;
		gplayerImage = null;
	}

	// Keeps firstVisible/lastVisible inside valid bounds.
	// Called after any selection change. If the selected item is above the viewport
	// we scroll up; if below we scroll down; if there's empty space below we pull
	// one item up from the top; and finally we clamp lastVisible to the item count.
	private void clampScroll() {
		// Example with 8 rows and 10 items: moving down to 8 from window 0..7 gives 1..8; wrapping
		// from 9 to 0 resets to 0..7; wrapping up from 0 to 9 gives 2..9.
		if (selectedIndex < firstVisible) {
			firstVisible = selectedIndex;
			lastVisible = firstVisible + visibleRowCount - 1;
		} else if (selectedIndex > lastVisible) {
			lastVisible = selectedIndex;
			firstVisible = lastVisible - visibleRowCount + 1;
		} else if (lastVisible - firstVisible < visibleRowCount - 1) {
			firstVisible--;
		}
		if (lastVisible >= itemCount) {
			lastVisible = itemCount - 1;
		}
		if (firstVisible < 0) {
			firstVisible = 0;
		}
	}

	// Applies a volume change.
	private void changeSlider(int keyCode) {
		if (this.getGameAction(keyCode) == RIGHT) {					// RIGHT = volume up
			game.volume += 28;
			if (game.volume > 100) {
				game.volume = 100;
			}
		} else if (this.getGameAction(keyCode) == LEFT) {			// LEFT = volume down
			game.volume -= 28;
			if (game.volume <= 16) {
				game.volume = 0;
				// Raises the crossShown flag kept on splashScreen, the same flag the slider paint
				// reads to draw the cross.
				game.splashScreen.crossShown = true;
			}
		}
	}

	// Routes keys based on current state.
	public final void keyPressed(int keyCode) {
		// Volume slider keys while the SOUND screen is shown
		if (this.getGameAction(keyCode) == RIGHT && exitDialog) {
			if (sliderValue < 3) {
				++sliderValue;
			}
			if (sliderValue == 1) {
				game.volume = 16;
			}
			game.splashScreen.crossShown = false;
			changeSlider(keyCode);
		}
		if (this.getGameAction(keyCode) == LEFT && exitDialog) {
			if (sliderValue > 0) {
				--sliderValue;
			}
			changeSlider(keyCode);
		}
		switch (this.getGameAction(keyCode)) {
		case UP: {
			if (!game.exitFlag && itemCount > 0) {
				// Java's % keeps the sign, so adding itemCount makes it wrap: from 0 with 5 items,
				// (-1 % 5 + 5) % 5 = 4.
				selectedIndex = ((selectedIndex - 1) % itemCount + itemCount) % itemCount;   // wrap to bottom
				clampScroll();
				repaint();
			}
			break;
		}
		case DOWN: {
			if (!game.exitFlag && itemCount > 0) {
				selectedIndex = (selectedIndex + 1) % itemCount;                              // wrap to top
				clampScroll();
				repaint();
			}
			break;
		}
		// FIRE - confirm selection (or answer exit prompt)
		case FIRE:{
			// commandListener must be set before FIRE arrives. While the exit prompt shows, FIRE
			// means yes: sessionActive is set before backCommand is dispatched.
			if (game.exitFlag) {
				// Yes = do exit
				game.sessionStarted = true;
				commandListener.commandAction(backCommand, this);
			} else {
				commandListener.commandAction(okCommand, this);
				repaint();
			}
			break;
		}
		}
		// Soft key routing (device key codes via LEFT_COMMAND/RIGHT_COMMAND)
		if (keyCode == game.LEFT_COMMAND) {
			if (game.exitFlag) {
				// Pressing left while on the exit prompt = YES, exit the game
				game.sessionStarted = true;
				if (backCommand != null) {
					commandListener.commandAction(backCommand, this);
				}
			} else if (okCommand != null) {
				commandListener.commandAction(okCommand, this);
			}
		}
		// Pressing right while on the exit prompt = NO, cancel the exit
		if (keyCode == game.RIGHT_COMMAND) {
			// No repaint here; the prompt goes away on the next 150 ms tick of run().
			if (game.exitFlag) {
				game.exitFlag = false;
				return;
			}
			if (backCommand != null) {
				commandListener.commandAction(backCommand, this);
				return;
			}
		}
	}

	// Animation thread.
	// Cycles bobOffset between 0 and 2, advances animTick while sessionActive is set,
	// and repaints every 150ms. Waits for the notify from showNotify while hidden.
	public final void run() {
		try {
			Thread thread = Thread.currentThread();
			// The loop ends once this.thread names another thread.
			while (thread == this.thread) {
				if (shown) {
					// cycle bobOffset between 0..2
					if (bobUp) {
						// Each turn-around tick only flips bobUp, so the end values repeat for one
						// frame.
						if (bobOffset < 2) {
							bobOffset++;
						} else {
							bobUp = false;
						}
					} else if (bobOffset > 0) {
						bobOffset--;
					} else {
						bobUp = true;
					}
					if (game.sessionStarted) {
						animTick++;
					}
					synchronized (this) {
						// A timed wait instead of Thread.sleep, so showNotify's notify can end a
						// tick early.
						wait(150L);        // 150ms tick
					}
					this.repaint();
					// serviceRepaints blocks until paint has run, so frames never pile up faster
					// than the tick.
					this.serviceRepaints();
				} else {
					synchronized (this) {
						// Blocks until showNotify calls notify; shown is read again under the lock,
						// so a notify that came after the check above is not lost.
						if (!shown) {
							wait();
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Any exception, including an interrupt, ends the thread.
			return;
		}
	}

	// Main draw routine.
	// Draws the background, popup, title, item list, bottom bar and
	// ok/back command labels. Also handles the sound-slider screen and the
	// exit-confirm overlay. run() repaints this every 150ms.
	public final void paint(Graphics graphics) {
		try {
			graphics.setFont(font);
			game.bgLight();
			// Counts drawn rows from the window top, so the first visible item always takes the
			// top slot.
			int screenRow = 0;						// screen row being drawn (0..visibleRowCount)
			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.setColor(0, 0, 0);

			// Draw the background wallpaper, popup image
			if (menuImage != null) {
				graphics.drawImage(menuImage, 0, 0, 0);
			}
			// titleImage comes from splashScreen and popupImage from textScreen, so those must be
			// loaded first; drawImage throws on a null image and the catch below ends the frame.
			graphics.drawImage(game.splashScreen.titleImage, 0, titleY, 0);
			graphics.drawImage(game.textScreen.popupImage, menuX, menuY, anchor);

			// Draw the title heading
			if (title != null) {
				graphics.setFont(labelFont);
				graphics.setColor(0, 0, 0);
				BitmapFont.setStyle(0);
				graphics.drawImage(title1Image, title1X, title1Y, 0);
				// The x centres labelFont's width of the title, (240 - width) / 2; the y is 320 /
				// 4 + 11 = 91.
				BitmapFont.drawString(graphics, title, (screenWidth - graphics.getFont().stringWidth(title)) / 2, screenHeight / 4 + 11);
			}
			graphics.setFont(font);

			// Items are drawn as a list; without items, the "SOUND" title shows the volume slider
			if (itemCount > 0) {
				exitDialog = false;
				int i = firstVisible;
				while (i <= lastVisible) {
					if (selectedIndex == i) {
						BitmapFont.setStyle(0);
						if (selectionImage != null) {
							// Row n sits at 147 + n * (rowHeight + 4); the highlight goes 11 px
							// and the text 9 px above that, at x 30 and 85.
							graphics.drawImage(selectionImage, listLeft - 65, listTop + screenRow * (rowHeight + rowGap) - 11, anchor);
						}
						BitmapFont.drawString(graphics, items[i], listLeft - 10, listTop + screenRow * (rowHeight + rowGap) - 9);
					} else {
						BitmapFont.setStyle(1);
						graphics.drawImage(unselectionImage, listLeft - 65, listTop + screenRow * (rowHeight + rowGap) - 11, anchor);
						BitmapFont.drawString(graphics, items[i], listLeft - 10, listTop + screenRow * (rowHeight + rowGap) - 9);
					}
					screenRow++;
					i++;
				}
			} else if (title == "SOUND") {
				// Sound slider
				// Draw the volume bar (green rectangle), the gplayer character over it,
				// and a big X marker if volume is zero.
				exitDialog = true;
				graphics.setColor(0, 255, 0);
				// Bar width is half the volume, so 44 draws 22 px; y is mid-screen plus a third of
				// the player image, less 2.
				graphics.fillRect(soundX, screenHeight / 2 + gplayerImage.getHeight() / 3 - 2, game.volume / 2, 20);
				graphics.drawImage(gplayerImage, screenWidth / 2 - 40, screenHeight / 2, 0);
				if (game.splashScreen.crossShown) {
					game.stopSound();
					graphics.drawImage(crossImage, crossX, crossY, 0);
				}
			} else {
				// No items and no slider: blank area
				exitDialog = false;
				graphics.drawString(" ", (screenWidth - graphics.getFont().stringWidth(title)) / 2 + 1, listTop, anchor);
			}
			// The bottom bar is drawn only with an OK command, so a back label on its own has no
			// bar behind it.
			if (okCommand != null) {
				BitmapFont.setStyle(1);
				graphics.drawImage(bottomBarImage, 0, this.getHeight() - bottomBarImage.getHeight(), 0);
				if (okCommand.getLabel() == "Select") {
					BitmapFont.drawString(graphics, "Select", 7, screenHeight - 20);
				}
			}
			if (backCommand != null) {
				BitmapFont.setStyle(1);
				// Any back command whose label is not "Back" is shown as "Exit", 3 px further
				// right.
				if (backCommand.getLabel() == "Back") {
					BitmapFont.drawString(graphics, "Back", 196, screenHeight - 20);
				} else {
					BitmapFont.drawString(graphics, "Exit", 199, screenHeight - 20);
				}
			}
			// Exit confirm overlay
			// While the game asks for an exit, clear the whole screen and draw a
			// full screen "Do you want to exit? Yes / No" prompt. The left and right
			// soft keys answer it (see keyPressed).
			if (game.exitFlag) {
				// Drawn last, so it covers the list or slider drawn above; Yes and No sit where
				// keyPressed maps the left and right soft keys.
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, 240, 320);

				// background, title and pictures behind the prompt
				graphics.setColor(255, 255, 255);
				graphics.drawImage(menuImage, 0, 0, anchor);
				graphics.setColor(128, 0, 255);
				graphics.drawImage(game.splashScreen.titleImage, 0, -10, 0);
				graphics.drawImage(game.splashScreen.ptImage, 0, 110, 0);
				graphics.drawImage(game.textScreen.popupImage, menuX, menuY, anchor);
				BitmapFont.setStyle(0);
				BitmapFont.drawString(graphics, "Do you want to exit?", screenWidth / 2 - 72, screenHeight / 2 + 20);
				graphics.drawImage(bottomBarImage, 0, this.getHeight() - bottomBarImage.getHeight(), 0);
				BitmapFont.setStyle(1);
				BitmapFont.drawString(graphics, "Yes", 7, screenHeight - 20);
				BitmapFont.drawString(graphics, "No", 199, screenHeight - 20);
			}
		}
		catch (Exception e) {
			// A drawing exception drops the rest of this frame; the next tick draws again.
			return;
		}
	}

}

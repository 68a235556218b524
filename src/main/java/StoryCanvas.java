/*
 * Shows a scrolling text screen in two layouts: a popup over the menu background when storyMode is
 * false, and a two-character dialogue when it is true, whose boxes, arrows and sprites swap sides
 * between levels 0–1 and later levels. showNotify resets the state, loads the images, starts the
 * worker thread once and wakes it. run then adds to a pixel offset every 40 ms and repaints, while
 * paint wraps the level's text through setText, draws it from scrollStart and records
 * lastVisibleLine. When that passes totalLines, run switches from the opening line to the reply,
 * and finally starts the level or leaves for the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Commands are held in two private slots rather than passed to the platform, so they appear only
 * as labels drawn on the soft-key bar and fire only through keyPressed.
 */
public class StoryCanvas extends Canvas implements Runnable
{
    /**
     * Drawn centred when lineCount is 0, which can only happen before the first setText call,
     * because setText always ends with at least one line.
     */
    private String noDataText = "No Data ";
    String text;
    /**
     * Wrapped lines; starts with room for five and grows five at a time through ensureCapacity,
     * and only the first lineCount entries belong to the current text.
     */
    private String[] lines = { null, null, null, null, null };
    private Krrish game;
    /**
     * Number of wrapped lines; during setText it is the index of the line being filled, and the
     * final increment turns it into a count.
     */
    private int lineCount;
    /**
     * Index of the first line drawn; run advances it each time scrollOffset passes a full
     * lineHeight, and setText and showNotify reset it to 0.
     */
    private int scrollStart;
    /**
     * Copy of lineCount taken at the end of setText; run compares it with lastVisibleLine to
     * decide when the text has scrolled away.
     */
    private int totalLines;
    /**
     * Index just past the last line paint drew in the scrolling branch, or scrollStart itself when
     * no line was left to draw or the text is a single line.
     */
    int lastVisibleLine;
    private int width;
    private int height;
    /**
     * Pixels from one line's top to the next: font height plus lineSpacing.
     */
    private int lineHeight;
    private int lineSpacing = 2;
    private Font font;
    /**
     * Layout is placed against a fixed 240 by 320 screen through these two values and many literal
     * coordinates, while width and height hold the real canvas size.
     */
    private int designHeight;
    private int designWidth;
    /**
     * Pixels the first drawn line has moved up; run keeps it between 0 and lineHeight - 1.
     */
    private int scrollOffset;
    private Command leftCommand;
    private Command startCommand;
    private CommandListener commandListener;
    Image popupImage;
    private Image boxImage;
    private Image rightArrowImage;
    private Image leftArrowImage;
    private Image box2Image;
    /**
     * run scrolls and repaints only while this is true; otherwise it blocks in wait until
     * showNotify calls notify.
     */
    private boolean active;
    boolean returnToMenu;
    Thread thread;
    /**
     * Chooses the dialogue layout (true) or the popup layout (false) in paint, and the wrap margin
     * in setText.
     */
    boolean storyMode;
    /**
     * True during the opening line; paint uses it to pick which box is overlaid with box2Image and
     * where the arrow goes.
     */
    private boolean flipped;
    /**
     * True while the first speaker's line is on screen; run clears it once that text has scrolled
     * away, and paint then shows the reply.
     */
    boolean introPending;
    /**
     * Set by paint while the reply is showing; run uses it to start the level after the reply has
     * scrolled away.
     */
    boolean dialogDone;
    /**
     * Frame counters for the three animations; each draw call shows one frame and advances, so the
     * animations step once per paint.
     */
    private int dilFrame;
    private int boyFrame;
    private int girlFrame;
    private Image dilFrame1;
    private Image dilFrame2;
    private Image dilFrame3;
    private Image dilFrame4;
    private Image dilFrame5;
    private Image dilFrame6;
    private Image dilFrame7;
    private Image boyFrame1;
    private Image boyFrame2;
    private Image boyFrame3;
    private Image boyFrame4;
    private Image girlFrame1;
    private Image girlFrame2;
    private Image girlFrame3;
    private Image girlFrame4;
    private Image girlFrame5;
    private Image menuImage;
    /**
     * Left edge of the wrapped text; paint sets it for each layout and speaker.
     */
    private int textX;
    /**
     * Added to the bottom limit in the scrolling loop, giving height - 45 in the popup, 55 + 35 =
     * 90 for the opening line and 55 + 210 = 265 for the reply.
     */
    private int textBottomOffset;
    /**
     * 0 means this visit's opening text has not been wrapped yet; paint sets it to 5 after calling
     * setText so the text is wrapped once per showNotify, and outroStep does the same for the
     * reply.
     */
    private byte introStep;
    private byte outroStep;
    /**
     * Pixels kept free on the right when wrapping: 100 in story mode, 80 otherwise.
     */
    private int wrapMargin;
    private boolean loaded;
    /**
     * Pixels added to scrollOffset per tick; run lowers anything above 1 by one each tick, so a
     * larger value gives a burst that slows back to 1.
     */
    private byte scrollSpeed;
    private boolean fireHeld;

    /**
     * Registers itself with game.setScreen right away; width and height are read once here, so
     * later size changes are not seen.
     */
    public StoryCanvas(final Krrish game, final String text, final Image image) {
        // System face, plain style, small size; this font measures text in setText, while the
        // visible glyphs come from BitmapFont.
        this.font = Font.getFont(0, 0, 8);
        this.designHeight = 320;
        this.designWidth = 240;
        this.font.getHeight();
        this.scrollOffset = 0;
        this.dilFrame = 0;
        this.boyFrame = 0;
        this.girlFrame = 0;
        this.menuImage = null;
        this.textX = 53;
        this.textBottomOffset = -45;
        this.introStep = 0;
        this.wrapMargin = 80;
        this.loaded = false;
        this.scrollSpeed = 1;
        this.game = game;
        game.setScreen(this);
        this.text = text;
        this.width = this.getWidth();
        this.height = this.getHeight();
        // Example: a font 14 pixels high gives 16 pixels per line.
        this.lineHeight = this.font.getHeight() + this.lineSpacing;
    }

    // Draws the next frame of the heart animation, loading the frames on first use.
    private void drawDil(final Graphics graphics) {
        // Each frame is loaded only while its field is still null, so after the first success the
        // images are reused on every paint.
        try {
            if (this.dilFrame1 == null) {
                this.dilFrame1 = Image.createImage("/Dil/1.png");
            }
            if (this.dilFrame2 == null) {
                this.dilFrame2 = Image.createImage("/Dil/2.png");
            }
            if (this.dilFrame3 == null) {
                this.dilFrame3 = Image.createImage("/Dil/3.png");
            }
            if (this.dilFrame4 == null) {
                this.dilFrame4 = Image.createImage("/Dil/4.png");
            }
            if (this.dilFrame5 == null) {
                this.dilFrame5 = Image.createImage("/Dil/5.png");
            }
            if (this.dilFrame6 == null) {
                this.dilFrame6 = Image.createImage("/Dil/6.png");
            }
            if (this.dilFrame7 == null) {
                this.dilFrame7 = Image.createImage("/Dil/7.png");
            }
        }
        catch (final Exception ex) {}
        // Seven-step cycle from 0 to 6; each step draws its frame at its own offset, and step 6
        // wraps back to 0.
        switch (this.dilFrame) {
            case 0: {
                if (this.dilFrame1 != null) {
                    graphics.drawImage(this.dilFrame1, 105, 123, 0);
                }
                this.dilFrame++;
                return;
            }
            case 1: {
                if (this.dilFrame2 != null) {
                    graphics.drawImage(this.dilFrame2, 102, 121, 0);
                }
                this.dilFrame++;
                return;
            }
            case 2: {
                if (this.dilFrame3 != null) {
                    graphics.drawImage(this.dilFrame3, 97, 118, 0);
                }
                this.dilFrame++;
                return;
            }
            case 3: {
                if (this.dilFrame4 != null) {
                    graphics.drawImage(this.dilFrame4, 97, 117, 0);
                }
                this.dilFrame++;
                return;
            }
            case 4: {
                if (this.dilFrame5 != null) {
                    graphics.drawImage(this.dilFrame5, 90, 107, 0);
                }
                this.dilFrame++;
                return;
            }
            case 5: {
                if (this.dilFrame6 != null) {
                    graphics.drawImage(this.dilFrame6, 80, 104, 0);
                }
                this.dilFrame++;
                return;
            }
            case 6: {
                if (this.dilFrame7 != null) {
                    graphics.drawImage(this.dilFrame7, 66, 85, 0);
                }
                this.dilFrame = 0;
                break;
            }
            default: {
                break;
            }
        }
    }

    // Draws the next frame of the boy animation; his position depends on the level.
    private void drawBoy(final Graphics graphics) {
        try {
            if (this.boyFrame1 == null) {
                this.boyFrame1 = Image.createImage("/boy/1.png");
            }
            if (this.boyFrame2 == null) {
                this.boyFrame2 = Image.createImage("/boy/2.png");
            }
            if (this.boyFrame3 == null) {
                this.boyFrame3 = Image.createImage("/boy/3.png");
            }
            if (this.boyFrame4 == null) {
                this.boyFrame4 = Image.createImage("/boy/4.png");
            }
        }
        catch (final Exception ex) {}
        int y;
        // Levels 0 and 1 put the boy near the bottom at y 200 and later levels near the top at y
        // 20; drawGirl uses the opposite rows.
        if (this.game.saveData.level != 0 && this.game.saveData.level != 1) {
            y = 20;
        }
        else {
            y = 200;
        }
        // Four-step cycle over frames 1 to 4, wrapping after the fourth.
        switch (this.boyFrame) {
            case 0: {
                if (this.boyFrame1 != null) {
                    graphics.drawImage(this.boyFrame1, 180, y, 0);
                }
                this.boyFrame++;
                return;
            }
            case 1: {
                if (this.boyFrame2 != null) {
                    graphics.drawImage(this.boyFrame2, 180, y, 0);
                }
                this.boyFrame++;
                return;
            }
            case 2: {
                if (this.boyFrame3 != null) {
                    graphics.drawImage(this.boyFrame3, 180, y, 0);
                }
                this.boyFrame++;
                return;
            }
            case 3: {
                if (this.boyFrame4 != null) {
                    graphics.drawImage(this.boyFrame4, 180, y, 0);
                }
                this.boyFrame = 0;
                break;
            }
            default: {
                break;
            }
        }
    }

    // Draws the next frame of the girl animation; her position depends on the level.
    private void drawGirl(final Graphics graphics) {
        try {
            if (this.girlFrame1 == null) {
                this.girlFrame1 = Image.createImage("/girl/1.png");
            }
            if (this.girlFrame2 == null) {
                this.girlFrame2 = Image.createImage("/girl/2.png");
            }
            if (this.girlFrame3 == null) {
                this.girlFrame3 = Image.createImage("/girl/3.png");
            }
            if (this.girlFrame4 == null) {
                this.girlFrame4 = Image.createImage("/girl/4.png");
            }
            if (this.girlFrame5 == null) {
                this.girlFrame5 = Image.createImage("/girl/5.png");
            }
        }
        catch (final Exception ex) {}
        int y;
        if (this.game.saveData.level != 0 && this.game.saveData.level != 1) {
            y = 200;
        }
        else {
            y = 20;
        }
        // Nine-step cycle that reuses frames: steps 0 to 8 show 1, 2, 3, 1, 2, 3, 2, 4, 5, then
        // wrap to 0.
        switch (this.girlFrame) {
            case 0: {
                if (this.girlFrame1 != null) {
                    graphics.drawImage(this.girlFrame1, 1, y, 0);
                }
                this.girlFrame++;
                return;
            }
            case 1: {
                if (this.girlFrame2 != null) {
                    graphics.drawImage(this.girlFrame2, 1, y, 0);
                }
                this.girlFrame++;
                return;
            }
            case 2: {
                if (this.girlFrame3 != null) {
                    graphics.drawImage(this.girlFrame3, 1, y, 0);
                }
                this.girlFrame++;
                return;
            }
            case 3: {
                if (this.girlFrame1 != null) {
                    graphics.drawImage(this.girlFrame1, 1, y, 0);
                }
                this.girlFrame++;
                return;
            }
            case 4: {
                if (this.girlFrame2 != null) {
                    graphics.drawImage(this.girlFrame2, 1, y, 0);
                }
                this.girlFrame++;
                return;
            }
            case 5: {
                if (this.girlFrame3 != null) {
                    graphics.drawImage(this.girlFrame3, 1, y, 0);
                }
                this.girlFrame++;
                return;
            }
            case 6: {
                if (this.girlFrame2 != null) {
                    graphics.drawImage(this.girlFrame2, 1, y, 0);
                }
                this.girlFrame++;
                return;
            }
            case 7: {
                if (this.girlFrame4 != null) {
                    graphics.drawImage(this.girlFrame4, 1, y, 0);
                }
                this.girlFrame++;
                return;
            }
            case 8: {
                if (this.girlFrame5 != null) {
                    graphics.drawImage(this.girlFrame5, 1, y, 0);
                }
                this.girlFrame = 0;
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void paint(final Graphics graphics) {
        try {
            this.game.bgLight();
            this.game.bgLight();
            // Top of the text; each branch below adds its own offset or replaces it.
            int textY = 3;
            // Popup layout: background (black if menu.png is not loaded), logo, popup frame and,
            // when text is set, a title button with the text centred on it.
            if (!this.storyMode) {
                if (this.menuImage == null) {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, this.width, this.height);
                }
                else if (this.menuImage != null) {
                    graphics.drawImage(this.menuImage, 0, 0, 20);
                }
                graphics.drawImage(this.game.splashScreen.titleImage, 0, -10, 0);
                graphics.drawImage(this.popupImage, 25, 108, 20);
                graphics.setColor(0, 0, 0);
                if (this.text != null) {
                    graphics.drawImage(this.game.splashScreen.title1Image, (this.getWidth() - this.game.splashScreen.title1Image.getWidth()) / 2, this.designHeight / 4 + 10, 0);
                    graphics.setFont(Font.getFont(0, 0, 0));
                    // lineSpacing / 2 is 1, so the text starts at the font height plus 3, and 130
                    // more is added further down.
                    textY = this.font.getHeight() + this.lineSpacing / 2 + 2;
                    BitmapFont.setStyle(0);
                    // Centred on the 240-pixel design width using BitmapFont's own widths, plus 4;
                    // a 100-pixel title lands at x 74.
                    BitmapFont.drawString(graphics, this.text, (this.designWidth - BitmapFont.stringWidth(this.text)) / 2 + 4, this.designHeight / 4 + 11);
                }
            }
            if (this.storyMode) {
                // Levels above 1 mirror the layout of levels 0 and 1: the two speech boxes trade
                // their top and bottom positions.
                if (this.game.saveData.level != 0 && this.game.saveData.level != 1) {
                    graphics.drawImage(this.menuImage, 0, 0, 20);
                    graphics.drawImage(this.boxImage, 85, 200, 20);
                    graphics.drawImage(this.boxImage, 0, 25, 20);
                    this.drawDil(graphics);
                    // flipped picks which box gets box2Image and where the arrow sits; showNotify
                    // sets it and run clears it together with introPending.
                    if (this.flipped) {
                        graphics.drawImage(this.leftArrowImage, 165, 40, 20);
                        graphics.drawImage(this.box2Image, 85, 200, 20);
                    }
                    else {
                        graphics.drawImage(this.rightArrowImage, 70, 220, 20);
                        graphics.drawImage(this.box2Image, 0, 25, 20);
                    }
                }
                else {
                    graphics.drawImage(this.menuImage, 0, 0, 20);
                    graphics.drawImage(this.boxImage, 85, 25, 20);
                    graphics.drawImage(this.boxImage, 0, 200, 20);
                    this.drawDil(graphics);
                    if (this.flipped) {
                        graphics.drawImage(this.rightArrowImage, 70, 40, 20);
                        graphics.drawImage(this.box2Image, 85, 25, 20);
                    }
                    else {
                        graphics.drawImage(this.leftArrowImage, 165, 220, 20);
                        graphics.drawImage(this.box2Image, 0, 200, 20);
                    }
                }
            }
            graphics.setColor(128, 0, 255);
            graphics.setFont(this.font);
            if (!this.storyMode) {
                textY += 130;
                this.textX = 53;
                this.textBottomOffset = -45;
            }
            else if (this.storyMode) {
                // Both first frames must exist because they are drawn below without null checks;
                // an exception there lands in the outer catch, which drops the rest of this frame.
                try {
                    if (this.girlFrame1 == null) {
                        this.girlFrame1 = Image.createImage("/girl/1.png");
                    }
                    if (this.boyFrame1 == null) {
                        this.boyFrame1 = Image.createImage("/boy/1.png");
                    }
                }
                catch (final Exception ex) {}
                // Levels above 1: girl at bottom left, boy at top right; the boy animates during
                // the opening line and the girl during the reply.
                if (this.game.saveData.level != 0 && this.game.saveData.level != 1) {
                    graphics.drawImage(this.girlFrame1, 1, 200, 0);
                    graphics.drawImage(this.boyFrame1, 180, 20, 0);
                    if (this.introPending) {
                        textY = 48;
                        this.textX = 18;
                        this.textBottomOffset = 35;
                        // Clearing text first also keeps setText from adding the high-score
                        // padding, which it adds only when text is the "HIGH SCORE" literal.
                        this.text = "";
                        if (this.introStep == 0) {
                            // Only levels 2 and 3 have lines here; for any other level setText is
                            // skipped and the previously wrapped lines stay.
                            if (this.game.saveData.level == 2) {
                                this.setText("Now its your turn to prove yourself by performing 10 stunt on the skates and don\u2019t forget to collect 10 objects.  ");
                            }
                            else if (this.game.saveData.level == 3) {
                                this.setText("Amazing but now I am confident that you can\u2019t do this.  Collect 10 objects and perform 5 stunts.  ");
                            }
                            this.introStep = 5;
                        }
                        this.drawBoy(graphics);
                    }
                    else {
                        this.text = "";
                        // From 3 to 225, placing the reply in the lower box; with the limit of 265
                        // and lineHeight 16 that is two visible lines, at 225 and 241.
                        textY += 222;
                        this.textX = 100;
                        this.textBottomOffset = 210;
                        if (this.outroStep == 0) {
                            if (this.game.saveData.level == 2) {
                                this.setText("Oh!! Only 10 stunts now just wait and watch.  ");
                            }
                            else if (this.game.saveData.level == 3) {
                                this.setText("Nothing is impossible. I will easily complete this challenge.  ");
                            }
                            this.outroStep = 5;
                        }
                        this.drawGirl(graphics);
                        // Marks the reply phase so run starts the level once these lines have
                        // scrolled away.
                        this.dialogDone = true;
                    }
                }
                else {
                    // Levels 0 and 1: girl at top left, boy at bottom right; the girl animates
                    // during the opening line and the boy during the reply.
                    graphics.drawImage(this.girlFrame1, 1, 20, 0);
                    graphics.drawImage(this.boyFrame1, 180, 200, 0);
                    if (this.introPending) {
                        textY = 48;
                        this.textX = 100;
                        this.textBottomOffset = 35;
                        this.text = "";
                        if (this.introStep == 0) {
                            if (this.game.saveData.level == 0) {
                                this.setText("You say you are a bindass bike rider. But can you even ride a bike or show me any stunts?         ");
                            }
                            else if (this.game.saveData.level == 1) {
                                this.setText("That was easy.  Can you collect 5 objects and perform 5 stunts? Collect them in minimum time.   ");
                            }
                            this.introStep = 5;
                        }
                        this.drawGirl(graphics);
                    }
                    else {
                        this.text = "";
                        textY += 222;
                        this.textX = 18;
                        this.textBottomOffset = 210;
                        if (this.outroStep == 0) {
                            if (this.game.saveData.level == 0) {
                                this.setText("Just wait and watch.          ");
                            }
                            else if (this.game.saveData.level == 1) {
                                this.setText("I can do anything for you. Let\u2019s go.  ");
                            }
                            this.outroStep = 5;
                        }
                        this.drawBoy(graphics);
                        this.dialogDone = true;
                    }
                }
            }
            // Compared by reference, so it matches only when text holds a "HIGH SCORE" string
            // literal; literals are interned, but a string built at run time with the same
            // characters would not match.
            if (this.text == "HIGH SCORE") {
                BitmapFont.setStyle(0);
                BitmapFont.drawString(graphics, "NAME", this.width / 7 + 20, 125);
                BitmapFont.drawString(graphics, "SCORE", (this.width << 1) / 3 - 10, 125);
                // Five rows 16 pixels apart (row << 4); row 2 is drawn at y 145 + 32 + 2 = 179,
                // with the scores starting at two thirds of the width.
                for (int row = 0; row < 5; row++) {
                    BitmapFont.setStyle(1);
                    BitmapFont.drawString(graphics, this.game.saveData.names[row], this.width / 7 + 20, 145 + (row << 4) + 2);
                    BitmapFont.drawString(graphics, String.valueOf(this.game.saveData.highScores[row]), (this.width << 1) / 3 + 1, 145 + (row << 4) + 2);
                }
            }
            else if (this.lineCount == 0) {
                graphics.drawString(this.noDataText, (this.width - this.font.stringWidth(this.noDataText)) / 2, textY + this.lineSpacing / 2, 20);
            }
            else if (this.lineCount != 1) {
                // Draw the scrolled lines until the bottom of the text area is reached
                int lineY = textY - this.scrollOffset;
                int line;
                // Starts at scrollStart, so lines that scrolled off the top are skipped rather
                // than clipped.
                for (line = this.scrollStart; line < this.lineCount; line++) {
                    int bottom;
                    if (!this.storyMode) {
                        bottom = this.height;
                    }
                    else {
                        bottom = 55;
                    }
                    // Stops at the first line whose bottom would reach the limit; for the opening
                    // line with lineHeight 16 and no offset, lines go at 48 and 64, and the third
                    // stops because 80 + 16 reaches 90.
                    if (lineY + this.lineHeight >= bottom + this.textBottomOffset) {
                        break;
                    }
                    BitmapFont.setStyle(1);
                    BitmapFont.drawString(graphics, this.lines[line], this.textX, lineY);
                    lineY += this.lineHeight;
                }
                // When scrollStart has moved past the last line, the loop does not run and this
                // equals scrollStart; run ends the phase once it reaches totalLines + 1.
                this.lastVisibleLine = line;
            }
            else {
                BitmapFont.setStyle(1);
                BitmapFont.drawString(graphics, this.lines[0], this.textX, textY);
                // A single line stands still; run ends the phase once scrollStart reaches
                // totalLines + 1, as it would for a scrolled line.
                this.lastVisibleLine = this.scrollStart;
            }
            graphics.setColor(255, 255, 255);
            BitmapFont.setStyle(1);
            // The soft-key bar is anchored to the real bottom of the canvas, while its labels use
            // the 320-pixel design height.
            graphics.drawImage(this.game.menuList.bottomBarImage, 0, this.getHeight() - this.game.menuList.bottomBarImage.getHeight(), 0);
            if (this.leftCommand != null) {
                // Reference comparison again: only a label that is the "Ok" literal shows "Ok";
                // every other left command is labelled "Skip".
                if (this.leftCommand.getLabel() == "Ok") {
                    BitmapFont.drawString(graphics, "Ok", 7, this.designHeight - 20);
                }
                else {
                    BitmapFont.drawString(graphics, "Skip", 7, this.designHeight - 20);
                }
            }
            // The right slot is always drawn as a "Start Game" button, whatever its command's
            // label.
            if (this.startCommand != null) {
                graphics.drawImage(this.game.splashScreen.title1Image, 195, this.designHeight - 17, 0);
                BitmapFont.drawString(graphics, "Start Game", 164, this.designHeight - 16);
            }
        }
        catch (final Exception ex) {}
    }

    /**
     * Clears whichever local slot holds this exact command; a command in neither slot is ignored,
     * and nothing is passed to the superclass.
     */
    public final void removeCommand(final Command command) {
        if (command == this.leftCommand) {
            this.leftCommand = null;
            return;
        }
        if (command == this.startCommand) {
            this.startCommand = null;
        }
    }

    // BACK, CANCEL and EXIT commands go to the right soft key, all others to the left one.
    public final void addCommand(final Command command) {
        final int commandType;
        // Each slot holds one command, so adding a second of the same group replaces the first;
        // the superclass never receives it.
        if ((commandType = command.getCommandType()) != 2 && commandType != 3 && commandType != 7) {
            this.leftCommand = command;
            return;
        }
        this.startCommand = command;
    }

    /**
     * Kept locally instead of handed to the platform; keyPressed calls it for both slots.
     */
    public final void setCommandListener(final CommandListener commandListener) {
        this.commandListener = commandListener;
    }

    // Word-wraps the given text into lines that fit the current text area.
    public final void setText(final String s) {
        // The width of "M" is kept free as well as wrapMargin, so the limit is width minus emWidth
        // minus the margin.
        final int emWidth = this.font.stringWidth("M");
        // Reset here, so every new text starts from its first line; scrollOffset is not touched.
        this.scrollStart = 0;
        this.lineCount = 0;
        this.lines[this.lineCount] = "";
        String word = "";
        String source;
        // For the high-score screen five newlines push the text down five empty lines; every text
        // gets a trailing space so its last word is flushed by the space branch.
        if (this.text == "HIGH SCORE") {
            source = new StringBuffer().append("\n\n\n\n\n").append(s).append(" ").toString();
        }
        else {
            source = new StringBuffer().append(s).append(" ").toString();
        }
        final char[] chars = source.toCharArray();
        // Characters collect into word; a space moves word (with the space) onto the current line,
        // a newline ends the line, and a width overflow starts a new one.
        for (int index = 0; index < chars.length; index++) {
            word = new StringBuffer().append(word).append(chars[index]).toString();
            final int wordWidth = this.font.stringWidth(word);
            final int lineWidth = this.font.stringWidth(this.lines[this.lineCount]);
            if (this.storyMode) {
                this.wrapMargin = 100;
            }
            else {
                this.wrapMargin = 80;
            }
            // Measured with the system font, pending word included; with a 240-pixel canvas, an
            // "M" 10 pixels wide and story mode, lines stay within 240 - 10 - 100 = 130 pixels.
            if (wordWidth + lineWidth > this.width - emWidth - this.wrapMargin) {
                // Overflow in the middle of a word on a non-empty line opens an empty line and
                // keeps building the word, so the word moves whole onto the new line at its next
                // space.
                if (chars[index] != ' ' && chars[index] != '\n' && chars[index] != '\r' && this.lines[this.lineCount].length() != 0) {
                    this.lineCount++;
                    this.ensureCapacity(this.lineCount);
                    this.lines[this.lineCount] = "";
                }
                else {
                    // Overflow on a separator, or on an empty line: a non-empty line is closed and
                    // the word starts the next one.
                    if (this.lines[this.lineCount].length() > 0) {
                        this.lineCount++;
                        this.ensureCapacity(this.lineCount);
                    }
                    else {
                        // A word too wide for an empty line is cut: its last character is dropped,
                        // index steps back so that character is read again, and the cut part
                        // becomes a line of its own.
                        word = word.substring(0, word.length() - 1);
                        index--;
                    }
                    this.lines[this.lineCount] = word;
                    word = "";
                }
            }
            else if (chars[index] == ' ') {
                this.lines[this.lineCount] = new StringBuffer().append(this.lines[this.lineCount]).append(word).toString();
                word = "";
            }
            else if (chars[index] == '\n' || chars[index] == '\r') {
                // The newline itself is removed from word before the word is added, and a fresh
                // empty line follows.
                this.lines[this.lineCount] = new StringBuffer().append(this.lines[this.lineCount]).append(word.substring(0, word.length() - 1)).toString();
                this.lineCount++;
                this.ensureCapacity(this.lineCount);
                this.lines[this.lineCount] = "";
                word = "";
            }
        }
        // Turns the index of the last line into a count, so even an empty string leaves lineCount
        // at 1.
        this.lineCount++;
        this.ensureCapacity(this.lineCount);
        this.totalLines = this.lineCount;
    }

    // Grows the line buffer by five entries when the given index reaches its end.
    private void ensureCapacity(final int index) {
        // Every caller passes lineCount right after incrementing it, so the index never exceeds
        // the length, and growing on equality keeps the next write in range; with five slots,
        // index 5 grows the array to ten.
        if (index == this.lines.length) {
            final String[] grown = new String[this.lines.length + 5];
            System.arraycopy(this.lines, 0, grown, 0, this.lines.length);
            this.lines = null;
            this.lines = grown;
            System.gc();
        }
    }

    public final void keyReleased(final int keyCode) {
        // Game action 6 is DOWN in MIDP; releasing it clears fireHeld.
        if (this.getGameAction(keyCode) == 6) {
            this.fireHeld = false;
        }
    }

    public final void keyPressed(final int keyCode) {
        // Game action 8 is FIRE, which triggers the left command just like the left soft key.
        if (this.getGameAction(keyCode) == 8 && this.leftCommand != null && this.commandListener != null) {
            this.commandListener.commandAction(this.leftCommand, this);
        }
        this.getGameAction(keyCode);
        this.getGameAction(keyCode);
        // LEFT_COMMAND and RIGHT_COMMAND are key codes held by the game; each fires only when its
        // slot and the listener are set, and a key that is both FIRE and LEFT_COMMAND fires the
        // left command twice.
        if (keyCode == this.game.LEFT_COMMAND && this.leftCommand != null && this.commandListener != null) {
            this.commandListener.commandAction(this.leftCommand, this);
        }
        if (keyCode == this.game.RIGHT_COMMAND && this.startCommand != null && this.commandListener != null) {
            this.commandListener.commandAction(this.startCommand, this);
        }
        // Repaints after every key, even one that triggered nothing.
        this.repaint();
    }

    public final void showNotify() {
        // Resets animations, scrolling and both dialogue steps, so each visit starts with the
        // opening line, wrapped afresh by paint.
        this.dilFrame = 0;
        this.boyFrame = 0;
        this.introPending = true;
        this.flipped = true;
        this.game.menuList.loadImages();
        this.fireHeld = false;
        this.scrollSpeed = 1;
        this.lastVisibleLine = 0;
        this.scrollStart = 0;
        this.introStep = 0;
        this.outroStep = 0;
        // The worker thread is created only once; later visits reuse it and wake it through notify
        // below.
        if (this.thread == null) {
            this.thread = new Thread(this);
            this.thread.start();
        }
        try {
            // Menu, popup and box images are reloaded on every visit, since hideNotify drops
            // menuImage; the arrows are loaded only once.
            this.menuImage = Image.createImage("/menu.png");
            this.popupImage = Image.createImage("/popup.png");
            this.boxImage = Image.createImage("/box1.png");
            this.box2Image = Image.createImage("/box2.png");
            if (this.rightArrowImage == null) {
                this.rightArrowImage = Image.createImage("/right.png");
            }
            if (this.leftArrowImage == null) {
                this.leftArrowImage = Image.createImage("/left.png");
            }
            // Reached only if every load succeeded; if one throws, active is not set and the
            // waiting thread is not woken, so nothing scrolls.
            this.active = true;
            this.scrollOffset = 0;
            // notify must run while holding this monitor; it wakes run from its wait without a
            // timeout.
            synchronized (this) {
                this.notify();
            }
        }
        catch (final Exception ex) {}
    }

    public final void hideNotify() {
        // Clearing active parks run at its next check; menuImage is dropped to free memory and
        // reloaded by showNotify.
        this.menuImage = null;
        this.loaded = false;
        this.active = false;
        try {
            // The five entries are released in order; an exception from one skips the rest.
            this.game.players[0].deallocate();
            this.game.players[1].deallocate();
            this.game.players[2].deallocate();
            this.game.players[3].deallocate();
            this.game.players[4].deallocate();
        }
        catch (final Exception ex) {}
        System.gc();
    }

    // Scrolls the text and moves on to the next screen once it has all scrolled past.
    public final void run() {
        try {
            final Thread current = Thread.currentThread();
            // Keeps looping while thread still refers to this thread; replacing or clearing the
            // field ends the loop after its current pass.
            while (current == this.thread) {
                if (this.active) {
                    // Decays a raised speed by one per tick, down to 1.
                    if (this.scrollSpeed > 1) {
                        this.scrollSpeed--;
                    }
                    this.scrollOffset += this.scrollSpeed;
                    // Example: with lineHeight 16 and speed 1, after 16 ticks the offset reaches
                    // 16, scrollStart moves to the next line and the offset drops to 0.
                    if (this.scrollOffset >= this.lineHeight) {
                        this.scrollStart++;
                        this.scrollOffset -= this.lineHeight;
                    }
                    // True once lastVisibleLine reaches totalLines + 1, which requires scrollStart
                    // itself to have passed the last line.
                    if (this.totalLines <= this.lastVisibleLine - 1) {
                        // End of the opening line: paint now shows the reply and wraps it, since
                        // outroStep is still 0.
                        if (this.introPending) {
                            this.introPending = false;
                            this.flipped = false;
                            this.repaint();
                        }
                        // End of the reply in story mode: stop scrolling, call startLevel and
                        // switch the display to the play screen.
                        if (this.dialogDone) {
                            this.dialogDone = false;
                            this.active = false;
                            this.returnToMenu = false;
                            this.game.gameCanvas.resetLevel();
                            this.game.display.setCurrent(this.game.gameCanvas);
                        }
                        // In the popup layout the end of the text leaves this screen: returnToMenu
                        // goes to the play screen, otherwise to the menu, calling set(1) first
                        // unless mode is 2.
                        if (!this.storyMode) {
                            this.active = false;
                            this.dialogDone = false;
                            this.game.menuList.shown = false;
                            this.dialogDone = false;
                            if (this.returnToMenu) {
                                this.active = false;
                                this.returnToMenu = false;
                                this.dialogDone = false;
                                this.game.display.setCurrent(this.game.gameCanvas);
                            }
                            else {
                                this.active = false;
                                if (this.game.midletState == 2) {
                                    this.game.showMenu();
                                }
                                else {
                                    this.game.set(1);
                                }
                                this.game.showMenu();
                            }
                        }
                    }
                    synchronized (this) {
                        // Waits 40 ms between ticks, about 25 per second; notify can cut the wait
                        // short.
                        this.wait(40L);
                    }
                    this.repaint();
                    // serviceRepaints blocks until the repaint has been painted, so
                    // lastVisibleLine is current for the next tick.
                    this.serviceRepaints();
                    continue;
                }
                // Inactive: waits without a timeout until showNotify calls notify; active is read
                // again under the lock, so a notify that came after the check above is not lost.
                synchronized (this) {
                    if (!this.active) {
                        this.wait(0L);
                    }
                }
            }
        }
        catch (final Exception ex) {}
    }
}

import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in this JVM under MicroEmulator's headless host, the way a
 * phone's application manager would, and drives it through the host's display as a player does.
 * Key events are queued by the host, so every step waits for its effect by polling.
 */
class Phone {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    interface Condition {
        boolean holds() throws Exception;
    }

    static Krrish start() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "240", "320", "--propertiesjad", "stubs/krrish.jad", "--appclassloader", "system", "Krrish"});
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof Krrish && current() != null);
        Krrish k = (Krrish) MIDletBridge.getCurrentMIDlet();
        waitFor("the splash's images", () -> current() == k.splashScreen && field(k.splashScreen, "menuImage") != null);
        return k;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Object current() {
        return display().getCurrent();
    }

    static void press(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
    }

    /** Polls every 20 ms until the condition holds, failing after 30 seconds. */
    static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Reads a private field, for state that the screens keep to themselves. */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Splash, sound slider (FIRE), title (any key), story text (Skip): the main menu. */
    static Krrish toMenu() throws Exception {
        Krrish k = start();
        waitFor("the sound slider", () -> ((Byte) field(k.splashScreen, "stage")) == 1);
        press(FIRE);
        waitFor("the title", () -> ((Byte) field(k.splashScreen, "stage")) == 2);
        press(FIRE);
        waitFor("the story text", () -> current() == k.textScreen);
        press(LEFT_SOFT);
        waitFor("the main menu", () -> current() == k.menuList && k.midletState == 1);
        return k;
    }

    /** NEW GAME from the main menu, Ok on the dialogue, then waits out the start light. */
    static void newGame(Krrish k) throws Exception {
        press(FIRE);
        waitFor("the level dialogue", () -> current() == k.textScreen && k.textScreen.storyMode);
        press(LEFT_SOFT);
        waitForStartLight(k);
    }

    static void waitForStartLight(Krrish k) throws Exception {
        waitFor("the start light", () -> current() == k.gameCanvas && k.gameCanvas.state.stage == 3);
    }

    /** Holds UP until the bike has moved. */
    static void ride(Krrish k) throws Exception {
        display().keyPressed(UP);
        waitFor("the ride", () -> k.gameCanvas.state.distance > 0);
    }
}

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in this JVM under MicroEmulator's headless host, the way a
 * phone's application manager would, and drives it through the host's display as a player does.
 */
class Phone {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    interface Condition {
        boolean holds() throws Exception;
    }

    static Krrish start() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--propertiesjad", "stubs/krrish.jad", "--appclassloader", "system", "Krrish"});
        waitFor("the MIDlet to start", new Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() instanceof Krrish && display().getCurrent() != null;
            }
        });
        return (Krrish) MIDletBridge.getCurrentMIDlet();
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

    /** Polls every 20 ms until the condition holds, failing after ten seconds. */
    static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}

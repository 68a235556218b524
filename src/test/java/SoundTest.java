import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {
    @Test
    public void aSoundStopsTheOthersAndNothingPlaysWithSoundOff() throws Exception {
        Krrish k = Phone.start();
        Phone.waitFor("the sound slider", () -> ((Byte) Phone.field(k.splashScreen, "stage")) == 1);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the title music", () -> k.players[0].getState() == Player.STARTED);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the story text", () -> Phone.current() == k.textScreen);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the main menu", () -> Phone.current() == k.menuList);
        Phone.newGame(k);
        Phone.waitFor("the level music", () -> k.players[1].getState() == Player.STARTED);
        assertNotEquals(Player.STARTED, k.players[0].getState());

        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the main menu", () -> Phone.current() == k.menuList);
        Phone.waitFor("the music to stop", () -> k.players[1].getState() != Player.STARTED);
        k.soundEnabled = false; // as record 1 set to off gives
        Phone.press(Phone.FIRE);
        Phone.waitFor("the game", () -> Phone.current() == k.gameCanvas);
        Thread.sleep(1000);
        for (Player player : k.players) {
            assertNotEquals(Player.STARTED, player.getState());
        }
    }
}

/*
 * Opens SOUND from the main menu, which shows the slider as midletState 3 with the menu's
 * exitDialog flag set. Three LEFT presses mute it, two RIGHT presses raise it to 72, and the right
 * soft key returns with the highlight still on SOUND. A proxy Player is then placed in players[1];
 * it reports STARTED and returns a proxy VolumeControl that records setLevel. Starting a new game
 * must set that control to 72.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

public class SoundSettingTest {
    @Test
    public void theSliderSetsTheVolumePlaySoundApplies() throws Exception {
        Krrish k = Phone.toMenu();
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.waitFor("SOUND", () -> k.menuList.selectedIndex == 2);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the slider", () -> k.midletState == 3 && (Boolean) Phone.field(k.menuList, "exitDialog"));
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        Phone.waitFor("mute", () -> k.volume == 0 && k.splashScreen.crossShown);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.waitFor("volume 72", () -> k.volume == 72);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the main menu", () -> k.midletState == 1);
        assertEquals(2, k.menuList.selectedIndex);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        // From index 2, two DOWN presses pass the last entry and wrap to 0 in the four-entry menu.
        Phone.waitFor("NEW GAME", () -> k.menuList.selectedIndex == 0);

        // The host's own VolumeControl ignores the level, so a playing player that records it
        // stands in for the level music.
        int[] level = {-1};
        VolumeControl control = (VolumeControl) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {VolumeControl.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setLevel")) level[0] = (Integer) args[0];
                    // Every other VolumeControl call gives 0 where an int is returned and null
                    // otherwise.
                    return method.getReturnType() == int.class ? 0 : null;
                });
        k.players[1] = (Player) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {Player.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getState": return Player.STARTED;
                        case "getControl": return control;
                        // Any other Player call returns 0L for long results and null for the rest,
                        // so start, stop and other void calls do nothing.
                        default: return method.getReturnType() == long.class ? 0L : null;
                    }
                });
        Phone.newGame(k);
        Phone.waitFor("the level music's volume", () -> level[0] == 72);
    }
}

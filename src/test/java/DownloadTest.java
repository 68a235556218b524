/*
 * Selects the main menu's fourth entry, reached by UP wrapping from the top, and checks what it
 * does. The first selection makes the headless host report a URL request through a Message
 * listener, and the test checks the text of that report. The host's MicroEmulator is then wrapped
 * in a proxy whose platformRequest throws and which passes every other call through to the
 * original host. A second selection must then show an Alert reading "Error in connection" and
 * afterwards return to the menu list.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.ui.Message;

public class DownloadTest {
    @Test
    public void theConfiguredAddressGoesToTheHostAndAFailureShowsAnAlert() throws Exception {
        Krrish k = Phone.toMenu();
        List<String> messages = new ArrayList<>();
        Message.addListener((level, title, text, e) -> messages.add(text));
        Phone.press(Phone.UP);
        Phone.waitFor("DOWNLOAD", () -> k.menuList.selectedIndex == 3);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the host's report", () -> !messages.isEmpty());
        assertEquals("MIDlet requests that the device handle the following URL: "
                + "http://127.0.0.1/wap/download/index.php3", messages.get(0));

        MicroEmulator host = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("platformRequest")) throw new IllegalStateException("no browser");
                    return method.invoke(host, args);
                }));
        Phone.press(Phone.FIRE);
        Phone.waitFor("the alert", () -> Phone.current() instanceof Alert);
        assertEquals("Error in connection", ((Alert) Phone.current()).getString());
        Phone.waitFor("the menu after the alert", () -> Phone.current() == k.menuList);
    }
}

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OpeningTest {
    @Test
    public void showsTheIntroFirst() throws Exception {
        Phone.start();
        assertTrue(Phone.current() instanceof IntroCanvas);
    }
}

package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// Issue 3: jobs 1 to 7 on the access screen, against the server stand-in.
public class AccessJobsTest {

    @Test
    void job1LogInReachesTheMenuPage() throws Exception {
        pgmenu menu = Fx.loggedIn();
        assertNotNull(menu);
        assertTrue(new java.io.File(System.getProperty("duke.dir"), "memoria.dll").exists());
    }
}

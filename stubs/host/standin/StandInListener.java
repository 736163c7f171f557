// Part of the server stand-ins (see StandIn): a JUnit listener, named in the pom's surefire
// configuration, that starts them in the test JVM before the first test runs.
package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StandInListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        // Falls back to stubs/book.txt when standin.data is unset.
        StandIn.start(System.getProperty("standin.data", "stubs/book.txt"));
    }
}

// Part of the Robolectric host (not app code), shared by the start harness and the tests: runs
// the main looper while the app's background work (AsyncTasks, the stand-ins' answers) finishes,
// and hands a tab's activity its TabActivity parent as Android would.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fx678.finace.trading.tactivitys.TMainA;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class AppHost {

    /**
     * Runs the main looper, its clock kept in step with real time so that delayed messages come
     * due, until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity of a main screen tab ("tab1".."tab4"), started by the TabHost. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tab(TMainA main, String tag) {
        Activity child = main.getLocalActivityManager().getActivity(tag);
        // Without this the child's getParent() stays null under these shadows, whereas on a device
        // a tab's activity gets its TabActivity as parent.
        shadowOf(child).setParent(main);
        return (T) child;
    }
}

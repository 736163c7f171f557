// The start harness (Robolectric is this app's host here; not app code). Run by the README's
// start command: launches LogoA as Android would, follows it to TMainA, prints what the screen
// shows (the tab titles and the trade tab's rows) and saves a screenshot to target/start.png.
// The server stand-ins run beside it (StandInListener).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fx678.finace.activitys.LogoA;
import com.fx678.finace.trading.tactivitys.TMainA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Robolectric only records the intent LogoA starts, so TMainA is built here from that
        // recorded intent, where Android would launch it itself.
        Robolectric.buildActivity(LogoA.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final TMainA main = Robolectric.buildActivity(TMainA.class, next).setup().get();

        StringBuilder screen = new StringBuilder("Tabs:");
        TabWidget tabs = main.getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            screen.append("  ").append(text(tabs.getChildTabViewAt(i)));
        }
        Activity trade = AppHost.tab(main, "tab1");
        final ListView rows = find(trade.getWindow().getDecorView(), ListView.class);
        // The trade rows come from background work that only finishes while the main looper is
        // run, so the list is empty until waitFor has idled it.
        AppHost.waitFor(() -> rows.getChildCount() > 0);
        screen.append("\nTrade tab:");
        for (int i = 0; i < rows.getChildCount(); i++) {
            screen.append("\n  ").append(text(rows.getChildAt(i)));
        }
        System.out.println(screen);

        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /** The texts of a view and its children, in order. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().replace('\n', ' ');
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                s.append(s.length() > 0 && !t.isEmpty() ? " | " : "").append(t);
            }
        }
        return s.toString();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

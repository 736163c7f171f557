// Part of the Robolectric host (not app code): Robolectric's own TabActivity and TabHost shadows
// only record tabs and start no child activity. These empty shadows replace them, so the real
// TabActivity code runs, its tabs start their activities through the LocalActivityManager, and
// tab switching works. A child's getParent() stays null until the harness sets it (see
// AppHost.tab). src/test/resources/robolectric.properties names them for every test.
package standin;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

public class HostShadows {

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(android.content.Context context, android.content.Intent intent) {
            // Always false here, whatever the intent holds, so no started activity is ever taken
            // for an SDK sandbox activity; the platform method looks at the intent.
            return false;
        }
    }
}

/*
 * Starts AppActivity under Robolectric and checks that its onCreate initialises Tracking with the
 * app's package name, the key YOUR_TRACKING_APP_KEY and the channel _default_. These are read from
 * the first message logged under the Tracking tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startInitialisesTrackingWithTheAppsKeyAndChannel() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);

        assertEquals("org.cocos2dx.javascript", activity.getPackageName());
        assertEquals("initWithKeyAndChannelId org.cocos2dx.javascript YOUR_TRACKING_APP_KEY _default_",
                ShadowLog.getLogsForTag("Tracking").get(0).msg);
    }
}

/*
 * Checks that TrackUtils hands each event to Tracking with its arguments as given. It also checks
 * that calls made off the main thread are posted to the main looper, while finish calls exitSdk at
 * once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackUtilsTest {

    @Before
    public void start() {
        Robolectric.setupActivity(AppActivity.class);
        // Starting the activity logs initWithKeyAndChannelId under the Tracking tag, and clearing
        // the log keeps that message out of sdkCalls.
        ShadowLog.clear();
    }

    @Test
    public void eventsReachTheSdkUnchanged() {
        TrackUtils.setRegisterWithAccountID("user42");
        TrackUtils.setLoginSuccessBusiness("user42");
        TrackUtils.setPayment("tx1", "alipay", "CNY", 6.5f);
        TrackUtils.setOrder("tx2", "CNY", 30f);
        TrackUtils.setEvent("level_up");

        // Made on the main test thread, each call is logged at once. Floats print through string
        // concatenation, so 6.5f reads 6.5 and 30f reads 30.0.
        assertEquals(Arrays.asList("setRegisterWithAccountID user42", "setLoginSuccessBusiness user42",
                "setPayment tx1 alipay CNY 6.5", "setOrder tx2 CNY 30.0", "setEvent level_up"), sdkCalls());
    }

    @Test
    public void finishExitsAtOnceWhileCallsFromAnotherThreadArePosted() throws InterruptedException {
        Thread game = new Thread(() -> {
            TrackUtils.setEvent("a");
            TrackUtils.setPayment("tx1", "wechat", "CNY", 1f);
            TrackUtils.finish();
        });
        game.start();
        game.join();
        // After join the game thread has finished, yet only exitSdk is logged. The other two calls
        // wait on the main looper and run in posting order once it is idled.
        assertEquals(Arrays.asList("exitSdk"), sdkCalls());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("exitSdk", "setEvent a", "setPayment tx1 wechat CNY 1.0"), sdkCalls());
    }

    private static List<String> sdkCalls() {
        return ShadowLog.getLogsForTag("Tracking").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}

/*
 * Checks SysInfoUtil under Robolectric. Each test starts a fresh AppActivity, whose onCreate calls
 * SysInfoUtil.init, then sets SIM, operator and connectivity state on shadows of the activity's
 * system services and calls the static getters. getSysInfo returns nothing, so its script is read
 * from the bridge's log after the main looper has been idled.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SysInfoUtilTest {

    /**
     * Cocos2dxJavascriptJavaBridge.evalString logs each script under this tag, so ShadowLog gives
     * back what was sent to JS.
     */
    private static final String BRIDGE = "Cocos2dxJavascriptJavaBridge";

    private AppActivity activity;
    private TelephonyManager telephonyManager;
    private ShadowTelephonyManager telephony;
    private ShadowConnectivityManager connectivity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(AppActivity.class);
        telephonyManager = activity.getSystemService(TelephonyManager.class);
        telephony = shadowOf(telephonyManager);
        connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // Every test starts with a ready SIM. The operator tests change that state only at their
        // end, to reach the -1 case.
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
    }

    @Test
    public void getSysInfoHandsEscapedJsonToTheBridgeAfterReturning() {
        ShadowBuild.setModel("a'b\\c");
        telephony.setNetworkOperator("46000");
        networkType(ConnectivityManager.TYPE_WIFI, 0);

        SysInfoUtil.getSysInfo("arg");
        // Nothing has reached the bridge when getSysInfo returns, so the script is posted to the
        // main looper and sent only once the looper is idled.
        assertTrue(ShadowLog.getLogsForTag(BRIDGE).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        String script = ShadowLog.getLogsForTag(BRIDGE).get(0).msg;
        // Read as Java literals, the expected text for the model a'b\c is a\'b\\\\c. The
        // apostrophe is escaped once for the single-quoted JS string, while the backslash is
        // doubled in the JSON and doubled again in the JS string.
        assertTrue(script, script.startsWith("cc.NativeCallGetSysInfoSucess('{\"devicetype\":\"a\\'b\\\\\\\\c\","));
        // The network operator 46000 set above shows as op 中国移动, and the Wi-Fi network shows as
        // WIFI.
        assertTrue(script, script.contains("\"op\":\"中国移动\",\"network\":\"WIFI\","));
        assertTrue(script, script.endsWith(",\"packageName\":\"org.cocos2dx.javascript\"}')"));
    }

    @Test
    public void subscriptionOperatorComesFromTheRegisteredNetwork() {
        // The SIM operator stays 46001 while the network operator changes, so the type follows the
        // network operator: 46000 gives 1, 46009 gives 2, 46011 gives 3 and 31026 gives 0.
        telephony.setSimOperator("46001");
        telephony.setNetworkOperator("46000");
        assertEquals(1, SysInfoUtil.getSubscriptionOperatorType());
        telephony.setNetworkOperator("46009");
        assertEquals(2, SysInfoUtil.getSubscriptionOperatorType());
        telephony.setNetworkOperator("46011");
        assertEquals(3, SysInfoUtil.getSubscriptionOperatorType());
        telephony.setNetworkOperator("31026");
        assertEquals(0, SysInfoUtil.getSubscriptionOperatorType());
        telephony.setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        assertEquals(-1, SysInfoUtil.getSubscriptionOperatorType());
    }

    @Test
    public void isMobileDataEnabledReadsTheHiddenGetter() {
        assertFalse(SysInfoUtil.isMobileDataEnabled(activity));
        mobileData(true);
        assertTrue(SysInfoUtil.isMobileDataEnabled(activity));
        mobileData(false);
        assertFalse(SysInfoUtil.isMobileDataEnabled(activity));
    }

    @Test
    public void cellularOperatorNeedsAReadySimAndMobileData() {
        telephony.setNetworkOperator("46001");
        telephony.setSimOperator("46007");
        // Mobile data is still off here, which gives -2. Once it is on, the type follows the SIM
        // operator while the network operator stays 46001: 46007 gives 1, 46006 gives 2, 46005
        // gives 3 and 31026 gives 0.
        assertEquals(-2, SysInfoUtil.getCellularOperatorType());
        mobileData(true);
        assertEquals(1, SysInfoUtil.getCellularOperatorType());
        telephony.setSimOperator("46006");
        assertEquals(2, SysInfoUtil.getCellularOperatorType());
        telephony.setSimOperator("46005");
        assertEquals(3, SysInfoUtil.getCellularOperatorType());
        telephony.setSimOperator("31026");
        assertEquals(0, SysInfoUtil.getCellularOperatorType());
        mobileData(false);
        // With data off as well, an absent SIM gives -1 rather than -2, so the SIM state wins over
        // the data setting.
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(-1, SysInfoUtil.getCellularOperatorType());
    }

    @Test
    public void networkTypeFollowsTheActiveNetworkAndRoaming() {
        // No active network and an Ethernet network both give NONE.
        connectivity.setActiveNetworkInfo(null);
        assertEquals("NONE", SysInfoUtil.getNetworkType());
        assertEquals("NONE", networkType(ConnectivityManager.TYPE_ETHERNET, 0));
        assertEquals("WIFI", networkType(ConnectivityManager.TYPE_WIFI, 0));
        // On mobile, LTE maps to 4G, EVDO_0 to 3G, CDMA to 2G and NR to NO DISPLAY.
        assertEquals("4G", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("3G", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EVDO_0));
        assertEquals("2G", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_CDMA));
        assertEquals("NO DISPLAY", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
        // Roaming stays on from here on, and every mobile subtype tried after that gives NO
        // DISPLAY.
        telephony.setIsNetworkRoaming(true);
        assertEquals("NO DISPLAY", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("NO DISPLAY", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EVDO_0));
        assertEquals("NO DISPLAY", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_CDMA));
        assertEquals("NO DISPLAY", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS));
        assertEquals("NO DISPLAY", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
    }

    private String networkType(int type, int subType) {
        connectivity.setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, subType, true, State.CONNECTED));
        return SysInfoUtil.getNetworkType();
    }

    private void mobileData(boolean enabled) {
        // Registers this same manager for the default data subscription id, so a TelephonyManager
        // created for that subscription is the shadow whose data switch is set next.
        telephony.setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephonyManager);
        telephony.setDataEnabled(enabled);
    }
}

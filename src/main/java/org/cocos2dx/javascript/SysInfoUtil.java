/*
 * Collects device, carrier and network details and hands them to the JavaScript game layer as one
 * JSON string. init must run first: every lookup and the final callback go through the stored
 * activity, so calling getSysInfo before init fails with a NullPointerException. getSysInfo
 * combines Build fields, the code from getSubscriptionOperatorType and the label from
 * getNetworkType, then queues a JS call on the GL thread. getCellularOperatorType is a separate
 * path that also checks, through isMobileDataEnabled, whether mobile data is switched on.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SysInfoUtil {

    /**
     * Shared by every method below; it is null until init stores the activity.
     */
    private static AppActivity _gameActivity;

    public static void init(AppActivity gameActivity) {
        _gameActivity = gameActivity;
    }

    /**
     * arg is only printed. The result is not returned but delivered later through
     * cc.NativeCallGetSysInfoSucess.
     */
    public static void getSysInfo(String arg) {
        System.out.println(arg);
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;


        String imei = getImei();
        String sn = getSn();
        String packageName = Cocos2dxHelper.getPackageName();
        // The SDK level becomes a decimal string, for example 29 becomes "29".
        String osversion = "" + Build.VERSION.SDK_INT;
        int op_code = getSubscriptionOperatorType();
        // The switch has no default, so op stays "" for no SIM (-1) or an unknown carrier (0).
        String op = "";
        switch (op_code) {
            case CUSTOMIZE_CHINA_MOBILE:
                op = "中国移动";
                break;
            case CUSTOMIZE_CHINA_UNICOM:
                op = "中国联通";
                break;
            case CUSTOMIZE_CHINA_TELECOM:
                op = "中国电信";
                break;

        }
        String network = getNetworkType();

        JSONObject obj = new JSONObject();
        // If a put throws, the keys added before it remain, and that partial JSON is still sent.
        try {
            obj.put("devicetype", model);
            obj.put("osversion", osversion);
            obj.put("op", op);
            obj.put("network", network);
            obj.put("manufacturer", manufacturer);
            obj.put("imei", imei);
            obj.put("androidid", sn);
            obj.put("packageName", packageName);
        } catch (JSONException e) {
            System.out.println(e);
        }
        // This is final so the anonymous Runnable can capture it.
        final String jsStr = obj.toString();
        System.out.println(jsStr);


        // The JS call is queued on the GL thread, so the callback runs after getSysInfo has
        // already returned.
        _gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // 转义后放入单引号JS字符串中
                final String escaped = jsStr.replace("\\", "\\\\").replace("'", "\\'");
                final String jsCallStr = "cc.NativeCallGetSysInfoSucess('" + escaped + "')";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    /**
     * 返回订阅网络运营商:
     * -1 无SIM卡, 0 未知, 1 中国移动, 2 中国联通, 3 中国电信
     */
    public static int getSubscriptionOperatorType() {

        // 无SIM卡
        if (!hasSim(_gameActivity)) {
            return CUSTOMIZE_NONETWORK;
        }

        TelephonyManager mTelephonyManager = (TelephonyManager) _gameActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator gives the registered network's code. The checks below are exact
        // string matches, so an empty or null value falls through to CUSTOMIZE_UNKNOWN.
        String operator = mTelephonyManager.getNetworkOperator();

        /*
         * 中国移动 46000 46002 46004 46007 中国联通 46001 46006 46009 中国电信 46003 46005
         * 46011
         */

        // 中国联通订阅
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            return CUSTOMIZE_CHINA_UNICOM;
        }

        // 中国移动订阅
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
            return CUSTOMIZE_CHINA_MOBILE;
        }

        // 中国电信订阅
        if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return CUSTOMIZE_CHINA_TELECOM;
        }

        // 未知网络类型
        return CUSTOMIZE_UNKNOWN;
    }

    /**
     * 获取流量网络运营商
     */
    public static int getCellularOperatorType() {

        // 无SIM卡
        if (!hasSim(_gameActivity)) {
            return CUSTOMIZE_NONETWORK;
        }

        // 移动网络被关闭
        if (!isMobileDataEnabled(_gameActivity)) {
            // This also returns -2 when the reflective check fails, because isMobileDataEnabled
            // reports false on any error.
            return CUSTOMIZE_NETWORK_OFF;
        }

        TelephonyManager mTelephonyManager = (TelephonyManager) _gameActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike the subscription variant, this reads the SIM issuer's code rather than the
        // registered network's, so the two can differ while roaming.
        String operator = mTelephonyManager.getSimOperator();

        /*
         * 中国移动 46000 46002 46004 46007 中国联通 46001 46006 46009 中国电信 46003 46005
         * 46011
         */

        // 中国联通
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            return CUSTOMIZE_CHINA_UNICOM;
        }

        // 中国移动
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
            return CUSTOMIZE_CHINA_MOBILE;
        }

        // 中国电信
        if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return CUSTOMIZE_CHINA_TELECOM;
        }

        // 未知网络类型
        return CUSTOMIZE_UNKNOWN;
    }

    /**
     * Any failure, such as a missing method or denied access, is logged and yields false, so
     * callers cannot tell "off" apart from "could not check".
     */
    public static boolean isMobileDataEnabled(Context context) {
        // getMobileDataEnabled 为隐藏接口，通过反射调用
        try {
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            // The result is unboxed to boolean; a null result would throw here and be caught
            // below.
            return (boolean) method.invoke(context.getSystemService(Context.CONNECTIVITY_SERVICE));
        } catch (Throwable t) {
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
        }

        return false;
    }

    /**
     * The negative codes mean no usable carrier, 0 means a SIM whose code is unrecognised, and 1
     * to 3 match the switch in getSysInfo.
     */
    private static final int CUSTOMIZE_NETWORK_OFF = -2;
    private static final int CUSTOMIZE_NONETWORK = -1;
    private static final int CUSTOMIZE_UNKNOWN = 0;
    private static final int CUSTOMIZE_CHINA_MOBILE = 1;
    private static final int CUSTOMIZE_CHINA_UNICOM = 2;
    private static final int CUSTOMIZE_CHINA_TELECOM = 3;

    private static boolean hasSim(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts, so an absent SIM, a PIN-locked SIM or an unknown state all
        // give false.
        return telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) _gameActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // A null active network means no connection at all.
        if (activeNetworkInfo == null) {
            return "NONE";
        }
        int nType = activeNetworkInfo.getType();
        // This default is kept for connection types other than Wi-Fi and mobile.
        String nSType = "NONE";
        if (nType == ConnectivityManager.TYPE_WIFI) {
            nSType = "WIFI";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = activeNetworkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) _gameActivity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A roaming mobile connection fails every branch and yields "NO DISPLAY". Unlisted
            // subtypes do the same, for example HSUPA.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !telephonyManager.isNetworkRoaming()) {
                nSType = "4G";
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                    && !telephonyManager.isNetworkRoaming()) {
                nSType = "3G";
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA)
                    && !telephonyManager.isNetworkRoaming()) {
                nSType = "2G";
            } else {
                nSType = "NO DISPLAY";
            }
        }
        return nSType;
    }


    private static String getImei() {
        return "";
    }

    private static String getSn() {
        return "";
    }
}

// Stand-in for the Reyun tracking SDK: no network and no key check; each call is written to the log.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

public class Tracking {

    private static final String TAG = "Tracking";

    /**
     * In this stub each method only logs its arguments, while the Reyun SDK sends such events to
     * its tracking service.
     */
    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        Log.d(TAG, "initWithKeyAndChannelId " + application.getPackageName() + " " + appKey + " " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.d(TAG, "setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }

    public static void setEvent(String eventName) {
        Log.d(TAG, "setEvent " + eventName);
    }

    public static void setOrder(String transactionId, String currencyType, float currencyAmount) {
        Log.d(TAG, "setOrder " + transactionId + " " + currencyType + " " + currencyAmount);
    }

    public static void exitSdk() {
        Log.d(TAG, "exitSdk");
    }
}

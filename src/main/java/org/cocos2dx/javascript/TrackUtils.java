/*
 * Forwards game analytics events to the Tracking SDK: registration, login, payment, order and
 * custom events. init stores the activity and starts the SDK with an app key and channel. Each
 * setter then posts its SDK call onto the UI thread through that activity, so init must come first
 * or the stored activity is null. finish calls exitSdk directly on the caller's thread.
 */
package org.cocos2dx.javascript;

import com.reyun.tracking.sdk.Tracking;

public class TrackUtils {

    public static void init(AppActivity gameActivity) {
        _gameActivity = gameActivity;
        System.out.println("TrackUtils Init ");
        Tracking.initWithKeyAndChannelId(_gameActivity.getApplication(), "YOUR_TRACKING_APP_KEY", "_default_");
    }

    public static void setRegisterWithAccountID(final String msg) {
        System.out.println("setRegisterWithAccountID " + msg);
        // The Runnable captures the final parameter. The SDK call happens later on the UI thread,
        // after the log line above.
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setRegisterWithAccountID(msg);
            }
        });
    }

    public static void setLoginSuccessBusiness(final String msg) {
        System.out.println("setLoginSuccessBusiness " + msg);
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setLoginSuccessBusiness(msg);
            }
        });
    }

    /**
     * All four values reach the SDK unchanged; currencyAmount stays a float.
     */
    public static void setPayment(final String transactionId, final String paymentType,
                                  final String currencyType, final float currencyAmount) {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setPayment(transactionId, paymentType, currencyType, currencyAmount);
            }
        });
    }

    public static void setEvent(final String msg) {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setEvent(msg);
            }
        });
    }

    public static void setOrder(final String transactionId, final String currencyType,
                                final float currencyAmount){
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setOrder(transactionId, currencyType, currencyAmount);
            }
        });
    }

    public static void finish() {
        Tracking.exitSdk();
    }

    /**
     * Set only by init and read by every setter that posts to the UI thread.
     */
    private static AppActivity _gameActivity;
}

// Stand-in for the Cocos2d-x engine's helper: only the package name that the activity sets at start.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static String sPackageName;

    public static void init(Activity activity) {
        sPackageName = activity.getPackageName();
    }

    public static String getPackageName() {
        return sPackageName;
    }
}

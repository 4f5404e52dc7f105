/*
 * initialize does nothing here, while the real SDK sets itself up with the given application id.
 */
package cn.bmob.v3;

import android.content.Context;

/**
 * Stand-in for the cloud back end's SDK entry point. The replacement keeps its tables in the app's
 * process, so there is no application id to check and nothing to set up.
 */
public class Bmob {
    public static void initialize(Context context, String applicationId) {
    }
}

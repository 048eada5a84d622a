/*
 * Hands the application context to Utils once the process starts, before any activity is created.
 */
package quavalia.com.yuwei.baseclass;

import android.app.Application;

import quavalia.com.yuwei.utils.Utils;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}

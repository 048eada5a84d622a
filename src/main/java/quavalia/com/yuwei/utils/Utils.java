/*
 * Static helpers built on the application context stored by init. init must run first, as
 * BaseApplication does; otherwise every method except getDeviceHeight and bitmap2Base64 fails with
 * a NullPointerException.
 */
package quavalia.com.yuwei.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * 全局工具类，由Application传入context
 */
public class Utils {
    private static Context mContext;
    private static Handler mHandler;

    public static void init(Context context) {
        // The application context is stored rather than the caller's, so the static field holds no
        // activity.
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static String getVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version string instead of an exception.
            return "";
        }
    }

    public static String getString(int id) {
        return mContext.getString(id);
    }

    public static String getLanguage() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        // Maps any Chinese locale to "zh-cn" and every other language to "en-us".
        return locale.getLanguage().equals("zh") ? "zh-cn" : "en-us";
    }

    public static int getDeviceHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void runOnUiThread(Runnable runnable) {
        // Always queues the task on the main looper, even when called from the main thread.
        mHandler.post(runnable);
    }

    public static int dip2px(float dp) {
        // Rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 = 2 px, and 10 dp at
        // density 2 gives 20.5, cast to 20.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(mContext, id);
    }

    public static String bitmap2Base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Produces a JPEG at quality 100, encoded as a single line with no newlines.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

/*
 * log writes debug under the caller's tag; print writes info under "LogUtil".
 */
package logging;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String msg) {
        Log.i("LogUtil", msg);
    }
}

/*
 * Stand-in for Android's log on the desktop start: android-all's Log calls native code that only
 * exists on a device. It comes ahead of android-all on that class path and prints to the console.
 */
package android.util;

public final class Log {
    public static int d(String tag, String msg) {
        System.out.println("D/" + tag + ": " + msg);
        return 0;
    }
}

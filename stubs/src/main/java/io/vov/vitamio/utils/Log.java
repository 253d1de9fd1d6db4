// Stand-in for Log (io.vov.vitamio.utils): writes to the Android log under the tag "Vitamio".
package io.vov.vitamio.utils;

public class Log {

    public static void i(String msg) {
        android.util.Log.i("Vitamio", msg);
    }
}

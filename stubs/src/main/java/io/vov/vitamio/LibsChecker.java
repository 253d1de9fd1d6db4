// Stand-in for LibsChecker (io.vov.vitamio). The real one checks that Vitamio's native decoders are
// unpacked; this stand-in has none to unpack, so the check passes.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}

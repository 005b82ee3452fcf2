/*
 * Stand-in for the multidex installer that MyApp calls (served by no registry). A single class
 * path needs no secondary dex files, so it does nothing here.
 */
package grm.gz;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}

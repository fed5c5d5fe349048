// Stand-in for an obfuscated outside library that the application calls at start-up: does nothing.
package a.a.a.a;

import android.content.Context;

public class c {
    public static void a(Context context, com.a.a.a_2 argument) {
    }
}

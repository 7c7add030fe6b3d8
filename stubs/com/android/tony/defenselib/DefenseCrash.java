// Stand-in for com.android.tony.defenselib.DefenseCrash (not served). The real library hooks the main looper and turns
// crashes into calls to the installed handler. This plain stand-in records that it was initialised and which handler
// was installed, and swallows nothing: the host's exceptions propagate as they would without it.
package com.android.tony.defenselib;

import com.android.tony.defenselib.handler.IExceptionHandler;

public final class DefenseCrash {
    private static boolean sInitialized;
    private static IExceptionHandler sHandler;

    private DefenseCrash() {
    }

    public static void initialize() {
        sInitialized = true;
    }

    public static void install(IExceptionHandler handler) {
        sHandler = handler;
    }
}

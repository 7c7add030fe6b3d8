// Stand-in for com.android.tony.defenselib.handler.IExceptionHandler (DefenseCrash, not served): what the host is told
// about crashes. The stand-in DefenseCrash catches nothing, so it never calls these.
package com.android.tony.defenselib.handler;

public interface IExceptionHandler {
    void onCaughtException(Thread thread, Throwable throwable, boolean willExit);

    void onEnterSafeMode();

    void onMayBeBlackScreen(Throwable throwable);
}

package unnamed;

import android.os.Looper;
import android.widget.Toast;

import com.ixlerix.market.global.exception.CrashHandler;

/**
 * Started by CrashHandler when an uncaught exception arrives: tells the user, from a thread of
 * its own (the crashed thread may have no Looper), that the app is about to close. CrashHandler
 * then waits 3 s and ends the process.
 */
public class CrashHandlerThread extends Thread {

    private final CrashHandler handler;

    public CrashHandlerThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(CrashHandler.getContext(handler), "很抱歉，程序出现异常，即将退出", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}

/*
 * Records crashes to files on external storage and keeps the main thread's message loop running
 * after errors. init keeps the Application, builds a handler whose messages end the process,
 * re-enters the main looper in a loop that catches throwables, and installs itself as the default
 * uncaught-exception handler. Errors from either path go to handleException, which writes a
 * timestamped stack-trace file on a background thread. postEx uploads a report and then calls
 * exit, which shows a toast in debug builds and, once its looper returns, waits and sends the
 * message that ends the process.
 */
package com.telmefen.swrj.app.service.exception;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.BuildConfig;
import com.telmefen.swrj.base.Url;
import com.youquanyun.network.HttpUitl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GlobalCrashCapture implements Thread.UncaughtExceptionHandler {

    /**
     * Set by init; used for the toast and for the app name in reports.
     */
    private Application context;
    /**
     * Any message sent to it kills the process; it is created in init, so init must run before
     * exit.
     */
    private Handler handler;
    /**
     * While true, the main-thread loop in looperException re-enters Looper.loop after each caught
     * throwable.
     */
    private boolean running = true;

    /**
     * Computed once, when the class loads, from the external storage root.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/log/";

    /**
     * Order: the looper runnable is posted first and the default handler is set after it; both
     * need the context and handler set above.
     */
    public void init(Application context) {
        this.context = context;
        // The message content is ignored; any message kills this process and then calls
        // System.exit.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Process.killProcess(Process.myPid());
                System.exit(0);
                return false;
            }
        });

        looperException();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    private static GlobalCrashCapture instance;

    private GlobalCrashCapture() {

    }

    /**
     * Lazily creates the shared instance on first use.
     */
    public static GlobalCrashCapture instance() {
        if (instance == null) instance = new GlobalCrashCapture();
        return instance;
    }

    private void looperException() {
        // The posted runnable calls Looper.loop itself, so main-thread messages are then handled
        // inside it. A throwable from any message leaves loop, is caught, passed to
        // handleException, and loop is entered again. Main-thread errors therefore do not reach
        // uncaughtException while running is true.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                while (running) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        handleException(e);
                    }
                }
            }
        });
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Receives uncaught errors from other threads, and from the main thread before the posted
        // runnable starts.
        handleException(e);
    }

    private void handleException(final Throwable ex) {
        // Runs off the failing thread. If getTrace throws, writeToFile is skipped, and any
        // exception here is dropped.
        new Thread() {
            @Override
            public void run() {

                try {
                    getTrace(ex);
                    writeToFile(ex);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    private void exit() {
        // A thread needs a Looper to show a Toast; prepare throws if this thread already has one.
        Looper.prepare();
        if (BuildConfig.DEBUG) {
            Toast toast = Toast.makeText(context, "程序出现意外，我们正在抢修", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // Blocks until this thread's looper quits; only then do the three-second wait and the kill
        // message follow.
        Looper.loop();
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Renders the full stack trace, including causes, into a string through a PrintWriter over a
     * StringWriter.
     */
    public String getTrace(Throwable t) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        t.printStackTrace(writer);
        StringBuffer buffer = stringWriter.getBuffer();
        return buffer.toString();
    }

    /**
     * Sends the trace with app and device fields; time is milliseconds since the epoch, and remark
     * joins app name and model with no separator. Both callbacks call exit, so the process ends
     * whether or not the upload succeeds.
     */
    private void postEx(String st) throws Exception {
        HashMap<String,String> maps = new HashMap<>();
        maps.put("log",st);
        maps.put("biz_id", String.valueOf(Url.getInstance().BIZID));
        maps.put("model", AppUtils.getMobileModel());
        maps.put("version", AppUtils.getSystemVersion());
        maps.put("remark", AppUtils.getAppName(context)+AppUtils.getMobileModel());
        maps.put("time",String.valueOf(new Date().getTime()));
        HttpUitl.post(Url.getInstance().LOGURL,maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("CCC","日志上传失败");
               exit();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("CCC","日志上传成功");
                exit();
            }
        });
    }

    private void writeToFile(Throwable ex) {
        // Writes nothing unless external storage is mounted.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        File file;
        File dir = new File(PATH);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; a failure shows up later as a write exception,
            // which is dropped.
            dir.mkdirs();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        // Colons become dashes, so "HH:mm:ss" appears as "HH-mm-ss". Two crashes within the same
        // second get the same name, and FileWriter truncates, so the later write replaces the
        // earlier one.
        file = new File(PATH + time.replace(":", "-") + ".txt");

        try {
            // File contents are the timestamp line, a blank line, then the stack trace.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(time);
            pw.println();
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
        }
    }


}

/*
 * Runs a 60-second countdown on a background thread. Each second it posts what 0 with the seconds
 * left in arg1, and it posts what 1 once the count reaches zero. start does nothing while COUNT is
 * above zero, and stop ends the loop by clearing the flag.
 */
package com.telmefen.swrj.base;

import android.os.Handler;
import android.os.Message;

public class CountDownTime {
    private final int COUNTNUBER = 60;
    private int COUNT = 0;// 全局变量(倒计时的秒数)
    private boolean COUNTDOWN_TAG = true;

    public CountDownTime() {
        this.COUNTDOWN_TAG = true;
        this.COUNT = 0;
    }

    public void start(final Handler handler, OnExecuteChangeListerner listerner) {
        if (COUNT == 0) {
            COUNTDOWN_TAG = true;
            this.COUNT = COUNTNUBER;
            // The listener runs on the caller's thread before the first tick.
            listerner.execute();
            // 定义并运行一个线程
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    while (COUNTDOWN_TAG) {// 判断循环条件(倒计时未停止则运行)
                        if (COUNT == 0)
                            return;
                        try {
                            COUNT--;
                            Message msg = new Message();
                            msg.what = 0;
                            msg.arg1 = COUNT;
                            handler.sendMessage(msg);
                            Thread.sleep(1000);// 每隔一秒秒执行一次循环
                            // Sent after the sleep, so what 1 arrives about one second after the
                            // message carrying arg1 0.
                            if (COUNT == 0) {
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }.start();
        }
    }

    public void stop() {
        COUNTDOWN_TAG = false;
    }

    public interface OnExecuteChangeListerner {
        void execute();
    }

}

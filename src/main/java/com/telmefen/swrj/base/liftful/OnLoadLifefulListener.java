package com.telmefen.swrj.base.liftful;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Wraps a listener and passes results on only while its owner is alive. The owner is held weakly,
 * so a pending request does not keep a closed screen in memory. The result is handed over on the
 * main thread, where the owner's life changes, so a screen still being built is not missed.
 */
public class OnLoadLifefulListener<T> implements OnLoadListener<T> {

    private OnLoadListener<T> listener;
    private WeakReference<Lifeful> lifefulRef;

    public OnLoadLifefulListener(OnLoadListener<T> listener, Lifeful lifeful) {
        this.listener = listener;
        this.lifefulRef = new WeakReference<>(lifeful);
    }

    @Override
    public void success(final T success) {
        // The result is posted even when the caller is already on the main thread. The listener
        // therefore always runs later, never inside the caller's own call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isOwnerAlive()) {
                    listener.success(success);
                }
            }
        });
    }

    @Override
    public void fail(final T error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isOwnerAlive()) {
                    listener.fail(error);
                }
            }
        });
    }

    private boolean isOwnerAlive() {
        Lifeful lifeful = lifefulRef.get();
        // If the listener is null, or the owner has been collected or is no longer alive, the
        // result is dropped and neither success nor fail is called.
        return listener != null && lifeful != null && lifeful.isAlive();
    }
}

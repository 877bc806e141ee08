package com.telmefen.swrj.base.liftful;

import java.lang.ref.WeakReference;

/**
 * Wraps a listener and passes results on only while its owner is alive. The owner is held weakly,
 * so a pending request does not keep a closed screen in memory.
 */
public class OnLoadLifefulListener<T> implements OnLoadListener<T> {

    private OnLoadListener<T> listener;
    private WeakReference<Lifeful> lifefulRef;

    public OnLoadLifefulListener(OnLoadListener<T> listener, Lifeful lifeful) {
        this.listener = listener;
        this.lifefulRef = new WeakReference<>(lifeful);
    }

    @Override
    public void success(T success) {
        if (isOwnerAlive()) {
            listener.success(success);
        }
    }

    @Override
    public void fail(T error) {
        if (isOwnerAlive()) {
            listener.fail(error);
        }
    }

    private boolean isOwnerAlive() {
        Lifeful lifeful = lifefulRef.get();
        return listener != null && lifeful != null && lifeful.isAlive();
    }
}

package com.telmefen.swrj.base.liftful;

/**
 * An owner (screen) that tells whether it is still alive, so late results can be dropped.
 */
public interface Lifeful {

    /**
     * OnLoadLifefulListener checks this on the main thread before passing on each result.
     */
    boolean isAlive();
}

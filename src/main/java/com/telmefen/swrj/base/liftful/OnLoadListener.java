package com.telmefen.swrj.base.liftful;

/**
 * Result listener of a service request: success with the server's answer, fail with the error map.
 */
public interface OnLoadListener<T> {

    void success(T success);

    /**
     * fail carries the same type T as success.
     */
    void fail(T error);
}

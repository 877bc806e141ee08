/*
 * Declares a single init hook for application setup.
 */
package com.telmefen.swrj.base;

public interface ICustomApplication {
    void init();
}

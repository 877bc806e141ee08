package com.telmefen.swrj.base;

/**
 * Build settings of the base library.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}

// Stand-in for JD Kepler (com.kepler.jd, the JD trade SDK, not served): the JD app is the host,
// so opening a page hands its address on to it in an ACTION_VIEW intent and reports that.
package com.kepler.jd.sdk.exception;

public class KeplerBufferOverflowException extends Exception {
    public KeplerBufferOverflowException(String message) {
        super(message);
    }
}

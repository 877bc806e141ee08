// Stand-in for JD Kepler (com.kepler.jd, the JD trade SDK, not served): the JD app is the host,
// so opening a page hands its address on to it in an ACTION_VIEW intent and reports that.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    int OpenAppAction_start = 1;
    int OpenAppAction_result_NoJDAPP = 2;
    int OpenAppAction_result_OpenOK = 3;
    int OpenAppAction_result_BlackUrl = 4;
    int OpenAppAction_result_ErrorScheme = 5;
    int OpenAppAction_result_APP_NOT_EXIT = 6;

    void onStatus(int status, String url);
}

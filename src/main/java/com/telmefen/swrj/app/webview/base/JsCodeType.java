/*
 * Integer result codes, numbered like HTTP statuses, for success, no permission, failure, not
 * logged in, missing method and parameter errors.
 */
package com.telmefen.swrj.app.webview.base;

public interface JsCodeType {
    public  final static int SUCCESS=200;
    public  final static int NO_PERMISSION=401;
    public  final static int FAIL=402;
    public  final static int NOT_LOGIN=403;
    public  final static int NOT_METHOD=404;
    public  final static int PARAMETER_ERROR=500;
}

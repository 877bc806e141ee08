/*
 * An empty interface that declares no methods, so implementing it adds no behavior.
 */
package com.telmefen.swrj.base;

public interface StateInterface {
}

/*
 * Single-method contract; implementers put their product-info loading in loadGoodInfo.
 */
package com.telmefen.swrj.app.shopinfo;

public interface ILoadGoodInfo {
  void loadGoodInfo();
}

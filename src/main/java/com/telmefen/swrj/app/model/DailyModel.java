package com.telmefen.swrj.app.model;

/**
 * Element type that GoodGoodsFragment gives its list of daily picks. The rows themselves arrive
 * as the parsed maps of the answer and are read by GoodGoodsFragmentAdapter, so it has no members.
 */
public class DailyModel {
}

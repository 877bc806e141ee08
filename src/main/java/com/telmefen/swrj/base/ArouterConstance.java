package com.telmefen.swrj.base;

/**
 * 项目路由参数
 */

public class ArouterConstance {
}

package com.valmelia.valmelia_gaode_demo.utils;

/**
 * 地图模块里对应用设置的引用：与 com.valmelia.util.SharedUtils 是同一组设置
 */
public class SharedUtils extends com.valmelia.util.SharedUtils {
}

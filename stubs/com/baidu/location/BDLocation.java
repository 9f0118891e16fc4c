// Stand-in for the Baidu location SDK (com.baidu.location): plain stand-in; the app only creates one.
package com.baidu.location;

/**
 * 定位结果（替身无内容）。
 */
public class BDLocation {
}

/*
 * Plain stand-in for the Baidu map SDK (map search): a result type the listeners take (no search here answers with it).
 */
package com.baidu.mapapi.search;

public class MKPoiResult {
}

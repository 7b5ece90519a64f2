/*
 * Plain stand-in for the Baidu map SDK: a popup over the map (the app only names the type).
 */
package com.baidu.mapapi.map;

public class PopupOverlay extends Overlay {
}

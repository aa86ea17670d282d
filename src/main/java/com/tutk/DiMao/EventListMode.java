/*
 * Which bottom bar is open; BottomBarHideListener hides the bar named here.
 */
package com.tutk.DiMao;

public enum EventListMode {
    SEARCH,
    CHANNEL
}

/*
 * Layout modes that LandscapePaddingTask uses to choose vertical, horizontal or no centring.
 */
package com.tutk.P2PCam264;

enum ScreenLayoutMode {
    PORTRAIT,
    LANDSCAPE_ROW_MAJOR,
    LANDSCAPE_COL_MAJOR
}

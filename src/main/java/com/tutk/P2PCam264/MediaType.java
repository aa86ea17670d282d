/*
 * Two-value tag separating photo media from video media.
 */
package com.tutk.P2PCam264;

enum MediaType {PHOTO, VIDEO;}

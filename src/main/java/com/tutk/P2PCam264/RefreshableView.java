/*
 * Puts a header above its list child and turns a downward drag that starts with the list at its
 * top into a pull. onInterceptTouchEvent records where the finger went down and claims the gesture
 * once it has moved more than 10 pixels down. onTouchEvent then shows the header and switches its
 * text at 60 dp. Releasing past 60 dp sets refreshing and calls the listener. While refreshing, no
 * new pull starts until finishRefreshing hides the header.
 */
package com.tutk.P2PCam264;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tutk.P2PCamLive.SDG.R;

/**
 * A list that can be pulled down from its top: past the header's height it asks to be released,
 * and on release it refreshes until finishRefreshing.
 */
public class RefreshableView extends LinearLayout {

	public interface PullToRefreshListener {
		void onRefresh();
	}

	private final View header;
	private final TextView description;
	private PullToRefreshListener listener;
	private float downY;
	private boolean pulling, refreshing;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, this, false);
		description = (TextView) header.findViewById(R.id.description);
		header.setVisibility(GONE);
		// Index 0 puts the header above every child the layout adds later, so atTop looks for the
		// list at index 1.
		addView(header, 0);
	}

	public void setOnRefreshListener(PullToRefreshListener listener) {
		this.listener = listener;
	}

	/** The list is at its top when its first row shows whole. */
	private boolean atTop() {
		View list = getChildAt(1);
		// With no list in slot 1 there is nothing to scroll, so any downward drag counts as a
		// pull.
		if (!(list instanceof AbsListView))
			return true;
		AbsListView rows = (AbsListView) list;
		return rows.getFirstVisiblePosition() == 0 && (rows.getChildCount() == 0 || rows.getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		}
		// Only a move is claimed, so the down event still reaches the list and it can scroll or
		// take taps. For example, a finger down at y=200 is claimed at y=215 but not at y=205.
		return event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && atTop() && event.getY() - downY > 10;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float pulled = event.getY() - downY;
		if (event.getAction() == MotionEvent.ACTION_MOVE && pulled > 0) {
			pulling = true;
			header.setVisibility(VISIBLE);
			// The threshold scales with screen density: at density 2.0, a pull past 120 pixels
			// reads release-to-refresh.
			description.setText(pulled > getResources().getDisplayMetrics().density * 60 ? R.string.release_to_refresh : R.string.pull_to_refresh);
		} else if (event.getAction() == MotionEvent.ACTION_UP && pulling) {
			if (pulled > getResources().getDisplayMetrics().density * 60) {
				refreshing = true;
				description.setText(R.string.refreshing);
				if (listener != null)
					listener.onRefresh();
			} else {
				header.setVisibility(GONE);
			}
			// Cleared on both branches, so the next up event without a move does nothing.
			pulling = false;
		}
		return true;
	}

	public void finishRefreshing() {
		refreshing = false;
		// The owner must call this when its refresh ends, because onInterceptTouchEvent claims no
		// drag while refreshing is set.
		header.setVisibility(GONE);
	}
}

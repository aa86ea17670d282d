/*
 * Handles pull-to-refresh by ending the pull at once, then either refreshing the events or showing
 * the disconnected footer.
 */
package com.tutk.DiMao;

import com.tutk.P2PCam264.RefreshableView;

class EventListRefreshListener implements RefreshableView.PullToRefreshListener {
    final NewEventListActivity activity;

    EventListRefreshListener(NewEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshableView.finishRefreshing();
        // All three footers are cleared first, so this method adds back at most the disconnected
        // footer, never a duplicate.
        activity.eventListView.removeFooterView(activity.loadingFooter);
        activity.eventListView.removeFooterView(activity.noResultFooter);
        activity.eventListView.removeFooterView(activity.disconnectedFooter);
        // A missing camera counts as disconnected, the same as channel 0 not being connected.
        if (activity.camera == null || !activity.camera.isChannelConnected(0)) {
            activity.eventListView.addFooterView(activity.disconnectedFooter);
            activity.eventListView.setAdapter(activity.eventListAdapter);
            return;
        }
        activity.refreshEventList();
    }
}

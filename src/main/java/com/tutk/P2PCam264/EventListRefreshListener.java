package com.tutk.P2PCam264;

import com.tutk.DiMao.NewEventListActivity;

class EventListRefreshListener implements RefreshableView.PullToRefreshListener {

    private final NewEventListActivity activity;

    EventListRefreshListener(NewEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Called first, so the pull indicator closes even while a load runs and nothing else
        // happens.
        this.activity.refreshableView.finishRefreshing();
        if (!this.activity.loading) {
            // All three footers are removed before one is chosen, so repeated pulls do not add
            // extra footers.
            this.activity.eventListView.removeFooterView(this.activity.loadingFooter);
            this.activity.eventListView.removeFooterView(this.activity.noResultFooter);
            this.activity.eventListView.removeFooterView(this.activity.disconnectedFooter);
            if (this.activity.camera != null && this.activity.camera.isChannelConnected(0)) {
                this.activity.refreshEventList();
            } else {
                this.activity.eventListView.addFooterView(this.activity.disconnectedFooter);
                // The adapter is set again after the disconnected footer is added.
                this.activity.eventListView.setAdapter(this.activity.eventListAdapter);
            }
        }
    }
}

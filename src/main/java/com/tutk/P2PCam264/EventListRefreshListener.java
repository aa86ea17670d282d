package com.tutk.P2PCam264;

class EventListRefreshListener implements RefreshableView.PullToRefreshListener {

    private final EventListActivity activity;

    EventListRefreshListener(EventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Called first, so the pull indicator closes even while a load runs and nothing else
        // happens.
        this.activity.refreshView.finishRefreshing();
        if (!this.activity.loading) {
            // Both footers are removed before one is chosen, so repeated pulls do not add extra
            // footers.
            this.activity.listView.removeFooterView(this.activity.loadMoreFooter);
            this.activity.listView.removeFooterView(this.activity.noEventsFooter);
            if (this.activity.camera != null && this.activity.camera.isChannelConnected(0)) {
                this.activity.refreshEventList();
            } else {
                this.activity.listView.addFooterView(this.activity.loadingFooter);
                // The adapter is set again after the loading footer is added.
                this.activity.listView.setAdapter(this.activity.adapter);
            }
        }
    }
}

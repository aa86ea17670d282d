/*
 * Turns connection and event-list messages into list footers and button state on the event list
 * screen. Codes 3, 4, 5, 6 and 8 put the screen into a disconnected state. Code 2 on session
 * channel 0 takes it out of that state again. The list-event response redraws the loaded events
 * and drops the search footers.
 */
package com.tutk.DiMao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tutk.IOTC.AVIOCTRLDEFs;

class EventListMessageHandler extends Handler {
    final NewEventListActivity activity;

    EventListMessageHandler(NewEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        bundle.getByteArray("data");
        // Bundle.getInt returns 0 when the key is absent; only case 2 looks at this value.
        int sessionChannel = bundle.getInt("sessionChannel");
        switch (msg.what) {
            case 2:
                // Undoes the disconnected branch below: the footer goes, the events are redrawn,
                // and the search and channel buttons become usable again.
                if (sessionChannel == 0) {
                    activity.eventListView.removeFooterView(activity.disconnectedFooter);
                    activity.eventListAdapter.notifyDataSetChanged();
                    activity.searchButton.setEnabled(true);
                    activity.channelButton.setEnabled(true);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                // A search's footer gives way; then it acts only while no footer is attached, so
                // repeated messages do not stack disconnected footers. Events are cleared and both
                // buttons disabled.
                activity.eventListView.removeFooterView(activity.loadingFooter);
                activity.eventListView.removeFooterView(activity.noResultFooter);
                if (activity.eventListView.getFooterViewsCount() == 0) {
                    activity.eventList.clear();
                    activity.eventListView.addFooterView(activity.disconnectedFooter);
                    // Setting the adapter again after addFooterView lets the list take in the new
                    // footer and show the cleared event list.
                    activity.eventListView.setAdapter(activity.eventListAdapter);
                    activity.searchButton.setEnabled(false);
                    activity.channelButton.setEnabled(false);
                }
                break;
            case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_RESP:
                // The adapter is notified so the rows now in eventList appear; then the loading
                // and no-result footers are removed.
                activity.eventListAdapter.notifyDataSetChanged();
                activity.eventListView.removeFooterView(activity.loadingFooter);
                activity.eventListView.removeFooterView(activity.noResultFooter);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

/*
 * Opens a bottom sheet of photo actions over the photo viewer. Each click inflates photo_dialog,
 * builds a new Dialog in the activity's dialog field and shows it full width at the bottom. It
 * then wires the delete, save and cancel buttons and hides the send button.
 */
package com.tutk.P2PCam264;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tutk.P2PCamLive.SDG.R;

class PhotoOptionsClickListener implements View.OnClickListener {
    final PhotoViewerActivity activity;

    PhotoOptionsClickListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LinearLayout dialogLayout = (LinearLayout) ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.photo_dialog, null);
        // The new dialog replaces any earlier one in the field, so other code sees only the
        // latest.
        this.activity.dialog = new Dialog(this.activity, R.style.customDialog);
        this.activity.dialog.setContentView(dialogLayout);
        this.activity.dialog.show();
        // Set after show(): full width, height wrapped to content.
        this.activity.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity.dialog.getWindow().setGravity(Gravity.BOTTOM);
        FrameLayout deleteButton = (FrameLayout) dialogLayout.findViewById(R.id.delete);
        FrameLayout sendButton = (FrameLayout) dialogLayout.findViewById(R.id.send);
        // Send is hidden but still gets a listener below.
        sendButton.setVisibility(View.GONE);
        FrameLayout saveButton = (FrameLayout) dialogLayout.findViewById(R.id.save);
        FrameLayout cancelButton = (FrameLayout) dialogLayout.findViewById(R.id.cancel);
        // Each button listener receives this listener as its owner.
        deleteButton.setOnClickListener(new DeleteSnapshotClickListener(this));
        sendButton.setOnClickListener(new ShareImageClickListener(this));
        saveButton.setOnClickListener(new SaveSnapshotClickListener(this));
        cancelButton.setOnClickListener(new DismissDialogClickListener(this));
    }
}

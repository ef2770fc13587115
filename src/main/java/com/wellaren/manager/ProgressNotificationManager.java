/*
 * Shows one ongoing download-style notification with a progress bar and status text. The
 * constructor posts it at once with an empty bar. Each updateStatus call rebuilds the whole view
 * from the new progress and text and reposts it under a fixed id, replacing what is shown, and
 * dismiss cancels it by that id.
 */
package com.wellaren.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.wellaren.activity.MainActivity;
import com.wellaren.util.ErrorLogger;
import com.nutrition.style.R;

public class ProgressNotificationManager extends Notification {
	private int progress = 0;
	private int max;
	private Context context;
	private int notificationId;
	private String title;
	private NotificationManager notificationManager;

	/**
	 * The title may be null, and then the status text is shown without a prefix; setup failures
	 * are logged rather than thrown.
	 */
	public ProgressNotificationManager(Context context, int max, String title) {
		this.context = context;
		// Fixed id shared by every instance, so only one such notification can be shown at a time.
		this.notificationId = 4303274;
		this.max = max;
		this.title = title;
		try {
			this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			this.icon = android.R.drawable.stat_sys_download;
			this.flags |= Notification.FLAG_ONGOING_EVENT;

			Intent notificationIntent = new Intent(context, MainActivity.class);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			notificationIntent.setAction(Intent.ACTION_MAIN);
			this.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

			this.contentView = new RemoteViews(context.getPackageName(), R.layout.progress_notification);
			this.contentView.setImageViewResource(R.id.servicenotification_image, android.R.drawable.stat_sys_download);
			// The bar starts at 0 of max, so a max of 10 first shows an empty bar.
			this.contentView.setProgressBar(R.id.servicenotification_bar, max, this.progress, false);
			this.notificationManager.notify(this.notificationId, this);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	/**
	 * Cancelling by the fixed id also removes a notification posted by another instance.
	 */
	public final void dismiss() {
		try {
			this.notificationManager.cancel(this.notificationId);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	public final void updateStatus(int progress, String statusText) {
		this.progress = progress;
		try {
			this.icon = android.R.drawable.stat_sys_download;			
			// The view is rebuilt rather than changed in place, so the icon, text and bar must all
			// be set again on each call.
			this.contentView = new RemoteViews(this.context.getPackageName(), R.layout.progress_notification);
			this.contentView.setImageViewResource(R.id.servicenotification_image, android.R.drawable.stat_sys_download);
			// With title "Sync" and statusText "3 of 10", the text reads "Sync: 3 of 10".
			if (this.title != null)
				this.contentView.setTextViewText(R.id.servicenotification_text, this.title + ": " + statusText);
			else
				this.contentView.setTextViewText(R.id.servicenotification_text, statusText);
			// The false argument keeps the bar determinate, so max 10 with progress 3 fills it
			// 30%.
			this.contentView.setProgressBar(R.id.servicenotification_bar, max, this.progress, false);
			// Posting again under the same id replaces the shown notification instead of adding a
			// second one.
			this.notificationManager.notify(this.notificationId, this);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	public final int getNotificationId() {
		return notificationId;
	}
}

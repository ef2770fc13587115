/*
 * Shows one ongoing notification for media playback whose icon follows whether the player is
 * playing. The constructor posts it at once under a fixed id. Each updateStatus call rebuilds the
 * view and reposts it under that same id, replacing what is shown, and dismiss removes it by that
 * id.
 */
package com.wellaren.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.wellaren.activity.MediaPlayerActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.util.ErrorLogger;
import com.nutrition.style.R;

public class MediaProgressNotification extends Notification {
	private int progress = 0;
	private int max;
	private ApplicationContext context;
	private int notificationId;
	private String title;
	private NotificationManager notificationManager;

	/**
	 * Setup failures are logged and swallowed, so the object is still returned; if the
	 * notification manager lookup failed, later calls fail inside their own try blocks and are
	 * only logged too.
	 */
	public MediaProgressNotification(ApplicationContext context, int max) {
		this.context = context;
		// Fixed id for every instance, so a second instance replaces the first one's notification
		// instead of adding another.
		this.notificationId = 2;
		this.max = max;
		this.title = null;
		try {
			this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			this.icon = R.drawable.ic_media_play_cycle;
			// The ongoing flag keeps the user from clearing the notification, so it stays until
			// dismiss cancels it.
			this.flags |= Notification.FLAG_ONGOING_EVENT;

			Intent notificationIntent = new Intent(this.context, MediaPlayerActivity.class);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			notificationIntent.setAction(Intent.ACTION_MAIN);
			// Tapping the notification opens the media player screen as a launcher entry.
			this.contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, 0);

			this.contentView = new RemoteViews(this.context.getPackageName(), R.layout.media_notification);
			this.contentView.setImageViewResource(R.id.media_notification_image, R.drawable.ic_media_play_cycle);
			this.notificationManager.notify(this.notificationId, this);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	public final int getNotificationId() {
		return notificationId;
	}

	public final void updateStatus(int progress, String statusText) {
		this.progress = progress;
		try {			
			// A fresh RemoteViews is built on each call, so only this call's icon and text appear.
			this.contentView = new RemoteViews(this.context.getPackageName(), R.layout.media_notification);
			// Show the pause icon while media is playing, the play icon otherwise
			if (context.mediaController.isPlaying()) {
				this.contentView.setImageViewResource(R.id.media_notification_image, R.drawable.ic_media_pause_cycle);
				this.icon = R.drawable.ic_media_pause_cycle;
			} else {
				this.contentView.setImageViewResource(R.id.media_notification_image, R.drawable.ic_media_play_cycle);
				this.icon = R.drawable.ic_media_play_cycle;
			}
			// The constructor sets title to null and nothing in this class changes it, so
			// statusText is shown alone.
			if (this.title != null)
				this.contentView.setTextViewText(R.id.media_notification_text, this.title + ": " + statusText);
			else
				this.contentView.setTextViewText(R.id.media_notification_text, statusText);
			// Posting again under the same id updates the visible notification in place.
			this.notificationManager.notify(this.notificationId, this);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	public final void dismiss() {
		try {
			this.notificationManager.cancel(this.notificationId);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}
}

/*
 * Drives the download and media notifications end to end in Robolectric's app and prints each
 * posted state, and supplies static helpers the two tests share. posted reads a notification back
 * from the shadow NotificationManager by id, shows inflates its RemoteViews and flattens them to
 * text, and opened fires its content intent and reports the started activity.
 */
package com.wellaren.manager;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The example: posts, updates, taps and dismisses both notifications in the app that Robolectric
 * creates, printing what each shows after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationExample {
	/**
	 * The cast holds only when Robolectric's application is an ApplicationContext; otherwise
	 * creating this test class throws ClassCastException.
	 */
	private final ApplicationContext app = (ApplicationContext) getApplication();

	@Test
	public void run() throws Exception {
		ProgressNotificationManager download = new ProgressNotificationManager(app, 200, "Recipes");
		print("download posted", 4303274);
		download.updateStatus(50, "50 of 200 kB");
		print("download updated", 4303274);
		MediaProgressNotification media = new MediaProgressNotification(app, 100);
		print("media posted", 2);
		shadowOf(app.mediaController).setState(ShadowMediaPlayer.State.STARTED);
		media.updateStatus(40, "Morning stretch");
		print("media updated while playing", 2);

		System.out.println("download tapped: opens " + opened(download));
		System.out.println("media tapped: opens " + opened(media));
		download.dismiss();
		print("download dismissed", 4303274);
		media.dismiss();
		print("media dismissed", 2);
	}

	private void print(String step, int id) {
		System.out.println(step + ": " + shows(posted(id)));
	}

	static Notification posted(int id) {
		// Returns null once the id has been cancelled, which shows then reports as nothing.
		return shadowOf(getApplication().getSystemService(NotificationManager.class)).getNotification(id);
	}

	/** Taps the notification: the name of the activity it starts. */
	static String opened(Notification notification) throws Exception {
		// Sending the PendingIntent lets Robolectric record the activity start;
		// getNextStartedActivity removes it from that queue, so each tap reads its own start.
		notification.contentIntent.send();
		return shadowOf(getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	/** What a notification shows: its status bar icon, then each view of its contentView. */
	static String shows(Notification notification) {
		if (notification == null)
			return "nothing";
		StringBuilder shown = new StringBuilder("icon " + getApplication().getResources().getResourceEntryName(notification.icon));
		// contentView is inflated against a throwaway FrameLayout parent, and the resulting tree
		// is walked depth-first, appending in layout order.
		describe(notification.contentView.apply(getApplication(), new FrameLayout(getApplication())), shown);
		return shown.toString();
	}

	private static void describe(View view, StringBuilder shown) {
		// Groups are checked first so containers recurse; leaves add their text, progress as value
		// of max, or the image's source resource name, and any other view adds nothing.
		if (view instanceof ViewGroup group)
			for (int i = 0; i < group.getChildCount(); i++)
				describe(group.getChildAt(i), shown);
		else if (view instanceof TextView text)
			shown.append(" | ").append(text.getText());
		else if (view instanceof ProgressBar bar)
			shown.append(" | bar ").append(bar.getProgress()).append(" of ").append(bar.getMax());
		else if (view instanceof ImageView image)
			shown.append(" | image ").append(view.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
	}
}

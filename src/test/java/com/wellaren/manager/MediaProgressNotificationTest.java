/*
 * Checks the media notification under Robolectric through NotificationExample's helpers: posting
 * under id 2, text updates, the icon swapping from play to pause once the app's player is STARTED,
 * tapping and dismissal, and logging when the context is null.
 */
package com.wellaren.manager;

import static com.wellaren.manager.NotificationExample.opened;
import static com.wellaren.manager.NotificationExample.posted;
import static com.wellaren.manager.NotificationExample.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.wellaren.context.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MediaProgressNotificationTest {
	@Test
	public void showsPlayOrPauseAsTheAppsPlayerPlaysThenOpensAndDismisses() throws Exception {
		ApplicationContext app = (ApplicationContext) getApplication();
		MediaProgressNotification media = new MediaProgressNotification(app, 100);
		assertEquals("icon ic_media_play_cycle | image ic_media_play_cycle | ", shows(posted(2)));
		assertEquals(Notification.FLAG_ONGOING_EVENT, posted(2).flags);
		media.updateStatus(10, "Stretch");
		assertEquals("icon ic_media_play_cycle | image ic_media_play_cycle | Stretch", shows(posted(2)));
		// Faking STARTED on the app's player is what moves the next notification to the pause
		// icon.
		shadowOf(app.mediaController).setState(ShadowMediaPlayer.State.STARTED);
		// A second object posts under the same id 2, replacing the first one's notification.
		new MediaProgressNotification(app, 100).updateStatus(20, "Stretch");
		assertEquals("icon ic_media_pause_cycle | image ic_media_pause_cycle | Stretch", shows(posted(2)));

		assertEquals("com.wellaren.activity.MediaPlayerActivity", opened(posted(2)));
		media.dismiss();
		assertNull(posted(2));
	}

	@Test
	public void failuresAreLogged() {
		MediaProgressNotification media = new MediaProgressNotification(null, 100);
		media.updateStatus(1, "Stretch");
		media.dismiss();
		// With a null context, the constructor, update and dismiss give three ErrorLogger entries
		// together, and none of them throws.
		assertEquals(3, ShadowLog.getLogsForTag("ErrorLogger").size());
	}
}

/*
 * Checks the download notification through NotificationExample's helpers: its ongoing post,
 * progress and text updates, replacement by a second instance under the same id, tapping to
 * MainActivity, dismissal, and logging with a null context.
 */
package com.wellaren.manager;

import static com.wellaren.manager.NotificationExample.opened;
import static com.wellaren.manager.NotificationExample.posted;
import static com.wellaren.manager.NotificationExample.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.app.Notification;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProgressNotificationManagerTest {
	@Test
	public void postsUpdatesReplacesOpensAndDismissesTheDownload() throws Exception {
		ProgressNotificationManager download = new ProgressNotificationManager(getApplication(), 200, "Recipes");
		// Freshly posted: empty text and a bar at 0 of the max given to the constructor.
		assertEquals("icon stat_sys_download | image stat_sys_download |  | bar 0 of 200", shows(posted(4303274)));
		assertEquals(Notification.FLAG_ONGOING_EVENT, posted(4303274).flags);
		download.updateStatus(50, "50 kB");
		assertEquals("icon stat_sys_download | image stat_sys_download | Recipes: 50 kB | bar 50 of 200", shows(posted(4303274)));
		// With a null title the text is the status alone, and the new max of 10 replaces 200 under
		// the same id.
		new ProgressNotificationManager(getApplication(), 10, null).updateStatus(3, "3 files");
		assertEquals("icon stat_sys_download | image stat_sys_download | 3 files | bar 3 of 10", shows(posted(4303274)));

		assertEquals("com.wellaren.activity.MainActivity", opened(posted(4303274)));
		download.dismiss();
		assertNull(posted(4303274));
	}

	@Test
	public void failuresAreLoggedAndNothingIsThrown() {
		ProgressNotificationManager download = new ProgressNotificationManager(null, 100, "Recipes");
		download.updateStatus(1, "1 kB");
		download.dismiss();
		// Counts only error-level entries carrying a NullPointerException; the three calls leave
		// three such entries between them.
		assertEquals(3, ShadowLog.getLogsForTag("ErrorLogger").stream()
				.filter(item -> item.type == Log.ERROR && item.throwable instanceof NullPointerException).count());
	}
}

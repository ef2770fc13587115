package com.wellaren.activity;

import android.app.Activity;

/**
 * The media player screen, opened by tapping the media notification.
 */
public class MediaPlayerActivity extends Activity {
}

package com.wellaren.activity;

import android.app.Activity;

/**
 * The app's main screen, opened by tapping the download notification.
 */
public class MainActivity extends Activity {
}

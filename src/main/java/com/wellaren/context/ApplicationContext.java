/*
 * Holds one MediaPlayer for the whole app, created with the Application, public to every
 * component.
 */
package com.wellaren.context;

import android.app.Application;
import android.media.MediaPlayer;

/**
 * The app's Application. It owns the app's MediaPlayer, which the media notification asks
 * whether it is playing.
 */
public class ApplicationContext extends Application {
	public MediaPlayer mediaController = new MediaPlayer();
}

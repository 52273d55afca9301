// Stand-in for the B4A Audio library: MediaPlayerStream, a MediaPlayer that prepares a url in the
// background and raises <event>_StreamReady, <event>_StreamError and <event>_StreamBuffer.
package anywheresoftware.b4a.audio;

import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;

public class MediaPlayerStreamWrapper extends MediaPlayerWrapper {

	public void Initialize(final BA ba, String eventName) {
		Initialize2(ba, eventName);
		MediaPlayer mp = getObject();
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				ba.raiseEvent(MediaPlayerStreamWrapper.this, MediaPlayerStreamWrapper.this.eventName + "_streamready");
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				String message = what == MediaPlayer.MEDIA_ERROR_SERVER_DIED ? "MEDIA_ERROR_SERVER_DIED" : "MEDIA_ERROR_UNKNOWN";
				ba.raiseEvent(MediaPlayerStreamWrapper.this, MediaPlayerStreamWrapper.this.eventName + "_streamerror", message, extra);
				return true;
			}
		});
		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				ba.raiseEvent(MediaPlayerStreamWrapper.this, MediaPlayerStreamWrapper.this.eventName + "_streambuffer", percent);
			}
		});
	}

	/** Starts preparing the url; <event>_StreamReady or <event>_StreamError follows. */
	public void Load(BA ba, String url) throws IOException {
		MediaPlayer mp = getObject();
		mp.reset();
		mp.setDataSource(url);
		mp.prepareAsync();
	}
}

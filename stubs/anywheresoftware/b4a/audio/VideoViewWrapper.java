// Stand-in for the B4A Audio library: VideoView on Android's VideoView, raising <event>_Complete.
package anywheresoftware.b4a.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class VideoViewWrapper extends ViewWrapper<VideoView> {

	@Override
	protected VideoView createView(Context context) {
		return new VideoView(context);
	}

	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		getObject().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				ba.raiseEvent(VideoViewWrapper.this, eventName + "_complete");
			}
		});
	}

	/** The folder "http" means that the file name is a url. */
	public void LoadVideo(String dir, String fileName) {
		if (dir.equals("http"))
			getObject().setVideoURI(Uri.parse(fileName));
		else
			getObject().setVideoPath(new java.io.File(dir, fileName).getPath());
	}

	public void Play() {
		getObject().start();
	}

	public void Pause() {
		getObject().pause();
	}

	public void Stop() {
		getObject().stopPlayback();
	}

	public boolean IsPlaying() {
		return getObject().isPlaying();
	}

	public int getPosition() {
		return getObject().getCurrentPosition();
	}

	public void setPosition(int position) {
		getObject().seekTo(position);
	}

	/** Shows the playback controls over the view, or removes them. */
	public void setMediaControllerEnabled(boolean enabled) {
		MediaController mc = null;
		if (enabled) {
			mc = new MediaController(getObject().getContext());
			mc.setAnchorView(getObject());
		}
		getObject().setMediaController(mc);
	}
}

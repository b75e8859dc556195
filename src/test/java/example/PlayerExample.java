/*
 * Runs the wrappers end to end under Robolectric with a managed side that prints every activation
 * and native call. Only for n_dispatchSetPlayWhenReady does it act, applying the requested state
 * to the player and reporting the call handled. play, which WrappersTest also uses, builds a
 * player on the given context and adds the listener. It then sets repeat, shuffle and a missing
 * file, and polls until the player reports an error.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import calnerel.MyPlayerEventListener;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import crc64857867bbbf8a6fa9.BackgroundAudioPlayerService;
import eldetec.VideoViewRendererImpl_Dispatcher;
import java.time.Duration;
import java.util.Arrays;
import mono.android.Runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part: plugs in a managed side that prints what it receives, plays a media item that
 * does not exist through the wrappers, and pauses through the dispatcher. Run with
 * mvn -q test -Dtest=PlayerExample
 */
@RunWith (RobolectricTestRunner.class)
public class PlayerExample
{
	@Test
	public void run () throws InterruptedException
	{
		Runtime.managed = new Runtime.Managed () {
			public void activate (String typeName, String signature, Object peer, Object[] args)
			{
				System.out.println ("activate " + typeName + " (" + signature + ") " + Arrays.toString (args));
			}

			public Object invoke (Object peer, String method, Object[] args)
			{
				System.out.println (method + " " + Arrays.toString (args));
				// Every other native call gets null, including the listener callbacks.
				if (!method.equals ("n_dispatchSetPlayWhenReady"))
					return null;
				((Player) args[0]).setPlayWhenReady ((Boolean) args[1]);
				return true;
			}
		};
		BackgroundAudioPlayerService service = Robolectric.setupService (BackgroundAudioPlayerService.class);
		SimpleExoPlayer player = play (service, new MyPlayerEventListener (service));
		// The pause reaches the player only through the managed side above, which calls
		// setPlayWhenReady(false).
		new VideoViewRendererImpl_Dispatcher (15000, 5000).dispatchSetPlayWhenReady (player, false);
		// Runs the main-looper tasks still queued, so events from the pause are delivered before
		// release.
		shadowOf (Looper.getMainLooper ()).idle ();
		player.release ();
	}

	/** Drives a new player with the listener added until the error for the missing media item arrives. */
	public static SimpleExoPlayer play (Context context, Player.EventListener listener) throws InterruptedException
	{
		SimpleExoPlayer player = new SimpleExoPlayer.Builder (context).build ();
		// The listener is added before repeat and shuffle are changed, so it receives those
		// changes.
		player.addListener (listener);
		player.setRepeatMode (Player.REPEAT_MODE_ALL);
		player.setShuffleModeEnabled (true);
		player.setMediaItem (MediaItem.fromUri ("file:///no/such/song.mp3"));
		player.prepare ();
		player.play ();
		// At most 500 rounds, each sleeping 10 ms and advancing the looper 10 ms, which is about 5
		// s; after that the player is returned even without an error.
		for (int i = 0; i < 500 && player.getPlayerError () == null; i++) {
			// The sleep gives the playback thread real time to fail loading; idleFor then runs the
			// main-looper tasks that deliver the error and other events.
			Thread.sleep (10);
			shadowOf (Looper.getMainLooper ()).idleFor (Duration.ofMillis (10));
		}
		return player;
	}
}

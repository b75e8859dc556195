/*
 * Robolectric tests that plug a Recorder in as Runtime.managed and then check the wrappers against
 * it. They check that each constructor activates its managed peer with the right type name,
 * signature and arguments, and that added references stay until cleared. They also check that
 * callbacks, with their arguments and return values, pass through the native methods. Activations
 * and native calls both end in the Recorder's lists, which assertActivated and assertReceived
 * search.
 */
package calnerel;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Binder;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import crc64857867bbbf8a6fa9.BackgroundAudioPlayerService;
import eldetec.VideoViewRendererImpl_Dispatcher;
import example.PlayerExample;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import mono.android.IGCUserPeer;
import mono.android.Runtime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith (RobolectricTestRunner.class)
public class WrappersTest
{
	static final String SERVICE = "Platform.Library.Droid.Services.BackgroundAudioPlayerService, Platform.Library";
	static final String LISTENER = "Platform.Library.Droid.BackgroundMedia.MyPlayerEventListener, Platform.Library";
	static final String DISPATCHER = "Platform.Library.Droid.Renderers.VideoViewRendererImpl+Dispatcher, Platform.Library";

	/** A managed side that records each activation and each native call, and answers the calls. */
	static class Recorder implements Runtime.Managed
	{
		/**
		 * Each entry is {typeName, signature, peer, args}, in the order assertActivated reads it.
		 */
		final List<Object[]> activations = new ArrayList<> ();
		/**
		 * Each entry is {method, peer, args}; note that the method comes first here, unlike in
		 * activations.
		 */
		final List<Object[]> invocations = new ArrayList<> ();
		/**
		 * Returned unchanged from every invoke; it stays null unless a test sets it before a call
		 * whose result it checks.
		 */
		Object answer;

		public void activate (String typeName, String signature, Object peer, Object[] args)
		{
			activations.add (new Object[] { typeName, signature, peer, args });
		}

		public Object invoke (Object peer, String method, Object[] args)
		{
			invocations.add (new Object[] { method, peer, args });
			return answer;
		}
	}

	Recorder managed = new Recorder ();

	@Before
	public void plugIn ()
	{
		// Runtime.managed is static, so each test installs its own fresh Recorder before building
		// any wrapper; JUnit makes a new test instance, and so a new Recorder, per test.
		Runtime.managed = managed;
	}

	void assertActivated (String typeName, String signature, Object peer, Object... args)
	{
		// Only the latest activation is checked; with none recorded, get(-1) throws
		// IndexOutOfBoundsException.
		Object[] last = managed.activations.get (managed.activations.size () - 1);
		assertEquals (Arrays.asList (typeName, signature, peer), Arrays.asList (last).subList (0, 3));
		// Arguments are compared element by element with equals, so 15000L passes only if it
		// arrived as a Long, not an Integer.
		assertArrayEquals (args, (Object[]) last[3]);
	}

	@Test
	public void eachConstructorActivatesItsManagedPeer ()
	{
		BackgroundAudioPlayerService service = Robolectric.buildService (BackgroundAudioPlayerService.class).create ().get ();
		assertActivated (SERVICE, "", service);
		MyPlayerEventListener listener = new MyPlayerEventListener ();
		assertActivated (LISTENER, "", listener);
		listener = new MyPlayerEventListener (service);
		assertActivated (LISTENER, SERVICE, listener, service);
		VideoViewRendererImpl_Dispatcher dispatcher = new VideoViewRendererImpl_Dispatcher ();
		assertActivated (DISPATCHER, "", dispatcher);
		dispatcher = new VideoViewRendererImpl_Dispatcher (15000, 5000);
		// The two int arguments are expected back as Long values under a two-Int64 signature.
		assertActivated (DISPATCHER, "System.Int64, mscorlib:System.Int64, mscorlib", dispatcher, 15000L, 5000L);
		// Exactly five activations for the five constructions, so a constructor that activated
		// twice would fail here.
		assertEquals (5, managed.activations.size ());
	}

	@Test
	public void javaSubclassesActivateNothing ()
	{
		// Each anonymous subclass has its own getClass(), so the exact-class guard, shown in
		// BackgroundAudioPlayerService's constructor, skips activation.
		new MyPlayerEventListener () { };
		new MyPlayerEventListener (null) { };
		new VideoViewRendererImpl_Dispatcher () { };
		new VideoViewRendererImpl_Dispatcher (1, 2) { };
		new BackgroundAudioPlayerService () { };
		assertEquals (0, managed.activations.size ());
	}

	@Test
	public void referencesStayUntilCleared ()
	{
		for (IGCUserPeer peer : new IGCUserPeer[] { new MyPlayerEventListener (), new VideoViewRendererImpl_Dispatcher (), new BackgroundAudioPlayerService () }) {
			// Clearing a fresh peer first exercises the case where the list was never created.
			peer.monodroidClearReferences ();
			// Adding two objects to the same peer checks that the list keeps both and not only the
			// latest.
			WeakReference<Object> first = add (peer), second = add (peer);
			System.gc ();
			assertNotNull (first.get ());
			assertNotNull (second.get ());
			// After clearing, the weak references are the only paths left, so a collection empties
			// them.
			peer.monodroidClearReferences ();
			System.gc ();
			assertNull (first.get ());
			assertNull (second.get ());
		}
	}

	static WeakReference<Object> add (IGCUserPeer peer)
	{
		Object obj = new Object ();
		peer.monodroidAddReference (obj);
		return new WeakReference<> (obj);
	}

	void assertReceived (Object peer, String method, Object... args)
	{
		// Any recorded call may match, not just the latest; the peer is matched by identity and
		// the arguments by Arrays.equals.
		for (Object[] call : managed.invocations)
			if (call[0].equals (method) && call[1] == peer && Arrays.equals ((Object[]) call[2], args))
				return;
		fail (method + Arrays.toString (args) + " not received");
	}

	@Test
	public void playerEventsReachTheManagedListener () throws InterruptedException
	{
		BackgroundAudioPlayerService service = Robolectric.setupService (BackgroundAudioPlayerService.class);
		MyPlayerEventListener listener = new MyPlayerEventListener (service);
		// play returns once the player reports an error, or after its polling limit.
		SimpleExoPlayer player = PlayerExample.play (service, listener);
		assertReceived (listener, "n_onRepeatModeChanged", Player.REPEAT_MODE_ALL);
		assertReceived (listener, "n_onShuffleModeEnabledChanged", true);
		assertReceived (listener, "n_onTimelineChanged", player.getCurrentTimeline (), Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE);
		assertReceived (listener, "n_onPlaybackStateChanged", Player.STATE_BUFFERING);
		assertReceived (listener, "n_onPlayWhenReadyChanged", true, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
		ExoPlaybackException error = player.getPlayerError ();
		assertNotNull (error);
		// The file behind the media item does not exist, so the player fails, and the error it
		// holds must be the object sent to the listener.
		assertReceived (listener, "n_onPlayerError", error);
		player.release ();
	}

	@Test
	public void everyCallbackReachesItsNativeMethod () throws Exception
	{
		MyPlayerEventListener listener = new MyPlayerEventListener ();
		int callbacks = 0;
		// Only methods declared in MyPlayerEventListener itself, filtered to names beginning with
		// "on".
		for (Method callback : MyPlayerEventListener.class.getDeclaredMethods ()) {
			if (!callback.getName ().startsWith ("on"))
				continue;
			Class<?>[] types = callback.getParameterTypes ();
			Object[] args = new Object[types.length];
			for (int i = 0; i < args.length; i++)
				args[i] = types[i] == boolean.class ? (Object) (i == 0) : types[i] == int.class ? (Object) (-7 - i) : null;
			callback.invoke (listener, args);
			assertReceived (listener, "n_" + callback.getName (), args);
			callbacks++;
		}
		assertEquals (20, callbacks);
		// One native call per callback; any extra forwarded call would make this exceed 20.
		assertEquals (20, managed.invocations.size ());
	}

	@Test
	public void dispatcherAndServiceReturnTheManagedAnswer ()
	{
		VideoViewRendererImpl_Dispatcher dispatcher = new VideoViewRendererImpl_Dispatcher (15000, 5000);
		assertEquals (15000, dispatcher.getFastForwardIncrementMs ());
		assertEquals (5000, dispatcher.getRewindIncrementMs ());
		BackgroundAudioPlayerService service = Robolectric.setupService (BackgroundAudioPlayerService.class);
		SimpleExoPlayer player = new SimpleExoPlayer.Builder (service).build ();
		// The dispatcher's boolean result comes from the managed answer, so true here and false
		// below prove it passes through.
		managed.answer = true;
		assertTrue (dispatcher.dispatchSetPlayWhenReady (player, false));
		assertReceived (dispatcher, "n_dispatchSetPlayWhenReady", player, false);
		managed.answer = false;
		assertFalse (dispatcher.dispatchSetPlayWhenReady (player, true));
		assertReceived (dispatcher, "n_dispatchSetPlayWhenReady", player, true);
		Intent intent = new Intent ();
		managed.answer = new Binder ();
		// assertSame shows that onBind returns the managed object itself, not a copy.
		assertSame (managed.answer, service.onBind (intent));
		assertReceived (service, "n_onBind", intent);
		player.release ();
	}
}

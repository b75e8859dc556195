package calnerel;

import static org.junit.Assert.*;

import crc64857867bbbf8a6fa9.BackgroundAudioPlayerService;
import eldetec.VideoViewRendererImpl_Dispatcher;
import java.lang.ref.WeakReference;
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

	/** A managed side that records each call as {type or method, signature, peer, args}. */
	static class Recorder implements Runtime.Managed
	{
		final List<Object[]> activations = new ArrayList<> ();
		final List<Object[]> invocations = new ArrayList<> ();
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
		Runtime.managed = managed;
	}

	void assertActivated (String typeName, String signature, Object peer, Object... args)
	{
		Object[] last = managed.activations.get (managed.activations.size () - 1);
		assertEquals (Arrays.asList (typeName, signature, peer), Arrays.asList (last).subList (0, 3));
		assertArrayEquals (args, (Object[]) last[3]);
	}

	@Test
	public void eachConstructorActivatesItsManagedPeer ()
	{
		BackgroundAudioPlayerService service = Robolectric.buildService (BackgroundAudioPlayerService.class).create ().get ();
		assertActivated (SERVICE, "", service);
		MyPlayerEventListener listener = new MyPlayerEventListener ();
		assertActivated ("Platform.Library.Droid.BackgroundMedia.MyPlayerEventListener, Platform.Library", "", listener);
		listener = new MyPlayerEventListener (service);
		assertActivated ("Platform.Library.Droid.BackgroundMedia.MyPlayerEventListener, Platform.Library", SERVICE, listener, service);
		VideoViewRendererImpl_Dispatcher dispatcher = new VideoViewRendererImpl_Dispatcher ();
		assertActivated ("Platform.Library.Droid.Renderers.VideoViewRendererImpl+Dispatcher, Platform.Library", "", dispatcher);
		dispatcher = new VideoViewRendererImpl_Dispatcher (15000, 5000);
		assertActivated ("Platform.Library.Droid.Renderers.VideoViewRendererImpl+Dispatcher, Platform.Library", "System.Int64, mscorlib:System.Int64, mscorlib", dispatcher, 15000L, 5000L);
		assertEquals (5, managed.activations.size ());
	}

	@Test
	public void javaSubclassesActivateNothing ()
	{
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
			peer.monodroidClearReferences ();
			WeakReference<Object> first = add (peer), second = add (peer);
			System.gc ();
			assertNotNull (first.get ());
			assertNotNull (second.get ());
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
}

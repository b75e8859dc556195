/*
 * Java-side peer of a managed dispatcher type that extends ExoPlayer's DefaultControlDispatcher.
 * Loading the class registers its native method with the Mono runtime, and each constructor
 * activates the managed counterpart. Play/pause requests are forwarded to managed code, and a
 * reference list holds Java objects for it.
 */
package eldetec;

public class VideoViewRendererImpl_Dispatcher
	extends com.google.android.exoplayer2.DefaultControlDispatcher
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry is name, JNI signature and handler, separated by colons and ended by a
		// newline.
		__md_methods = 
			"n_dispatchSetPlayWhenReady:(Lcom/google/android/exoplayer2/Player;Z)Z:GetDispatchSetPlayWhenReady_Lcom_google_android_exoplayer2_Player_ZHandler\n" +
			"";
		mono.android.Runtime.register ("Platform.Library.Droid.Renderers.VideoViewRendererImpl+Dispatcher, Platform.Library", VideoViewRendererImpl_Dispatcher.class, __md_methods);
	}


	public VideoViewRendererImpl_Dispatcher ()
	{
		super ();
		// Skipped for subclasses, so activation here runs only when exactly this class is
		// instantiated.
		if (getClass () == VideoViewRendererImpl_Dispatcher.class)
			mono.android.TypeManager.Activate ("Platform.Library.Droid.Renderers.VideoViewRendererImpl+Dispatcher, Platform.Library", "", this, new java.lang.Object[] {  });
	}


	public VideoViewRendererImpl_Dispatcher (long fastForwardIncrementMs, long rewindIncrementMs)
	{
		super (fastForwardIncrementMs, rewindIncrementMs);
		if (getClass () == VideoViewRendererImpl_Dispatcher.class)
			mono.android.TypeManager.Activate ("Platform.Library.Droid.Renderers.VideoViewRendererImpl+Dispatcher, Platform.Library", "System.Int64, mscorlib:System.Int64, mscorlib", this, new java.lang.Object[] { fastForwardIncrementMs, rewindIncrementMs });
	}


	public boolean dispatchSetPlayWhenReady (com.google.android.exoplayer2.Player player, boolean playWhenReady)
	{
		// The returned flag comes entirely from the managed implementation.
		return n_dispatchSetPlayWhenReady (player, playWhenReady);
	}

	private native boolean n_dispatchSetPlayWhenReady (com.google.android.exoplayer2.Player player, boolean playWhenReady);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, and clearing it keeps the empty list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

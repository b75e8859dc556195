/*
 * An Android service whose only callback, onBind, is answered by a managed peer through the native
 * n_onBind. The class registers that native method when it is first loaded, and creates the peer
 * when it is constructed directly. It keeps a list of objects that stays strongly reachable until
 * monodroidClearReferences empties it.
 */
package crc64857867bbbf8a6fa9;

public class BackgroundAudioPlayerService
	extends android.app.Service
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBind:(Landroid/content/Intent;)Landroid/os/IBinder;:GetOnBind_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("Platform.Library.Droid.Services.BackgroundAudioPlayerService, Platform.Library", BackgroundAudioPlayerService.class, __md_methods);
	}


	public BackgroundAudioPlayerService ()
	{
		super ();
		// Only an instance of exactly this class creates a managed peer here; a Java subclass
		// skips activation, which javaSubclassesActivateNothing checks.
		if (getClass () == BackgroundAudioPlayerService.class)
			mono.android.TypeManager.Activate ("Platform.Library.Droid.Services.BackgroundAudioPlayerService, Platform.Library", "", this, new java.lang.Object[] {  });
	}


	public android.os.IBinder onBind (android.content.Intent intent)
	{
		return n_onBind (intent);
	}

	private native android.os.IBinder n_onBind (android.content.Intent intent);

	/**
	 * Created on the first monodroidAddReference, so clearing before any add does nothing; it
	 * holds every added object, duplicates included, until cleared.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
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

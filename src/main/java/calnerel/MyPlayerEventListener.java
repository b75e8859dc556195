/*
 * Forwards each ExoPlayer Player.EventListener callback from Java into a managed .NET peer object
 * through the Mono runtime. A static initializer registers the managed type with a table that
 * describes every native method, and the constructors create the managed counterpart only when
 * this exact class is instantiated. Each public callback passes its arguments unchanged to a
 * matching private native method whose body lives on the managed side. A reference list, filled
 * and cleared from the managed side, keeps Java objects reachable for as long as the peer needs
 * them.
 */
package calnerel;

public class MyPlayerEventListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.google.android.exoplayer2.Player.EventListener
{
	// Managed method bindings handed to the Mono runtime on class load
	public static final String __md_methods;
	static {
		// Each newline-terminated entry holds four colon-separated fields: the native method name,
		// its JNI signature, the managed handler getter, and the managed interface with its
		// assembly. The runtime uses these to bind each n_ method. Adding a callback needs both a
		// native method and an entry here whose signature matches the Java declaration exactly;
		// for example, onPlayWhenReadyChanged(boolean, int) returning void becomes (ZI)V. The
		// final empty string only closes the concatenation.
		__md_methods = 
			"n_onAvailableCommandsChanged:(Lcom/google/android/exoplayer2/Player$Commands;)V:GetOnAvailableCommandsChanged_Lcom_google_android_exoplayer2_Player_Commands_Handler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onEvents:(Lcom/google/android/exoplayer2/Player;Lcom/google/android/exoplayer2/Player$Events;)V:GetOnEvents_Lcom_google_android_exoplayer2_Player_Lcom_google_android_exoplayer2_Player_Events_Handler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onIsLoadingChanged:(Z)V:GetOnIsLoadingChanged_ZHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onIsPlayingChanged:(Z)V:GetOnIsPlayingChanged_ZHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onLoadingChanged:(Z)V:GetOnLoadingChanged_ZHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onMediaItemTransition:(Lcom/google/android/exoplayer2/MediaItem;I)V:GetOnMediaItemTransition_Lcom_google_android_exoplayer2_MediaItem_IHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onMediaMetadataChanged:(Lcom/google/android/exoplayer2/MediaMetadata;)V:GetOnMediaMetadataChanged_Lcom_google_android_exoplayer2_MediaMetadata_Handler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onPlayWhenReadyChanged:(ZI)V:GetOnPlayWhenReadyChanged_ZIHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onPlaybackParametersChanged:(Lcom/google/android/exoplayer2/PlaybackParameters;)V:GetOnPlaybackParametersChanged_Lcom_google_android_exoplayer2_PlaybackParameters_Handler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onPlaybackStateChanged:(I)V:GetOnPlaybackStateChanged_IHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onPlaybackSuppressionReasonChanged:(I)V:GetOnPlaybackSuppressionReasonChanged_IHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onPlayerError:(Lcom/google/android/exoplayer2/ExoPlaybackException;)V:GetOnPlayerError_Lcom_google_android_exoplayer2_ExoPlaybackException_Handler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onPlayerStateChanged:(ZI)V:GetOnPlayerStateChanged_ZIHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onPositionDiscontinuity:(I)V:GetOnPositionDiscontinuity_IHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onRepeatModeChanged:(I)V:GetOnRepeatModeChanged_IHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onSeekProcessed:()V:GetOnSeekProcessedHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onShuffleModeEnabledChanged:(Z)V:GetOnShuffleModeEnabledChanged_ZHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onStaticMetadataChanged:(Ljava/util/List;)V:GetOnStaticMetadataChanged_Ljava_util_List_Handler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onTimelineChanged:(Lcom/google/android/exoplayer2/Timeline;I)V:GetOnTimelineChanged_Lcom_google_android_exoplayer2_Timeline_IHandler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"n_onTracksChanged:(Lcom/google/android/exoplayer2/source/TrackGroupArray;Lcom/google/android/exoplayer2/trackselection/TrackSelectionArray;)V:GetOnTracksChanged_Lcom_google_android_exoplayer2_source_TrackGroupArray_Lcom_google_android_exoplayer2_trackselection_TrackSelectionArray_Handler:Com.Google.Android.Exoplayer2.IPlayer/IEventListener, ExoPlayer.Common\n" +
			"";
		// Runs once, when the class is first loaded and before any constructor, so the native
		// methods are bound before the player can deliver a callback. The first argument names the
		// managed type and its assembly.
		mono.android.Runtime.register ("Platform.Library.Droid.BackgroundMedia.MyPlayerEventListener, Platform.Library", MyPlayerEventListener.class, __md_methods);
	}


	public MyPlayerEventListener ()
	{
		super ();
		// The exact-class check means a subclass instance is not activated here as this managed
		// type, so the managed peer is not created under the wrong type.
		if (getClass () == MyPlayerEventListener.class) {
			// The empty signature string and the empty argument array select the managed
			// parameterless constructor.
			mono.android.TypeManager.Activate ("Platform.Library.Droid.BackgroundMedia.MyPlayerEventListener, Platform.Library", "", this, new java.lang.Object[] {  });
		}
	}


	public MyPlayerEventListener (crc64857867bbbf8a6fa9.BackgroundAudioPlayerService service)
	{
		super ();
		if (getClass () == MyPlayerEventListener.class) {
			// The second string gives the managed constructor's parameter type, so the runtime
			// picks the one-argument constructor and hands the service object across as its
			// argument.
			mono.android.TypeManager.Activate ("Platform.Library.Droid.BackgroundMedia.MyPlayerEventListener, Platform.Library", "Platform.Library.Droid.Services.BackgroundAudioPlayerService, Platform.Library", this, new java.lang.Object[] { service });
		}
	}


	public void onAvailableCommandsChanged (com.google.android.exoplayer2.Player.Commands commands)
	{
		// Every public callback below has this shape: no Java-side logic and arguments passed
		// unchanged. Any handling of null or unexpected values is therefore decided by the managed
		// implementation.
		n_onAvailableCommandsChanged (commands);
	}

	/**
	 * Has no Java body and is bound by the static registration; if its entry were missing from
	 * __md_methods, a call would fail with UnsatisfiedLinkError.
	 */
	private native void n_onAvailableCommandsChanged (com.google.android.exoplayer2.Player.Commands commands);


	public void onEvents (com.google.android.exoplayer2.Player player, com.google.android.exoplayer2.Player.Events events)
	{
		n_onEvents (player, events);
	}

	private native void n_onEvents (com.google.android.exoplayer2.Player player, com.google.android.exoplayer2.Player.Events events);


	public void onIsLoadingChanged (boolean isLoading)
	{
		n_onIsLoadingChanged (isLoading);
	}

	private native void n_onIsLoadingChanged (boolean isLoading);


	public void onIsPlayingChanged (boolean isPlaying)
	{
		n_onIsPlayingChanged (isPlaying);
	}

	private native void n_onIsPlayingChanged (boolean isPlaying);


	/**
	 * Implemented alongside onIsLoadingChanged, and each forwards to its own native handler, so
	 * the managed side receives whichever of the two the player calls.
	 */
	public void onLoadingChanged (boolean isLoading)
	{
		n_onLoadingChanged (isLoading);
	}

	private native void n_onLoadingChanged (boolean isLoading);


	public void onMediaItemTransition (com.google.android.exoplayer2.MediaItem mediaItem, int reason)
	{
		n_onMediaItemTransition (mediaItem, reason);
	}

	private native void n_onMediaItemTransition (com.google.android.exoplayer2.MediaItem mediaItem, int reason);


	public void onMediaMetadataChanged (com.google.android.exoplayer2.MediaMetadata mediaMetadata)
	{
		n_onMediaMetadataChanged (mediaMetadata);
	}

	private native void n_onMediaMetadataChanged (com.google.android.exoplayer2.MediaMetadata mediaMetadata);


	public void onPlayWhenReadyChanged (boolean playWhenReady, int reason)
	{
		n_onPlayWhenReadyChanged (playWhenReady, reason);
	}

	private native void n_onPlayWhenReadyChanged (boolean playWhenReady, int reason);


	public void onPlaybackParametersChanged (com.google.android.exoplayer2.PlaybackParameters playbackParameters)
	{
		n_onPlaybackParametersChanged (playbackParameters);
	}

	private native void n_onPlaybackParametersChanged (com.google.android.exoplayer2.PlaybackParameters playbackParameters);


	/**
	 * The state code is forwarded as a raw int without mapping or range checks, as are the other
	 * int reason and mode codes in this class.
	 */
	public void onPlaybackStateChanged (int state)
	{
		n_onPlaybackStateChanged (state);
	}

	private native void n_onPlaybackStateChanged (int state);


	public void onPlaybackSuppressionReasonChanged (int reason)
	{
		n_onPlaybackSuppressionReasonChanged (reason);
	}

	private native void n_onPlaybackSuppressionReasonChanged (int reason);


	/**
	 * The exception object itself crosses to the managed side, so the managed handler can inspect
	 * its type and cause.
	 */
	public void onPlayerError (com.google.android.exoplayer2.ExoPlaybackException error)
	{
		n_onPlayerError (error);
	}

	private native void n_onPlayerError (com.google.android.exoplayer2.ExoPlaybackException error);


	/**
	 * Carries both playWhenReady and the state in one call, separately from onPlaybackStateChanged
	 * and onPlayWhenReadyChanged, each of which has its own native handler.
	 */
	public void onPlayerStateChanged (boolean playWhenReady, int state)
	{
		n_onPlayerStateChanged (playWhenReady, state);
	}

	private native void n_onPlayerStateChanged (boolean playWhenReady, int state);


	public void onPositionDiscontinuity (int reason)
	{
		n_onPositionDiscontinuity (reason);
	}

	private native void n_onPositionDiscontinuity (int reason);


	public void onRepeatModeChanged (int repeatMode)
	{
		n_onRepeatModeChanged (repeatMode);
	}

	private native void n_onRepeatModeChanged (int repeatMode);


	public void onSeekProcessed ()
	{
		n_onSeekProcessed ();
	}

	private native void n_onSeekProcessed ();


	public void onShuffleModeEnabledChanged (boolean shuffleModeEnabled)
	{
		n_onShuffleModeEnabledChanged (shuffleModeEnabled);
	}

	private native void n_onShuffleModeEnabledChanged (boolean shuffleModeEnabled);


	/**
	 * Declared with a raw List, so the managed side receives whatever elements the player
	 * supplies, with no element type enforced here.
	 */
	public void onStaticMetadataChanged (java.util.List metadataList)
	{
		n_onStaticMetadataChanged (metadataList);
	}

	private native void n_onStaticMetadataChanged (java.util.List metadataList);


	public void onTimelineChanged (com.google.android.exoplayer2.Timeline timeline, int reason)
	{
		n_onTimelineChanged (timeline, reason);
	}

	private native void n_onTimelineChanged (com.google.android.exoplayer2.Timeline timeline, int reason);


	/**
	 * Both arrays go across in a single native call, so the managed handler always sees the groups
	 * and their selections together.
	 */
	public void onTracksChanged (com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections)
	{
		n_onTracksChanged (trackGroups, trackSelections);
	}

	private native void n_onTracksChanged (com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections);

	// Keeps Java objects referenced by the managed peer alive
	private java.util.ArrayList refList;
	/**
	 * Creates the list lazily on the first add. Each call appends, so adding the same object twice
	 * stores two entries, and an entry stays reachable until the list is cleared.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps the instance for later adds, and does nothing if no reference was
	 * ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

// Stand-in for the Mono for Android runtime's IGCUserPeer: what its GC bridge calls on every wrapper.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);

	void monodroidClearReferences ();
}

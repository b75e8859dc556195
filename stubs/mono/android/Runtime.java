// Stand-in for the Mono for Android runtime: the managed side is what the host plugs in as managed.
package mono.android;

public class Runtime
{
	/** The managed side of every wrapper. */
	public interface Managed
	{
		void activate (String typeName, String signature, java.lang.Object peer, java.lang.Object[] args);

		java.lang.Object invoke (java.lang.Object peer, String method, java.lang.Object[] args);
	}

	public static Managed managed;

	public static void register (String managedType, java.lang.Class<?> type, String methods)
	{
	}
}

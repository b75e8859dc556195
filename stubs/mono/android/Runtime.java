// Stand-in for the Mono for Android runtime: binds the wrappers' native methods (runtime.c) to the managed side that the host plugs in as managed.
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

	static {
		System.loadLibrary ("monodroid");
	}

	/** Binds each native method that methods lists, a line each: name:JNI signature:handler[:managed type]. */
	public static void register (String managedType, java.lang.Class<?> type, String methods)
	{
		for (String line : methods.split ("\n")) {
			if (line.isEmpty ())
				continue;
			String[] parts = line.split (":");
			bind (type, parts[0], parts[1]);
		}
	}

	private static native void bind (java.lang.Class<?> type, String name, String signature);

	/** Where every bound native call arrives, from runtime.c. */
	private static java.lang.Object call (java.lang.Object peer, String method, java.lang.Object[] args)
	{
		return managed.invoke (peer, method, args);
	}
}

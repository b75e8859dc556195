// Stand-in for the Mono for Android runtime's TypeManager: hands each activation to the managed side.
package mono.android;

public class TypeManager
{
	public static void Activate (String typeName, String signature, java.lang.Object instance, java.lang.Object[] parameterList)
	{
		Runtime.managed.activate (typeName, signature, instance, parameterList);
	}
}

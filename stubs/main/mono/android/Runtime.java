// Stand-in for the Xamarin.Android runtime's mono.android.Runtime, which can't be had here. The real
// one binds the native methods of a callable wrapper to its managed type; this one records each
// registration it is told of, so a run can show and check it.
package mono.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Runtime {
	/** What one register call was told. */
	public static final class Registration {
		public final String managedType;
		public final Class<?> javaClass;
		public final String methods;

		Registration(String managedType, Class<?> javaClass, String methods) {
			this.managedType = managedType;
			this.javaClass = javaClass;
			this.methods = methods;
		}
	}

	public static final List<Registration> registrations = new CopyOnWriteArrayList<>();

	private Runtime() {
	}

	public static void register(String managedType, Class<?> javaClass, String methods) {
		registrations.add(new Registration(managedType, javaClass, methods));
	}
}

// Stand-in for the Xamarin.Android runtime's mono.android.TypeManager, which can't be had here. The
// real one creates the managed peer of a Java instance; this one records each activation it is told
// of, so a run can show and check it.
package mono.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TypeManager {
	/** What one Activate call was told. */
	public static final class Activation {
		public final String managedType;
		public final String signature;
		public final Object instance;
		public final Object[] parameters;

		Activation(String managedType, String signature, Object instance, Object[] parameters) {
			this.managedType = managedType;
			this.signature = signature;
			this.instance = instance;
			this.parameters = parameters;
		}
	}

	public static final List<Activation> activations = new CopyOnWriteArrayList<>();

	private TypeManager() {
	}

	public static void Activate(String managedType, String signature, Object instance, Object[] parameters) {
		activations.add(new Activation(managedType, signature, instance, parameters));
	}
}

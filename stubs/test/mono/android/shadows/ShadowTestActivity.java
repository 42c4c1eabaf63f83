// Stand-in for the Xamarin.Android runtime's binding of TestActivity's managed peer, which can't be
// had here. The real runtime binds the native n_onCreate to KMobile.Droid.TestActivity's OnCreate,
// whose part on the Java side is its base call, Activity.onCreate. This Robolectric shadow makes that
// call and records it, so the activity comes up under Robolectric.
package mono.android.shadows;

import android.app.Activity;
import android.os.Bundle;

import com.rensania.kmobile.TestActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(TestActivity.class)
public class ShadowTestActivity extends ShadowActivity {
	/** Each activity whose managed OnCreate ran. */
	public static final List<Activity> peerOnCreateCalls = new CopyOnWriteArrayList<>();

	@Implementation
	protected void n_onCreate(Bundle savedInstanceState) {
		peerOnCreateCalls.add(realActivity);
		Shadow.directlyOn(realActivity, Activity.class, "onCreate",
				ClassParameter.from(Bundle.class, savedInstanceState));
	}
}

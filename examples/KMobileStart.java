/*
 * Starts TestActivity under Robolectric and prints what the runtime recorded: each Java class
 * registered with its managed type and method list, each managed activation, and each run of the
 * managed OnCreate. setup drives the activity through create, start and resume, so everything is
 * recorded before the loops read the static lists.
 */
import android.app.Activity;

import com.rensania.kmobile.TestActivity;

import mono.android.Runtime;
import mono.android.TypeManager;
import mono.android.shadows.ShadowTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: brings TestActivity up under Robolectric with the Xamarin.Android runtime's
 * stand-ins, and prints what the runtime was told and the state the activity reached.
 */
@RunWith(RobolectricTestRunner.class)
public class KMobileStart {

    @Test
    public void run() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        for (Runtime.Registration registration : Runtime.registrations) {
            // The method list ends in a newline, as TestActivityTest shows, so it is trimmed
            // before printing.
            System.out.printf("runtime registered %s for %s, methods: %s%n", registration.javaClass.getName(),
                    registration.managedType, registration.methods.trim());
        }
        for (TypeManager.Activation activation : TypeManager.activations) {
            System.out.printf("runtime activated %s for a %s, signature \"%s\", %d arguments%n",
                    activation.managedType, activation.instance.getClass().getName(), activation.signature,
                    activation.parameters.length);
        }
        for (Activity peer : ShadowTestActivity.peerOnCreateCalls) {
            System.out.println("managed peer's OnCreate ran for " + peer.getClass().getName());
        }
        // isResumed shows whether setup brought the activity all the way to the resumed state.
        System.out.printf("%s in %s is %s%n", activity.getClass().getName(), activity.getPackageName(),
                activity.isResumed() ? "RESUMED" : "not resumed");
    }
}

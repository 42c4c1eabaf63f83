/*
 * Checks that starting TestActivity goes through its managed peer. The activity resumes, and its
 * class is registered under the managed type with only n_onCreate listed. Exactly one activation
 * is recorded for this instance, with no constructor arguments, and the peer's OnCreate runs once
 * for it.
 */
package com.rensania.kmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mono.android.Runtime;
import mono.android.TypeManager;
import mono.android.shadows.ShadowTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void theActivityComesUpThroughItsManagedPeer() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        assertTrue(activity.isResumed());
        assertEquals("com.rensania.kmobile", activity.getPackageName());
        Runtime.Registration registration = null;
        // Keeps the last registration for TestActivity; if there is none, registration stays null
        // and the next assertion fails with a NullPointerException rather than an assertion
        // message.
        for (Runtime.Registration each : Runtime.registrations) {
            if (each.javaClass == TestActivity.class) {
                registration = each;
            }
        }
        assertEquals("KMobile.Droid.TestActivity, K-Mobile.Droid", registration.managedType);
        assertEquals("n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n",
                registration.methods);
        int activations = 0;
        for (TypeManager.Activation activation : TypeManager.activations) {
            if (activation.instance == activity) {
                activations++;
                assertEquals("KMobile.Droid.TestActivity, K-Mobile.Droid", activation.managedType);
                assertEquals(0, activation.parameters.length);
            }
        }
        assertEquals(1, activations);
        assertEquals(1, ShadowTestActivity.peerOnCreateCalls.stream().filter(peer -> peer == activity).count());
    }
}

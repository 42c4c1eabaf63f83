// Stand-in for the Xamarin.Android runtime's mono.android.IGCUserPeer, which can't be had here: the
// interface through which the runtime keeps references alive on behalf of a managed peer.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference(Object obj);

	void monodroidClearReferences();
}

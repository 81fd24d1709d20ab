// Stand-in for the .NET for Android (Mono) host runtime's mono.android.IGCUserPeer, which cannot be
// had here. Not project code: it only lets the generated binding glue compile and run.
package mono.android;

public interface IGCUserPeer {
  void monodroidAddReference(Object obj);

  void monodroidClearReferences();
}

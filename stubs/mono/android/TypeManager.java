// Stand-in for the .NET for Android (Mono) host runtime's mono.android.TypeManager, which cannot be
// had here. Not project code: it records what Activate is given and does nothing more.
package mono.android;

import java.util.ArrayList;
import java.util.List;

public final class TypeManager {
  /** Each Activate call as {type name, signature, instance, arguments}, in order. */
  public static final List<Object[]> activated = new ArrayList<>();

  /**
   * Only records the call; the real runtime creates the managed peer for instance.
   */
  public static void Activate(String typeName, String signature, Object instance, Object[] args) {
    activated.add(new Object[] {typeName, signature, instance, args});
  }
}

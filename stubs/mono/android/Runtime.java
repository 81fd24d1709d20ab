// Stand-in for the .NET for Android (Mono) host runtime's mono.android.Runtime, which cannot be had
// here. Not project code: it records what register is given and does nothing more.
package mono.android;

import java.util.ArrayList;
import java.util.List;

public final class Runtime {
  /** Each register call as {type name, class, methods}, in order. */
  public static final List<Object[]> registered = new ArrayList<>();

  /**
   * Only records the call; the real runtime binds the listed native methods to javaType.
   */
  public static void register(String managedType, Class<?> javaType, String methods) {
    registered.add(new Object[] {managedType, javaType, methods});
  }
}

package ads.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local side of a binder interface: the binder is its own interface, attached under the
 * descriptor, so queryLocalInterface finds it in the same process.
 */
public class BinderBase extends Binder implements IInterface
{
  /**
   * Same-process callers that query this descriptor get this object back rather than a proxy.
   */
  public BinderBase(String descriptor)
  {
    attachInterface(this, descriptor);
  }

  /**
   * The binder and the interface are one object, so the interface's binder is itself.
   */
  public IBinder asBinder()
  {
    return this;
  }
}

/*
 * Declares a Binder interface with no methods of its own, along with a stub whose asInterface
 * turns a Binder into it: null gives null, an object in this process is returned directly, and
 * anything else is wrapped in a proxy.
 */
package dynamic.wrapper;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface
{
  public static class ObjectWrapperStub extends ads.identifier.BinderBase
    implements ObjectWrapper
  {
    public ObjectWrapperStub()
    {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static ObjectWrapper asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (localInterface instanceof ObjectWrapper)
        return (ObjectWrapper)localInterface;
      return new ObjectWrapperProxy(binder);
    }

    /**
     * The proxy adds nothing to RemoteProxy beyond the interface descriptor, since the interface
     * declares no calls.
     */
    public static final class ObjectWrapperProxy extends ads.identifier.RemoteProxy
      implements ObjectWrapper
    {
      ObjectWrapperProxy(IBinder binder)
      {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
      }
    }
  }
}

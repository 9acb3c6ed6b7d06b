/*
 * Abstract base for implementing the advertising-ID service, with a static helper that turns a
 * received Binder into the interface.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends BinderBase
        implements AdvertisingIdService
{
  public AdvertisingIdServiceStub()
  {
    super("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  public static AdvertisingIdService asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    // An object living in this process is returned directly, so calls skip parceling; any other
    // Binder gets a proxy that sends each call across.
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    if (localInterface instanceof AdvertisingIdService)
      return (AdvertisingIdService)localInterface;
    return new AdvertisingIdServiceProxy(binder);
  }
}

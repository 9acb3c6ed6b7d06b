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

  public static AdvertisingIdService asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    // A local implementation is used directly and skips parceling; any other binder becomes a
    // proxy.
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    if ((localIInterface instanceof AdvertisingIdService))
      return (AdvertisingIdService)localIInterface;
    return new AdvertisingIdServiceProxy(paramIBinder);
  }
}

package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder calls; each may throw RemoteException if the service process dies.
 */
public  interface AdvertisingIdService
        extends IInterface
{
  public abstract String getAdvertisingId()
          throws RemoteException;

  public abstract boolean updateAdTrackingLimited(boolean limited)
          throws RemoteException;

  public abstract boolean isAdTrackingLimited()
          throws RemoteException;
}

/*
 * Declares the advertising-ID calls a client makes through a Binder; each throws RemoteException
 * when the remote call fails.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService
        extends IInterface
{
  String getAdvertisingId()
          throws RemoteException;

  boolean updateAdTrackingLimited(boolean limited)
          throws RemoteException;

  boolean isAdTrackingLimited()
          throws RemoteException;
}

/*
 * Client side of the advertising-ID service: each method writes a request parcel headed by the
 * interface descriptor, sends it under a fixed transaction code, and reads one value from the
 * reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends RemoteProxy
        implements AdvertisingIdService
{
  AdvertisingIdServiceProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  public final String getAdvertisingId()
          throws RemoteException
  {
    Parcel data = newRequestParcel();
    // The transaction code tells the remote side which method to run; the helper has already
    // recycled the request, but the reply is left for this method to recycle after reading.
    Parcel reply = transactAndReadException(1, data);
    String advertisingId = reply.readString();
    reply.recycle();
    return advertisingId;
  }

  public final boolean updateAdTrackingLimited(boolean limited)
          throws RemoteException
  {
    Parcel data = newRequestParcel();
    // the request always carries true, whatever the argument
    ParcelUtils.writeBoolean(data, true);
    Parcel reply = transactAndReadException(2, data);
    boolean result = ParcelUtils.readBoolean(reply);
    reply.recycle();
    return result;
  }

  public final boolean isAdTrackingLimited()
          throws RemoteException
  {
    Parcel data = newRequestParcel();
    Parcel reply = transactAndReadException(6, data);
    boolean result = ParcelUtils.readBoolean(reply);
    reply.recycle();
    return result;
  }
}

package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends RemoteProxy
        implements AdvertisingIdService
{
  AdvertisingIdServiceProxy(IBinder paramIBinder)
  {
    super(paramIBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  public final String getAdvertisingId()
          throws RemoteException
  {
    Parcel localParcel1 = newRequestParcel();
    // Codes 1, 2 and 6 must match the transaction numbers the service uses.
    Parcel localParcel2 = transactAndReadException(1, localParcel1);
    // The reply is read before the parcel is recycled; reading afterwards is invalid.
    String str = localParcel2.readString();
    localParcel2.recycle();
    return str;
  }

  public final boolean updateAdTrackingLimited(boolean paramBoolean)
          throws RemoteException
  {
    Parcel localParcel1 = newRequestParcel();
    // the request always carries true, whatever the argument
    ParcelUtils.writeBoolean(localParcel1, true);
    Parcel localParcel2 = transactAndReadException(2, localParcel1);
    boolean bool = ParcelUtils.readBoolean(localParcel2);
    localParcel2.recycle();
    return bool;
  }

  public final boolean isAdTrackingLimited()
          throws RemoteException
  {
    Parcel localParcel1 = newRequestParcel();
    Parcel localParcel2 = transactAndReadException(6, localParcel1);
    boolean bool = ParcelUtils.readBoolean(localParcel2);
    localParcel2.recycle();
    return bool;
  }
}

package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface
{
  private final String descriptor;
  private final IBinder binder;

  protected RemoteProxy(IBinder paramIBinder, String paramString)
  {
    this.binder = paramIBinder;
    this.descriptor = paramString;
  }

  public IBinder asBinder()
  {
    return this.binder;
  }

  /**
   * The interface token comes first so the remote side can verify the caller's interface.
   */
  protected final Parcel newRequestParcel()
  {
    Parcel localParcel = Parcel.obtain();
    localParcel.writeInterfaceToken(this.descriptor);
    return localParcel;
  }

  /**
   * The request parcel is always recycled. The reply is recycled here only on an exception;
   * otherwise the caller must recycle it.
   */
  protected final Parcel transactAndReadException(int paramInt, Parcel paramParcel)
    throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    try
    {
      this.binder.transact(paramInt, paramParcel, localParcel, 0);
      // Rethrows any exception written by the remote side as a local exception.
      localParcel.readException();
    }
    catch (RuntimeException | RemoteException localException)
    {
      localParcel.recycle();
      throw localException;
    }
    finally
    {
      paramParcel.recycle();
    }
    return localParcel;
  }


}

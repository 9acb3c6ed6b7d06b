package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface
{
  private final String descriptor;
  private final IBinder binder;

  protected RemoteProxy(IBinder binder, String descriptor)
  {
    this.binder = binder;
    this.descriptor = descriptor;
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
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(this.descriptor);
    return data;
  }

  /**
   * The request parcel is always recycled. The reply is recycled here only on an exception;
   * otherwise the caller must recycle it.
   */
  protected final Parcel transactAndReadException(int code, Parcel data)
    throws RemoteException
  {
    Parcel reply = Parcel.obtain();
    try
    {
      this.binder.transact(code, data, reply, 0);
      // Rethrows any exception written by the remote side as a local exception.
      reply.readException();
    }
    catch (RuntimeException | RemoteException e)
    {
      reply.recycle();
      throw e;
    }
    finally
    {
      data.recycle();
    }
    return reply;
  }


}

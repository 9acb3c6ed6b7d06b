package ads.identifier;

import android.os.Parcel;

/**
 * Booleans cross the binder as ints, 1 for true and 0 for false.
 */
public final class ParcelUtils
{
  public static void writeBoolean(Parcel paramParcel, boolean paramBoolean)
  {
    paramParcel.writeInt(paramBoolean ? 1 : 0);
  }

  public static boolean readBoolean(Parcel paramParcel)
  {
    return paramParcel.readInt() != 0;
  }
}

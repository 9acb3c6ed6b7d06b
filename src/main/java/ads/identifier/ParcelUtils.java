package ads.identifier;

import android.os.Parcel;

/**
 * Booleans cross the binder as ints, 1 for true and 0 for false.
 */
public final class ParcelUtils
{
  public static void writeBoolean(Parcel parcel, boolean value)
  {
    parcel.writeInt(value ? 1 : 0);
  }

  /**
   * Any nonzero int reads as true, not only 1.
   */
  public static boolean readBoolean(Parcel parcel)
  {
    return parcel.readInt() != 0;
  }
}

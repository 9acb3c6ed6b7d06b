/*
 * Wraps a Google Mobile Ads size object and forwards width, height, equality, hashing and text
 * form to it, so the class keeps no state of its own. Preset sizes are built once as constants
 * through the private constructor, which creates the delegate from the given width and height.
 */
package ads.config;


@Deprecated
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2, "mb");
    public static final AdSize BANNER = new AdSize(320, 50, "mb");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "as");
    public static final AdSize FULL_BANNER = new AdSize(468, 60, "as");
    public static final AdSize LEADERBOARD = new AdSize(728, 90, "as");
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, "as");
    private final com.google.android.gms.ads.AdSize delegate;

    public AdSize(com.google.android.gms.ads.AdSize delegate) {
        this.delegate = delegate;
    }

    private AdSize(int width, int height, String unusedParameter) {
        this(new com.google.android.gms.ads.AdSize(width, height));
    }

    public final int getHeight() {
        return this.delegate.getHeight();
    }

    public final int getWidth() {
        return this.delegate.getWidth();
    }

    /**
     * Equality compares only the delegates, so two wrappers around equal sizes are equal, and
     * hashCode stays consistent with this because it also comes from the delegate.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof AdSize)) {
            return false;
        } else {
            AdSize otherAdSize = (AdSize)other;
            return this.delegate.equals(otherAdSize.delegate);
        }
    }

    public final int hashCode() {
        return this.delegate.hashCode();
    }

    public final String toString() {
        return this.delegate.toString();
    }
}

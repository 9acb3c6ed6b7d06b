package app.pictureinfo;

/**
 * States that PictureActions reports to its listener.
 */
public class ActionCallbacks {

    public static final int SUCCESS = 0;
    public static final int LOADING = 1;
    public static final int SAVED = 2;
    public static final int ERROR = 3;

    /**
     * The state is a plain int; nothing limits it to the four constants above.
     */
    public interface ResultListener {
        void onResult(int state);
    }
}

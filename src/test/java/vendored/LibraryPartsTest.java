/*
 * Robolectric tests check the library pieces bundled in the app against the behaviour the app
 * relies on. Each test builds its own objects and asserts on their results. RemoteService and
 * Delegate record the binder transactions and helper callbacks they receive, so the tests can
 * assert which calls reached them and in what order. The pieces checked are the ad-size wrapper,
 * two binder asInterface factories, TextDrawHelper, VisibilityImageButton and a layout id
 * constant.
 */
package vendored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.view.View;

import com.google.android.material.internal.TextDrawHelper;
import com.google.android.material.internal.VisibilityImageButton;
import com.google.android.material.resources.TextAppearance;
import com.ixroTo.top100.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ads.config.AdSize;
import ads.identifier.AdvertisingIdService;
import ads.identifier.AdvertisingIdServiceStub;
import app.resources.QuickViewResources;
import dynamic.wrapper.ObjectWrapper;

/**
 * Robolectric gives the JVM working Binder, Parcel, View and resources, which the binder and
 * widget tests need.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void adSizesWrapTheAdsSdkSize() {
        assertEquals(320, AdSize.BANNER.getWidth());
        assertEquals(50, AdSize.BANNER.getHeight());
        // A wrapper built from a 320x50 SDK size is expected to equal BANNER and hash the same, so
        // equality goes by the wrapped width and height, not by identity.
        assertEquals(AdSize.BANNER, new AdSize(new com.google.android.gms.ads.AdSize(320, 50)));
        assertEquals(AdSize.BANNER.hashCode(), new AdSize(new com.google.android.gms.ads.AdSize(320, 50)).hashCode());
        assertEquals(AdSize.SMART_BANNER, new AdSize(com.google.android.gms.ads.AdSize.SMART_BANNER));
        assertNotEquals(AdSize.LEADERBOARD, AdSize.FULL_BANNER);
        // Equal dimensions are not enough across types: a wrapper is expected never to equal a raw
        // SDK AdSize.
        assertFalse(AdSize.BANNER.equals(com.google.android.gms.ads.AdSize.SMART_BANNER));
    }

    /** A remote service: checks the interface token and answers codes 1, 2 and 6. */
    static class RemoteService extends Binder {
        /**
         * The interface token every incoming parcel must carry; enforceInterface rejects a parcel
         * written with another token.
         */
        final String descriptor;
        /**
         * Transaction codes in arrival order, and the int argument read from each code 2 call.
         */
        final List<Integer> codes = new ArrayList<>();
        final List<Integer> arguments = new ArrayList<>();

        RemoteService(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(descriptor);
            codes.add(code);
            // The reply starts with the no-exception header, because a proxy reads that header
            // before the result.
            reply.writeNoException();
            // Code 1 answers a string; code 2 reads one int and answers 1 (true); any other code
            // answers 0 (false).
            if (code == 1) {
                reply.writeString("ad-id-1");
            } else {
                if (code == 2) {
                    arguments.add(data.readInt());
                }
                reply.writeInt(code == 2 ? 1 : 0);
            }
            // Returning true reports the code as handled, so transact on this binder succeeds.
            return true;
        }
    }

    @Test
    public void advertisingIdAsInterfaceGivesTheLocalServiceOrAProxy() throws Exception {
        // A null binder gives null, not a proxy.
        assertNull(AdvertisingIdServiceStub.asInterface(null));
        AdvertisingIdServiceStub local = new AdvertisingIdServiceStub() {
            public String getAdvertisingId() {
                return "local";
            }

            public boolean updateAdTrackingLimited(boolean limited) {
                return limited;
            }

            public boolean isAdTrackingLimited() {
                return false;
            }
        };
        // When the object is already a local implementation, asInterface is expected to hand back
        // that same object rather than wrap it.
        assertSame(local, AdvertisingIdServiceStub.asInterface(local));
        // The proxy must write exactly this token, or enforceInterface makes the transaction fail.
        RemoteService remote = new RemoteService("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        AdvertisingIdService proxy = AdvertisingIdServiceStub.asInterface(remote);
        assertSame(remote, proxy.asBinder());
        assertEquals("ad-id-1", proxy.getAdvertisingId());
        assertTrue(proxy.updateAdTrackingLimited(false));
        assertFalse(proxy.isAdTrackingLimited());
        // One transaction per call, in call order. The test expects updateAdTrackingLimited(false)
        // to arrive as code 2 carrying int 1.
        assertEquals(List.of(1, 2, 6), remote.codes);
        assertEquals(List.of(1), remote.arguments);
    }

    @Test
    public void objectWrapperAsInterfaceGivesTheLocalStubOrAProxy() {
        assertNull(ObjectWrapper.ObjectWrapperStub.asInterface(null));
        ObjectWrapper.ObjectWrapperStub stub = new ObjectWrapper.ObjectWrapperStub();
        assertSame(stub, ObjectWrapper.ObjectWrapperStub.asInterface(stub));
        IBinder remote = new Binder();
        // A bare Binder offers no local interface, so the result is expected to be a proxy around
        // it.
        ObjectWrapper proxy = ObjectWrapper.ObjectWrapperStub.asInterface(remote);
        assertTrue(proxy instanceof ObjectWrapper.ObjectWrapperStub.ObjectWrapperProxy);
        assertSame(remote, proxy.asBinder());
    }

    /**
     * Counts invalidate and onStateChange calls; it reports an empty state and never claims a
     * state change.
     */
    static class Delegate implements TextDrawHelper.Delegate {
        int invalidations;
        int stateChanges;

        public void invalidate() {
            invalidations++;
        }

        public int[] getState() {
            return new int[0];
        }

        public boolean onStateChange(int[] state) {
            stateChanges++;
            return false;
        }
    }

    @Test
    public void textDrawHelperCachesTheWidthAndAppliesTheFont() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        Delegate delegate = new Delegate();
        TextDrawHelper helper = new TextDrawHelper(delegate);
        // The first measured width is cached. A longer text gives the same width until
        // setTextDirty(true) forces a new measurement.
        float width = helper.getTextWidth("ab");
        assertEquals(width, helper.getTextWidth("a much longer text"), 0f);
        helper.setTextDirty(true);
        assertTrue(helper.getTextWidth("a much longer text") > width);
        TextAppearance appearance = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Headline1);
        helper.setFont(appearance, context);
        assertSame(appearance, helper.getFont());
        // setFont is expected to copy the appearance's text size into the paint, then call
        // invalidate and onStateChange once each.
        assertEquals(appearance.textSize, helper.getTextPaint().getTextSize(), 0f);
        assertEquals(1, delegate.invalidations);
        assertEquals(1, delegate.stateChanges);
    }

    @Test
    public void visibilityImageButtonKeepsTheVisibilityAUserSet() {
        VisibilityImageButton button = new VisibilityImageButton(RuntimeEnvironment.getApplication()) {
        };
        button.setVisibility(View.GONE);
        // An internal change with false alters only what is shown. The user-set value stays at
        // GONE until a call passes true.
        button.setVisibilityInternal(View.VISIBLE, false);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, button.getUserSetVisibility());
        button.setVisibilityInternal(View.INVISIBLE, true);
        assertEquals(View.INVISIBLE, button.getUserSetVisibility());
    }

    @Test
    public void quickViewResourceEqualsItsLayout() {
        // The quick-view constant is expected to be the same id as the app's own layout resource.
        assertEquals(R.layout.quick_view_load_more, QuickViewResources.quick_view_load_more);
    }
}

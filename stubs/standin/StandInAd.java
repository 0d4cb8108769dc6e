// Stand-in for the ad networks' servers, which the SDK stand-ins in stubs/ share: there is none here.
package standin;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class StandInAd {

    private StandInAd() {
    }

    /** Answers on the main thread, as the SDKs do: an empty id gets no ad, any other id gets one. */
    public static void load(String id, Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(id == null || id.isEmpty() ? failed : loaded);
    }

    /** A shown interstitial: a plain dialog with its network and id. */
    public static void show(Context context, String network, String id) {
        new AlertDialog.Builder(context).setMessage(network + " interstitial " + id).setPositiveButton("Close", null).show();
    }
}

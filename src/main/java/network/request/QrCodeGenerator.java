/*
 * Wraps data in a JSON body and hands a QrCodeRequest to SdkCore's queue; the call returns at once
 * and the request runs later on SdkCore's worker thread.
 */
package network.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import server.RequestPath;
import server.SdkCore;
import server.ServerResponse;

/**
 * Asks the server for a QR code of some data; the listener hears the outcome.
 */
public final class QrCodeGenerator {
    private QrCodeGenerator() {
    }

    public interface Listener {
        void onSuccess(ServerResponse response);

        void onFailure(Exception e);
    }

    /**
     * The body is {"data": data}; a JSONException can only come from building it, before anything
     * is queued.
     */
    public static void generateQrCode(Context context, String data, Listener listener) throws JSONException {
        JSONObject payload = new JSONObject().put("data", data);
        SdkCore.instance.handleNewRequest(new QrCodeRequest(RequestPath.QRCode, payload, context, listener));
    }
}

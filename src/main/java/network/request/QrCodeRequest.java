/*
 * A non-GET server request that carries a JSON payload and reports its outcome to a QR code
 * listener. Success hands the raw response to the listener, and failure wraps the status code and
 * API name in an Exception.
 */
package network.request;

import android.content.Context;

import server.RequestPath;
import server.SdkCore;
import server.ServerRequest;
import server.ServerResponse;

import org.json.JSONObject;

public class QrCodeRequest extends ServerRequest {

    private JSONObject payload;
    final RequestPath requestType;
    private QrCodeGenerator.Listener listener;
    private final Context context;
    private long requestTimeMillis =0;

    protected QrCodeRequest(RequestPath requestType, JSONObject payload, Context context, QrCodeGenerator.Listener listener) {
        // The superclass always receives RequestPath.QRCode. The requestType argument is only
        // stored in the field.
        super(RequestPath.QRCode, payload, context);
        this.context=context;
        this.requestType=requestType;
        this.payload=payload;
        this.listener=listener;

    }

    @Override
    public boolean isGetRequest() {
        return false;
    }


    @Override
    protected boolean executesWithoutTracking() {
        return true;
    }

    @Override
    public void clearCallbacks() {
        // Clears the listener, which both outcome callbacks below call.
        listener=null;
    }


    @Override
    public void handleFailure(int statusCode, String apiName) {
        // The status code and API name are joined with no separator. For example, 500 and "qr"
        // give "Failed server request: 500qr".
        Exception e= new Exception("Failed server request: "+statusCode+apiName);
        listener.onFailure(e);
    }

    @Override
    public void onPreExecute() {
        // Records the start time in epoch milliseconds, just before the request runs.
        this.requestTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onRequestSucceeded(ServerResponse response, SdkCore sdkCore) {
        listener.onSuccess(response);
    }
}

/*
 * Models one server call as a path and a JSON body fixed at construction. Subclasses decide
 * whether it is a GET and handle the stages before sending, on success and on failure.
 */
package server;

import android.content.Context;

import org.json.JSONObject;

/**
 * A request that SdkCore sends to a path of the server with a JSON payload, and that hears the
 * outcome.
 */
public abstract class ServerRequest {
    private final RequestPath requestPath;
    private final JSONObject post;

    public ServerRequest(RequestPath requestPath, JSONObject post, Context context) {
        this.requestPath = requestPath;
        this.post = post;
    }

    public final RequestPath getRequestPath() {
        return requestPath;
    }

    /**
     * Returns the very JSONObject passed in, so edits made through it change this request's body.
     */
    public final JSONObject getPost() {
        return post;
    }

    public abstract boolean isGetRequest();

    protected abstract boolean executesWithoutTracking();

    public abstract void clearCallbacks();

    public abstract void handleFailure(int statusCode, String apiName);

    public abstract void onPreExecute();

    public abstract void onRequestSucceeded(ServerResponse response, SdkCore sdkCore);
}

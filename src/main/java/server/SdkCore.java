/*
 * Runs server requests on one background thread in the order they were submitted. Each request is
 * told it is starting and is sent as a GET or as a JSON POST. It then gets the response on a 2xx
 * status or a failure with the status otherwise, and finally has its callbacks cleared.
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends server requests, one at a time off the calling thread, to the server at the base address
 * set with setBaseUrl.
 */
public final class SdkCore {
    public static final SdkCore instance = new SdkCore();

    /**
     * A single thread means one request at a time, in the order handleNewRequest was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Volatile, so an address set on one thread is seen by the worker. If it is never set, the URL
     * starts with null, fails as malformed, and the request gets failure status -1.
     */
    private volatile String baseUrl;

    private SdkCore() {
    }

    /**
     * The server's base address, such as http://127.0.0.1:8080/.
     */
    public void setBaseUrl(String baseUrl) {
        // A base without a trailing slash gets one added, so a base ending in :8080 and the path
        // v1/qrcode join as :8080/v1/qrcode.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + '/';
    }

    public void handleNewRequest(ServerRequest request) {
        // Returns at once; the request runs later on the worker thread.
        executor.execute(() -> execute(request));
    }

    private void execute(ServerRequest request) {
        String path = request.getRequestPath().getPath();
        request.onPreExecute();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            // Requests that are not GET send their getPost JSON as the body; the rest keep the
            // connection's default GET.
            if (!request.isGetRequest()) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(request.getPost().toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Only 2xx counts as success; a 404, for example, reaches handleFailure with 404.
            if (status >= 200 && status < 300) {
                try (InputStream input = connection.getInputStream()) {
                    request.onRequestSucceeded(new ServerResponse(status, input.readAllBytes()), this);
                }
            } else {
                request.handleFailure(status, path);
            }
            connection.disconnect();
        } catch (IOException e) {
            // -1 marks a request that got no HTTP status at all.
            request.handleFailure(-1, path);
        }
        // Runs after a success and after a failure alike.
        request.clearCallbacks();
    }
}

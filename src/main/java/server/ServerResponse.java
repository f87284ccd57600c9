/*
 * Holds a status code and body bytes as given; getBody returns that same array, so any change to
 * it is shared.
 */
package server;

/**
 * A server's answer: its status code and body.
 */
public final class ServerResponse {
    private final int statusCode;
    private final byte[] body;

    public ServerResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }
}

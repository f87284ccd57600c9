/*
 * Server paths; SdkCore appends getPath to the base address, e.g. QRCode adds v1/qrcode.
 */
package server;

/**
 * The paths of the server's API, relative to its base address.
 */
public enum RequestPath {
    QRCode("v1/qrcode");

    private final String path;

    RequestPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

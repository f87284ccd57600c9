/*
 * Replacement for the QR code server that QrCodeRequest is sent to, which can't be had here: a
 * small HTTP server on the loopback address that answers a POST of {"data": "..."} on the QR code
 * path with a PNG of a real QR code of that data (made by ZXing), and anything else with an error
 * status.
 */
package qrserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import server.RequestPath;

public final class QrCodeServer {
    private static final int SIZE = 256;

    private final HttpServer server;

    /**
     * Port 0 takes a free one.
     */
    public QrCodeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/" + RequestPath.QRCode.getPath(), this::handle);
    }

    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                body = "POST only".getBytes(StandardCharsets.UTF_8);
            } else {
                String data = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getString("data");
                body = png(new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, SIZE, SIZE));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            }
        } catch (JSONException | WriterException | IllegalArgumentException e) {
            status = 400;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    private static byte[] png(BitMatrix matrix) throws IOException {
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ImageIO.write(image, "png", output);
        return output.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        String address = new QrCodeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("QR code server at " + address + RequestPath.QRCode.getPath());
    }
}

/*
 * Runs QrCodeGenerator end to end against a local QrCodeServer and decodes the returned PNG with
 * ZXing to check that it holds the sent text. request folds the listener's two callbacks into one
 * value, so successes and failure messages can both be compared with assertEquals.
 */
import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import network.request.QrCodeGenerator;
import qrserver.QrCodeServer;
import server.SdkCore;
import server.ServerResponse;

@RunWith(RobolectricTestRunner.class)
public class QrCodeRequestTest {
    /**
     * The outcome the listener hears: the response, or the failure's message.
     */
    private static Object request(String data) throws Exception {
        // Either callback completes the future; get below waits at most 10 seconds and throws
        // TimeoutException if neither one runs.
        CompletableFuture<Object> outcome = new CompletableFuture<>();
        QrCodeGenerator.generateQrCode(RuntimeEnvironment.getApplication(), data, new QrCodeGenerator.Listener() {
            @Override
            public void onSuccess(ServerResponse response) {
                outcome.complete(response);
            }

            @Override
            public void onFailure(Exception e) {
                outcome.complete(e.getMessage());
            }
        });
        return outcome.get(10, TimeUnit.SECONDS);
    }

    private static String decode(byte[] png) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        // Reads ARGB pixels row by row, with the image width as the stride, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void qrCodeRequestReportsTheServersAnswerToItsListener() throws Exception {
        QrCodeServer server = new QrCodeServer(0);
        SdkCore.instance.setBaseUrl(server.start());
        try {
            ServerResponse response = (ServerResponse) request("https://example.org/coupon?code=SAVE10");
            assertEquals(200, response.getStatusCode());
            assertEquals("https://example.org/coupon?code=SAVE10", decode(response.getBody()));
            // The server's ZXing encoder rejects empty data, so the server answers 400, and the
            // failure message carries that status.
            assertEquals("Failed server request: 400v1/qrcode", request(""));
        } finally {
            server.stop();
        }
        // The server is stopped but is still the base URL, so the connection fails and the message
        // shows -1 instead of a status.
        assertEquals("Failed server request: -1v1/qrcode", request("unreachable"));
    }
}

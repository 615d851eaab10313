/*
 * Checks UpdateService's version check end to end. A local HTTP server answers /version.txt with a
 * version line and a download URL line, and the service handles one intent. Version 2 makes it
 * start an ACTION_VIEW activity for that URL, while version 1 starts nothing.
 */
package mobi.zendanix.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zendanix.zjth.AppTestCase;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UpdateServiceTest extends AppTestCase {

    /** Serves the given version file where the manifest's update URL points. */
    private static Intent checkWithServerOffering(final String versionFile) throws Exception {
        // HttpServer.create throws if port 8765 is already in use, so the test fails before the
        // service runs.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/version.txt", exchange -> {
            byte[] body = versionFile.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Robolectric.buildService(UpdateService.class).create().get()
                    .onHandleIntent(new Intent());
        } finally {
            // Stopped in finally so the port is free for the next test even when the service
            // throws.
            server.stop(0);
        }
        // Null when the service started no activity.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void newerVersionOpensDownload() throws Exception {
        Intent download = checkWithServerOffering("2\nhttp://localhost:8765/zjth.apk\n");
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://localhost:8765/zjth.apk", download.getDataString());
    }

    @Test
    public void sameVersionOpensNothing() throws Exception {
        assertNull(checkWithServerOffering("1\nhttp://localhost:8765/zjth.apk\n"));
    }
}

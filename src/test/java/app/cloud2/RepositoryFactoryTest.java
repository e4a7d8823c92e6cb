/*
 * Checks two things about a RepositoryFactory built from a CloudConfig. First, its request
 * manager's HTTP client sends the config's language as the Accept-Language header. Second, the
 * UserInfo it returns carries the config's cached values through Java serialization.
 */
package app.cloud2;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A cloud environment's requests go through the request handler it builds from the app's
 * CloudConfig.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryFactoryTest {

    @Test
    public void requestsCarryTheAppLanguage() throws Exception {
        // A local MockWebServer receives the real request so its headers can be read. One empty
        // response is queued so the call completes.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        server.start();
        try {
            CloudConfig config = new CloudConfig();
            config.setCloudUrl(server.url("/").toString());
            config.setAppVersion("2.4.1");
            config.setLanguage("de");
            RepositoryFactory factory = new RepositoryFactory(new UserInfo(), config);

            // The response is closed at once; only the header that was sent is checked.
            factory.getRequestManager().getRequest().callFactory()
                    .newCall(new Request.Builder().url(server.url("/api")).build()).execute().close();

            assertEquals("de", server.takeRequest().getHeader("Accept-Language"));
        } finally {
            // Shut down in finally, so a failing assertion does not leave the server running.
            server.shutdown();
        }
    }

    @Test
    public void aUserWithTheConfigsCachedValuesSurvivesSerializing() throws Exception {
        CloudConfig config = new CloudConfig();
        // The pair cached under "dns" is the value looked up again, under the same key, in the
        // user's extra pairs after reading back.
        config.putCachedValue("dns", new Pair<>("10.0.0.1", 60L));
        UserInfo user = new RepositoryFactory(new UserInfo("demo.user@example.com", "u1"), config).getUserInfo();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A round trip through an in-memory byte array: the object is written with
        // ObjectOutputStream and read back with ObjectInputStream.
        new ObjectOutputStream(bytes).writeObject(user);
        UserInfo read = (UserInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("demo.user@example.com", read.getEmail());
        assertEquals(new Pair<>("10.0.0.1", 60L), read.getExtraPairs().get("dns"));
    }
}

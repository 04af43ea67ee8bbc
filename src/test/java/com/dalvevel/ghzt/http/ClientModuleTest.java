/*
 * Tests the app's HTTP client against a MockWebServer. With ClientModule.SERVER_PROPERTY set,
 * calls reach that address; a Set-Cookie from a response is kept in App.Cookie and sent back as
 * the Cookie header, and an empty App.Cookie sends none. A second test passes a request through
 * SessionInterceptor alone and shows its URL unchanged. tearDown resets the property and
 * App.Cookie, which are static and shared by every test in the JVM.
 */
package com.dalvevel.ghzt.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvevel.ghzt.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ClientModuleTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which tearDown
     * shuts down.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        System.clearProperty(ClientModule.SERVER_PROPERTY);
        App.Cookie = "";
        server.shutdown();
    }

    @Test
    public void sessionCookieIsKeptAndRequestsGoToTheSetServer() throws Exception {
        // Three answers are queued in the order of the three calls below.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "SESSION=abc123; Path=/; HttpOnly")
                .setBody("{\"code\":\"OK\",\"data\":{\"id\":\"u1\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"OK\",\"data\":{\"title\":\"t\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"OK\",\"data\":{\"body\":\"b\"}}"));
        server.start();
        System.setProperty(ClientModule.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        App.Cookie = "";

        assertEquals("u1", ClientModule.getApiService().login("13800000000", "1234", "android", "x")
                .toBlocking().first().getData().getId());
        RecordedRequest login = server.takeRequest();
        assertEquals("/app/appLogin/login", login.getPath());
        assertNull(login.getHeader("Cookie"));
        // Only the name=value part is stored; Path and HttpOnly are dropped.
        assertEquals("SESSION=abc123", App.Cookie);

        assertEquals("t", ClientModule.getApiService().getNewsDetail_new("42").toBlocking().first().getData().getTitle());
        RecordedRequest absolute = server.takeRequest();
        assertEquals("/app/information/informationDetails?hsId=42", absolute.getPath());
        assertEquals("SESSION=abc123", absolute.getHeader("Cookie"));

        // With the stored cookie cleared, no Cookie header is sent, and since this answer sets
        // none, App.Cookie stays empty.
        App.Cookie = "";
        ClientModule.getApiService().findNodeById("gywm").toBlocking().first();
        assertNull(server.takeRequest().getHeader("Cookie"));
        assertEquals("", App.Cookie);
    }

    @Test
    public void withoutTheSettingTheCodesAddressStays() throws IOException {
        // clearProperty returns the earlier value, which is put back after the call.
        String setting = System.clearProperty("ghzt.server");
        final Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ClientModule.SessionInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) {
                        seen[0] = chain.request();
                        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                    }
                }).build();
        client.newCall(new Request.Builder().url("http://quotes.example:8080/app/hotKey/details?id=1").build()).execute();
        if (setting != null) {
            System.setProperty("ghzt.server", setting);
        }
        assertEquals("http://quotes.example:8080/app/hotKey/details?id=1", seen[0].url().toString());
    }
}

/*
 * Tests TaskClient against a local JDK HttpServer. setUp starts the server on a free port with one
 * handler. That handler parses each request body as JSON, records the method, URI and body in
 * request, and answers with JSON that echoes one body field. setUp then points a Gson-backed
 * Retrofit client at the server. Each test makes one blocking call with execute and checks both
 * the recorded request and the parsed reply.
 */
package com.zalvinix.gwt.base;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.zalvinix.gwt.bean.pojo.AppVersionIn;
import com.zalvinix.gwt.bean.pojo.AppVersionOut;
import com.zalvinix.gwt.bean.pojo.LoginIn;
import com.zalvinix.gwt.bean.pojo.LoginOut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TaskClientTest {

    private HttpServer server;
    private TaskClient client;
    /**
     * The server's handler thread writes this field and the test thread reads it once execute
     * returns, so it is volatile.
     */
    private volatile String request;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes one field of the JSON body into the reply
        server.createContext("/", ex -> {
            JsonObject in = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            request = ex.getRequestMethod() + " " + ex.getRequestURI() + " " + in;
            // Example: the body {"appType":"android"} sent to /system/appversion gives
            // {"data":{"upgradeDetail":"android","isForce":"1"}}, while any other path gets a flat
            // userName/roleType object.
            String reply = ex.getRequestURI().getPath().endsWith("/appversion")
                    ? "{\"data\":{\"upgradeDetail\":" + in.get("appType") + ",\"isForce\":\"1\"}}"
                    : "{\"userName\":" + in.get("userName") + ",\"roleType\":\"2\"}";
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // The length passed here is the UTF-8 byte count, not the string length.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        client = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(TaskClient.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void appVersionPostsTheAppTypeAndReadsTheVersion() throws Exception {
        // AppVersionIn is sent without any field set, so the asserted appType comes from its
        // defaults. The server echoes that value back as upgradeDetail.
        AppVersionOut version = client.appVersion(new AppVersionIn()).execute().body().getData();
        assertEquals("POST /system/appversion {\"appType\":\"android\"}", request);
        assertEquals("android", version.getUpgradeDetail());
        assertEquals("1", version.getIsForce());
    }

    @Test
    public void loginPostsTheUserAndReadsLoginOut() throws Exception {
        LoginIn in = new LoginIn();
        in.setUserName("zhang");
        in.setPassword("pw");
        LoginOut out = client.login(in).execute().body();
        assertEquals("POST /user/login {\"userName\":\"zhang\",\"password\":\"pw\"}", request);
        Field userName = LoginOut.class.getDeclaredField("userName");
        userName.setAccessible(true);
        assertEquals("zhang", userName.get(out));
    }
}

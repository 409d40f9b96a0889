/*
 * Points the stub back end's start-page data file at a temporary file and asks UpdateApp for the
 * start page. It checks the parsed fields and the channel sent in the request, then expects no
 * start page once the file is empty. The shipped path is restored in the finally block so other
 * tests read the original file again.
 */
package com.evnotix.wxy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnotix.wxy.model.PublicIntent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import stubserver.AppBackEnd;
import stubserver.StubServer;

/** The splash's input: the start page the back end names, from its data file, or none. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {

    @Test
    public void startPageComesFromTheBackEndOrIsNone() throws Exception {
        StubServer server = StubServer.start();
        Path shipped = AppBackEnd.startPage;
        // AppBackEnd.startPage is a shared static, so replacing it changes what the stub server
        // answers for the whole process until it is restored.
        AppBackEnd.startPage = Files.createTempFile("start-page", ".json");
        try {
            Files.writeString(AppBackEnd.startPage, "{\"skip_type\": 9, \"ad_android_key\": \"gdt-1\"}");
            PublicIntent page = fetch();
            assertEquals(9, page.skip_type);
            assertEquals("gdt-1", page.ad_android_key);
            List<StubServer.Request> asked = server.received("/service/start-page");
            // The last request received on the start-page path is the one this fetch sent; its
            // body is JSON carrying the channel.
            assertEquals("official", new JSONObject(asked.get(asked.size() - 1).text()).getString("channel"));

            Files.writeString(AppBackEnd.startPage, "");
            // An empty file still yields a String response, which fetch asserts, but the parsed
            // start page is null.
            assertNull(fetch());
        } finally {
            AppBackEnd.startPage = shipped;
        }
    }

    private static PublicIntent fetch() throws InterruptedException {
        // Slot 0 receives the raw response and slot 1 the parsed start page; an array is used
        // because the lambda cannot assign local variables.
        Object[] answer = new Object[2];
        new UpdateApp(RuntimeEnvironment.getApplication()).getRequestData((response, startPage) -> {
            answer[0] = response;
            answer[1] = startPage;
        });
        // Polls up to 500 times at 20 ms each, about 10 s, idling the main looper each round so
        // that callbacks posted to it run. If no answer comes, answer[0] stays null and the
        // getClass call below throws, which fails the test.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(String.class, answer[0].getClass());
        return (PublicIntent) answer[1];
    }
}

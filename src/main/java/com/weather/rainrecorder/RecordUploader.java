package com.weather.rainrecorder;

import android.content.Context;
import android.content.ContextWrapper;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one event record as a JSON PUT to a fixed endpoint. It blocks on network I/O, so the
 * caller must not be on the main thread.
 */
public class RecordUploader extends ContextWrapper {

    private static final String Endpoint = "https://events-api.example/items";


    public RecordUploader(Context applicationContext) {
        super(applicationContext);
    }

    // Escapes quotes, backslashes and control characters, such as newlines, so a value cannot
    // break out of its JSON string
    private static String escapeJson(String value) {
        // String.valueOf turns null into the text "null", so null fields are sent as the string
        // "null" rather than JSON null. JSONObject.quote adds the surrounding quotes, which the
        // body below writes itself.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    public void uploadRecord(String id, String user, String event_message,
                      String app, String updated, String event_type) throws IOException {

        URL url = new URL(System.getProperty("rainrecorder.events.url", Endpoint));
        HttpURLConnection con = (HttpURLConnection)url.openConnection();
        con.setRequestMethod("PUT");

        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        // The JSON is built by hand, so every field must pass through escapeJson. For example, a"b
        // is sent as "a\"b".
        String body= "{\"id\": " + "\"" + escapeJson(id) + "\"" +
                ", \"username\": " + "\""+ escapeJson(user) +"\"" +
                ", \"event_message\": " + "\""+ escapeJson(event_message) +"\"" +
                ", \"app\": " + "\""+ escapeJson(app) +"\"" +
                ", \"updated\": " + "\""+ escapeJson(updated) +"\"" +
                ", \"event_type\": " + "\""+ escapeJson(event_type) +"\"" +
                "}";
        String api_message = "api_send: " + body;
        System.out.println(api_message);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        try {
            try (OutputStream os = con.getOutputStream()) {
                os.write(bytes);
            }

            // Reading the response code is what actually completes the request. The connection
            // is disconnected also when writing or reading fails.
            int responseCode = con.getResponseCode();
            String response = con.getResponseMessage();
            System.out.println(responseCode + " "+ response);
        } finally {
            con.disconnect();
        }
    }
}

package servers;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

public class LocalServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private int port;

    @Before
    public void start() throws Exception {
        File data = folder.newFile("cities.json");
        Files.write(data.toPath(), ("{\"cities\": {\"Oslo,NO\": {"
                + "\"weather\": {\"main\": {\"temp\": 10, \"humidity\": 70}, \"wind\": {\"speed\": 4.4704}},"
                + "\"forecast\": {\"list\": [{\"dt_txt\": \"2020-02-28 21:00:00\", \"main\": {\"temp_min\": -5}},"
                + " {\"dt_txt\": \"2020-02-29 00:00:00\", \"main\": {\"temp_min\": 0}}]}}}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("rainrecorder.weather.data", data.getPath());
        port = LocalServer.start(0);
    }

    @After
    public void stop() {
        LocalServer.stop();
        System.clearProperty("rainrecorder.weather.data");
    }

    @Test
    public void weatherAnswersFromItsDataInTheAskedUnitsAndTodaysDates() throws Exception {
        assertEquals("404 {\"cod\":\"404\",\"message\":\"city not found\"}", call("GET", "/data/2.5/weather?q=Paris,FR&units=metric", null));

        JSONObject metric = new JSONObject(call("GET", "/data/2.5/weather?q=oslo,no&units=metric", null).substring(4));
        JSONObject imperial = new JSONObject(call("GET", "/data/2.5/weather?q=Oslo,NO&units=imperial", null).substring(4));
        JSONObject standard = new JSONObject(call("GET", "/data/2.5/weather?q=Oslo,NO", null).substring(4));
        assertEquals("10 4.4704 70", metric.getJSONObject("main").get("temp") + " " + metric.getJSONObject("wind").get("speed") + " " + metric.getJSONObject("main").get("humidity"));
        assertEquals("50 10 70", imperial.getJSONObject("main").get("temp") + " " + imperial.getJSONObject("wind").get("speed") + " " + imperial.getJSONObject("main").get("humidity"));
        assertEquals("283.15 4.4704", standard.getJSONObject("main").get("temp") + " " + standard.getJSONObject("wind").get("speed"));

        JSONArray list = new JSONObject(call("GET", "/data/2.5/forecast?q=Oslo,NO&units=imperial", null).substring(4)).getJSONArray("list");
        LocalDate today = LocalDate.now();
        assertEquals(today + " 21:00:00 23", list.getJSONObject(0).getString("dt_txt") + " " + list.getJSONObject(0).getJSONObject("main").get("temp_min"));
        assertEquals(today.plusDays(1) + " 00:00:00", list.getJSONObject(1).getString("dt_txt"));
    }

    @Test
    public void eventPutIsStoredAndListed() throws Exception {
        assertEquals("200 ", call("PUT", "/items", "{\"id\": \"e1\", \"event_type\": \"error\"}"));
        assertEquals("200 [{\"id\":\"e1\",\"event_type\":\"error\"}]", call("GET", "/items", null));
    }

    @Test
    public void graphqlListsFilteredRecordsAndRejectsOtherRequests() throws Exception {
        LocalServer.addRecord("listCustomers", "{\"id\": \"1\", \"Sub\": \"a\", \"Billing_Status\": \"Active\"}");
        LocalServer.addRecord("listCustomers", "{\"id\": \"2\", \"Sub\": \"b\"}");
        String list = "{\"query\": \"query ListCustomers($filter: ModelCustomerFilterInput, $limit: Int) {\\n  listCustomers(filter: $filter, limit: $limit) {\\n    items { id Sub Billing_Status }\\n    nextToken\\n  }\\n}\\n\", ";
        assertEquals("200 {\"data\":{\"listCustomers\":{\"items\":[{\"id\":\"1\",\"Sub\":\"a\",\"Billing_Status\":\"Active\"}],\"nextToken\":null}}}",
                call("POST", "/graphql", list + "\"variables\": {\"filter\": {\"Sub\": {\"eq\": \"a\"}}, \"limit\": 1000}}"));
        assertEquals("200 {\"data\":{\"listSensors\":{\"items\":[],\"nextToken\":null}}}",
                call("POST", "/graphql", list.replace("listCustomers", "listSensors") + "\"variables\": {\"filter\": {\"username\": {\"eq\": \"a\"}}}}"));

        String mutation = call("POST", "/graphql", "{\"query\": \"mutation CreateCustomer($input: CreateCustomerInput!) { createCustomer(input: $input) { id } }\", \"variables\": {}}");
        JSONObject answer = new JSONObject(mutation.substring(4));
        assertEquals("200 1 false", mutation.substring(0, 3) + " " + answer.getJSONArray("errors").length() + " " + answer.has("data"));
    }

    /** Returns "status body". */
    private String call(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
}

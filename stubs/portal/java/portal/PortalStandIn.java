// Stand-in for the plant web portal, for tests and manual runs: it answers from stubs/portal/portal-data.json
// and its own memory. The real portal, which collects data from the plants' data loggers, is not rebuilt here.
package portal;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PortalStandIn {
    private static final int PORT = 8085;
    private static final String DATA_FILE = "stubs/portal/portal-data.json";
    // the key that the build makes for portal.example with keytool; the tests' and the start's JVM trust it
    private static final String KEY_FILE = "target/portal-key.p12";
    private static final char[] KEY_PASSWORD = "portal-stand-in".toCharArray();
    private static final String IMG_URL = "https://portal.example:8085/img/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Object LOCK = new Object();
    private static final Map<String, Function<Map<String, String>, JsonObject>> ROUTES = new HashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>(); // station id -> uploaded picture
    private static HttpsServer server;
    private static JsonObject data;

    static {
        ROUTES.put("/UserManagerSev.asmx/Register", PortalStandIn::register);
        ROUTES.put("/UserManagerSev.asmx/Login", PortalStandIn::login);
        ROUTES.put("/StationService.asmx/GetStationListByUser", PortalStandIn::stationList);
        ROUTES.put("/StationService.asmx/GetAddress", f -> ok(data.getAsJsonArray("countries")));
        ROUTES.put("/StationService.asmx/GetTimeZoneList", f -> ok(data.getAsJsonArray("timeZones")));
        ROUTES.put("/StationService.asmx/GetCurrencyList", f -> ok(data.getAsJsonArray("currencies")));
        ROUTES.put("/StationService.asmx/AddStation", PortalStandIn::addStation);
        ROUTES.put("/StationService.asmx/GetOverViewInfo", f -> reported(f, "overview"));
        ROUTES.put("/StationService.asmx/GetInvertersByStationID", f -> reported(f, "loggers"));
        ROUTES.put("/StationService.asmx/GetAlarmsByStationID", f -> reported(f, "alarms"));
        ROUTES.put("/StationService.asmx/GetWeatherInfo", f -> reported(f, "weather"));
        ROUTES.put("/StationService.asmx/GetWatchList", f -> reported(f, "meters"));
    }

    /** Starts the stand-in on 127.0.0.1:8085 once, with fresh state; returns quietly if the port is taken. */
    public static synchronized void start() {
        if (server != null) return;
        JsonObject loaded;
        try (Reader r = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            loaded = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + Paths.get(DATA_FILE).toAbsolutePath(), e);
        }
        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls()));
        } catch (BindException e) {
            return; // another class loader of this JVM, or another process, already serves the port
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (LOCK) {
            data = loaded;
            images.clear();
        }
        s.createContext("/", PortalStandIn::handle);
        s.setExecutor(Executors.newFixedThreadPool(8, run -> {
            Thread t = new Thread(run, "portal-stand-in");
            t.setDaemon(true);
            return t;
        }));
        Thread starter = new Thread(s::start); // the dispatcher thread inherits this thread's daemon flag
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println(server == null ? "Port " + PORT + " is in use; nothing started" : "Portal stand-in on 127.0.0.1:" + PORT);
        if (server != null) Thread.currentThread().join();
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(KEY_FILE))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEY_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            // the app sends "//StationService.asmx/...", which URI.getPath() would read as a host name
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
            boolean post = ex.getRequestMethod().equals("POST");
            if (path.startsWith("/img/") && !post) {
                byte[] img = image(path.substring(5).replaceFirst("\\.[A-Za-z]+$", ""));
                if (img == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
                return;
            }
            Function<Map<String, String>, JsonObject> route = ROUTES.get(path);
            if (route == null || !post) {
                send(ex, route == null ? 404 : 405, "application/json; charset=utf-8",
                        GSON.toJson(no(route == null ? "Not found: " + path : "Use POST")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> f = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (!pair.isEmpty()) f.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
            String text;
            synchronized (LOCK) {
                text = GSON.toJson(route.apply(f));
            }
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "application/json; charset=utf-8",
                    GSON.toJson(no("Bad request: " + e.getMessage())).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject register(Map<String, String> f) {
        String mail = v(f, "username").toLowerCase(Locale.ROOT), pwd = v(f, "pwd");
        if (mail.isEmpty()) return no("Please enter an e-mail address");
        if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return no("This is not a valid e-mail address");
        if (byKey(data.getAsJsonArray("users"), "EMAIL", mail) != null) return no("This e-mail is already registered");
        if (pwd.length() < 6) return no("The password must have at least 6 characters");
        JsonObject user = new JsonObject();
        user.addProperty("USERID", String.valueOf(maxId(false) + 1));
        user.addProperty("EMAIL", mail);
        user.addProperty("PWD", pwd);
        user.addProperty("NAME", v(f, "name"));
        user.add("plants", new JsonArray());
        data.getAsJsonArray("users").add(user);
        return answer("0", "Registration succeeded", new JsonArray());
    }

    private static JsonObject login(Map<String, String> f) {
        JsonObject user = byKey(data.getAsJsonArray("users"), "EMAIL", v(f, "username").toLowerCase(Locale.ROOT));
        if (user == null || !s(user, "PWD").equals(v(f, "pwd"))) return no("Wrong e-mail or password");
        return answer("0", "Signed in", one(row("USERID", s(user, "USERID"))));
    }

    private static JsonObject stationList(Map<String, String> f) {
        JsonObject user = byKey(data.getAsJsonArray("users"), "USERID", v(f, "userid"));
        if (user == null) return no("No such user");
        JsonArray rows = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("plants")) {
            JsonObject p = e.getAsJsonObject();
            String id = s(p, "STATIONID");
            JsonObject ov = p.has("overview") ? p.getAsJsonObject("overview") : new JsonObject();
            byte[] img = images.get(id);
            JsonObject row = row("STATIONID", id);
            row.addProperty("STATIONNAME", s(p, "STATIONNAME"));
            row.addProperty("PWIMG", img == null && s(p, "LASTUPDATETIME").isEmpty() ? ""
                    : IMG_URL + id + (img != null && img[0] != (byte) 0x89 ? ".jpg" : ".png"));
            row.addProperty("POWER", ov.has("POWER") ? s(ov, "POWER") : "0 kW");
            row.addProperty("ETODAY", ov.has("ETODAY") ? s(ov, "ETODAY") : "0 kWh");
            for (String k : new String[]{"LASTUPDATETIME", "STATUS", "WEATHERFLAG"}) row.addProperty(k, s(p, k));
            rows.add(row);
        }
        return ok(rows);
    }

    private static JsonObject addStation(Map<String, String> f) {
        JsonObject user = byKey(data.getAsJsonArray("users"), "USERID", v(f, "userid"));
        if (user == null) return no("No such user");
        if (v(f, "stationname").isEmpty()) return no("Please enter the plant name");
        JsonObject country = byKey(data.getAsJsonArray("countries"), "ID", v(f, "countryid"));
        if (country == null) return no("Please choose a country from the list");
        if (byKey(country.getAsJsonArray("PROVINCES"), "ID", v(f, "provinceid")) == null)
            return no("Please choose a province of " + s(country, "ADDRESS"));
        if (v(f, "cityname").isEmpty()) return no("Please enter the city");
        if (v(f, "address").isEmpty()) return no("Please enter the street address");
        if (byKey(data.getAsJsonArray("timeZones"), "TVAL", v(f, "timezone")) == null) return no("Please choose a time zone from the list");
        if (!(number(v(f, "capacity")) > 0)) return no("The capacity must be a number greater than 0");
        if (!(number(v(f, "price")) >= 0)) return no("The electricity price must be a number");
        if (byKey(data.getAsJsonArray("currencies"), "TVAL", v(f, "currency")) == null) return no("Please choose a currency from the list");
        if (v(f, "paneltype").isEmpty()) return no("Please enter the panel brand");
        if (v(f, "invtype").isEmpty()) return no("Please enter the inverter brand");
        Set<String> used = new HashSet<>(), seen = new HashSet<>();
        for (JsonElement u : data.getAsJsonArray("users"))
            for (JsonElement p : u.getAsJsonObject().getAsJsonArray("plants"))
                for (JsonElement sn : p.getAsJsonObject().getAsJsonObject("setup").getAsJsonArray("sns"))
                    used.add(sn.getAsString().toUpperCase(Locale.ROOT));
        JsonArray sns = new JsonArray();
        for (String sn : v(f, "sns").split(",")) {
            sn = sn.trim();
            if (sn.isEmpty()) continue;
            if (!seen.add(sn.toUpperCase(Locale.ROOT))) return no("Serial number " + sn + " is entered twice");
            if (used.contains(sn.toUpperCase(Locale.ROOT))) return no("Serial number " + sn + " is already used by another plant");
            sns.add(sn);
        }
        if (sns.size() == 0) return no("Please enter at least one serial number");
        byte[] img = null;
        if (!v(f, "base64PwImg").isEmpty()) {
            try {
                img = Base64.getMimeDecoder().decode(v(f, "base64PwImg"));
            } catch (IllegalArgumentException e) {
                img = new byte[0];
            }
            if (img.length < 8) return no("The plant picture could not be read");
        }
        String id = String.valueOf(maxId(true) + 1);
        JsonObject setup = new JsonObject();
        for (String k : new String[]{"countryid", "provinceid", "cityname", "address", "timezone", "capacity", "price",
                "currency", "paneltype", "invtype"}) setup.addProperty(k, v(f, k));
        setup.add("sns", sns);
        JsonObject plant = row("STATIONID", id);
        plant.addProperty("STATIONNAME", v(f, "stationname"));
        plant.addProperty("LASTUPDATETIME", "");
        plant.addProperty("STATUS", "2");
        plant.addProperty("WEATHERFLAG", "0");
        plant.add("setup", setup);
        user.getAsJsonArray("plants").add(plant);
        if (img != null) images.put(id, img);
        return answer("0", "The plant has been added", one(row("STATIONID", id)));
    }

    /** A plant's reported part (overview, loggers, alarms, weather, meters); a part never reported answers []. */
    private static JsonObject reported(Map<String, String> f, String key) {
        JsonObject p = findPlant(v(f, "stationId"));
        if (p == null) return no("No such plant");
        if (!p.has("overview")) return no("Nothing has been reported for this plant yet");
        if (key.equals("weather") && (!s(p, "WEATHERFLAG").equals("1") || !p.has("weather")))
            return no("This plant has no weather station");
        JsonElement e = p.get(key);
        return ok(e == null ? new JsonArray() : e.isJsonArray() ? e.getAsJsonArray() : one(e));
    }

    /** An uploaded picture, or a solid square for a plant that has reported; null for anything else. */
    private static byte[] image(String id) throws IOException {
        synchronized (LOCK) {
            if (images.containsKey(id)) return images.get(id);
            if (findPlant(id) == null || s(findPlant(id), "LASTUPDATETIME").isEmpty()) return null;
        }
        int[] colours = {0x2E7D32, 0x1565C0, 0xF9A825, 0x6D4C41};
        BufferedImage bi = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++) bi.setRGB(x, y, colours[Math.floorMod(id.hashCode(), colours.length)]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(bi, "png", out);
        return out.toByteArray();
    }

    private static JsonObject answer(String status, String message, JsonArray result) {
        JsonObject o = row("status", status);
        o.addProperty("message", message);
        o.addProperty("totalCount", String.valueOf(result.size()));
        o.add("result", result);
        return o;
    }

    private static JsonObject ok(JsonArray result) {
        return answer("0", "Success", result);
    }

    private static JsonObject no(String message) {
        return answer("1", message, new JsonArray());
    }

    private static JsonObject row(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject findPlant(String id) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject p = byKey(u.getAsJsonObject().getAsJsonArray("plants"), "STATIONID", id);
            if (p != null) return p;
        }
        return null;
    }

    private static JsonObject byKey(JsonArray rows, String key, String value) {
        for (JsonElement e : rows)
            if (!value.isEmpty() && s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static int maxId(boolean plants) {
        int max = 0;
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (!plants) max = Math.max(max, Integer.parseInt(s(u.getAsJsonObject(), "USERID")));
            else for (JsonElement p : u.getAsJsonObject().getAsJsonArray("plants"))
                max = Math.max(max, Integer.parseInt(s(p.getAsJsonObject(), "STATIONID")));
        }
        return max;
    }

    private static double number(String s) {
        try {
            double d = Double.parseDouble(s);
            return Double.isFinite(d) ? d : Double.NaN;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String v(Map<String, String> f, String key) {
        String s = f.get(key);
        return s == null ? "" : s.trim();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}

/*
 * State lives in three maps: tokens maps each issued token to its account, devices maps an account
 * to the devices it owns, and known holds every device by id, so devices/add can only claim a
 * device first passed to manufacture or addDevice. Each request reaches an account only through
 * its token, and tokens never expire here, whatever expires_in the authorize page shows. The
 * broker field has to be set before sensors/control or publishStatus runs.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Cloud stand-in: a small HTTP server on 127.0.0.1 in place of the vendor's account server and the
 * device cloud (both hosts point at it). It keeps accounts (the password as the MD5 digest that
 * registration sends) and each account's devices in memory, and answers in the shapes the app's
 * parsers read: the OAuth authorize page, the SDK login, register and forgot-password; the device
 * list with each gateway's status and thermostat names, rename, delete, thermostat names, adding
 * a provisioned device to the account and its online status. It carries out sensors/control on
 * the device's shared state and, through its {@link PushBroker}, publishes the frames the device
 * answers with on the account's topic.
 */
public class CloudServer {

    private final HttpServer server;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<DeviceState>> devices = new ConcurrentHashMap<>();
    private final Map<String, DeviceState> known = new ConcurrentHashMap<>();
    volatile PushBroker broker;

    public CloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth2/authorize", exchange -> {
            Map<String, String> form = readForm(exchange);
            String token = signIn(form.get("userId"), form.get("passwd"));
            if (token == null) {
                reply(exchange, 401, "<html><body><center>access denied</center></body></html>");
            } else {
                reply(exchange, 200, "<html><body><center>access_token:" + token
                        + "<br/>expires_in:3600</center></body></html>");
            }
        });
        server.createContext("/v2.0/user/login", exchange -> {
            Map<String, String> form = readForm(exchange);
            String account = form.getOrDefault("account", "");
            int code = account.isEmpty() ? 30086 : !passwords.containsKey(account) ? 20008 : 20007;
            String token = signIn(account, form.get("password"));
            if (token != null) {
                reply(exchange, 200, "{\"result_code\":0,\"result_message\":\"ok\",\"result_data\":{\"token\":\"" + token + "\"}}");
            } else {
                reply(exchange, 200, "{\"result_code\":" + code + ",\"result_message\":\"login failed\"}");
            }
        });
        server.createContext("/v1.0/user/register", exchange -> {
            Map<String, String> form = readForm(exchange);
            String email = form.getOrDefault("email", "");
            if (!isEmail(email)) {
                reply(exchange, 200, error("invalid_email", 20004));
            } else if (passwords.putIfAbsent(email, form.getOrDefault("password", "")) != null) {
                reply(exchange, 200, error("email_exists", 20009));
            } else {
                reply(exchange, 200, "{\"user_digit\":\"" + Math.abs(email.hashCode()) + "\"}");
            }
        });
        server.createContext("/v1.0/user/forgotpwd", exchange -> {
            String email = readForm(exchange).getOrDefault("email", "");
            if (email.isEmpty()) {
                reply(exchange, 200, error("empty_email", 10008));
            } else if (!isEmail(email)) {
                reply(exchange, 200, error("invalid_email", 20004));
            } else if (!passwords.containsKey(email)) {
                reply(exchange, 200, error("email_not_exists", 20014));
            } else {
                reply(exchange, 200, "{\"result\":\"true\"}");
            }
        });
        server.createContext("/v1.0/devices/list", exchange -> {
            List<DeviceState> owned = devicesOf(readForm(exchange).get("token"));
            if (owned == null) {
                reply(exchange, 200, error("invalid_token", 10002));
                return;
            }
            JSONArray list = new JSONArray();
            for (DeviceState device : owned) {
                list.add(new JSONObject().fluentPut("id", device.id).fluentPut("title", device.title).fluentPut("about", "")
                        .fluentPut("company_id", device.companyId).fluentPut("type", device.type)
                        .fluentPut("online", device.online)
                        .fluentPut("status", (device.companyId == 1038 ? device.online + "," : "") + device.status));
            }
            reply(exchange, 200, list.toString());
        });
        server.createContext("/v1.0/devices/edit", exchange -> editDevice(exchange, false));
        server.createContext("/v1.0/devices/del", exchange -> editDevice(exchange, true));
        server.createContext("/v1.0/data/", exchange -> {
            Map<String, String> form = readForm(exchange);
            DeviceState device = deviceOf(form.get("token"), form.get("device_id"));
            // A device that has reported nothing yet has no data point.
            reply(exchange, 200, device == null || device.status.isEmpty() ? "[]" : new JSONArray().fluentAdd(new JSONObject()
                    .fluentPut("timestamp", String.valueOf(System.currentTimeMillis())).fluentPut("value", device.status)).toString());
        });
        server.createContext("/v1.0/sensors/list", exchange -> {
            Map<String, String> form = readForm(exchange);
            DeviceState device = deviceOf(form.get("token"), form.get("device_id"));
            JSONArray rooms = new JSONArray();
            if (device != null) {
                for (Map.Entry<String, String> room : device.roomNames.entrySet()) {
                    rooms.add(new JSONObject().fluentPut("id", room.getKey()).fluentPut("title", room.getValue()));
                }
            }
            reply(exchange, 200, rooms.toString());
        });
        server.createContext("/v1.0/sensors/save", exchange -> {
            Map<String, String> form = readForm(exchange);
            DeviceState device = deviceOf(form.get("token"), form.get("device_id"));
            if (device != null) {
                device.roomNames.put(form.get("sensor_id"), form.get("sensor_name"));
            }
            reply(exchange, 200, "{\"result\":" + (device != null) + "}");
        });
        server.createContext("/v1.0/devices/add", exchange -> {
            Map<String, String> form = readForm(exchange);
            List<DeviceState> owned = devicesOf(form.get("token"));
            DeviceState device = known.get(form.getOrDefault("device_id", ""));
            if (owned == null || device == null || device.online == 0) {
                reply(exchange, 200, error(owned == null ? "invalid_token" : "device_offline", owned == null ? 10002 : 20001));
            } else if (ownerOf(device) != null) {
                reply(exchange, 200, error("device_exists", 20002));
            } else {
                device.title = form.getOrDefault("title", device.id);
                owned.add(device);
                reply(exchange, 200, "{\"result\":\"true\"}");
            }
        });
        server.createContext("/v1.0/devices/status", exchange -> {
            Map<String, String> form = readForm(exchange);
            DeviceState device = deviceOf(form.get("token"), form.get("device_id"));
            reply(exchange, 200, "{\"status\":\"" + (device == null ? 0 : device.online) + "\"}");
        });
        server.createContext("/v1.0/sensors/control", exchange -> {
            Map<String, String> form = readForm(exchange);
            DeviceState device = deviceOf(form.get("token"), form.get("device_id"));
            if (device != null) {
                String value = JSONObject.parseObject(form.get("control_data")).getString("value");
                for (String frame : device.apply(form.get("sensor_id"), value)) {
                    broker.publish(ownerOf(device), frame);
                }
            }
            reply(exchange, 200, "{\"result\":" + (device != null) + "}");
        });
        server.start();
    }

    /** A device made and not yet added to an account, which devices/add may claim. */
    public void manufacture(DeviceState device) {
        known.put(device.id, device);
    }

    private String ownerOf(DeviceState device) {
        for (Map.Entry<String, List<DeviceState>> owned : devices.entrySet()) {
            if (owned.getValue().contains(device)) {
                return owned.getKey();
            }
        }
        return null;
    }

    /** devices/edit renames the device; devices/del removes it from the account. */
    private void editDevice(HttpExchange exchange, boolean delete) throws IOException {
        Map<String, String> form = readForm(exchange);
        List<DeviceState> owned = devicesOf(form.get("token"));
        DeviceState device = deviceOf(form.get("token"), form.get("device_id"));
        if (device == null) {
            reply(exchange, 200, error(owned == null ? "invalid_token" : "device_not_found", owned == null ? 10002 : 20003));
            return;
        }
        if (delete) {
            owned.remove(device);
        } else if (form.containsKey("title")) {
            device.title = form.get("title");
        }
        reply(exchange, 200, "{\"result\":\"true\"}");
    }

    /** Adds a device to an account. */
    public DeviceState addDevice(String account, DeviceState device) {
        manufacture(device);
        devices.computeIfAbsent(account, key -> new CopyOnWriteArrayList<>()).add(device);
        return device;
    }

    /** Publishes the device's status frame on its owner's push topic. */
    public void publishStatus(DeviceState device) {
        broker.publish(ownerOf(device), device.statusFrame());
    }

    private List<DeviceState> devicesOf(String token) {
        String account = token == null ? null : tokens.get(token);
        return account == null ? null : devices.computeIfAbsent(account, key -> new CopyOnWriteArrayList<>());
    }

    private DeviceState deviceOf(String token, String deviceId) {
        List<DeviceState> owned = devicesOf(token);
        if (owned != null) {
            for (DeviceState device : owned) {
                if (device.id.equals(deviceId)) {
                    return device;
                }
            }
        }
        return null;
    }

    public String url() {
        return "http://" + host();
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers an account as the app's registration would. */
    public void addAccount(String email, String password) {
        passwords.put(email, md5(password));
    }

    /** The account a token was issued to, or null. */
    public String accountOf(String token) {
        return tokens.get(token);
    }

    public void stop() {
        server.stop(0);
    }

    private String signIn(String account, String password) {
        if (account == null || password == null || !md5(password).equals(passwords.get(account))) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    private static boolean isEmail(String text) {
        return text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String error(String error, int code) {
        return "{\"error\":\"" + error + "\",\"error_code\":\"" + code + "\",\"error_description\":\"" + error + "\"}";
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : readBody(exchange).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

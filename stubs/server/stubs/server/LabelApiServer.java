/*
 * Stand-in for the label API server the app talks to (HttpApi, OcrApi, OssDataSource and
 * DataRepository's BTW parser address): only the endpoints the app calls, each doing its work on
 * this server's own in-memory store. Users register and log in with SMS codes it issues (read them
 * with lastSmsCode), sessions travel as a cookie, and private endpoints answer HTTP 401 without
 * one. OCR decodes the barcodes and QR codes in the image with ZXing; plain text cannot be
 * recognised here, so text areas give no boxes. No .btw (BarTender) parser is available either:
 * /btwParser makes a plain label that names the file's size and checksum.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class LabelApiServer {

    /** OSS bucket the app signs its object requests for (DataRepository.OSS_BUCKET_NAME). */
    private static final String BUCKET = "labelmaker-private";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** A user account; passwordHash is the SHA-256 hex the app sends. */
    public static class User {
        public long id;
        public String username, phone, passwordHash, nickname, head, roleCode = "user";
        public int gender;
        public String qqOpenId, wxOpenId, thirdToken;
    }

    /** A user's private label as stored: content is the LabelBoard JSON. */
    public static class PrivateLabel {
        public long id;
        public transient long userId;
        public String content = "", contentName = "";
        public Date updateTime = new Date();
    }

    private static class PublicLabel {
        long id, categoryId, createUserId;
        int departmentId = 1, hot;
        String content = "";
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    /** phone -> {code, type} of the last SMS sent */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<PublicLabel> publicLabels = new ArrayList<>();
    private final List<PrivateLabel> privateLabels = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<Map<String, Object>> fonts = new ArrayList<>();
    private final Map<String, String> modelMap = new LinkedHashMap<>();
    /** uploaded files by URL path */
    private final Map<String, byte[]> files = new HashMap<>();
    /** OSS objects by key */
    private final Map<String, byte[]> objects = new HashMap<>();
    /** STS AccessKeyId -> {AccessKeySecret, SecurityToken, expiry millis} */
    private final Map<String, String[]> stsKeys = new HashMap<>();
    private int latestVersionCode = 0;
    private static final String FONT_FILE = "/download/fonts/ComingSoon.ttf";

    private HttpServer server;
    private ExecutorService executor;

    public LabelApiServer() {
        User admin = new User();
        admin.id = nextId++;
        admin.username = admin.phone = "13800000000";
        admin.nickname = "admin";
        admin.passwordHash = sha256Hex("admin123");
        admin.roleCode = "admin";
        users.put(admin.id, admin);

        String[] names = {"通用", "食品", "价格"};
        for (int i = 0; i < names.length; i++) categories.add(map("id", (long) i + 1, "name", names[i]));
        categories.add(map("id", 4L, "name", "三代"));
        addPublic(1, board("商品标签", 60, 40, "商品名称", "6901234567892", null));
        addPublic(1, board("二维码标签", 50, 30, "扫码查看", null, "https://example.com/p/1"));
        addPublic(2, board("食品标签", 60, 40, "生产日期", null, null));
        addPublic(3, board("价签", 40, 30, "￥9.90", "123456789", null));
        addPublic(4, board("资产标签", 50, 25, "资产编号", "A0001", null));

        String[][] fontNames = {{"Default", "默认"}, {"Sans Serif", "无衬线"}, {"Serif", "衬线"}, {"Monospace", "等宽"}};
        for (int i = 0; i < fontNames.length; i++) {
            fonts.add(map("id", i + 1, "name", fontNames[i][0], "nameCn", fontNames[i][1], "downUrl", "",
                    "previewUrl", "", "createTime", new Date(), "localUrl", ""));
        }
        // a font that is a file: served from the font files on the test class path (Robolectric's native runtime)
        fonts.add(map("id", 5, "name", "Coming Soon", "nameCn", "手写", "downUrl", FONT_FILE,
                "previewUrl", "", "createTime", new Date(), "localUrl", ""));

        modelMap.put("_GP5890", "D520");
        modelMap.put("_GP2120T", "D521");
        modelMap.put("MODEL:GP-2120", "D521");
        modelMap.put("MODEL:GP-9025T", "D7100");
        modelMap.put("MODEL:GP-2024D", "D5000");
        modelMap.put("MODEL:GP-1324D", "D6000");
        modelMap.put("MODEL:GP-1124T", "D7000");
        modelMap.put("_GP-M322", "K325");
        modelMap.put("MODEL:GP-M322", "K325");
        modelMap.put("MODEL:UROVO-K329", "K329");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The last SMS code sent to phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] sms = smsCodes.get(phone);
        return sms == null ? null : sms[0];
    }

    public synchronized List<JsonObject> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<PrivateLabel> getPrivateLabels() {
        return new ArrayList<>(privateLabels);
    }

    /** Sets the versionCode /version/latest reports (0 by default, below the app's own). */
    public synchronized void setLatestVersionCode(int versionCode) {
        latestVersionCode = versionCode;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                reply = auth != null && auth.startsWith("OSS ") ? oss(ex, auth, body) : route(ex, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, envelope(500, String.valueOf(e), null));
        }
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(reply.body);
        }
    }

    private Reply route(HttpExchange ex, byte[] body) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = params(ex.getRequestURI().getRawQuery());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = contentType.startsWith("application/x-www-form-urlencoded")
                ? params(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
        User user = sessionUser(ex);
        String base = "http://" + (ex.getRequestHeaders().getFirst("Host") == null
                ? "127.0.0.1:" + getPort() : ex.getRequestHeaders().getFirst("Host"));

        switch (path) {
            case "/label/list": return json(200, labelList(query));
            case "/label/add": return json(200, labelAdd(form));
            case "/font/page": {
                JsonObject p = jsonBody(body);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> font : filter(fonts, "name", str(p, "keyword"))) {
                    Map<String, Object> copy = new LinkedHashMap<>(font);
                    if (!"".equals(font.get("downUrl"))) copy.put("downUrl", base + font.get("downUrl"));
                    list.add(copy);
                }
                return ok(page(list, num(p, "current"), num(p, "size")));
            }
            case "/version/latest": return ok(version(base));
            case "/labelCategory/page": {
                JsonObject p = jsonBody(body);
                return ok(page(filter(categories, "name", str(p, "keyword")), num(p, "current"), num(p, "size")));
            }
            case "/labelPublic/page": return ok(publicPage(jsonBody(body)));
            case "/labelPublic/add":
            case "/labelPublic/update": return publicSave(user, jsonBody(body), path.endsWith("add"));
            case "/device/filter": return ok(map("blueToothFilter", "", "bluetoothDeviceMajor", new int[0],
                    "usbDeviceFilter", new int[][]{{34918, 256}, {1137, 85}, {6790, 30084}, {26728, 256},
                            {26728, 512}, {26728, 768}, {26728, 1024}, {26728, 1280}, {26728, 1536}},
                    "usbAccessoryFilter", new String[][]{{"WCH", "WCHUARTDemo", "1.0"}},
                    "isRemoveBluetoothBle", true));
            case "/printer/modelMap": return ok(modelMap);
            case "/sms/send": return sendSms(form.get("phone"), parseInt(form.get("type")));
            case "/user/register": return register(form);
            case "/user/login": return login(jsonBody(body));
            case "/user/loginByQQ":
            case "/user/loginByWechat": return thirdLogin(form, path.endsWith("QQ"));
            case "/user/wechatSignature": return ok(sha1Hex("noncestr=" + query.get("noncestr")
                    + "&timestamp=" + query.get("timestamp") + "&url=" + base));
            case "/user/updatePassword": return updatePassword(jsonBody(body));
            case "/ocr/general": return ok(ocr(form.get("image"), false));
            case "/ocr/accurate": return ok(ocr(form.get("image"), Boolean.parseBoolean(form.get("detectBarcodeType"))));
            case "/btwParser": return btwParse(body);
            case "/aliyun/oss-sts": return json(200, stsToken());
            default: break;
        }
        if (path.startsWith("/labelPublic/hotter/")) {
            PublicLabel label = findPublic(pathId(path));
            if (label == null) return fail(404, "标签不存在");
            label.hot++;
            return ok(null);
        }
        if (path.startsWith("/static/")) return staticPage(path);
        if (path.startsWith("/files/") || path.startsWith("/download/")) {
            byte[] bytes = files.get(path);
            if (bytes == null && path.equals(FONT_FILE)) {
                try (InputStream in = LabelApiServer.class.getResourceAsStream("/fonts/ComingSoon.ttf")) {
                    if (in != null) bytes = in.readAllBytes();
                }
            }
            return bytes == null ? new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : new Reply(200, guessType(path), bytes);
        }

        // everything below needs a session
        boolean known = path.startsWith("/user/") || path.startsWith("/labelPrivate/") || path.startsWith("/labelPublic/delete/")
                || path.equals("/upload/file") || path.equals("/feedback/add");
        if (!known) return json(404, envelope(404, "no such endpoint: " + path, null));
        // a logout without a session has nothing to end: its callers log out whether or not one is alive
        if (path.equals("/user/logout")) {
            if (user != null) sessions.values().remove(user.id);
            return ok(null);
        }
        if (user == null && !path.equals("/feedback/add")) return json(401, envelope(401, "未登录", null));

        if (path.equals("/feedback/add")) {
            JsonObject feedback = jsonBody(body);
            feedback.addProperty("id", nextId++);
            if (user != null) feedback.addProperty("userId", user.id);
            feedback.addProperty("createTime", new SimpleDateFormat(DATE_FORMAT).format(new Date()));
            feedbacks.add(feedback);
            return ok(null);
        }
        if (path.startsWith("/labelPublic/delete/")) {
            if (!isAdmin(user)) return fail(403, "无权限");
            return publicLabels.remove(findPublic(pathId(path))) ? ok(null) : fail(404, "标签不存在");
        }
        if (path.startsWith("/user/delete/")) {
            long id = pathId(path);
            if (id != user.id && !isAdmin(user)) return fail(403, "无权限");
            if (users.remove(id) == null) return fail(404, "用户不存在");
            sessions.values().removeIf(v -> v == id);
            privateLabels.removeIf(l -> l.userId == id);
            return ok(null);
        }
        if (path.equals("/user/updateInfo")) {
            JsonObject p = jsonBody(body);
            if (p.has("nickname") && !p.get("nickname").isJsonNull()) user.nickname = str(p, "nickname");
            user.gender = num(p, "gender");
            return ok(null);
        }
        if (path.equals("/user/updateHead") || path.equals("/upload/file")) {
            Map<String, Object[]> parts = multipart(contentType, body);
            Object[] file = parts.get(path.equals("/upload/file") ? "img" : "head");
            if (file == null) return fail(400, "缺少文件");
            String dir = path.equals("/upload/file") && parts.containsKey("dir")
                    ? new String((byte[]) parts.get("dir")[1], StandardCharsets.UTF_8) : "/head";
            String name = file[0] == null ? "file" : ((String) file[0]).replaceAll("[^\\w.-]", "_");
            String stored = "/files" + (dir.startsWith("/") ? dir : "/" + dir) + "/" + (nextId++) + "_" + name;
            files.put(stored, (byte[]) file[1]);
            if (path.equals("/user/updateHead")) user.head = base + stored;
            return ok(base + stored);
        }
        if (path.equals("/user/bindPhone")) {
            String phone = form.get("phone");
            if (!checkSms(phone, form.get("verifyCode"), -1)) return fail(500, "验证码错误");
            User other = byPhone(phone);
            if (other != null && other != user) return fail(500, "手机号已被使用");
            user.phone = phone;
            return ok(null);
        }
        if (path.startsWith("/labelPrivate/")) return privateLabel(user, path, query, body);
        return json(404, envelope(404, "no such endpoint: " + path, null));
    }

    // ---------------------------------------------------------------- labels

    private void addPublic(long categoryId, String content) {
        PublicLabel label = new PublicLabel();
        label.id = nextId++;
        label.categoryId = categoryId;
        label.createUserId = users.keySet().iterator().next();
        label.content = content;
        publicLabels.add(label);
    }

    private PublicLabel findPublic(long id) {
        return publicLabels.stream().filter(l -> l.id == id).findFirst().orElse(null);
    }

    private JsonArray labelList(Map<String, String> query) {
        int categoryId = parseInt(query.get("categoryId"));
        int width = parseInt(query.get("width"));
        int height = parseInt(query.get("height"));
        JsonArray boards = new JsonArray();
        for (PublicLabel label : publicLabels) {
            JsonObject board = JsonParser.parseString(label.content).getAsJsonObject();
            if (label.categoryId == categoryId && (width <= 0 || num(board, "width") == width)
                    && (height <= 0 || num(board, "height") == height)) {
                boards.add(board);
            }
        }
        return boards;
    }

    /** Stores a board sent by a user under category 0 and returns it as stored. */
    private JsonElement labelAdd(Map<String, String> form) {
        JsonObject board = JsonParser.parseString(form.get("json")).getAsJsonObject();
        PublicLabel label = new PublicLabel();
        label.id = nextId++;
        label.createUserId = parseInt(form.get("userId"));
        label.content = board.toString();
        publicLabels.add(label);
        return board;
    }

    private Map<String, Object> publicPage(JsonObject p) {
        long categoryId = num(p, "category_id");
        int departmentId = num(p, "department_id");
        String keyword = str(p, "keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        publicLabels.stream()
                // the app's search asks for category 100: every public template
                .filter(l -> (categoryId == 100 || l.categoryId == categoryId) && (departmentId <= 0 || l.departmentId == departmentId))
                .filter(l -> keyword.isEmpty() || str(JsonParser.parseString(l.content).getAsJsonObject(), "name").contains(keyword))
                .sorted(Comparator.comparingInt((PublicLabel l) -> -l.hot).thenComparingLong(l -> l.id))
                .forEach(l -> found.add(map("id", l.id, "categoryId", l.categoryId, "createUserId", l.createUserId,
                        "departmentId", l.departmentId, "content", l.content, "hot", l.hot)));
        return page(found, num(p, "current"), num(p, "size"));
    }

    private Reply publicSave(User user, JsonObject p, boolean add) {
        if (user == null) return json(401, envelope(401, "未登录", null));
        if (!isAdmin(user)) return fail(403, "无权限");
        String content = str(p, "content");
        JsonParser.parseString(content).getAsJsonObject();
        PublicLabel label = add ? new PublicLabel() : findPublic(num(p, "id"));
        if (label == null) return fail(404, "标签不存在");
        if (add) {
            label.id = nextId++;
            publicLabels.add(label);
        }
        label.categoryId = p.has("categoryId") ? num(p, "categoryId") : 1;
        label.departmentId = p.has("departmentId") ? num(p, "departmentId") : 1;
        label.createUserId = user.id;
        label.content = content;
        return ok(null);
    }

    private Reply privateLabel(User user, String path, Map<String, String> query, byte[] body) throws ParseException {
        if (path.equals("/labelPrivate/addOrUpdate")) {
            JsonObject p = jsonBody(body);
            long id = num(p, "id");
            PrivateLabel label = id == 0 ? new PrivateLabel() : findPrivate(user, id);
            if (label == null) return fail(404, "标签不存在");
            if (id == 0) {
                label.id = nextId++;
                label.userId = user.id;
                privateLabels.add(label);
            }
            label.content = str(p, "content");
            label.contentName = str(p, "contentName");
            label.updateTime = p.has("updateTime") ? new SimpleDateFormat(DATE_FORMAT).parse(str(p, "updateTime")) : new Date();
            return ok(label);
        }
        if (path.startsWith("/labelPrivate/delete/")) return ok(privateLabels.remove(findPrivate(user, pathId(path))));
        if (path.startsWith("/labelPrivate/item/")) {
            PrivateLabel label = findPrivate(user, pathId(path));
            return label == null ? fail(404, "标签不存在") : ok(label);
        }
        List<PrivateLabel> mine = new ArrayList<>();
        for (PrivateLabel label : privateLabels) if (label.userId == user.id) mine.add(label);
        if (path.equals("/labelPrivate/page")) {
            JsonObject p = jsonBody(body);
            String keyword = str(p, "keyword");
            mine.removeIf(l -> !l.contentName.contains(keyword));
            return ok(page(mine, num(p, "current"), num(p, "size")));
        }
        if (path.equals("/labelPrivate/simpleList")) {
            String[] order = query.getOrDefault("orderBy", "id desc").trim().split("\\s+");
            Comparator<PrivateLabel> comparator = order[0].toLowerCase().replace("_", "").equals("updatetime")
                    ? Comparator.comparing(l -> l.updateTime) : Comparator.comparingLong(l -> l.id);
            mine.sort(order.length > 1 && order[1].equalsIgnoreCase("desc") ? comparator.reversed() : comparator);
            List<PrivateLabel> simple = new ArrayList<>();
            for (Object o : (List<?>) page(mine, parseInt(query.get("pageNum")), parseInt(query.get("pageSize"))).get("records")) {
                PrivateLabel l = (PrivateLabel) o, s = new PrivateLabel();
                s.id = l.id;
                s.contentName = l.contentName;
                s.updateTime = l.updateTime;
                simple.add(s);
            }
            return ok(simple);
        }
        return json(404, envelope(404, "no such endpoint: " + path, null));
    }

    private PrivateLabel findPrivate(User user, long id) {
        return privateLabels.stream().filter(l -> l.id == id && l.userId == user.id).findFirst().orElse(null);
    }

    /** A LabelBoard as the app's Gson writes it, sizes in millimetres. */
    private String board(String name, int width, int height, String text, String barcode, String qr) {
        JsonObject board = new JsonObject();
        board.addProperty("type", 0);
        board.addProperty("frameID", 0);
        board.addProperty("previewUrl", "");
        board.addProperty("backgroundUrl", "");
        JsonArray texts = new JsonArray(), barcodes = new JsonArray(), qrCodes = new JsonArray();
        JsonObject t = element(2, 2, width - 4, 6, text);
        t.addProperty("fontSize", 16);
        t.addProperty("fontId", 1);
        t.addProperty("fontStyle", 0);
        t.addProperty("fontColor", 0xFF000000);
        t.addProperty("horizontalSpace", 0f);
        t.addProperty("verticalSpace", 1f);
        texts.add(t);
        if (barcode != null) {
            JsonObject b = element(4, 12, width - 8, height - 16, barcode);
            b.addProperty("encodeType", "CODE128");
            b.addProperty("fontSize", 20);
            b.addProperty("textLocation", "BOTTOM");
            b.addProperty("textAlignment", "CENTER");
            b.addProperty("strictWidthScale", false);
            barcodes.add(b);
        }
        if (qr != null) {
            int side = Math.min(width, height) - 12;
            JsonObject q = element(2, 10, side, side, qr);
            q.addProperty("encodeType", "QRcode");
            qrCodes.add(q);
        }
        board.add("labelTexts", texts);
        board.add("labelDates", new JsonArray());
        board.add("labelImages", new JsonArray());
        board.add("labelShapes", new JsonArray());
        board.add("labelQRCodes", qrCodes);
        board.add("labelForms", new JsonArray());
        board.add("labelBarcodes", barcodes);
        board.addProperty("version", 6);
        board.addProperty("width", width);
        board.addProperty("height", height);
        board.addProperty("name", name);
        board.addProperty("encoded", true);
        return board.toString();
    }

    private JsonObject element(float x, float y, float width, float height, String content) {
        JsonObject e = new JsonObject();
        e.addProperty("width", width);
        e.addProperty("height", height);
        e.addProperty("x", x);
        e.addProperty("y", y);
        e.addProperty("rotation", 0f);
        e.addProperty("priority", 0);
        e.addProperty("color", 0);
        e.addProperty("id", nextId++);
        e.addProperty("enable", true);
        e.addProperty("content", content);
        e.addProperty("increase", false);
        e.addProperty("increment", 1);
        e.addProperty("bindExcel", false);
        e.addProperty("excelCol", -1);
        return e;
    }

    // ---------------------------------------------------------------- users

    private Reply sendSms(String phone, int type) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail(500, "手机号格式错误");
        boolean registered = byPhone(phone) != null;
        if (type == 0 && registered) return fail(500, "手机号已注册");
        if ((type == 1 || type == 2) && !registered) return fail(500, "手机号未注册");
        smsCodes.put(phone, new String[]{String.format("%06d", random.nextInt(1_000_000)), String.valueOf(type)});
        return ok(null);
    }

    /** A code is good once; type -1 takes a code sent for any purpose. */
    private boolean checkSms(String phone, String code, int type) {
        String[] sms = smsCodes.get(phone);
        if (sms == null || code == null || !sms[0].equals(code.trim()) || (type >= 0 && !sms[1].equals(String.valueOf(type)))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private Reply register(Map<String, String> form) {
        String phone = form.get("phone"), password = form.get("password");
        if (byPhone(phone) != null) return fail(500, "手机号已注册");
        if (password == null || !password.matches("[0-9a-fA-F]{64}")) return fail(500, "密码格式错误");
        if (!checkSms(phone, form.get("verificationCode"), 0)) return fail(500, "验证码错误");
        User user = new User();
        user.id = nextId++;
        user.username = user.phone = user.nickname = phone;
        user.passwordHash = password.toLowerCase();
        users.put(user.id, user);
        return ok(null);
    }

    private Reply login(JsonObject p) {
        String username = str(p, "username"), password = str(p, "password"), smsCode = str(p, "smsCode");
        User user = byPhone(username);
        if (user == null) return fail(500, "用户不存在");
        if (!password.isEmpty()) {
            if (!password.equalsIgnoreCase(user.passwordHash)) return fail(500, "密码错误");
        } else if (!checkSms(username, smsCode, 1)) {
            return fail(500, "验证码错误");
        }
        return loggedIn(user, "", "");
    }

    /** QQ: the SDK's accessToken and openId. WeChat: a code the first time, then the token and openId given back. */
    private Reply thirdLogin(Map<String, String> form, boolean qq) {
        String code = form.getOrDefault("code", ""), token = form.getOrDefault("accessToken", ""),
                openId = form.getOrDefault("openId", "");
        if (!qq && !code.isEmpty()) {
            openId = "wx_" + sha256Hex("wechat:" + code).substring(0, 16);
            token = UUID.randomUUID().toString().replace("-", "");
        }
        if (openId.isEmpty() || token.isEmpty()) return fail(500, "授权失败");
        final String id = openId;
        User user = users.values().stream().filter(u -> id.equals(qq ? u.qqOpenId : u.wxOpenId)).findFirst().orElse(null);
        if (user == null) {
            user = new User();
            user.id = nextId++;
            user.username = id;
            user.nickname = (qq ? "QQ用户" : "微信用户") + user.id;
            if (qq) user.qqOpenId = id; else user.wxOpenId = id;
            users.put(user.id, user);
        } else if (!qq && code.isEmpty() && !token.equals(user.thirdToken)) {
            return fail(500, "授权已失效");
        }
        user.thirdToken = token;
        return loggedIn(user, token, id);
    }

    private Reply loggedIn(User user, String accessToken, String openId) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user.id);
        Reply reply = ok(map("loginSysUserVo", map("id", user.id, "username", user.username, "nickname", user.nickname,
                "head", user.head, "phone", user.phone, "gender", user.gender, "roleCode", user.roleCode),
                "accessToken", accessToken, "openId", openId));
        reply.headers.put("Set-Cookie", "SESSION=" + session + "; Path=/; HttpOnly");
        return reply;
    }

    private Reply updatePassword(JsonObject p) {
        String phone = str(p, "phone"), password = str(p, "newPassword");
        User user = byPhone(phone);
        if (user == null) return fail(500, "用户不存在");
        if (!password.matches("[0-9a-fA-F]{64}")) return fail(500, "密码格式错误");
        if (!checkSms(phone, str(p, "smsCode"), 2)) return fail(500, "验证码错误");
        user.passwordHash = password.toLowerCase();
        return ok(null);
    }

    private User sessionUser(HttpExchange ex) {
        for (String cookies : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : cookies.split(";")) {
                String[] kv = cookie.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("SESSION") && sessions.containsKey(kv[1])) {
                    return users.get(sessions.get(kv[1]));
                }
            }
        }
        return null;
    }

    private User byPhone(String phone) {
        return phone == null ? null : users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    private static boolean isAdmin(User user) {
        return user.roleCode != null && user.roleCode.contains("admin");
    }

    // ---------------------------------------------------------------- version, pages, btw

    private Map<String, Object> version(String base) throws IOException {
        String versionName = "1.0." + latestVersionCode;
        String path = "/download/labelmaker-" + latestVersionCode + ".apk";
        if (!files.containsKey(path)) {
            // a stand-in package: a zip holding a note, since no real build of another version exists
            ByteArrayOutputStream apk = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(apk)) {
                zip.putNextEntry(new ZipEntry("stand-in.txt"));
                zip.write(("stand-in update package, version " + versionName).getBytes(StandardCharsets.UTF_8));
            }
            files.put(path, apk.toByteArray());
        }
        return map("versionCode", latestVersionCode, "id", (long) latestVersionCode + 1, "versionName", versionName,
                "downSite", base, "downUrl", base + path, "createTime", new Date(), "content", "版本 " + versionName,
                "screenPortrait", true, "md5", hex(digest("MD5", files.get(path))));
    }

    private Reply staticPage(String path) {
        Map<String, String> titles = Map.of(
                "/static/user_protocol_uprinter.html", "用户服务协议",
                "/static/privacy_protocol_uprinter.html", "隐私政策",
                "/static/user_tutorial_android.html", "新手教学",
                "/static/about_uprinter.html", "关于我们",
                "/static/tutorial-android/how_to_import_excel.html", "产品导入操作教程");
        String title = titles.get(path);
        if (title == null) return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + title + "（测试服务器页面）</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Reply btwParse(byte[] body) {
        Map<String, Object> response = new LinkedHashMap<>();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (body.length == 0) {
            response.put("code", 500);
            response.put("msg", "文件为空");
        } else {
            String sum = hex(digest("MD5", body)).substring(0, 8);
            response.put("code", 200);
            response.put("msg", "");
            response.put("data", JsonParser.parseString(board("BTW_" + sum, 60, 40,
                    "BTW " + body.length + " bytes, md5 " + sum, null, null)));
        }
        response.put("time", iso.format(new Date()));
        return json(200, response);
    }

    // ---------------------------------------------------------------- OCR

    private Map<String, Object> ocr(String image, boolean detectType) throws IOException, NotFoundException {
        long logId = random.nextLong() & Long.MAX_VALUE;
        BufferedImage img = image == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)));
        if (img == null) return map("error_code", 216201, "error_msg", "image format error", "log_id", logId);
        int w = img.getWidth(), h = img.getHeight();
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w))));
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (NotFoundException e) {
            results = new Result[0];
        }
        List<Map<String, Object>> words = new ArrayList<>();
        BitMatrix black = bitmap.getBlackMatrix();
        for (Result result : results) {
            int left = w, top = h, right = 0, bottom = 0;
            for (ResultPoint p : result.getResultPoints()) {
                if (p == null) continue;
                left = Math.min(left, (int) p.getX());
                right = Math.max(right, (int) p.getX());
                top = Math.min(top, (int) p.getY());
                bottom = Math.max(bottom, (int) p.getY());
            }
            if (left > right) continue;
            // the points are finder centres or one scan row: grow the box out to the blank margin around the code
            boolean grown = true;
            while (grown) {
                grown = false;
                if (left > 0 && dark(black, left, top, left, bottom)) {
                    left--;
                    grown = true;
                }
                if (right < w - 1 && dark(black, right, top, right, bottom)) {
                    right++;
                    grown = true;
                }
                if (top > 0 && dark(black, left, top, right, top)) {
                    top--;
                    grown = true;
                }
                if (bottom < h - 1 && dark(black, left, bottom, right, bottom)) {
                    bottom++;
                    grown = true;
                }
            }
            words.add(map("words", result.getText(), "codeType", detectType ? result.getBarcodeFormat().name() : "text",
                    "location", map("top", top, "left", left, "width", right - left + 1, "height", bottom - top + 1)));
        }
        return map("log_id", logId, "words_result_num", words.size(), "direction", 0, "words_result", words);
    }

    private static boolean dark(BitMatrix black, int x0, int y0, int x1, int y1) {
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) if (black.get(x, y)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- OSS

    private Map<String, Object> stsToken() {
        String keyId = "STS." + randomHex(8), secret = randomHex(16), token = randomHex(32);
        long expiry = System.currentTimeMillis() + 3600_000L;
        stsKeys.put(keyId, new String[]{secret, token, String.valueOf(expiry)});
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return map("StatusCode", 200, "AccessKeyId", keyId, "AccessKeySecret", secret, "SecurityToken", token,
                "Expiration", iso.format(new Date(expiry)));
    }

    /** Object GET/PUT signed as OSS does: HMAC-SHA1 over verb, MD5, type, date, token header and resource. */
    private Reply oss(HttpExchange ex, String auth, byte[] body) throws Exception {
        String[] idSig = auth.substring(4).split(":", 2);
        String[] key = stsKeys.get(idSig[0]);
        if (idSig.length < 2 || key == null || Long.parseLong(key[2]) < System.currentTimeMillis()) {
            return ossError(403, "InvalidAccessKeyId");
        }
        String objectKey = ex.getRequestURI().getPath().substring(1);
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        // The string to sign covers only the x-oss-security-token header, unlike OSS, whose V1
        // signing takes every x-oss- header (lowercased and sorted) and adds subresources such as
        // ?acl to the resource. A request that carries x-oss-meta- headers or a subresource, even
        // when signed correctly for OSS, gets SignatureDoesNotMatch in this stub.
        String stringToSign = ex.getRequestMethod() + "\n" + header(ex, "Content-MD5") + "\n" + header(ex, "Content-Type")
                + "\n" + header(ex, "Date") + "\nx-oss-security-token:" + token + "\n/" + BUCKET + "/" + objectKey;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
        // The Date header is signed here but its age is never checked, unlike OSS, which rejects a
        // request whose time is too far from the server's with RequestTimeTooSkewed.
        if (!key[1].equals(token) || !signature.equals(idSig[1])) return ossError(403, "SignatureDoesNotMatch");
        // Objects take only PUT and GET in this stub, and any other verb gets 405
        // MethodNotAllowed, unlike OSS, which also serves HEAD and DELETE on an object. A HEAD
        // request reaches this switch as well, so it gets 405 here rather than the object's
        // headers.
        switch (ex.getRequestMethod()) {
            case "PUT": {
                objects.put(objectKey, body);
                Reply reply = new Reply(200, null, new byte[0]);
                reply.headers.put("ETag", "\"" + hex(digest("MD5", body)).toUpperCase() + "\"");
                return reply;
            }
            case "GET": {
                byte[] bytes = objects.get(objectKey);
                return bytes == null ? ossError(404, "NoSuchKey") : new Reply(200, guessType(objectKey), bytes);
            }
            default:
                return ossError(405, "MethodNotAllowed");
        }
    }

    /**
     * OSS error bodies also hold Message, RequestId and HostId elements, but this stub's XML holds
     * only the Code element, so a client that reads the message text finds none.
     */
    private static Reply ossError(int status, String code) {
        return new Reply(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code
                + "</Code></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private static String header(HttpExchange ex, String name) {
        String value = ex.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> envelope(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "time", new Date(), "data", data);
    }

    private Reply ok(Object data) {
        return json(200, envelope(200, "success", data));
    }

    private Reply fail(int code, String msg) {
        return json(200, envelope(code, msg, null));
    }

    private Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> all, String field, String keyword) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : all) if (String.valueOf(item.get(field)).contains(keyword)) found.add(item);
        return found;
    }

    /** One page of items; pages count from 1, and a size of 0 or less means all. */
    private static Map<String, Object> page(List<?> all, int current, int size) {
        current = Math.max(current, 1);
        if (size <= 0) size = Math.max(all.size(), 1);
        int from = Math.min((current - 1) * size, all.size());
        return map("records", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))), "total", all.size(),
                "size", size, "current", current, "pages", (all.size() + size - 1) / size);
    }

    private static JsonObject jsonBody(byte[] body) {
        JsonElement element = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long pathId(String path) {
        try {
            return Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** Parts of a multipart/form-data body by field name: {file name or null, bytes}. */
    private static Map<String, Object[]> multipart(String contentType, byte[] body) {
        Map<String, Object[]> parts = new HashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : null, content});
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String guessType(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        if (path.endsWith(".apk")) type = "application/vnd.android.package-archive";
        return type == null ? "application/octet-stream" : type;
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) builder.append(String.format("%02x", b & 0xff));
        return builder.toString();
    }

    private static String sha256Hex(String text) {
        return hex(digest("SHA-256", text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String sha1Hex(String text) {
        return hex(digest("SHA-1", text.getBytes(StandardCharsets.UTF_8)));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }
}

// A local stand-in for the app's API server (account, ad and client endpoints, ad images), seeded from seed.json.
package com.quaroria.dsp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers HTTP requests on a loopback port from seed accounts, clients and ads held in memory, so
 * edits by setInfo, setBudget, updateAd and createAd last only while the process runs. handle
 * serves image paths from the images map, otherwise merges query, multipart or JSON body into one
 * parameter Rec and routes /0.1/ paths; all calls except clientLogin and client/latest need a
 * token that login stored. Replies carry code, errCode, message, status and data: a Refusal gives
 * HTTP 200, other runtime errors 500 with errCode 9999. Seed dates are day offsets from today, and
 * start must run before port or stop.
 */
public class LocalApiServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Rec seed;
    private final Map<String, Rec> tokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** A JSON object: the seed, the state and the replies are made of these. */
    static final class Rec extends LinkedHashMap<String, Object> {
        Rec with(String key, Object value) {
            put(key, value);
            return this;
        }

        Rec rec(String key) {
            return (Rec) get(key);
        }

        @SuppressWarnings("unchecked")
        List<Rec> list(String key) {
            return (List<Rec>) get(key);
        }

        String str(String key) {
            return get(key) == null ? null : get(key).toString();
        }

        double num(String key, double missing) {
            try {
                return get(key) instanceof Number ? ((Number) get(key)).doubleValue() : Double.parseDouble(str(key));
            } catch (RuntimeException e) {
                return missing;
            }
        }
    }

    /** A refusal: HTTP 200, code 0 (-1 for a refused createAd form, errCode 7201). */
    static final class Refusal extends RuntimeException {
        final int errCode;

        Refusal(int errCode, String message) {
            super(message);
            this.errCode = errCode;
        }
    }

    private LocalApiServer(Rec seed) throws IOException {
        this.seed = seed;
        for (Rec ad : seed.list("ads")) {
            String file = ad.get("mid") + "." + ad.get("format"), time = day(ad, "createdDay").atTime(10, 0).format(TIME);
            ad.with("createtime", time).with("updatetime", time).with("filename", file).with("url", "/upload/" + file);
            images.put("/upload/" + file, image((int) ad.num("width", 0), (int) ad.num("height", 0),
                    (int) ad.num("mid", 0), ad.str("format")));
        }
    }

    public static LocalApiServer start(int port) throws IOException {
        String text;
        try (InputStream in = LocalApiServer.class.getResourceAsStream("seed.json")) {
            text = in != null ? new String(in.readAllBytes(), UTF_8)
                    : Files.readString(Path.of("stubs/server/com/quaroria/dsp/server/seed.json"), UTF_8);
        }
        LocalApiServer s = new LocalApiServer((Rec) new Json(text).value());
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).port();
        System.out.println("Local API server: run the app with -Dapi.host=http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] img = images.get(path);
        if (img != null) {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img);
            return;
        }
        Rec reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Rec p = new Rec();
            String query = ex.getRequestURI().getRawQuery(), type = ex.getRequestHeaders().getFirst("Content-Type");
            for (String kv : query == null ? new String[0] : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.putIfAbsent(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type, p);
            } else if (body.length > 0) {
                try {
                    if (new Json(new String(body, UTF_8)).value() instanceof Rec json) p.putAll(json);
                } catch (RuntimeException e) {
                    throw new Refusal(5001, "请求格式错误");
                }
            }
            if (!path.startsWith("/0.1/")) throw new Refusal(5001, "接口不存在");
            reply = reply(1, 0, "成功", route(path.substring(5), p, ex.getRequestHeaders().getFirst("Authorization")));
        } catch (Refusal r) {
            reply = reply(r.errCode == 7201 ? -1 : 0, r.errCode, r.getMessage(), new Rec());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = reply(0, 9999, "服务器内部错误", new Rec());
        }
        StringBuilder sb = new StringBuilder();
        write(sb, reply);
        send(ex, reply.get("errCode").equals(9999) ? 500 : 200, "application/json; charset=UTF-8", sb.toString().getBytes(UTF_8));
    }

    private static Rec reply(int code, int errCode, String message, Object data) {
        return new Rec().with("code", code).with("errCode", errCode).with("message", message).with("status", "200").with("data", data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object route(String api, Rec p, String auth) {
        if (api.equals("account/clientLogin")) return login(p, auth);
        if (api.equals("client/latest")) return seed.rec("latest");
        Rec acc = account(p, auth);
        switch (api) {
            case "account/getInfo": {
                Rec c = client(acc, p.get("cid")), info = new Rec();
                info.putAll(c.rec("info"));
                return info.with("cid", c.get("cid")).with("cname", c.get("cname"));
            }
            case "account/setInfo": {
                Rec info = client(acc, p.get("cid")).rec("info");
                if (p.containsKey("company")) info.put("company", p.str("company"));
                if (p.get("domain") instanceof List<?> sent) {
                    for (Object o : sent) {
                        Rec d = new Rec().with("domainIndex", ((Rec) o).str("domainIndex")).with("domain", ((Rec) o).str("domain"));
                        info.list("domain").removeIf(old -> old.get("domainIndex").equals(d.get("domainIndex")));
                        info.list("domain").add(d);
                    }
                }
                info.put("updatetime", LocalDateTime.now().format(TIME));
                return new Rec();
            }
            case "account/setBudget": {
                Rec info = client(acc, p.get("cid")).rec("info");
                double budget = p.num("budget", -1);
                if (budget != 0 && budget < 50) throw new Refusal(5003, "每日预算须为0或不低于50元");
                info.put("dailyBudget", budget);
                return new Rec().with("dailyBudget", budget);
            }
            case "account/getPlanList": {
                List<Rec> plans = new ArrayList<>();
                for (Rec plan : client(acc, p.get("cid")).list("plans")) {
                    Rec out = new Rec();
                    out.putAll(plan);
                    out.keySet().removeAll(List.of("startDay", "endDay"));
                    plans.add(out.with("start", day(plan, "startDay").toString()).with("end", day(plan, "endDay").toString()));
                }
                return plans;
            }
            case "account/getStat": {
                Object cid = client(acc, p.get("cid")).get("cid");
                return stats(new Rec().with("cid", cid).with("start", p.getOrDefault("start", "")).with("end", p.getOrDefault("end", "")),
                        seed.list("ads").stream().filter(ad -> ad.get("cid").equals(cid)).toList(), p);
            }
            case "ad/getAllAds": {
                Object cid = client(acc, p.get("cid")).get("cid");
                List<Rec> list = new ArrayList<>();
                for (Rec ad : seed.list("ads")) if (ad.get("cid").equals(cid)) list.add(adJson(ad, p));
                list.sort(Comparator.comparing((Rec m) -> m.str("createtime")).thenComparing(m -> m.num("mid", 0)).reversed());
                String sort = p.getOrDefault("sort", "") + " ", key = sort.substring(1).trim();
                if (List.of("imp", "click", "cost").contains(key)) {
                    Comparator<Rec> by = Comparator.comparingDouble(m -> m.num(key, 0));
                    list.sort(sort.charAt(0) == '-' ? by.reversed() : by);
                }
                int from = (int) Math.min(Math.max(p.num("offset", 0), 0), list.size());
                int to = (int) Math.min(from + Math.max(p.num("size", 20), 0), list.size());
                return new Rec().with("ads", list.subList(from, to));
            }
            case "ad/getAd":
                return adJson(ownAd(acc, p.get("mid")), p);
            case "ad/updateAd": {
                Rec ad = ownAd(acc, p.get("mid"));
                List<String> errors = problems(p, false);
                if (!errors.isEmpty()) throw new Refusal(5001, String.join("，", errors));
                for (String k : List.of("name", "clickThrough")) if (p.containsKey(k)) ad.put(k, p.str(k).trim());
                if (p.containsKey("basePrice")) ad.put("basePrice", p.num("basePrice", 0));
                if (p.containsKey("pause")) ad.put("pause", (long) p.num("pause", 0));
                ad.put("updatetime", LocalDateTime.now().format(TIME));
                return new Rec();
            }
            case "ad/createAd":
                return createAd(acc, p);
            default:
                throw new Refusal(5001, "接口不存在");
        }
    }

    private Object login(Rec p, String auth) {
        String[] basic = basic(auth), typed = {p.str("username"), p.str("password")};
        if ((typed[0] == null || typed[1] == null) && basic != null) typed = basic;
        for (Rec acc : seed.list("accounts")) {
            if (!acc.get("username").equals(typed[0]) || !acc.get("password").equals(typed[1])) continue;
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            String token = HexFormat.of().formatHex(bytes);
            tokens.put(token, acc);
            List<Rec> cids = new ArrayList<>();
            for (Rec c : seed.list("clients")) {
                if (!owns(acc, c.get("cid"))) continue;
                Rec e = new Rec();
                for (String k : "cid cname pid roleId autopause certStatus certStatusText".split(" ")) e.put(k, c.get(k));
                cids.add(e.with("licEffect", false).with("dailyBudget", c.rec("info").get("dailyBudget")));
            }
            return new Rec().with("id", acc.get("id")).with("token", token).with("username", acc.get("username")).with("cids", cids);
        }
        throw new Refusal(2001, "用户名或密码错误");
    }

    private Object createAd(Rec acc, Rec p) {
        Rec c = client(acc, p.get("cid"));
        List<String> errors = problems(p, true);
        String ext = "";
        Rec plan = find(c.list("plans"), "planid", p.get("planId"));
        if (plan == null) errors.add("投放计划不存在");
        if (p.num("width", 0) < 1 || p.num("height", 0) < 1) errors.add("广告尺寸错误");
        Object[] file = p.get("file") instanceof Object[] f ? f : null;
        if (file == null || ((byte[]) file[0]).length == 0) {
            errors.add("请上传广告图片");
        } else {
            String filename = String.valueOf(file[1]);
            ext = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase().replace("jpeg", "jpg");
            if (!List.of("png", "jpg").contains(ext) || !readable((byte[]) file[0])) errors.add("图片格式仅支持PNG或JPG");
        }
        if (!errors.isEmpty()) throw new Refusal(7201, String.join("，", errors));

        double mid = 100000;
        for (Rec ad : seed.list("ads")) mid = Math.max(mid, ad.num("mid", 0));
        String id = String.valueOf((long) mid + 1), now = LocalDateTime.now().format(TIME);
        Rec ad = new Rec().with("mid", id).with("cid", c.get("cid")).with("planId", plan.get("planid")).with("name", p.str("name").trim())
                .with("pause", (long) p.num("pause", 0)).with("width", (long) p.num("width", 0)).with("height", (long) p.num("height", 0))
                .with("format", ext).with("clickThrough", p.str("clickThrough").trim()).with("basePrice", p.num("basePrice", 0))
                .with("status", 0L).with("tips", "新广告审核中，通常在1个工作日内完成").with("days", new ArrayList<>())
                .with("createtime", now).with("updatetime", now).with("filename", file[1]).with("url", "/upload/" + id + "." + ext);
        images.put(ad.str("url"), (byte[]) file[0]);
        seed.list("ads").add(ad);
        return adJson(ad, new Rec());
    }

    private Rec account(Rec p, String auth) {
        String[] basic = basic(auth);
        if (basic == null) basic = new String[]{p.str("username"), p.str("token")};
        Rec acc = tokens.get(basic[1]);
        if (acc == null || !acc.get("username").equals(basic[0])) throw new Refusal(3001, "登录已失效，请重新登录");
        return acc;
    }

    private static String[] basic(String auth) {
        try {
            String s = new String(Base64.getDecoder().decode(auth.substring("Basic ".length()).trim()), UTF_8);
            return s.contains(":") ? s.split(":", 2) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean owns(Rec acc, Object cid) {
        return ((List<?>) acc.get("cids")).stream().anyMatch(c -> c.toString().equals(String.valueOf(cid)));
    }

    private static Rec find(List<Rec> list, String key, Object value) {
        for (Rec r : list) if (String.valueOf(r.get(key)).equals(String.valueOf(value))) return r;
        return null;
    }

    private Rec client(Rec acc, Object cid) {
        Rec c = find(seed.list("clients"), "cid", cid);
        if (c == null || !owns(acc, c.get("cid"))) throw new Refusal(4001, "无权访问该客户");
        return c;
    }

    private Rec ownAd(Rec acc, Object mid) {
        Rec ad = find(seed.list("ads"), "mid", mid);
        if (ad == null || !owns(acc, ad.get("cid"))) throw new Refusal(4002, "广告不存在或无权访问");
        return ad;
    }

    private Rec adJson(Rec ad, Rec p) {
        Rec m = new Rec();
        for (String k : ("mid cid planId name pause width height format filename url clickThrough basePrice status tips "
                + "createtime updatetime").split(" ")) m.put(k, ad.get(k));
        Rec plan = find(find(seed.list("clients"), "cid", ad.get("cid")).list("plans"), "planid", ad.get("planId"));
        double status = ad.num("status", 0);
        m.with("clickUrl", ad.get("clickThrough")).with("planName", plan == null ? "" : plan.get("name")).with("statusText",
                status == 0 ? "审核中" : status == 2 ? "审核未通过" : ad.num("pause", 0) == 1 ? "已暂停" : "投放中");
        return stats(m, List.of(ad), p);
    }

    /** Sums the ads' per-day counters (day offset, imp, click, cost) over [start, end] into m. */
    private static Rec stats(Rec m, List<Rec> ads, Rec p) {
        LocalDate start = day(p.str("start"), LocalDate.MIN), end = day(p.str("end"), LocalDate.MAX);
        double[] t = new double[3];
        for (Rec ad : ads) {
            for (Object o : (List<?>) ad.get("days")) {
                List<?> row = (List<?>) o;
                LocalDate d = LocalDate.now().plusDays(((Number) row.get(0)).longValue());
                if (d.isBefore(start) || d.isAfter(end)) continue;
                for (int i = 0; i < 3; i++) t[i] += ((Number) row.get(i + 1)).doubleValue();
            }
        }
        return m.with("imp", (long) t[0]).with("click", (long) t[1]).with("cost", round(t[2], 2))
                .with("ctr", t[0] == 0 ? 0.0 : round(t[1] / t[0], 4)).with("cpc", t[1] == 0 ? 0.0 : round(t[2] / t[1], 2))
                .with("cpm", t[0] == 0 ? 0.0 : round(t[2] * 1000 / t[0], 2));
    }

    /** The date that lies r's day offset under key away from today. */
    private static LocalDate day(Rec r, String key) {
        return LocalDate.now().plusDays((long) r.num(key, 0));
    }

    private static LocalDate day(String s, LocalDate missing) {
        try {
            return s == null || s.isEmpty() ? missing : LocalDate.parse(s);
        } catch (RuntimeException e) {
            throw new Refusal(5001, "日期格式错误");
        }
    }

    /** The reasons the ad fields in p are refused; an update checks only the fields it sends. */
    private static List<String> problems(Rec p, boolean create) {
        List<String> errors = new ArrayList<>();
        if ((create || p.containsKey("name")) && blank(p.get("name"))) errors.add("广告名称不能为空");
        if ((create || p.containsKey("clickThrough")) && blank(p.get("clickThrough"))) errors.add("点击链接不能为空");
        if ((create || p.containsKey("basePrice")) && p.num("basePrice", -1) < 0.5) errors.add("出价不能低于0.5元");
        if ((create || p.containsKey("pause")) && !List.of("0", "1").contains(String.valueOf(p.get("pause")))) errors.add("投放状态错误");
        return errors;
    }

    private static boolean blank(Object v) {
        return v == null || v.toString().trim().isEmpty();
    }

    private static double round(double d, int scale) {
        return BigDecimal.valueOf(d).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Puts the text parts into p as strings and each file part as {bytes, filename}. */
    private static void multipart(byte[] body, String type, Rec p) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        String all = new String(body, ISO_8859_1), delim = b.find() ? "--" + b.group(1) : null;
        for (int i = delim == null ? -1 : all.indexOf(delim); i >= 0 && !all.startsWith("--", i + delim.length()); ) {
            int head = all.indexOf("\r\n\r\n", i), next = all.indexOf("\r\n" + delim, head);
            if (head < 0 || next < 0) break;
            String h = all.substring(i, head), name = attr(h, "name"), file = attr(h, "filename");
            byte[] bytes = Arrays.copyOfRange(body, head + 4, next);
            if (name != null) p.put(name, file == null ? new String(bytes, UTF_8) : new Object[]{bytes, file});
            i = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(ISO_8859_1), UTF_8) : null;
    }

    private static boolean readable(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] image(int w, int h, int seed, String format) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int light = Color.HSBtoRGB(seed % 7 / 7f, 0.45f, 0.95f), dark = Color.HSBtoRGB(seed % 7 / 7f, 0.7f, 0.7f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, (x / 25 + y / 25) % 2 == 0 ? light : dark);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    static void write(StringBuilder b, Object v) {
        if (v instanceof Map || v instanceof List) {
            boolean obj = v instanceof Map;
            String sep = "";
            b.append(obj ? '{' : '[');
            for (Object o : obj ? ((Map<?, ?>) v).entrySet() : (Collection<?>) v) {
                b.append(sep);
                sep = ",";
                if (obj) {
                    write(b, ((Map.Entry<?, ?>) o).getKey().toString());
                    b.append(':');
                    o = ((Map.Entry<?, ?>) o).getValue();
                }
                write(b, o);
            }
            b.append(obj ? '}' : ']');
        } else if (v instanceof Double) {
            b.append(BigDecimal.valueOf((Double) v).stripTrailingZeros().toPlainString());
        } else if (v == null || v instanceof Number || v instanceof Boolean) {
            b.append(v);
        } else {
            b.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    /** A minimal JSON reader: objects become Recs, arrays Lists, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            char c = peek();
            if (c == '{' || c == '[') {
                char close = c == '{' ? '}' : ']';
                Rec m = new Rec();
                List<Object> l = new ArrayList<>();
                i++;
                while (peek() != close) {
                    if (c == '{') {
                        String k = string();
                        take(':');
                        m.put(k, value());
                    } else {
                        l.add(value());
                    }
                    if (peek() != close) take(',');
                }
                i++;
                return c == '{' ? m : l;
            }
            if (c == '"') return string();
            for (Object lit : new Object[]{true, false, null}) {
                if (s.startsWith(String.valueOf(lit), i)) {
                    i += String.valueOf(lit).length();
                    return lit;
                }
            }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
        }

        private String string() {
            take('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                char e = c == '\\' ? s.charAt(i++) : 0;
                if (e == 'u') i += 4;
                b.append(e == 0 ? c : e == 'u' ? (char) Integer.parseInt(s.substring(i - 4, i), 16)
                        : "nrtbf".indexOf(e) >= 0 ? "\n\r\t\b\f".charAt("nrtbf".indexOf(e)) : e);
            }
            return b.toString();
        }

        private char peek() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        private void take(char c) {
            if (peek() != c) throw new IllegalArgumentException("'" + c + "' expected at " + i);
            i++;
        }
    }
}

// Stand-in for the app's HTTP API service (not part of the app): answers every endpoint of
// base/api/Service.java and the reader's /web/books/read from the in-memory ApiStore.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import apistub.ApiStore.Book;
import apistub.ApiStore.Chapter;
import apistub.ApiStore.Comment;
import apistub.ApiStore.Section;
import apistub.ApiStore.ShelfItem;
import apistub.ApiStore.User;

public class ApiStubServer {

    static final int OK = 200;
    static final int FAIL = 400;
    static final int NO_LOGIN = 1002;

    private final HttpServer server;
    private final ApiStore store;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private ApiStubServer(HttpServer server, ApiStore store) {
        this.server = server;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static ApiStubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ApiStubServer s = new ApiStubServer(http, ApiStore.load());
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[apistub] listening on " + s.url());
    }

    // ---------------------------------------------------------------- plumbing

    /** One request: its parameters, its caller and the base URL for image links. */
    private static class Req {
        String path;
        Map<String, String> p = new HashMap<>();
        User user;
        String base;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean has(String k) {
            return p.containsKey(k);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        if (Boolean.getBoolean("whalecloud.down")) {
            // The service is down (a setting): every request fails as a network error does.
            send(ex, 503, new byte[0], "text/plain");
            return;
        }
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            parse(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parse(new String(body, StandardCharsets.UTF_8), r.p);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = host != null ? "http://" + host : url();
            if (r.path.startsWith("/img/") || r.path.startsWith("/upload/")) {
                byte[] img = image(r.path);
                send(ex, img == null ? 404 : 200, img == null ? new byte[0] : img, "image/png");
                return;
            }
            Object answer;
            synchronized (store) {
                r.user = store.userByToken(ex.getRequestHeaders().getFirst("Authorization"));
                answer = route(r);
            }
            if (r.path.equals(System.getProperty("whalecloud.nodata"))) {
                // A setting: this path answers ok with no data, as a server with nothing to give does.
                answer = ok(null);
            }
            if (answer == null) {
                send(ex, 404, "{\"code\":404,\"msg\":\"not found\",\"data\":null}".getBytes(StandardCharsets.UTF_8), "application/json");
            } else {
                send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, ("{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
        ex.close();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return m("code", OK, "msg", "success", "data", data);
    }

    static Map<String, Object> ok(String msg, Object data) {
        return m("code", OK, "msg", msg, "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return m("code", FAIL, "msg", msg, "data", null);
    }

    static Map<String, Object> noLogin() {
        return m("code", NO_LOGIN, "msg", "请先登录", "data", null);
    }

    static <T> List<T> slice(List<T> list, int page, int limit) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * limit);
        int to = Math.min(list.size(), from + limit);
        return from >= to ? new ArrayList<>() : new ArrayList<>(list.subList(from, to));
    }

    static int lastPage(int total, int limit) {
        return Math.max(1, (total + limit - 1) / limit);
    }

    static int limit(Req r) {
        int l = r.i("limit");
        return l <= 0 ? 10 : l;
    }

    private String abs(Req r, String url) {
        return url == null || url.isEmpty() || url.startsWith("http") ? url : r.base + url;
    }

    // ---------------------------------------------------------------- routes

    private Object route(Req r) {
        switch (r.path) {
            // accounts
            case "/web/login": return login(r);
            case "/web/register": return register(r);
            case "/web/send_captcha": return sendRegisterCaptcha(r);
            case "/web/send_captcha_login": return sendResetCaptcha(r);
            case "/web/forget_passwd": return resetPassword(r);
            case "/admin/user/sendmassage": return r.has("captcha") ? checkPhoneCode(r) : sendPhoneCode(r);
            case "/api/common/appWxQqLogin": return qqWxLogin(r);
            case "/api/common/youmengLogin": return umengLogin(r);
            case "/api/common/sendCaptchaCode": return sendBindCaptcha(r);
            case "/api/common/bindingPhone": return bindPhone(r);
            case "/admin/user/moneyinfo": return r.user == null ? noLogin() : ok(userJson(r, r.user));
            case "/admin/user/personupbase": return updateProfile(r);
            case "/api/upload/image": return upload(r);
            // home and books
            case "/web/index": return indexMain(r);
            case "/web/index_sec": return indexSec(r);
            case "/api/home/recommendList": return recommendList(r);
            case "/api/common/bannerList": return banners(r);
            case "/api/home/otherTopList": return topList(r);
            case "/web/rank_title": return rankTitle();
            case "/web/rank_list": return rankList(r);
            case "/web/book_cate": return bookCate();
            case "/web/book_room": return bookRoom(r);
            case "/web/search": return search(r);
            case "/web/books/detail": return detail(r);
            case "/web/books/detail_sec": return recommendBooks(r);
            case "/web/books/directory": return directory(r);
            case "/web/books/read": return read(r);
            case "/api/books/bookFenRank": return fanRank(r);
            // shelf and actions
            case "/admin/user/mybooks": return shelf(r);
            case "/web/books/favorites": return addShelf(r);
            case "/api/users/handleTop": return pin(r);
            case "/admin/user/books_delete": return deleteShelf(r);
            case "/web/books/like": return like(r);
            case "/web/user/follow": return follow(r);
            case "/api/score/sumbitScore": return score(r);
            // comments
            case "/web/books/review": return review(r);
            case "/web/books/add_review": return addReview(r);
            case "/api/books/reviewDetail": return reviewDetail(r);
            case "/api/users/likeComment": return likeComment(r);
            case "/api/users/userCommentList": return mineComments(r);
            case "/api/users/messageList": return messages(r);
            // coins and tickets
            case "/admin/user/buycenter": return ok(m("bookcoin", store.seed.bookcoin, "viplist", store.seed.viplist));
            case "/web/books/pay_coin": return buyChapter(r);
            case "/api/payment/oneClickAllSubscribe": return buyBook(r);
            case "/api/payment/alipayAppPay": return paySign(r, "alipay");
            case "/api/payment/webchatAppPay": return paySign(r, "wxpay");
            case "/admin/user/recordinfo": return coinRecords(r);
            case "/api/ticket/userMonthTicketRecord": return ticketRecords(r);
            case "/api/ticket/monthVote": return giveTicket(r);
            case "/api/common/propList": return gifts(r);
            case "/api/prop/giveProp": return giveGift(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Req r) {
        User u = store.userByPhone(r.s("phone").trim());
        if (u == null || u.password == null || !u.password.equals(ApiStore.hash(r.s("password")))) {
            return fail("手机号或密码错误");
        }
        return ok("登录成功", store.login(u));
    }

    private Object register(Req r) {
        String phone = r.s("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (store.userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (r.s("password").length() < 6) {
            return fail("密码不能少于6位");
        }
        if (!store.checkCaptcha("register", phone, r.s("captcha"))) {
            return fail("验证码错误");
        }
        store.newUser(phone, r.s("password"), "书友" + phone.substring(7), "");
        return ok("注册成功", null);
    }

    private Object sendRegisterCaptcha(Req r) {
        String phone = r.s("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (store.userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        store.sendCaptcha("register", phone);
        return ok("验证码已发送", null);
    }

    private Object sendResetCaptcha(Req r) {
        String phone = r.s("phone").trim();
        if (store.userByPhone(phone) == null) {
            return fail("该手机号未注册");
        }
        store.sendCaptcha("reset", phone);
        return ok("验证码已发送", null);
    }

    private Object resetPassword(Req r) {
        User u = store.userByPhone(r.s("phone").trim());
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (r.s("password").length() < 6) {
            return fail("密码不能少于6位");
        }
        if (!store.checkCaptcha("reset", u.phone, r.s("captcha"))) {
            return fail("验证码错误");
        }
        u.password = ApiStore.hash(r.s("password"));
        return ok("密码已重置", null);
    }

    /** Logged-in user asks for a code to bind or change the phone. */
    private Object sendPhoneCode(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        String phone = r.s("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        User other = store.userByPhone(phone);
        if (other != null && other != r.user) {
            return fail("该手机号已被绑定");
        }
        store.sendCaptcha("bind", phone);
        return ok("验证码已发送", null);
    }

    private Object checkPhoneCode(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        String phone = r.s("phone").trim();
        User other = store.userByPhone(phone);
        if (other != null && other != r.user) {
            return fail("该手机号已被绑定");
        }
        if (!store.checkCaptcha("bind", phone, r.s("captcha"))) {
            return fail("验证码错误");
        }
        r.user.phone = phone;
        return ok("绑定成功", null);
    }

    /** A known unionid logs in; an unknown one gets a key to bind a phone with. */
    private Object qqWxLogin(Req r) {
        String unionid = r.s("unionid").trim();
        if (unionid.isEmpty()) {
            return fail("授权信息无效");
        }
        for (User u : store.seed.users) {
            if (unionid.equals(u.unionid)) {
                return ok("登录成功", m("token", store.login(u), "key", ""));
            }
        }
        String key = java.util.UUID.randomUUID().toString().replace("-", "");
        store.pendingKeys.put(key, new String[]{r.s("avatar"), r.s("nickname"), unionid});
        return ok("请绑定手机号", m("token", "", "key", key));
    }

    /**
     * A one-click token of the Umeng verify stand-in is base64url of "umverify:phone:carrier"; it
     * logs that phone in, registering it first when it is new. Any other token is refused.
     */
    private Object umengLogin(Req r) {
        // Umeng's one-click login token is opaque and is exchanged for the phone number through
        // Umeng's servers. This instead reads the phone number straight out of the decoded token,
        // so only tokens built in that form are accepted.
        String[] sim;
        try {
            sim = new String(Base64.getUrlDecoder().decode(r.s("token").trim()), StandardCharsets.UTF_8).split(":");
        } catch (IllegalArgumentException e) {
            sim = new String[0];
        }
        if (sim.length != 3 || !sim[0].equals("umverify") || !sim[1].matches("1\\d{10}") || !sim[2].matches("CMCC|CTCC|CUCC")) {
            return fail("一键登录校验失败，请使用手机号登录");
        }
        User u = store.userByPhone(sim[1]);
        if (u == null) {
            u = store.newUser(sim[1], null, "书友" + sim[1].substring(7), "");
        }
        return ok("登录成功", store.login(u));
    }

    private Object sendBindCaptcha(Req r) {
        String phone = r.s("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        store.sendCaptcha("bind", phone);
        return ok("验证码已发送", null);
    }

    private Object bindPhone(Req r) {
        String phone = r.s("phone").trim();
        String[] third = store.pendingKeys.get(r.s("key"));
        if (third == null) {
            return fail("授权已失效，请重新登录");
        }
        if (!store.checkCaptcha("bind", phone, r.s("captcha"))) {
            return fail("验证码错误");
        }
        store.pendingKeys.remove(r.s("key"));
        User u = store.userByPhone(phone);
        if (u == null) {
            u = store.newUser(phone, null, third[1].isEmpty() ? "书友" + phone.substring(7) : third[1], third[0]);
        }
        u.unionid = third[2];
        return ok("绑定成功", store.login(u));
    }

    private Object userJson(Req r, User u) {
        return m("id", u.id, "nickname", u.nickname, "sex", u.sex, "avatar", abs(r, u.avatar),
                "phone", u.phone, "email", "", "status", 1, "is_vip", u.is_vip, "vip_end_time", 0,
                "is_author", u.is_author, "author_name", u.is_author == 1 ? u.nickname : "",
                "book_coin", String.valueOf(u.book_coin), "balance", "0.00", "recharge_sum", rechargeSum(u),
                "user_unix_id", u.user_unix_id, "vip", u.is_vip == 1 ? "VIP" : "", "level", u.level,
                "month_ticket_num", u.month_ticket_num);
    }

    private String rechargeSum(User u) {
        double sum = 0;
        for (ApiStore.Order o : store.orders) {
            if (o.user_id == u.id && "paid".equals(o.status)) {
                sum += Double.parseDouble(o.price);
            }
        }
        return String.format("%.2f", sum);
    }

    private Object updateProfile(Req r) {
        User u = r.user;
        if (u == null) {
            return noLogin();
        }
        switch (r.i("table")) {
            case 1:
                String nick = r.s("nickname").trim();
                if (nick.isEmpty()) {
                    return fail("昵称不能为空");
                }
                if (nick.length() > 16) {
                    return fail("昵称不能超过16个字");
                }
                int sex = r.i("sex");
                if (sex < 0 || sex > 2) {
                    return fail("性别不正确");
                }
                u.nickname = nick;
                u.sex = sex;
                return ok("修改成功", null);
            case 2:
                String avatar = r.s("avatar").trim();
                String path = avatar.startsWith("http") ? avatar.replaceFirst("^https?://[^/]+", "") : avatar;
                if (!path.startsWith("/upload/") || !store.uploads.containsKey(path)) {
                    return fail("头像地址无效");
                }
                u.avatar = path;
                return ok("头像修改成功", null);
            case 3:
                if (u.password != null && !u.password.equals(ApiStore.hash(r.s("oldpassword")))) {
                    return fail("原密码错误");
                }
                if (r.s("newPassworda").length() < 6) {
                    return fail("密码不能少于6位");
                }
                if (!r.s("newPassworda").equals(r.s("newPasswordb"))) {
                    return fail("二次密码不一致");
                }
                u.password = ApiStore.hash(r.s("newPassworda"));
                return ok("密码修改成功", null);
            default:
                return fail("参数错误");
        }
    }

    private Object upload(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(r.s("file").replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            return fail("图片格式不正确");
        }
        boolean png = img.length > 8 && (img[0] & 0xff) == 0x89 && img[1] == 'P';
        boolean jpg = img.length > 3 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
        boolean webp = img.length > 12 && img[8] == 'W' && img[9] == 'E' && img[10] == 'B';
        if (!png && !jpg && !webp) {
            return fail("图片格式不正确");
        }
        String path = "/upload/" + r.user.id + "_" + store.newId() + (jpg ? ".jpg" : png ? ".png" : ".webp");
        store.uploads.put(path, img);
        return ok("上传成功", abs(r, path));
    }

    // ---------------------------------------------------------------- books

    private String author(Book b) {
        User a = store.user(b.author_id);
        return a == null ? "" : a.nickname;
    }

    private String authorAvatar(Req r, Book b) {
        User a = store.user(b.author_id);
        return a == null ? "" : abs(r, a.avatar);
    }

    private String scoreText(Book b) {
        return String.format("%.1f", store.score(b));
    }

    /** The NovelModel shape. */
    private Map<String, Object> novel(Req r, Book b) {
        return m("id", b.id, "name", b.name, "cover_image", abs(r, b.cover), "author", author(b),
                "author_id", b.author_id, "author_avatar", authorAvatar(r, b), "intro", b.intro,
                "score", scoreText(b), "total_words", b.total_words, "book_label", b.book_label,
                "serial_status", b.serial_status, "is_vip", b.is_vip, "charge_type", b.is_vip == 1 ? 2 : 1,
                "total_click", b.click, "total_like", b.like, "total_far", b.collect);
    }

    private List<Object> novels(Req r, List<Book> books, int max) {
        List<Object> list = new ArrayList<>();
        for (Book b : books) {
            if (list.size() < max) {
                list.add(novel(r, b));
            }
        }
        return list;
    }

    private List<Book> sorted(Comparator<Book> cmp) {
        List<Book> list = new ArrayList<>(store.seed.books);
        list.sort(cmp);
        return list;
    }

    private List<Book> newest() {
        return sorted((a, b) -> b.updated().compareTo(a.updated()));
    }

    private Object indexMain(Req r) {
        List<Object> notices = new ArrayList<>();
        for (ApiStore.Notice n : store.seed.notices) {
            notices.add(m("text", n.text, "url", n.url));
        }
        return ok(m("hot_top", novels(r, sorted((a, b) -> b.click - a.click), 12),
                "new_top", novels(r, newest(), 20),
                "good_recommend", novels(r, sorted((a, b) -> Double.compare(store.score(b), store.score(a))), 6),
                "notice", notices));
    }

    /** update_top is the head of index_main's new_top; home's load-more continues it from there. */
    private Object indexSec(Req r) {
        List<Book> vip = new ArrayList<>();
        for (Book b : store.seed.books) {
            if (b.is_vip == 1) {
                vip.add(b);
            }
        }
        return ok(m("update_top", novels(r, newest(), 3), "vip_data", novels(r, vip, 6),
                "main_recommend", recommended(r, "main_recommend")));
    }

    private List<Object> recommended(Req r, String flag) {
        List<Book> list = new ArrayList<>();
        List<Integer> ids = store.seed.recommend.get(flag);
        if (ids != null) {
            for (int id : ids) {
                Book b = store.book(id);
                if (b != null) {
                    list.add(b);
                }
            }
        }
        return novels(r, list, 100);
    }

    private Object recommendList(Req r) {
        if (!store.seed.recommend.containsKey(r.s("flag"))) {
            return fail("未知的推荐位");
        }
        return ok(recommended(r, r.s("flag")));
    }

    private Object banners(Req r) {
        List<Object> list = new ArrayList<>();
        for (ApiStore.Banner b : store.seed.banners) {
            if (b.type == r.i("type")) {
                list.add(m("id", b.id, "img_url", abs(r, b.img_url), "display_id", b.display_id,
                        "content", b.content));
            }
        }
        return ok(list);
    }

    private ApiStore.RankCat rankCat(int id) {
        for (ApiStore.RankCat c : store.seed.rank_categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** Books ordered by a rank category's measure. */
    private List<Book> ranked(ApiStore.RankCat c) {
        switch (c.metric) {
            case "sales": return sorted((a, b) -> b.sales_coins - a.sales_coins);
            case "collect": return sorted((a, b) -> b.collect - a.collect);
            case "tickets": return sorted((a, b) -> b.month_tickets - a.month_tickets);
            case "gifts": return sorted((a, b) -> b.gift_coins - a.gift_coins);
            case "like": return sorted((a, b) -> b.like - a.like);
            case "new": return sorted((a, b) -> b.created.compareTo(a.created));
            default: return sorted((a, b) -> b.click - a.click);
        }
    }

    private Object topList(Req r) {
        ApiStore.RankCat c = rankCat(r.i("top_type"));
        if (c == null) {
            return fail("榜单不存在");
        }
        List<Book> books = ranked(c);
        List<Object> list = new ArrayList<>();
        for (Book b : slice(books, r.i("page"), 10)) {
            list.add(m("id", b.id, "name", b.name, "cover_image", abs(r, b.cover)));
        }
        Book first = books.get(0);
        return ok(m("top", m("id", first.id, "name", first.name, "cover_img", abs(r, first.cover), "title", c.name),
                "list", list));
    }

    private Object rankTitle() {
        List<Object> list = new ArrayList<>();
        for (ApiStore.RankCat c : store.seed.rank_categories) {
            list.add(m("id", c.id, "name", c.name));
        }
        return ok(list);
    }

    private Object rankList(Req r) {
        ApiStore.RankCat c = rankCat(r.i("id"));
        if (c == null) {
            return m("code", FAIL, "msg", "榜单不存在", "data", new ArrayList<>(), "limit", 10, "total", 0);
        }
        // type 1 ranks by this month's figures, 2 by this week's; new books rank by their date either way
        List<Book> books = "new".equals(c.metric) ? ranked(c) : sorted(Comparator.comparingInt(
                (Book b) -> (r.i("type") == 2 ? b.week : b.month).getOrDefault(c.metric, 0)).reversed());
        List<Object> list = new ArrayList<>();
        for (Book b : slice(books, r.i("page"), 10)) {
            list.add(m("id", b.id, "cover_image", abs(r, b.cover), "author_avatar", authorAvatar(r, b),
                    "name", b.name, "book_label", b.book_label, "total_words", String.valueOf(b.total_words),
                    "author", author(b)));
        }
        return m("code", OK, "msg", "success", "data", list, "limit", 10, "total", books.size());
    }

    private Object bookCate() {
        List<Object> list = new ArrayList<>();
        for (ApiStore.Cate p : store.seed.cates) {
            List<Object> children = new ArrayList<>();
            for (ApiStore.Cate c : p.children) {
                children.add(m("id", c.id, "name", c.name));
            }
            list.add(m("id", p.id, "name", p.name, "children", children));
        }
        return ok(list);
    }

    /** Whether a book has the attribute a category child stands for. */
    private boolean matches(Book b, int childId) {
        ApiStore.Cate child = store.cateChild(childId);
        ApiStore.Cate parent = store.parentOf(childId);
        if (child == null) {
            return false;
        }
        switch (parent.id) {
            case 1: return b.channel_id == childId;
            case 2: return child.name.equals(b.book_label);
            case 3: return b.serial_status.startsWith(child.name);
            case 4:
                return childId == 401 ? b.total_words < 30 : childId == 402 ? b.total_words >= 30 && b.total_words < 100 : b.total_words >= 100;
            default: return false;
        }
    }

    private Object bookRoom(Req r) {
        List<Book> books = new ArrayList<>();
        outer:
        for (Book b : store.seed.books) {
            for (String id : r.s("channel").split(",")) {
                if (!id.trim().isEmpty() && !id.trim().equals("0") && !matches(b, Integer.parseInt(id.trim()))) {
                    continue outer;
                }
            }
            books.add(b);
        }
        Comparator<Book> cmp;
        switch (r.s("tag")) {
            case "xlzg": cmp = (a, b) -> b.sales_coins - a.sales_coins; break;
            case "sczd": cmp = (a, b) -> b.collect - a.collect; break;
            case "xs": cmp = (a, b) -> b.created.compareTo(a.created); break;
            case "wb":
                books.removeIf(b -> !b.serial_status.startsWith("完结") && !b.serial_status.startsWith("已完结"));
                cmp = (a, b) -> b.click - a.click;
                break;
            case "ypzg": cmp = (a, b) -> b.month_tickets - a.month_tickets; break;
            case "zxgx": cmp = (a, b) -> b.updated().compareTo(a.updated()); break;
            case "ds": cmp = (a, b) -> b.gift_coins - a.gift_coins; break;
            default: cmp = (a, b) -> b.click - a.click;
        }
        books.sort(cmp);
        int page = Math.max(1, r.i("page"));
        List<Object> data = new ArrayList<>();
        for (Book b : slice(books, page, 10)) {
            Map<String, Object> n = novel(r, b);
            List<Object> labels = new ArrayList<>();
            labels.add(m("name", b.book_label));
            n.put("labels", labels);
            n.put("author_info", m("id", b.author_id, "nickname", author(b), "avatar", authorAvatar(r, b)));
            data.add(n);
        }
        return m("code", OK, "msg", "success", "data", data, "page", page, "total", books.size(), "limit", 10);
    }

    private Object search(Req r) {
        String name = r.s("name").trim();
        int page = Math.max(1, r.i("page"));
        if (name.isEmpty()) {
            return m("code", FAIL, "msg", "搜索内容不能为空", "data", new ArrayList<>(), "page", String.valueOf(page), "total", 0, "limit", 10);
        }
        List<Book> books = new ArrayList<>();
        for (Book b : store.seed.books) {
            if (b.name.contains(name) || author(b).contains(name)) {
                books.add(b);
            }
        }
        switch (r.i("type")) {
            case 2: books.sort((a, b) -> b.click - a.click); break;
            case 3: books.sort((a, b) -> b.collect - a.collect); break;
            case 4: books.sort((a, b) -> b.like - a.like); break;
            default: books.sort((a, b) -> (b.name.contains(name) ? 1 : 0) - (a.name.contains(name) ? 1 : 0));
        }
        List<Object> data = new ArrayList<>();
        for (Book b : slice(books, page, 10)) {
            Map<String, Object> n = novel(r, b);
            n.put("total_words", (int) Math.round(b.total_words));
            n.put("labels", m("name", b.book_label));
            data.add(n);
        }
        return m("code", OK, "msg", "success", "data", data, "page", String.valueOf(page), "total", books.size(), "limit", 10);
    }

    private Object detail(Req r) {
        Book b = store.book(r.i("id"));
        if (b == null) {
            return fail("书籍不存在");
        }
        b.click++;
        b.count("click", 1);
        User u = r.user;
        List<Chapter> chapters = b.chapters();
        Chapter last = chapters.isEmpty() ? null : chapters.get(chapters.size() - 1);
        double authorWords = 0;
        List<Object> others = new ArrayList<>();
        for (Book o : store.seed.books) {
            if (o.author_id == b.author_id) {
                authorWords += o.total_words;
                if (o != b) {
                    others.add(novel(r, o));
                }
            }
        }
        Map<String, Integer> ladder = store.ladder(b);
        int voters = 0;
        for (int n : ladder.values()) {
            voters += n;
        }
        Integer mine = u == null ? null : u.scores.get(String.valueOf(b.id));
        return ok(m("id", b.id, "name", b.name, "author", author(b), "author_id", b.author_id,
                "author_avatar", authorAvatar(r, b), "author_total_words", Math.round(authorWords * 10) / 10.0,
                "book_label", b.book_label, "serial_status", b.serial_status, "total_words", String.valueOf(b.total_words),
                "cover_image", abs(r, b.cover), "intro", b.intro, "score", scoreText(b),
                "click", b.click, "like", b.like, "collect", b.collect,
                "is_like", u != null && u.liked.contains(b.id) ? 1 : 0,
                "is_read", u != null && store.shelfItem(u, b.id) != null ? 1 : 0,
                "is_vip", b.is_vip,
                "is_follow_author", u != null && u.follows.contains(b.author_id) ? 1 : 0,
                "is_score", mine != null ? 1 : 0, "my_score", mine != null ? String.valueOf(mine) : "0",
                "new_section", last == null ? "" : last.title, "new_seciton_time", last == null ? "" : last.time,
                "month_ticket_num", b.month_tickets, "other_books", others,
                "score_user_num", m("total_user_num", voters, "ladder_user_num", ladder)));
    }

    private Object recommendBooks(Req r) {
        Book self = store.book(r.i("id"));
        if (self == null) {
            return fail("书籍不存在");
        }
        List<Book> books = sorted((a, b) -> (b.book_label.equals(self.book_label) ? 1 : 0) - (a.book_label.equals(self.book_label) ? 1 : 0));
        List<Object> list = new ArrayList<>();
        for (Book b : books) {
            if (b != self) {
                list.add(m("id", b.id, "name", b.name, "title", b.name, "cover_image", abs(r, b.cover)));
            }
        }
        return ok(m("recommend", list));
    }

    private Object directory(Req r) {
        Book b = store.book(r.i("books_id"));
        List<Object> list = new ArrayList<>();
        if (b == null) {
            return m("code", FAIL, "msg", "书籍不存在", "data", list);
        }
        for (Section s : b.sections) {
            List<Object> items = new ArrayList<>();
            for (Chapter c : s.chapters) {
                items.add(m("id", c.id, "title", c.title, "page", c.page, "book_id", b.id, "section_id", s.id,
                        "is_pay", c.coins > 0 ? 1 : 0,
                        "is_order", r.user != null && r.user.ordered.contains(b.id + ":" + c.page) ? 1 : 0));
            }
            list.add(m("id", s.id, "title", s.title, "directory", items));
        }
        return ok(list);
    }

    /**
     * The chapter text. A paid chapter the caller has not bought is not served: anonymous callers
     * get 1002, logged-in ones only its price (content stays empty) for the buy dialog.
     */
    private Object read(Req r) {
        Book b = store.book(r.i("books_id"));
        Chapter c = b == null ? null : b.chapter(r.i("page"));
        if (c == null) {
            return fail("章节不存在");
        }
        User u = r.user;
        int all = 0;
        for (Chapter x : store.unordered(b, u)) {
            all += x.coins;
        }
        boolean owned = c.coins == 0 || (u != null && u.ordered.contains(b.id + ":" + c.page));
        Map<String, Object> data = m("id", c.id, "books_id", b.id, "page", c.page, "title", c.title,
                "is_pay", c.coins > 0 ? 1 : 0, "is_order", c.coins > 0 && owned ? 1 : 0,
                "coins", c.coins, "all_subscribe_coins", all, "content", owned ? c.content : "");
        if (!owned) {
            if (u == null) {
                return m("code", NO_LOGIN, "msg", "请先登录", "data", data);
            }
            return ok("本章为付费章节，请先订阅", data);
        }
        if (u != null) {
            u.progress.put(String.valueOf(b.id), c.page);
        }
        return ok(data);
    }

    private Object fanRank(Req r) {
        int bookId = r.i("book_id");
        if (store.book(bookId) == null) {
            return fail("书籍不存在");
        }
        List<ApiStore.Fan> fans = new ArrayList<>();
        for (ApiStore.Fan f : store.seed.fans) {
            if (f.book_id == bookId && f.fens > 0) {
                fans.add(f);
            }
        }
        fans.sort((a, b) -> b.fens - a.fens);
        int limit = limit(r);
        List<Object> data = new ArrayList<>();
        for (ApiStore.Fan f : slice(fans, r.i("page"), limit)) {
            data.add(fanItem(r, f.user_id, f.fens));
        }
        Object mine = r.user == null ? null : fanItem(r, r.user.id, store.fens(bookId, r.user.id));
        return ok(m("my_fen", mine, "list", m("data", data, "last_page", lastPage(fans.size(), limit),
                "total", fans.size(), "current_page", Math.max(1, r.i("page")))));
    }

    private Map<String, Object> fanItem(Req r, int userId, int fens) {
        User u = store.user(userId);
        String title = fens >= 5000 ? "盟主" : fens >= 2000 ? "舵主" : fens >= 1000 ? "执事" : fens >= 500 ? "弟子" : fens >= 100 ? "学徒" : "见习";
        return m("id", userId, "fen_title", title, "fens", fens,
                "user", m("id", userId, "nickname", u.nickname, "avatar", abs(r, u.avatar), "is_vip", u.is_vip, "level", u.level));
    }

    // ---------------------------------------------------------------- shelf and actions

    private Object shelf(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        List<ShelfItem> items = new ArrayList<>(r.user.shelf);
        items.sort((a, b) -> a.top_time != b.top_time ? Long.compare(b.top_time, a.top_time) : Long.compare(b.added, a.added));
        int limit = limit(r);
        List<Object> data = new ArrayList<>();
        for (ShelfItem s : slice(items, r.i("page"), limit)) {
            Map<String, Object> n = novel(r, store.book(s.book_id));
            Integer page = r.user.progress.get(String.valueOf(s.book_id));
            n.put("page", page == null ? 0 : page);
            n.put("top_time", (int) s.top_time);
            data.add(n);
        }
        return m("code", OK, "msg", "success", "data", m("data", data), "limit", limit, "total", items.size());
    }

    private Object addShelf(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        Book b = store.book(r.i("books_id"));
        if (b == null) {
            return fail("书籍不存在");
        }
        if (store.shelfItem(r.user, b.id) != null) {
            return fail("已在书架");
        }
        ShelfItem s = new ShelfItem();
        s.book_id = b.id;
        s.added = System.currentTimeMillis();
        r.user.shelf.add(s);
        b.collect++;
        b.count("collect", 1);
        return ok("已加入书架", null);
    }

    private Object pin(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        ShelfItem s = store.shelfItem(r.user, r.i("book_id"));
        if (s == null) {
            return fail("书籍不在书架");
        }
        s.top_time = s.top_time > 0 ? 0 : System.currentTimeMillis() / 1000;
        return ok(s.top_time > 0 ? "已置顶" : "已取消置顶", null);
    }

    private Object deleteShelf(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        int removed = 0;
        for (String id : r.s("string").split(",")) {
            ShelfItem s = id.trim().matches("\\d+") ? store.shelfItem(r.user, Integer.parseInt(id.trim())) : null;
            if (s != null) {
                r.user.shelf.remove(s);
                store.book(s.book_id).collect--;
                store.book(s.book_id).count("collect", -1);
                removed++;
            }
        }
        return removed == 0 ? fail("书籍不在书架") : ok("已移出书架", null);
    }

    private Object like(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        Book b = store.book(r.i("books_id"));
        if (b == null) {
            return fail("书籍不存在");
        }
        if (r.i("type") == 1) {
            if (!r.user.liked.add(b.id)) {
                return fail("已点赞");
            }
            b.like++;
            return ok("点赞成功", null);
        }
        if (!r.user.liked.remove(b.id)) {
            return fail("还未点赞");
        }
        b.like--;
        return ok("已取消点赞", null);
    }

    private Object follow(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        User a = store.user(r.i("follow_user_id"));
        if (a == null || a.is_author != 1) {
            return fail("作者不存在");
        }
        if (a == r.user) {
            return fail("不能关注自己");
        }
        if (r.i("type") == 1) {
            r.user.follows.add(a.id);
            return ok("关注成功", null);
        }
        r.user.follows.remove(a.id);
        return ok("已取消关注", null);
    }

    private Object score(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        Book b = store.book(r.i("book_id"));
        if (b == null) {
            return fail("书籍不存在");
        }
        int s;
        try {
            s = Math.round(Float.parseFloat(r.s("score")));
        } catch (NumberFormatException e) {
            return fail("评分不正确");
        }
        if (s < 1 || s > 10) {
            return fail("评分需在1到10之间");
        }
        r.user.scores.put(String.valueOf(b.id), s);
        return ok("评分成功", null);
    }

    // ---------------------------------------------------------------- comments

    private Map<String, Object> likeInfo(Comment c, User u) {
        int like = 0;
        int black = 0;
        for (int v : c.likes.values()) {
            if (v == 1) {
                like++;
            } else if (v == 2) {
                black++;
            }
        }
        Integer mine = u == null ? null : c.likes.get(String.valueOf(u.id));
        return m("like_num", like, "black_num", black, "my_like_status", mine == null ? 0 : mine);
    }

    private boolean isAuthor(Comment c) {
        Book b = store.book(c.books_id);
        return b != null && b.author_id == c.user_id;
    }

    private List<Comment> replies(Comment root) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : store.seed.comments) {
            if (c.reply_id == root.id) {
                list.add(c);
            }
        }
        return list;
    }

    private Map<String, Object> child(Req r, Comment c) {
        User w = store.user(c.user_id);
        User to = store.user(c.to_user_id);
        return m("id", c.id, "user_id", c.user_id, "nickname", w.nickname, "avatar", abs(r, w.avatar),
                "level", w.level, "is_author", isAuthor(c) ? 1 : 0, "cre_time", c.time, "content", c.content,
                "to_user", to == null ? null : m("id", to.id, "nickname", to.nickname));
    }

    private Map<String, Object> commentItem(Req r, Comment c) {
        User w = store.user(c.user_id);
        List<Object> children = new ArrayList<>();
        for (Comment x : replies(c)) {
            children.add(child(r, x));
        }
        return m("id", c.id, "books_id", c.books_id, "user_id", c.user_id, "nickname", w.nickname,
                "avatar", abs(r, w.avatar), "level", w.level, "is_author", isAuthor(c) ? 1 : 0,
                "cre_time", c.time, "content", c.content, "give_title", c.give_title == null ? "" : c.give_title,
                "section_id", c.section_id, "paragraph", c.paragraph,
                "child", children, "like_info", likeInfo(c, r.user));
    }

    /** Top-level comments on a book (section 0) or on one paragraph of a chapter, newest first. */
    private List<Comment> comments(int bookId, int sectionId, int paragraph, int type) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : store.seed.comments) {
            if (c.books_id == bookId && c.reply_id == 0 && c.section_id == sectionId
                    && (sectionId == 0 ? type == 0 || c.type == type : c.paragraph == paragraph)) {
                list.add(c);
            }
        }
        list.sort((a, b) -> b.id - a.id);
        return list;
    }

    private Object review(Req r) {
        int bookId = r.i("id");
        int limit = limit(r);
        if (r.has("paragraph")) {
            List<Comment> list = comments(bookId, r.i("section_id"), r.i("paragraph"), 0);
            List<Object> items = new ArrayList<>();
            for (Comment c : slice(list, r.i("page"), limit)) {
                items.add(commentItem(r, c));
            }
            return m("code", OK, "msg", "success", "data", m("review_content", items), "limit", limit, "total", list.size());
        }
        if (r.has("section_id")) {
            // Element i counts the comments on paragraph i (paragraphs count from 1; element 0 stays 0).
            Book b = store.book(bookId);
            Chapter ch = b == null ? null : b.chapter(r.i("section_id"));
            List<Integer> nums = new ArrayList<>();
            nums.add(0);
            for (int i = 1; ch != null && i <= ch.content.split("</p>").length; i++) {
                nums.add(comments(bookId, ch.page, i, 0).size());
            }
            return m("code", OK, "msg", "success", "data", m("paragraph_review_nums", nums));
        }
        List<Comment> list = comments(bookId, 0, 0, r.i("type"));
        List<Object> items = new ArrayList<>();
        for (Comment c : slice(list, r.i("page"), limit)) {
            items.add(commentItem(r, c));
        }
        return m("code", OK, "msg", "success", "data", m("review_content", items,
                "short_evaluate_num", comments(bookId, 0, 0, 1).size(),
                "long_evaluate_num", comments(bookId, 0, 0, 2).size()), "limit", limit, "total", list.size());
    }

    private Comment newComment(User u, Book b, String content) {
        Comment c = new Comment();
        c.id = store.newId();
        c.books_id = b.id;
        c.user_id = u.id;
        c.content = content;
        c.time = ApiStore.now();
        store.seed.comments.add(c);
        return c;
    }

    private Object addReview(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        Book b = store.book(r.i("books_id"));
        if (b == null) {
            return fail("书籍不存在");
        }
        String content = r.s("content").trim();
        if (content.isEmpty()) {
            return fail("内容不能为空!");
        }
        if (content.length() > 2000) {
            return fail("内容不能超过2000字");
        }
        if (r.has("paragraph")) {
            if (b.chapter(r.i("section_id")) == null || r.i("paragraph") < 1) {
                return fail("段落不存在");
            }
            Comment c = newComment(r.user, b, content);
            c.section_id = r.i("section_id");
            c.paragraph = r.i("paragraph");
            return ok("评论成功", null);
        }
        int replyId = r.i("reply_id");
        if (replyId == 0) {
            Comment c = newComment(r.user, b, content);
            c.type = content.length() >= 100 ? 2 : 1;
            return ok("评论成功", null);
        }
        Comment root = store.comment(replyId);
        if (root == null || root.books_id != b.id || root.reply_id != 0) {
            return fail("评论不存在");
        }
        User to = store.user(r.i("to_user_id"));
        if (to == null) {
            to = store.user(root.user_id);
        }
        Comment c = newComment(r.user, b, content);
        c.reply_id = root.id;
        c.to_user_id = to.id;
        if (to != r.user) {
            ApiStore.Message msg = new ApiStore.Message();
            msg.user_id = to.id;
            msg.type = 2;
            msg.content = r.user.nickname + " 在《" + b.name + "》中回复了你：" + content;
            msg.create_at = c.time;
            store.seed.messages.add(msg);
        }
        return ok("回复成功", null);
    }

    private Object reviewDetail(Req r) {
        Comment root = store.comment(r.i("review_id"));
        if (root == null) {
            return fail("评论不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Comment c : replies(root)) {
            list.add(child(r, c));
        }
        return ok(list);
    }

    private Object likeComment(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        Comment c = store.comment(r.i("comment_id"));
        if (c == null) {
            return fail("评论不存在");
        }
        String key = String.valueOf(r.user.id);
        switch (r.i("type")) {
            case 0:
                c.likes.remove(key);
                return ok("已取消", null);
            case 1:
                c.likes.put(key, 1);
                return ok("点赞成功", null);
            case 2:
                c.likes.put(key, 2);
                return ok("已踩", null);
            default:
                return fail("参数错误");
        }
    }

    private Object mineComments(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        List<Comment> mine = new ArrayList<>();
        for (Comment c : store.seed.comments) {
            if (c.user_id == r.user.id && c.reply_id == 0 && c.section_id == 0) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> b.id - a.id);
        int limit = limit(r);
        List<Object> data = new ArrayList<>();
        for (Comment c : slice(mine, r.i("page"), limit)) {
            Book b = store.book(c.books_id);
            data.add(m("id", c.id, "books_id", c.books_id, "user_id", c.user_id, "content", c.content,
                    "give_title", c.give_title == null ? "" : c.give_title, "create_time", c.time,
                    "is_author", isAuthor(c) ? 1 : 0, "like_info", likeInfo(c, r.user),
                    "user", m("id", r.user.id, "nickname", r.user.nickname, "avatar", abs(r, r.user.avatar), "level", r.user.level),
                    "book", m("id", b.id, "name", b.name, "book_label", b.book_label, "score", scoreText(b), "cover_image", abs(r, b.cover))));
        }
        return ok(m("data", data, "last_page", lastPage(mine.size(), limit), "total", mine.size()));
    }

    private Object messages(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        List<ApiStore.Message> list = new ArrayList<>();
        for (ApiStore.Message msg : store.seed.messages) {
            if ((msg.user_id == 0 || msg.user_id == r.user.id) && (r.i("plat_type") == 0 || msg.type == r.i("plat_type"))) {
                list.add(msg);
            }
        }
        list.sort((a, b) -> b.create_at.compareTo(a.create_at));
        int limit = limit(r);
        List<Object> data = new ArrayList<>();
        for (ApiStore.Message msg : slice(list, r.i("page"), limit)) {
            data.add(m("content", msg.content, "create_at", msg.create_at, "type", msg.type));
        }
        return ok(m("data", data, "last_page", lastPage(list.size(), limit), "total", list.size()));
    }

    // ---------------------------------------------------------------- coins and tickets

    private Object buyChapter(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        Book b = store.book(r.i("books_id"));
        Chapter c = b == null ? null : b.chapter(r.i("page"));
        if (c == null) {
            return fail("章节不存在");
        }
        if (c.coins == 0) {
            return fail("本章免费，无需订阅");
        }
        if (r.user.ordered.contains(b.id + ":" + c.page)) {
            return fail("本章已订阅");
        }
        if (r.user.book_coin < c.coins) {
            return fail("书币不足，请先充值");
        }
        r.user.book_coin -= c.coins;
        r.user.ordered.add(b.id + ":" + c.page);
        b.sales_coins += c.coins;
        b.count("sales", c.coins);
        store.addFens(b.id, r.user.id, c.coins);
        store.coinRecord(r.user, 1, c.coins, "订阅章节", "《" + b.name + "》");
        return ok("订阅成功", null);
    }

    private Object buyBook(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        Book b = store.book(r.i("book_id"));
        if (b == null) {
            return fail("书籍不存在");
        }
        List<Chapter> left = store.unordered(b, r.user);
        int all = 0;
        for (Chapter c : left) {
            all += c.coins;
        }
        if (left.isEmpty()) {
            return fail("本书已全部订阅");
        }
        if (r.user.book_coin < all) {
            return fail("书币不足，请先充值");
        }
        r.user.book_coin -= all;
        for (Chapter c : left) {
            r.user.ordered.add(b.id + ":" + c.page);
        }
        b.sales_coins += all;
        b.count("sales", all);
        store.addFens(b.id, r.user.id, all);
        store.coinRecord(r.user, 1, all, "一键订阅", "《" + b.name + "》");
        return ok("订阅成功", null);
    }

    /** Creates an unpaid order and returns its sign data. Nothing here ever marks it paid. */
    private Object paySign(Req r, String way) {
        if (r.user == null) {
            return noLogin();
        }
        List<ApiStore.Goods> goods = r.i("type") == 1 ? store.seed.viplist : r.i("type") == 2 ? store.seed.bookcoin : null;
        ApiStore.Goods g = null;
        if (goods != null) {
            for (ApiStore.Goods x : goods) {
                if (String.valueOf(x.id).equals(r.s("goods_id").trim())) {
                    g = x;
                }
            }
        }
        if (g == null) {
            return fail("商品不存在");
        }
        ApiStore.Order o = new ApiStore.Order();
        o.out_trade_no = "WC" + System.currentTimeMillis() + store.newId();
        o.user_id = r.user.id;
        o.goods_id = g.id;
        o.type = r.i("type");
        o.price = g.price;
        o.pay_way = way;
        o.status = "unpaid";
        o.time = ApiStore.now();
        store.orders.add(o);
        String nonce = java.util.UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign made here is not a real payment signature. Alipay's app-pay order string must
        // carry an RSA-based sign, and WeChat Pay's app sign is computed with the merchant's key.
        // This builds an unsigned Alipay string marked sign_type=NONE, or the hex of a Java String
        // hash for WeChat, and appid and partnerid are fixed text, so neither payment SDK can
        // complete a payment from it.
        String sign = "alipay".equals(way)
                ? "out_trade_no=" + o.out_trade_no + "&total_amount=" + g.price + "&subject=" + g.goods_name + "&sign_type=NONE"
                : Integer.toHexString((o.out_trade_no + nonce + timestamp).hashCode()).toUpperCase();
        return ok(m("sign", sign, "appid", "apistub", "partnerid", "apistub", "prepayid", o.out_trade_no,
                "noncestr", nonce, "timestamp", timestamp, "out_trade_no", o.out_trade_no));
    }

    private Object coinRecords(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        int table = r.i("table");
        List<ApiStore.CoinRecord> list = new ArrayList<>();
        for (ApiStore.CoinRecord c : store.seed.coin_records) {
            if (c.user_id == r.user.id && c.type == table) {
                list.add(c);
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time));
        int limit = limit(r);
        List<Object> data = new ArrayList<>();
        for (ApiStore.CoinRecord c : slice(list, r.i("page"), limit)) {
            data.add(c.type == 1
                    ? m("type", 1, "book_coins", c.coins, "title", c.title, "name", c.name, "cre_time", c.time)
                    : m("type", 2, "pay_money", c.money, "goods_name", c.name, "pay_time", c.time));
        }
        return ok(m("data", data, "last_page", lastPage(list.size(), limit), "total", list.size()));
    }

    private Object ticketRecords(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        List<ApiStore.TicketRecord> list = new ArrayList<>();
        for (ApiStore.TicketRecord t : store.seed.ticket_records) {
            if (t.user_id == r.user.id && t.type == r.i("type")) {
                list.add(t);
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time));
        int limit = limit(r);
        List<Object> data = new ArrayList<>();
        for (ApiStore.TicketRecord t : slice(list, r.i("page"), limit)) {
            Book b = store.book(t.book_id);
            data.add(m("type", t.type, "source_type", t.source_type, "num", t.num, "created_at", t.time,
                    "book", b == null ? null : m("id", b.id, "name", b.name)));
        }
        return ok(m("data", data, "last_page", lastPage(list.size(), limit), "total", list.size()));
    }

    private Object giveTicket(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        Book b = store.book(r.i("book_id"));
        if (b == null) {
            return fail("书籍不存在");
        }
        int num = r.i("num");
        if (num < 1) {
            return fail("不能少于1张");
        }
        if (r.user.month_ticket_num < num) {
            return fail("月票不足");
        }
        r.user.month_ticket_num -= num;
        b.month_tickets += num;
        b.count("tickets", num);
        ApiStore.TicketRecord t = new ApiStore.TicketRecord();
        t.user_id = r.user.id;
        t.type = 2;
        t.source_type = 1;
        t.num = num;
        t.book_id = b.id;
        t.time = ApiStore.now();
        store.seed.ticket_records.add(t);
        store.addFens(b.id, r.user.id, num * 100);
        Comment c = newComment(r.user, b, "投出了" + num + "张月票");
        c.type = 1;
        c.give_title = "月票";
        return ok("投票成功", null);
    }

    private Object gifts(Req r) {
        List<Object> list = new ArrayList<>();
        for (ApiStore.Gift g : store.seed.gifts) {
            list.add(m("id", g.id, "name", g.name, "price", g.price));
        }
        return ok(list);
    }

    private Object giveGift(Req r) {
        if (r.user == null) {
            return noLogin();
        }
        Book b = store.book(r.i("book_id"));
        ApiStore.Gift g = null;
        for (ApiStore.Gift x : store.seed.gifts) {
            if (x.id == r.i("prop_id")) {
                g = x;
            }
        }
        int num = r.i("num");
        if (b == null || g == null) {
            return fail(b == null ? "书籍不存在" : "礼物不存在");
        }
        if (num < 1) {
            return fail("数量不能少于1");
        }
        int cost = g.price * num;
        if (r.user.book_coin < cost) {
            return fail("书币不足，请先充值");
        }
        r.user.book_coin -= cost;
        b.gift_coins += cost;
        b.count("gifts", cost);
        store.addFens(b.id, r.user.id, cost);
        store.coinRecord(r.user, 1, cost, "打赏" + g.name + "×" + num, "《" + b.name + "》");
        Comment c = newComment(r.user, b, "打赏了" + num + "个" + g.name);
        c.type = 1;
        c.give_title = g.name;
        return ok("打赏成功", null);
    }

    // ---------------------------------------------------------------- images

    /** Uploaded images as stored; any /img/NAME.png as a small generated picture. */
    private byte[] image(String path) {
        synchronized (store) {
            if (store.uploads.containsKey(path)) {
                return store.uploads.get(path);
            }
        }
        if (!path.matches("/img/[A-Za-z0-9_-]+\\.png")) {
            return null;
        }
        String name = path.substring(5, path.length() - 4);
        int w = name.startsWith("banner") ? 360 : name.startsWith("cover") ? 120 : 64;
        int h = name.startsWith("banner") ? 160 : name.startsWith("cover") ? 160 : 64;
        int seed = name.hashCode();
        return png(w, h, 0xff000000 | (seed & 0xffffff), 0xff000000 | ((seed >>> 8) ^ 0xa0a0a0) & 0xffffff);
    }

    /** An uncompressed-style PNG: two colours in diagonal stripes. */
    static byte[] png(int w, int h, int c1, int c2) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = ((x + y) / 16) % 2 == 0 ? c1 : c2;
                raw.write((c >> 16) & 0xff);
                raw.write((c >> 8) & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}, 0, 4);
    }
}

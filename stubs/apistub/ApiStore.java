// Stand-in for the app's HTTP API service (not part of the app): the in-memory store behind ApiStubServer,
// seeded from seed.json.
package apistub;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Books, users and everything the users did. Every field is filled from seed.json; actions of the
 * API change it in memory only.
 */
public class ApiStore {

    public static class Cate {
        int id;
        String name;
        List<Cate> children = new ArrayList<>();
    }

    public static class Chapter {
        int id;
        int page;
        String title;
        int coins;
        String time;
        String content;
    }

    public static class Section {
        int id;
        String title;
        List<Chapter> chapters = new ArrayList<>();
    }

    public static class Book {
        int id;
        String name;
        int author_id;
        String cover;
        String intro;
        String book_label;
        int channel_id;
        String serial_status;
        int is_vip;
        double total_words;
        int click;
        int like;
        int collect;
        int month_tickets;
        int gift_coins;
        int sales_coins;
        /** This month's and this week's figures by rank measure: click, sales, collect, tickets, gifts. */
        Map<String, Integer> month = new LinkedHashMap<>();
        Map<String, Integer> week = new LinkedHashMap<>();
        String created;
        Map<String, Integer> score_ladder = new LinkedHashMap<>();
        List<Section> sections = new ArrayList<>();

        /** Counts n more of a rank measure in this week's and this month's figures. */
        void count(String metric, int n) {
            month.merge(metric, n, Integer::sum);
            week.merge(metric, n, Integer::sum);
        }

        List<Chapter> chapters() {
            List<Chapter> all = new ArrayList<>();
            for (Section s : sections) {
                all.addAll(s.chapters);
            }
            return all;
        }

        Chapter chapter(int page) {
            for (Chapter c : chapters()) {
                if (c.page == page) {
                    return c;
                }
            }
            return null;
        }

        String updated() {
            List<Chapter> all = chapters();
            return all.isEmpty() ? created : all.get(all.size() - 1).time;
        }
    }

    public static class ShelfItem {
        int book_id;
        long added;
        long top_time;
    }

    public static class User {
        int id;
        String phone;
        String password;
        String nickname;
        int sex;
        String avatar;
        int level;
        int is_vip;
        int is_author;
        int book_coin;
        int month_ticket_num;
        String user_unix_id;
        String create_time;
        String unionid;
        List<ShelfItem> shelf = new ArrayList<>();
        Set<Integer> liked = new LinkedHashSet<>();
        Set<Integer> follows = new LinkedHashSet<>();
        Map<String, Integer> scores = new LinkedHashMap<>();
        Set<String> ordered = new LinkedHashSet<>();
        Map<String, Integer> progress = new LinkedHashMap<>();
    }

    public static class Comment {
        int id;
        int books_id;
        int user_id;
        int type;
        int section_id;
        int paragraph;
        int reply_id;
        int to_user_id;
        String content;
        String give_title;
        String time;
        Map<String, Integer> likes = new LinkedHashMap<>();
    }

    public static class RankCat {
        int id;
        String name;
        String metric;
    }

    public static class Banner {
        int id;
        int type;
        String img_url;
        int display_id;
        String content;
    }

    public static class Notice {
        String text;
        String url;
    }

    public static class Gift {
        int id;
        String name;
        int price;
    }

    public static class Goods {
        int id;
        String goods_name;
        String price;
        int give_away_coins;
        int book_coins;
        int goods_label;
        int vip_days;
    }

    public static class Message {
        int user_id;
        int type;
        String content;
        String create_at;
    }

    /** Type 1: coins spent on a book (coins, what for, the book); type 2: a recharge (money paid, the coin package). */
    public static class CoinRecord {
        int user_id;
        int type;
        int coins;
        String money;
        String title;
        String name;
        String time;
    }

    public static class TicketRecord {
        int user_id;
        int type;
        int source_type;
        int num;
        int book_id;
        String time;
    }

    public static class Fan {
        int book_id;
        int user_id;
        int fens;
    }

    public static class Order {
        String out_trade_no;
        int user_id;
        int goods_id;
        int type;
        String price;
        String pay_way;
        String status;
        String time;
    }

    public static class Seed {
        List<Cate> cates;
        List<Book> books;
        List<RankCat> rank_categories;
        Map<String, List<Integer>> recommend;
        List<Banner> banners;
        List<Notice> notices;
        List<Gift> gifts;
        List<Goods> bookcoin;
        List<Goods> viplist;
        List<User> users;
        List<Comment> comments;
        List<Message> messages;
        List<CoinRecord> coin_records;
        List<TicketRecord> ticket_records;
        List<Fan> fans;
    }

    final Seed seed;
    final Map<String, Integer> tokens = new HashMap<>();
    /** "purpose:phone" -> captcha. */
    final Map<String, String> captchas = new HashMap<>();
    /** third-party key -> {avatar, nickname, unionid}. */
    final Map<String, String[]> pendingKeys = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    int nextId = 100000;

    ApiStore(Seed seed) {
        this.seed = seed;
    }

    /** Reads the seed from -Dwhalecloud.seed, else stubs/apistub/seed.json, else the class path. */
    public static ApiStore load() {
        try {
            String prop = System.getProperty("whalecloud.seed");
            Path path = Paths.get(prop != null && !prop.isEmpty() ? prop : "stubs/apistub/seed.json");
            Reader reader;
            if (Files.exists(path)) {
                reader = Files.newBufferedReader(path, StandardCharsets.UTF_8);
            } else {
                InputStream in = ApiStore.class.getResourceAsStream("/apistub/seed.json");
                if (in == null) {
                    throw new IllegalStateException("seed.json not found at " + path.toAbsolutePath());
                }
                reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            }
            try {
                return new ApiStore(new Gson().fromJson(reader, Seed.class));
            } finally {
                reader.close();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized int newId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("apistub:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Book book(int id) {
        for (Book b : seed.books) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    User user(int id) {
        for (User u : seed.users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : seed.users) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    Comment comment(int id) {
        for (Comment c : seed.comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    Cate cateChild(int id) {
        for (Cate p : seed.cates) {
            for (Cate c : p.children) {
                if (c.id == id) {
                    return c;
                }
            }
        }
        return null;
    }

    Cate parentOf(int childId) {
        for (Cate p : seed.cates) {
            for (Cate c : p.children) {
                if (c.id == childId) {
                    return p;
                }
            }
        }
        return null;
    }

    String login(User u) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** Writes a new random captcha to the log; there is no SMS gateway. */
    void sendCaptcha(String purpose, String phone) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        captchas.put(purpose + ":" + phone, code);
        System.out.println("[apistub] SMS captcha for " + phone + " (" + purpose + "): " + code);
    }

    /** A captcha is good once. */
    boolean checkCaptcha(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        String want = captchas.get(key);
        if (want != null && code != null && want.equals(code.trim())) {
            captchas.remove(key);
            return true;
        }
        return false;
    }

    User newUser(String phone, String password, String nickname, String avatar) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.password = password == null ? null : hash(password);
        u.nickname = nickname;
        u.avatar = avatar;
        u.level = 1;
        u.user_unix_id = String.valueOf(10000000 + u.id);
        u.create_time = now();
        seed.users.add(u);
        Message m = new Message();
        m.user_id = u.id;
        m.type = 1;
        m.content = "欢迎加入，祝你阅读愉快！";
        m.create_at = now();
        seed.messages.add(m);
        return u;
    }

    int fens(int bookId, int userId) {
        for (Fan f : seed.fans) {
            if (f.book_id == bookId && f.user_id == userId) {
                return f.fens;
            }
        }
        return 0;
    }

    void addFens(int bookId, int userId, int fens) {
        for (Fan f : seed.fans) {
            if (f.book_id == bookId && f.user_id == userId) {
                f.fens += fens;
                return;
            }
        }
        Fan f = new Fan();
        f.book_id = bookId;
        f.user_id = userId;
        f.fens = fens;
        seed.fans.add(f);
    }

    void coinRecord(User u, int type, int coins, String title, String name) {
        CoinRecord r = new CoinRecord();
        r.user_id = u.id;
        r.type = type;
        r.coins = coins;
        r.title = title;
        r.name = name;
        r.time = now();
        seed.coin_records.add(r);
    }

    /** The chapters of a book the user still has to buy. */
    List<Chapter> unordered(Book b, User u) {
        List<Chapter> list = new ArrayList<>();
        for (Chapter c : b.chapters()) {
            if (c.coins > 0 && (u == null || !u.ordered.contains(b.id + ":" + c.page))) {
                list.add(c);
            }
        }
        return list;
    }

    ShelfItem shelfItem(User u, int bookId) {
        for (ShelfItem s : u.shelf) {
            if (s.book_id == bookId) {
                return s;
            }
        }
        return null;
    }

    double score(Book b) {
        int n = 0;
        double sum = 0;
        for (Map.Entry<String, Integer> e : ladder(b).entrySet()) {
            n += e.getValue();
            sum += Integer.parseInt(e.getKey()) * (double) e.getValue();
        }
        return n == 0 ? 0 : sum / n;
    }

    /** Seed ratings plus the users' own, keys "1".."10". */
    Map<String, Integer> ladder(Book b) {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 1; i <= 10; i++) {
            Integer base = b.score_ladder.get(String.valueOf(i));
            map.put(String.valueOf(i), base == null ? 0 : base);
        }
        for (User u : seed.users) {
            Integer s = u.scores.get(String.valueOf(b.id));
            if (s != null) {
                map.put(String.valueOf(s), map.get(String.valueOf(s)) + 1);
            }
        }
        return map;
    }
}

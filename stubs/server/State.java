// Backend stand-in for the app's server (the real one can't be had): its in-memory state, loaded
// from the seed file seed.json beside this class and changed by the requests. Tests read it
// directly; StubServer holds its lock while it answers a request.
package server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    public static class User {
        public String id, phone, name, idNo, address, registerResidence, pic, level, measure, lmdd;
        public String gesture = "", qrCode, registrationId;
        public int vip, joined, useGesture = 1;
        /** Ids of the cards the user holds (seed default: defaultCards). */
        public List<String> cards;
        /** Card id to 1|0: shown on the home page and to scanners. Missing = the card's default. */
        public Map<String, Integer> visible = new HashMap<>();
        /** Card ids in the user's home order; cards not named follow in seed order. */
        public List<String> order = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        public List<String> suggestions = new ArrayList<>();
    }

    public static class Card {
        public String id, category, name, style, source, statusName;
        public List<String> images = new ArrayList<>();
        public int visible = 1, showRange, status;
    }

    public static class Category {
        public String id, name;
    }

    public static class Outlet {
        public String name, type, address, workTime, phone, content;
        public double latitude, longitude;
        public List<String> keywords = new ArrayList<>();
    }

    public static class Activity {
        public int actId;
        public String title, address, time;
        public double latitude, longitude;
    }

    public static class Message {
        public String title, content, time, url;
        public int status;
    }

    public static class Marker {
        public String name, icon;
        public double latitude, longitude;
    }

    public static class Link {
        public int pop;
        public String image, url;
    }

    public static class Version {
        public int version;
        public String versionName, compareVersion, content, url, hash;
    }

    public static class Sms {
        public String code;
        public long expires;
    }

    /** A face-check failure report as posted (identityCheckFail). phone is null when not signed in. */
    public static class Report {
        public String phone, contentType;
        public byte[] body;
    }

    // seed
    public List<User> users = new ArrayList<>();
    public List<String> defaultCards = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<Card> customCards = new ArrayList<>();
    public List<Outlet> outlets = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    public List<Marker> markers = new ArrayList<>();
    public Map<String, String> activityIcons = new HashMap<>();
    public List<Link> banners = new ArrayList<>();
    public Link pop;
    public Version newest;
    public Map<String, String> hashes = new HashMap<>();

    // runtime
    /** token -> phone it was issued to. */
    public Map<String, String> tokens = new HashMap<>();
    public Map<String, Sms> sms = new HashMap<>();
    /** Phones that passed an SMS check (register/v3 needs it). */
    public Set<String> smsChecked = new HashSet<>();
    /** ID number -> new phone, after register/v3 found the ID bound to another phone. */
    public Map<String, String> pendingRebind = new HashMap<>();
    /** Every QR code ever issued -> its user; only the user's qrCode is current. */
    public Map<String, User> qrOwners = new HashMap<>();
    public List<Report> failReports = new ArrayList<>();
    /** "qrCode coordinate" of each person scan (qrCode/healthQuery). */
    public List<String> scans = new ArrayList<>();
    private int nextUserId = 1;

    static final long SMS_VALID_MS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static State load() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("/server/seed.json"),
                StandardCharsets.UTF_8)) {
            State s = new Gson().fromJson(r, State.class);
            for (User u : s.users) {
                s.initUser(u);
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("seed /server/seed.json: " + e, e);
        }
    }

    void initUser(User u) {
        u.id = String.valueOf(nextUserId++);
        if (u.level == null) u.level = "green";
        if (u.gesture == null) u.gesture = "";
        if (u.lmdd == null) u.lmdd = "0";
        if (u.cards == null) u.cards = new ArrayList<>(defaultCards);
        if (u.visible == null) u.visible = new HashMap<>();
        if (u.order == null) u.order = new ArrayList<>();
        if (u.messages == null) u.messages = new ArrayList<>();
        if (u.suggestions == null) u.suggestions = new ArrayList<>();
        newQrCode(u);
    }

    public User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public User byIdNo(String idNo) {
        for (User u : users) if (u.idNo.equalsIgnoreCase(idNo)) return u;
        return null;
    }

    /** The user a token belongs to, or null (unknown token, or its phone has no account). */
    public User byToken(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : byPhone(phone);
    }

    public Card card(String id) {
        for (Card c : cards) if (c.id.equals(id)) return c;
        return null;
    }

    public String newToken(String phone) {
        String t = hex(16);
        tokens.put(t, phone);
        return t;
    }

    public void dropTokens(String phone) {
        tokens.values().removeIf(phone::equals);
    }

    public String newQrCode(User u) {
        u.qrCode = "QR" + u.id + "-" + hex(12);
        qrOwners.put(u.qrCode, u);
        return u.qrCode;
    }

    /** 1 = current code of an existing user, 0 = an old code of one, -1 = unknown. */
    public int qrState(String qr) {
        User u = qr == null ? null : qrOwners.get(qr);
        if (u == null || !users.contains(u)) return -1;
        return qr.equals(u.qrCode) ? 1 : 0;
    }

    public String sendSms(String phone) {
        Sms s = new Sms();
        s.code = String.format("%06d", RANDOM.nextInt(1000000));
        s.expires = System.currentTimeMillis() + SMS_VALID_MS;
        sms.put(phone, s);
        System.out.println("SMS " + phone + " " + s.code);
        return s.code;
    }

    /** null when the code is right (it is then used up), else the reason. */
    public String checkSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null) return "请先获取验证码";
        if (System.currentTimeMillis() > s.expires) return "验证码已过期";
        if (code == null || !code.trim().equals(s.code)) return "验证码错误";
        sms.remove(phone);
        smsChecked.add(phone);
        return null;
    }

    public User addUser(String phone, String name, String idNo) {
        User u = new User();
        u.phone = phone;
        u.name = name;
        u.idNo = idNo;
        u.address = "";
        u.registerResidence = "";
        u.pic = "avatar.png";
        u.cards = new ArrayList<>(defaultCards);
        initUser(u);
        Message m = new Message();
        m.title = "实名认证成功";
        m.content = name + "，您已完成实名认证。";
        m.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        m.url = "/page/message?id=welcome";
        u.messages.add(m);
        users.add(u);
        return u;
    }

    public void removeUser(User u) {
        users.remove(u);
        dropTokens(u.phone);
    }

    public boolean visible(User u, String cardId) {
        Integer v = u.visible.get(cardId);
        if (v != null) return v != 0;
        Card c = card(cardId);
        return c != null && c.visible != 0;
    }

    /** The user's held cards, in the user's order. */
    public List<Card> heldCards(User u) {
        Map<String, Card> byId = new LinkedHashMap<>();
        for (String id : u.order) if (u.cards.contains(id) && card(id) != null) byId.put(id, card(id));
        for (Card c : cards) if (u.cards.contains(c.id)) byId.putIfAbsent(c.id, c);
        return new ArrayList<>(byId.values());
    }

    /** Distinct outlet keywords, most frequent first (ties in seed order). */
    public List<String> keywordsByFrequency() {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (Outlet o : outlets) for (String k : o.keywords) n.merge(k, 1, Integer::sum);
        List<String> out = new ArrayList<>(n.keySet());
        out.sort((a, b) -> n.get(b) - n.get(a));
        return out;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}

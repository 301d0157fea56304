// Part of the backend stand-in for tests; start: java -cp gson-2.13.2.jar:<classes> de.galtator.backend.BackendServer [port]
package de.galtator.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import de.galtator.backend.BackendServer.Http;
import de.galtator.backend.BackendServer.Req;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/** The stand-in's state: seed data from data/*.json plus everything the app changes during a run. */
final class Store {
    static final class Cat { long id; String name, img; List<Cat> children = new ArrayList<>(); transient Cat parent; }

    static final class Prop { String key, title, unit, dataType; }

    static final class Seller {
        long id, customerNumber;
        String companyName, logo, phone, fax, email, country, zip, city, street, houseNumber, sal, firstName, lastName,
                whatsapp, region;
        boolean certified;
        double lat, lon;
        List<String> languages = List.of("en");
        Profile profile;
    }

    static final class Profile { String description, video, imprint; }

    static final class Auction { int start, end, bids; double startPrice; }

    static final class Listing {
        long id, cat, seller;
        String type = "standard", title, mf, model, cond = "used", city, region, country, desc, fl, cur = "EUR", incoterms;
        Integer year, views;
        Double price, lat, lon;
        boolean neg, paused, deleted;
        List<String> imgs = new ArrayList<>(), docs = new ArrayList<>(), videos = new ArrayList<>();
        Map<String, Object> props = new LinkedHashMap<>();
        int age, upd;
        Auction auction;
        transient long created, updated;
        transient JsonObject extra = new JsonObject();

        boolean visible() { return !paused && !deleted && fl == null; }

        String name() { return String.join(" ", title, mf, model); }
    }

    static final class Company {
        String salutation = "Herr", firstname, lastname, phone, street, city, postalCode, country, name, website, vatNumber;
        Integer dialPrefix;
        String email;
    }

    static final class Account {
        String email, password, productType = "PROSPECT", clientType = "standard", secret;
        long customerNumber;
        boolean individual, verified, twoFactor;
        int adLimit;
        List<String> permissions = new ArrayList<>();
        Company company = new Company();
        LinkedHashSet<Long> watchlist = new LinkedHashSet<>();
        transient Set<String> devices = new LinkedHashSet<>();
        transient List<String> changelog = new ArrayList<>();
        transient int mails, whatsappCalls;
    }

    static final class Inquiry {
        long adId, unixtime;
        String name, company, phoneNumber, email, place, message, countryCode, language = "en", messageHash;
        boolean iAmATrader;
        transient Map<String, Object> origin = Map.of();
    }

    static final class Session {
        final Account acc;
        boolean pending;
        Session(Account acc, boolean pending) { this.acc = acc; this.pending = pending; }
    }

    final long now = System.currentTimeMillis() / 1000;
    final Map<Long, Cat> cats = new LinkedHashMap<>();
    final List<Cat> roots;
    final List<Prop> props;
    final Map<String, String> conditions, currencies, countries, regions;
    final Map<Long, Seller> sellers = new LinkedHashMap<>();
    final TreeMap<Long, Listing> listings = new TreeMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Inquiry> inquiries;
    final JsonObject info;
    final Map<String, Session> tokens = new HashMap<>();
    final Map<String, Map<String, Object>> agents = new LinkedHashMap<>();
    final Map<String, Long> pushTokens = new LinkedHashMap<>();
    final Map<String, Long> consumers = new HashMap<>();
    final Map<Long, List<Map<String, Object>>> consumerEvents = new HashMap<>();
    final Map<String, Map<String, Object>> showcases = new HashMap<>();
    final Map<Long, Map<String, Object>> leads = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, List<Map<String, Object>>> events = new LinkedHashMap<>();
    final Map<String, Integer> resets = new HashMap<>();
    final String base;
    long sequence = 1;

    Store(String base) {
        this.base = base;
        JsonObject c = json("catalog.json").getAsJsonObject();
        roots = BackendServer.GSON.fromJson(c.get("categories"), new TypeToken<List<Cat>>() {}.getType());
        index(roots, null);
        props = BackendServer.GSON.fromJson(c.get("properties"), new TypeToken<List<Prop>>() {}.getType());
        TypeToken<Map<String, String>> sm = new TypeToken<>() {};
        conditions = BackendServer.GSON.fromJson(c.get("conditions"), sm.getType());
        currencies = BackendServer.GSON.fromJson(c.get("currencies"), sm.getType());
        countries = BackendServer.GSON.fromJson(c.get("countries"), sm.getType());
        regions = BackendServer.GSON.fromJson(c.get("regions"), sm.getType());
        for (Seller s : list("sellers.json", Seller.class)) sellers.put(s.id, s);
        for (Listing l : list("listings.json", Listing.class)) {
            l.created = now - l.age * 86400L;
            l.updated = now - l.upd * 86400L;
            // Each listing's images get names of their own ("1026-orange.png"), as uploads have.
            l.imgs.replaceAll(i -> l.id + "-" + (i.contains(".") ? i : i + ".png"));
            listings.put(l.id, l);
        }
        for (Account a : list("accounts.json", Account.class)) {
            a.company.email = a.email;
            accounts.put(a.email.toLowerCase(Locale.ROOT), a);
        }
        inquiries = new ArrayList<>(list("inquiries.json", Inquiry.class));
        for (Inquiry i : inquiries) i.unixtime = now - i.unixtime;
        info = json("info.json").getAsJsonObject();
    }

    private void index(List<Cat> list, Cat parent) {
        for (Cat c : list) {
            c.parent = parent;
            cats.put(c.id, c);
            index(c.children, c);
        }
    }

    private static JsonElement json(String name) {
        byte[] b = BackendServer.resource(name);
        if (b == null) throw new IllegalStateException("Missing data file " + name);
        return JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
    }

    private static <T> List<T> list(String name, Class<T> type) {
        return BackendServer.GSON.fromJson(json(name), TypeToken.getParameterized(List.class, type).getType());
    }

    // ---- lookups ----

    String newToken() { return java.util.UUID.randomUUID().toString().replace("-", ""); }

    List<Listing> visible() { return listings.values().stream().filter(Listing::visible).collect(Collectors.toList()); }

    Listing listing(long id) {
        Listing l = listings.get(id);
        return l == null || l.deleted ? null : l;
    }

    /** Category ids from the root down to the given one. */
    List<Long> path(long catId) {
        List<Long> p = new ArrayList<>();
        for (Cat c = cats.get(catId); c != null; c = c.parent) p.add(0, c.id);
        return p;
    }

    Seller sellerOf(Account a) {
        return sellers.values().stream().filter(s -> s.customerNumber == a.customerNumber).findFirst().orElse(null);
    }

    boolean owns(Account a, Listing l) { return a != null && sellers.get(l.seller).customerNumber == a.customerNumber; }

    void record(String kind, Map<String, Object> event) {
        event.put("time", System.currentTimeMillis() / 1000);
        events.computeIfAbsent(kind, k -> new ArrayList<>()).add(event);
    }

    // ---- authentication ----

    Session session(Req r) {
        String h = r.header("Authorization");
        if (h == null || !h.startsWith("Bearer ")) return null;
        Session s = tokens.get(h.substring(7).trim());
        if (s == null) throw new Http(401, "Invalid or expired token");
        return s;
    }

    /** The logged-in account, or null without a token; an unknown or half-done (2FA) token answers 401. */
    Account user(Req r) {
        Session s = session(r);
        if (s != null && s.pending) throw new Http(401, "Second factor required");
        return s == null ? null : s.acc;
    }

    Account need(Req r) {
        Account a = user(r);
        if (a == null) throw new Http(401, "Login required");
        return a;
    }

    /** Like user(), but never fails: for public calls that only mark the caller's own listings. */
    Account viewer(Req r) {
        try {
            return user(r);
        } catch (Http e) {
            return null;
        }
    }

    boolean deviceVerified(Account a, Req r) {
        return !a.twoFactor || a.devices.contains(String.valueOf(r.header("Device-ID")));
    }

    // ---- JSON views ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok() { return m("success", true, "errors", List.of()); }

    static Map<String, Object> fail(String field, String message) {
        return m("success", false, "errors", m(field, List.of(message)));
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double num(JsonObject o, String k) {
        try {
            String s = str(o, k);
            return s == null || s.isBlank() ? null : Double.valueOf(s.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String k) { return "true".equals(str(o, k)); }

    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20"); }

    static String blankToNull(String s) { return s == null || s.isBlank() ? null : s.trim(); }

    String price(double v, String cur, Locale loc) {
        NumberFormat f = NumberFormat.getCurrencyInstance(loc.getCountry().isEmpty() ? Locale.GERMANY : loc);
        try {
            f.setCurrency(Currency.getInstance(cur));
        } catch (IllegalArgumentException ignored) {
            // unknown currency code: keep the locale's one
        }
        f.setMaximumFractionDigits(0);
        return f.format(v);
    }

    String listingUrl(Listing l) {
        return base + "gs/" + l.name().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + "/i-" + l.id;
    }

    Map<String, Object> listingJson(Listing l, Req r, Account viewer) {
        Seller s = sellers.get(l.seller);
        boolean de = r.lang().equals("de");
        Map<String, Object> auction = null;
        Double shown = l.price;
        if (l.auction != null) {
            long start = l.created + l.auction.start * 3600L, end = l.created + l.auction.end * 3600L;
            shown = l.price != null ? l.price : l.auction.startPrice;
            auction = m("startDate", start, "endDate", end, "amount", l.auction.bids,
                    "state", now < start ? "upcoming" : now < end ? "running" : "ended",
                    "startPrice", l.auction.startPrice, "currentPrice", shown);
        }
        Map<String, Object> price = shown == null ? null : m("price", shown, "formattedPrice", price(shown, l.cur, r.locale()),
                "addition", l.neg ? (de ? "VB" : "negotiable") : "", "secondAddition", "", "fixedPrice", !l.neg,
                "incoterms", l.incoterms, "isGross", false, "currency", l.cur);
        List<Map<String, Object>> images = new ArrayList<>();
        for (String i : l.imgs) {
            String u = r.base() + "img/" + i;
            images.add(m("nds", u, "vga", u, "hdv", u));
        }
        List<Map<String, Object>> properties = new ArrayList<>();
        for (Prop p : props) {
            Object v = l.props.get(p.key);
            if (v == null) continue;
            String text = v instanceof Boolean ? ((Boolean) v ? (de ? "ja" : "yes") : (de ? "nein" : "no"))
                    : v instanceof Number ? trim((Number) v) + (p.unit == null ? "" : " " + p.unit) : v.toString();
            properties.add(m("name", p.title, "value", text));
        }
        List<Map<String, Object>> docs = new ArrayList<>();
        for (String d : l.docs) docs.add(m("fileName", d, "extension", "pdf", "url", r.base() + "docs/" + l.id + "/" + enc(d) + ".pdf"));
        // plain text: the app shows the description as it comes
        String description = l.desc != null ? l.desc : l.name() + (l.year == null ? "" : ", " + l.year) + ", "
                + conditions.getOrDefault(l.cond, l.cond) + ".";
        return m("id", l.id, "url", listingUrl(l), "inseratType", l.type, "categoryId", l.cat,
                "referenceNumber", "R-" + l.id, "machineType", l.title, "manufacturer", l.mf, "model", l.model,
                "description", description, "price", price, "yearOfManufacture", l.year,
                "typeOfOffer", "sale", "machineLocation", m("location", l.city, "federalState", regions.get(l.region),
                        "city", l.city, "countryIso", l.country, "latitude", l.lat, "longitude", l.lon),
                "location", l.city, "condition", conditions.getOrDefault(l.cond, l.cond), "images", images,
                "videos", l.videos, "seller", sellerJson(s), "isOwnListing", owns(viewer, l), "paused", l.paused,
                "visible", l.visible(), "blocked", false, "lastUpdate", l.updated,
                "viewCount", l.views == null ? 0 : l.views, "auctionInformation", auction, "properties", properties,
                "documents", docs);
    }

    static String trim(Number n) {
        double d = n.doubleValue();
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    Map<String, Object> salutation(String sal) {
        return m("de", sal, "en", "Frau".equals(sal) ? "Ms" : "Mr");
    }

    Map<String, Object> sellerJson(Seller s) {
        long online = listings.values().stream().filter(l -> l.seller == s.id && l.visible()).count();
        return m("id", s.id, "customerNumber", s.customerNumber, "companyName", s.companyName,
                "logo", s.logo == null ? null : img(s.logo), "isCertifiedDealer", s.certified, "isDating", false,
                "isDunning", false, "phoneNumber", s.phone, "phoneType", "FIXED_LINE", "faxNumber", s.fax,
                "email", s.email, "countryName", countries.get(s.country), "inquiryLanguages", s.languages,
                "countryIso", s.country, "zipCode", s.zip, "city", s.city, "street", s.street, "houseNumber", s.houseNumber,
                "contact", m("firstName", s.firstName, "lastName", s.lastName, "salutation", salutation(s.sal)),
                "whatsappContactPossible", s.whatsapp != null, "hasPermissionPublishDealerProfile", s.profile != null,
                "onlineListingsCount", online);
    }

    /** An uploaded image, or the data image that a listing's image name stands for. */
    byte[] image(String name) {
        return uploads.containsKey(name) ? uploads.get(name) : BackendServer.resource("img/" + name.replaceFirst("^\\d+-", ""));
    }

    String img(String name) { return base + "img/" + (name.contains(".") ? name : name + ".png"); }

    Map<String, Object> listPage(List<Listing> all, int page, int size, Req r) {
        Account v = viewer(r);
        int from = Math.max(0, (page - 1) * size), to = Math.min(all.size(), from + size);
        List<Map<String, Object>> ads = new ArrayList<>();
        for (int i = from; i < to; i++) ads.add(listingJson(all.get(i), r, v));
        return m("pageNumber", page, "totalPageNumber", Math.max(1, (all.size() + size - 1) / size),
                "adCount", ads.size(), "totalAdCount", all.size(), "ads", ads);
    }

    Map<String, Object> bookmarks(List<Listing> all, Req r) {
        Account v = viewer(r);
        return m("totalAdCount", all.size(), "ads", all.stream().map(l -> listingJson(l, r, v)).collect(Collectors.toList()));
    }

    Map<String, Object> profileJson(Account a) {
        Company c = a.company;
        Seller s = sellerOf(a);
        String person = blankToNull(String.join(" ", c.firstname == null ? "" : c.firstname, c.lastname == null ? "" : c.lastname));
        return m("customerNumber", a.customerNumber, "individual", a.individual, "productType", a.productType,
                "clientType", a.clientType, "companyContactPerson", person,
                "logoUrl", s == null || s.logo == null ? null : img(s.logo),
                "company", m("salutation", c.salutation, "firstname", c.firstname, "lastname", c.lastname,
                        "dialPrefix", c.dialPrefix, "phone", c.phone, "street", c.street, "city", c.city,
                        "postalCode", c.postalCode, "country", c.country, "name", c.name, "website", c.website,
                        "email", a.email, "vatNumber", c.vatNumber),
                "permissions", a.permissions, "changelog", a.changelog);
    }

    /** The legacy editor's view of a listing (GET app/listing). */
    Map<String, Object> adJson(Listing l, String lang) {
        List<Long> p = l == null ? List.of() : path(l.cat);
        Map<String, Object> ad = l == null ? m("id", 0, "inseratType", "standard", "priceCurrency", "EUR",
                "priceNegotiable", false, "priceVATNotIncluded", false, "forRent", false, "durationInMonths", 12,
                "description", m(lang, ""), "machineType", m(lang, ""), "videos", List.of(), "images", List.of())
                : m("id", l.id, "inseratType", l.type, "yearOfManufacture", l.year == null ? null : l.year.toString(),
                "condition", l.cond, "manufacturer", l.mf, "model", l.model,
                "price", l.price == null ? null : trim(l.price), "priceCurrency", l.cur, "priceNegotiable", l.neg,
                "priceVATNotIncluded", false, "location", l.city, "ort", l.city, "latitude", l.lat, "longitude", l.lon,
                "countryIso2", l.country, "forRent", false, "durationInMonths", 12,
                "description", m(lang, l.desc == null ? "" : l.desc), "machineType", m(lang, l.title),
                "videos", l.videos, "images", l.imgs, "properties", l.props, "docs", l.docs);
        for (int i = 0; i < 3; i++) ad.put("category" + (i + 1) + "Id", i < p.size() ? p.get(i) : -1L);
        ad.put("categoryLeafId", l == null ? -1L : l.cat);
        if (l != null) for (String k : l.extra.keySet()) ad.put(k, l.extra.get(k));
        return ad;
    }
}

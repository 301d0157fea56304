// Part of the backend stand-in for tests; start: java -cp gson-2.13.2.jar:<classes> de.galtator.backend.BackendServer [port]
package de.galtator.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import de.galtator.backend.BackendServer.Http;
import de.galtator.backend.BackendServer.Req;
import de.galtator.backend.Store.Account;
import de.galtator.backend.Store.Inquiry;
import de.galtator.backend.Store.Listing;
import de.galtator.backend.Store.Seller;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import static de.galtator.backend.Store.blankToNull;
import static de.galtator.backend.Store.m;
import static de.galtator.backend.Store.str;

/** Watch list, own listings (list, activate, pause, delete, create, edit, images), WhatsApp and inquiries. */
final class Listings {
    private Listings() {}

    static final List<String> EXTRA = List.of("machineNumber", "operatingHours", "internalId", "tradePrice",
            "tradePriceCurrency", "tradePriceNegotiable", "tradePriceVATNotIncluded", "priceVATNotIncluded", "forRent",
            "durationInMonths", "machineType", "description");

    static void register(BackendServer srv) {
        Store s = srv.store;
        srv.on("GET app/watchlist", r -> {
            List<Long> ids = new ArrayList<>(s.need(r).watchlist);
            Collections.reverse(ids);
            return s.bookmarks(ids.stream().map(s::listing).filter(l -> l != null).collect(Collectors.toList()), r);
        });
        srv.on("POST app/watchlist", r -> {
            Account a = s.need(r);
            Listing l = s.listing(id(r));
            if (l == null) return Store.fail("id", "This listing does not exist");
            a.watchlist.add(l.id);
            return Store.ok();
        });
        srv.on("DELETE app/watchlist", r -> {
            s.need(r).watchlist.remove(id(r));
            return Store.ok();
        });
        srv.on("GET app/listing/list", r -> {
            Account a = manager(s, r);
            List<Listing> own = s.listings.values().stream().filter(l -> !l.deleted && s.owns(a, l))
                    .sorted(Comparator.comparingLong((Listing l) -> l.created).reversed()).collect(Collectors.toList());
            String p = r.q("page");
            return s.listPage(own, p == null ? 1 : Math.max(1, (int) r.qLong("page")), 20, r);
        });
        srv.on("POST app/listing/activate", r -> {
            Account a = manager(s, r);
            Listing l = own(s, a, id(r));
            if (l == null) return Store.fail("id", "This is not one of your listings");
            if (!a.permissions.contains("ACTIVATE_LISTING")) return Store.fail("permission", "You may not activate listings");
            if (l.paused && active(s, a) >= a.adLimit) return Store.fail("quota", "Your listing quota is used up");
            l.paused = false;
            l.updated = System.currentTimeMillis() / 1000;
            return Store.ok();
        });
        srv.on("POST app/listing/pause", r -> {
            Listing l = own(s, manager(s, r), id(r));
            if (l == null) return Store.fail("id", "This is not one of your listings");
            l.paused = true;
            return Store.ok();
        });
        srv.on("DELETE app/listing", r -> {
            Listing l = own(s, manager(s, r), id(r));
            if (l == null) return Store.fail("id", "This is not one of your listings");
            l.deleted = true;
            return Store.ok();
        });
        srv.on("GET app/listing/whatsapp", r -> whatsapp(s, r));
        srv.on("POST app/listing-asset/image", r -> {
            s.need(r);
            JsonObject b = r.body();
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(String.valueOf(str(b, "data")).replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                throw new Http(400, "Image data is not base64");
            }
            if (data.length == 0) throw new Http(400, "Image data is empty");
            String name = "u" + (s.sequence++) + "-" + String.valueOf(str(b, "name")).replaceAll("[^A-Za-z0-9._-]", "_");
            s.uploads.put(name, data);
            return m("success", true, "image", name, "url", s.base + "img/" + name, "relativeUrl", "/img/" + name);
        });
        srv.on("POST app/listing-asset/image-rotate-left", r -> rotate(s, r, false));
        srv.on("POST app/listing-asset/image-rotate-right", r -> rotate(s, r, true));
        srv.on("DELETE app/listing-asset/image", r -> {
            Account a = s.need(r);
            String name = String.valueOf(str(r.body(), "image"));
            boolean found = s.uploads.remove(name) != null;
            for (Listing l : s.listings.values()) if (s.owns(a, l)) found |= l.imgs.remove(name);
            return found ? Store.ok() : Store.fail("image", "Unknown image");
        });
        srv.on("POST app/listing-inquiry/send", r -> send(s, r));
        srv.on("GET app/listing-inquiry/received", r -> received(s, r));
        srv.on("GET app/user/statistics", r -> {
            Account a = s.need(r);
            return m("adLimit", a.adLimit, "activeAds", active(s, a));
        });
        srv.on("GET app/listing", r -> {
            Account a = manager(s, r);
            Listing l = null;
            if (r.q("id") != null && (l = own(s, a, r.qLong("id"))) == null) throw new Http(404, "Listing not found");
            List<String> urls = l == null ? List.of() : l.imgs.stream().map(s::img).collect(Collectors.toList());
            return m("ad", s.adJson(l, r.lang()), "availableConditions", s.conditions,
                    "availableCurrencies", s.currencies, "imageUrls", urls);
        });
        srv.on("PUT app/listing", r -> {
            Account a = manager(s, r);
            if (!a.permissions.contains("WRITE_STANDARD_LISTING")) throw new Http(403, Store.fail("permission", "You may not create listings"));
            if (active(s, a) >= a.adLimit) return Store.fail("quota", "Your listing quota is used up");
            Listing l = new Listing();
            l.id = s.listings.lastKey() + 1;
            Seller seller = seller(s, a);
            l.seller = seller.id;
            // A new listing stands at the dealer's address until the listing names a location.
            l.country = seller.country;
            l.city = seller.city;
            l.region = seller.region;
            l.lat = seller.lat;
            l.lon = seller.lon;
            l.created = l.updated = System.currentTimeMillis() / 1000;
            Map<String, Object> errors = apply(s, l, r.body());
            if (!errors.isEmpty()) return m("success", false, "errors", errors);
            s.listings.put(l.id, l);
            return m("success", true, "id", l.id, "errors", List.of());
        });
        srv.on("POST app/listing", r -> {
            Account a = manager(s, r);
            JsonObject b = r.body();
            Listing l = own(s, a, Store.num(b, "id") == null ? -1 : Store.num(b, "id").longValue());
            if (l == null) return Store.fail("id", "This is not one of your listings");
            Map<String, Object> errors = apply(s, l, b);
            if (!errors.isEmpty()) return m("success", false, "errors", errors);
            l.updated = System.currentTimeMillis() / 1000;
            return Store.ok();
        });
    }

    static long id(Req r) {
        Double id = Store.num(r.body(), "id");
        if (id == null) throw new Http(400, "id is required");
        return id.longValue();
    }

    static Account manager(Store s, Req r) {
        Account a = s.need(r);
        if (!a.permissions.contains("ACCESS_LISTING_MANAGEMENT")) throw new Http(403, "No access to listing management");
        return a;
    }

    static Listing own(Store s, Account a, long id) {
        Listing l = s.listing(id);
        return l != null && s.owns(a, l) ? l : null;
    }

    static long active(Store s, Account a) {
        return s.listings.values().stream().filter(l -> !l.deleted && !l.paused && s.owns(a, l)).count();
    }

    /** The account's seller record; a first listing of an account without one creates it from the profile. */
    static Seller seller(Store s, Account a) {
        Seller sel = s.sellerOf(a);
        if (sel != null) return sel;
        sel = new Seller();
        sel.id = s.sellers.keySet().stream().mapToLong(Long::longValue).max().orElse(500) + 1;
        sel.customerNumber = a.customerNumber;
        sel.companyName = a.company.name;
        sel.sal = a.company.salutation;
        sel.firstName = a.company.firstname;
        sel.lastName = a.company.lastname;
        sel.phone = a.company.phone == null ? null : "+" + a.company.dialPrefix + a.company.phone;
        sel.email = a.email;
        sel.country = a.company.country;
        sel.city = a.company.city;
        sel.zip = a.company.postalCode;
        sel.street = a.company.street;
        s.sellers.put(sel.id, sel);
        return sel;
    }

    /** Applies a NewAd/EditableAd body (the legacy editor's field names) to a listing; returns field errors. */
    static Map<String, Object> apply(Store s, Listing l, JsonObject a) {
        Map<String, Object> errors = new LinkedHashMap<>();
        for (String k : List.of("categoryLeafId", "category3Id", "category2Id", "category1Id")) {
            Double c = Store.num(a, k);
            if (c != null && s.cats.containsKey(c.longValue())) {
                l.cat = c.longValue();
                break;
            }
        }
        if (a.has("manufacturer")) l.mf = blankToNull(str(a, "manufacturer"));
        if (a.has("model")) l.model = blankToNull(str(a, "model"));
        if (a.has("machineType")) l.title = text(a.get("machineType"));
        if (a.has("description")) l.desc = text(a.get("description"));
        if (a.has("condition") && s.conditions.containsKey(str(a, "condition"))) l.cond = str(a, "condition");
        if (a.has("price")) l.price = Store.num(a, "price");
        if (a.has("priceCurrency") && s.currencies.containsKey(str(a, "priceCurrency"))) l.cur = str(a, "priceCurrency");
        if (a.has("priceNegotiable")) l.neg = Store.bool(a, "priceNegotiable");
        if (a.has("yearOfManufacture")) {
            Double y = Store.num(a, "yearOfManufacture");
            l.year = y == null ? null : y.intValue();
        }
        String city = blankToNull(str(a, "ort")) != null ? str(a, "ort") : blankToNull(str(a, "location"));
        if (city != null) l.city = city;
        if (Store.num(a, "latitude") != null) l.lat = Store.num(a, "latitude");
        if (Store.num(a, "longitude") != null) l.lon = Store.num(a, "longitude");
        if (blankToNull(str(a, "countryIso2")) != null) l.country = str(a, "countryIso2").toUpperCase(Locale.ROOT);
        if (a.has("inseratType")) l.type = String.valueOf(str(a, "inseratType"));
        if (a.has("images")) l.imgs = Store.strs(a, "images");
        if (a.has("videos")) l.videos = Store.strs(a, "videos");
        if (a.has("properties") && a.get("properties").isJsonObject())
            for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("properties").entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive()) l.props.put(e.getKey(), v.getAsJsonPrimitive().isBoolean() ? (Object) v.getAsBoolean()
                        : v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsDouble() : v.getAsString());
            }
        for (String k : EXTRA) if (a.has(k)) l.extra.add(k, a.get(k));
        if (l.cat == 0) errors.put("categoryLeafId", List.of("Please choose a category"));
        if (l.title == null) errors.put("machineType", List.of("Please enter the machine type"));
        if (l.mf == null) errors.put("manufacturer", List.of("Please enter the manufacturer"));
        if (l.model == null) errors.put("model", List.of("Please enter the model"));
        if (l.country == null) errors.put("countryIso2", List.of("Please choose the machine's location"));
        return errors;
    }

    /** The first non-empty text of a {language: text} object (or a plain string). */
    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) return blankToNull(e.getAsString());
        for (Map.Entry<String, JsonElement> t : e.getAsJsonObject().entrySet())
            if (t.getValue().isJsonPrimitive() && blankToNull(t.getValue().getAsString()) != null) return t.getValue().getAsString().trim();
        return null;
    }

    static Object rotate(Store s, Req r, boolean right) throws IOException {
        s.need(r);
        String name = String.valueOf(str(r.body(), "image"));
        byte[] bytes = s.image(name);
        BufferedImage in = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (in == null) return Store.fail("image", "Unknown image");
        boolean jpg = name.matches("(?i).*\\.jpe?g");
        BufferedImage out = new BufferedImage(in.getHeight(), in.getWidth(), jpg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.translate(right ? in.getHeight() : 0, right ? 0 : in.getWidth());
        g.rotate(Math.toRadians(right ? 90 : -90));
        g.drawImage(in, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(out, jpg ? "jpg" : "png", b);
        s.uploads.put(name, b.toByteArray());
        return Store.ok();
    }

    static Map<String, Object> whatsapp(Store s, Req r) {
        Account a = s.user(r);
        if (a == null) return m("status", "NOT_AUTHENTICATED");
        Listing l = r.q("listingId") == null ? null : s.listing(r.qLong("listingId"));
        Seller sel = l == null || !l.visible() ? null : s.sellers.get(l.seller);
        if (sel == null || sel.whatsapp == null) return m("status", "INVALID_LISTING_ID");
        if (++a.whatsappCalls > 20) throw new Http(429, "Too many requests");
        if (!a.verified) return m("status", "MISSING_MAIL_VERIFICATION");
        if (!s.deviceVerified(a, r)) return m("status", "MISSING_DEVICE_VERIFICATION");
        if (blankToNull(a.company.firstname) == null || blankToNull(a.company.lastname) == null
                || blankToNull(a.company.phone) == null) return m("status", "PROFILE_INCOMPLETE");
        return m("status", "SUCCESS", "whatsappNumber", sel.whatsapp);
    }

    static Map<String, Object> send(Store s, Req r) {
        JsonObject b = r.body();
        Account sender = s.user(r);
        Inquiry i = BackendServer.GSON.fromJson(b, Inquiry.class);
        Listing l = s.listing(i.adId);
        Map<String, Object> errors = new LinkedHashMap<>();
        if (l == null || !l.visible()) errors.put("adId", List.of("This listing is no longer available"));
        if (blankToNull(i.name) == null) errors.put("name", List.of("Please enter your name"));
        if (i.email == null || !i.email.trim().matches(Accounts.EMAIL)) errors.put("email", List.of("E-mail is invalid"));
        if (blankToNull(i.message) == null) errors.put("message", List.of("Please enter a message"));
        if (blankToNull(str(b, "recaptcha")) == null) errors.put("recaptcha", List.of("Please confirm that you are not a robot"));
        if (!errors.isEmpty()) return m("success", false, "errors", errors);
        if (i.messageHash != null && s.inquiries.stream().anyMatch(x -> i.messageHash.equals(x.messageHash))) return Store.ok();
        i.email = i.email.trim();
        i.unixtime = System.currentTimeMillis() / 1000;
        i.language = r.lang();
        i.origin = r.origin();
        if (sender != null) i.origin.put("customerNumber", sender.customerNumber);
        s.inquiries.add(i);
        return Store.ok();
    }

    static Map<String, Object> received(Store s, Req r) {
        Account a = s.need(r);
        int page = r.q("page") == null ? 1 : Math.max(1, (int) r.qLong("page")), size = 20;
        List<Inquiry> mine = s.inquiries.stream().filter(i -> s.listings.containsKey(i.adId) && s.owns(a, s.listings.get(i.adId)))
                .sorted(Comparator.comparingLong((Inquiry i) -> i.unixtime).reversed()).collect(Collectors.toList());
        boolean verified = a.verified && s.deviceVerified(a, r);
        List<Map<String, Object>> messages = new ArrayList<>();
        if (verified) for (Inquiry i : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)))
            messages.add(message(s, i));
        return m("pageNumber", page, "totalPageNumber", Math.max(1, (mine.size() + size - 1) / size),
                "messageCount", messages.size(), "totalMessageCount", mine.size(), "verified", verified,
                "messages", messages, "hasContactsAccess", a.permissions.contains("ACCESS_INQUIRIES_LISTING_SUPPLIER"));
    }

    static Map<String, Object> message(Store s, Inquiry i) {
        Listing l = s.listings.get(i.adId);
        String text = Search.lc(i.message);
        boolean company = blankToNull(i.company) != null, phone = blankToNull(i.phoneNumber) != null;
        int filled = (company ? 1 : 0) + (phone ? 1 : 0) + (blankToNull(i.place) != null ? 1 : 0)
                + (text.length() >= 40 ? 1 : 0) + (i.iAmATrader ? 1 : 0);
        double quality = filled / 5.0;
        int full = (int) (quality * 5), half = quality * 5 - full >= 0.5 ? 1 : 0;
        List<String> seals = new ArrayList<>();
        if (i.iAmATrader) seals.add("trader");
        Account known = s.accounts.get(i.email.toLowerCase(Locale.ROOT));
        if (known != null && known.verified) seals.add("verified-email");
        if (phone) seals.add("phone");
        String cc = blankToNull(i.countryCode);
        return m("adId", l.id, "adActive", l.visible(), "name", i.name, "company", blankToNull(i.company),
                "phoneNumber", blankToNull(i.phoneNumber), "country", cc == null ? null : new Locale("", cc).getDisplayCountry(Locale.ENGLISH),
                "countryCode", cc, "hostname", Store.str(s.info, "brandName"), "language", i.language,
                "place", i.place == null ? "" : i.place, "email", i.email, "unixtime", i.unixtime, "title", l.name(),
                "message", i.message, "answerPending", true, "seals", seals,
                "rating", m("inquiryQuality", quality, "stars", m("full", full, "half", half, "empty", 5 - full - half),
                        "inquiryFocus", text.contains(Search.lc(l.mf)) || text.contains(Search.lc(l.model)) ? 1.0 : 0.5,
                        "customerType", i.iAmATrader ? 1.0 : 0.5,
                        "intention", text.matches("(?s).*(price|preis|offer|angebot|buy|kaufen).*") ? 1.0 : 0.5),
                "prospectListingUrl", s.listingUrl(l));
    }
}

// Part of the backend stand-in for tests; start: java -cp gson-2.13.2.jar:<classes> de.galtator.backend.BackendServer [port]
package de.galtator.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import de.galtator.backend.BackendServer.Http;
import de.galtator.backend.Store.Account;
import de.galtator.backend.Store.Company;
import de.galtator.backend.Store.Session;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static de.galtator.backend.Store.blankToNull;
import static de.galtator.backend.Store.m;
import static de.galtator.backend.Store.str;

/** Accounts: login with password, second factor and SSO, registration, profile, devices and mails. */
final class Accounts {
    private Accounts() {}

    static final String EMAIL = "[^@\\s]+@[^@\\s]+";
    static final Set<String> ORIGINS = Set.of("FUNNEL", "INQUIRY", "LISTING_PAGE", "LOGIN", "ROI", "SSO");

    static void register(BackendServer srv) {
        Store s = srv.store;
        srv.on("POST app/user/login", r -> {
            JsonObject b = r.body();
            Account a = s.accounts.get(String.valueOf(str(b, "username")).trim().toLowerCase(Locale.ROOT));
            if (a == null || !a.password.equals(str(b, "password")))
                return m("success", false, "message", "Wrong e-mail or password", "multi", false, "verified", false);
            return login(s, a, m("success", true));
        });
        srv.on("POST app/user/sso", r -> {
            JsonObject b = r.body();
            JsonObject id = identity(String.valueOf(str(b, "credential")));
            String email = id == null ? null : str(id, "email");
            if (email == null || !"google".equals(str(b, "service")))
                return m("success", false, "message", "Sign-in could not be verified", "verified", false, "state", "FAILED");
            Account a = s.accounts.get(email.toLowerCase(Locale.ROOT));
            if (a != null) return login(s, a, m("success", true, "state", "LOGIN"));
            a = newAccount(s, email, null, true);
            a.company.firstname = str(id, "given_name");
            a.company.lastname = str(id, "family_name");
            s.record("register", m("email", email, "origin", "SSO", "deviceId", str(b, "deviceId")));
            return login(s, a, m("success", true, "state", "REGISTER"));
        });
        srv.on("POST app/user/register", r -> {
            JsonObject b = r.body();
            String email = String.valueOf(str(b, "email")).trim(), password = str(b, "password"), origin = str(b, "origin");
            Map<String, Object> errors = new LinkedHashMap<>();
            if (!email.matches(EMAIL)) errors.put("email", List.of("Please enter a valid e-mail address"));
            else if (s.accounts.containsKey(email.toLowerCase(Locale.ROOT)))
                errors.put("email", List.of("This e-mail address is already registered"));
            if (password == null || password.length() < 8) errors.put("password", List.of("The password needs at least 8 characters"));
            if (blankToNull(str(b, "recaptcha")) == null) errors.put("recaptcha", List.of("Please confirm that you are not a robot"));
            if (origin != null && !ORIGINS.contains(origin)) errors.put("origin", List.of("Unknown origin"));
            if (!errors.isEmpty()) return m("success", false, "errors", errors);
            Account a = newAccount(s, email, password, false);
            Map<String, Object> event = m("email", email, "origin", origin, "listingId", str(b, "listingId"),
                    "deviceId", str(b, "deviceId"));
            event.putAll(r.origin());
            s.record("register", event);
            String token = s.newToken();
            s.tokens.put(token, new Session(a, false));
            return m("success", true, "responseData", m("token", token, "customerNumber", a.customerNumber,
                    "verified", a.verified), "errors", List.of());
        });
        srv.on("POST app/user/reset-password", r -> {
            String email = String.valueOf(str(r.body(), "email")).trim().toLowerCase(Locale.ROOT);
            if (!s.accounts.containsKey(email))
                return m("success", false, "data", m("email", List.of("There is no account with this e-mail address")));
            if (s.resets.merge(email, 1, Integer::sum) > 3) throw new Http(429, "Too many requests");
            s.record("mail", m("type", "reset-password", "to", email));
            return m("success", true);
        });
        srv.on("POST app/user/logout", r -> {
            String h = r.header("Authorization");
            if (h != null && h.startsWith("Bearer ")) s.tokens.remove(h.substring(7).trim());
            return m("success", true);
        });
        srv.on("GET app/user/profile", r -> s.profileJson(s.need(r)));
        srv.on("POST app/user/profile", r -> updateProfile(s, s.need(r), r.body()));
        srv.on("GET app/user/token", r -> {
            Account a = s.need(r);
            return m("cookieName", "identity", "customerNumber", a.customerNumber, "token", s.newToken(), "duration", 3600);
        });
        srv.on("GET app/user/check-device", r -> m("verified", s.deviceVerified(s.need(r), r)));
        srv.on("POST app/user/factor", r -> {
            Session se = s.session(r);
            if (se == null) throw new Http(401, "Login required");
            JsonObject b = r.body();
            if (!valid(se.acc.secret, str(b, "totp")))
                return m("success", false, "name", "Unprocessable entity", "message", "The code is not valid",
                        "code", 0, "status", 422);
            se.pending = false;
            String device = str(b, "deviceId") != null ? str(b, "deviceId") : r.header("Device-ID");
            if (device != null) se.acc.devices.add(device);
            return m("success", true);
        });
        srv.on("POST app/user/verify-device", r -> {
            Account a = s.need(r);
            JsonObject b = r.body();
            if (!valid(a.secret, str(b, "totp"))) return m("success", false, "secret", "");
            a.twoFactor = true;
            a.devices.add(String.valueOf(str(b, "deviceId")));
            // The app keeps the secret as the hex form of its key (the setup key is its base32 form).
            return m("success", true, "secret", java.util.HexFormat.of().formatHex(base32(a.secret)));
        });
        srv.on("DELETE app/user/delete", r -> {
            Account a = s.need(r);
            if ("DEALER".equals(a.productType))
                throw new Http(403, Store.fail("account", "Accounts with a contract are closed by customer service"));
            s.accounts.values().remove(a);
            s.tokens.values().removeIf(se -> se.acc == a);
            s.pushTokens.replaceAll((t, c) -> c != null && c == a.customerNumber ? null : c);
            s.agents.values().removeIf(ag -> Long.valueOf(a.customerNumber).equals(ag.get("customerNumber")));
            return Store.ok();
        });
        srv.on("POST app/user/send-verification-mail", r -> {
            Account a = s.need(r);
            if (a.verified) throw new Http(400, "The e-mail address is already verified");
            if (++a.mails > 3) throw new Http(429, "Too many requests");
            s.record("mail", m("type", "verification", "to", a.email));
            return m("success", true);
        });
    }

    private static Map<String, Object> login(Store s, Account a, Map<String, Object> answer) {
        String token = s.newToken();
        s.tokens.put(token, new Session(a, a.twoFactor));
        answer.put("token", token);
        answer.put("multi", a.twoFactor);
        answer.put("customerNumber", a.customerNumber);
        answer.put("verified", a.verified);
        return answer;
    }

    static Account newAccount(Store s, String email, String password, boolean verified) {
        Account a = new Account();
        a.email = email;
        a.company.email = email;
        a.password = password == null ? s.newToken() : password;
        a.verified = verified;
        a.individual = true;
        a.customerNumber = Math.max(s.accounts.values().stream().mapToLong(x -> x.customerNumber).max().orElse(0),
                s.sellers.values().stream().mapToLong(x -> x.customerNumber).max().orElse(0)) + 1;
        a.permissions = new ArrayList<>(List.of("ACCESS_SECURITY", "ACCESS_SEARCHAGENT", "ACCESS_INQUIRIES_LISTING_PROSPECT"));
        StringBuilder secret = new StringBuilder();
        for (int i = 0; i < 32; i++) secret.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt((int) (Math.random() * 32)));
        a.secret = secret.toString();
        s.accounts.put(email.toLowerCase(Locale.ROOT), a);
        return a;
    }

    /** The claims of a Google ID token (its middle part, signature not checked) or, for tests, a bare e-mail. */
    static JsonObject identity(String credential) {
        if (credential.trim().matches(EMAIL)) {
            JsonObject o = new JsonObject();
            o.addProperty("email", credential.trim());
            return o;
        }
        // Only the payload is decoded. Google's own token check also tests the issuer, the
        // audience and the expiry, and none of these is tested here, so an expired token or one
        // issued for another app still yields its e-mail and names.
        String[] parts = credential.split("\\.");
        if (parts.length != 3) return null;
        try {
            JsonElement e = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    static Map<String, Object> updateProfile(Store s, Account a, JsonObject b) {
        JsonObject contact = b.has("contact") && b.get("contact").isJsonObject() ? b.getAsJsonObject("contact") : new JsonObject();
        JsonObject company = b.has("company") && b.get("company").isJsonObject() ? b.getAsJsonObject("company") : new JsonObject();
        JsonObject address = company.has("address") && company.get("address").isJsonObject()
                ? company.getAsJsonObject("address") : new JsonObject();
        Map<String, Object> errors = new LinkedHashMap<>();
        List<String> changed = new ArrayList<>();
        String salutation = str(contact, "salutation");
        if (!"Herr".equals(salutation) && !"Frau".equals(salutation)) errors.put("anrede", List.of("Please choose a salutation"));
        String first = name(contact, "firstname", "vorname", errors, changed), last = name(contact, "lastname", "nachname", errors, changed);
        String email = String.valueOf(str(contact, "email")).trim();
        Account other = s.accounts.get(email.toLowerCase(Locale.ROOT));
        if (!email.matches(EMAIL)) errors.put("email", List.of("Please enter a valid e-mail address"));
        else if (other != null && other != a) errors.put("email", List.of("This e-mail address is already registered"));
        String rawPhone = blankToNull(str(contact, "phoneNumber")), phone = null;
        Integer prefix = null;
        if (rawPhone != null) {
            phone = rawPhone.replaceAll("[\\s/()-]", "").replaceFirst("^0+", "");
            String p = String.valueOf(str(contact, "phonePrefix")).replaceAll("\\D", "");
            if (!phone.matches("\\d{4,14}")) errors.put("telefon", List.of("Please enter a valid phone number"));
            else if (!p.matches("\\d{1,4}")) errors.put("telefon", List.of("Please choose a country code"));
            else prefix = Integer.valueOf(p);
            if (!phone.equals(rawPhone)) changed.add("telefon");
        } else if ("whatsapp".equals(str(b, "context"))) errors.put("telefon", List.of("WhatsApp needs a phone number"));
        String vat = blankToNull(str(company, "vatNumber"));
        if (vat != null) {
            String v = vat.toUpperCase(Locale.ROOT).replaceAll("[\\s.-]", "");
            if (!v.matches("[A-Z]{2}[A-Z0-9]{2,13}")) errors.put("vat_number", List.of("Please enter a valid VAT number"));
            if (!v.equals(vat)) changed.add("vat_number");
            vat = v;
        }
        String website = blankToNull(str(company, "website"));
        if (website != null) {
            if (!website.contains(".")) errors.put("website", List.of("Please enter a valid web address"));
            else if (!website.matches("(?i)https?://.*")) {
                website = "https://" + website;
                changed.add("website");
            }
        }
        String country = blankToNull(str(address, "country"));
        if (country != null && !country.matches("[A-Za-z]{2}")) errors.put("land", List.of("Please choose a country"));
        String companyName = blankToNull(str(company, "name"));
        if ("DEALER".equals(a.productType) && companyName == null) errors.put("firma", List.of("Please enter the company name"));
        if (!errors.isEmpty()) return m("success", false, "errors", errors);
        Company c = a.company;
        c.salutation = salutation;
        c.firstname = first;
        c.lastname = last;
        c.phone = phone;
        c.dialPrefix = prefix;
        c.name = companyName;
        c.website = website;
        c.vatNumber = vat;
        c.street = blankToNull(str(address, "street"));
        c.postalCode = blankToNull(str(address, "postalCode"));
        c.city = blankToNull(str(address, "city"));
        c.country = country == null ? null : country.toUpperCase(Locale.ROOT);
        if (!email.equalsIgnoreCase(a.email)) {
            s.accounts.values().remove(a);
            a.email = email;
            a.verified = false;
            s.accounts.put(email.toLowerCase(Locale.ROOT), a);
        }
        a.changelog = changed;
        return m("success", true, "profile", s.profileJson(a), "errors", List.of());
    }

    private static String name(JsonObject o, String key, String field, Map<String, Object> errors, List<String> changed) {
        String raw = str(o, key), v = blankToNull(raw);
        if (v == null) {
            errors.put(field, List.of("Please fill in this field"));
            return null;
        }
        v = Character.toUpperCase(v.charAt(0)) + v.substring(1);
        if (!v.equals(raw)) changed.add(field);
        return v;
    }

    // ---- TOTP (RFC 6238: HmacSHA1, 30 s steps, 6 digits) ----

    static boolean valid(String secret, String code) {
        if (secret == null || code == null) return false;
        long step = System.currentTimeMillis() / 30000;
        for (long t = step - 1; t <= step + 1; t++) if (code(secret, t).equals(code.trim())) return true;
        return false;
    }

    static String code(String secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(base32(secret), "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] base32(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char ch : s.toUpperCase(Locale.ROOT).replaceAll("[\\s=-]", "").toCharArray()) {
            int v = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(ch);
            if (v < 0) throw new IllegalArgumentException("Not base32: " + s);
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }
}

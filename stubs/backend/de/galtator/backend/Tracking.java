// Part of the backend stand-in for tests; start: java -cp gson-2.13.2.jar:<classes> de.galtator.backend.BackendServer [port]
package de.galtator.backend;

import com.google.gson.JsonObject;
import de.galtator.backend.BackendServer.Http;
import de.galtator.backend.BackendServer.Req;
import de.galtator.backend.Store.Account;
import de.galtator.backend.Store.Listing;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static de.galtator.backend.Store.m;
import static de.galtator.backend.Store.str;

/** Push tokens, push delivery and interaction, retargeting events and showcases, phone clicks and leads. */
final class Tracking {
    private Tracking() {}

    static final Set<String> EVENTS = Set.of("LISTING_VISITED", "LISTING_BOOKMARKED", "LISTING_PHONE_BUTTON",
            "WEB_PAGE_VISITED", "LISTING_DESC_OPENED", "LISTING_IMG_SCROLLED");
    static final Set<String> LOCATIONS = Set.of("UNKNOWN", "DEALER_DETAIL", "LISTING_DETAIL", "SEARCH_RESULTS", "TRUSTSEAL_CERT");

    static void register(BackendServer srv) {
        Store s = srv.store;
        srv.on("POST messaging/app-push/register-token", r -> {
            String token = required(r.body(), "token");
            Account a = s.user(r);
            s.pushTokens.put(token, a == null ? null : a.customerNumber);
            return Store.ok();
        });
        srv.on("POST messaging/app-push/replace-token", r -> {
            JsonObject b = r.body();
            // No replaced token: the device had none stored (a first token), which registers the new one.
            String old = Store.blankToNull(str(b, "replaced-token")), token = required(b, "token");
            Account a = s.user(r);
            Long customer = old == null ? null : s.pushTokens.remove(old);
            s.pushTokens.put(token, a != null ? Long.valueOf(a.customerNumber) : customer);
            if (old == null) return m("success", true);
            s.agents.values().forEach(ag -> ag.replace("pushToken", old, token));
            Long consumer = s.consumers.remove(old);
            if (consumer != null) s.consumers.put(token, consumer);
            return m("success", true);
        });
        srv.on("POST messaging/app-push/reset-customer-number", r -> {
            String token = required(r.body(), "token");
            if (s.pushTokens.containsKey(token)) s.pushTokens.put(token, null);
            return m("success", true);
        });
        srv.on("POST messaging/app-push/delivery", r -> push(s, r, "delivery"));
        srv.on("POST messaging/app-push/interaction", r -> push(s, r, "interaction"));
        srv.on("POST messaging/retargeting/save-event", r -> {
            JsonObject b = r.body();
            String event = str(b, "event"), token = required(b, "pushToken");
            if (!EVENTS.contains(event)) return m("errors", m("event", List.of("Unknown event")));
            Long consumer = null;
            try {
                consumer = Long.valueOf(String.valueOf(r.header("Consumer-Id")));
            } catch (NumberFormatException ignored) {
                // no or malformed header: look the consumer up by push token
            }
            if (consumer == null || !s.consumerEvents.containsKey(consumer)) consumer = s.consumers.get(token);
            if (consumer == null) consumer = 1000L + s.consumerEvents.size();
            s.consumers.put(token, consumer);
            s.consumerEvents.computeIfAbsent(consumer, k -> new ArrayList<>()).add(m("event", event,
                    "listingId", Store.num(b, "listingId") == null ? null : Store.num(b, "listingId").longValue(),
                    "email", str(b, "email"), "time", System.currentTimeMillis() / 1000));
            s.record("retargeting", m("event", event, "listingId", Store.num(b, "listingId"), "pushToken", token));
            return m("consumerId", consumer, "errors", List.of());
        });
        srv.on("GET messaging/retargeting/showcase", r -> {
            Map<String, Object> msg = s.showcases.get(String.valueOf(r.q("message-id")));
            if (msg == null || !msg.get("token").equals(r.q("access-token"))) throw new Http(404, "Unknown message");
            @SuppressWarnings("unchecked") List<Long> ids = (List<Long>) msg.get("ids");
            List<Listing> ls = ids.stream().map(s::listing).filter(l -> l != null).collect(Collectors.toList());
            return s.listPage(ls, 1, Math.max(1, ls.size()), r);
        });
        srv.on("POST app/track/phone-click", r -> {
            JsonObject b = r.body();
            Double seller = Store.num(b, "sellerId");
            if (seller == null || !s.sellers.containsKey(seller.longValue())) throw new Http(400, "Unknown seller");
            if (!LOCATIONS.contains(str(b, "location"))) throw new Http(400, "Unknown location");
            @SuppressWarnings("unchecked") Map<String, Object> e = BackendServer.GSON.fromJson(b, Map.class);
            e.putIfAbsent("numberType", "FIXED_LINE");
            e.putAll(r.origin());
            s.record("phone-click", e);
            return m("success", true);
        });
        srv.on("POST app/track/funnel", r -> {
            JsonObject b = r.body();
            Double id = Store.num(b, "leadId");
            long leadId = id == null ? 1 + s.leads.size() : id.longValue();
            if (id != null && !s.leads.containsKey(leadId)) return m("success", false);
            Map<String, Object> lead = s.leads.computeIfAbsent(leadId, k -> m("leadId", k));
            for (String k : List.of("phone", "company", "country")) if (str(b, k) != null) lead.put(k, str(b, k));
            s.record("lead", new java.util.LinkedHashMap<>(lead));
            return m("success", true, "leadId", leadId);
        });
    }

    private static String required(JsonObject b, String key) {
        String v = Store.blankToNull(str(b, key));
        if (v == null) throw new Http(400, key + " is required");
        return v;
    }

    private static Object push(Store s, Req r, String kind) {
        JsonObject b = r.body();
        s.record(kind, m("id", required(b, "id"), "token", required(b, "token")));
        return m("success", true);
    }

    /**
     * The retargeting run: each push token with retargeting events gets a push (through {@code fcm}, as FCM would deliver it)
     * naming a new message with a showcase of the listings its consumer looked at and others like them.
     */
    static int sendRetargeting(BackendServer srv, java.util.function.BiPredicate<String, Map<String, String>> fcm) {
        Store s = srv.store;
        int sent = 0;
        for (String token : new ArrayList<>(s.consumers.keySet())) {
            String url = newShowcase(srv, token);
            Map<String, String> push = Map.of("app_push_tag", "retargeting", "title", "Neue Maschinen für Sie",
                    "body", "Angebote passend zu den Maschinen, die Sie angesehen haben", "url", url,
                    "appPushId", String.valueOf(s.sequence++));
            s.record("retargeting-push", m("token", token, "url", url));
            if (fcm.test(token, push)) sent++;
        }
        return sent;
    }

    /** A showcase of the listings the consumer looked at, then others from the same main categories. */
    static String newShowcase(BackendServer srv, String pushToken) {
        Store s = srv.store;
        Long consumer = s.consumers.get(pushToken);
        LinkedHashSet<Long> ids = new LinkedHashSet<>();
        for (Map<String, Object> e : consumer == null ? List.<Map<String, Object>>of() : s.consumerEvents.get(consumer))
            if (e.get("listingId") != null && s.listing((Long) e.get("listingId")) != null) ids.add((Long) e.get("listingId"));
        Set<Long> mains = ids.stream().map(id -> s.path(s.listing(id).cat).get(0)).collect(Collectors.toSet());
        s.visible().stream().filter(l -> mains.isEmpty() || mains.contains(s.path(l.cat).get(0)))
                .sorted(Comparator.comparingLong((Listing l) -> l.created).reversed())
                .forEach(l -> { if (ids.size() < 10) ids.add(l.id); });
        String id = "m" + (s.sequence++), token = s.newToken();
        s.showcases.put(id, m("token", token, "ids", new ArrayList<>(ids)));
        return s.base + "showcase?message-id=" + id + "&access-token=" + token;
    }
}

// Part of the backend stand-in for tests; start: java -cp gson-2.13.2.jar:<classes> de.galtator.backend.BackendServer [port]
package de.galtator.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import de.galtator.backend.BackendServer.Http;
import de.galtator.backend.BackendServer.Req;
import de.galtator.backend.Store.Cat;
import de.galtator.backend.Store.Listing;
import de.galtator.backend.Store.Prop;
import de.galtator.backend.Store.Seller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import static de.galtator.backend.Store.m;

/** Search, filter counts, suggestions, listing and seller look-ups, categories and search agents. */
final class Search {
    private Search() {}

    /** The search criteria shared by NetworkSearch, SearchFilterRequest and SearchAgentCreateBody. */
    static final class Filter {
        final JsonObject src;
        final List<String> words;
        final Set<Long> cats = new HashSet<>();
        final Set<String> countries, regions, conditions, models, mfs;
        final boolean std, buy, auc, img, vid, seal, hasPrice;
        final Double pFrom, pTo, yFrom, yTo, radius, lat, lon, customer;
        final List<JsonObject> props = new ArrayList<>();
        final String mfFilter, modelFilter;

        Filter(JsonObject o) {
            src = o;
            String w = Store.str(o, "search-word");
            words = w == null || w.isBlank() ? List.of() : Arrays.asList(w.toLowerCase(Locale.ROOT).trim().split("\\s+"));
            for (String k : List.of("category-ids", "main-category-ids", "sub-category-ids", "sub-sub-category-ids"))
                for (String id : Store.strs(o, k)) cats.add(Long.parseLong(id));
            countries = set(o, "countries");
            regions = set(o, "regions");
            conditions = set(o, "conditions");
            models = set(o, "models");
            mfs = set(o, "manufacturers");
            std = Store.bool(o, "is-standard");
            buy = Store.bool(o, "is-buy-now");
            auc = Store.bool(o, "is-auction");
            img = Store.bool(o, "with-images");
            vid = Store.bool(o, "with-video");
            seal = Store.bool(o, "has-trustseal");
            hasPrice = Store.bool(o, "has-price");
            pFrom = Store.num(o, "price-from");
            pTo = Store.num(o, "price-to");
            yFrom = Store.num(o, "manufactured-from");
            yTo = Store.num(o, "manufactured-to");
            radius = Store.num(o, o.has("distance") ? "distance" : "radius");
            lat = Store.num(o, "latitude");
            lon = Store.num(o, "longitude");
            customer = Store.num(o, "customer-number");
            JsonElement p = o.get("properties");
            if (p != null && p.isJsonArray()) for (JsonElement e : p.getAsJsonArray()) props.add(e.getAsJsonObject());
            mfFilter = Store.str(o, "manufacturer-filter");
            modelFilter = Store.str(o, "model-filter");
        }

        private static Set<String> set(JsonObject o, String k) {
            return Store.strs(o, k).stream().map(s -> s.toLowerCase(Locale.ROOT)).collect(Collectors.toSet());
        }

        boolean empty() {
            return words.isEmpty() && cats.isEmpty() && countries.isEmpty() && regions.isEmpty() && conditions.isEmpty()
                    && models.isEmpty() && mfs.isEmpty() && !(std || buy || auc || img || vid || seal || hasPrice)
                    && pFrom == null && pTo == null && yFrom == null && yTo == null && radius == null && props.isEmpty()
                    && customer == null;
        }

        /** Whether a listing meets every criterion except the facet named by skip. */
        boolean test(Store s, Listing l, String skip) {
            String sk = skip == null ? "" : skip;
            if (!words.isEmpty() && score(s, l) < 0) return false;
            if (!cats.isEmpty() && !sk.equals("cat") && s.path(l.cat).stream().noneMatch(cats::contains)) return false;
            if ((!countries.isEmpty() || !regions.isEmpty()) && !sk.equals("country")
                    && !countries.contains(lc(l.country)) && !regions.contains(lc(l.region))) return false;
            if (!conditions.isEmpty() && !sk.equals("cond") && !conditions.contains(lc(l.cond))) return false;
            if (!mfs.isEmpty() && !sk.equals("mf") && !mfs.contains(lc(l.mf))) return false;
            if (!models.isEmpty() && !sk.equals("model") && !models.contains(lc(l.model))) return false;
            if ((std || buy || auc) && !sk.equals("type") && !((std && l.type.equals("standard"))
                    || (buy && l.type.equals("buynow")) || (auc && l.type.startsWith("auction")))) return false;
            if (img && !sk.equals("img") && l.imgs.isEmpty()) return false;
            if (vid && !sk.equals("vid") && l.videos.isEmpty()) return false;
            if (seal && !sk.equals("seal") && !s.sellers.get(l.seller).certified) return false;
            if ((hasPrice || pFrom != null || pTo != null) && l.price == null) return false;
            if (pFrom != null && l.price < pFrom || pTo != null && l.price > pTo) return false;
            if ((yFrom != null || yTo != null) && l.year == null) return false;
            if (yFrom != null && l.year < yFrom || yTo != null && l.year > yTo) return false;
            if (radius != null && lat != null && lon != null && (l.lat == null || km(l) > radius)) return false;
            if (customer != null && s.sellers.get(l.seller).customerNumber != customer.longValue()) return false;
            if (!sk.equals("prop")) for (JsonObject p : props) if (!property(l, p)) return false;
            return true;
        }

        /** -1 when a search word is missing from the listing, else the weight of the hits in its title. */
        int score(Store s, Listing l) {
            String title = lc(l.name()), all = title + " " + lc(l.desc) + " R-" + l.id + " "
                    + s.path(l.cat).stream().map(id -> lc(s.cats.get(id).name)).collect(Collectors.joining(" "));
            int score = 0;
            for (String w : words) {
                if (!all.contains(w)) return -1;
                score += title.contains(w) ? 2 : 1;
            }
            return score;
        }

        double km(Listing l) {
            double dLat = Math.toRadians(l.lat - lat), dLon = Math.toRadians(l.lon - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(l.lat)) * Math.pow(Math.sin(dLon / 2), 2);
            return 12742 * Math.asin(Math.sqrt(a));
        }

        private static boolean property(Listing l, JsonObject p) {
            Object v = l.props.get(Store.str(p, "name"));
            String type = String.valueOf(Store.str(p, "type")), want = Store.str(p, "value");
            if (v == null || want == null) return false;
            if (type.equals("value from") || type.equals("value to")) {
                if (!(v instanceof Number)) return false;
                double d = ((Number) v).doubleValue(), w = Double.parseDouble(want);
                return type.equals("value from") ? d >= w : d <= w;
            }
            if (v instanceof Number) return ((Number) v).doubleValue() == Double.parseDouble(want);
            return v.toString().equalsIgnoreCase(want);
        }
    }

    static final Set<String> ARRAY_KEYS = Set.of("category-ids", "main-category-ids", "sub-category-ids",
            "sub-sub-category-ids", "countries", "regions", "conditions", "manufacturers", "models");

    static final Map<String, String> LABELS = Map.of("is-standard", "Standard", "is-buy-now", "Buy now",
            "is-auction", "Auction", "with-images", "With images", "with-video", "With video",
            "has-trustseal", "Verified dealers only", "has-price", "With price");

    static String lc(String s) { return s == null ? "" : s.toLowerCase(Locale.ROOT); }

    static void register(BackendServer srv) {
        Store s = srv.store;
        srv.on("POST app/search/listings", r -> page(s, r, matches(s, new Filter(r.body()))));
        srv.on("POST app/search/listings-similar", r -> page(s, r, similar(s, new Filter(r.body()))));
        srv.on("POST app/search/filter", r -> facets(s, new Filter(r.body()), r));
        srv.on("GET app/search/listing", r -> {
            Listing l = s.listing(r.qLong("id"));
            if (l == null || l.fl != null && !l.fl.equals(r.q("fl")) && !s.owns(s.user(r), l)) throw new Http(404, "Listing not found");
            if (l.views != null) l.views++;
            return s.listingJson(l, r, s.viewer(r));
        });
        srv.on("GET app/search/suggestions", r -> {
            Listing l = s.listing(r.qLong("id"));
            if (l == null) throw new Http(404, "Listing not found");
            List<Long> path = s.path(l.cat);
            List<Listing> out = s.visible().stream().filter(o -> o.id != l.id && s.path(o.cat).contains(path.get(0)))
                    .sorted(Comparator.comparing((Listing o) -> o.cat != l.cat).thenComparing(o -> -o.created))
                    .limit(10).collect(Collectors.toList());
            return s.listPage(out, 1, 10, r);
        });
        srv.on("GET app/search/seller", r -> {
            Seller sel = s.sellers.get(r.qLong("id"));
            if (sel == null || sel.profile == null) throw new Http(404, "No dealer profile");
            return m("companyName", sel.companyName, "description", sel.profile.description,
                    "videoUrl", sel.profile.video, "hasTrustSeal", sel.certified,
                    "totalListings", s.visible().stream().filter(l -> l.seller == sel.id).count(),
                    "location", m("street", sel.street + " " + sel.houseNumber, "zip", sel.zip, "city", sel.city,
                            "region", s.regions.get(sel.region), "countryIso", sel.country,
                            "latitude", sel.lat, "longitude", sel.lon),
                    "logoUrl", sel.logo == null ? null : s.img(sel.logo),
                    "contact", m("salutation", sel.sal, "firstName", sel.firstName, "lastName", sel.lastName,
                            "phoneNumber", sel.phone),
                    "imprint", sel.profile.imprint);
        });
        srv.on("GET app/search/listing-details", r -> s.bookmarks(ids(r).stream().map(s::listing)
                .filter(l -> l != null && l.fl == null).collect(Collectors.toList()), r));
        srv.on("GET app/search/remove-deleted-listing-ids", r -> {
            List<Long> sent = ids(r);
            return m("sentListingIds", sent, "activeListingIds",
                    sent.stream().filter(id -> s.listing(id) != null).collect(Collectors.toList()));
        });
        srv.on("GET app/search/instant", r -> instant(s, r));
        srv.on("GET app/search/mss-parameters", r -> parameters(s, String.valueOf(r.q("keyword"))));
        srv.on("GET app/category/list", r -> categories(s, s.roots, s.visible()));
        srv.on("POST app/search-agent/index", r -> createAgent(s, r));
        srv.on("DELETE app/search-agent/index", r -> agent(s, r, a -> s.agents.remove(a.get("hash"))));
        srv.on("POST app/search-agent/pause", r -> agent(s, r, a -> a.put("active", false)));
        srv.on("POST app/search-agent/activate", r -> agent(s, r, a -> a.put("active", true)));
    }

    static List<Long> ids(Req r) {
        List<Long> ids = new ArrayList<>();
        for (String id : String.valueOf(r.q("ids")).split(",")) if (id.trim().matches("\\d+")) ids.add(Long.parseLong(id.trim()));
        return ids;
    }

    static List<Listing> matches(Store s, Filter f) {
        return s.visible().stream().filter(l -> f.test(s, l, null)).collect(Collectors.toList());
    }

    /** Listings near the search that it doesn't find itself: same main category, a shared word or manufacturer. */
    static List<Listing> similar(Store s, Filter f) {
        Set<Listing> strict = new HashSet<>(matches(s, f));
        Set<Long> mains = f.cats.stream().map(id -> s.path(id)).filter(p -> !p.isEmpty()).map(p -> p.get(0))
                .collect(Collectors.toSet());
        return s.visible().stream().filter(l -> !strict.contains(l)).filter(l -> {
            if (mains.isEmpty() && f.words.isEmpty() && f.mfs.isEmpty()) return true;
            String title = lc(l.name());
            return mains.contains(s.path(l.cat).get(0)) || f.mfs.contains(lc(l.mf))
                    || f.words.stream().anyMatch(title::contains);
        }).collect(Collectors.toList());
    }

    static Map<String, Object> page(Store s, Req r, List<Listing> found) {
        JsonObject b = r.body();
        Filter f = new Filter(b);
        String field = String.valueOf(Store.str(b, "sort-field"));
        boolean desc = !"asc".equals(Store.str(b, "sort-direction"));
        Comparator<Listing> byCreated = Comparator.comparingLong(l -> l.created);
        Comparator<Listing> c;
        switch (field) {
            case "preis": c = nullsLast(l -> l.price, desc); desc = false; break;
            case "baujahr": c = nullsLast(l -> l.year == null ? null : l.year.doubleValue(), desc); desc = false; break;
            case "entfernung": c = f.lat == null || f.lon == null ? byCreated.reversed()
                    : nullsLast(l -> l.lat == null ? null : f.km(l), desc); desc = false; break;
            case "aktualisierungsdatum": c = Comparator.comparingLong(l -> l.updated); break;
            case "hersteller": c = Comparator.comparing(l -> lc(l.mf)); break;
            case "vertrauenssiegel": c = Comparator.comparing((Listing l) -> s.sellers.get(l.seller).certified)
                    .thenComparing(byCreated); break;
            case "relevanz": c = Comparator.comparingInt((Listing l) -> f.words.isEmpty() ? 0 : f.score(s, l))
                    .thenComparing(byCreated); break;
            default: c = byCreated;
        }
        List<Listing> sorted = new ArrayList<>(found);
        sorted.sort(desc ? c.reversed() : c);
        Double size = Store.num(b, "max-items-per-page");
        Double page = Store.num(b, "page");
        return s.listPage(sorted, page == null ? 1 : Math.max(1, page.intValue()), size == null ? 20 : Math.max(1, size.intValue()), r);
    }

    private static Comparator<Listing> nullsLast(Function<Listing, Double> key, boolean desc) {
        Comparator<Double> natural = desc ? Comparator.reverseOrder() : Comparator.naturalOrder();
        return Comparator.comparing(key, Comparator.nullsLast(natural));
    }

    static Map<String, Object> facets(Store s, Filter f, Req r) {
        List<Listing> all = s.visible();
        Function<String, List<Listing>> base = skip -> all.stream().filter(l -> f.test(s, l, skip)).collect(Collectors.toList());
        List<Listing> types = base.apply("type");
        List<Object> listingType = List.of(
                check("is-standard", types.stream().filter(l -> l.type.equals("standard")).count()),
                check("is-buy-now", types.stream().filter(l -> l.type.equals("buynow")).count()),
                check("is-auction", types.stream().filter(l -> l.type.startsWith("auction")).count()));
        List<Object> details = List.of(
                check("with-images", base.apply("img").stream().filter(l -> !l.imgs.isEmpty()).count()),
                check("with-video", base.apply("vid").stream().filter(l -> !l.videos.isEmpty()).count()),
                check("has-trustseal", base.apply("seal").stream().filter(l -> s.sellers.get(l.seller).certified).count()));
        List<Map<String, Object>> countries = new ArrayList<>();
        List<Listing> inCountries = base.apply("country");
        group(inCountries, l -> l.country).forEach((iso, n) -> countries.add(m("title", s.countries.getOrDefault(iso, iso),
                "results", n, "value", iso, "children", new ArrayList<>(group(inCountries.stream()
                        .filter(l -> iso.equals(l.country)).collect(Collectors.toList()), l -> l.region).entrySet().stream()
                        .map(e -> m("title", s.regions.getOrDefault(e.getKey(), e.getKey()), "results", e.getValue(),
                                "value", e.getKey())).collect(Collectors.toList())))));
        List<Map<String, Object>> properties = new ArrayList<>();
        List<Listing> withProps = base.apply("prop");
        for (Prop p : s.props) {
            List<Listing> has = withProps.stream().filter(l -> l.props.containsKey(p.key)).collect(Collectors.toList());
            if (has.isEmpty()) continue;
            properties.add(m("key", p.key, "title", p.title, "unit", p.unit, "dataType", p.dataType,
                    "values", p.dataType.equals("string") ? values(group(has, l -> l.props.get(p.key).toString()), null) : null,
                    "results", has.size()));
        }
        List<Listing> result = base.apply(null);
        List<Object> previous = new ArrayList<>();
        JsonElement prev = f.src.get("previous-search-filters");
        if (prev != null && prev.isJsonArray()) for (JsonElement e : prev.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String name = Store.str(p, "name");
            JsonElement value = p.get("value");
            if (name == null || value == null || value.isJsonNull()) continue;
            JsonObject narrowed = f.src.deepCopy();
            if (ARRAY_KEYS.contains(name)) {
                JsonArray a = narrowed.has(name) && narrowed.get(name).isJsonArray()
                        ? narrowed.getAsJsonArray(name) : new JsonArray();
                a.add(value);
                narrowed.add(name, a);
            } else narrowed.add(name, value);
            Filter nf = new Filter(narrowed);
            String title = name.contains("category") && value.getAsString().matches("\\d+")
                    && s.cats.containsKey(value.getAsLong()) ? s.cats.get(value.getAsLong()).name
                    : LABELS.getOrDefault(name, value.getAsString());
            previous.add(m("key", name, "title", title, "results", result.stream().filter(l -> nf.test(s, l, null)).count(),
                    "value", value));
        }
        Map<String, Object> out = m("listing-type", listingType, "listing-details", details, "countries", countries,
                "manufacturers", values(group(base.apply("mf"), l -> l.mf), f.mfFilter),
                "models", values(group(base.apply("model"), l -> l.model), f.modelFilter),
                "conditions", group(base.apply("cond"), l -> l.cond).entrySet().stream().map(e -> m("title",
                        s.conditions.getOrDefault(e.getKey(), e.getKey()), "results", e.getValue(), "value", e.getKey()))
                        .collect(Collectors.toList()),
                "category-ids", categoryCounts(s, s.roots, base.apply("cat")),
                "properties", properties, "previous-search-filters", previous, "resultCount", result.size());
        if (f.customer != null) {
            Seller sel = s.sellers.values().stream().filter(x -> x.customerNumber == f.customer.longValue()).findFirst().orElse(null);
            out.put("customer-number", sel == null ? List.of() : List.of(m("title", sel.companyName == null
                    ? sel.firstName + " " + sel.lastName : sel.companyName, "results", result.size(), "value", sel.customerNumber)));
        }
        return out;
    }

    private static Map<String, Object> check(String key, long n) {
        return m("key", key, "title", LABELS.get(key), "results", n, "value", true);
    }

    private static Map<String, Long> group(List<Listing> ls, Function<Listing, String> key) {
        Map<String, Long> g = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Listing l : ls) if (key.apply(l) != null) g.merge(key.apply(l), 1L, Long::sum);
        return g;
    }

    private static List<Map<String, Object>> values(Map<String, Long> groups, String contains) {
        return groups.entrySet().stream().filter(e -> contains == null || lc(e.getKey()).contains(lc(contains)))
                .map(e -> m("title", e.getKey(), "results", e.getValue(), "value", e.getKey())).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> categoryCounts(Store s, List<Cat> cats, List<Listing> ls) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Cat c : cats) {
            long n = ls.stream().filter(l -> s.path(l.cat).contains(c.id)).count();
            if (n == 0) continue;
            List<Map<String, Object>> children = categoryCounts(s, c.children, ls);
            out.add(m("title", c.name, "results", n, "value", c.id, "children", children.isEmpty() ? null : children));
        }
        return out;
    }

    static List<Map<String, Object>> categories(Store s, List<Cat> cats, List<Listing> ls) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Cat c : cats) out.add(m("id", c.id, "name", c.name,
                "listingCount", ls.stream().filter(l -> s.path(l.cat).contains(c.id)).count(),
                "children", categories(s, c.children, ls), "image", c.img == null ? null : s.img(c.img)));
        return out;
    }

    static Map<String, Object> instant(Store s, Req r) {
        String w = lc(r.q("search-word")).trim();
        List<Listing> all = w.isEmpty() ? List.of() : s.visible();
        Map<String, Long> mfs = new LinkedHashMap<>(), products = new LinkedHashMap<>(), titles = new LinkedHashMap<>();
        Map<String, String[]> productParams = new LinkedHashMap<>();
        for (Listing l : all) {
            if (lc(l.mf).contains(w)) mfs.merge(l.mf, 1L, Long::sum);
            if (lc(l.title).contains(w)) titles.merge(l.title, 1L, Long::sum);
            String product = l.mf + " " + l.model;
            if (lc(product).contains(w)) {
                products.merge(product, 1L, Long::sum);
                productParams.put(product, new String[]{l.mf, l.model});
            }
        }
        List<Map<String, Object>> category = w.isEmpty() ? List.of() : s.cats.values().stream()
                .filter(c -> lc(c.name).contains(w)).limit(5).map(c -> m("name", c.name, "id", c.id)).collect(Collectors.toList());
        return m("language", r.lang(), "searchWord", r.q("search-word"), "instantKeywords", m(
                "manufacturer", top(mfs).stream().map(n -> m("name", n, "params", m("manufacturers", n))).collect(Collectors.toList()),
                "listingTitle", top(titles).stream().map(n -> m("name", n)).collect(Collectors.toList()),
                "product", top(products).stream().map(n -> m("name", n, "params", m("manufacturers", productParams.get(n)[0],
                        "models", productParams.get(n)[1]))).collect(Collectors.toList()),
                "category", category));
    }

    private static List<String> top(Map<String, Long> counts) {
        return counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(5)
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** Maps a search-page keyword (e.g. "acme-band-saws") to filter parameters: category, manufacturer, rest as words. */
    static Map<String, Object> parameters(Store s, String keyword) {
        String rest = " " + lc(keyword).replaceAll("[-_/+]", " ").replaceAll("\\s+", " ").trim() + " ";
        Map<String, Object> out = new LinkedHashMap<>();
        Cat best = null;
        for (Cat c : s.cats.values()) {
            String n = " " + lc(c.name) + " ";
            if (rest.contains(n) && (best == null || c.name.length() > best.name.length())) best = c;
        }
        if (best != null) {
            rest = rest.replace(" " + lc(best.name) + " ", " ");
            List<Long> p = s.path(best.id);
            String[] keys = {"main-category-ids", "sub-category-ids", "sub-sub-category-ids"};
            for (int i = 0; i < p.size(); i++) out.put(keys[i], List.of(String.valueOf(p.get(i))));
        }
        for (String mf : s.visible().stream().map(l -> l.mf).collect(Collectors.toCollection(LinkedHashSet::new))) {
            if (rest.contains(" " + lc(mf) + " ")) {
                rest = rest.replace(" " + lc(mf) + " ", " ");
                out.put("manufacturers", List.of(mf));
                break;
            }
        }
        String words = rest.trim();
        if (!words.isEmpty()) {
            JsonObject probe = new JsonObject();
            probe.addProperty("search-word", words);
            if (matches(s, new Filter(probe)).isEmpty()) return out.isEmpty() ? Map.of() : out;
            out.put("search-word", words);
        }
        return out;
    }

    static Object createAgent(Store s, Req r) {
        JsonObject b = r.body();
        Store.Account a = s.user(r);
        String push = Store.blankToNull(Store.str(b, "pushToken"));
        if (push == null) return m("success", false, "errors", m("pushToken", List.of("A push token is required")));
        JsonObject filter = b.deepCopy();
        filter.remove("pushToken");
        Filter f = new Filter(filter);
        if (f.empty()) return m("success", false, "errors", m("search", List.of("Choose at least one search criterion")));
        for (Map<String, Object> ag : s.agents.values())
            if (ag.get("pushToken").equals(push) && ag.get("filter").equals(filter))
                return m("success", true, "hash", ag.get("hash"), "name", ag.get("name"), "errors", List.of());
        List<String> name = new ArrayList<>();
        if (!f.words.isEmpty()) name.add(Store.str(b, "search-word").trim());
        f.cats.stream().filter(s.cats::containsKey).forEach(id -> name.add(s.cats.get(id).name));
        name.addAll(Store.strs(b, "manufacturers"));
        name.addAll(Store.strs(b, "models"));
        String hash = s.newToken();
        String title = name.isEmpty() ? "Search " + (s.agents.size() + 1) : String.join(", ", name);
        s.agents.put(hash, m("hash", hash, "name", title, "pushToken", push, "filter", filter, "active", true,
                "customerNumber", a == null ? null : a.customerNumber, "created", s.now,
                "results", matches(s, f).size()));
        return m("success", true, "hash", hash, "name", title, "errors", List.of());
    }

    static int sendAgentPushes(Store s, java.util.function.BiPredicate<String, Map<String, String>> fcm) {
        int sent = 0;
        for (Map<String, Object> ag : s.agents.values()) {
            int count = matches(s, new Filter((JsonObject) ag.get("filter"))).size();
            if (!Boolean.TRUE.equals(ag.get("active")) || count == 0) continue;
            Map<String, String> push = Map.of("app_push_tag", "search_agent", "title", "Neue Angebote", "body", String.valueOf(ag.get("name")),
                    "agentHash", String.valueOf(ag.get("hash")), "listingCount", String.valueOf(count), "appPushId", String.valueOf(s.sequence++));
            s.record("search-agent-push", m("token", ag.get("pushToken"), "hash", ag.get("hash"), "count", count));
            if (fcm.test(String.valueOf(ag.get("pushToken")), push)) sent++;
        }
        return sent;
    }

    static Object agent(Store s, Req r, Consumer<Map<String, Object>> action) {
        Map<String, Object> a = s.agents.get(String.valueOf(r.q("hash")));
        if (a == null) return Store.fail("hash", "Unknown search agent");
        action.accept(a);
        return Store.ok();
    }
}

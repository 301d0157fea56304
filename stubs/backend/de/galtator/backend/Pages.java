// Part of the backend stand-in for tests; start: java -cp gson-2.13.2.jar:<classes> de.galtator.backend.BackendServer [port]
package de.galtator.backend;

import de.galtator.backend.BackendServer.Req;
import de.galtator.backend.BackendServer.Res;
import de.galtator.backend.Store.Listing;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Files and web pages: images, video thumbnails, listing documents, legal pages (headless or not) and listing pages. */
final class Pages {
    private Pages() {}

    static final Set<String> HTML = Set.of("imprint", "privacy", "terms", "sponsoring", "tariffs");
    static final Pattern LISTING = Pattern.compile("(?:.*/)?i-(\\d+)/?");
    static final Pattern DOC = Pattern.compile("docs/(\\d+)/(.+)\\.pdf");
    /** YouTube's thumbnail server (img.youtube.com), for the videos that listings name. */
    static final Pattern THUMBNAIL = Pattern.compile("vi/([^/]+)/default\\.jpg");

    static Object serve(Req r) {
        Store s = r.srv.store;
        String path = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        if (path.startsWith("img/")) {
            String name = path.substring(4);
            byte[] b = s.image(name);
            return b == null ? null : new Res(200, name.matches("(?i).*\\.jpe?g") ? "image/jpeg" : "image/png", b);
        }
        Matcher thumbnail = THUMBNAIL.matcher(path);
        if (thumbnail.matches()) {
            boolean known = s.listings.values().stream().anyMatch(l -> l.videos.contains(thumbnail.group(1)));
            // Every video that a listing names gets the same fixed thumbnail.jpg here, and an id
            // that no listing names gets null. YouTube's thumbnail server instead returns each
            // video's own thumbnail image for any existing video.
            return known ? new Res(200, "image/jpeg", BackendServer.resource("img/thumbnail.jpg")) : null;
        }
        Matcher doc = DOC.matcher(path);
        if (doc.matches()) {
            Listing l = s.listing(Long.parseLong(doc.group(1)));
            return l == null || !l.docs.contains(doc.group(2)) ? null : new Res(200, "application/pdf", BackendServer.resource("document.pdf"));
        }
        if (HTML.contains(path)) {
            byte[] page = BackendServer.resource(path + ".html");
            String html = new String(page, StandardCharsets.UTF_8).replace("{brand}", String.valueOf(Store.str(s.info, "brandName")))
                    .replace("{email}", String.valueOf(Store.str(s.info, "supportEmail")));
            // Without headless=1 the page gets the site's frame, as a browser would see it.
            if (!"1".equals(r.q("headless"))) html = html.replace("<body>", "<body><header>" + Store.str(s.info, "brandName") + "</header>");
            return new Res(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
        Matcher m = LISTING.matcher(path);
        if (m.matches()) {
            Listing l = s.listing(Long.parseLong(m.group(1)));
            if (l == null || !l.visible()) return null;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(l.name()) + "</title></head><body><h1>"
                    + esc(l.name()) + "</h1><p>" + esc(s.conditions.getOrDefault(l.cond, l.cond)) + ", " + esc(l.city) + "</p>"
                    + (l.price == null ? "" : "<p>" + esc(s.price(l.price, l.cur, r.locale())) + "</p>")
                    + (l.imgs.isEmpty() ? "" : "<img src=\"" + s.img(l.imgs.get(0)) + "\" alt=\"\">") + "</body></html>";
            return new Res(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

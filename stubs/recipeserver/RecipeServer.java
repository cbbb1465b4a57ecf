/*
 * Stand-in for the app's recipe server (the addresses in res/values/server.xml point here).
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson) that answers the app's calls from the
 * made-up data in data.json: home tiles, categories with the Shake n Make groups, languages, recipe lists
 * (search, Shake n Make, voice; 15 a page), recipe details, our apps, feeds with their post pages, the privacy
 * policy page, and a generated solid-colour PNG for every image address (/img/<name>.png).
 * Logins, favourites, shopping lists, uploaded recipes and their images are kept per user in memory until the
 * server is started again.
 * Standalone: java -cp <gson jar>:<classes> recipeserver.RecipeServer [port]   (port 8731 by default)
 */
package recipeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.text.Normalizer;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every request goes through handle, which sets base, reads the parameters and picks a route. The
 * JSON routes go through api to the catalogue, list, details, user and upload helpers, which read
 * data and the maps below. start must run before any request, since it loads data and creates
 * those maps.
 */
public class RecipeServer {

    /**
     * PAGE_SIZE and FEED_PAGE_SIZE are the default page lengths of the recipe lists and the feeds.
     * Each generated PNG is IMAGE_WIDTH by IMAGE_HEIGHT, and feed thumbnails report that ratio
     * (480 / 270, about 1.78).
     */
    private static final int PAGE_SIZE = 15, FEED_PAGE_SIZE = 10, IMAGE_WIDTH = 480, IMAGE_HEIGHT = 270;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Finds a multipart part's name in its headers; the leading ';' or space keeps it from
     * matching inside filename="...".
     */
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    /**
     * Upload times are shown in the server machine's time zone, with English month names.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy, HH:mm", Locale.ENGLISH).withZone(ZoneId.systemDefault());
    // Words of a spoken query that say nothing about the dish.
    private static final Set<String> STOP_WORDS = new HashSet<>(Arrays.asList("and", "with", "the", "for", "some", "show", "make",
            "recipe", "recipes", "con", "para", "receta", "recetas", "los", "las", "del", "una", "unos"));

    private static HttpServer server;
    /**
     * The parsed data.json tree that the catalogue, list and details routes read.
     */
    private static JsonObject data;
    // Address of this server as the client called it, used in every image and page URL; requests are handled one
    // at a time on the server's dispatcher thread, so this and the state below need no locking.
    private static String base;
    /**
     * An address keeps its token for as long as the server runs; addon and manage use users to
     * tell whether a token is known.
     */
    private static Map<String, String> tokens, users;                  // email -> token, token -> email
    private static Map<String, Set<String>> favourites;                // token -> recipe urls
    private static Map<String, Map<String, JsonElement>> shopping;     // token -> dish url -> ingredient items
    private static Map<String, JsonObject> uploads;                    // item id -> uploaded recipe
    /**
     * pngs caches each generated image by name, so a name's PNG is built only once.
     */
    private static Map<String, byte[]> uploadedImages, pngs;           // item id -> image, image name -> PNG
    /**
     * Counter behind the up1, up2, ... upload ids; only start resets it, so deleting an upload
     * never frees its id for reuse.
     */
    private static int uploadCount;

    public static void main(String[] args) throws IOException {
        // The first argument, when given, is the port; it must parse as an int.
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8731);
        System.out.println("Recipe server listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Starts the server on 127.0.0.1:port with the data file loaded and empty user state; a running one is
     * stopped first.
     */
    public static synchronized void start(int port) throws IOException {
        // Stopping first means a second start replaces the running server instead of leaving it
        // answering.
        stop();
        data = load();
        tokens = new HashMap<>();
        users = new HashMap<>();
        favourites = new HashMap<>();
        shopping = new HashMap<>();
        uploads = new LinkedHashMap<>();
        uploadedImages = new HashMap<>();
        pngs = new HashMap<>();
        uploadCount = 0;
        // Binds to the loopback address only; a backlog of 0 leaves the queue length to the system
        // default. No executor is set, so requests run on the server's own thread.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context covers every path; handle does its own routing.
        server.createContext("/", RecipeServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static JsonObject load() throws IOException {
        // The data file is looked for beside the class first and, failing that, at its path under
        // the working directory.
        InputStream in = RecipeServer.class.getResourceAsStream("data.json");
        if (in == null)
            in = new FileInputStream("stubs/recipeserver/data.json");
        try (Reader reader = new InputStreamReader(in, UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            // Rebuilt from the Host header on each request, so image and page links use whatever
            // address the client called. Without the header it falls back to the loopback address
            // and the bound port.
            base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
            // The body is read here, before routing, because logins, addon calls and uploads send
            // their fields in it.
            Map<String, String> p = params(ex);
            // A missing or unknown ln becomes en.
            String ln = language(p.get("ln"));
            if (path.matches("/img/[\\w-]+\\.png")) {
                // "/img/" is 5 characters and ".png" 4, so /img/tile_x.png gives the name tile_x.
                send(ex, 200, "image/png", pngs.computeIfAbsent(path.substring(5, path.length() - 4), RecipeServer::png));
            } else if (path.matches("/upload/[\\w-]+\\.jpg") && uploadedImages.containsKey(path.substring(8, path.length() - 4))) {
                // "/upload/" is 8 characters, so /upload/up3.jpg gives up3. A path with no stored
                // image falls through to api and a 404.
                byte[] image = uploadedImages.get(path.substring(8, path.length() - 4));
                // Bytes 1 and 2 of the PNG signature are 'P' and 'N'. Such bytes are served as PNG
                // and all others as JPEG, whatever the .jpg extension says.
                send(ex, 200, image.length > 3 && image[1] == 'P' && image[2] == 'N' ? "image/png" : "image/jpeg", image);
            } else if (path.equals("/privacy.html")) {
                // The data file's privacy text goes into the page as HTML, without escaping.
                send(ex, 200, "text/html; charset=utf-8", page("Privacy Policy", data.get("privacy").getAsString()));
            } else if (path.matches("/posts/\\w+\\.html") && find("feeds", path.substring(7, path.length() - 5)) != null) {
                // "/posts/" is 7 characters and ".html" 5, so /posts/f1.html looks up feed f1. An
                // unknown id falls through to api and a 404.
                JsonObject post = find("feeds", path.substring(7, path.length() - 5));
                // Title, channel and body are escaped. The picture is the same generated image
                // that the feed list uses as its thumbnail.
                send(ex, 200, "text/html; charset=utf-8", page(str(post, "title"), "<h1>" + esc(str(post, "title")) + "</h1><p><i>"
                        + esc(str(post, "channel")) + "</i></p><img src=\"" + img("feed_" + str(post, "id")) + "\" width=\"100%\"><p>"
                        + esc(str(post, "body")) + "</p>"));
            } else {
                // A null from api means no route matched, so the answer is a 404 with status
                // false.
                JsonElement out = api(path, p, ln);
                send(ex, out != null ? 200 : 404, "application/json; charset=utf-8",
                        GSON.toJson(out != null ? out : obj("status", false, "error", "not found")).getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while routing, such as a data entry with a missing field, is answered
            // with a 500 that carries the exception text.
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(obj("status", false, "error", String.valueOf(e))).getBytes(UTF_8));
        } finally {
            // The exchange is closed on every path, errors included, which ends the response.
            ex.close();
        }
    }

    private static JsonElement api(String path, Map<String, String> p, String ln) {
        // q and qn both work as the query; q wins when both are non-empty. pg is the 1-based page
        // number.
        String q = first(p.get("q"), p.get("qn")), pg = p.get("pg");
        switch (path) {
            case "/api/home": return home(ln);
            case "/api/categories": return categories(ln);
            case "/api/languages": return obj("lan", data.get("languages"));
            case "/api/ourapps": return ourApps();
            case "/api/list": return page(search(q, ln), pg, PAGE_SIZE, RecipeServer::listItem);
            case "/api/list/shake": return page(shake(q, ln), pg, PAGE_SIZE, RecipeServer::listItem);
            case "/api/list/voice": return page(voice(q, ln), pg, PAGE_SIZE, RecipeServer::listItem);
            case "/api/details": return details(first(p.get("url")), ln);
            case "/api/login": return login(json(p.get("json")));
            case "/api/addon": return addon(json(p.get("json")));
            case "/api/myrecipes": case "/api/upload": case "/api/manage": return manage(p);
            case "/api/image": return image(p);
            // The feed page size comes from size, 10 by default and clamped to 1..50. For example,
            // size=200 gives 50, and size=0 gives 1.
            case "/api/feeds": return page(filter("feeds", ln, f -> true), pg, Math.max(1, Math.min(50, number(p.get("size"), FEED_PAGE_SIZE))), RecipeServer::feedItem);
            default: return null;
        }
    }

    // ---- catalogue ----

    /** Tiles that hold at least one recipe in the language. */
    private static JsonObject home(String ln) {
        JsonArray tiles = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tiles")) {
            String id = str(e.getAsJsonObject(), "id");
            // A tile is listed only when exact finds at least one recipe in this language tied to
            // it, so opening a tile never gives an empty list.
            if (!exact(id, ln).isEmpty())
                tiles.add(obj("name", tr(e.getAsJsonObject(), ln), "thumb", img("tile_" + id), "url", id));
        }
        return obj("status", true, "tiles", tiles);
    }

    /** Categories with recipes in the language (slider ones as homehacks) and the ingredients those recipes use, by group. */
    private static JsonObject categories(String ln) {
        JsonArray cats = new JsonArray(), slider = new JsonArray(), shake = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (exact(str(c, "id"), ln).isEmpty())
                continue;
            // Slider categories go to homehacks and the others to recipecat. A category with no
            // recipe in the language is skipped.
            JsonObject item = obj("categoryid", str(c, "id"), "category", tr(c, ln), "image", img("cat_" + str(c, "id")));
            (c.get("slider").getAsBoolean() ? slider : cats).add(item);
        }
        Set<String> used = new HashSet<>();
        // Only ingredients used by some recipe in this language are offered for Shake n Make. So
        // picking any one of them alone matches at least one recipe.
        filter("recipes", ln, r -> true).forEach(r -> used.addAll(ingredientIds(r)));
        for (JsonElement g : data.getAsJsonArray("groups")) {
            String cat = tr(g.getAsJsonObject(), ln);
            JsonArray items = new JsonArray();
            for (JsonElement i : data.getAsJsonArray("ingredients")) {
                JsonObject ing = i.getAsJsonObject();
                if (str(ing, "group").equals(str(g.getAsJsonObject(), "id")) && used.contains(str(ing, "id")))
                    items.add(obj("id", str(ing, "id"), "title", tr(ing, ln), "image", img("ing_" + str(ing, "id")), "cat", cat));
            }
            // Groups left with no used ingredient are omitted.
            if (items.size() > 0)
                shake.add(obj("cat", cat, "data", items));
        }
        return obj("recipecat", cats, "homehacks", slider, "shakenmake", shake);
    }

    private static JsonObject ourApps() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject();
            list.add(obj("name", str(a, "name"), "description", str(a, "description"), "thumb", img("app_" + str(a, "id")),
                    "url", "market://details?id=" + str(a, "store")));
        }
        return obj("status", true, "list", list);
    }

    private static JsonObject feedItem(JsonObject f) {
        // Video feeds link to their own video address; all others link to this server's generated
        // /posts/<id>.html page.
        boolean video = str(f, "type").equals("video");
        // The channel thumbnail name is normalised, then each run of non-alphanumerics becomes
        // "_". For example, "Chef's Table" gives chef_s_table, which fits the /img/ path pattern.
        return obj("itemid", str(f, "id"), "type", str(f, "type"),
                "url", video ? str(f, "video") : base + "/posts/" + str(f, "id") + ".html",
                "title", str(f, "title"), "channel", str(f, "channel"),
                "channel_thumb", img("channel_" + norm(str(f, "channel")).replaceAll("[^a-z0-9]+", "_")),
                "description", str(f, "description"),
                "thumbnails", obj("high", obj("url", img("feed_" + str(f, "id")), "ratio", (float) IMAGE_WIDTH / IMAGE_HEIGHT)));
    }

    // ---- recipe lists ----

    /**
     * A tile, category (id or name), tag, ingredient (id or name) or recipe id first; failing that, the recipes
     * whose text holds every word of q.
     */
    private static List<JsonObject> search(String q, String ln) {
        List<JsonObject> hits = exact(q, ln);
        List<String> words = words(q);
        // Exact hits win outright. The word search runs only when there are none and q has at
        // least one letter or digit.
        if (!hits.isEmpty() || words.isEmpty())
            return hits;
        // Every word must occur in the recipe's text as a substring, so "tom" also matches
        // "tomato".
        return filter("recipes", ln, r -> words.stream().allMatch(text(r)::contains));
    }

    /** q holds ingredient ids (or typed ingredient names) joined by '+'; recipes that use all of them. */
    private static List<JsonObject> shake(String q, String ln) {
        // Splits on +, commas and whitespace, so "tomato+basil", "tomato, basil" and "tomato
        // basil" give the same ids.
        List<String> ids = Arrays.stream(q.split("[+\\s,]+")).filter(s -> !s.isEmpty()).map(RecipeServer::ingredientId).collect(Collectors.toList());
        // With no ids the result is empty rather than every recipe, since containsAll of an empty
        // list is true for any recipe.
        return ids.isEmpty() ? new ArrayList<>() : filter("recipes", ln, r -> ingredientIds(r).containsAll(ids));
    }

    /** The id of the ingredient with this id or name, in any language (a final s aside). */
    private static String ingredientId(String typed) {
        // Case, accents and one final s are ignored, so "Onions" and "onion" both become onion.
        String t = norm(typed).replaceAll("s$", "");
        for (JsonElement e : data.getAsJsonArray("ingredients")) {
            JsonObject ing = e.getAsJsonObject();
            if (norm(str(ing, "id")).replaceAll("s$", "").equals(t))
                return str(ing, "id");
            // Names in every language are checked, not only the request's, so an English name
            // still finds the ingredient for a Spanish list.
            for (Map.Entry<String, JsonElement> name : ing.getAsJsonObject("name").entrySet())
                if (norm(name.getValue().getAsString()).replaceAll("s$", "").equals(t))
                    return str(ing, "id");
        }
        // An unmatched word is passed on unchanged, so it only matches a recipe line whose id is
        // exactly that text.
        return typed;
    }

    /** q holds the spoken words; recipes that match any of them, those matching most first. */
    private static List<JsonObject> voice(String q, String ln) {
        // Words of two letters or fewer and stop words are dropped before scoring.
        List<String> words = words(q).stream().filter(w -> w.length() > 2 && !STOP_WORDS.contains(w)).collect(Collectors.toList());
        Map<JsonObject, Long> score = new LinkedHashMap<>();
        for (JsonObject r : filter("recipes", ln, r -> true)) {
            // The score is how many kept words occur as substrings of the recipe's text. For
            // example, "spicy chicken curry" scores 2 on a recipe whose text holds chicken and
            // curry but not spicy.
            long s = words.stream().filter(text(r)::contains).count();
            if (s > 0)
                score.put(r, s);
        }
        // Stream sorting is stable on this ordered key set, so recipes with equal scores keep
        // their data-file order.
        return score.keySet().stream().sorted(Comparator.comparing((JsonObject r) -> score.get(r)).reversed()).collect(Collectors.toList());
    }

    private static List<JsonObject> exact(String key, String ln) {
        String k = norm(key);
        // A null or blank key gives no recipes, even though keys(r) can hold "" for a recipe whose
        // category is missing.
        return k.isEmpty() ? new ArrayList<>() : filter("recipes", ln, r -> keys(r).contains(k));
    }

    private static Set<String> keys(JsonObject r) {
        String ln = str(r, "ln");
        // The keys are the recipe id, category id and localised category name, the tag, each tile
        // id and name, and each ingredient id and name. All are normalised before comparison.
        Set<String> keys = new HashSet<>(Arrays.asList(str(r, "id"), str(r, "cat"), tr(find("categories", str(r, "cat")), ln), str(r, "tag")));
        for (JsonElement t : r.getAsJsonArray("tiles")) {
            keys.add(t.getAsString());
            keys.add(tr(find("tiles", t.getAsString()), ln));
        }
        for (JsonElement i : r.getAsJsonArray("ing")) {
            keys.add(i.getAsJsonArray().get(0).getAsString());
            keys.add(ingredientName(i.getAsJsonArray().get(0).getAsString(), ln));
        }
        return keys.stream().map(RecipeServer::norm).collect(Collectors.toSet());
    }

    /**
     * Joins the name, every key and each ingredient line's text (its entry 1) into one normalised
     * string for the substring tests.
     */
    private static String text(JsonObject r) {
        StringBuilder text = new StringBuilder(str(r, "name"));
        keys(r).forEach(k -> text.append(' ').append(k));
        r.getAsJsonArray("ing").forEach(i -> text.append(' ').append(i.getAsJsonArray().get(1).getAsString()));
        return norm(text.toString());
    }

    /**
     * Entry 0 of each ing line is the ingredient id, or a plain word when the line names no known
     * ingredient.
     */
    private static Set<String> ingredientIds(JsonObject r) {
        Set<String> ids = new HashSet<>();
        r.getAsJsonArray("ing").forEach(i -> ids.add(i.getAsJsonArray().get(0).getAsString()));
        return ids;
    }

    private static JsonObject listItem(JsonObject r) {
        String ln = str(r, "ln");
        // totaltime is prep plus cook as a string; for example, prep 10 and cook 25 give "35".
        // allIngredients holds only the main ingredient's name.
        return obj("name", str(r, "name"), "thumb", img(str(r, "id")), "url", str(r, "id"),
                "totaltime", String.valueOf(r.get("prep").getAsInt() + r.get("cook").getAsInt()),
                "category", tr(find("categories", str(r, "cat")), ln), "categoryList", str(r, "tag"),
                "allIngredients", ingredientName(str(r, "main"), ln));
    }

    /** 1-based page of the hits; status false when the page holds nothing. */
    private static JsonObject page(List<JsonObject> hits, String pg, int size, Function<JsonObject, JsonObject> item) {
        // For example, pg=2 with size 15 gives items 15..29. A missing or non-numeric pg means
        // page 1.
        int n = number(pg, 1), from = (n - 1) * size;
        JsonArray list = new JsonArray();
        // A pg of 0 or less fails n > 0 and gives an empty list, as does a page past the end; both
        // get status false.
        for (int i = Math.max(from, 0); n > 0 && i < Math.min(from + size, hits.size()); i++)
            list.add(item.apply(hits.get(i)));
        return obj("status", list.size() > 0, "list", list);
    }

    // ---- recipe details ----

    /** Details of a recipe of the data file or of an uploaded one (url = its item id); labels in the app's language. */
    private static JsonObject details(String url, String ln) {
        // url is tried both as a data-file recipe id and as an upload id; the data file wins when
        // both match.
        JsonObject r = find("recipes", url), u = uploads.get(url);
        JsonArray ingredients = new JsonArray(), directions = new JsonArray();
        Map<String, String> values = new LinkedHashMap<>();
        if (r != null) {
            for (JsonElement e : r.getAsJsonArray("ing")) {
                JsonArray line = e.getAsJsonArray();
                // Each ing line is [id, text, quantity]. The row shows the text and carries the
                // ingredient's localised name.
                ingredients.add(ingredient(line.get(1).getAsString(), ingredientName(line.get(0).getAsString(), str(r, "ln")), line.get(2).getAsString()));
            }
            // The data file's directions array is passed on as it is.
            directions = r.getAsJsonArray("dir");
            JsonArray nut = r.getAsJsonArray("nut");
            int prep = r.get("prep").getAsInt(), cook = r.get("cook").getAsInt();
            values.put("title", str(r, "name"));
            values.put("preptime", String.valueOf(prep));
            values.put("cooktime", String.valueOf(cook));
            values.put("total", String.valueOf(prep + cook));
            values.put("servingssize", str(r, "serves"));
            values.put("recipeyield", str(r, "serves"));
            // nut holds calories, then grams of protein, carbohydrates, sugar and fat, in that
            // order. For example, [320, 12, 40, 6, 9] gives "320 kcal" and "12 g" of protein.
            values.put("calories", nut.get(0).getAsInt() + " kcal");
            String[] grams = {"protein", "carbohydrates", "sugarcontent", "fatcontent"};
            for (int i = 0; i < grams.length; i++)
                values.put(grams[i], nut.get(i + 1).getAsInt() + " g");
        } else if (u != null) {
            // Uploaded ingredients are plain strings, used as both text and name, with no
            // quantity.
            u.getAsJsonArray("ingitem").forEach(i -> ingredients.add(ingredient(i.getAsString(), i.getAsString(), "")));
            directions = u.getAsJsonArray("direction");
            values.put("title", str(u, "title"));
            values.put("preptime", str(u, "prep"));
            values.put("cooktime", str(u, "cook"));
            values.put("total", str(u, "total"));
            values.put("servingssize", str(u, "serves"));
            values.put("recipeyield", str(u, "serves"));
            // Uploads have no nutrition values, but the keys are kept with empty values so the
            // response has the same fields as for a data-file recipe.
            for (String k : new String[]{"calories", "protein", "carbohydrates", "sugarcontent", "fatcontent"})
                values.put(k, "");
        } else {
            return null;
        }
        // Each value is wrapped with its label in the request's language. When labels for ln are
        // missing, the names are empty strings.
        JsonObject labels = data.getAsJsonObject("labels").getAsJsonObject(ln), d = new JsonObject();
        values.forEach((k, v) -> d.add(k, obj("name", str(labels, k), "value", v)));
        // Data-file recipes get the generated image; uploads get their stored image, or the
        // placeholder when none is stored.
        d.addProperty("image", r != null ? img(url) : imageOf(url));
        d.add("ingredients", obj("name", str(labels, "ingredients"), "value", ingredients));
        d.add("directions", obj("name", str(labels, "directions"), "value", directions));
        return d;
    }

    /** One ingredient row: the recipe's text, with the ingredient's name as content (what the shopping list shows). */
    private static JsonObject ingredient(String text, String name, String quantity) {
        JsonArray qty = new JsonArray();
        // An empty quantity gives an empty array rather than an array holding an empty string.
        if (!quantity.isEmpty())
            qty.add(quantity);
        return obj("item", text, "data", obj("content", Arrays.asList(obj("item", name)), "quantity", qty));
    }

    // ---- users ----

    /** One token per e-mail address, made on its first login. */
    private static JsonObject login(JsonObject j) {
        // Addresses are trimmed and lower-cased, so two that differ only in case or in surrounding
        // spaces share a token.
        String email = str(j, "emailid").trim().toLowerCase(Locale.ROOT);
        if (email.isEmpty())
            return obj("status", "false");
        // The first login makes the token, a random UUID without dashes (32 hex digits); later
        // logins reuse it.
        String token = tokens.computeIfAbsent(email, e -> UUID.randomUUID().toString().replace("-", ""));
        users.put(token, email);
        JsonArray fav = new JsonArray(), shop = new JsonArray();
        // The user's stored favourites and shopping lists come back with the login, empty for a
        // new user.
        favourites.getOrDefault(token, new HashSet<>()).forEach(id -> fav.add(obj("itemid", id)));
        shopping.getOrDefault(token, new HashMap<>()).forEach((id, items) -> shop.add(obj("itemid", id, "items", items)));
        // usertype echoes socialmediatype, or google when none is given. Here status is the string
        // "true" or "false".
        return obj("status", "true", "data", obj("userappid", token, "usertype", first(str(j, "socialmediatype"), "google"),
                "adsubscription", 0, "favlist", fav, "shoppinglist", shop));
    }

    /** Stores or removes favourites / shopping lists of the token's user; success lists the ids stored or removed. */
    private static JsonObject addon(JsonObject j) {
        String token = str(j, "userappid"), type = str(j, "type"), method = str(j, "method");
        // The request is acted on only with a known token, type favlist or shoppinglist, method
        // insert or delete, and a data array. Otherwise nothing changes, status is "false" and
        // success is empty.
        boolean ok = users.containsKey(token) && type.matches("favlist|shoppinglist") && method.matches("insert|delete")
                && j.has("data") && j.get("data").isJsonArray();
        JsonArray done = new JsonArray();
        if (ok) {
            Set<String> fav = favourites.computeIfAbsent(token, t -> new LinkedHashSet<>());
            Map<String, JsonElement> shop = shopping.computeIfAbsent(token, t -> new LinkedHashMap<>());
            for (JsonElement e : j.getAsJsonArray("data")) {
                // Entries that are not objects, or that have no itemid, are skipped.
                JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                String id = str(item, "itemid");
                if (id.isEmpty())
                    continue;
                // Inserting a favourite again leaves the set unchanged but still lists the id.
                // Inserting a shopping entry again replaces its items.
                if (method.equals("insert")) {
                    if (type.equals("favlist"))
                        fav.add(id);
                    else
                        shop.put(id, item.has("items") ? item.get("items") : new JsonArray());
                    done.add(id);
                } else if (type.equals("favlist") ? fav.remove(id) : shop.remove(id) != null) {
                    done.add(id);
                }
            }
        }
        return obj("status", ok ? "true" : "false", "data", obj("success", done));
    }

    /** The recipe upload actions: read_recipe_status, add_recipe, edit_recipe and delete_recipe. */
    private static JsonObject manage(Map<String, String> p) {
        // userid is the user's token as login returned it; it is checked against users.
        String action = first(p.get("action")), user = first(p.get("userid")), id = first(p.get("itemid"));
        JsonObject old = uploads.get(id);
        switch (action) {
            case "read_recipe_status": {
                JsonArray list = new JsonArray();
                // Only this token's uploads are listed, newest first, each with its formatted date
                // and approval flag.
                uploads.values().stream().filter(u -> str(u, "userid").equals(user))
                        .sorted(Comparator.comparing((JsonObject u) -> u.get("date").getAsLong()).reversed())
                        .forEach(u -> list.add(obj("recipe_id", str(u, "itemid"), "name", str(u, "title"), "image", imageOf(str(u, "itemid")),
                                "date", DATE.format(Instant.ofEpochMilli(u.get("date").getAsLong())), "approved", u.get("approved").getAsBoolean())));
                // status tells whether the token is known; an unknown token also gets an empty
                // list.
                return obj("status", users.containsKey(user), "data", list);
            }
            case "add_recipe":
            case "edit_recipe": {
                JsonObject recipe = json(p.get("json"));
                boolean add = action.equals("add_recipe");
                // The request is refused without a known token or a non-blank title. An edit also
                // needs an existing upload owned by the same token.
                if (!users.containsKey(user) || str(recipe, "title").trim().isEmpty() || !add && (old == null || !str(old, "userid").equals(user)))
                    return obj("status", false);
                // A missing or non-array ingitem or direction becomes an empty array, so details
                // can iterate over it.
                for (String list : new String[]{"ingitem", "direction"})
                    if (!recipe.has(list) || !recipe.get(list).isJsonArray())
                        recipe.add(list, new JsonArray());
                // A pre-increment makes the first upload up1, then up2, and so on. An edit keeps
                // the id it was given.
                if (add)
                    id = "up" + ++uploadCount;
                recipe.addProperty("itemid", id);
                recipe.addProperty("userid", user);
                recipe.addProperty("email", first(p.get("email")));
                recipe.addProperty("date", System.currentTimeMillis());
                // Every new or changed recipe waits for approval.
                recipe.addProperty("approved", false);
                // An edit replaces the whole stored recipe with the new json, so fields left out
                // are dropped; the stored image stays.
                uploads.put(id, recipe);
                return obj("status", true, "itemid", id);
            }
            case "delete_recipe":
                // The stored image goes with the recipe. status is false when no such upload
                // existed.
                uploadedImages.remove(id);
                return obj("status", uploads.remove(id) != null, "itemid", id);
            default:
                return obj("status", false, "error", "unknown action");
        }
    }

    /** Multipart itemid, action=add and fileUpload: stores the image of an uploaded recipe. */
    private static JsonObject image(Map<String, String> p) {
        String id = first(p.get("itemid")), file = first(p.get("fileUpload"));
        // Needs action=add, an existing upload and a non-empty file part. A new image replaces the
        // older one.
        if (!"add".equals(p.get("action")) || !uploads.containsKey(id) || file.isEmpty())
            return obj("status", false);
        // params kept the file as ISO-8859-1 characters, which map one to one onto bytes, so this
        // recovers the bytes as they were sent.
        uploadedImages.put(id, file.getBytes(ISO_8859_1));
        return obj("status", true, "itemid", id, "image", imageOf(id));
    }

    /** The uploaded image of the item (its hash in the query, so a new image gets a new URL), else a placeholder. */
    private static String imageOf(String id) {
        byte[] image = uploadedImages.get(id);
        // For example, up2 gives <base>/upload/up2.jpg?v=<hex hash>. handle serves that path and
        // ignores the query.
        return image == null ? img(id) : base + "/upload/" + id + ".jpg?v=" + Integer.toHexString(Arrays.hashCode(image));
    }

    // ---- helpers ----

    private static List<JsonObject> filter(String array, String ln, Predicate<JsonObject> test) {
        // Returns, in data-file order, the entries of the array in language ln that pass the test.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(array))
            if (str(e.getAsJsonObject(), "ln").equals(ln) && test.test(e.getAsJsonObject()))
                out.add(e.getAsJsonObject());
        return out;
    }

    /**
     * Returns the first entry with that id, or null when there is none.
     */
    private static JsonObject find(String array, String id) {
        for (JsonElement e : data.getAsJsonArray(array))
            if (str(e.getAsJsonObject(), "id").equals(id))
                return e.getAsJsonObject();
        return null;
    }

    /** The localised name of a data entry, English when the language has none. */
    private static String tr(JsonObject o, String ln) {
        if (o == null)
            return "";
        JsonObject name = o.getAsJsonObject("name");
        // When name has neither ln nor en, getAsString is called on null and throws; handle turns
        // that into a 500.
        return name.has(ln) ? name.get(ln).getAsString() : name.get("en").getAsString();
    }

    /** Name of an ingredient id; a plain word of a recipe line that is no ingredient id is its own name. */
    private static String ingredientName(String id, String ln) {
        JsonObject ing = find("ingredients", id);
        return ing != null ? tr(ing, ln) : id;
    }

    private static String language(String ln) {
        // Only an ln listed in languages with a non-empty lanid is kept. Anything else, null
        // included, becomes en.
        for (JsonElement e : data.getAsJsonArray("languages"))
            if (!str(e.getAsJsonObject(), "lanid").isEmpty() && str(e.getAsJsonObject(), "lanid").equals(ln))
                return ln;
        return "en";
    }

    private static String img(String name) {
        // Every image URL points at this server's /img/ route, which makes a PNG for any name.
        return base + "/img/" + name + ".png";
    }

    /** Lower case, no accents, underscores as spaces: "#Quick_Meals" and "quick meals" compare equal. */
    private static String norm(String s) {
        // NFD splits accented letters into a base letter plus marks, and \p{M} removes the marks,
        // so "Crème" becomes "creme". null becomes "", and whitespace runs collapse to one space.
        return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).replace('_', ' ').trim().replaceAll("\\s+", " ");
    }

    private static List<String> words(String s) {
        // Any run of characters other than letters and digits splits words, so "chili-lime" gives
        // chili and lime.
        return Arrays.stream(norm(s).split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty()).collect(Collectors.toList());
    }

    /**
     * Returns the first non-null, non-empty value, else "", so callers never get null.
     */
    private static String first(String... values) {
        for (String v : values)
            if (v != null && !v.isEmpty())
                return v;
        return "";
    }

    private static int number(String s, int fallback) {
        try {
            // null, blank or non-numeric text gives the fallback: trim on null throws a
            // NullPointerException, which is caught like a parse failure.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // A null object, a missing key and JSON null all give "". Arrays and objects give their
        // JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject json(String s) {
        try {
            // Anything other than a JSON object, including null and malformed text, gives an empty
            // object, so later str calls return "".
            JsonElement e = JsonParser.parseString(first(s));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        // Arguments alternate key and value. Values go through Gson, so strings, numbers,
        // booleans, lists and JsonElements all work. An odd count throws.
        for (int i = 0; i < keyValues.length; i += 2)
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }

    /** Query and form or multipart body parameters; a file part keeps its bytes as ISO-8859-1 characters. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        // Query parameters go in first; body parameters with the same name then overwrite them.
        form(ex.getRequestURI().getRawQuery(), p);
        // The whole body is read into memory.
        byte[] body = ex.getRequestBody().readAllBytes();
        // String.valueOf turns a missing header into "null", which matches neither type, so the
        // body is ignored.
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            // For example, "multipart/form-data; boundary=XyZ" gives "--XyZ", the line that
            // separates parts.
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                // A part's headers end at the first blank line. The pieces before the first
                // boundary and after the last one have no name and are skipped.
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find())
                    continue;
                String value = part.substring(split + 4);
                // Drops the CRLF that comes before the next boundary.
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                // File parts stay as ISO-8859-1 characters, one per byte. Text fields are decoded
                // again as UTF-8, so non-ASCII text comes through intact.
                p.put(name.group(1), part.substring(0, split).contains("filename=") ? value : new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, UTF_8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null)
            return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            // Empty pairs, as from "&&" or a trailing "&", are skipped, and a name without "="
            // gets "". URLDecoder turns '+' into a space and decodes %xx.
            if (!pair.isEmpty())
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is known up front, so a fixed-length response is sent and the whole body is
        // written at once.
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] page(String title, String body) {
        // Only the title is escaped here; the body is inserted as given.
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>").getBytes(UTF_8);
    }

    private static String esc(String s) {
        // "&" is replaced first so the entities added after it are not escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A solid-colour RGB PNG; the colour is a light shade taken from the name, so each image keeps its own colour. */
    private static byte[] png(String name) {
        // Each row is one filter byte plus 3 bytes per pixel: 1 + 480 * 3 = 1441 bytes, for 270
        // rows.
        int h = name.hashCode(), row = 1 + IMAGE_WIDTH * 3;
        byte[] raw = new byte[row * IMAGE_HEIGHT], buf = new byte[8192];
        // Byte 0 of each row is filter type 0 (none). Channel k of each pixel takes 7 bits of the
        // name's hash, starting at bit 8k, plus 96. So each channel falls in 96..223, and every
        // pixel gets the same colour.
        for (int i = 0; i < raw.length; i++)
            raw[i] = i % row == 0 ? 0 : (byte) (96 + ((h >> ((i % row - 1) % 3 * 8)) & 0x7F));
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        // Deflates in 8 KB steps until all the raw data is compressed. By default Deflater writes
        // the zlib format that IDAT needs.
        while (!deflater.finished())
            zipped.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        // IHDR holds width and height, then bit depth 8, colour type 2 (RGB), and zeros for
        // compression, filter and interlace.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(IMAGE_WIDTH).putInt(IMAGE_HEIGHT).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", zipped.toByteArray());
        // IEND, with no content, closes the image.
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /**
     * A chunk is its content length, its type, the content, and a CRC-32 over type and content.
     * ByteBuffer writes the ints big-endian, as PNG requires.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(content);
        out.writeBytes(ByteBuffer.allocate(4).putInt(content.length).array());
        out.writeBytes(type.getBytes(ISO_8859_1));
        out.writeBytes(content);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

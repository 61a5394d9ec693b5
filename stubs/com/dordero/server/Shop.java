// The shop server's stand-in: its data (seeded from shop-data.json) and one handler per request the app sends.
package com.dordero.server;

import com.dordero.server.ShopServer.Fail;
import com.dordero.server.ShopServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The shop: accounts, catalogue, regions and stock, cart, favourites, addresses, orders, coupons,
 * gift cards, invoices, after-sales and messages, all in memory. Each request is answered from
 * this data and changes it as the real shop would.
 */
class Shop {

    /** The same text as the app's strings text_user_login_null and text_api_token_old. */
    static final String LOGIN_NULL = "用户未登录";
    static final String TOKEN_OLD = "api_token已过期";

    interface Route {
        JsonObject run(Req r);
    }

    final String host;
    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Integer, JsonObject> regions = new LinkedHashMap<>();
    private final List<JsonObject> users, products, categories, brands, addresses, orders, couponTypes,
            coupons, hCodes, giftCards, repairs, messages, keywords, invoices;
    private final List<JsonObject> records = new ArrayList<>();
    private final Map<String, Long> apiTokens = new HashMap<>();
    private final Map<String, Integer> userTokens = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> captchas = new HashMap<>();
    private final Map<Integer, LinkedHashMap<String, Integer>> carts = new HashMap<>();
    private final Map<Integer, LinkedHashSet<String>> favourites = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final long started = now();
    private int serial = 1000;

    Shop(InputStream data, String host) {
        this.host = host;
        seed = JsonParser.parseReader(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject();
        users = list("users");
        products = list("products");
        categories = list("categories");
        brands = list("brands");
        addresses = list("addresses");
        orders = list("orders");
        couponTypes = list("couponTypes");
        coupons = list("coupons");
        hCodes = list("hCodes");
        giftCards = list("giftCards");
        repairs = list("repairs");
        messages = list("messages");
        keywords = list("hotKeywords");
        invoices = list("invoices");
        for (JsonElement e : seed.getAsJsonArray("regions")) {
            JsonArray a = e.getAsJsonArray();
            regions.put(a.get(1).getAsInt(), obj("id", a.get(1).getAsInt(), "parentId", a.get(2).getAsInt(),
                    "regionName", a.get(0).getAsString()));
        }
        for (JsonObject c : list("carts")) {
            cart(i(c, "mid")).put(s(c, "productId"), i(c, "number"));
        }
        for (JsonObject f : list("favourites")) {
            favs(i(f, "mid")).add(s(f, "productId"));
        }
        for (JsonObject o : orders) {
            for (JsonElement e : o.getAsJsonArray("productList")) {
                JsonObject line = e.getAsJsonObject();
                line.addProperty("imageUrl", img(s(product(s(line, "productId")), "image")));
            }
        }
        routeHome();
        routeAccount();
        routeShopping();
        routeOrders();
        routeCouponsAndCards();
        routeOldShell();
    }

    JsonObject answer(Req r) {
        Route route = routes.get(r.path);
        if (route == null) {
            return ShopServer.envelope(false, "no such request: " + r.path, 404, JsonNull.INSTANCE);
        }
        try {
            return route.run(r);
        } catch (Fail f) {
            return ShopServer.envelope(false, f.getMessage(), f.code, JsonNull.INSTANCE);
        }
    }

    /**
     * The web pages the app opens, made from the data, or null: links to products and categories
     * take the forms the app's web clients intercept, links to stories the form the story screen
     * reads (storyId=N&from=app). The editor's form posts to saveStory.html, which adds the story.
     */
    String page(Req r) {
        String path = r.path;
        String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        JsonObject product = find(products, "productId", id), category = find(categories, "id", id),
                promotion = find(list(seed.getAsJsonObject("home"), "promotions"), "url", path);
        StringBuilder body = new StringBuilder();
        if (path.equals("/category/index.html")) {
            for (JsonObject c : categories) {
                body.append("<p><a href=\"").append(host).append("/category/").append(s(c, "id")).append(".html\">")
                        .append(s(c, "name")).append("</a></p>");
            }
            return html("分类", body);
        } else if (path.startsWith("/item/info/") && product != null) {
            return html(s(product, "productName"), body.append("<p>¥").append(money(price(product))).append("</p><p>")
                    .append(s(product, "productTitle")).append("</p>"));
        } else if (path.startsWith("/category/") && category != null) {
            return html(s(category, "name"), goods(body, filter(products, p -> b(p, "onSale") && id.equals(s(p, "categoryId")))));
        } else if (promotion != null) {
            return html(s(promotion, "title"), goods(body, filter(products, p -> p.has("offerPrice") && b(p, "onSale"))));
        } else if (path.equals("/coupon/index.html")) {
            for (JsonObject t : couponTypes) {
                body.append("<h2>").append(s(t, "couponName")).append("</h2><p>").append(s(t, "description")).append("，减")
                        .append(i(t, "couponValue")).append("元，").append(s(t, "startTime")).append("至").append(s(t, "endTime")).append("</p>");
                goods(body, filter(products, p -> b(p, "onSale") && covers(t, p)));
            }
            return html("优惠券", body);
        } else if (path.equals("/community/circleindex.html")) {
            List<JsonObject> stories = list("stories");
            for (int k = stories.size() - 1; k >= 0; k--) {
                body.append("<p><a href=\"").append(host).append("/community/story/quan_tiezi.html?storyId=")
                        .append(s(stories.get(k), "id")).append("&amp;from=app\">").append(esc(s(stories.get(k), "title"))).append("</a></p>");
            }
            return html("圈子", body);
        } else if (path.equals("/community/story/storyedit.html")) {
            return html("发表故事", body.append("<form method=\"post\" action=\"").append(host)
                    .append("/community/story/saveStory.html\"><p>标题<input name=\"title\"></p><p><textarea name=\"content\"></textarea></p>")
                    .append("<p><button type=\"submit\">发表</button></p></form>"));
        } else if (path.equals("/community/story/saveStory.html")) {
            seed.getAsJsonArray("stories").add(obj("id", String.valueOf(++serial), "title", r.p("title"), "content", r.p("content"), "time", time(now())));
            return story(String.valueOf(serial), body);
        } else if (path.equals("/community/story/quan_tiezi.html")) {
            return story(r.p("storyId"), body);
        } else if (seed.getAsJsonObject("pages").has(path)) {
            JsonArray page = seed.getAsJsonObject("pages").getAsJsonArray(path);
            return html(page.get(0).getAsString(), body.append(page.get(1).getAsString()));
        }
        return null;
    }

    /** A story with its replies (those posted through story/saveComment), or null. */
    private String story(String id, StringBuilder body) {
        JsonObject story = find(list("stories"), "id", id);
        if (story == null) {
            return null;
        }
        body.append("<p>").append(esc(s(story, "content"))).append("</p><p>").append(s(story, "time")).append("</p>");
        for (JsonObject reply : filter(records, x -> "storyReply".equals(s(x, "kind")) && id.equals(s(x, "storyId")))) {
            JsonObject u = find(users, "mid", s(reply, "userCode"));
            body.append("<p>").append(u == null ? "" : str(u, "nickName")).append("：").append(esc(s(reply, "content"))).append("</p>");
        }
        return html(esc(s(story, "title")), body);
    }

    /** Links to the products (the native detail opens from them) with their prices. */
    private StringBuilder goods(StringBuilder body, List<JsonObject> goods) {
        for (JsonObject p : goods) {
            body.append("<p><a href=\"").append(host).append("/item/info/").append(s(p, "productId")).append(".html\">")
                    .append(s(p, "productName")).append("</a> ¥").append(money(price(p))).append("</p>");
        }
        return body;
    }

    /** A plain page whose title is its heading. */
    private static String html(String title, CharSequence body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    byte[] upload(String id) {
        return uploads.get(id);
    }

    // ---------------------------------------------------------------- home, catalogue, search

    private void routeHome() {
        routes.put("home/info", r -> {
            JsonObject home = seed.getAsJsonObject("home");
            JsonObject data = new JsonObject();
            for (String part : new String[]{"banner", "menu", "recommend", "hotshow", "promotions"}) {
                JsonArray out = new JsonArray();
                for (JsonElement e : home.getAsJsonArray(part)) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject o = obj("title", s(t, "title"), "image", img(s(t, "image")), "url", link(s(t, "url")));
                    if (t.has("seconds")) {
                        o.addProperty("deadline", String.valueOf(started / 1000 + t.get("seconds").getAsLong()));
                    }
                    out.add(o);
                }
                data.add(part, out);
            }
            return ok(data);
        });
        routes.put("home/timeLimit", r -> {
            List<JsonObject> offers = filter(products, p -> p.has("offerPrice") && b(p, "onSale"));
            JsonArray page = new JsonArray();
            for (JsonObject p : page(offers, r.num("pageIndex", 1), r.num("pageSize", 10))) {
                page.add(obj("mobileImageUrl", img(s(p, "image")), "title", s(p, "productName"),
                        "price", money(price(p)), "productId", s(p, "productId"), "sku", s(p, "productId")));
            }
            JsonObject o = ok(page);
            o.addProperty("totalCount", offers.size());
            return o;
        });
        routes.put("home/dialog", r -> {
            JsonObject d = seed.getAsJsonObject("home").getAsJsonObject("dialog");
            return ok(d == null ? JsonNull.INSTANCE : obj("title", s(d, "title"), "image", img(s(d, "image")), "url", link(s(d, "url"))));
        });
        routes.put("region/tree", r -> ok(regionTree(0)));
        routes.put("brand/list", r -> {
            JsonArray out = new JsonArray();
            brands.forEach(b -> out.add(obj("id", s(b, "id"), "brandName", s(b, "brandName"))));
            return ok(out);
        });
        routes.put("category/attributes", r -> {
            JsonArray out = new JsonArray();
            JsonObject c = find(categories, "id", r.p("categoryId"));
            if (c != null && c.has("attributes")) {
                int sort = 0;
                for (JsonElement e : c.getAsJsonArray("attributes")) {
                    JsonObject a = e.getAsJsonObject();
                    JsonArray options = new JsonArray();
                    int n = 0;
                    for (JsonElement oe : a.getAsJsonArray("options")) {
                        JsonArray opt = oe.getAsJsonArray();
                        options.add(obj("id", opt.get(0).getAsString(), "attrId", s(a, "id"),
                                "optionValue", opt.get(1).getAsString(), "sortNum", String.valueOf(++n)));
                    }
                    out.add(obj("id", s(a, "id"), "attrCateId", s(c, "id"), "attrName", s(a, "attrName"),
                            "sortNum", String.valueOf(++sort), "inputMode", "1", "lstAttributeOptions", options));
                }
            }
            return ok(obj("lstAttributes", out));
        });
        routes.put("search/keyword", r -> {
            String key = r.p("searchKey").toLowerCase();
            JsonArray out = new JsonArray();
            if (key.isEmpty()) {
                List<JsonObject> hot = new ArrayList<>(keywords);
                hot.sort(Comparator.comparingInt((JsonObject k) -> -i(k, "count")));
                hot.forEach(k -> out.add(obj("mobileWord", s(k, "word"), "mobileCount", String.valueOf(i(k, "count")))));
                return ok(out);
            }
            LinkedHashSet<String> words = new LinkedHashSet<>();
            for (JsonObject p : products) {
                for (String w : new String[]{categoryName(p), s(brandOf(p), "brandName"), s(p, "productName")}) {
                    if (w != null && w.toLowerCase().contains(key)) {
                        words.add(w);
                    }
                }
            }
            for (String w : words) {
                int n = filter(products, p -> b(p, "onSale") && matches(p, w.toLowerCase())).size();
                out.add(obj("mobileWord", w, "mobileCount", String.valueOf(n)));
            }
            return ok(out);
        });
        routes.put("search/products", r -> {
            String key = r.p("searchKey");
            if (!key.isEmpty()) {
                JsonObject k = find(keywords, "word", key);
                if (k == null) {
                    keywords.add(k = obj("word", key, "count", 0));
                }
                k.addProperty("count", i(k, "count") + 1);
            }
            return productList(r, 0, p -> matches(p, key.toLowerCase()));
        });
        routes.put("product/categoryList", r -> {
            String category = r.p("categoryId");
            List<String> options = new ArrayList<>();
            split(r.p("otherFilter")).forEach(o -> options.add(o.substring(o.indexOf(':') + 1))); // "attrId:optionId" pairs
            return productList(r, 1, p -> (category.isEmpty() || category.equals(s(p, "categoryId")))
                    && strings(p, "options").containsAll(options));
        });
        routes.put("share/product", r -> {
            record("share", r, "userName", "shareType", "shareContext", "imei", "shortUrl");
            return ok(JsonNull.INSTANCE);
        });
        routes.put("systools/checkUpdate", r -> ok(version(r.num("curVersion", 0))));
        routes.put("item/detail/", r -> {
            JsonObject p = product(r.id);
            if (!b(p, "onSale")) {
                throw new Fail("该商品已下架", 1201);
            }
            List<JsonObject> comments = list(p, "comments");
            JsonArray first = new JsonArray();
            for (JsonObject c : comments.subList(0, Math.min(2, comments.size()))) {
                first.add(obj("star", d(c, "star"), "createTime", secs(s(c, "createTime")) + "000", "memberName", s(c, "memberName"),
                        "content", s(c, "content")));
            }
            JsonArray images = new JsonArray();
            strings(p, "subImages").forEach(n -> images.add(img(n)));
            return ok(obj("productTitle", s(p, "productTitle"), "categoryName", categoryName(p),
                    "productName", s(p, "productName"), "productId", s(p, "productId"), "price", money(price(p)),
                    "productActivityInfo", str(p, "activityInfo"), "goodRate", String.valueOf(rates(p)[0]),
                    "commentCount", String.valueOf(comments.size()), "commentViewAs", first,
                    "advance", p.has("advance") ? money(d(p, "advance")) : "0", "activityType", p.has("offerPrice") ? 1 : 0,
                    "subImages", images));
        });
        routes.put("item/stock/", r -> {
            JsonObject p = product(r.id);
            int region = num(r.p("regionId"));
            boolean has = b(p, "onSale") && stock(p, region) > 0;
            int days = p.has("expectDays") ? i(p, "expectDays") : 3;
            return ok(obj("hasStock", has, "expectTime", has ? days + "天内" : "",
                    "supportCOD", b(p, "cod"), "minisite", false));
        });
        routes.put("item/images/", r -> {
            JsonArray out = new JsonArray();
            strings(product(r.id), "detailImages").forEach(n -> out.add(img(n)));
            return ok(out);
        });
        routes.put("item/attributes/", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : product(r.id).getAsJsonArray("attrs")) {
                out.add(obj("attrName", e.getAsJsonArray().get(0).getAsString(), "attrValue", e.getAsJsonArray().get(1).getAsString()));
            }
            return ok(out);
        });
        routes.put("item/comments/", r -> {
            int type = r.num("commentType", 0);
            List<JsonObject> chosen = filter(list(product(r.id), "comments"), c -> type == 0
                    || (type == 1 && d(c, "star") >= 4) || (type == 2 && d(c, "star") == 3) || (type == 3 && d(c, "star") <= 2));
            JsonArray out = new JsonArray();
            for (JsonObject c : page(chosen, r.num("page", 1), r.num("pageSize", 10))) {
                JsonArray pics = new JsonArray();
                strings(c, "shareImages").forEach(n -> pics.add(img(n)));
                out.add(obj("memberImage", img("member"), "memberName", s(c, "memberName"), "star", d(c, "star"),
                        "content", s(c, "content"), "createTime", secs(s(c, "createTime")), "shareImages", pics,
                        "replies", c.has("replies") ? c.get("replies") : new JsonArray()));
            }
            return ok(out);
        });
        routes.put("item/evaluations/", r -> {
            JsonObject p = product(r.id);
            int[] rt = rates(p);
            List<JsonObject> cs = list(p, "comments");
            double stars = 0;
            for (JsonObject c : cs) {
                stars += d(c, "star");
            }
            return ok(obj("goodCount", rt[3], "goodRate", rt[0], "mediumCount", rt[4], "mediumRate", rt[1],
                    "badCount", rt[5], "badRate", rt[2], "commentsRate", cs.isEmpty() ? 5 : (int) Math.round(stars / cs.size())));
        });
        routes.put("item/arrivalNotice/", r -> {
            product(r.id);
            JsonObject n = record("arrivalNotice", r, "name", "emall", "mobileNum", "provinceName", "cityName", "regionName", "regionId");
            n.addProperty("productId", r.id);
            return msg("到货后将第一时间通知您");
        });
    }

    /** A page of the matching products; first is the number the caller gives its first page. */
    private JsonObject productList(Req r, int first, Predicate<JsonObject> match) {
        int province = num(r.p("provinceId"));
        String brand = r.p("brandId");
        String stock = r.p("stockState");
        double[] range = priceRange(r.p("price"));
        List<JsonObject> found = filter(products, p -> b(p, "onSale") && match.test(p)
                && (brand.isEmpty() || brand.equals("-1") || brand.equals("0") || brand.equals(s(p, "brandId")))
                && (!(stock.equals("1") || stock.equals("true")) || stock(p, province) > 0)
                && (!(stock.equals("2") || stock.equals("false")) || stock(p, province) <= 0)
                && price(p) >= range[0] && price(p) <= range[1]);
        String sort = r.p("sortColumn");
        // The search screen sends saleDesc, priceAsc/priceDesc, commentDesc and newDesc.
        if (sort.startsWith("sale")) {
            found.sort(Comparator.comparingInt((JsonObject p) -> -i(p, "sales")));
        } else if (sort.startsWith("price")) {
            found.sort(sort.endsWith("Desc") ? Comparator.comparingDouble((JsonObject p) -> -price(p)) : Comparator.comparingDouble(this::price));
        } else if (sort.equals("commentDesc")) {
            found.sort(Comparator.comparingInt((JsonObject p) -> -list(p, "comments").size()));
        } else if (sort.equals("newDesc")) {
            found.sort(Comparator.comparing((JsonObject p) -> s(p, "productId")).reversed());
        } else if (sort.equals("brand")) {
            found.sort(Comparator.comparing((JsonObject p) -> s(p, "brandId")));
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : page(found, r.num("pageIndex", first) - first + 1, r.num("pageSize", 10))) {
            out.add(obj("productId", s(p, "productId"), "mobileImageUrl", img(s(p, "image")),
                    "mobileProductFullName", s(p, "productName"), "price", money(price(p)),
                    "goodCommentRate", String.valueOf(rates(p)[0]), "commentNum", String.valueOf(list(p, "comments").size()),
                    "stockFlag", stock(p, province) > 0 ? "有货" : "无货"));
        }
        return ok(out);
    }

    private boolean matches(JsonObject p, String key) {
        if (key.isEmpty()) {
            return true;
        }
        for (String w : new String[]{s(p, "productName"), s(p, "productTitle"), categoryName(p), s(brandOf(p), "brandName")}) {
            if (w != null && w.toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** "0 ~ 1000" or "1000-2000" (several joined by commas: the widest span); "-1" or empty = any. */
    private static double[] priceRange(String text) {
        double low = Double.MAX_VALUE, high = -1;
        for (String part : split(text)) {
            String[] ends = part.split("~|-(?=\\s*\\d)");
            try {
                if (ends.length == 2) {
                    low = Math.min(low, Double.parseDouble(ends[0].trim()));
                    high = Math.max(high, Double.parseDouble(ends[1].trim()));
                }
            } catch (NumberFormatException ignored) {
                // not a range: no price filter from this part
            }
        }
        return high < 0 ? new double[]{0, Double.MAX_VALUE} : new double[]{low, high};
    }

    private JsonObject version(int current) {
        JsonObject v = seed.getAsJsonObject("version");
        String type = current < i(v, "minimum") ? "must_upgrade" : current < i(v, "latest") ? "choose_upgrade" : "no_upgrade";
        return obj("upgradeType", type, "upgradeDescription", type.equals("no_upgrade") ? "" : s(v, "description"),
                "upgradeUrl", type.equals("no_upgrade") ? "" : link(s(v, "url")));
    }

    private JsonArray regionTree(int parent) {
        JsonArray out = new JsonArray();
        for (JsonObject r : regions.values()) {
            if (i(r, "parentId") == parent) {
                JsonObject o = r.deepCopy();
                o.add("childs", regionTree(i(r, "id")));
                out.add(o);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- accounts

    private void routeAccount() {
        routes.put("token/apiToken", r -> {
            String token = newToken();
            apiTokens.put(token, now() + 1000L * i(seed, "apiTokenSeconds"));
            return ok(new JsonPrimitive(token));
        });
        routes.put("user/login", r -> {
            JsonObject u = users.stream().filter(x -> r.p("userName").equals(s(x, "userName"))
                    || r.p("userName").equals(s(x, "mobile"))).findFirst().orElse(null);
            if (u == null || !r.p("password").equals(s(u, "password"))) {
                throw new Fail("用户名或密码错误", 2001);
            }
            return ok(signIn(u));
        });
        routes.put("user/interalAuthLogin", r -> {
            String key = r.p("loginType") + ":" + r.p("userId");
            need(!r.p("userId").isEmpty(), "第三方账号信息不完整");
            JsonObject u = find(users, "platform", key);
            if (u == null) {
                users.add(u = obj("mid", nextMid(), "userName", r.p("userName"), "nickName", r.p("userName"),
                        "mobile", "", "password", newToken(), "platform", key, "avatarImageFileId", r.p("icon")));
            }
            return ok(signIn(u));
        });
        routes.put("user/captchaRequest", r -> {
            checkMobileToken(r);
            need(find(users, "mobile", r.p("mobileNum")) == null, "该手机号已注册");
            issueCaptcha(r.p("mobileNum"));
            return msg("验证码已发送");
        });
        routes.put("user/sendCaptcha", r -> {
            checkMobileToken(r);
            need(find(users, "mobile", r.p("mobileNum")) != null, "该手机号未注册");
            issueCaptcha(r.p("mobileNum"));
            return msg("验证码已发送");
        });
        routes.put("user/verifyCaptcha", r -> {
            checkCaptcha(r.p("mobileNum"), r.p("captcha"), false);
            return msg("验证码正确");
        });
        routes.put("user/register", r -> {
            String mobile = r.p("mobileNum");
            need(mobile.matches("1\\d{10}"), "手机号格式不正确");
            need(r.p("password").length() >= 6, "密码至少6位");
            need(find(users, "mobile", mobile) == null, "该手机号已注册");
            checkCaptcha(mobile, r.p("captcha"), true);
            JsonObject u = obj("mid", nextMid(), "userName", mobile, "nickName", mobile, "mobile", mobile,
                    "password", r.p("password"), "gender", "", "birthday", "", "email", "", "avatarImageFileId", "");
            users.add(u);
            return ok(signIn(u));
        });
        routes.put("user/resetPassword", r -> {
            JsonObject u = find(users, "mobile", r.p("mobileNum"));
            need(u != null, "该手机号未注册");
            need(r.p("password").length() >= 6, "密码至少6位");
            checkCaptcha(r.p("mobileNum"), r.p("captcha"), true);
            u.addProperty("password", r.p("password"));
            return msg("密码已重置");
        });
        routes.put("user/logout", r -> {
            String token = sessions.remove(r.p("sessionId"));
            if (token == null) {
                token = r.userToken;
            }
            userTokens.remove(token);
            sessions.values().remove(token);
            return msg("已退出登录");
        });
        routes.put("user/updateProfile", r -> updateUser(r, "email", "gender", "birthday", "nickName", "avatarImageFileId"));
        routes.put("user/updateBasicInfo", r -> updateUser(r, "gender", "birthday", "nickName"));
        routes.put("user/uploadIcon", r -> {
            JsonObject u = user(r);
            byte[] icon = r.files.get("icon");
            need(icon != null && icon.length > 0, "请选择头像图片");
            String id = "avatar-" + i(u, "mid") + "-" + (++serial);
            uploads.put(id, icon);
            u.addProperty("avatarImageFileId", host + "/upload/" + id);
            return ok(userJson(u, r));
        });
        routes.put("image/upload", r -> {
            byte[] image = r.files.get("imageFile");
            need(image != null && image.length > 0, "请选择图片");
            String id = "image-" + (++serial);
            uploads.put(id, image);
            JsonObject o = msg("上传成功");
            o.addProperty("data", host + "/upload/" + id);
            return o;
        });
        routes.put("user/changePassword", r -> {
            JsonObject u = user(r);
            need(r.p("oldPassword").equals(s(u, "password")), "原密码错误");
            need(r.p("password").length() >= 6, "新密码至少6位");
            u.addProperty("password", r.p("password"));
            return msg("密码修改成功");
        });
        routes.put("user/feedback", r -> {
            need(!r.p("content").isEmpty(), "请输入反馈内容");
            record("feedback", r, "contact", "content");
            return msg("感谢您的反馈");
        });
        routes.put("user/sendResetCode", r -> {
            JsonObject u = user(r);
            need(r.p("mobileNum").equals(s(u, "mobile")), "请输入绑定的手机号");
            issueCaptcha(r.p("mobileNum"));
            return msg("验证码已发送");
        });
        routes.put("user/resetPayPassword", r -> {
            JsonObject u = user(r);
            need(r.p("mobileNum").equals(s(u, "mobile")), "请输入绑定的手机号");
            need(r.p("newPwd").matches("\\d{6}"), "支付密码为6位数字");
            need(r.p("newPwd").equals(r.p("confirmPwd")), "两次输入的密码不一致");
            checkCaptcha(r.p("mobileNum"), r.p("captcha"), true);
            u.addProperty("payPassword", r.p("newPwd"));
            return msg("支付密码已重置");
        });
        routes.put("story/saveComment", r -> {
            need(!r.p("storyId").isEmpty() && !r.p("inputval").isEmpty(), "请输入回复内容");
            JsonObject reply = record("storyReply", r, "storyId", "commentId", "commentToCode", "userCode");
            reply.addProperty("content", java.net.URLDecoder.decode(r.p("inputval"), StandardCharsets.UTF_8));
            reply.addProperty("images", r.files.size());
            JsonObject o = ok(JsonNull.INSTANCE);
            o.addProperty("msg", "success");
            return o;
        });
    }

    /** Sets the given keys of the signed-in user that the request carries. */
    private JsonObject updateUser(Req r, String... keys) {
        JsonObject u = user(r);
        for (String k : keys) {
            if (r.params.containsKey(k)) {
                u.addProperty(k, r.p(k));
            }
        }
        return ok(userJson(u, r));
    }

    private JsonObject signIn(JsonObject u) {
        String token = newToken();
        String session = newToken();
        userTokens.put(token, i(u, "mid"));
        sessions.put(session, token);
        return userJson(u, token, session);
    }

    private JsonObject userJson(JsonObject u, Req r) {
        String token = r.userToken.isEmpty() ? r.p("token") : r.userToken;
        String session = sessions.entrySet().stream().filter(e -> e.getValue().equals(token))
                .map(Map.Entry::getKey).findFirst().orElse("");
        return userJson(u, token, session);
    }

    private JsonObject userJson(JsonObject u, String token, String session) {
        int units = cart(i(u, "mid")).values().stream().mapToInt(Integer::intValue).sum();
        return obj("token", token, "mid", i(u, "mid"), "userName", s(u, "userName"), "nickName", str(u, "nickName"),
                "avatarImageFileId", str(u, "avatarImageFileId"), "birthday", str(u, "birthday"), "gender", str(u, "gender"),
                "email", str(u, "email"), "mobile", str(u, "mobile"), "cartNumber", units,
                "sessionKey", "m_dordero_sessionid", "sessionValue", session);
    }

    /** The signed-in user: a live api token first, then the user token of the header or the "token" parameter. */
    private JsonObject user(Req r) {
        Long until = apiTokens.get(r.apiToken);
        if (until == null || until < now()) {
            apiTokens.remove(r.apiToken);
            throw new Fail(TOKEN_OLD, 1002);
        }
        Integer mid = userTokens.get(r.userToken);
        if (mid == null) {
            mid = userTokens.get(r.p("token"));
        }
        if (mid == null) {
            throw new Fail(LOGIN_NULL, 1001);
        }
        return find(users, "mid", String.valueOf(mid));
    }

    /** The user named by a memberId parameter (the favourite requests carry no token). */
    private JsonObject member(Req r) {
        JsonObject u = find(users, "mid", r.p("memberId"));
        if (u == null) {
            throw new Fail(LOGIN_NULL, 1001);
        }
        return u;
    }

    private void checkMobileToken(Req r) {
        need(r.p("mobileNum").matches("1\\d{10}"), "手机号格式不正确");
        need(r.p("token").equalsIgnoreCase(md5(r.p("mobileNum") + "ehaierapp")), "请求校验失败");
    }

    /**
     * No text message is sent. The six-digit code goes into ShopServer's outbox under the mobile
     * number and is printed to standard output, although the route still answers that the code was
     * sent. The code stays valid for the seed's captchaSeconds, and a new request for the same
     * number replaces the old code.
     */
    private void issueCaptcha(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(mobile, new String[]{code, String.valueOf(now() + 1000L * i(seed, "captchaSeconds"))});
        ShopServer.outbox().put(mobile, code);
        System.out.println("shop server: captcha for " + mobile + " is " + code);
    }

    private void checkCaptcha(String mobile, String code, boolean use) {
        String[] c = captchas.get(mobile);
        need(c != null && c[0].equals(code), "验证码错误");
        need(Long.parseLong(c[1]) >= now(), "验证码已过期");
        if (use) {
            captchas.remove(mobile);
        }
    }

    // ---------------------------------------------------------------- favourites, cart, addresses

    private void routeShopping() {
        routes.put("favorite/add", r -> {
            product(r.p("productId"));
            favs(i(member(r), "mid")).add(r.p("productId"));
            return msg("收藏成功");
        });
        routes.put("favorite/remove", r -> {
            need(favs(i(member(r), "mid")).remove(r.p("productId")), "该商品未收藏");
            return msg("已取消收藏");
        });
        routes.put("favorite/state", r -> ok(new JsonPrimitive(
                favs(i(member(r), "mid")).contains(r.p("productId")) ? "COLLECTED" : "UNCOLLECTED")));
        routes.put("favorite/list", r -> {
            List<String> ids = new ArrayList<>(favs(i(member(r), "mid")));
            java.util.Collections.reverse(ids);
            JsonArray out = new JsonArray();
            for (String id : page(ids, r.num("pageIndex", 1), r.num("pageSize", 10))) {
                JsonObject p = product(id);
                out.add(obj("productId", id, "imageUrl", img(s(p, "image")), "productFullName", s(p, "productName"),
                        "price", money(price(p))));
            }
            return ok(out);
        });
        routes.put("cart/updateNumber", r -> {
            Map<String, Integer> cart = cart(i(user(r), "mid"));
            List<String> numbers = r.all("numbers");
            List<String> ids = r.all("productIds");
            need(!ids.isEmpty(), "请选择商品");
            for (int k = 0; k < ids.size(); k++) {
                JsonObject p = product(ids.get(k));
                int n = k < numbers.size() ? num(numbers.get(k)) : 1;
                need(b(p, "onSale"), "该商品已下架");
                need(n >= 1 && n <= 100, "单个商品数量需在1到100之间");
                cart.put(ids.get(k), n);
            }
            return msg("购物车已更新");
        });
        routes.put("cart/list", r -> {
            JsonArray out = new JsonArray();
            cart(i(user(r), "mid")).forEach((id, n) -> out.add(cartLine(product(id), n)));
            return ok(out);
        });
        routes.put("cart/check", r -> {
            Map<String, Integer> cart = cart(i(user(r), "mid"));
            JsonArray gone = new JsonArray();
            for (String id : r.all("productIds")) {
                JsonObject p = find(products, "productId", id);
                if (p == null || !b(p, "onSale") || !cart.containsKey(id)) {
                    gone.add(p == null ? obj("productId", id) : cartLine(p, cart.getOrDefault(id, 0)));
                }
            }
            return ok(gone);
        });
        routes.put("cart/delete", r -> {
            Map<String, Integer> cart = cart(i(user(r), "mid"));
            need(!r.all("productIds").isEmpty(), "请选择要删除的商品");
            r.all("productIds").forEach(cart::remove);
            return msg("已删除");
        });
        routes.put("address/list", r -> {
            JsonArray out = new JsonArray();
            myAddresses(user(r)).forEach(a -> out.add(a));
            return ok(out);
        });
        routes.put("address/setDefault", r -> {
            JsonObject u = user(r);
            JsonObject a = address(u, r.p("addrId"));
            myAddresses(u).forEach(x -> x.addProperty("isDefault", 0));
            a.addProperty("isDefault", 1);
            return ok(a);
        });
        routes.put("address/delete", r -> {
            JsonObject u = user(r);
            JsonObject a = address(u, r.p("addrId"));
            addresses.remove(a);
            List<JsonObject> left = myAddresses(u);
            if (i(a, "isDefault") == 1 && !left.isEmpty()) {
                left.get(0).addProperty("isDefault", 1);
            }
            return msg("地址已删除");
        });
        Route save = r -> {
            JsonObject u = user(r);
            String id = r.p("addrId");
            JsonObject a = id.isEmpty() || id.equals("0") ? null : address(u, id);
            need(!r.p("consignee").isEmpty(), "请填写收货人");
            need(r.p("mobileNum").matches("1\\d{10}"), "手机号格式不正确");
            need(regions.containsKey(num(r.p("regionId"))), "请选择所在地区");
            need(!r.p("address").isEmpty(), "请填写详细地址");
            if (a == null) {
                a = obj("id", String.valueOf(++serial), "mid", i(u, "mid"), "isDefault", myAddresses(u).isEmpty() ? 1 : 0);
                addresses.add(a);
            }
            a.addProperty("consignee", r.p("consignee"));
            a.addProperty("mobile", r.p("mobileNum"));
            a.addProperty("provinceId", num(r.p("provinceId")));
            a.addProperty("cityId", num(r.p("cityId")));
            a.addProperty("regionId", num(r.p("regionId")));
            a.addProperty("regionName", r.p("regionName"));
            a.addProperty("address", r.p("address"));
            return msg("地址已保存");
        };
        routes.put("address/save", save);
        routes.put("address/edit", save);
    }

    private JsonObject cartLine(JsonObject p, int n) {
        return obj("productId", s(p, "productId"), "number", n, "price", price(p), "imageUrl", img(s(p, "image")),
                "productName", s(p, "productName"), "productTitle", s(p, "productTitle"), "isChoosed", false, "isEdit", false);
    }

    private List<JsonObject> myAddresses(JsonObject u) {
        return filter(addresses, a -> i(a, "mid") == i(u, "mid"));
    }

    private JsonObject address(JsonObject u, String id) {
        JsonObject a = find(myAddresses(u), "id", id);
        need(a != null, "地址不存在");
        return a;
    }

    private JsonObject defaultAddress(JsonObject u) {
        List<JsonObject> mine = myAddresses(u);
        return mine.stream().filter(a -> i(a, "isDefault") == 1).findFirst().orElse(mine.isEmpty() ? null : mine.get(0));
    }

    // ---------------------------------------------------------------- orders, pay, after-sales

    private void routeOrders() {
        routes.put("order/pageInfo", r -> {
            JsonObject u = user(r);
            JsonObject addr = defaultAddress(u);
            int region = addr == null ? num(r.p("deviceId")) : i(addr, "regionId");
            JsonArray lines = orderLines(r, region);
            double total = sum(lines);
            boolean cod = true;
            for (JsonElement e : lines) {
                cod &= b(product(s(e.getAsJsonObject(), "productId")), "cod");
            }
            JsonArray addrList = new JsonArray();
            for (JsonObject a : myAddresses(u)) {
                addrList.add(obj("isDefault", i(a, "isDefault"), "consignee", s(a, "consignee"), "mobile", s(a, "mobile"),
                        "regionName", s(a, "regionName"), "address", s(a, "address"), "regionId", i(a, "regionId")));
            }
            JsonArray dates = new JsonArray();
            for (int day = 1; day <= 3; day++) {
                dates.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now() + day * 86400000L)));
            }
            JsonArray available = new JsonArray(), unavailable = new JsonArray();
            for (JsonObject c : myCoupons(u, "unused")) {
                JsonObject t = couponType(c);
                String why = couponProblem(t, lines, total);
                JsonObject o = obj("couponValue", d(t, "couponValue"), "couponSn", s(c, "couponLogId"),
                        "minOrderAmount", money(d(t, "minOrderAmount")), "category", s(t, "category"),
                        "startTime", s(t, "startTime"), "endTime", s(t, "endTime"));
                if (why == null) {
                    o.addProperty("checked", false);
                    available.add(o);
                } else {
                    o.addProperty("reason", why);
                    unavailable.add(o);
                }
            }
            JsonArray cards = usableCards(u);
            JsonObject reduction = seed.getAsJsonObject("reduction");
            JsonObject invoice = find(filter(invoices, x -> i(x, "mid") == i(u, "mid")), "invoiceType", "1");
            return ok(obj("addressList", addrList, "shippingDate", dates, "shippingTime", seed.get("shippingTimes"),
                    "supportCOD", cod, "paymentList", payments(cod),
                    "orderReductionAmount", total >= i(reduction, "over") ? i(reduction, "minus") : 0,
                    "underOrderAmount", 0, "advance", "0",
                    "couponsMap", obj("available", available, "unavailable", unavailable),
                    "giftcardMap", obj("totalNum", cardTotal(u), "giftcardList", cards),
                    "invoiceTitle", invoice == null ? "个人" : s(invoice, "invoiceTitle"), "invoiceContent", "明细",
                    "productList", lines));
        });
        routes.put("order/submit", r -> {
            JsonObject u = user(r);
            JsonObject addr = defaultAddress(u);
            need(addr != null, "请先添加收货地址");
            int region = i(addr, "regionId");
            JsonArray lines = orderLines(r, region);
            need(lines.size() > 0, "请选择要购买的商品");
            for (JsonElement e : lines) {
                need(i(e.getAsJsonObject(), "stockStatus") == 1, s(e.getAsJsonObject(), "productName") + " 库存不足");
            }
            String pay = r.p("paymentCode");
            JsonObject method = find(list("payments"), "paymentCode", pay);
            need(method != null, "请选择支付方式");
            double total = sum(lines);
            JsonObject reduction = seed.getAsJsonObject("reduction");
            double cut = total >= i(reduction, "over") ? i(reduction, "minus") : 0;
            double couponCut = 0, codeCut = 0, cardCut = 0;
            JsonObject coupon = null, code = null, card = null;
            if (!r.p("couponSn").isEmpty()) {
                coupon = find(myCoupons(u, "unused"), "couponLogId", r.p("couponSn"));
                need(coupon != null, "优惠券不可用");
                String why = couponProblem(couponType(coupon), lines, total);
                need(why == null, why);
                couponCut = d(couponType(coupon), "couponValue");
            }
            if (!r.p("couponCode").isEmpty()) {
                code = hCode(r.p("couponCode"), total);
                codeCut = d(code, "couponValue");
            }
            String sn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++serial);
            double due = Math.max(0, total - cut - couponCut - codeCut);
            if (!r.p("giftCardPassword").isEmpty()) {
                card = cardForPay(u, r.p("giftCardPassword"), r.p("payPwd"));
                cardCut = Math.min(due, d(card, "balance"));
                due -= cardCut;
            }
            // everything checked: take stock and coupons, then write the order
            for (int k = 0; k < lines.size(); k++) {
                JsonObject line = lines.get(k).getAsJsonObject();
                takeStock(product(s(line, "productId")), region, i(line, "number"));
                cart(i(u, "mid")).remove(s(line, "productId"));
                line.addProperty("cOrderSn", sn + "-" + (k + 1));
            }
            if (coupon != null) {
                coupon.addProperty("status", "used");
            }
            if (code != null) {
                code.addProperty("used", true);
            }
            if (card != null) {
                cardMove(card, -cardCut, sn);
            }
            boolean paid = due == 0;
            String now = time(now());
            JsonObject order = obj("orderSn", sn, "mid", i(u, "mid"), "addTime", now(), "addTimeStr", now,
                    "orderAmount", money(due), "orderStatus", paid ? 201 : 200, "isCod", pay.equals("cod") ? 1 : 0,
                    "paymentStatus", paid ? 1 : 0, "paymentCode", pay, "productList", lines,
                    "consignee", s(addr, "consignee"), "phone", s(addr, "mobile"), "regionName", s(addr, "regionName"),
                    "address", s(addr, "address"), "addressId", s(addr, "id"), "papaymentName", s(method, "paymentName"),
                    "invoiceTitle", r.p("invoiceTitle"), "invoiceType", r.p("invoiceType"), "productAmount", money(total),
                    "remark", r.p("remark"), "shippingDate", r.p("shippingDate"), "shippingTime", r.p("shippingTime"),
                    "orderPromotionAmount", "0.00", "orderReductionAmount", money(cut), "couponAmount", money(couponCut),
                    "giftCardAmount", money(cardCut), "couponCodeAmount", money(codeCut), "cardPassword", card == null ? "" : s(card, "cardPassword"),
                    "couponSn", r.p("couponSn"), "couponCode", r.p("couponCode"),
                    "flows", new JsonArray());
            flow(order, "订单已提交");
            if (paid) {
                flow(order, "订单已支付");
            }
            orders.add(order);
            return ok(obj("paymentCode", pay, "orderSn", sn, "orderAmount", money(due),
                    "freeInfo", total >= i(seed, "freeShippingOver") ? "免运费" : "运费到付"));
        });
        routes.put("order/list", r -> {
            JsonObject u = user(r);
            List<JsonObject> mine = filter(orders, o -> i(o, "mid") == i(u, "mid"));
            mine.sort(Comparator.comparingLong((JsonObject o) -> -o.get("addTime").getAsLong()));
            JsonArray out = new JsonArray();
            mine.forEach(out::add);
            return ok(out);
        });
        routes.put("order/detail", r -> {
            JsonArray out = new JsonArray();
            out.add(order(user(r), r.p("orderSn")));
            return ok(out);
        });
        routes.put("order/cancel", r -> {
            JsonObject o = order(user(r), r.p("orderSn"));
            need(i(o, "orderStatus") == 200 && i(o, "paymentStatus") == 0, "该订单不能取消");
            o.addProperty("orderStatus", 202);
            JsonObject addr = find(addresses, "id", s(o, "addressId"));
            for (JsonElement e : o.getAsJsonArray("productList")) {
                JsonObject line = e.getAsJsonObject();
                takeStock(product(s(line, "productId")), addr == null ? 0 : i(addr, "regionId"), -i(line, "number"));
            }
            JsonObject card = find(giftCards, "cardPassword", s(o, "cardPassword"));
            if (card != null && d(o, "giftCardAmount") > 0) {
                cardMove(card, d(o, "giftCardAmount"), s(o, "orderSn"));
            }
            JsonObject coupon = find(coupons, "couponLogId", s(o, "couponSn"));
            if (coupon != null) {
                coupon.addProperty("status", "unused");
            }
            JsonObject code = find(hCodes, "couponCode", s(o, "couponCode"));
            if (code != null) {
                code.addProperty("used", false);
            }
            flow(o, "订单已取消");
            return msg("订单已取消");
        });
        routes.put("order/track", r -> {
            JsonObject o = order(user(r), r.p("orderSn"));
            JsonArray out = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("productList")) {
                out.add(obj("productName", s(e.getAsJsonObject(), "productName"), "workFlowsList", o.get("flows")));
            }
            return ok(obj("orderSn", s(o, "orderSn"), "orderWorkFlowsViewProductAs", out));
        });
        routes.put("pay/onlineList", r -> {
            user(r);
            return ok(payments(false));
        });
        routes.put("pay/alipay", r -> {
            JsonObject o = payable(user(r), r.p("orderSn"));
            return ok(obj("orderInfo", payInfo(o, "")));
        });
        routes.put("pay/hbAlipay", r -> {
            JsonObject o = payable(user(r), r.p("orderSn"));
            need(List.of("3", "6", "12").contains(r.p("number")), "请选择分期数");
            return ok(obj("orderInfo", payInfo(o, "&hb_fq_num=" + r.p("number"))));
        });
        routes.put("pay/weixin", r -> {
            JsonObject o = payable(user(r), r.p("orderSn"));
            // The sign here is only the MD5 of prepay id, nonce and timestamp, upper-cased. WeChat
            // Pay's own signature hashes the sorted key=value parameters together with the
            // merchant key, so WeChat would not accept these values.
            String nonce = newToken().substring(0, 16);
            String stamp = String.valueOf(now() / 1000);
            String prepay = "wx" + s(o, "orderSn");
            return ok(obj("appid", s(seed, "wxAppId"), "partnerid", s(seed, "wxPartnerId"), "prepayid", prepay,
                    "noncestr", nonce, "timestamp", stamp, "sign", md5(prepay + nonce + stamp).toUpperCase()));
        });
        routes.put("pay/hbCost", r -> {
            JsonObject o = payable(user(r), r.p("orderSn"));
            double amount = d(o, "orderAmount");
            JsonArray plans = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("hbRates")) {
                int n = e.getAsJsonArray().get(0).getAsInt();
                double fee = amount * e.getAsJsonArray().get(1).getAsDouble();
                plans.add(obj("number", String.valueOf(n), "eachPrin", money(amount / n), "eachFee", money(fee / n),
                        "prinAndFee", money(amount + fee), "yuan", money((amount + fee) / n), "isFree", fee == 0 ? "1" : "0"));
            }
            return ok(obj("orderSn", s(o, "orderSn"), "totalFee", money(amount), "isFree", false, "freeInfo", "", "payList", plans));
        });
        routes.put("sales/list", r -> {
            JsonObject u = user(r);
            JsonArray out = new JsonArray();
            for (JsonObject o : filter(orders, x -> i(x, "mid") == i(u, "mid") && i(x, "orderStatus") == 203)) {
                JsonArray items = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("productList")) {
                    JsonObject line = e.getAsJsonObject();
                    int left = i(line, "number") - returned(s(line, "cOrderSn"));
                    if (left > 0) {
                        items.add(obj("orderSn", s(o, "orderSn"), "cOrderSn", s(line, "cOrderSn"), "effectiveNumber", left,
                                "imgUrl", s(line, "imageUrl"), "productFullName", s(line, "productName"), "price", d(line, "price")));
                    }
                }
                if (items.size() > 0) {
                    out.add(obj("orderSn", s(o, "orderSn"), "addTimeNum", o.get("addTime").getAsLong() / 1000, "cOrderList", items));
                }
            }
            return ok(out);
        });
        routes.put("sales/returnDetail", r -> {
            JsonObject u = user(r);
            JsonObject o = order(u, r.p("orderSn"));
            JsonObject line = orderLine(o, r.p("cOrderSn"));
            JsonArray reasons = seed.getAsJsonArray("returnReasons");
            return ok(obj("imgUrl", s(line, "imageUrl"), "productFullName", s(line, "productName"), "orderTime", String.valueOf(o.get("addTime").getAsLong() / 1000),
                    "count", i(line, "number") - returned(s(line, "cOrderSn")), "reason", reasons, "consignee", s(o, "consignee"),
                    "mobile", s(o, "phone"), "address", s(o, "address"), "regionName", s(o, "regionName"),
                    "cOrderSn", s(line, "cOrderSn"), "typeActual", 1));
        });
        routes.put("sales/submit", r -> {
            JsonObject u = user(r);
            String cSn = r.p("cOrderSn");
            JsonObject o = order(u, cSn.contains("-") ? cSn.substring(0, cSn.lastIndexOf('-')) : cSn);
            JsonObject line = orderLine(o, cSn);
            int count = num(r.p("count"));
            need(i(o, "orderStatus") == 203, "该订单不能申请售后");
            need(count >= 1 && count <= i(line, "number") - returned(cSn), "申请数量超出可退数量");
            need(!r.p("reason").isEmpty(), "请选择退货原因");
            String repairSn = "R" + (++serial);
            repairs.add(obj("repairSn", repairSn, "mid", i(u, "mid"), "cOrderSn", cSn, "productId", num(s(line, "productId")),
                    "imgUrl", s(line, "imageUrl"), "productFullName", s(line, "productName"), "count", count,
                    "reason", r.p("reason"), "descriptions", r.p("description"), "typeActual", num(r.p("typeActual")),
                    "refundAmount", d(line, "price") * count, "addTime", (int) (now() / 1000),
                    "repairsStatus", "待审核"));
            return ok(obj("state", "S"));
        });
        routes.put("sales/progress", r -> {
            JsonObject u = user(r);
            JsonArray out = new JsonArray();
            for (JsonObject x : filter(repairs, x -> i(x, "mid") == i(u, "mid"))) {
                JsonObject info = obj("paymentName", "原路退回", "count", i(x, "count"), "reason", s(x, "reason"),
                        "paymentTime", 0, "repairSn", s(x, "repairSn"), "paymentStatus", 0, "descriptions", s(x, "descriptions"),
                        "handleTime", 0, "productId", i(x, "productId"), "handleStatus", 0, "id", num(s(x, "repairSn").substring(1)),
                        "refundAmount", d(x, "refundAmount"), "typeActual", i(x, "typeActual"), "orderProductId", 0,
                        "finishTime", 0, "handleRemark", "", "addTime", i(x, "addTime"));
                out.add(obj("imgUrl", s(x, "imgUrl"), "productFullName", s(x, "productFullName"), "count", i(x, "count"),
                        "repairSn", s(x, "repairSn"), "addTime", i(x, "addTime"), "productId", i(x, "productId"),
                        "repairsInfo", info, "repairsStatus", s(x, "repairsStatus")));
            }
            return ok(out);
        });
    }

    /** The lines of productIds[]/numbers[] priced now, with stockStatus for the region. */
    private JsonArray orderLines(Req r, int region) {
        List<String> ids = r.all("productIds"), numbers = r.all("numbers");
        JsonArray lines = new JsonArray();
        for (int k = 0; k < ids.size(); k++) {
            JsonObject p = product(ids.get(k));
            int n = k < numbers.size() ? num(numbers.get(k)) : 1;
            need(n >= 1, "商品数量不正确");
            lines.add(obj("productId", s(p, "productId"), "number", n, "price", price(p), "productName", s(p, "productName"),
                    "imageUrl", img(s(p, "image")), "productActivityInfo", str(p, "activityInfo"),
                    "stockStatus", b(p, "onSale") && stock(p, region) >= n ? 1 : 0, "subPrice", money(price(p) * n)));
        }
        return lines;
    }

    private static double sum(JsonArray lines) {
        double total = 0;
        for (JsonElement e : lines) {
            total += d(e.getAsJsonObject(), "price") * i(e.getAsJsonObject(), "number");
        }
        return Math.round(total * 100) / 100.0;
    }

    private JsonArray payments(boolean withCod) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list("payments")) {
            if (withCod || !s(p, "paymentCode").equals("cod")) {
                out.add(p);
            }
        }
        return out;
    }

    private JsonObject order(JsonObject u, String sn) {
        JsonObject o = find(orders, "orderSn", sn);
        need(o != null && i(o, "mid") == i(u, "mid"), "订单不存在");
        return o;
    }

    private JsonObject orderLine(JsonObject o, String cSn) {
        for (JsonElement e : o.getAsJsonArray("productList")) {
            if (cSn.equals(s(e.getAsJsonObject(), "cOrderSn"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("订单商品不存在", 3001);
    }

    private JsonObject payable(JsonObject u, String sn) {
        JsonObject o = order(u, sn);
        need(i(o, "orderStatus") == 200 && i(o, "paymentStatus") == 0 && i(o, "isCod") == 0, "该订单无需支付");
        return o;
    }

    /**
     * The order string carries only partner, trade number, subject and fee, with no sign or
     * sign_type fields. Alipay's payment client expects a signed string, so only the PayTask stub,
     * which answers unpaid whatever it is given, can take it.
     */
    private String payInfo(JsonObject o, String extra) {
        return "partner=\"" + s(seed, "alipayPartner") + "\"&out_trade_no=\"" + s(o, "orderSn") + "\"&subject=\"订单"
                + s(o, "orderSn") + "\"&total_fee=\"" + s(o, "orderAmount") + "\"" + extra;
    }

    private int returned(String cOrderSn) {
        return repairs.stream().filter(x -> cOrderSn.equals(s(x, "cOrderSn"))).mapToInt(x -> i(x, "count")).sum();
    }

    private void flow(JsonObject order, String what) {
        order.getAsJsonArray("flows").add(obj("name", what, "val", time(now())));
    }

    // ---------------------------------------------------------------- coupons, gift cards, invoices

    private void routeCouponsAndCards() {
        routes.put("coupon/myList", r -> {
            JsonObject u = user(r);
            JsonObject data = new JsonObject();
            for (String state : new String[]{"unused", "used", "expired"}) {
                JsonArray out = new JsonArray();
                for (JsonObject c : myCoupons(u, state)) {
                    JsonObject t = couponType(c);
                    out.add(obj("couponValue", money(d(t, "couponValue")), "minOrderAmount", money(d(t, "minOrderAmount")),
                            "category", s(t, "category"), "startTimeDate", secs(s(t, "startTime")), "endTimeDate", secs(s(t, "endTime")),
                            "classify", state, "couponLogId", s(c, "couponLogId"), "productCateId", str(t, "productCateId")));
                }
                data.add(state + "Coupons", out);
            }
            return ok(data);
        });
        routes.put("coupon/receivable", r -> {
            // A guest sees the coupons too (taking one asks for the login).
            int mid = userTokens.getOrDefault(r.userToken, userTokens.getOrDefault(r.p("token"), 0));
            JsonArray out = new JsonArray();
            for (JsonObject t : couponTypes) {
                int taken = (int) coupons.stream().filter(c -> s(c, "typeId").equals(s(t, "id"))).count();
                int mine = (int) coupons.stream().filter(c -> s(c, "typeId").equals(s(t, "id")) && i(c, "mid") == mid).count();
                JsonObject cate = find(categories, "id", str(t, "productCateId"));
                out.add(obj("id", s(t, "id"), "couponName", s(t, "couponName"), "couponValue", i(t, "couponValue"),
                        "minOrderAmount", money(d(t, "minOrderAmount")), "category", s(t, "category"),
                        "description", s(t, "description"), "startTime", s(t, "startTime"), "endTime", s(t, "endTime"),
                        "totalLimitNum", i(t, "totalLimitNum"), "personLimitNum", i(t, "personLimitNum"),
                        "hasReceiveTotalNum", taken, "myReceiveNum", mine,
                        "percent", String.valueOf((double) taken / Math.max(1, i(t, "totalLimitNum"))),
                        "remainingTime", remaining(s(t, "startTime")),
                        "status", taken >= i(t, "totalLimitNum") ? "finished" : mine >= i(t, "personLimitNum") ? "received" : "available",
                        "productCateId", str(t, "productCateId"), "productCateName", cate == null ? "" : s(cate, "name"),
                        "products", couponGoods(t)));
            }
            return ok(out);
        });
        routes.put("coupon/take", r -> {
            JsonObject u = user(r);
            JsonObject t = find(couponTypes, "id", r.p("couponsId"));
            need(t != null, "优惠券不存在");
            long taken = coupons.stream().filter(c -> s(c, "typeId").equals(s(t, "id"))).count();
            long mine = coupons.stream().filter(c -> s(c, "typeId").equals(s(t, "id")) && i(c, "mid") == i(u, "mid")).count();
            need(!expired(t), "优惠券已过期");
            need(taken < i(t, "totalLimitNum"), "优惠券已领完");
            need(mine < i(t, "personLimitNum"), "您已领取过该优惠券");
            coupons.add(obj("couponLogId", String.valueOf(++serial), "typeId", s(t, "id"), "mid", i(u, "mid"), "status", "unused"));
            return msg("领取成功");
        });
        routes.put("coupon/use", r -> {
            JsonObject u = user(r);
            JsonObject c = find(filter(coupons, x -> i(x, "mid") == i(u, "mid")), "couponLogId", r.p("couponLogId"));
            need(c != null, "优惠券不存在");
            JsonObject t = couponType(c);
            JsonArray goods = couponGoods(t);
            List<String> ids = new ArrayList<>();
            goods.forEach(g -> ids.add(s(g.getAsJsonObject(), "productId")));
            boolean old = expired(t);
            return ok(obj("couponName", s(t, "couponName"), "productIds", String.join(",", ids), "couponType", 1,
                    "minOrderAmount", i(t, "minOrderAmount"), "endTime", s(t, "endTime"), "couponValue", i(t, "couponValue"),
                    "canUse", !old && s(c, "status").equals("unused") ? 1 : 0, "startTime", s(t, "startTime"),
                    "isExpired", old ? 1 : 0, "category", s(t, "category"), "productCateId", num(str(t, "productCateId")),
                    "productBrandId", 0, "couponSn", s(c, "couponLogId"), "products", goods));
        });
        routes.put("coupon/checkHCode", r -> {
            user(r);
            JsonObject code = hCode(r.p("couponCode"), sum(orderLines(r, num(r.p("regionId")))));
            return ok(obj("couponCode", s(code, "couponCode"), "couponValue", d(code, "couponValue")));
        });
        routes.put("giftcard/myList", r -> {
            JsonObject u = user(r);
            JsonArray out = new JsonArray();
            for (JsonObject c : filter(giftCards, c -> i(c, "mid") == i(u, "mid"))) {
                out.add(obj("addTime", secs(s(c, "addTime")), "amount", money(d(c, "amount")), "balance", money(d(c, "balance")),
                        "cardNumber", s(c, "cardNumber"), "status", cardStatus(c)));
            }
            return ok(obj("giftCardList", out, "totalNum", cardTotal(u)));
        });
        routes.put("giftcard/log", r -> {
            JsonObject u = user(r);
            JsonObject c = find(filter(giftCards, x -> i(x, "mid") == i(u, "mid")), "cardNumber", r.p("cardNumber"));
            need(c != null, "礼品卡不存在");
            return ok(obj("giftCardType", i(c, "giftCardType"), "cardNumber", s(c, "cardNumber"), "amount", money(d(c, "amount")),
                    "balance", money(d(c, "balance")), "status", cardStatus(c), "addTime", secs(s(c, "addTime")),
                    "giftCardLogs", c.has("logs") ? c.get("logs") : new JsonArray()));
        });
        routes.put("giftcard/sendBindCode", r -> {
            user(r);
            need(r.p("mobileNum").matches("1\\d{10}"), "手机号格式不正确");
            issueCaptcha(r.p("mobileNum"));
            return msg("验证码已发送");
        });
        routes.put("giftcard/bind", r -> {
            JsonObject u = user(r);
            JsonObject c = cardOf(r.p("cardPassword"));
            need(c != null, "礼品卡密码错误");
            need(i(c, "mid") == 0 || i(c, "mid") == i(u, "mid"), "该礼品卡已被绑定");
            checkCaptcha(r.p("mobileNum"), r.p("captcha"), true);
            c.addProperty("mid", i(u, "mid"));
            return msg("绑定成功");
        });
        routes.put("giftcard/orderList", r -> ok(usableCards(user(r))));
        routes.put("giftcard/use", r -> {
            JsonObject u = user(r);
            JsonObject c = cardForPay(u, r.p("cardPassword"), r.p("payPwd"));
            if (r.p("bindFlag").equals("1")) {
                c.addProperty("mid", i(u, "mid"));
            }
            return ok(obj("balance", d(c, "balance"), "cardPassword", s(c, "cardPassword")));
        });
        routes.put("giftcard/pay", r -> {
            JsonObject u = user(r);
            JsonObject o = payable(u, r.p("cardNumber"));
            need(r.p("mobileNum").equals(s(u, "mobile")), "请输入绑定的手机号");
            JsonObject c = cardOf(r.p("cardPassword"));
            need(c != null && (i(c, "mid") == 0 || i(c, "mid") == i(u, "mid")), "礼品卡密码错误");
            need(d(c, "balance") >= d(o, "orderAmount"), "礼品卡余额不足");
            checkCaptcha(r.p("mobileNum"), r.p("captcha"), true);
            cardMove(c, -d(o, "orderAmount"), s(o, "orderSn"));
            o.addProperty("giftCardAmount", money(d(o, "giftCardAmount") + d(o, "orderAmount")));
            o.addProperty("orderAmount", "0.00");
            o.addProperty("paymentStatus", 1);
            o.addProperty("orderStatus", 201);
            flow(o, "订单已支付");
            return msg("支付成功");
        });
        routes.put("invoice/info", r -> {
            JsonObject u = user(r);
            String type = String.valueOf(r.num("invoiceType", 1));
            JsonObject saved = find(filter(invoices, x -> i(x, "mid") == i(u, "mid")), "invoiceType", type);
            JsonObject out = obj("invoiceType", num(type));
            for (String k : INVOICE_KEYS) {
                out.addProperty(k, saved == null ? "" : str(saved, k));
            }
            return ok(out);
        });
        routes.put("invoice/save", r -> {
            JsonObject u = user(r);
            String type = String.valueOf(r.num("invoiceType", 1));
            need(!r.p("invoiceTitle").isEmpty(), "请填写发票抬头");
            need(type.equals("1") || !r.p("taxPayerNumber").isEmpty(), "请填写纳税人识别号");
            JsonObject saved = find(filter(invoices, x -> i(x, "mid") == i(u, "mid")), "invoiceType", type);
            if (saved == null) {
                invoices.add(saved = obj("mid", i(u, "mid"), "invoiceType", type));
            }
            for (String k : INVOICE_KEYS) {
                saved.addProperty(k, r.p(k));
            }
            return msg("发票信息已保存");
        });
    }

    private static final String[] INVOICE_KEYS = {"invoiceTitle", "taxPayerNumber", "registerAddress", "registerPhone",
            "bankName", "bankCardNumber", "receiptMobile", "receiptConsignee", "receiptAddress", "receiptZipcode"};

    private List<JsonObject> myCoupons(JsonObject u, String state) {
        return filter(coupons, c -> i(c, "mid") == i(u, "mid") && (state.equals("used") ? s(c, "status").equals("used")
                : s(c, "status").equals("unused") && expired(couponType(c)) == state.equals("expired")));
    }

    private JsonObject couponType(JsonObject coupon) {
        return find(couponTypes, "id", s(coupon, "typeId"));
    }

    /** Time left until a coupon can be taken ("3天5小时"), or "0" once it can. */
    private static String remaining(String start) {
        long left = Long.parseLong(secs(start)) - now() / 1000;
        return left <= 0 ? "0" : left / 86400 + "天" + left % 86400 / 3600 + "小时";
    }

    /** A coupon type or gift card past its endTime day. */
    private boolean expired(JsonObject o) {
        return s(o, "endTime").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0;
    }

    /** Whether the coupon type serves the product: one of its productIds (限产品), of its category (限品类), or any. */
    private boolean covers(JsonObject type, JsonObject p) {
        String cat = str(type, "productCateId");
        return (cat.isEmpty() || cat.equals(s(p, "categoryId")))
                && (!type.has("productIds") || strings(type, "productIds").contains(s(p, "productId")));
    }

    /** The products on sale that the coupon type serves, as the coupon screens list them. */
    private JsonArray couponGoods(JsonObject type) {
        JsonArray goods = new JsonArray();
        for (JsonObject p : filter(products, p -> b(p, "onSale") && covers(type, p))) {
            goods.add(obj("activityType", "0", "actualPrice", money(price(p)), "productFullName", s(p, "productName"),
                    "productName", s(p, "productName"), "productId", s(p, "productId"), "imgUrl", img(s(p, "image"))));
        }
        return goods;
    }

    /** Why the coupon can't serve these lines, or null when it can. */
    private String couponProblem(JsonObject type, JsonArray lines, double total) {
        double base = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            if (covers(type, product(s(line, "productId")))) {
                base += d(line, "price") * i(line, "number");
            }
        }
        if (base == 0) {
            return "订单中没有适用的商品";
        }
        return base < d(type, "minOrderAmount") ? "未达到使用金额" : null;
    }

    private JsonObject hCode(String code, double total) {
        JsonObject c = find(hCodes, "couponCode", code);
        need(c != null, "优惠码不存在");
        need(!b(c, "used"), "优惠码已使用");
        need(total >= d(c, "minOrderAmount"), "未达到优惠码使用金额");
        return c;
    }

    private JsonArray usableCards(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonObject c : filter(giftCards, c -> i(c, "mid") == i(u, "mid") && cardStatus(c) == 0)) {
            out.add(obj("addTime", secs(s(c, "addTime")), "balance", d(c, "balance"), "cardPassword", s(c, "cardPassword"), "checked", false));
        }
        return out;
    }

    /** The usable balance of the user's cards, in whole yuan (the screens show it as money). */
    private int cardTotal(JsonObject u) {
        double sum = 0;
        for (JsonElement c : usableCards(u)) {
            sum += d(c.getAsJsonObject(), "balance");
        }
        return (int) sum;
    }

    private JsonObject cardForPay(JsonObject u, String password, String payPwd) {
        need(s(u, "payPassword") != null && !str(u, "payPassword").isEmpty(), "请先设置支付密码");
        need(payPwd.equals(s(u, "payPassword")), "支付密码错误");
        JsonObject c = cardOf(password);
        need(c != null, "礼品卡密码错误");
        need(i(c, "mid") == 0 || i(c, "mid") == i(u, "mid"), "该礼品卡已被绑定");
        need(cardStatus(c) == 0, "礼品卡不可用");
        return c;
    }

    /** The card of a password as typed (spaces and dashes aside, any case), or null. */
    private JsonObject cardOf(String password) {
        return find(giftCards, "cardPassword", password.replaceAll("[ -]", "").toUpperCase());
    }

    /** 0 usable, 1 expired, 2 used up. */
    private int cardStatus(JsonObject c) {
        if (d(c, "balance") <= 0) {
            return 2;
        }
        return expired(c) ? 1 : 0;
    }

    private void cardMove(JsonObject card, double amount, String orderSn) {
        card.addProperty("balance", Math.round((d(card, "balance") + amount) * 100) / 100.0);
        if (!card.has("logs")) {
            card.add("logs", new JsonArray());
        }
        card.getAsJsonArray("logs").add(obj("addTime", time(now()), "amount", money(amount), "orderSn", orderSn));
    }

    // ---------------------------------------------------------------- the older shell's requests

    private void routeOldShell() {
        routes.put("im/getGeTuiMessageList", r -> {
            int type = r.num("type", 0);
            long cursor = Long.parseLong(r.p("cursor").isEmpty() ? "-1" : r.p("cursor"));
            int size = r.num("pageSize", 20);
            List<JsonObject> of = filter(messages, m -> i(m, "type") == type && (cursor == -1 || m.get("addTime").getAsLong() < cursor));
            of.sort(Comparator.comparingLong((JsonObject m) -> -m.get("addTime").getAsLong()));
            JsonArray msgs = new JsonArray();
            for (JsonObject m : of.subList(0, Math.min(size, of.size()))) {
                msgs.add(obj("title", s(m, "title"), "content", s(m, "content"), "url", link(s(m, "url")),
                        "addTime", m.get("addTime").getAsLong()));
            }
            long next = msgs.isEmpty() ? -1 : msgs.get(msgs.size() - 1).getAsJsonObject().get("addTime").getAsLong();
            return ok(obj("type", type, "cursor", cursor, "nextCursor", next, "pageSize", size, "msgs", msgs.toString()));
        });
        routes.put("im/readMsg", r -> {
            int type = r.num("type", 0);
            long cursor = Long.parseLong(r.p("cursor").isEmpty() ? "0" : r.p("cursor"));
            filter(messages, m -> i(m, "type") == type && m.get("addTime").getAsLong() <= cursor)
                    .forEach(m -> m.addProperty("read", true));
            return msg("ok");
        });
    }

    // ---------------------------------------------------------------- data helpers

    private JsonObject product(String id) {
        JsonObject p = find(products, "productId", id);
        if (p == null) {
            throw new Fail("商品不存在", 1201);
        }
        return p;
    }

    private double price(JsonObject p) {
        return p.has("offerPrice") ? d(p, "offerPrice") : d(p, "price");
    }

    private String categoryName(JsonObject p) {
        JsonObject c = find(categories, "id", s(p, "categoryId"));
        return c == null ? "" : s(c, "name");
    }

    private JsonObject brandOf(JsonObject p) {
        JsonObject b = find(brands, "id", s(p, "brandId"));
        return b == null ? new JsonObject() : b;
    }

    /** Good, middle and bad rates in percent, then the three counts. */
    private static int[] rates(JsonObject p) {
        int good = 0, mid = 0, bad = 0;
        for (JsonObject c : list(p, "comments")) {
            double star = d(c, "star");
            if (star >= 4) {
                good++;
            } else if (star == 3) {
                mid++;
            } else {
                bad++;
            }
        }
        int all = Math.max(1, good + mid + bad);
        return new int[]{good + mid + bad == 0 ? 100 : good * 100 / all, mid * 100 / all, bad * 100 / all, good, mid, bad};
    }

    /** The region key of the product's stock that serves the region: itself or the nearest parent, else "0". */
    private String stockKey(JsonObject p, int region) {
        JsonObject stock = p.getAsJsonObject("stock");
        for (int r = region; r != 0 && regions.containsKey(r); r = i(regions.get(r), "parentId")) {
            if (stock.has(String.valueOf(r))) {
                return String.valueOf(r);
            }
        }
        return "0";
    }

    private int stock(JsonObject p, int region) {
        JsonObject stock = p.getAsJsonObject("stock");
        String key = stockKey(p, region);
        return stock.has(key) ? stock.get(key).getAsInt() : 0;
    }

    private void takeStock(JsonObject p, int region, int n) {
        String key = stockKey(p, region);
        p.getAsJsonObject("stock").addProperty(key, stock(p, region) - n);
        if (n > 0) {
            p.addProperty("sales", i(p, "sales") + n);
        }
    }

    private LinkedHashMap<String, Integer> cart(int mid) {
        return carts.computeIfAbsent(mid, k -> new LinkedHashMap<>());
    }

    private LinkedHashSet<String> favs(int mid) {
        return favourites.computeIfAbsent(mid, k -> new LinkedHashSet<>());
    }

    private int nextMid() {
        return users.stream().mapToInt(u -> i(u, "mid")).max().orElse(0) + 1;
    }

    private JsonObject record(String kind, Req r, String... keys) {
        JsonObject o = obj("kind", kind, "time", time(now()));
        for (String k : keys) {
            o.addProperty(k, r.p(k));
        }
        records.add(o);
        return o;
    }

    private String img(String name) {
        return name == null || name.isEmpty() ? "" : name.startsWith("http") ? name : host + "/img/" + name + ".png";
    }

    private String link(String url) {
        return url != null && url.startsWith("/") ? host + url : url;
    }

    private String newToken() {
        return new BigInteger(130, random).toString(32);
    }

    private List<JsonObject> list(String key) {
        return list(seed, key);
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) {
            o.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key)) {
            o.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    private static List<String> split(String text) {
        List<String> out = new ArrayList<>();
        for (String part : (text == null ? "" : text).split(",")) {
            if (!part.trim().isEmpty() && !part.trim().equals("-1") && !part.trim().equals("null")) {
                out.add(part.trim());
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(0, (index - 1) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static List<JsonObject> filter(List<JsonObject> all, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> all, String key, String value) {
        for (JsonObject o : all) {
            if (value != null && value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    private static void need(boolean ok, String message) {
        if (!ok) {
            throw new Fail(message, 3000);
        }
    }

    private static JsonObject ok(JsonElement data) {
        return ShopServer.ok(data);
    }

    private static JsonObject msg(String message) {
        JsonObject o = ShopServer.ok(JsonNull.INSTANCE);
        o.addProperty("message", message);
        return o;
    }

    /** An object from key, value pairs (strings, numbers, booleans, JSON or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String key = (String) kv[k];
            if (v == null) {
                o.add(key, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else {
                o.addProperty(key, v.toString());
            }
        }
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key) {
        String v = s(o, key);
        return v == null ? "" : v;
    }

    static int i(JsonObject o, String key) {
        return num(s(o, key));
    }

    static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String key) {
        return "true".equals(s(o, key));
    }

    static int num(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The wall clock, read through Date so that a test sandbox's clock doesn't stand in for it. */
    static long now() {
        return new Date().getTime();
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** "yyyy-MM-dd[ HH:mm:ss]" as Unix seconds, the form most screens format. */
    static String secs(String dateTime) {
        try {
            String pattern = dateTime.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            return String.valueOf(new SimpleDateFormat(pattern).parse(dateTime).getTime() / 1000);
        } catch (Exception e) {
            return "0";
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

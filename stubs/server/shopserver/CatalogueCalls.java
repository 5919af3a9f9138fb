package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Calls of the shop backend stand-in for the catalogue screens (see ShopServer): the categories,
 * a category's products page by page, search, favourites, and the visit counts of categories and products.
 */
final class CatalogueCalls {

    /** Products on one page of a category's list (the first page must fill the phone's screen). */
    static final int PAGE = 6;

    private CatalogueCalls() {
    }

    static void register(ShopServer server) {
        server.on("get_categorys_v5", form -> categories(server));
        server.on("add_number_category", form -> countCategory(server, form));
        server.on("get_top_stuff_v8", form -> categoryProducts(server, form));
        server.on("get_search_stuff_v7", form -> search(server, form));
        server.on("get_favorite_v6", form -> favourites(server, form));
        server.on("add_number_stuff", form -> countProduct(server, form));
    }

    /** Every category as 54 comma-separated fields: name, en_name, image, head_stage, stage1..stage50. */
    private static String categories(ShopServer server) {
        List<String> fields = new ArrayList<>();
        for (Map<String, String> c : server.all("category")) {
            fields.add(ShopServer.get(c, "name", "empty"));
            fields.add(ShopServer.get(c, "en_name", "empty"));
            fields.add(ShopServer.get(c, "image", "empty"));
            fields.add(ShopServer.get(c, "head_stage", "emptyshopfield"));
            for (int n = 1; n <= 50; n++) {
                fields.add(ShopServer.get(c, "stage" + n, "emptyshopfield"));
            }
        }
        return fields.isEmpty() ? "empty" : String.join(",", fields);
    }

    /** Counts a visit of a category (found by en_name); the app ignores the reply. */
    private static String countCategory(ShopServer server, Map<String, String> form) {
        Map<String, String> category = server.find("category", "en_name", form.get("en_name"));
        if (category == null) {
            return "nist";
        }
        category.put("views", String.valueOf(ShopServer.number(category, "views") + 1));
        return "ok";
    }

    /**
     * Products whose category is the path sent, in id order: mode "first" is the first page, "continue" the
     * page after the product id stid; mode "all" (sales reps) is every product of the shop.
     */
    private static String categoryProducts(ShopServer server, Map<String, String> form) {
        String mode = form.get("mode");
        List<Map<String, String>> found = new ArrayList<>();
        if (mode.equals("all")) {
            found.addAll(server.all("product"));
        } else {
            int after = mode.equals("continue") ? Integer.parseInt(form.get("stid")) : Integer.MIN_VALUE;
            List<Map<String, String>> inCategory = new ArrayList<>(server.findAll("product", "category", form.get("category")));
            inCategory.sort((a, b) -> Integer.compare(ShopServer.number(a, "id"), ShopServer.number(b, "id")));
            for (Map<String, String> p : inCategory) {
                if (ShopServer.number(p, "id") > after && found.size() < PAGE) {
                    found.add(p);
                }
            }
        }
        return products(found);
    }

    /** Mode "normal": the name holds the text as typed; "special": the name holds each of its words, in any order. */
    private static String search(ShopServer server, Map<String, String> form) {
        String text = form.get("name").trim().toLowerCase(Locale.ROOT);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> p : server.all("product")) {
            String name = ShopServer.get(p, "name", "").toLowerCase(Locale.ROOT);
            boolean match = form.get("mode").equals("special")
                    ? Arrays.stream(text.split("\\s+")).allMatch(name::contains)
                    : name.contains(text);
            if (match && !text.isEmpty()) {
                found.add(p);
            }
        }
        return products(found);
    }

    /** The products whose likes (user names joined by ":") hold the user sent under "ids". */
    private static String favourites(ShopServer server, Map<String, String> form) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> p : server.all("product")) {
            if (Arrays.asList(ShopServer.get(p, "likes", "empty").split(":")).contains(form.get("ids"))) {
                found.add(p);
            }
        }
        return products(found);
    }

    /** Counts a view of the product and answers its likes; "nist" when there is no such product. */
    private static String countProduct(ShopServer server, Map<String, String> form) {
        Map<String, String> product = server.find("product", "id", form.get("stuff_id"));
        if (product == null) {
            return "nist";
        }
        product.put("views", String.valueOf(ShopServer.number(product, "views") + 1));
        return ShopServer.get(product, "likes", "empty");
    }

    private static String products(List<Map<String, String>> found) {
        List<String> records = new ArrayList<>();
        for (Map<String, String> p : found) {
            records.add(ShopServer.productFields(p));
        }
        return records.isEmpty() ? "empty" : String.join(":spil:", records);
    }
}

package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Calls of the shop backend stand-in: see ShopServer. The product page's calls. */
final class ProductCalls {

    private ProductCalls() {
    }

    static void register(ShopServer server) {
        // one basket line a buyer and product: a new add replaces the product's line; answers the buyer's count
        server.on("add_stuff_to_basket", form -> {
            String buyer = form.get("buyername");
            String stuffId = form.get("stuff_id");
            if (server.find("product", "id", stuffId) == null) {
                return "nist";
            }
            Map<String, String> line = null;
            for (Map<String, String> old : server.findAll("basket", "buyer", buyer)) {
                if (stuffId.equals(old.get("stuff_id"))) {
                    line = old;
                }
            }
            if (line == null) {
                line = server.add("basket", new LinkedHashMap<>());
                line.put("buyer", buyer);
                line.put("stuff_id", stuffId);
            }
            for (String field : new String[] {"big_order", "small_order", "sp_types1", "sp_types2", "note"}) {
                line.put(field, form.get(field));
            }
            return String.valueOf(server.findAll("basket", "buyer", buyer).size());
        });

        // puts the user into the product's likes or takes them out; answers the new likes ("empty" = nobody)
        server.on("update_stuff_like", form -> {
            Map<String, String> product = server.find("product", "id", form.get("stuff_id"));
            if (product == null) {
                return "nist";
            }
            String likes = ShopServer.get(product, "likes", "empty");
            List<String> users = new ArrayList<>(likes.equals("empty") ? List.of() : Arrays.asList(likes.split(":")));
            if (!users.remove(form.get("user"))) {
                users.add(form.get("user"));
            }
            product.put("likes", users.isEmpty() ? "empty" : String.join(":", users));
            return product.get("likes");
        });
    }
}

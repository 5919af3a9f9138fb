package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Calls of the shop backend stand-in (see ShopServer) for the start and the home page: the shop check,
 * login and visit count of the splash screen, the home page's chain, and the featured collections.
 *
 * Records of the "main" section of the data file:
 *   shop    the shop's settings sent by get_shop_info_v12 (the field names are the app's preference keys),
 *           update_link, and the product picks: suggest / pakage / new (product ids joined by ":"),
 *           top_see (how many of the most-viewed products the home page shows)
 *   slide   image, title, note, show ("1" = on)                 news slides (at most 10)
 *   poster  image, show                                          posters (at most 10)
 *   bold    number (1..4), image, show, products (ids joined by ":"), visits    featured collections
 */
final class MainCalls {

    private MainCalls() {
    }

    /** The shop settings of get_shop_info_v12, by reply index; credit (25) and basket count (28) come from the buyer. */
    private static final String[] SHOP_INFO = {"contactus_instagram", "contactus_location", "contactus_mobile_phone",
            "contactus_note", "contactus_phone", "contactus_address", "contactus_image", "free_send_min", "min_price",
            "best1_title", "best2_title", "shop_mode", "video_url", "video_enable", "bold_enable", "special1", "special2",
            "postc", "cartb", "namec", "bname", "pyc", "py_mode", "usertypes", "darsad", null, "timer1", "timer2", null,
            "contactus_quiz", "contactus_work_time", "reserve1", "reserve2", "reserve3", "reserve4", "contactus_telegram",
            "contactus_whatsapp", "contactus_insta", "contactus_eita", "contactus_robika", "contactus_visitor_modular",
            "contactus_full_system"};

    static void register(ShopServer server) {
        server.on("version_check_4", form -> versionCheck(server, form));
        server.on("special_login", form -> specialLogin(server, form));
        server.on("add_number_shop", form -> {
            Map<String, String> shop = server.shop();
            shop.put("visits", String.valueOf(ShopServer.number(shop, "visits") + 1));
            Map<String, String> customer = server.find("customer", "user", form.get("user"));
            if (customer != null) {
                customer.put("visits", String.valueOf(ShopServer.number(customer, "visits") + 1));
            }
            return "ok";
        });
        server.on("get_fast_category_v4", form -> fastCategories(server));
        server.on("get_shop_slide_v3", form -> slides(server));
        server.on("get_best_stuff_v7", form -> bestStuffs(server));
        server.on("get_new_see_stuff_v7", form -> newSeeStuffs(server));
        server.on("get_shop_info_v12", form -> shopInfo(server, form));
        server.on("add_number_bold", form -> {
            Map<String, String> bold = server.find("bold", "number", form.get("bold_name"));
            if (bold == null) {
                return "nist";
            }
            bold.put("visits", String.valueOf(ShopServer.number(bold, "visits") + 1));
            return "ok";
        });
        server.on("get_bold_stuff_v7", form -> {
            List<String> items = new ArrayList<>();
            for (Map<String, String> product : products(server, server.find("bold", "number", form.get("bold_number")), "products")) {
                items.add(ShopServer.productFields(product));
            }
            return items.isEmpty() ? "empty" : String.join(":spil:", items);
        });
    }

    /** The app's version against the shop's, the shop's state, and what the shop knows of the stored customer. */
    private static String versionCheck(ShopServer server, Map<String, String> form) {
        Map<String, String> shop = server.shop();
        if (Integer.parseInt(form.get("version")) < ShopServer.number(shop, "version")) {
            return ShopServer.get(shop, "update_link", "empty");
        }
        if (!form.get("visitor").equals("empty")) {
            Map<String, String> visitor = server.find("visitor", "user", form.get("visitor"));
            if (visitor == null || !visitor.get("pass").equals(form.get("visitor_pass"))) {
                return "lock_visitor";
            }
        }
        String state = ShopServer.get(shop, "state", "unlock");
        if (!state.equals("unlock")) {
            return "no_update," + state;
        }
        Map<String, String> customer = server.find("customer", "user", form.get("user"));
        if (customer == null || !customer.get("phone").equals(form.get("phone")) || customer.get("state").equals("delete")) {
            return "no_update,unlock,empty,new";
        }
        if (customer.get("state").equals("lock")) {
            return "lock_user";
        }
        return "no_update,unlock," + customer.get("level") + ",ok," + ShopServer.get(customer, "credit", "0") + ","
                + server.findAll("basket", "buyer", customer.get("user")).size();
    }

    /** A members-only shop: the user name and the registered mobile number must match a customer. */
    private static String specialLogin(ShopServer server, Map<String, String> form) {
        Map<String, String> shop = server.shop();
        if (Integer.parseInt(form.get("version")) < ShopServer.number(shop, "version")) {
            return "update," + ShopServer.get(shop, "update_link", "empty");
        }
        String state = ShopServer.get(shop, "state", "unlock");
        if (state.equals("lock")) {
            return "lock";
        }
        Map<String, String> customer = server.find("customer", "user", form.get("user"));
        if (customer == null || !customer.get("phone").equals(form.get("phone")) || customer.get("state").equals("delete")) {
            return "bad_login";
        }
        if (customer.get("state").equals("lock")) {
            return "bad_register";
        }
        return String.join(",", "ok", state, customer.get("user"), customer.get("realname"), customer.get("phone"),
                customer.get("address"), customer.get("city"), customer.get("level"),
                ShopServer.get(customer, "register_code", "empty"));
    }

    /** The quick categories: name, en_name, head_stage and the 50 stages of each category marked fast. */
    private static String fastCategories(ShopServer server) {
        List<String> fields = new ArrayList<>();
        for (Map<String, String> category : server.findAll("category", "fast", "1")) {
            fields.add(category.get("name"));
            fields.add(category.get("en_name"));
            fields.add(ShopServer.get(category, "head_stage", "emptyshopfield"));
            for (int stage = 1; stage <= 50; stage++) {
                fields.add(ShopServer.get(category, "stage" + stage, "emptyshopfield"));
            }
        }
        return fields.isEmpty() ? "empty" : String.join(",", fields);
    }

    /** 68 places: 10 slide images, titles, notes, 10 posters, 4 featured images, then their on/off flags. */
    private static String slides(ShopServer server) {
        String[] reply = new String[68];
        Arrays.fill(reply, 0, 44, "empty");
        Arrays.fill(reply, 44, 68, "0");
        List<Map<String, String>> slides = server.all("slide");
        for (int k = 0; k < slides.size() && k < 10; k++) {
            reply[k] = slides.get(k).get("image");
            reply[10 + k] = slides.get(k).get("title");
            reply[20 + k] = slides.get(k).get("note");
            reply[44 + k] = ShopServer.get(slides.get(k), "show", "0");
        }
        List<Map<String, String>> posters = server.all("poster");
        for (int k = 0; k < posters.size() && k < 10; k++) {
            reply[30 + k] = posters.get(k).get("image");
            reply[54 + k] = ShopServer.get(posters.get(k), "show", "0");
        }
        for (Map<String, String> bold : server.all("bold")) {
            int k = ShopServer.number(bold, "number") - 1;
            reply[40 + k] = bold.get("image");
            reply[64 + k] = ShopServer.get(bold, "show", "0");
        }
        return String.join(",", reply);
    }

    /** The suggestion and package picks, 30 fields each: a product with its two flags after image_url. */
    private static String bestStuffs(ShopServer server) {
        Map<String, String> shop = server.shop();
        List<String> suggest = ids(shop.get("suggest"));
        List<String> pakage = ids(shop.get("pakage"));
        List<String> items = new ArrayList<>();
        for (Map<String, String> product : server.all("product")) {
            String id = product.get("id");
            if (suggest.contains(id) || pakage.contains(id)) {
                List<String> fields = new ArrayList<>(Arrays.asList(ShopServer.productFields(product).split(":spil:")));
                fields.add(8, suggest.contains(id) ? "1" : "0");
                fields.add(9, pakage.contains(id) ? "1" : "0");
                items.add(String.join(":spil:", fields));
            }
        }
        return items.isEmpty() ? "empty" : String.join(":spil:", items);
    }

    /** The new products (mode 1) and the most viewed (mode 2), 29 fields each: the mode after extera. */
    private static String newSeeStuffs(ShopServer server) {
        Map<String, String> shop = server.shop();
        List<String> items = new ArrayList<>();
        for (Map<String, String> product : products(server, shop, "new")) {
            items.add(withMode(product, "1"));
        }
        List<Map<String, String>> viewed = new ArrayList<>(server.all("product"));
        viewed.sort(Comparator.comparingInt((Map<String, String> p) -> ShopServer.number(p, "views")).reversed());
        for (Map<String, String> product : viewed.subList(0, Math.min(ShopServer.number(shop, "top_see"), viewed.size()))) {
            items.add(withMode(product, "2"));
        }
        return items.isEmpty() ? "empty" : String.join(":spil:", items);
    }

    private static String withMode(Map<String, String> product, String mode) {
        List<String> fields = new ArrayList<>(Arrays.asList(ShopServer.productFields(product).split(":spil:")));
        fields.add(15, mode);
        return String.join(":spil:", fields);
    }

    /** The shop's settings, with the buyer's credit and basket count, joined by ",slpiteshopby,". */
    private static String shopInfo(ShopServer server, Map<String, String> form) {
        Map<String, String> shop = server.shop();
        Map<String, String> customer = server.find("customer", "user", form.get("name"));
        List<String> fields = new ArrayList<>();
        for (int i = 0; i < SHOP_INFO.length; i++) {
            if (i == 25) {
                fields.add(ShopServer.get(customer, "credit", "0"));
            } else if (i == 28) {
                fields.add(String.valueOf(server.findAll("basket", "buyer", form.get("name")).size()));
            } else {
                fields.add(ShopServer.get(shop, SHOP_INFO[i], "0"));
            }
        }
        return String.join(",slpiteshopby,", fields);
    }

    /** The products whose ids the record's field lists (joined by ":"), in that order. */
    private static List<Map<String, String>> products(ShopServer server, Map<String, String> record, String field) {
        List<Map<String, String>> found = new ArrayList<>();
        for (String id : ids(record == null ? null : record.get(field))) {
            Map<String, String> product = server.find("product", "id", id);
            if (product != null) {
                found.add(product);
            }
        }
        return found;
    }

    private static List<String> ids(String joined) {
        return joined == null || joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split(":"));
    }
}

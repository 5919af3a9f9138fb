package shopserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the shop backend stand-in for "my orders" (final_order_page, basket_temp_page): the order list,
 * an order's lines, its note, the sales rep's decision and the payment receipt. See ShopServer.
 * An uploaded receipt is kept as a "receipt" record: order (its id), name, jpeg (the picture, Base64).
 */
final class OrderCalls {

    /** Where receipts are found; the reply of an upload is this address plus the picture's name and ".jpg". */
    static final String RECEIPT_ADDRESS = "https://shop-backend.ir/pic/shop_view/receipt/";

    private OrderCalls() {
    }

    static void register(ShopServer server) {
        int[] uploads = {0};
        // a customer sees its own orders; a sales rep sees the orders it placed and those of its customers
        server.on("get_final_order_v10", form -> {
            String rep = ShopServer.get(form, "visitor", "empty");
            List<String> fields = new ArrayList<>();
            List<Map<String, String>> orders = new ArrayList<>(server.all("order"));
            Collections.reverse(orders); // the latest first
            for (Map<String, String> o : orders) {
                String buyer = o.get("buyer");
                boolean shown = rep.equals("empty") ? buyer.equals(form.get("buyername"))
                        : rep.equals(o.get("visitor")) || rep.equals(ShopServer.get(server.find("customer", "user", buyer), "visitor", "empty"));
                if (!shown) {
                    continue;
                }
                for (String f : new String[]{"mode", "state", "datetime", "price", "receipt", "id", "pay_mode", "pay_code",
                        "note", "code", "buyer", "visitor_accept", "valid", "day", "comision"}) {
                    fields.add(ShopServer.get(o, f, defaultOf(f)));
                }
            }
            return fields.isEmpty() ? "empty" : String.join(",", fields);
        });

        // the lines of one order, found by its buyer, its date-time mark and its mode
        server.on("get_basket_temp_v5", form -> {
            Map<String, String> order = null;
            for (Map<String, String> o : server.findAll("order", "buyer", form.get("buyername"))) {
                if (o.get("datetime").equals(form.get("marked")) && ShopServer.get(o, "mode", "0").equals(form.get("mode"))) {
                    order = o;
                }
            }
            List<String> fields = new ArrayList<>();
            for (Map<String, String> line : order == null ? new ArrayList<Map<String, String>>() : server.findAll("order_line", "order", order.get("id"))) {
                for (String f : new String[]{"price", "name", "image_url", "big_name", "small_name", "big_order", "small_order",
                        "sp_types1", "sp_types2", "note", "sell_plan", "comision"}) {
                    fields.add(ShopServer.get(line, f, defaultOf(f)));
                }
            }
            return fields.isEmpty() ? "empty" : String.join(",", fields);
        });

        server.on("update_order_note", form -> {
            String note = clean(ShopServer.get(form, "note", "empty"));
            order(server, form).put("note", note.isEmpty() ? "empty" : note);
            return "ok";
        });

        server.on("update_order_visitor_ac", form -> {
            order(server, form).put("visitor_accept", clean(ShopServer.get(form, "vs_accept", "empty")));
            return "ok";
        });

        // the picture comes as Base64 with line breaks; a new upload replaces the order's old picture (old_name)
        server.on("upload_receipt_image", form -> {
            Map<String, String> order = order(server, form);
            byte[] jpeg = Base64.getMimeDecoder().decode(form.get("base"));
            server.all("receipt").remove(server.find("receipt", "name", form.get("old_name")));
            String name = "order" + order.get("id") + "_" + ++uploads[0];
            Map<String, String> receipt = new LinkedHashMap<>();
            receipt.put("order", order.get("id"));
            receipt.put("name", name);
            receipt.put("jpeg", Base64.getEncoder().encodeToString(jpeg));
            server.add("receipt", receipt);
            order.put("receipt", RECEIPT_ADDRESS + name + ".jpg");
            return order.get("receipt");
        });
    }

    private static Map<String, String> order(ShopServer server, Map<String, String> form) {
        Map<String, String> order = server.find("order", "id", form.get("id"));
        if (order == null) {
            throw new IllegalArgumentException("no order " + form.get("id"));
        }
        return order;
    }

    /** Text the app sent, made fit for the comma-separated replies. */
    private static String clean(String text) {
        return text.replace(",", "،").replaceAll("\\s+", " ").trim();
    }

    /** The value of a field a record lacks: "0" for counts, amounts, choices and modes, else "empty". */
    private static String defaultOf(String field) {
        return field.matches("price|valid|comision|pay_mode|pay_code|mode|big_order|small_order|sp_types[12]|sell_plan")
                ? "0" : "empty";
    }
}

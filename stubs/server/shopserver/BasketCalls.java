package shopserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the shop backend stand-in for the basket, the final order, discount codes and online payment:
 * see ShopServer. An order is made as an [order] record (mode "0") with one [order_line] for each basket line.
 * pay_online is a plain stand-in for the online payment (billing) service: it answers unpaid.
 */
public final class BasketCalls {

    /**
     * The billing service's answer. It stays unpaid: only a test may set it to paid, after the stand-in is made.
     */
    public static boolean paid;

    private static int payments;

    private BasketCalls() {
    }

    static void register(ShopServer server) {
        paid = false;
        payments = 0;

        // count ,splitshopview, credit ,splitshopview, 36 fields a line joined by ":spil:"; "empty" for no lines
        server.on("get_basket_stuff_v7", form -> {
            String buyer = form.get("buyername");
            List<String> rows = new ArrayList<>();
            for (Map<String, String> line : server.findAll("basket", "buyer", buyer)) {
                Map<String, String> p = server.find("product", "id", line.get("stuff_id"));
                if (p == null) {
                    continue;
                }
                List<String> f = new ArrayList<>(Arrays.asList(ShopServer.productFields(p).split(":spil:")));
                // productFields: ... 24 sell_plan, 25 web_link, 26 comision, 27 likes
                String sellPlan = f.get(24);
                String webLink = f.get(25);
                String likes = f.get(27);
                List<String> row = new ArrayList<>(f.subList(0, 8));
                row.add(String.valueOf(ShopServer.linePrice(line, p)));
                row.addAll(f.subList(8, 24));
                row.add(webLink);
                row.add(f.get(15));
                row.add(f.get(16));
                row.add(ShopServer.get(line, "big_order", "0"));
                row.add(ShopServer.get(line, "small_order", "0"));
                row.add(ShopServer.get(line, "sp_types1", "0"));
                row.add(ShopServer.get(line, "sp_types2", "0"));
                row.add(sellPlan);
                row.add(String.valueOf(ShopServer.lineGift(line, p)));
                row.add(String.valueOf(ShopServer.lineCommission(line, p)));
                row.add(likes);
                rows.add(String.join(":spil:", row));
            }
            if (rows.isEmpty()) {
                return "empty";
            }
            String credit = ShopServer.get(server.find("customer", "user", buyer), "credit", "0");
            return rows.size() + ",splitshopview," + credit + ",splitshopview," + String.join(":spil:", rows);
        });

        server.on("delete_stuff_from_basket", form -> {
            server.all("basket").removeIf(line -> form.get("buyer_name").equals(line.get("buyer"))
                    && form.get("stuff_id").equals(line.get("stuff_id")));
            return "ok";
        });

        server.on("check_off_code", form ->
                checkCode(server, form.get("code_number"), form.get("buyer_name"), Integer.parseInt(form.get("price"))));

        // the buyer's basket lines become an order; the basket is emptied, the credit used taken off
        server.on("send_final_order_v14", form -> {
            String buyer = form.get("buyername");
            List<Map<String, String>> lines = server.findAll("basket", "buyer", buyer);
            if (lines.isEmpty()) {
                return "empty";
            }
            int id = 1;
            for (Map<String, String> order : server.all("order")) {
                id = Math.max(id, ShopServer.number(order, "id") + 1);
            }
            int total = 0;
            int comision = 0;
            for (Map<String, String> line : lines) {
                Map<String, String> p = server.find("product", "id", line.get("stuff_id"));
                if (p == null) {
                    continue;
                }
                Map<String, String> item = new LinkedHashMap<>();
                item.put("order", String.valueOf(id));
                item.put("price", String.valueOf(ShopServer.linePrice(line, p)));
                item.put("name", p.get("name"));
                item.put("image_url", p.get("image_url"));
                item.put("big_name", p.get("big_name"));
                item.put("small_name", p.get("small_name"));
                item.put("big_order", ShopServer.get(line, "big_order", "0"));
                item.put("small_order", ShopServer.get(line, "small_order", "0"));
                item.put("sp_types1", ShopServer.get(line, "sp_types1", "0"));
                item.put("sp_types2", ShopServer.get(line, "sp_types2", "0"));
                item.put("note", ShopServer.get(line, "note", "empty"));
                item.put("sell_plan", String.valueOf(ShopServer.lineGift(line, p)));
                item.put("comision", String.valueOf(ShopServer.lineCommission(line, p)));
                server.add("order_line", item);
                total += ShopServer.linePrice(line, p);
                comision += ShopServer.lineCommission(line, p);
            }
            int post = Integer.parseInt(form.get("post_price"));
            String offCode = "empty";
            int discount = 0;
            if (!form.get("off_code_price").equals("empty")
                    && checkCode(server, form.get("off_code"), buyer, total + post).startsWith("ok")) {
                Map<String, String> code = server.find("offcode", "code", form.get("off_code"));
                offCode = code.get("code");
                discount = ShopServer.number(code, "price");
                String usedBy = ShopServer.get(code, "used_by", "empty");
                code.put("used_by", usedBy.equals("empty") ? buyer : usedBy + ":" + buyer);
            }
            int valid = Integer.parseInt(form.get("valid"));
            Map<String, String> customer = server.find("customer", "user", buyer);
            if (customer != null && valid > 0) {
                customer.put("credit", String.valueOf(Math.max(0, ShopServer.number(customer, "credit") - valid)));
            }
            Map<String, String> order = new LinkedHashMap<>();
            order.put("id", String.valueOf(id));
            order.put("buyer", buyer);
            order.put("datetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            order.put("state", "wait");
            order.put("price", String.valueOf(total + post - discount));
            order.put("receipt", "empty");
            order.put("pay_mode", form.get("pay_mode"));
            order.put("pay_code", form.get("pay_code"));
            order.put("note", "empty");
            order.put("code", String.valueOf(70000 + id));
            order.put("visitor", form.get("visitor"));
            order.put("visitor_accept", "empty");
            order.put("valid", String.valueOf(valid));
            order.put("day", form.get("day").replace(",", " "));
            order.put("comision", String.valueOf(comision));
            order.put("mode", "0");
            order.put("off_code", offCode);
            order.put("post_price", String.valueOf(post));
            server.add("order", order);
            server.all("basket").removeAll(lines);
            return "ok";
        });

        // the billing service: "unpaid", or "paid" and the payment's code
        server.on("pay_online", form -> {
            if (!paid || !"1".equals(form.get("py_mode")) || Integer.parseInt(form.get("price")) <= 0) {
                return "unpaid";
            }
            payments++;
            return "paid" + (700000 + payments);
        });
    }

    /** A discount code's rules: no_code (unknown or used up), no_date, no_price and its minimum, no_use, or ok and its amount. */
    static String checkCode(ShopServer server, String number, String buyer, int price) {
        Map<String, String> code = server.find("offcode", "code", number);
        String usedBy = ShopServer.get(code, "used_by", "empty");
        List<String> users = usedBy.equals("empty") ? new ArrayList<>() : Arrays.asList(usedBy.split(":"));
        if (code == null || users.size() >= ShopServer.number(code, "count")) {
            return "no_code";
        }
        if (LocalDate.now().isAfter(LocalDate.parse(code.get("expire")))) {
            return "no_date";
        }
        if (price < ShopServer.number(code, "min_price")) {
            return "no_price" + ShopServer.number(code, "min_price");
        }
        if (users.contains(buyer)) {
            return "no_use";
        }
        return "ok" + ShopServer.number(code, "price");
    }
}

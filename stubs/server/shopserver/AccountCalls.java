package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the shop backend stand-in: see ShopServer. Customers and sales reps ([customer], [visitor]):
 * registration, login, a rep's customers. A customer's or rep's id is its "id" field, else its place
 * among the records of its kind (from 1). A customer may also carry "type" and "location".
 */
final class AccountCalls {

    private AccountCalls() {
    }

    static void register(ShopServer server) {
        // "lock" / "delete" for a customer so marked, else "ok" (a guest too: the basket page asks for its user)
        server.on("check_valid_user", form -> {
            String state = ShopServer.get(server.find("customer", "user", form.get("user")), "state", "ok");
            return state.equals("lock") || state.equals("delete") ? state : "ok";
        });

        // the shop's "user_quota" caps the number of customers
        server.on("check_new_user", form ->
                server.all("customer").size() < ShopServer.number(server.shop(), "user_quota") ? "ok" : "full");

        // mode "nouseridname" registers a new customer, else mode is the customer whose details change;
        // the reply is the customer's credit
        server.on("register_edit_v6", form -> {
            String mode = form.get("mode");
            if (mode.equals("nouseridname")) {
                String taken = taken(server, form.get("name"), form.get("phone"));
                if (taken != null) {
                    return taken;
                }
                return newCustomer(server, form);
            }
            Map<String, String> customer = server.find("customer", "user", mode);
            if (customer == null) {
                throw new IllegalArgumentException("no customer " + mode);
            }
            Map<String, String> phoneOwner = server.find("customer", "phone", form.get("phone"));
            if (phoneOwner != null && phoneOwner != customer) {
                return "userphonegeted";
            }
            customer.put("realname", form.get("real_name"));
            customer.put("phone", form.get("phone"));
            customer.put("address", form.get("address"));
            customer.put("city", form.get("city"));
            return ShopServer.get(customer, "credit", "0");
        });

        // a rep registers a customer under itself
        server.on("register_edit_visitor_v3", form -> {
            String taken = taken(server, form.get("name"), form.get("phone"));
            if (taken != null) {
                return taken;
            }
            return newCustomer(server, form);
        });

        // user,realname,phone,address,city,level,register_code,credit,basket count
        server.on("login_v2", form -> {
            Map<String, String> c = server.find("customer", "user", form.get("user"));
            if (c == null || !c.get("phone").equals(form.get("phone")) || "delete".equals(c.get("state"))) {
                return "bad_login";
            }
            if ("lock".equals(c.get("state"))) {
                return "lock";
            }
            return String.join(",", c.get("user"), c.get("realname"), c.get("phone"), c.get("address"), c.get("city"),
                    ShopServer.get(c, "level", "0"), ShopServer.get(c, "register_code", "empty"),
                    ShopServer.get(c, "credit", "0"),
                    String.valueOf(server.findAll("basket", "buyer", c.get("user")).size()));
        });

        // id,user,realname
        server.on("login_visitor", form -> {
            Map<String, String> v = server.find("visitor", "user", form.get("user"));
            if (v == null || !v.get("pass").equals(form.get("pass"))) {
                return "bad_login";
            }
            return String.join(",", id(server, "visitor", v), v.get("user"), v.get("realname"));
        });

        // the rep's customers, 10 fields each, all joined by ",slpiteshopby,"; "empty" if none
        server.on("get_users_v3", form -> {
            Map<String, String> rep = null;
            for (Map<String, String> v : server.all("visitor")) {
                if (id(server, "visitor", v).equals(form.get("ids"))) {
                    rep = v;
                }
            }
            List<String> fields = new ArrayList<>();
            for (Map<String, String> c : server.all("customer")) {
                if (rep != null && rep.get("user").equals(c.get("visitor")) && !"delete".equals(c.get("state"))) {
                    fields.add(id(server, "customer", c));
                    fields.add(c.get("user"));
                    fields.add(c.get("realname"));
                    fields.add(c.get("phone"));
                    fields.add(c.get("address"));
                    fields.add(c.get("city"));
                    fields.add(ShopServer.get(c, "level", "0"));
                    fields.add(ShopServer.get(c, "type", "empty"));
                    fields.add(ShopServer.get(c, "location", "empty"));
                    fields.add(ShopServer.get(c, "credit", "0"));
                }
            }
            return fields.isEmpty() ? "empty" : String.join(",slpiteshopby,", fields);
        });
    }

    /** The reply for a user name or phone that a customer already has, else null. */
    private static String taken(ShopServer server, String user, String phone) {
        if (server.find("customer", "user", user) != null) {
            return "usernamegeted";
        }
        if (server.find("customer", "phone", phone) != null) {
            return "userphonegeted";
        }
        return null;
    }

    /** Adds the customer the form describes, with the next register code; answers its credit. */
    private static String newCustomer(ShopServer server, Map<String, String> form) {
        int code = 0;
        for (Map<String, String> c : server.all("customer")) {
            code = Math.max(code, ShopServer.number(c, "register_code"));
        }
        Map<String, String> c = new LinkedHashMap<>();
        c.put("user", form.get("name"));
        c.put("realname", form.get("real_name"));
        c.put("phone", form.get("phone"));
        c.put("address", form.get("address"));
        c.put("city", form.get("city"));
        c.put("level", "0");
        c.put("register_code", String.valueOf(code + 1));
        c.put("credit", "0");
        c.put("state", "ok");
        c.put("visitor", form.get("inviter"));
        c.put("type", form.get("type"));
        server.add("customer", c);
        return "0";
    }

    private static String id(ShopServer server, String kind, Map<String, String> record) {
        int place = 1;
        while (server.all(kind).get(place - 1) != record) {
            place++;
        }
        return ShopServer.get(record, "id", String.valueOf(place));
    }
}

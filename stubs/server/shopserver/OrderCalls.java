package shopserver;

/** Calls of the shop backend stand-in: see ShopServer. */
final class OrderCalls {

    private OrderCalls() {
    }

    static void register(ShopServer server) {
    }
}

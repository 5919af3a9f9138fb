package shopserver;

/** Calls of the shop backend stand-in: see ShopServer. */
final class BasketCalls {

    private BasketCalls() {
    }

    static void register(ShopServer server) {
    }
}

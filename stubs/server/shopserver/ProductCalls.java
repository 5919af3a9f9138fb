package shopserver;

/** Calls of the shop backend stand-in: see ShopServer. */
final class ProductCalls {

    private ProductCalls() {
    }

    static void register(ShopServer server) {
    }
}

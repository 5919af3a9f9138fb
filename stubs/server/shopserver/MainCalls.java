package shopserver;

/** Calls of the shop backend stand-in: see ShopServer. */
final class MainCalls {

    private MainCalls() {
    }

    static void register(ShopServer server) {
    }
}

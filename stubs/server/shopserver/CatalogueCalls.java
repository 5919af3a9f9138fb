package shopserver;

/** Calls of the shop backend stand-in: see ShopServer. */
final class CatalogueCalls {

    private CatalogueCalls() {
    }

    static void register(ShopServer server) {
    }
}

package shopserver;

/** Calls of the shop backend stand-in: see ShopServer. */
final class AccountCalls {

    private AccountCalls() {
    }

    static void register(ShopServer server) {
    }
}

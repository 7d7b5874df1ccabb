/*
 * Keeps one chain's per-account amounts in a map; only code in the blockchain package can add to
 * it or clear it.
 */
package nxt.blockchain;

import java.util.HashMap;
import java.util.Map;

/**
 * The balances of the accounts on one child chain.
 */
public final class BalanceHome {

    public final static class Balance {

        private final long balance;

        private Balance(long balance) {
            this.balance = balance;
        }

        public long getBalance() {
            return balance;
        }

    }

    private final Map<Long, Long> balances = new HashMap<>();

    /** An account that holds nothing has a balance of 0. */
    public Balance getBalance(long accountId) {
        // Returns a snapshot: later credits do not change a Balance already handed out.
        return new Balance(balances.getOrDefault(accountId, 0L));
    }

    void addToBalance(long accountId, long amount) {
        // An absent account starts at the amount, repeated credits add up, and an overflowing sum
        // throws ArithmeticException.
        balances.merge(accountId, amount, Math::addExact);
    }

    void clear() {
        balances.clear();
    }

}

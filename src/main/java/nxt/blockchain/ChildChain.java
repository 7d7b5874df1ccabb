/*
 * Defines the fixed set of child chains, each with the number of balance units in one coin, the
 * height at which it is enabled, an optional distribution resource, a permission policy and its
 * own balances. BlockchainProcessor walks ALL on every new block and on reset, so only chains
 * listed there are ever funded or cleared. Each constructor reads the permission policy from
 * system properties, so those properties must be set before this class is first used, and a bad
 * value makes class initialisation fail.
 */
package nxt.blockchain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import nxt.blockchain.chaincontrol.PermissionPolicy;
import nxt.http.APITag;
import nxt.util.Convert;

import static nxt.Constants.ASIAN_BLOCK;
import static nxt.Constants.UPGRADE_TO_2_3_4_BLOCK;

public final class ChildChain {

    /**
     * IGNIS has no distribution, and its enabling height of 0 is never reached by generateBlock,
     * which raises the height before comparing, so it starts empty.
     */
    public final static ChildChain IGNIS = new ChildChain("IGNIS", 100_000_000L, 0, null);
    /**
     * All GST chains name the same resource, so each reads that one file into its own BalanceHome;
     * the DASH chains share theirs likewise.
     */
    public final static ChildChain GUSD = new ChildChain("GUSD", 10_000L, UPGRADE_TO_2_3_4_BLOCK, "GST");
    public final static ChildChain GEUR = new ChildChain("GEUR", 10_000L, UPGRADE_TO_2_3_4_BLOCK, "GST");
    public final static ChildChain GGBP = new ChildChain("GGBP", 10_000L, UPGRADE_TO_2_3_4_BLOCK, "GST");
    public final static ChildChain GRMB = new ChildChain("GRMB", 10_000L, UPGRADE_TO_2_3_4_BLOCK, "GST");
    public final static ChildChain DUSD = new ChildChain("DUSD", 10_000L, UPGRADE_TO_2_3_4_BLOCK, "DASH");
    public final static ChildChain DEUR = new ChildChain("DEUR", 10_000L, UPGRADE_TO_2_3_4_BLOCK, "DASH");
    public final static ChildChain DCAD = new ChildChain("DCAD", 10_000L, UPGRADE_TO_2_3_4_BLOCK, "DASH");
    public final static ChildChain DRMB = new ChildChain("DRMB", 10_000L, UPGRADE_TO_2_3_4_BLOCK, "DASH");
    public final static ChildChain DSGD = new ChildChain("DSGD", 10_000L, UPGRADE_TO_2_3_4_BLOCK, "DASH");
    public final static ChildChain ASIAN = new ChildChain("ASIAN", 10_000L, ASIAN_BLOCK, "ASIAN");

    /**
     * ALL must follow the chain constants, because static fields initialise in order and later
     * ones would still be null here.
     */
    final static List<ChildChain> ALL = List.of(IGNIS, GUSD, GEUR, GGBP, GRMB, DUSD, DEUR, DCAD, DRMB, DSGD, ASIAN);

    public final long ONE_COIN;
    final int enablingHeight;
    /** The resource that lists the initial balances, or null for none. */
    private final String distribution;
    private final PermissionPolicy permissionPolicy;
    private final BalanceHome balanceHome = new BalanceHome();

    /**
     * The name is only used to look up the permission policy and is not stored.
     */
    private ChildChain(String name, long oneCoin, int enablingHeight, String distribution) {
        this.ONE_COIN = oneCoin;
        this.enablingHeight = enablingHeight;
        this.distribution = distribution;
        this.permissionPolicy = PermissionPolicy.forChain(name);
    }

    public BalanceHome getBalanceHome() {
        return balanceHome;
    }

    public PermissionPolicy getPermissionPolicy() {
        return permissionPolicy;
    }

    public Set<APITag> getDisabledAPITags() {
        return permissionPolicy.getDisabledAPITags();
    }

    /**
     * Credits each account of the distribution, one per line as an address and its amount in
     * whole coins.
     */
    void creditInitialBalances() {
        if (distribution == null) {
            return;
        }
        // The resource name is relative, so it resolves in this class's package;
        // try-with-resources closes the stream after the last line.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ChildChain.class.getResourceAsStream(distribution + ".txt"), StandardCharsets.UTF_8))) {
            reader.lines().map(String::trim).filter(line -> !line.isEmpty()).forEach(line -> {
                // Fields are split on runs of whitespace; fields after the second are ignored, and
                // a first field that is not a valid address throws IllegalArgumentException.
                String[] fields = line.split("\\s+");
                // For example, an amount of 5 on a GST chain credits 5 × 10,000 = 50,000 units;
                // multiplyExact throws ArithmeticException on overflow.
                balanceHome.addToBalance(Convert.parseAccountId(fields[0]), Math.multiplyExact(Long.parseLong(fields[1]), ONE_COIN));
            });
        } catch (IOException e) {
            // Rethrown unchecked because neither the stream lambda nor generateBlock declares
            // IOException.
            throw new UncheckedIOException(e);
        }
    }

}

/*
 * Checks child chain setup in a test blockchain: which API tags each chain disables under its
 * permission policy, and the balances some fixed accounts get on the GST, DASH and ASIAN chains
 * once blocks reach an activation height. The balance tests first build one list of every account
 * of interest and assert each holds zero on the target chains. They then call generateBlocks up to
 * a height constant and check the expected amounts. Balances are read through getBalance, which
 * reads each chain's balance home.
 */
package nxt.blockchain;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import nxt.BlockchainTest;
import nxt.http.APITag;
import nxt.util.Convert;

import org.junit.Assume;
import org.junit.Test;

import static nxt.Constants.ASIAN_BLOCK;
import static nxt.Constants.UPGRADE_TO_2_3_4_BLOCK;
import static nxt.blockchain.ChildChain.ASIAN;
import static nxt.blockchain.ChildChain.DCAD;
import static nxt.blockchain.ChildChain.DEUR;
import static nxt.blockchain.ChildChain.DRMB;
import static nxt.blockchain.ChildChain.DSGD;
import static nxt.blockchain.ChildChain.DUSD;
import static nxt.blockchain.ChildChain.GEUR;
import static nxt.blockchain.ChildChain.GGBP;
import static nxt.blockchain.ChildChain.GRMB;
import static nxt.blockchain.ChildChain.GUSD;
import static nxt.blockchain.ChildChain.IGNIS;
import static nxt.blockchain.chaincontrol.PermissionTestUtil.isChildChainPolicy;
import static org.junit.Assert.assertEquals;

public class ChildChainTest extends BlockchainTest {

    /**
     * Chain groups that the enabling tests loop over, so each GST or DASH chain gets the same
     * checks.
     */
    public final static List<ChildChain> GST_CHAINS = Arrays.asList(GUSD, GEUR, GGBP, GRMB);
    public final static List<ChildChain> DASH_CHAINS = Arrays.asList(DUSD, DEUR, DCAD, DRMB, DSGD);

    /**
     * Account ids parsed once from their text form with Convert.parseAccountId; each of these is
     * expected to hold one billion coins after activation (one hundred billion on ASIAN).
     */
    private final static List<Long> TESTNET_OWNERS_1B = Stream.of("COAL-KDL9-E6WB-TK9M-3CZ5P",
            "COAL-CKXT-4PML-RG76-EHUAQ",
            "COAL-D985-99DV-4YXJ-GWMRN",
            "COAL-XQKC-X6PS-MCTP-83RVN",
            "COAL-2B58-NW68-MV66-HA2QE",
            "COAL-9D4K-YSJG-297Z-442XR",
            "COAL-6N9A-Z2QL-8ALB-DYM7X",
            "COAL-HBEE-EL6G-JEG9-E9S84",
            "COAL-Q2DF-7UKS-TZ9S-5QY2W").map(Convert::parseAccountId).collect(Collectors.toList());
    // account #5
    private final static List<Long> COALCULUS_ACCOUNT_5 = Collections.singletonList(Convert.parseAccountId("COAL-Q4EC-EBMS-7N2J-6ML72"));

    private final static List<Long> NEW_COAL_ACCOUNTS_GST_10K = Stream.of("COAL-3SDC-53GQ-2KY5-G4CCV",
            "COAL-LT4Y-DXPX-WKV3-7X6EV").map(Convert::parseAccountId).collect(Collectors.toList());
    private final static List<Long> NEW_COAL_ACCOUNTS_DASH_10K = Stream.of("COAL-4BJ7-CXJ7-J827-7JTYM",
            "COAL-2YX6-4S5F-PM8B-H6AGR").map(Convert::parseAccountId).collect(Collectors.toList());

    private final static List<Long> NEW_COAL_ACCOUNTS_ASIAN_10K = Stream.of("COAL-UXYH-38UB-W8PH-68LY6",
            "COAL-KESL-6TLU-L93S-C7S7D").map(Convert::parseAccountId).collect(Collectors.toList());




    /**
     * This test and the next assume opposite results of isChildChainPolicy for IGNIS, so only one
     * of them runs and the other is skipped rather than failing.
     */
    @Test
    public void testGetDisabledAPITagsPolicyChildChain() {
        ChildChain chain = IGNIS;
        Assume.assumeTrue(isChildChainPolicy(chain));
        assertEquals(EnumSet.of(APITag.AE, APITag.VS, APITag.SHUFFLING, APITag.MS, APITag.ALIASES), chain.getDisabledAPITags());
    }

    @Test
    public void testGetDisabledAPITagsPolicyNone() {
        ChildChain chain = IGNIS;
        Assume.assumeFalse(isChildChainPolicy(chain));
        assertEquals(Collections.singleton(APITag.CHILD_CHAIN_CONTROL), chain.getDisabledAPITags());
    }

    @Test
    public void testEnablingChainsGST() {
        // Concatenates the three account lists so the zero-balance check before activation covers
        // every account checked afterward.
        List<Long> list = Stream.of(TESTNET_OWNERS_1B.stream(),
                                     COALCULUS_ACCOUNT_5.stream(),
                                     NEW_COAL_ACCOUNTS_GST_10K.stream())
                .flatMap((s) -> s).collect(Collectors.toList());
        GST_CHAINS.forEach(chain -> list.forEach(a -> assertEquals(0, getBalance(chain, a))));
        // Passes one past UPGRADE_TO_2_3_4_BLOCK so the block at that height is included before
        // balances are read.
        generateBlocks(UPGRADE_TO_2_3_4_BLOCK + 1);
        GST_CHAINS.forEach(chain -> {
            TESTNET_OWNERS_1B.forEach(a -> assertEquals(1_000_000_000 * chain.ONE_COIN, getBalance(chain, a)));
            // 999,980,000 equals one billion minus the 2 × 10,000 coins held by the two accounts
            // in NEW_COAL_ACCOUNTS_GST_10K.
            assertEquals(999980000 * chain.ONE_COIN, getBalance(chain, COALCULUS_ACCOUNT_5.get(0)));
            NEW_COAL_ACCOUNTS_GST_10K.forEach(a -> assertEquals(10_000 * chain.ONE_COIN, getBalance(chain, a)));
        });
    }

    @Test
    public void testEnablingChainsDASH() {
        List<Long> list = Stream.of(TESTNET_OWNERS_1B.stream(),
                COALCULUS_ACCOUNT_5.stream(),
                NEW_COAL_ACCOUNTS_DASH_10K.stream())
                .flatMap((s) -> s).collect(Collectors.toList());
        DASH_CHAINS.forEach(chain -> list.forEach(a -> assertEquals(0, getBalance(chain, a))));
        generateBlocks(UPGRADE_TO_2_3_4_BLOCK + 1);
        DASH_CHAINS.forEach(chain -> {
            TESTNET_OWNERS_1B.forEach(a -> assertEquals(1_000_000_000 * chain.ONE_COIN, getBalance(chain, a)));
            assertEquals(999980000 * chain.ONE_COIN, getBalance(chain, COALCULUS_ACCOUNT_5.get(0)));
            NEW_COAL_ACCOUNTS_DASH_10K.forEach(a -> assertEquals(10_000 * chain.ONE_COIN, getBalance(chain, a)));
        });
    }

    @Test
    public void testEnablingChainASIAN() {
        List<Long> list = Stream.of(TESTNET_OWNERS_1B.stream(),
                COALCULUS_ACCOUNT_5.stream(),
                NEW_COAL_ACCOUNTS_ASIAN_10K.stream())
                .flatMap((s) -> s).collect(Collectors.toList());
        // Generates up to the GST/DASH upgrade height first, so the zero check on ASIAN runs after
        // that upgrade but before ASIAN_BLOCK.
        generateBlocks(UPGRADE_TO_2_3_4_BLOCK);
        ChildChain chain = ASIAN;
        list.forEach(a -> assertEquals(0, getBalance(chain, a)));
        generateBlocks(ASIAN_BLOCK + 1);
        // The L suffix is required because 100,000,000,000 does not fit in an int literal.
        TESTNET_OWNERS_1B.forEach(a -> assertEquals(100_000_000_000L * chain.ONE_COIN, getBalance(chain, a)));
        // 99,999,980,000 is one hundred billion minus the 20,000 coins held by the two
        // NEW_COAL_ACCOUNTS_ASIAN_10K accounts.
        assertEquals(99999980000L * chain.ONE_COIN, getBalance(chain, COALCULUS_ACCOUNT_5.get(0)));
        NEW_COAL_ACCOUNTS_ASIAN_10K.forEach(a -> assertEquals(10_000 * chain.ONE_COIN, getBalance(chain, a)));
    }

    /**
     * Reads an account's balance on one chain: it gets that chain's balance home, then the balance
     * entry for the account id, then its amount.
     */
    private long getBalance(ChildChain chain, Long a) {
        return chain.getBalanceHome().getBalance(a).getBalance();
    }

}

/*
 * Base class for blockchain tests: each test starts at height 0 with empty balances, and
 * generateBlocks advances the height, funding chains as their enabling heights are reached.
 */
package nxt;

import nxt.blockchain.BlockchainProcessor;

import org.junit.Before;

public abstract class BlockchainTest {

    /** Every test starts from genesis. */
    @Before
    public void resetBlockchain() {
        BlockchainProcessor.reset();
    }

    /**
     * For example, generateBlocks(10) after the reset leaves every GST and DASH chain credited but
     * not ASIAN.
     */
    protected void generateBlocks(int howMany) {
        for (int i = 0; i < howMany; i++) {
            BlockchainProcessor.generateBlock();
        }
    }

}

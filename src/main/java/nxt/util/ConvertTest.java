/*
 * Checks that parseAccountId throws IllegalArgumentException for addresses that fail its pattern.
 */
package nxt.util;

import java.util.stream.Stream;

import org.junit.Test;

import static org.junit.Assert.assertThrows;

public class ConvertTest {

    /**
     * Each address differs from a well-formed one in one way, so each case exercises one part of
     * the pattern.
     */
    @Test
    public void testParseAccountIdRefusesMalformedAddresses() {
        // wrong prefix, one symbol short, one symbol too many, symbols outside the alphabet
        Stream.of("NXT-KDL9-E6WB-TK9M-3CZ5P", "COAL-KDL9-E6WB-TK9M-3CZ5", "COAL-KDL9-E6WB-TK9M-3CZ5PP",
                "COAL-KDL9-E6WB-TK9M-3CZ5O", "COAL-KDL9-E6WB-TK9M-3CZ51")
                .forEach(a -> assertThrows(IllegalArgumentException.class, () -> Convert.parseAccountId(a)));
    }

}

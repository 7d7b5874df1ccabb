/*
 * Turns an account address of the form COAL followed by four dash-separated groups into its
 * numeric id, rejecting any other format before converting.
 */
package nxt.util;

import java.util.regex.Pattern;

public final class Convert {

    private final static String ALPHABET = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private final static Pattern ACCOUNT_ADDRESS = Pattern.compile("COAL(-[2-9A-HJ-NP-Z]{4}){3}-[2-9A-HJ-NP-Z]{5}");

    private Convert() {
    }

    /**
     * Reads an account address: its 17 symbols are one base-32 number, whose low 64 bits are the
     * account id.
     */
    public static long parseAccountId(String address) {
        if (!ACCOUNT_ADDRESS.matcher(address).matches()) {
            throw new IllegalArgumentException("Invalid account address: " + address);
        }
        long id = 0;
        // substring(5) drops the prefix and its dash, and removing the other dashes leaves 17
        // symbols, most significant first.
        for (char c : address.substring(5).replace("-", "").toCharArray()) {
            // The pattern admits only ALPHABET's symbols, so indexOf never returns -1; for
            // example, COAL-2222-2222-2222-22223 gives 1.
            id = id * 32 + ALPHABET.indexOf(c);
        }
        return id;
    }

}

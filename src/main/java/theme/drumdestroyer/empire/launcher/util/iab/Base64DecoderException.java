/*
 * Checked exception that reports a failure while decoding Base64 input, with or without a message.
 */
package theme.drumdestroyer.empire.launcher.util.iab;

public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}

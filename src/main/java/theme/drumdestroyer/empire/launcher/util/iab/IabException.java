package theme.drumdestroyer.empire.launcher.util.iab;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IABException has associated with it the IabResult (an error).
 */

public class IabException extends Exception {
    IabResult result;

    private IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    private IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }
}

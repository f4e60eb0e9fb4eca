package unnamed;

/**
 * Thrown when the current user is asked for and none is stored.
 */
public class UserInfoException extends Exception {

    /**
     * message tells the caller what was asked for.
     */
    public UserInfoException(String message) {
        super(message);
    }
}

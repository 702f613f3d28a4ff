package se.dalrelix.kustvader.v1.exception;

/**
 * This exception is thrown when loading stations fails
 */
public class FailedToLoadStationsException extends Exception {


    private static final long serialVersionUID = 1L;

    /**
     * Wraps the underlying cause so callers keep the original stack trace.
     */
    public FailedToLoadStationsException(Exception e) {
        super(e);
    }


}

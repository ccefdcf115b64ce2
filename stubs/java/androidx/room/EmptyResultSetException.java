/*
 * Stand-in for the unserved androidx.room:room-rxjava2 library: thrown by generated DAO code when
 * a Single query finds no row.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}

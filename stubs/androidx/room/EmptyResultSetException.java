// Stand-in for Room's EmptyResultSetException (androidx.room, RxJava adapter).
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) { super(message); }
}

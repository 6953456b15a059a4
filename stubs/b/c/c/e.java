package b.c.c;

/**
 * Stand-in for the Firebase common exception: an exception with a message.
 */
public class e extends Exception {
    public e(String message) {
        super(message);
    }
}

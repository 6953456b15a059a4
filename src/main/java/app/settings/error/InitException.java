package app.settings.error;

import b.c.c.e;

/**
 * Exception raised with a message text; adds no fields of its own.
 */
public class InitException extends e {
    public InitException(String text) {
        super(text);
    }
}

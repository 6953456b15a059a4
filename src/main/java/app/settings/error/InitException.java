/*
 * A FirebaseException subtype that only passes its message string to the superclass.
 */
package app.settings.error;

import com.google.firebase.FirebaseException;

public class InitException extends FirebaseException {
    public InitException(String text) {
        super(text);
    }
}

/*
 * Wraps one token string whose equality and hash depend only on that string. A null token equals
 * another null token, and toString prints the field through the helper.
 */
package app.settings;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public class Token {

    public String token;

    public Token(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Token)) {
            return false;
        }
        return Objects.equal(token, ((Token) obj).token);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{token});
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("token", token);
        return helper.toString();
    }
}

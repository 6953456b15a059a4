package b.c.b.a.d.n;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play services to-string helper: gives "Name{key=value, ...}".
 */
public final class q {
    private final Object object;
    private final List<String> fields = new ArrayList<>();

    public q(Object object) {
        this.object = object;
    }

    public q a(String name, Object value) {
        fields.add(name + "=" + value);
        return this;
    }

    @Override
    public String toString() {
        return object.getClass().getSimpleName() + "{" + String.join(", ", fields) + "}";
    }
}

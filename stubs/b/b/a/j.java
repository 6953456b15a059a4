package b.b.a;

import android.widget.ImageView;

import b.b.a.s.e;

/**
 * Stand-in for the image loader's request: puts the drawable resource into the ImageView. Size and
 * cache options change nothing here.
 */
public class j<T> {
    private final int resId;

    public j(int resId) {
        this.resId = resId;
    }

    public j<T> a(e options) {
        return this;
    }

    public void a(ImageView view) {
        view.setImageResource(resId);
    }
}

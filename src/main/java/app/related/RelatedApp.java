package app.related;

/**
 * A related app shown as a recommendation; {@link #imageFileName} names its image,
 * which {@linkplain ImageFiles} downloads and looks up.
 */
public class RelatedApp {
    /**
     * Plain data holder; fields start at Java defaults of 0, false and null.
     */
    public int priority;
    public boolean enabled;
    public double rating;
    public boolean installed;
    public String packageName;
    public int position;
    public String imageFileName;
    public String title;
    public boolean ad;
    public boolean adMob;
}

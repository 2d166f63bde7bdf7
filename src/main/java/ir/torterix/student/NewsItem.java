package ir.torterix.student;

/**
 * Plain holder for one post, filled in field by field.
 */
public class NewsItem {

    public String url;
    public String title;
    public int id;

    public NewsItem() {
    }

}

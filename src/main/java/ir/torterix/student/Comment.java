package ir.torterix.student;

/**
 * Holder for one comment; text starts as empty, not null.
 */
public class Comment  {

    public String text = "";
    public String studentName;
    public int rating;
    public boolean approved;
    public String date;
    public String time;

    public Comment() {}


}

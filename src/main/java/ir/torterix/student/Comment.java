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
    public String type;

    public Comment() {}

    public void setText(String text) { this.text = text; }
    public void setStudentName(String studentName) { this.studentName = studentName; }
    public void setRating(int rating) { this.rating = rating; }
    public void setApproved(boolean approved) { this.approved = approved; }
    public void setDate(String date) { this.date = date; }
    public void setTime(String time) { this.time = time; }
    public void setType(String type) { this.type = type; }


}

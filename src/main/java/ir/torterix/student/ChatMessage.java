package ir.torterix.student;

/**
 * Holder for one chat message: a text, or a picture; picture starts as empty, not null.
 */
public class ChatMessage  {

    /**
     * Empty by default, so a text message reads as having no picture without a null check.
     */
    public String picture = "";
    public String sender;
    public int id;
    public boolean approved;
    public String text;
    public String time;
    public String type;

    /**
     * A no-argument constructor, with fields filled in afterwards through the setters or directly.
     */
    public ChatMessage() {}

    public void setPicture(String picture) { this.picture = picture; }
    public void setSender(String sender) { this.sender = sender; }
    public void setId(int id) { this.id = id; }
    public void setApproved(boolean approved) { this.approved = approved; }
    public void setText(String text) { this.text = text; }
    public void setTime(String time) { this.time = time; }
    public void setType(String type) { this.type = type; }


}

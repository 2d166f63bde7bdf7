package ir.torterix.student;

/**
 * Plain holder for one conversation of the chat list, filled in field by field.
 */
public class ChatListItem {

    public String name;
    public String chatId;
    /**
     * Starts at 0. The strings start as null until set.
     */
    public int unreadCount;

    public ChatListItem() {
    }

}

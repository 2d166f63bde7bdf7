package ir.torterix.student;

/**
 * One saved percent record, as ListDarsadActivity fills it.
 */
public class DarsadItem {
    /**
     * Holds the AUTOINCREMENT key of tbl_darsad; DarsadAdapter does not show it.
     */
    public int id;
    public String title;
    public String percent;
    public String total;
    public String wrong;
}

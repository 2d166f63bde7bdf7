/*
 * Empty marker interface shared by AdController and AdadView.
 */
package ir.talriza.ad;

public interface AdComponent {
}

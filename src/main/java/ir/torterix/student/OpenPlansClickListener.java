package ir.torterix.student;

import android.content.Intent;
import android.view.View;

/**
 * Opens BeforePay with the plan prices and pay URLs, like the other pay buttons of ActivityShow.
 */
class OpenPlansClickListener implements View.OnClickListener {
    /**
     * Each priceN and urlN goes out under its own key name, so the 1, 2, 4, 3 order does not
     * matter. The key strings must stay as they are.
     */
    final String price1, price2, price4, price3, url1, url2, url4, url3;
    final boolean er98;

    OpenPlansClickListener(String price1, String price2, String price4, String price3, String url1, String url2, String url4, String url3, boolean er98) {
        this.price1 = price1;
        this.price2 = price2;
        this.price4 = price4;
        this.price3 = price3;
        this.url1 = url1;
        this.url2 = url2;
        this.url4 = url4;
        this.url3 = url3;
        this.er98 = er98;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(TorterixApp.appContext, BeforePay.class);
        intent.putExtra("price1", price1);
        intent.putExtra("price2", price2);
        intent.putExtra("price4", price4);
        intent.putExtra("price3", price3);
        intent.putExtra("url1", url1);
        intent.putExtra("url2", url2);
        intent.putExtra("url4", url4);
        intent.putExtra("url3", url3);
        intent.putExtra("er98", er98);
        // NEW_TASK is needed because the start goes through the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TorterixApp.appContext.startActivity(intent);
    }
}

/*
 * Consumes each purchase in list order through the helper and collects exactly one IabResult per
 * purchase. A success gets code 0 and a message naming the sku, and a failure gets the exception's
 * result. One failing purchase therefore does not stop the rest, and results stays index-aligned
 * with purchases.
 */
package org.cocos2dx.cpp.iap;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

class ConsumeTask implements Runnable {
    final List<Purchase> purchases;
    final Handler handler;
    final IabHelper.OnConsumeFinishedListener listener;
    final IabHelper.OnConsumeMultiFinishedListener multiListener;
    final IabHelper helper;

    ConsumeTask(IabHelper iabHelper, List<Purchase> purchases, IabHelper.OnConsumeFinishedListener listener, Handler handler, IabHelper.OnConsumeMultiFinishedListener multiListener) {
        this.helper = iabHelper;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler;
        this.multiListener = multiListener;
    }

    public void run() {
        List<IabResult> results = new ArrayList<>();
        for (Purchase purchase : this.purchases) {
            try {
                this.helper.consume(purchase);
                results.add(new IabResult(0, "Successful consume of sku " + purchase.getSku()));
            } catch (IabException e) {
                results.add(e.getResult());
            }
        }
        // flagEndAsync runs before any post, even when the helper is disposed or no listener is
        // set.
        this.helper.flagEndAsync();
        // Each listener is checked on its own, so when both are set both posters run with the same
        // results list.
        if (!(this.helper.mDisposed || this.listener == null)) {
            this.handler.post(new ConsumeResultPoster(this, results));
        }
        if (!this.helper.mDisposed && this.multiListener != null) {
            this.handler.post(new ConsumeMultiResultPoster(this, results));
        }
    }
}

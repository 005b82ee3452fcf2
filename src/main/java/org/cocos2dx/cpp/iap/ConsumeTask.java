package org.cocos2dx.cpp.iap;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

class ConsumeTask implements Runnable {
    final List purchases;
    final Handler handler;
    final IabHelper.OnConsumeFinishedListener listener;
    final IabHelper.OnConsumeMultiFinishedListener multiListener;
    final IabHelper helper;

    ConsumeTask(IabHelper iabHelper, List list, IabHelper.OnConsumeFinishedListener onConsumeFinishedListener, Handler handler, IabHelper.OnConsumeMultiFinishedListener onConsumeMultiFinishedListener) {
        this.helper = iabHelper;
        this.purchases = list;
        this.listener = onConsumeFinishedListener;
        this.handler = handler;
        this.multiListener = onConsumeMultiFinishedListener;
    }

    public void run() {
        ArrayList arrayList = new ArrayList();
        for (Purchase purchase : (List<Purchase>) this.purchases) {
            try {
                this.helper.consume(purchase);
                arrayList.add(new IabResult(0, "Successful consume of sku " + purchase.getSku()));
            } catch (IabException e) {
                arrayList.add(e.getResult());
            }
        }
        this.helper.flagEndAsync();
        if (!(this.helper.mDisposed || this.listener == null)) {
            this.handler.post(new ConsumeResultPoster(this, arrayList));
        }
        if (!this.helper.mDisposed && this.multiListener != null) {
            this.handler.post(new ConsumeMultiResultPoster(this, arrayList));
        }
    }
}

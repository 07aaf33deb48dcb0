package com.quaroria.dsp.android.activity.main.adapter;

class DomainUploadStartTask implements Runnable {
    final MainActivityAdapter adapter;

    DomainUploadStartTask(MainActivityAdapter a) {
        adapter = a;
    }

    @Override
    public void run() {
        // Pairs with stopLoading on the same key in DomainUploadResultTask.
        adapter.startLoading("upload_domain");
    }
}

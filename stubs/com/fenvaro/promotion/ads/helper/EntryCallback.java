// Stand-in for the ad library's helper callback (com.fenvaro.promotion.ads.helper): result of
// the first-entry promotion dialog.
package com.fenvaro.promotion.ads.helper;

public interface EntryCallback {
    void onSuccess();

    void onFailure(String msg);
}

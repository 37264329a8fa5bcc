/*
 * Interface a carousel uses to read the current page and page count, jump to a page, or step
 * forward and back.
 */
package com.valvifen.wallet.view;

public interface Pager {

    int getCurrentIndex();

    void scrollTo(int index);

    void next();

    void previous();

    int getCount();

}

/*
 * Keeps MainActivity.isScrolling in step with the list's scroll state, and redraws the list once
 * scrolling stops.
 */
package cn.brirovia.filemanager;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final MainActivity activity;

    ScrollStateListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // At idle the flag is cleared and the adapter is notified, so rows drawn while
            // scrolling are redrawn now. Touch scrolling and flinging both set the flag.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                activity.isScrolling = false;
                activity.adapter.notifyDataSetChanged();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.isScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                activity.isScrolling = true;
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}

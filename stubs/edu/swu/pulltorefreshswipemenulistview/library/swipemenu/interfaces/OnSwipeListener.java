// Stand-in for the pull-to-refresh swipe-menu list library (not served).
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces;

public interface OnSwipeListener {
    void onSwipeStart(int position);

    void onSwipeEnd(int position);
}

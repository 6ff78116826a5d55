// Stand-in for the pull-to-refresh swipe-menu list library (not served): a ListView whose rows
// show their menu, made by the SwipeMenuCreator, when swiped to the left. A tap on a menu entry
// calls the OnMenuItemClickListener with the row's position; pulling down at the top calls
// onRefresh, pulling up at the end calls onLoadMore.
package edu.swu.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnSwipeListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

/**
 * Decides a gesture only when the finger lifts: a mostly sideways move longer than 40 dp opens the
 * menu of the row first touched if leftward and closes it if rightward, a downward pull at the top
 * calls onRefresh, and an upward pull at the end calls onLoadMore. Nothing slides or stretches
 * while the finger moves, unlike the library, whose row menu and refresh header follow the finger.
 * The open row's menu is rebuilt from the SwipeMenuCreator each time that row is drawn, through an
 * adapter wrapped around the app's.
 */
public class PullToRefreshSwipeMenuListView extends ListView {
    private final TextView header;
    private final float threshold;
    private boolean pullRefresh, pullLoad, refreshing, loading;
    private String refreshTime = "";
    private IXListViewListener listViewListener;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private MenuAdapter menuAdapter;
    private int openPosition = -1;
    private float downX, downY;
    private int downPosition;

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 40 * context.getResources().getDisplayMetrics().density;
        header = new TextView(context);
        header.setPadding(0, 8, 0, 8);
        header.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addHeaderView(header, null, false);
        showHeader();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        showHeader();
    }

    public void stopRefresh() {
        refreshing = false;
        showHeader();
    }

    public void stopLoadMore() {
        loading = false;
    }

    private void showHeader() {
        header.setText(refreshing ? "正在刷新…" : "下拉刷新" + ("".equals(refreshTime) ? "" : "  上次更新 " + refreshTime));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = -1;
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX, dy = ev.getY() - downY;
            if (Math.abs(dx) > threshold && Math.abs(dx) > Math.abs(dy)) {
                swipe(dx < 0);
            } else if (dy > threshold && pullRefresh && !refreshing && getFirstVisiblePosition() == 0
                    && listViewListener != null) {
                refreshing = true;
                showHeader();
                listViewListener.onRefresh();
            } else if (dy < -threshold && pullLoad && !loading && getLastVisiblePosition() >= getCount() - 1
                    && listViewListener != null) {
                loading = true;
                listViewListener.onLoadMore();
            }
        }
        return super.onTouchEvent(ev);
    }

    private void swipe(boolean open) {
        if (menuAdapter == null || downPosition < 0 || downPosition >= menuAdapter.getCount()) {
            return;
        }
        if (swipeListener != null) {
            swipeListener.onSwipeStart(downPosition);
        }
        openPosition = open && menuCreator != null ? downPosition : -1;
        menuAdapter.notifyDataSetChanged();
        if (swipeListener != null) {
            swipeListener.onSwipeEnd(downPosition);
        }
    }

    /** Puts each row of the app's adapter beside its menu, shown only for the swiped row. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    openPosition = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            View content = inner.getView(position, row == null ? null : row.getChildAt(0), parent);
            if (row == null || row.getChildAt(0) != content) {
                row = new LinearLayout(getContext());
                row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            while (row.getChildCount() > 1) {
                row.removeViewAt(1);
            }
            if (position == openPosition) {
                final SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    final int index = i;
                    SwipeMenuItem item = menu.getMenuItems().get(i);
                    View view = item.makeView();
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPosition = -1;
                            notifyDataSetChanged();
                            if (menuItemClickListener != null) {
                                menuItemClickListener.onMenuItemClick(position, menu, index);
                            }
                        }
                    });
                    row.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
            }
            return row;
        }
    }
}

/*
 * Draws a horizontal ruler as a RecyclerView of equal-width marks, with the width split into
 * visibleCount slots. The mark list is padded with a blank item at each end. setValue builds the
 * marks once and scrolls so that a value's mark sits in the middle of the view. The index reported
 * to the listener comes from the scroll offset divided by the item width, so the width has to be
 * set before initRecyclerView creates the adapter and its items.
 */
package com.ui.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;

/**
 * @Description 滚动导航ruler
 */
public class HorizNavView extends LinearLayout implements View.OnClickListener{

    /**
     * Number of slots across the ruler; it is static, so every instance shares it, and an item is
     * recyclerWidth / 79 pixels wide.
     */
    public static int visibleCount = 79;

    private ArrayList<String> dataList = new ArrayList<>();
    private RecyclerView recyclerView;
    private DataAdapter adapter;
    private Context context;
    private int recyclerWidth;
    private OnPositionChangeListener scrollListener;
    private View rootView;

    public HorizNavView(Context context) {
        this(context, null);
    }

    /**
     * 中间位置的item 下标
     */
    private int getMiddlePosition() {
        return getScrollPosition();
    }

    /**
     * The offset divided by item width, truncated; for example an offset of 130 with 13-pixel
     * items gives 10.
     */
    private int getScrollPosition() {
        return (int) ((double) recyclerView.computeHorizontalScrollOffset() / (double) adapter.getItemWidth());
    }

    /**
     * Wraps the marks in blank entries at both ends and appends to any earlier data rather than
     * replacing it.
     */
    public void setDatas(ArrayList<String> list) {
        dataList.add(" ");
        dataList.addAll(list);
        dataList.add(" ");

    }

    public void setOnScrollListener(OnPositionChangeListener scrollListener) {
        this.scrollListener = scrollListener;

    }

    /**
     * Must be set before items are created, because getItemWidth reads it when each view is
     * inflated.
     */
    public void setRecyclerviewWidth(int recyclerviewWidth) {
        this.recyclerWidth = recyclerviewWidth;

    }

    public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MarkViewHolder> {
        private Context context;
        private int selectedPosition = RecyclerView.NO_POSITION;

        public DataAdapter(Context context) {
            this.context = context;
        }

        /**
         * Binding does not set any text or image; it only logs when the bound position is the
         * selected one.
         */
        @Override
        public void onBindViewHolder(MarkViewHolder holder, final int position) {
            if (isSelected(position)) {
                Log.e("tag", "<>" + position);
            }
        }

        public boolean isSelected(int position) {
            if (selectedPosition == position) {
                return true;
            }
            return false;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public MarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_age_item, parent, false);
            // Forces every item to one slot's width so that offsets divide evenly into positions.
            itemView.getLayoutParams().width = getItemWidth();
            return new MarkViewHolder(itemView);
        }

        /**
         * Rebinds visibleCount / 2 = 39 items on each side of the new selection; for example,
         * selecting 50 notifies 11 through 89.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            int length = visibleCount / 2;
            for (int i = position - length; i <= position + length; i++) {
                notifyItemChanged(i);
            }
        }

        public int getItemWidth() {
            // Integer division; for example, 1080 / 79 = 13, leaving the remainder unused.
            return recyclerWidth / visibleCount;
        }


        public class MarkViewHolder extends RecyclerView.ViewHolder {
            private ImageView iconView;

            public MarkViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.tv);
                iconView.setTag(this);
            }

            public ImageView getIconView() {
                return iconView;
            }
        }
    }


    public interface OnPositionChangeListener {
        void onPositionChanged(int position);
    }

    /**
     * 滑动到下一个item
     */
    private void scrollToNext() {
        // At dataList.size() - 2, the last real mark before the trailing blank, nothing moves.
        if (getMiddlePosition() == dataList.size() - 2) {
        } else {
            adapter.setSelectedPosition(getMiddlePosition() + 1);
            // scrollToPosition only brings the item into view, so it targets two past the middle.
            recyclerView.scrollToPosition(getMiddlePosition() + 2);
        }
    }

    /**
     * 滑动到前一个item
     */
    private void scrollToPrevious() {
        // Below index 2 it stays put; otherwise it selects the previous item and scrolls toward
        // two before the middle.
        if (getMiddlePosition() < 2) {
        } else {
            adapter.setSelectedPosition(getMiddlePosition() - 1);
            recyclerView.scrollToPosition(getMiddlePosition() - 2);
        }
    }

    public void scrollToIndex(int index) {
        recyclerView.scrollToPosition(index);
    }

    /**
     * Shows value on the ruler: the first call lays out one mark for each step from min to max
     * across the view's width, and each call puts the value's mark in the middle.
     */
    public void setValue(float value, int min, int max, int step) {
        if (adapter == null) {
            // For example, min 0, max 10 and step 2 give marks "0", "2" through "10": six marks,
            // or eight items with the blanks.
            ArrayList<String> marks = new ArrayList<>();
            for (int mark = min; mark <= max; mark += step) {
                marks.add(String.valueOf(mark));
            }
            setDatas(marks);
            // Uses the view's own width once it has been laid out, and the screen width before
            // that.
            setRecyclerviewWidth(getWidth() > 0 ? getWidth() : ScreenUtils.getAppScreenWidth());
            initRecyclerView();
        }
        // Clamps to [min, max] and rounds to the nearest step; for example, 5.2 with min 0 and
        // step 2 gives 2.6, which rounds to index 3, the mark "6".
        int index = Math.round((Math.max(min, Math.min(max, value)) - min) / step);
        // +1 for the leading blank item.
        ((LinearLayoutManager) recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(index + 1, (recyclerWidth - adapter.getItemWidth()) / 2);
    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DataAdapter(context);
        recyclerView.setAdapter(adapter);
        // onScrolled reports the middle index on every move, and the idle state reports the final
        // one once scrolling stops.
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollListener != null)
                            scrollListener.onPositionChanged(getMiddlePosition());
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (scrollListener != null) {
                            scrollListener.onPositionChanged(getMiddlePosition());
                        }
                    }
                }
        );
        // The initial selection is taken from the current scroll offset, which is 0 before any
        // scrolling.
        adapter.setSelectedPosition(getMiddlePosition());

    }

    /**
     * 初始化view
     *
     * @param context
     */
    public HorizNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates nav_layout directly into this LinearLayout, which holds the RecyclerView.
        rootView = LayoutInflater.from(context).inflate(R.layout.nav_layout, this, true);
        recyclerView = rootView.findViewById(R.id.recycler);

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Maps scroll progress to a pixel offset across the screen, e.g. offset 300 of a scrollable
     * 600 on a 1080-pixel screen gives 540; 0 when the content fits and nothing scrolls.
     */
    public float computeScrollWidth(){
        int scrollable = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
        return scrollable > 0
                ? (float) recyclerView.computeHorizontalScrollOffset() / scrollable * ScreenUtils.getAppScreenWidth()
                : 0;
    }
}

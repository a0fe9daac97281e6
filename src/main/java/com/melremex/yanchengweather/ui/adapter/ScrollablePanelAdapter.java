/*
 * Feeds a table that scrolls both ways, whose first row holds column titles and whose first column
 * holds row titles. getItemViewType picks the cell kind from its row and column,
 * onCreateViewHolder builds a holder of that kind, and onBindViewHolder fills it from one of three
 * lists that callers replace through the setters. Row 0 reads horizontalTitleList by column, and
 * column 0 reads verticalTitleList by row minus one. Other cells read contentList shifted by one
 * in both directions.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.kelin.scrollablepanel.library.PanelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScrollablePanelAdapter extends PanelAdapter {

    /**
     * These are distinct view type keys returned by getItemViewType. The default branches in both
     * switches treat any other key as a content cell.
     */
    private static final int VERTICAL_TITLE_TYPE = 1;
    private static final int HORIZONTAL_TITLE_TYPE = 2;
    private static final int INFO_TYPE = 4;

    //第一级标题数据
    private List<String> horizontalTitleList=new ArrayList<>();
    //第二级标题
    private List<String> verticalTitleList=new ArrayList<>();
    //第二级的所属数据
    private List<List<String>> contentList=new ArrayList<>();

    @Override
    public int getRowCount() {
        // One row per vertical title, plus the header row.
        return verticalTitleList.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // No extra column is added here, unlike rows, so horizontalTitleList must also hold the
        // corner cell's text at index 0; its size sets the width.
        return horizontalTitleList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        int type = getItemViewType(row, column);
        switch (type) {
            case HORIZONTAL_TITLE_TYPE:
                setHorizontalTitle(column, (HorizontalViewHolder) holder);
                break;
            case VERTICAL_TITLE_TYPE:
                setVerticalTitle(row, (VerticalViewHolder) holder);
                break;
            case INFO_TYPE:
                setContentView(row, column, (ContentViewHolder) holder);
                break;
            default:
                setContentView(row, column, (ContentViewHolder) holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // All three kinds inflate the same layout and differ only in which text view the holder
        // looks up.
        switch (type) {
            case HORIZONTAL_TITLE_TYPE:
                return new HorizontalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_water_level, parent, false));
            case VERTICAL_TITLE_TYPE:
                return new VerticalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_water_level, parent, false));
            case INFO_TYPE:
                return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_water_level, parent, false));
            default:
                return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_water_level, parent, false));
        }
    }

    private void setHorizontalTitle(int position, HorizontalViewHolder holder) {
        holder.tvTitle.setText(horizontalTitleList.get(position));
        holder.itemView.setClickable(false);
    }

    private void setVerticalTitle(int row, VerticalViewHolder holder) {

        holder.tvContent.setText(verticalTitleList.get(row-1));
        holder.itemView.setClickable(false);
    }

    private void setContentView(int row, int column, ContentViewHolder holder) {
        // The cell at row 2, column 3 reads contentList.get(1).get(2). Each inner list therefore
        // needs at least the column count minus one entries.
        String content = contentList.get(row-1).get(column-1);
        holder.tvContent.setText(content);
        holder.itemView.setClickable(false);
    }

    /**
     * These setters only swap the reference and request no redraw.
     */
    public void setHorizontalTitleList(List<String> list) {
        this.horizontalTitleList = list;
    }

    public void setVerticalTitleList(List<String> list) {
        this.verticalTitleList = list;
    }

    public void setContentList(List<List<String>> list) {
        this.contentList = list;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Row 0 is checked first, so the corner cell at row 0, column 0 is treated as a horizontal
        // title.
        if (row == 0) {
            return HORIZONTAL_TITLE_TYPE;
        } else if (column == 0) {
            return VERTICAL_TITLE_TYPE;
        }
        return INFO_TYPE;
    }

    private static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    private static class VerticalViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        public VerticalViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.content);
        }
    }

    private static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.content);
        }
    }
}

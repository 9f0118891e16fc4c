/*
 * Binds a list of ChangQu entries to rows that show a name and an id, and supports search
 * filtering and alphabet-index jumps. searchList builds a filtered, sorted list and swaps it into
 * the given adapter through updateListView. After that, getCount, getItem and
 * getPositionForSection work on the filtered list instead of the original.
 */
package com.fennevia.xiexuzhixiang.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.model.ChangQu;
import com.fennevia.xiexuzhixiang.view.sortlist.ChangquComparator;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangquAdapter extends BaseAdapter {
    private List<ChangQu> list;
    private Context mContext;
    private String search;

    public ChangquAdapter(Context mContext, List<ChangQu> list) {
        this.mContext = mContext;
        this.list = list;
    }


    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row only when no recycled view is passed in. A recycled view carries its
     * ViewHolder in the tag, so the two findViewById lookups run once per row view.
     */
    public View getView(final int position, View view, ViewGroup arg2) {
        ChangQu entity = list.get(position);

        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_trade_custom, null);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.code = (TextView) view.findViewById(R.id.code);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.name.setText(entity.Jcmp_Nm);
        viewHolder.code.setText(entity.Jcmp_Id);

        return view;
    }

    public void searchList(String search, ArrayList<ChangQu> list, ChangquAdapter adapter) {
        List<ChangQu> filterDateList = new ArrayList<ChangQu>();
        ChangquComparator pinyinComparator = new ChangquComparator();

        if (TextUtils.isEmpty(search)) {
            // With an empty query the caller's list itself is used, so the sort below reorders
            // that list in place.
            filterDateList = list;
        } else {

            filterDateList.clear();

            for (ChangQu marks : list) {
                String code = marks.Jcmp_Code;// 根据相应Bean获得实际的内容字段
                String name = marks.Jcmp_Nm;
                // The query is trimmed first. The code must start with its upper-case form and the
                // name with it as typed; for example, " ab " matches code "AB12" or a name
                // beginning "ab".
                if (code.startsWith(search.trim().toUpperCase()) || name.startsWith(search.trim())) {// 传入关键字相匹配的内容
                    filterDateList.add(marks);
                }
            }

        }

        // 内容排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }


    /**
     * sectionIndex is compared as a character code, so 65 matches sort letters starting with 'a'
     * or 'A'. Returns the first matching row, or -1 when no row has that letter.
     */
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    private void updateListView(List<ChangQu> filterDateList) {
        this.list = filterDateList;
        notifyDataSetChanged();
    }

    final static class ViewHolder {
        TextView name;
        TextView code;
    }

    public List<ChangQu> getList() {
        return list;
    }

}

/*
 * Shows a grid of string options in which at most one is selected at a time, and tapping the
 * selected one again clears it. A position-to-boolean map holds the selection for every index, so
 * rebinding after notifyDataSetChanged redraws each cell's state. mCurrentPosition holds the
 * chosen index, and getText turns it back into the option string. typeCode is only stored and
 * handed back to the caller.
 */
package com.jalnevio.employee.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevio.employee.R;
import com.jalnevio.employee.cusview.FilterGridViewItemTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterGridAdapter extends MBaseCommonAdapter<String> {
    private int lastPosition = -1;
    private int mCurrentPosition = -1;
    private Map<Integer, Boolean> map = new HashMap<>();
    private String text;
    private String typeCode;


    public FilterGridAdapter(Context context, List<String> datas, String typeCode) {
        super(context, datas);
        // Every index starts unselected; the map is sized to the list given here, so
        // getConvertView expects each position it binds to already have an entry.
        for (int i = 0; i < datas.size(); i++) {
            map.put(i, false);
        }
        this.typeCode = typeCode;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        final FilterGridAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_lv_gd_item, null);
            viewHolder = new FilterGridAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FilterGridAdapter.ViewHolder) convertView.getTag();
        }
        final FilterGridViewItemTextView textView = viewHolder.textView;
        textView.setText(getItem(position));
        boolean isCheck = map.get(position);
        if (isCheck) {
            textView.setState(1);
        } else {
            textView.setState(0);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPosition = position;
                // Clears the previously tapped cell before toggling this one; on the first tap
                // lastPosition is -1, which only adds an unused key. For example, tap 2 then 5: 2
                // goes false, 5 goes true and getText returns item 5. Tap 5 again and it goes
                // false, mCurrentPosition becomes -1 and getText returns null.
                map.put(lastPosition, false);
                if (textView.getState() == 1) {
                    textView.setState(0);
                } else {
                    textView.setState(1);
                }
                lastPosition = position;
                boolean flag = !(textView.getState() == 0);

                Log.i("mydata", "flag == " + flag);

                map.put(position, flag);
                if (flag) {
                    text = getItem(position);
                    mCurrentPosition = position;
                } else {
                    text = null;
                    mCurrentPosition = -1;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public String getText() {
        return mCurrentPosition == -1 ? null : getItem(mCurrentPosition);
    }

    class ViewHolder {
        FilterGridViewItemTextView textView;

        public ViewHolder(View convertView) {
            textView = (FilterGridViewItemTextView) convertView.findViewById(R.id.lv_gd_item_tv);
        }
    }

    public String getTypeCode() {
        return typeCode;
    }
}

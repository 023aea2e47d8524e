/*
 * Bottom action sheet assembled in three steps: builder() inflates the layout and creates the
 * dialog, addSheetItem() queues rows in a list, and show() turns the queued rows into text views
 * and opens the dialog. builder() must run before show() or any click, because both use the dialog
 * and content layout it creates. addSheetItem() only touches the list and may come earlier. Each
 * row's click closes the dialog and reports the row's position in the order the items were added.
 */
package com.jalnevio.employee.cusview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿iOS底部弹出的选项菜单, 最下面是"取消"。选项在 show() 时才加到布局里。
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_content;
    /**
     * Entries stay here in insertion order; an entry's index is the value later passed to its
     * listener.
     */
    private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns this so calls chain, e.g. new
     * ActionSheetDialog(ctx).builder().addSheetItem(...).show().
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // 贴在屏幕底部, 占满宽度
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * @param listener 点击后先关闭菜单再回调, which 为选项的序号(从0开始)
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        // Row heights are given in dp and converted here; at density 2.0 a 48 dp row is 96 px
        // tall.
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem item = sheetItemList.get(i);
            TextView textView = new TextView(context);
            textView.setText(item.name);
            // The one-argument setTextSize takes scaled pixels, so 18 follows the user's font size
            // setting.
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            textView.setTextColor(context.getResources().getColor(item.color.getColorRes()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
            // Leaves a gap below each row, given in raw pixels rather than dp.
            lp.bottomMargin = 1;
            textView.setLayoutParams(lp);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    item.itemClickListener.onClick(index);
                }
            });
            // Rows are appended without clearing the layout first, so every show() adds another
            // full set of rows.
            lLayout_content.addView(textView);
        }
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue(R.color.actionsheet_blue);

        private int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }
}

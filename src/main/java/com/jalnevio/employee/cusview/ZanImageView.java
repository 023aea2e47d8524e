/*
 * Like icon that swaps between a selected and an unselected drawable, keeping the state in its own
 * isSelected field instead of View's selected state.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnevio.employee.R;

/**点赞
 * */
public class ZanImageView extends ImageView {


    private boolean isSelected;

    public ZanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // setImage flips the field, so the initial false becomes true and a new view starts out
        // showing the selected icon.
        setImage();
    }

    public void setImage() {
        isSelected = !isSelected;
        if (isSelected) {
            setImageResource(R.drawable.icon_zan_sele);
        } else {
            setImageResource(R.drawable.icon_zan);
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        if (isSelected) {
            setImageResource(R.drawable.icon_zan_sele);
        } else {
            setImageResource(R.drawable.icon_zan);
        }
    }


}

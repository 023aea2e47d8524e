/*
 * Shows a collection icon image that flips between two drawables. It keeps its own selected flag
 * in place of the View's selected state. setImage inverts the flag; setSelected sets it directly.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnevio.employee.R;

public class CollectionImageView extends ImageView {

    /**
     * Both overridden methods use this field and neither calls the superclass, so the View's own
     * selected state is not changed.
     */
    private boolean isSelected;

    public CollectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setImage();
    }

    public void setImage(){
        // The flag flips before the image is chosen. The first call, from init, turns false into
        // true, so a newly built view shows icon_collection_sele.
        isSelected = !isSelected;
        if(isSelected){
            setImageResource(R.drawable.icon_collection_sele);
        }else {
            setImageResource(R.drawable.icon_collection);
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Unlike setImage, this sets the given state directly; passing the current value just
        // reapplies the same image.
        isSelected = selected;
        if(isSelected){
            setImageResource(R.drawable.icon_collection_sele);
        }else {
            setImageResource(R.drawable.icon_collection);
        }
    }
}

// Stand-in for BGAPhotoPicker's BGANinePhotoLayout: shows up to nine photo urls as a grid of
// square ImageViews, three to a row, loaded with Glide; a tap or long tap on a photo goes to the
// Delegate with its position, url and the whole list.
package cn.bingoogolapple.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends LinearLayout {
    private static final int COLUMNS = 3;
    private static final int MAX_COUNT = 9;

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }

    private Activity activity;
    private Delegate delegate;
    private ArrayList<String> data = new ArrayList<>();

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        // Only the orientation is set here, and no bga_npl_ layout attributes are read, so the
        // column count, item size and gap stay fixed at three columns, 90dp squares and a 4dp gap;
        // BGAPhotoPicker's layout takes these from its bga_npl_ attributes.
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        data = photos;
        removeAllViews();
        int count = Math.min(photos.size(), MAX_COUNT);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        int side = (int) (90 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(side, side);
            lp.setMargins(0, 0, gap, gap);
            row.addView(imageView, lp);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onClickNinePhotoItem(BGANinePhotoLayout.this, v, position, data.get(position), data);
                    }
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return delegate != null
                            && delegate.onLongClickNinePhotoItem(BGANinePhotoLayout.this, v, position, data.get(position), data);
                }
            });
            Glide.with(activity != null ? activity : getContext()).load(photos.get(i)).into(imageView);
        }
        setVisibility(count == 0 ? GONE : VISIBLE);
    }
}

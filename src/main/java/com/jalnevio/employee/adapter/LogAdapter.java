/*
 * Binds each shared post into a feed row: publisher, time, shop, three titles and three
 * emoji-rendered contents, plus media chosen by the item view type, a like area, a collect area
 * and a reply list. Like and collect taps send the current user's record to the server. On a
 * matching reply they flip the view's selected state and write the new state back into the post
 * bean, so a later rebind of the same row reads it from the bean. Reply taps only post sticky
 * EventBus events that carry the post or the tapped reply.
 */
package com.jalnevio.employee.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.PzfwRequestParams;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.cusview.CollectionImageView;
import com.jalnevio.employee.cusview.ZanImageView;
import com.jalnevio.employee.entity.CollectionEntity;
import com.jalnevio.employee.entity.FlushEvent;
import com.jalnevio.employee.entity.ResultEntity;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.entity.ShowBoardEvent;
import com.jalnevio.employee.entity.ShowKeyBoradForReplayEvnet;
import com.jalnevio.employee.utils.EmojiUtil;
import com.jalnevio.employee.utils.EventBusUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.JSONUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LogAdapter extends MBaseCommonAdapter<SharedDataEntity.ContentBean> {
    /**
     * Used to inflate rows, read UserInfo, start the photo preview and build callbacks; it is also
     * cast to Activity for the photo grid.
     */
    private Context context;

    public LogAdapter(Context context, List<SharedDataEntity.ContentBean> datas) {
        super(context, datas);
        this.context = context;
    }

    /**
     * View-type codes returned by getItemViewType; ListView needs every returned type to lie
     * between 0 and getViewTypeCount minus 1.
     */
    private static final int one_image = 1;

    private static final int two_image = 2;

    private static final int more_image = 3;

    private static final int one_voice = 4;

    private static final int one_vide = 5;

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        // All view types pass the same lv_item_log_fragment layout to ViewHolder.get; the branches
        // below differ only in which child views they fill or show.
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.lv_item_log_fragment, position);
        final SharedDataEntity.ContentBean bean = getItem(position);
        if (getItemViewType(position) == one_image) {
            final ArrayList<String> list = new ArrayList<>();
            // Grid thumbnails use getFileUrlS values, and a second pass below collects getFileUrlB
            // values in the same order, so the index tapped in the grid selects the matching entry
            // in the preview list.
            for (SharedDataEntity.ContentBean.FileUrlListBean fileBean : bean.getFileUrlList()) {
                list.add(fileBean.getFileUrlS());
            }
            BGANinePhotoLayout view = viewHolder.getView(R.id.grid_view);
            // The grid needs an Activity, so this adapter must be built with an Activity context
            // or this cast throws ClassCastException.
            view.init((Activity) context);
            view.setData(list);
            final ArrayList<String> listBig = new ArrayList<>();
            for (SharedDataEntity.ContentBean.FileUrlListBean fileBean : bean.getFileUrlList()) {
                listBig.add(fileBean.getFileUrlB());
            }
            view.setDelegate(new BGANinePhotoLayout.Delegate() {
                @Override
                public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                    Log.i("mydata", "position--" + position);
                    context.startActivity(BGAPhotoPreviewActivity.newIntent(context, null, listBig, position));
                }

                @Override
                public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
        } else if (getItemViewType(position) == one_vide) {
            View videoplayer = viewHolder.getView(R.id.custom_videoplayer_standard);
            videoplayer.setVisibility(View.VISIBLE);
        } else if (getItemViewType(position) == one_voice) {

        }
        viewHolder.setText(R.id.tv_name, bean.getPublisherName());
        viewHolder.setText(R.id.tv_time, bean.getPulishTime());
        viewHolder.setText(R.id.tv_from, "来自" + bean.getShopName());
        viewHolder.setText(R.id.tv_title, bean.getTitle());
        viewHolder.setText(R.id.tv_title2, bean.getTitle2());
        viewHolder.setText(R.id.tv_title3, bean.getTitle3());

        str2EmojiText((TextView) viewHolder.getView(R.id.tv_content), bean.getContent());
        str2EmojiText((TextView) viewHolder.getView(R.id.tv_content2), bean.getContent2());
        str2EmojiText((TextView) viewHolder.getView(R.id.tv_content3), bean.getContent3());

        final ZanImageView view = viewHolder.getView(R.id.iv_zan);
        final RelativeLayout layoutZan = viewHolder.getView(R.id.layout_zan);
        final TextView tvZanCount = viewHolder.getView(R.id.tv_zan_count);
        final LinearLayout layoutZanPerson = viewHolder.getView(R.id.layout_zan_person);
        // The names of everyone who liked the post are joined with commas, so two likers A and B
        // give A,B; with no likers the names row is hidden.
        if (bean.getFabulousList().size() != 0) {
            layoutZanPerson.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < bean.getFabulousList().size(); i++) {
                SharedDataEntity.ContentBean.FabulousListBean fabulousListBean =
                        bean.getFabulousList().get(i);
                if (i == 0) {
                    stringBuilder.append(fabulousListBean.getFabulouserName());
                } else {
                    stringBuilder.append("," + fabulousListBean.getFabulouserName());
                }
            }
            tvZanCount.setText(stringBuilder.toString());
        } else {
            layoutZanPerson.setVisibility(View.GONE);
        }
        layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setImage runs before the request is sent, and onError below calls it once more;
                // the selected state itself is set only from the server reply.
                view.setImage();
                //发出点赞
                final SharedDataEntity.ContentBean.FabulousListBean beanZan = new SharedDataEntity.ContentBean.FabulousListBean();
                beanZan.setFabulouserName(UserInfo.getInstance(context).getName());
                beanZan.setFabulouserCode(UserInfo.getInstance(context).getEmployeeCode());
                beanZan.setShareCode(bean.getCode());
                beanZan.setSid("");
                // The same action is sent for liking and unliking; the reply content tells which
                // one happened.
                PzfwRequestParams params = new PzfwRequestParams("http://app.example/GetShareInfo.ashx?action=ADDFABULOUS");
                params.addBodyParameter("fabulousInfo", JSONUtils.toJSon(beanZan));
                HttpUtils.zan(params, new PzfwCommonCallback<String>(context) {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        view.setImage();
                    }

                    @Override
                    protected void onSuccessResult(String s) {
                        Log.i("mydata", "zan" + s);
                        ResultEntity entity = JSON.parseObject(s, ResultEntity.class);
                        // Only the two known reply strings change state; any other content leaves
                        // the selected state and the bean untouched.
                        if ("点赞成功".equals(entity.getContent())) {
                            view.setSelected(true);
                            bean.setIsFabulous(true);
                            flushZanLayout(bean, beanZan, tvZanCount, layoutZanPerson);
                        } else if ("取消成功".equals(entity.getContent())) {
                            view.setSelected(false);
                            bean.setIsFabulous(false);
                            flushZanLayout(bean, beanZan, tvZanCount, layoutZanPerson);
                        }
                    }
                });
            }
        });
        // Set from the bean after the listener is attached, so a recycled row shows this post's
        // like state rather than the previous post's.
        view.setSelected(bean.isIsFabulous());
        final CollectionImageView viewCollectionImageView = viewHolder.getView(R.id.iv_collection);
        RelativeLayout layoutCollection = viewHolder.getView(R.id.layout_collection);
        layoutCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewCollectionImageView.setImage();
                final CollectionEntity entity = new CollectionEntity();
                entity.setShareCode(bean.getCode());
                entity.setCollecterCode(UserInfo.getInstance(context).getEmployeeCode());
                entity.setCollecterName(UserInfo.getInstance(context).getName());
                entity.setSid("");
                PzfwRequestParams params = new PzfwRequestParams("http://app.example/GetShareInfo.ashx?action=ADDCOLLECTION");
                params.addBodyParameter("collectInfo", JSONUtils.toJSon(entity));
                // As with likes, one action serves both collect and uncollect, the reply content
                // decides which happened, and the collect state is stored on the bean.
                HttpUtils.collection(params, new PzfwCommonCallback<String>(context) {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        viewCollectionImageView.setImage();
                    }

                    @Override
                    protected void onSuccessResult(String s) {
                        ResultEntity entityCollection = JSON.parseObject(s, ResultEntity.class);
                        if ("收藏成功".equals(entityCollection.getContent())) {
                            viewCollectionImageView.setSelected(true);
                            bean.setIsCollection(true);
                        } else if ("取消成功".equals(entityCollection.getContent())) {
                            viewCollectionImageView.setSelected(false);
                            bean.setIsCollection(false);
                        }
                        // Posted after every successful reply, whatever content it carries, so
                        // collection listeners refresh even when the state did not change.
                        EventBusUtils.postFlushCollectionFragment();
                    }
                });
            }
        });
        viewCollectionImageView.setSelected(bean.isIsCollection());
        final ListView listView = (ListView) viewHolder.getView(R.id.lv_replay);
        if (bean.getReplyList().size() != 0) {
            listView.setVisibility(View.VISIBLE);
            // A new ReplayAdapter is built on every bind and filled after it is attached, so the
            // nested list shows only this post's replies.
            final ReplayAdapter adapter = new ReplayAdapter(new ArrayList<SharedDataEntity.ContentBean.ReplyListBean>(), context, R.layout.lv_replay_textview);
            listView.setAdapter(adapter);
            adapter.addAll(bean.getReplyList());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Posting as sticky keeps the event in EventBus, so a subscriber that
                    // registers later still receives the tapped reply along with the FlushEvent
                    // flags.
                    EventBus.getDefault().postSticky(new ShowKeyBoradForReplayEvnet(adapter.getItem(position), new FlushEvent(false, true, false, false)));
                }
            });
        } else {
            listView.setVisibility(View.GONE);
        }
        RelativeLayout layoutReplay = (RelativeLayout) viewHolder.getView(R.id.layout_replay);
        layoutReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("mydata", "layoutReplay");
                // Same sticky pattern as a reply tap, but it carries the whole post bean instead
                // of one reply.
                EventBus.getDefault().postSticky(new ShowBoardEvent(bean, new FlushEvent(false, true, false, false)));
            }
        });
        return viewHolder.getConvertView();
    }

    /**
     * 刷新点赞布局
     *
     * @param bean
     * @param tempBean
     * @param tvZanCount
     * @param layoutZanPerson
     */
    private void flushZanLayout(SharedDataEntity.ContentBean bean, SharedDataEntity.ContentBean.FabulousListBean tempBean, TextView tvZanCount, LinearLayout layoutZanPerson) {
        // Toggles the record in the like list: if it is absent it is added, and if present it is
        // removed, whichever reply triggered the call. Matching uses List.contains and remove, so
        // whether an earlier record counts as present depends on FabulousListBean's equals.
        if (!bean.getFabulousList().contains(tempBean)) {
            bean.getFabulousList().add(tempBean);
        } else {
            bean.getFabulousList().remove(tempBean);
        }
        // Rebuilds the comma-joined names exactly as getConvertView does, then hides the row if
        // the list has become empty.
        if (bean.getFabulousList().size() != 0) {
            layoutZanPerson.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < bean.getFabulousList().size(); i++) {
                SharedDataEntity.ContentBean.FabulousListBean fabulousListBean =
                        bean.getFabulousList().get(i);
                if (i == 0) {
                    stringBuilder.append(fabulousListBean.getFabulouserName());
                } else {
                    stringBuilder.append("," + fabulousListBean.getFabulouserName());
                }
            }
            tvZanCount.setText(stringBuilder.toString());
        } else {
            layoutZanPerson.setVisibility(View.GONE);
        }
    }

    /**
     * 处理Emoji表情
     */
    private void str2EmojiText(TextView textView, String content) {
        // An IOException from the emoji helper is printed and swallowed, so one bad content does
        // not stop the rest of the row from binding.
        try {
            EmojiUtil.handlerEmojiText(textView, content, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        SharedDataEntity.ContentBean item = getItem(position);
        // Maps fileType 1 to one_image, 2 to one_vide and 3 to one_voice; any other value, null
        // included, gives 0, and the row then runs none of the media branches.
        return "1".equals(item.getFileType()) ? one_image : "2".equals(item.getFileType()) ? one_vide : "3".equals(item.getFileType()) ? one_voice : 0;

    }

    @Override
    public int getViewTypeCount() {
        // Six types cover every code getItemViewType returns (0, 1, 4 and 5), since each one must
        // be below this count.
        return 6;
    }
}

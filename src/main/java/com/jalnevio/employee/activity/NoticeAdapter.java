/*
 * Binds each shared post in a list: media chosen by file type, publisher details, like and collect
 * toggles, the names of likers, and replies. Like and collect taps toggle the icon at once, then
 * send a JSON body to the server. The reply text then sets both the icon and the bean's flag, so a
 * later rebind restores the same state. Tapping the reply area posts a sticky ShowBoardEvent that
 * carries this row's reply adapter and bean. getItemViewType maps fileType "1", "2" and "3" to
 * type codes, and getViewTypeCount sizes the ListView's recycling pools to match.
 */
package com.jalnevio.employee.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseCommonAdapter;
import com.jalnevio.employee.adapter.ReplayAdapter;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.PzfwRequestParams;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.cusview.CollectionImageView;
import com.jalnevio.employee.cusview.ZanImageView;
import com.jalnevio.employee.entity.CollectionEntity;
import com.jalnevio.employee.entity.ResultEntity;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.entity.ShowBoardEvent;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.JSONUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeAdapter extends MBaseCommonAdapter<SharedDataEntity.ContentBean> {
    /**
     * View-type codes. getItemViewType returns only one_image, one_vide, one_voice or 0, and
     * getViewTypeCount reports one_vide + 1 = 6, so codes 0 to 5 are valid.
     */
    private static final int one_image = 1;
    private static final int two_image = 2;
    private static final int more_image = 3;
    private static final int one_voice = 4;
    private static final int one_vide = 5;
    private Context context;

    public NoticeAdapter(Context context, List<SharedDataEntity.ContentBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // All types use the same layout; the type only decides which media part is filled below.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.lv_item_log_fragment, position);
        final SharedDataEntity.ContentBean bean = getItem(position);

        if (getItemViewType(position) == one_image) {

            ArrayList<String> list = new ArrayList<>();
            // Collects the thumbnail URL of each attached file for the nine-photo grid.
            for (SharedDataEntity.ContentBean.FileUrlListBean fileUrlBean : bean.getFileUrlList()) {
                list.add(fileUrlBean.getFileUrlS());
            }
            BGANinePhotoLayout view = holder.getView(R.id.grid_view);
            // Casts the context to Activity, so the adapter must be created with an Activity
            // context or this throws ClassCastException.
            view.init((Activity) context);
            view.setData(list);
        } else if (getItemViewType(position) == one_vide) {
            // For video posts this only makes the player view visible.
            holder.getView(R.id.custom_videoplayer_standard).setVisibility(View.VISIBLE);
        } else if (getItemViewType(position) == one_voice) {

        }

        holder.setText(R.id.tv_name, bean.getPublisherName());
        holder.setText(R.id.tv_time, bean.getPulishTime());
        holder.setText(R.id.tv_from, "来自" + bean.getShopName());
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_content, bean.getContent());
        final ZanImageView view = holder.getView(R.id.iv_zan);
        RelativeLayout layoutZan = holder.getView(R.id.layout_zan);
        layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the icon immediately, before the request. The server reply or the error
                // handler decides the final state.
                view.setImage();
                SharedDataEntity.ContentBean.FabulousListBean bean1 = new SharedDataEntity.ContentBean.FabulousListBean();
                bean1.setFabulouserName(UserInfo.getInstance(context).getName());
                bean1.setFabulouserCode(UserInfo.getInstance(context).getEmployeeCode());
                bean1.setShareCode(bean.getCode());
                bean1.setSid("");
                PzfwRequestParams params = new PzfwRequestParams("http://shareapp.example/GetShareInfo.ashx?action=ADDFABULOUS");
                // The like record goes to the server as JSON in the "fabulousInfo" form parameter.
                params.addBodyParameter("fabulousInfo", JSONUtils.toJSon(bean1));
                HttpUtils.zan(params, new PzfwCommonCallback<String>(context) {

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Calls setImage a second time after the default error handling, undoing
                        // the immediate toggle.
                        view.setImage();
                    }

                    @Override
                    protected void onSuccessResult(String s) {
                        Log.i("mydata", "zan" + s);
                        ResultEntity resultEntity = JSON.parseObject(s, ResultEntity.class);
                        // The reply text decides the state: 点赞成功 marks the post liked and 取消成功
                        // marks it unliked. Any other content leaves the icon as it was toggled.
                        if ("点赞成功".equals(resultEntity.getContent())) {
                            view.setSelected(true);
                            // Writing the flag back to the bean lets the next bind at the
                            // setSelected call below show the same state.
                            bean.setIsFabulous(true);
                        } else if ("取消成功".equals(resultEntity.getContent())) {
                            view.setSelected(false);
                            bean.setIsFabulous(false);
                        }
                    }
                });
            }
        });
        // Applied on every bind, so a recycled row shows this bean's like state rather than the
        // previous row's.
        view.setSelected(bean.isIsFabulous());

        final CollectionImageView viewCollectionImageView = holder.getView(R.id.iv_collection);
        RelativeLayout layoutCollection = holder.getView(R.id.layout_collection);
        layoutCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same immediate toggle as for likes, before the collection request is sent.
                viewCollectionImageView.setImage();

                CollectionEntity collectionEntity = new CollectionEntity();
                collectionEntity.setShareCode(bean.getCode());
                collectionEntity.setCollecterCode(UserInfo.getInstance(context).getEmployeeCode());
                collectionEntity.setCollecterName(UserInfo.getInstance(context).getName());
                PzfwRequestParams params = new PzfwRequestParams("http://shareapp.example/GetShareInfo.ashx?action=ADDCOLLECTION");
                // Sent as JSON in the "collectInfo" form parameter.
                params.addBodyParameter("collectInfo", JSONUtils.toJSon(collectionEntity));

                HttpUtils.collection(params, new PzfwCommonCallback<String>(context) {
                    @Override
                    protected void onSuccessResult(String s) {
                        ResultEntity resultEntity = JSON.parseObject(s, ResultEntity.class);
                        // 收藏成功 marks the post collected and 取消成功 clears it; other replies leave
                        // the toggled icon unchanged.
                        if ("收藏成功".equals(resultEntity.getContent())) {
                            viewCollectionImageView.setSelected(true);
                            bean.setIsCollection(true);
                        } else if ("取消成功".equals(resultEntity.getContent())) {
                            viewCollectionImageView.setSelected(false);
                            bean.setIsCollection(false);
                        }
                    }
                });
            }
        });

        // Set on every bind so recycled rows reflect this bean's collection flag.
        viewCollectionImageView.setSelected(bean.isIsCollection());

        TextView tvZanCount = holder.getView(R.id.tv_zan_count);
        // Liker names are joined with commas and no spaces: for likers A, B and C the text is
        // "A,B,C". An empty list hides the whole liker row.
        if (bean.getFabulousList().size() != 0) {
            holder.getView(R.id.layout_zan_person).setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < bean.getFabulousList().size(); i++) {
                SharedDataEntity.ContentBean.FabulousListBean fabulousListBean = bean.getFabulousList().get(i);
                if (i == 0) {
                    stringBuilder.append(fabulousListBean.getFabulouserName());
                } else {
                    stringBuilder.append("," + fabulousListBean.getFabulouserName());
                }
            }
            // Despite the view id, this text holds the joined names, not a count.
            tvZanCount.setText(stringBuilder.toString());
        } else {
            holder.getView(R.id.layout_zan_person).setVisibility(View.GONE);
        }
        //评论列表
        ListView listView = holder.getView(R.id.lv_replay);
        // A fresh reply adapter is created on each bind and filled only when the bean has replies.
        final ReplayAdapter adapter = new ReplayAdapter(new ArrayList<SharedDataEntity.ContentBean.ReplyListBean>(), context, R.layout.lv_replay_textview);
        listView.setAdapter(adapter);
        if (bean.getReplyList().size() != 0) {
            listView.setVisibility(View.VISIBLE);
            adapter.addAll(bean.getReplyList());
        } else {
            listView.setVisibility(View.GONE);
        }
        //查看所有的评论
        LinearLayout layoutReplay = holder.getView(R.id.layout_replay);
        layoutReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postSticky keeps the event for subscribers that register after it is posted. The
                // event carries this row's reply adapter together with its bean.
                EventBus.getDefault().postSticky(new ShowBoardEvent(adapter, bean));
            }
        });

        return holder.getConvertView();
    }

    @Override
    public int getItemViewType(int position) {
        SharedDataEntity.ContentBean bean = getItem(position);
        // Any fileType other than "1", "2" or "3", including null, maps to type 0 and gets no
        // media setup.
        if ("1".equals(bean.getFileType())) {
            return one_image;
        } else if ("2".equals(bean.getFileType())) {
            return one_vide;
        } else if ("3".equals(bean.getFileType())) {
            return one_voice;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Evaluates to 6, so every code returned by getItemViewType stays below the count, as
        // ListView requires.
        return one_vide + 1;
    }
}

/*
 * Binds each shared post to a row of R.layout.lv_item_shared_fragment. A row shows media chosen by
 * file type, the publisher's text with emoji rendered, like and collection toggles, and a nested
 * reply list. Like and collection clicks send an HTTP request through HttpUtils. On a recognised
 * server message they update both the row's views and the ContentBean, so the bean holds the state
 * a recycled row is rebuilt from on its next bind. Reply actions post sticky EventBus events
 * carrying the post or reply for another screen to handle. The context passed in must be an
 * Activity, because the image grid is initialised with it.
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
import com.jalnevio.employee.cusview.SwipeRefreshLazyLoadingListView;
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
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SharedAdapter extends MBaseCommonAdapter<SharedDataEntity.ContentBean> implements SwipeRefreshLazyLoadingListView.LazyLoading {
    /**
     * View type codes produced by getType. Every code, including the fallback 0, must stay below
     * getViewTypeCount (6), since ListView files recycled rows by type index.
     */
    private static final int one_image = 1;
    private static final int one_vide = 5;
    private static final int one_voice = 4;
    private boolean isLoading;
    private HashMap<Integer, ViewHolder> mapViews = new HashMap<>();
    private Context context;

    public SharedAdapter(Context context, List<SharedDataEntity.ContentBean> datas) {
        super(context, datas);
        this.context = context;
    }

    /**
     * Rebuilds every part of the row on each call, including fresh click listeners and a fresh
     * reply adapter. A recycled view therefore carries no listener or list from the post it showed
     * before.
     */
    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.lv_item_shared_fragment, position);
        final SharedDataEntity.ContentBean bean = getItem(position);
        // Two URL lists are built from the same getFileUrlList in the same order: small images for
        // the grid and big images for the preview. Index i in one matches index i in the other.
        if (getType(bean) == one_image) {
            ArrayList<String> list = new ArrayList<>();
            for (SharedDataEntity.ContentBean.FileUrlListBean fileUrlListBean : bean.getFileUrlList()) {
                list.add(fileUrlListBean.getFileUrlS());
            }
            BGANinePhotoLayout view = (BGANinePhotoLayout) viewHolder.getView(R.id.grid_view);
            // Casts the adapter's context, so constructing the adapter with a non-Activity context
            // throws ClassCastException when an image post is bound.
            view.init((Activity) context);
            view.setData(list);
            final ArrayList<String> listBig = new ArrayList<>();
            for (SharedDataEntity.ContentBean.FileUrlListBean fileUrlListBean : bean.getFileUrlList()) {
                listBig.add(fileUrlListBean.getFileUrlB());
            }
            view.setDelegate(new BGANinePhotoLayout.Delegate() {
                @Override
                public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                    Log.i("mydata", "position--" + position);
                    // Opens the preview on the tapped index of listBig. Because both lists share
                    // their order, tapping the third thumbnail previews the third big image.
                    context.startActivity(BGAPhotoPreviewActivity.newIntent(context, null, listBig, position));
                }

                @Override
                public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                    return false;
                }
            });
            Log.i("mydata", "设置代理");
        } else if (getType(bean) == one_vide) {
            viewHolder.getView(R.id.custom_videoplayer_standard).setVisibility(View.VISIBLE);
        } else if (getType(bean) == one_voice) {

        }
        viewHolder.setText(R.id.tv_name, bean.getPublisherName());
        viewHolder.setText(R.id.tv_time, bean.getPulishTime());
        viewHolder.setText(R.id.tv_from, "来自" + bean.getShopName());
        // Content goes through EmojiUtil rather than setText so that emoji markup in the text is
        // rendered.
        str2EmojiText((TextView) viewHolder.getView(R.id.tv_content), bean.getContent());
        final ZanImageView view = (ZanImageView) viewHolder.getView(R.id.iv_zan);
         RelativeLayout layoutZan = (RelativeLayout) viewHolder.getView(R.id.layout_zan);
        final TextView tvZanCount = (TextView) viewHolder.getView(R.id.tv_zan_count);
        final LinearLayout layoutZanPerson = (LinearLayout) viewHolder.getView(R.id.layout_zan_person);
        // Liker names are joined with commas and no spaces. For likers A and B the text is "A,B".
        // With no likers the whole liker row is hidden.
        if (bean.getFabulousList().size() != 0) {
            layoutZanPerson.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < bean.getFabulousList().size(); i++) {
                SharedDataEntity.ContentBean.FabulousListBean fabulousListBean = bean.getFabulousList().get(i);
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
                // setImage runs before the request and runs again in onError. A failed request
                // therefore repeats the same image change a second time.
                view.setImage();
                // The like record is built from the logged-in user and the post code and sent as
                // JSON. The same object is later added to or removed from the bean's liker list.
                final SharedDataEntity.ContentBean.FabulousListBean beanZan = new SharedDataEntity.ContentBean.FabulousListBean();
                beanZan.setFabulouserName(UserInfo.getInstance(context).getEmployeeName());
                beanZan.setFabulouserCode(UserInfo.getInstance(context).getEmployeeCode());
                beanZan.setShareCode(bean.getCode());
                beanZan.setSid("");
                String url = "http://app.example/GetShareInfo.ashx?action=ADDFABULOUS";
                PzfwRequestParams params = new PzfwRequestParams(url);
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
                        // Only the two known server messages, like succeeded and cancel succeeded,
                        // change the selected state, the bean flag and the liker list. Any other
                        // content leaves them as they were.
                        if ("点赞成功".equals(entity.getContent())) {
                            view.setSelected(true);
                            bean.setIsFabulous(true);
                            flushZanLayout(bean,beanZan,tvZanCount,layoutZanPerson);
                        } else if ("取消成功".equals(entity.getContent())) {
                            view.setSelected(false);
                            bean.setIsFabulous(false);
                            flushZanLayout(bean,beanZan,tvZanCount,layoutZanPerson);
                        }
                    }
                });
            }
        });
        // Selection is restored from the bean on every bind, which is why the success callbacks
        // also write isFabulous into the bean.
        view.setSelected(bean.isIsFabulous());
        Log.i("mydata", "isIsFabulous--" + bean.isIsFabulous());
        final CollectionImageView viewCollectionImageView = (CollectionImageView) viewHolder.getView(R.id.iv_collection);
        RelativeLayout layoutCollection = (RelativeLayout) viewHolder.getView(R.id.layout_collection);
        layoutCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewCollectionImageView.setImage();
                CollectionEntity entity = new CollectionEntity();
                entity.setShareCode(bean.getCode());
                entity.setCollecterCode(UserInfo.getInstance(context).getEmployeeCode());
                entity.setCollecterName(UserInfo.getInstance(context).getName());
                String url = "http://app.example/GetShareInfo.ashx?action=ADDCOLLECTION";
                PzfwRequestParams params = new PzfwRequestParams(url);
                params.addBodyParameter("collectInfo", JSONUtils.toJSon(entity));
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
                        // Posted after every successful response, whether or not the message
                        // matched, so the collection screen is asked to refresh either way.
                        EventBusUtils.postFlushCollectionFragment();

                    }
                });
            }
        });
        viewCollectionImageView.setSelected(bean.isIsCollection());
        final ListView listView = (ListView) viewHolder.getView(R.id.lv_replay);
        final ReplayAdapter adapter = new ReplayAdapter(bean.getReplyList(),context,R.layout.lv_replay_textview);
        // The reply list is shown only when replies exist. Its adapter and click listener are
        // attached only in that case.
        if(bean.getReplyList().size()!=0){
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A sticky post keeps the event available to subscribers that register after
                    // it is sent. It carries the tapped reply taken from this row's own adapter.
                    EventBus.getDefault().postSticky(new ShowKeyBoradForReplayEvnet(adapter.getItem(position),new FlushEvent(true,false,false,false)));
                }
            });
        }else{
            listView.setVisibility(View.GONE);
        }
        RelativeLayout layoutReplay = (RelativeLayout) viewHolder.getView(R.id.layout_replay);
        layoutReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sticky mechanism as a reply tap, but carrying the whole post, so a reply
                // targets the post rather than an existing reply.
                EventBus.getDefault().postSticky(new ShowBoardEvent(bean,new FlushEvent(true,false,false,false)));
            }
        });
        return viewHolder.getConvertView();
    }

    /**
     * Toggles the like record in the bean's liker list, adding it when the list's contains reports
     * it absent and removing it otherwise. It then redraws the liker names with the same
     * comma-joining rules used during binding.
     */
    private void flushZanLayout(SharedDataEntity.ContentBean bean, SharedDataEntity.ContentBean.FabulousListBean tempBean, TextView tvZanCount, LinearLayout layoutZanPerson) {
        if(!bean.getFabulousList().contains(tempBean)){
            bean.getFabulousList().add(tempBean);
        }else{
            bean.getFabulousList().remove(tempBean);
        }

        if (bean.getFabulousList().size() != 0) {
            layoutZanPerson.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < bean.getFabulousList().size(); i++) {
                SharedDataEntity.ContentBean.FabulousListBean fabulousListBean = bean.getFabulousList().get(i);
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

    private void setLayoutZan(SharedDataEntity.ContentBean bean) {

    }

    /**
     * An IOException from EmojiUtil is printed and not rethrown, so the rest of the row still
     * binds.
     */
    private void str2EmojiText(TextView textView, String content) {
        try {
            Log.i("mydata", "转换");
            EmojiUtil.handlerEmojiText(textView, content, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps fileType text to a view type: "1" gives one_image (1), "2" gives one_vide (5), "3"
     * gives one_voice (4), and anything else, including null, gives 0.
     */
    private int getType(SharedDataEntity.ContentBean item) {
        return "1".equals(item.getFileType()) ? one_image : "2".equals(item.getFileType()) ? one_vide : "3".equals(item.getFileType()) ? one_voice : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getType(getItem(position));
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public void setState(boolean isLoading) {
        this.isLoading = isLoading;
    }
}

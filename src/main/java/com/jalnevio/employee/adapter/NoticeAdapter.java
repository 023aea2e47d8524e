/*
 * Builds each row of a feed of shared posts: publisher, time, shop, emoji-rendered title and
 * content, an image grid for file type "1", a like bar, a favourite button and a nested list of
 * replies. Like and favourite clicks send the current user's identity to the ADDFABULOUS or
 * ADDCOLLECTION action, then update both the row and the bound ContentBean from the reply text.
 * Reply clicks post sticky EventBus events for a keyboard shown elsewhere. getItemViewType picks
 * the media branch, and getViewTypeCount must cover every code it returns so recycled views are
 * matched by type.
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

public class NoticeAdapter extends MBaseCommonAdapter<SharedDataEntity.ContentBean> {

	private Context context;
	/**
	 * Row type codes shared by getItemViewType and getViewTypeCount; getItemViewType returns only
	 * 0, one_image, one_voice or one_vide.
	 */
	private static final int one_image = 1;
	private static final int two_image = 2;
	private static final int more_image = 3;
	private static final int one_voice = 4;
	private static final int one_vide = 5;

	public NoticeAdapter(Context context, List<SharedDataEntity.ContentBean> datas) {
		super(context, datas);
		this.context = context;
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// Every type inflates the same layout; the type only changes which parts are filled, and
		// the list recycles convert views within a type.
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.lv_item_notice_fragment, position);
		final SharedDataEntity.ContentBean bean = getItem(position);
		if (getItemViewType(position) == one_image) {
			ArrayList<String> list = new ArrayList<>();
			for (SharedDataEntity.ContentBean.FileUrlListBean bean1 : bean.getFileUrlList()) {
				list.add(bean1.getFileUrlS());
				Log.i("mydata", "utls-->" + bean1.getFileUrlS());
			}
			final BGANinePhotoLayout view = (BGANinePhotoLayout) viewHolder.getView(R.id.grid_view);
			// init takes an Activity, so the adapter's context must be one.
			view.init((Activity) context);
			view.setData(list);
			// Full-size URLs are collected in the same order as the thumbnails, so the grid
			// position of a tapped thumbnail indexes the matching large image for the preview.
			final ArrayList<String> listBig = new ArrayList<>();
			for (SharedDataEntity.ContentBean.FileUrlListBean bean1 : bean.getFileUrlList()) {
				listBig.add(bean1.getFileUrlB());
			}
			view.setDelegate(new BGANinePhotoLayout.Delegate() {
				@Override
				public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model,
				                                 List<String> models) {
					Log.i("mydata", "position--" + position);
					// Opens the preview at the tapped index over the full-size list; e.g. tapping
					// the third thumbnail starts at listBig.get(2).
					context.startActivity(BGAPhotoPreviewActivity.newIntent(context, null, listBig, position));

				}

				@Override
				public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model,
				                                        List<String> models) {
					// Returning false leaves long clicks unconsumed.
					return false;
				}
			});

		} else if (getItemViewType(position) == one_vide) {
			// Only makes the player view visible; no source is set in this adapter.
			viewHolder.getView(R.id.custom_videoplayer_standard).setVisibility(View.VISIBLE);
		} else if (getItemViewType(position) == one_voice) {

		}
		viewHolder.setText(R.id.tv_name, bean.getPublisherName());
		viewHolder.setText(R.id.tv_time, bean.getPulishTime());
		viewHolder.setText(R.id.tv_from, "来自" + bean.getShopName());
		str2EmojiText((TextView) viewHolder.getView(R.id.tv_title), bean.getTitle());
		str2EmojiText((TextView) viewHolder.getView(R.id.tv_content), bean.getContent());

		final ZanImageView view = (ZanImageView) viewHolder.getView(R.id.iv_zan);
		final RelativeLayout layoutZan = (RelativeLayout) viewHolder.getView(R.id.layout_zan);
		final TextView tvZanCount = (TextView) viewHolder.getView(R.id.tv_zan_count);
		final LinearLayout layoutZanPerson = (LinearLayout) viewHolder.getView(R.id.layout_zan_person);
		// Liker names are joined with commas, e.g. [A, B] gives "A,B", and an empty list hides the
		// liker row; flushZanLayout repeats this after each change.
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

				// setImage is called before the request and again in onError; on success the
				// selected state is set from the reply instead, so the final state follows the
				// server.
				view.setImage();
				// Entry for the current user; flushZanLayout adds it to the bean's liker list or
				// removes it, depending on whether an equal entry is already there.
				final SharedDataEntity.ContentBean.FabulousListBean beanZan = new SharedDataEntity.ContentBean.FabulousListBean();
				beanZan.setFabulouserName(UserInfo.getInstance(context).getName());
				beanZan.setFabulouserCode(UserInfo.getInstance(context).getEmployeeCode());
				beanZan.setShareCode(bean.getCode());
				beanZan.setSid("");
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
						// Only these two reply texts change state; any other reply leaves the icon
						// as setImage left it and the liker list unchanged.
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
		// The selected state is reset from the bean on every bind, so a recycled row never shows
		// the previous item's like.
		view.setSelected(bean.isIsFabulous());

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
				entity.setSid("");
				PzfwRequestParams params = new PzfwRequestParams("http://app.example/GetShareInfo.ashx?action=ADDCOLLECTION");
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
						// The collection screen is told to refresh after any successful response,
						// whichever branch ran, including a reply that matched neither text.
						EventBusUtils.postFlushCollectionFragment();
					}
				});
			}
		});
		viewCollectionImageView.setSelected(bean.isIsCollection());

		ListView listView = (ListView) viewHolder.getView(R.id.lv_replay);
		if (bean.getReplyList().size() != 0) {
			listView.setVisibility(View.VISIBLE);

			// A new ReplayAdapter is created on each bind and filled from the bean's reply list,
			// so the reply rows always match the current item.
			final ReplayAdapter adapter = new ReplayAdapter(new ArrayList<SharedDataEntity.ContentBean.ReplyListBean>(), context,
					R.layout.lv_replay_textview);
			listView.setAdapter(adapter);
			adapter.addAll(bean.getReplyList());
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// postSticky keeps the event in EventBus after posting, so a subscriber that
					// registers later still receives the tapped reply and the FlushEvent flags.
					EventBus.getDefault().postSticky(new ShowKeyBoradForReplayEvnet(adapter
							.getItem(position), new FlushEvent(false, false, true, false)));
				}
			});
		} else {
			listView.setVisibility(View.GONE);
		}

		RelativeLayout layoutReplay = (RelativeLayout) viewHolder.getView(R.id.layout_replay);
		layoutReplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replying to the post itself sends the whole bean instead of a single reply.
				EventBus.getDefault().postSticky(new ShowBoardEvent(bean, new FlushEvent(false, false, true, false)));
			}
		});

		return viewHolder.getConvertView();
	}

	private void flushZanLayout(SharedDataEntity.ContentBean bean, SharedDataEntity.ContentBean.FabulousListBean tempBean, TextView
			tvZanCount, LinearLayout layoutZanPerson) {
		// Toggles the current user's entry: it is added when no equal entry is present and removed
		// otherwise, with equality decided by FabulousListBean.equals. The names are then
		// re-joined as in getConvertView.
		if (!bean.getFabulousList().contains(tempBean)) {
			bean.getFabulousList().add(tempBean);
		} else {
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

	/**
	 * Renders emoji into the TextView; an IOException from EmojiUtil is only printed, and binding
	 * continues.
	 */
	private void str2EmojiText(TextView textView, String content) {
		try {
			EmojiUtil.handlerEmojiText(textView, content, context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must exceed the largest code that getItemViewType returns: one_vide is 5, so 6 types are
	 * declared.
	 */
	@Override
	public int getViewTypeCount() {
		// view types range from 0 up to one_vide
		return one_vide + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// File type "1" maps to images, "2" to video and "3" to voice; any other value, or an
		// exception while reading the item, falls through to 0.
		SharedDataEntity.ContentBean item = getItem(position);
		try {
			if ("1".equals(item.getFileType())) {
				return one_image;
			} else if ("2".equals(item.getFileType())) {
				return one_vide;
			} else if ("3".equals(item.getFileType())) {
				return one_voice;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}

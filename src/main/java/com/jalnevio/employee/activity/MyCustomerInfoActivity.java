/*
 * Shows one customer's profile and a paged grid of entries that each open another screen for that
 * customer. initData reads the customer row from the launching intent and builds one Intent per
 * entry, putting only five of them into mIcons. initView binds the views and shows that short
 * list. getData then asks the server for the full profile. When the reply arrives, setData fills
 * the text fields, may append one entry per professional-archive template, appends the held-back
 * fixed entries and hands mIcons to the pager again. Every entry Intent carries customer_state and
 * shopCode.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.CustomerFuntionViewPager;
import com.jalnevio.employee.cusview.CustomerFuntionViewPager.FunctionItemEntity;
import com.jalnevio.employee.cusview.ScrollEditText;
import com.jalnevio.employee.entity.CustomerTemplateEntity;
import com.jalnevio.employee.entity.MyCustomerEntity;
import com.jalnevio.employee.entity.MyCustomerInfoEntity;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyCustomerInfoActivity extends BaseActivity {

	/**
	 * Ordered entries for the pager, so the order of the add calls is the order on screen. Nothing
	 * here clears it, so setData must run at most once per instance or the fixed entries would
	 * appear twice.
	 */
	private List<FunctionItemEntity> mIcons = new ArrayList<FunctionItemEntity>();
	private CustomerFuntionViewPager vpCustomer;
	/**
	 * Customer row passed under the "data" extra. Its member code keys the request and every entry
	 * Intent, and its sex and state are shown before the server reply arrives.
	 */
	private MyCustomerEntity.ContentBean entity;
	/**
	 * Server detail parsed in getData's success callback and null until then, so setData may only
	 * run from that callback.
	 */
	private MyCustomerInfoEntity entity_info;
	/* 头像 */
	private ImageView iv_mycustomer_info_head;
	private TextView tv_customerinfo_name;
	private TextView tv_customerinfo_nickname;
	private TextView tv_customerinfo_phone;
	private TextView tv_customerinfo_jifen_sum;
	private TextView tv_customerinfo_jifen_current;
	private TextView tv_customerinfo_jifen_zengsong;
	private TextView tv_customerinfo_register_date;
	private TextView tv_customerinfo_lastcame_date;
	private TextView tv_dingjin;
	private TextView tv_qiankuan;
	private TextView tv_xiaofeizonge;
	private TextView tv_daijinquan;
	private TextView tv_mycustomerinfo_birthday;
	private TextView tv_mycustomerinfo_phone;
	private TextView tv_mycustomerinfo_address;
	private TextView tv_mycustomerinfo_genjinrenyuan;
	private TextView tv_mycustomerinfo_introduce_person;
	private TextView tv_mycustomerinfo_customer_from;
	private TextView tv_mycustomerinfo_customer_type;
	/* 卡号 */
	private TextView tv_customerinfo_card_num;
	/* 来店次数 */
	private TextView tv_customerinfo_came_count;
	private ImageView iv_sex;
	private ScrollEditText et_memo;
	private ScrollEditText et_message;
	/* 顾客状态 */
	private TextView tv_mycustomerinfo_customer_state;
	/**
	 * Entries built in initListData but held back until setData, which appends them after any
	 * locally loaded template entries in its own order.
	 */
	private FunctionItemEntity gmspEntity;
	private FunctionItemEntity gmxmEntity;
	private FunctionItemEntity gmkcEntity;
	private FunctionItemEntity kkczEntity;
	private FunctionItemEntity djqkEntity;
	private FunctionItemEntity qkqkEntity;
	private FunctionItemEntity zsqkEntity;
	private FunctionItemEntity ckqfEntity;
	private FunctionItemEntity hykxfEntity;
	private FunctionItemEntity kcmxEntity;
	/**
	 * True only when customer_state is exactly "selector_customer". In that mode shopCode is taken
	 * from the intent and templates are fetched from the server.
	 */
	private boolean isInSelectCustomer;
	private String customer_state;
	/**
	 * Keeps its initial value outside select mode, and is sent with the request and with every
	 * entry Intent.
	 */
	private String shopCode = "";

	/**
	 * Eight icons for template entries. getProfessionalRes draws its index with nextInt(8), so
	 * that bound must match this length.
	 */
	private int[] mProfessionalRes = new int[]{
			R.drawable.icon1_prefessional,
			R.drawable.icon2_prefessional,
			R.drawable.icon3_prefessional,
			R.drawable.icon4_prefessional,
			R.drawable.icon5_prefessional,
			R.drawable.icon6_prefessional,
			R.drawable.icon7_prefessional,
			R.drawable.icon8_prefessional,
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView reads entity, so initData must already have run by this point. getData comes
		// after initView because its callback writes into the views found there.
		setContentView(R.layout.activity_my_customer_info_v2);
		initView();
		getData();
	}

	@Override
	protected void initActionBar() {}

	@Override
	protected void initData() {
		entity = (MyCustomerEntity.ContentBean) getIntent().getSerializableExtra("data");
		customer_state = getIntent().getStringExtra("customer_state");
		// The comparison is exact and case-sensitive; a null or different state leaves select mode
		// off.
		isInSelectCustomer = "selector_customer".equals(customer_state);
		if(isInSelectCustomer) {
			shopCode = getIntent().getStringExtra("shopCode");
		}
		// Must come after customer_state and shopCode are read, because initListData copies them
		// into each Intent when it builds it. Later changes to the fields do not reach the
		// entries.
		initListData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 填充数据
	 */
	private void initListData() {
		/* 账户余额 */
		Intent it1 = new Intent(MyCustomerInfoActivity.this, AccountBalanceActivity.class);
		// This screen gets the member code under both "data" and "memberCode".
		it1.putExtra("data", entity.getMemberCode());
		it1.putExtra("memberCode", entity.getMemberCode());
		it1.putExtra("customer_state", customer_state);
		it1.putExtra("shopCode", shopCode);
		FunctionItemEntity zhyeEntity = new FunctionItemEntity(R.drawable.icon_money, "账户余额", it1);
		/* 购买商品 */
		Intent it2 = new Intent(MyCustomerInfoActivity.this, MyCustomerInfoDetailActivity.class);
		// The MyCustomerInfoDetailActivity entries differ only in icon, label and flag: 1 to 9
		// here and 11 for 客存明细, with no 10. All of them carry memberCode, customer_state and
		// shopCode.
		it2.putExtra("flag", 1);
		it2.putExtra("memberCode", entity.getMemberCode());
		it2.putExtra("customer_state", customer_state);
		it2.putExtra("shopCode", shopCode);
		gmspEntity = new FunctionItemEntity(R.drawable.icon1, "购买商品", it2);
		/* 购买项目 */
		Intent it3 = new Intent(MyCustomerInfoActivity.this, MyCustomerInfoDetailActivity.class);
		it3.putExtra("flag", 2);
		it3.putExtra("memberCode", entity.getMemberCode());
		it3.putExtra("customer_state", customer_state);
		it3.putExtra("shopCode", shopCode);
		gmxmEntity = new FunctionItemEntity(R.drawable.icon2, "购买项目", it3);
		/* 购买次卡 */
		Intent it4 = new Intent(MyCustomerInfoActivity.this, MyCustomerInfoDetailActivity.class);
		it4.putExtra("flag", 3);
		it4.putExtra("memberCode", entity.getMemberCode());
		it4.putExtra("customer_state", customer_state);
		it4.putExtra("shopCode", shopCode);
		gmkcEntity = new FunctionItemEntity(R.drawable.icon3, "购买次卡", it4);
		/* 开卡充值 */
		Intent it5 = new Intent(MyCustomerInfoActivity.this, MyCustomerInfoDetailActivity.class);
		it5.putExtra("flag", 4);
		it5.putExtra("memberCode", entity.getMemberCode());
		it5.putExtra("customer_state", customer_state);
		it5.putExtra("shopCode", shopCode);
		kkczEntity = new FunctionItemEntity(R.drawable.icon4, "开卡充值", it5);
		/* 订金情况 */
		Intent it6 = new Intent(MyCustomerInfoActivity.this, MyCustomerInfoDetailActivity.class);
		it6.putExtra("flag", 5);
		it6.putExtra("memberCode", entity.getMemberCode());
		it6.putExtra("customer_state", customer_state);
		it6.putExtra("shopCode", shopCode);
		djqkEntity = new FunctionItemEntity(R.drawable.icon5, "订金情况", it6);
		/* 欠款情况 */
		Intent it7 = new Intent(MyCustomerInfoActivity.this, MyCustomerInfoDetailActivity.class);
		it7.putExtra("flag", 6);
		it7.putExtra("memberCode", entity.getMemberCode());
		it7.putExtra("customer_state", customer_state);
		it7.putExtra("shopCode", shopCode);
		qkqkEntity = new FunctionItemEntity(R.drawable.icon6, "欠款情况", it7);
		/* 赠送情况 */
		Intent it8 = new Intent(MyCustomerInfoActivity.this, MyCustomerInfoDetailActivity.class);
		it8.putExtra("flag", 7);
		it8.putExtra("memberCode", entity.getMemberCode());
		it8.putExtra("customer_state", customer_state);
		it8.putExtra("shopCode", shopCode);
		zsqkEntity = new FunctionItemEntity(R.drawable.icon7, "赠送情况", it8);
		/* 次卡消费 */
		Intent it9 = new Intent(MyCustomerInfoActivity.this, MyCustomerInfoDetailActivity.class);
		it9.putExtra("flag", 8);
		it9.putExtra("memberCode", entity.getMemberCode());
		it9.putExtra("customer_state", customer_state);
		it9.putExtra("shopCode", shopCode);
		ckqfEntity = new FunctionItemEntity(R.drawable.icon8, "次卡消费", it9);
		/* 会员卡消费 */
		Intent it10 = new Intent(MyCustomerInfoActivity.this, MyCustomerInfoDetailActivity.class);
		it10.putExtra("flag", 9);
		it10.putExtra("memberCode", entity.getMemberCode());
		it10.putExtra("customer_state", customer_state);
		it10.putExtra("shopCode", shopCode);
		hykxfEntity = new FunctionItemEntity(R.drawable.icon9, "会员卡消费", it10);
		/* 客存明细 */
		Intent it11 = new Intent(MyCustomerInfoActivity.this, MyCustomerInfoDetailActivity.class);
		it11.putExtra("flag", 11);
		it11.putExtra("memberCode", entity.getMemberCode());
		it11.putExtra("customer_state", customer_state);
		it11.putExtra("shopCode", shopCode);
		kcmxEntity = new FunctionItemEntity(R.drawable.icon11, "客存明细", it11);
		/* 销售方案 */
		Intent it12 = new Intent(MyCustomerInfoActivity.this, SalePlanCustomerActivity.class);
		// The sale-plan, sale-follow and nursing-file screens each get their own archive object
		// holding only the member name and code. The keys are "data", Constants.SALE_FLLOW_DATA
		// and "entity" respectively.
		SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity xsfaData =
				new SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity();
		xsfaData.setName(entity.getMemberName());
		xsfaData.setCode(entity.getMemberCode());
		it12.putExtra("customer_state", customer_state);
		it12.putExtra("shopCode", shopCode);
		it12.putExtra("data", xsfaData);
		FunctionItemEntity xsfaEntity = new FunctionItemEntity(R.drawable.icon_plan, "销售方案", it12);
		/* 销售跟进 */
		Intent it13 = new Intent(MyCustomerInfoActivity.this, SaleFollowForPlanActivity.class);
		SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity data =
				new SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity();
		data.setName(entity.getMemberName());
		data.setCode(entity.getMemberCode());
		it13.putExtra("customer_state", customer_state);
		it13.putExtra("shopCode", shopCode);
		it13.putExtra(Constants.SALE_FLLOW_DATA, data);
		FunctionItemEntity xsgjEntity = new FunctionItemEntity(R.drawable.icon_follow, "销售跟进", it13);
		/* 护理档案 */
		Intent it14 = new Intent(MyCustomerInfoActivity.this, NursingFilesCustomerActivity.class);
		SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity data2 =
				new SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity();
		data2.setName(entity.getMemberName());
		data2.setCode(entity.getMemberCode());
		it14.putExtra("entity", data2);
		it14.putExtra("customer_state", customer_state);
		it14.putExtra("shopCode", shopCode);
		FunctionItemEntity hldaEntity = new FunctionItemEntity(R.drawable.icon_nurs, "护理档案", it14);
		/* 纪念日 */
		Intent it15 = new Intent(MyCustomerInfoActivity.this, MemorialDayActivity.class);
		it15.putExtra("memberName", entity.getMemberName());
		it15.putExtra("memberCode", entity.getMemberCode());
		// The memorial-day screen also receives the whole customer row under "customer".
		it15.putExtra("customer", entity);
		it15.putExtra("customer_state", customer_state);
		it15.putExtra("shopCode", shopCode);
		FunctionItemEntity jnrEntity = new FunctionItemEntity(R.drawable.icon_mem, "纪念日", it15);
		// Only these five entries show before the server reply; the rest wait for setData.
		mIcons.add(zhyeEntity);
		mIcons.add(xsgjEntity);
		mIcons.add(xsfaEntity);
		mIcons.add(hldaEntity);
		mIcons.add(jnrEntity);
	}

	private void initView() {
		tv_customerinfo_name = (TextView) findViewById(R.id.tv_customerinfo_name);
		tv_customerinfo_nickname = (TextView) findViewById(R.id.tv_customerinfo_nickname);
		tv_customerinfo_phone = (TextView) findViewById(R.id.tv_customerinfo_phone);

		tv_customerinfo_jifen_sum = (TextView) findViewById(R.id.tv_customerinfo_jifen_sum);
		tv_customerinfo_jifen_current = (TextView) findViewById(R.id.tv_customerinfo_jifen_current);
		tv_customerinfo_jifen_zengsong = (TextView) findViewById(R.id.tv_customerinfo_jifen_zengsong);

		tv_customerinfo_register_date = (TextView) findViewById(R.id.tv_customerinfo_register_date);
		tv_customerinfo_lastcame_date = (TextView) findViewById(R.id.tv_customerinfo_lastcame_date);

		tv_dingjin = (TextView) findViewById(R.id.tv_dingjin);
		tv_qiankuan = (TextView) findViewById(R.id.tv_qiankuan);
		tv_xiaofeizonge = (TextView) findViewById(R.id.tv_xiaofeizonge);
		tv_daijinquan = (TextView) findViewById(R.id.tv_daijinquan);

		tv_mycustomerinfo_birthday = (TextView) findViewById(R.id.tv_mycustomerinfo_birthday);
		tv_mycustomerinfo_phone = (TextView) findViewById(R.id.tv_mycustomerinfo_phone);
		tv_mycustomerinfo_address = (TextView) findViewById(R.id.tv_mycustomerinfo_address);
		tv_mycustomerinfo_genjinrenyuan = (TextView) findViewById(R.id.tv_mycustomerinfo_genjinrenyuan);
		tv_mycustomerinfo_introduce_person = (TextView) findViewById(R.id.tv_mycustomerinfo_introduce_person);
		tv_mycustomerinfo_customer_from = (TextView) findViewById(R.id.tv_mycustomerinfo_customer_from);
		tv_mycustomerinfo_customer_type = (TextView) findViewById(R.id.tv_mycustomerinfo_customer_type);

		tv_customerinfo_card_num = (TextView) findViewById(R.id.tv_customerinfo_card_num);
		tv_customerinfo_came_count = (TextView) findViewById(R.id.tv_customerinfo_come_count);

		tv_mycustomerinfo_customer_state = (TextView) findViewById(R.id.tv_mycustomerinfo_customer_state);
		// The state comes from the list row rather than the server detail, so it is visible
		// immediately.
		tv_mycustomerinfo_customer_state.setText(entity.getMemberState());
		vpCustomer = (CustomerFuntionViewPager) findViewById(R.id.vp_customer);
		iv_mycustomer_info_head = (ImageView) findViewById(R.id.iv_mycustomer_info_head);
		// Sex is a text flag. Only the exact string "False" selects the girl photo, so any other
		// value, null included, gets the boy photo.
		if ("False".equals(entity.getSex())) {
			iv_mycustomer_info_head.setBackgroundResource(R.drawable.photo_girl);
		} else {
			iv_mycustomer_info_head.setBackgroundResource(R.drawable.photo_boy);
		}
		iv_sex = (ImageView) findViewById(R.id.iv_customerinfo_sex);
		et_memo = (ScrollEditText) findViewById(R.id.et_customerinfo_memo);
		et_message = (ScrollEditText) findViewById(R.id.et_xiangguan_message);
		// First pager pass, using the five early entries; setData sets the adapter again with the
		// full list.
		vpCustomer.setAdapter(mIcons);
	}

	private void getData() {
		// The request is asynchronous and this class handles only success. If the request fails,
		// the text fields keep their layout defaults and the list stays at five entries.
		HttpUtils.getCustomerInfoByMemberCodeAndEmployeeMobile(entity.getMemberCode(),customer_state,shopCode,
				new PzfwCommonCallback<String>(MyCustomerInfoActivity.this) {

					@Override
					protected void onSuccessResult(String data) {
						Log.i("mydata", "--" + data);
						entity_info = JSON.parseObject(data, MyCustomerInfoEntity.class);
						setData();
					}
				});
	}

	/**
	 * 填充页面数据
	 */
	protected void setData() {
		// setData applies the title here rather than in initActionBar, so it appears only once the
		// reply arrives.
		getmToolBarHelper().setToolBarTitle("顾客信息");
		tv_customerinfo_name.setText(entity_info.getContent().getName());
		tv_customerinfo_nickname.setText("昵称：" + entity_info.getContent().getNickName());
		tv_customerinfo_phone.setText("手机：" + entity_info.getContent().getTel());
		tv_customerinfo_card_num.setText("卡号：" + entity_info.getContent().getCardNum());
		tv_customerinfo_came_count.setText("来店次数：" + entity_info.getContent().getComeTimes());

		tv_customerinfo_jifen_sum.setText(entity_info.getContent().getJiFen());
		tv_customerinfo_jifen_current.setText(entity_info.getContent().getDangQianJiFen());
		tv_customerinfo_jifen_zengsong.setText(entity_info.getContent().getZengSong());

		// split(" ")[0] keeps the text before the first space; for example "A B" shows "A", and a
		// value without a space is shown whole.
		tv_customerinfo_register_date.setText(entity_info.getContent().getRegisterDate().split(" ")[0]);
		tv_customerinfo_lastcame_date.setText(entity_info.getContent().getBeforeLai().split(" ")[0]);

		tv_dingjin.setText(entity_info.getContent().getDingJin());
		tv_qiankuan.setText(entity_info.getContent().getQianKuan());
		tv_xiaofeizonge.setText(entity_info.getContent().getXiaoFei());
		tv_daijinquan.setText(entity_info.getContent().getDaiJin());
		
		tv_mycustomerinfo_birthday.setText(entity_info.getContent().getBirthDate());
		tv_mycustomerinfo_phone.setText(entity_info.getContent().getPhone());
		tv_mycustomerinfo_address.setText(entity_info.getContent().getAddDress());
		tv_mycustomerinfo_genjinrenyuan.setText(entity_info.getContent().getServiceEmployee());
		tv_mycustomerinfo_introduce_person.setText(entity_info.getContent().getParentMemberName());
		tv_mycustomerinfo_customer_from.setText(entity_info.getContent().getMemberSourceName());
		tv_mycustomerinfo_customer_type.setText(entity_info.getContent().getMemberType());

		et_memo.setText(entity_info.getContent().getMemo());
		et_message.setText(entity_info.getContent().getRelevantInfo());
		// Only the female icon is set here; for any other value the layout's own image stays.
		if("False".equals(entity.getSex())){
			iv_sex.setImageResource(R.drawable.icon_girl);
		}
		// The storage flag is compared case-sensitively with "False", whereas the archive flag
		// below ignores case.
		String isShowCustomStorage = entity_info.getContent().getIsCustomStorage();
		if("False".equals(isShowCustomStorage)) {
			// This local variable shadows the kcmxEntity field, and that field is not yet in
			// mIcons here because it is appended further down.
			FunctionItemEntity kcmxEntity =
					new FunctionItemEntity(R.drawable.icon11, "客存明细", new Intent());
			mIcons.remove(kcmxEntity);
		}
		String isShowIsProfession = entity_info.getContent().getIsProfessionArchives();
		// Template entries are added only when the flag reads "true" in any letter case.
		if("True".equalsIgnoreCase(isShowIsProfession)) {
			if(isInSelectCustomer) {
				// In select mode the template for shopCode comes from the server. By the time the
				// callback runs, setData has finished, so its entries land after all fixed entries
				// and the pager must be rebound.
				HttpUtils.getArchiverTemplate_foreign(shopCode, new PzfwCommonCallback<String>(MyCustomerInfoActivity.this) {
					@Override
					protected void onSuccessResult(String data) {
						tempEntity = JSON.parseObject(data, CustomerTemplateEntity.class);
						setTempEntity();
						// 模板晚于其他入口到达，重新分页
						vpCustomer.setAdapter(mIcons);
					}
				});
			} else {
				try {
					// Outside select mode the template is parsed synchronously from locally stored
					// info, so its entries land before the fixed entries below. Any failure is
					// printed, and the screen continues without template entries.
					tempEntity = JSON.parseObject(Constants.getTemplateInfo(MyCustomerInfoActivity.this), CustomerTemplateEntity.class);
					setTempEntity();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 客存明细 only when the shop uses customer storage
		if (!"False".equals(isShowCustomStorage)) {
			// Null or any value other than exactly "False" shows the 客存明细 entry, matching the
			// case-sensitive test above.
			mIcons.add(kcmxEntity);
		}
		mIcons.add(ckqfEntity);
		mIcons.add(hykxfEntity);
		mIcons.add(qkqkEntity);
		mIcons.add(zsqkEntity);
		mIcons.add(djqkEntity);
		mIcons.add(gmkcEntity);
		mIcons.add(kkczEntity);
		mIcons.add(gmspEntity);
		mIcons.add(gmxmEntity);
		// Second pager pass, now with the full list; the server-template branch may trigger a
		// third.
		vpCustomer.setAdapter(mIcons);
	}

	/**
	 * 添加专业档案入口
	 */
	CustomerTemplateEntity tempEntity = null;
	/**
	 * Adds one entry per template in tempEntity's content, each opening
	 * CustomerProArcDetailActivity with that template under "data". A null tempEntity adds
	 * nothing. The entries are appended to mIcons. In the local-template branch they therefore
	 * land before 客存明细 and the other fixed items. In the server branch they land last and the
	 * pager is set again.
	 */
	private void setTempEntity() {
		if (tempEntity != null) {
			List<CustomerTemplateEntity.ContentEntity> contents = tempEntity.getContent();
			for(CustomerTemplateEntity.ContentEntity bean: contents) {
				// 填入item的数据
				Intent it16 = new Intent(MyCustomerInfoActivity.this, CustomerProArcDetailActivity.class);
				it16.putExtra("data", bean);
				// Here the member code travels as "customer_code", not "memberCode" as on the
				// other screens.
				it16.putExtra("customer_code", entity.getMemberCode());
				it16.putExtra("customer_state", customer_state);
				it16.putExtra("shopCode", shopCode);
				// getProfessionalRes is called once per entry, so icons are chosen independently
				// and may repeat or change between visits.
				FunctionItemEntity zydaEntity = new FunctionItemEntity(getProfessionalRes(), bean.getTemplateData().getTemplateName(), it16);
				mIcons.add(zydaEntity);
			}
		}
	}

	private int getProfessionalRes() {
		// nextInt(8) yields 0 to 7, matching the eight indices of mProfessionalRes; for example, 3
		// returns icon4_prefessional.
		int i = new Random().nextInt(8);
		return mProfessionalRes[i];
	}
}

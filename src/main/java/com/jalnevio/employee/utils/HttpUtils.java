/*
 * Builds and sends this app's HTTP requests to its backend services through the xUtils3 x.http()
 * client; each method fills a PzfwRequestParams and issues one asynchronous GET or POST. Shop code
 * and employee mobile mostly come from the UserInfo singleton, which is looked up through the
 * context the callback carries or through x.app(). Many member lookups branch on customer_state:
 * the value "selector_customer" sends the request to a fixed cross-shop host with a shop code the
 * caller supplies, and any other value uses Constants.host with the logged-in shop. No method
 * returns data directly, so results and errors reach the caller only through the callback passed
 * in. The class holds no state of its own, so each call reads current values from UserInfo and
 * Constants when it runs.
 */
package com.jalnevio.employee.utils;

import android.content.Context;
import android.util.Log;

import com.jalnevio.employee.activity.CustomerVisitingQueryActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.PzfwRequestParams;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.engine.SubscribeEmployee;
import com.jalnevio.employee.entity.CustomerBean;
import com.jalnevio.employee.entity.CustomerVisitingBean;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.MemorialDayEntity;
import com.jalnevio.employee.entity.MyMessageEntity;
import com.jalnevio.employee.entity.NursingFilesEntity;
import com.jalnevio.employee.entity.SaleFollowForPlanEntity;
import com.jalnevio.employee.entity.SalePlanDetailEntity;
import com.jalnevio.employee.entity.WorkAlloccationEntity;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Has no fields, so requests built here depend only on the arguments and on whatever UserInfo,
 * Constants and EmployeeDao return at the moment of the call.
 */
public class HttpUtils {

	/**
	 * Incremental sync: the stored last-modified ticket tells the server where the previous sync
	 * stopped. Nothing in this method updates that ticket after the response arrives.
	 */
	public static void syncForData(PzfwCommonCallback commonCallback) {
		// The URL is Constants.SYNC_FOREIGN_DATA on its own, with no Constants.host prefix, unlike
		// syncInnerData.
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.SYNC_FOREIGN_DATA);
		// The UserInfo instance is fetched once and reused for both the mobile and the shop code,
		// so both come from the same lookup.
		UserInfo userInfo = UserInfo.getInstance(commonCallback.getContxt());
		params.addParameter("mobile", userInfo.getMoblie());
		params.addParameter("shopCode", userInfo.getShopCode());
		params.addParameter("lastModifieTicket",
				Constants.getInitForDataLastModified(commonCallback.getContxt()));
		// 10 * 1000 = 10,000 ms connect timeout. Most other methods keep the library default, and
		// a few set 60 seconds.
		params.setConnectTimeout(10 * 1000);
		// x.http().get only queues the request and returns at once. Code after a call like this
		// runs before any callback method does.
		x.http().get(params, commonCallback);
	}
	
	
	
	/**
	 * Same parameter set as syncForData, but the URL is Constants.host joined with a path, the
	 * ticket comes from a separate stored value, and no custom timeout is set.
	 */
	public static void syncInnerData(PzfwCommonCallback commonCallback){
		PzfwRequestParams params = PzfwRequestParams.builder(Constants.host+ Constants.SYNC_INNER_DATA);
		UserInfo userInfo = UserInfo.getInstance(commonCallback.getContxt());
		params.addParameter("mobile", userInfo.getMoblie());
		params.addParameter("shopCode",userInfo.getShopCode());
		params.addParameter("lastModifieTicket", Constants.getInitInnerDataLastModified(commonCallback.getContxt()));
		x.http().get(params, commonCallback);
	}

	/**
	 * The methods from here through getCompanys all pass caller-built RequestParams straight to
	 * POST unchanged. URL, parameters and timeout are entirely the caller's responsibility.
	 */
	public static void getSharedList(RequestParams requestParams,
			Callback.CommonCallback commonCallback) {
		x.http().post(requestParams, commonCallback);
	}

	/**
	 * Shares its name with the String-based login below; which overload runs depends only on the
	 * argument types.
	 */
	public static void login(RequestParams requestParams,
			Callback.CommonCallback commonCallback) {
		x.http().post(requestParams, commonCallback);
	}

	public static void addShareOrLogOrNotice(RequestParams requestParams,
			Callback.CommonCallback commonCallback) {
		x.http().post(requestParams, commonCallback);
	}

	public static void zan(RequestParams requestParams,
			Callback.CommonCallback commonCallback) {
		x.http().post(requestParams, commonCallback);
	}

	public static void collection(RequestParams requestParams,
			Callback.CommonCallback commonCallback) {
		x.http().post(requestParams, commonCallback);
	}

	public static void replay(RequestParams requestParams,
			Callback.CommonCallback commonCallback) {
		x.http().post(requestParams, commonCallback);
	}

	public static void getCompanys(RequestParams requestParams,
			Callback.CommonCallback commonCallback) {
		x.http().post(requestParams, commonCallback);
	}

	/**
	 * The mobile is taken from the argument, not from UserInfo, so this can run for any account.
	 * Both values go in as body parameters even though the request is a GET.
	 */
	public static void putClientId(String clientId, String mobile,
			Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = new PzfwRequestParams(
				"http://ms.backend.example/Interface/updateEmployeeClientid.aspx");
		params.addBodyParameter("clientId", clientId);
		params.addBodyParameter("mobile", mobile);
		x.http().get(params, commonCallback);
	}

	public static void getInfoBySharedCode(String sharedcode,
			Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = new PzfwRequestParams(
				"http://share.backend.example/GetShareInfo.ashx?action=GETSHAREBYCODE");
		params.addBodyParameter("shareCode", sharedcode);
		// The callback here is a plain Callback.CommonCallback that carries no context, so
		// UserInfo is reached through the application context from x.app().
		params.addBodyParameter("publishCode", UserInfo.getInstance(x.app()).getEmployeeCode());
		x.http().post(params, commonCallback);
	}

	/**
	 * Credentials travel as query parameters of a GET. clientId is always sent empty, and OS and
	 * OSVersion describe the running device.
	 */
	public static void login(String moblie, String password,
			Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.LOGIN_URL);

		params.addParameter("password", password);
		// The key is sent exactly as spelled here, so any change to it changes what the server
		// receives.
		params.addParameter("moblie", moblie);
		params.addParameter("clientId", "");
		params.addParameter("OS", "android");
		params.addParameter("OSVersion", SystemUtil.getSDKVersion());
		x.http().get(params, commonCallback);
	}

	/**
	 * Sends the installed version code with fixed terminal and branch labels and the shop code, so
	 * the server can decide whether an update exists.
	 */
	public static void updateVersion(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.SERVER_UPDATE);
		params.addParameter("versioncode",
				SystemUtil.getVersionCode(commonCallback.getContxt()));
		params.addParameter("terminal", "employee");
		params.addParameter("branch", "general");
		params.addParameter("shopCode",
				UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().get(params, commonCallback);
		// This log runs right after the request is queued, before any response, so it shows only
		// the outgoing parameters.
		Log.i("mydata", "升级..." + params.toString());
	}

	/**
	 * The shop code comes from the argument rather than UserInfo, so a caller can query a shop
	 * other than the logged-in one.
	 */
	public static void getEmployeeByMobile(String shopCode, String mobile,
			Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_EMPLOYEE_BYMOBILE);
		params.addParameter("shopCode", shopCode);
		params.addParameter("mobile", mobile);
		x.http().get(params, commonCallback);
	}

	public static void getIp(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_IP);
		params.addParameter("shopCode",UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().get(params, commonCallback);
	}

	/**
	 * Uses the same endpoint as getArchiverTemplate_foreign. The two differ only in where the shop
	 * code comes from: the logged-in user here, the caller there.
	 */
	public static void getArchiverTemplate(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder("http://employee.backend.example/Interface/GetArchiverTemplate.aspx");
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().get(params, commonCallback);
	}

	public static void getArchiverTemplate_foreign(String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder("http://employee.backend.example/Interface/GetArchiverTemplate.aspx");
		params.addParameter("shopCode", shopCode);
		x.http().get(params, commonCallback);
	}


	public static void getAllEmployee(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.ALL_EMPLOYEE_URL);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().get(params, commonCallback);
	}


	public static void series(PzfwCommonCallback commonCallback) {
		// String.replace swaps every occurrence of the literal text "shopCode" in the URL template
		// for the user's shop code. For example, a template segment "/shopCode/list" with shop
		// code "S01" becomes "/S01/list". A null shop code makes replace throw a
		// NullPointerException before any request is made.
		String url = Constants.SERIES_URL.replace("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		PzfwRequestParams params = PzfwRequestParams.builder(url);
		x.http().get(params, commonCallback);
	}

	public static void getAllProject(PzfwCommonCallback commonCallback) {
		// Builds the same substituted URL as series, and also sends the shop code again as a query
		// parameter.
		String url = Constants.SERIES_URL.replace("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		PzfwRequestParams params = PzfwRequestParams.builder(url);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().get(params, commonCallback);
	}

	public static void subscribeTime(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host + Constants.SUBSCRIBE_TIME);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().get(params, commonCallback);
	}

	public static void permissionSync(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder("http://employee.backend.example/Interface/GetMobilePurview.aspx");
		params.addParameter("mobile", UserInfo.getInstance(commonCallback.getContxt()).getMoblie());
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		// A fixed "-1" is sent in place of a stored ticket, unlike the two sync methods, which
		// read their ticket from Constants.
		params.addParameter("lastModifiedTicks", "-1");
		x.http().get(params, commonCallback);
	}

	public static void getMembeInfo(Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host + Constants.GET_MEMBER_INFO_BY_ZJM);
		// The lookup code is always sent as an empty string. The callback is a plain
		// CommonCallback because no context is needed.
		params.addParameter("code", "");
		x.http().get(params, commonCallback);
	}

	public static void getAdvertInfoList(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_ADVERTINFO_LIST);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().get(params, commonCallback);
	}

	public static void getForumTitle(Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.URL_GetForumTitle);
		x.http().get(params, commonCallback);
	}

	/**
	 * Hits the same endpoint as getMsgByLastModifiedTicket. The two differ in which stored ticket
	 * they send, in the consumptionType label, and in the extra mobilePoint field sent only here.
	 */
	public static void getWorkAllocationByLastModifiedTicket(
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder("http://ms.backend.example/Interface/GetMessageByLastModifiedTicket.ashx");
		// 60 * 1000 = 60,000 ms connect timeout, six times the one used in syncForData.
		params.setConnectTimeout(60 * 1000);
		params.addParameter("mobile", UserInfo.getInstance(commonCallback.getContxt()).getMoblie());
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("lastmodifiedticket",
				Constants.getWorkAllocation(commonCallback.getContxt()));
		// These two fixed labels are the only request fields that set this call apart from the
		// message fetch on the same endpoint, so they must stay exactly as written.
		params.addParameter("mobilePoint", "员工端");
		params.addParameter("consumptionType", "工作分配信息");
		x.http().get(params, commonCallback);
	}

	public static void getMsgByLastModifiedTicket(
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder("http://ms.backend.example/Interface/GetMessageByLastModifiedTicket.ashx");
		params.setConnectTimeout(60 * 1000);
		params.addParameter("mobile", UserInfo.getInstance(commonCallback.getContxt()).getMoblie());
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		// Reads a ticket separate from the one used for work allocations, so the two feeds advance
		// independently.
		params.addParameter("lastmodifiedticket",
				Constants.getMyMessage(commonCallback.getContxt()));
		params.addParameter("consumptionType", "即时信息");
		x.http().get(params, commonCallback);
	}

	public static void getMyCustomerList(String employeeCode, String memberState,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_MY_CUSTOMER_LIST);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("employeeCode", employeeCode);
		params.addParameter("memberState", memberState);
		x.http().get(params, commonCallback);
	}

	public static void getSelectCustomerList(String shopCode, String mobile,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_SELECT_CUSTOMER_LIST);
		params.addParameter("shopCode", shopCode);
		params.addParameter("mobile", mobile);
		x.http().get(params, commonCallback);
	}

	/**
	 * The date string is sent verbatim as "reserTime". Its format is whatever the caller passes,
	 * and no parsing happens here.
	 */
	public static void getSubscribeByDate(String date,
			Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host + Constants.GET_SUBSCRIBE_BY_DATE);
		params.addParameter("reserTime", date);
		x.http().get(params, commonCallback);
	}
	

	public static void getSaleFollowArchive(PzfwCommonCallback commonCallback){
		PzfwRequestParams params = PzfwRequestParams.builder(Constants.GET_SALE_FOLLOW_ARCHIVE);
		// POST with the shop code as a form body field, so it does not appear in the URL.
		params.addBodyParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().post(params, commonCallback);
	}


	public static void getTaskingDistributionHandleEventRemind(String ticketCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_TASKING_DISTRIBUTION_HANDLER_EVENT_REMIND);
		// The key is all lower case here, unlike the "shopCode" key used elsewhere, and the ticket
		// argument is sent under the name "messageCode".
		params.addParameter("shopcode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("messageCode", ticketCode);
		x.http().get(params, commonCallback);
	}


	/**
	 * customer_state chooses the shop: "selector_customer" uses the shopCode argument, and
	 * anything else, null included, uses the logged-in shop. The equals call is made on the
	 * literal, so a null state never throws.
	 */
	public static void getSaleFollow(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_SALE_FOLLOW_FOR_PLAN);
		if("selector_customer".equals(customer_state))
			params.addBodyParameter("shopCode",shopCode);
		else
			params.addBodyParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addBodyParameter("memberCode", memberCode);
		x.http().post(params, commonCallback);
	}

	/**
	 * A plain GET to any URL with no save path set, so the body reaches the callback instead of a
	 * file, unlike downLoadApk.
	 */
	public static void getMP3File(String url, Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams.builder(url);
		x.http().get(params, commonCallback);
	}

	/**
	 * employeelistEntity must not be null, since its code is read. planId is turned into text by
	 * concatenation, so 42 becomes "42".
	 */
	public static void getSaleFollowFilter(
			EmployeeAllBean.ContentEntity.EmployelistEntity employeelistEntity, String startDate,
			String endDate, int planId, PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams.builder(Constants.GET_SALE_FOLLOW_FILTER);
		params.addBodyParameter("shopCode",UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addBodyParameter("planId",""+planId);
		params.addBodyParameter("startTime", startDate);
		params.addBodyParameter("endTime",endDate);
		params.addBodyParameter("serviceEmployeecode",employeelistEntity.getCode());
		x.http().post(params, commonCallback);
	}

	public static void getSalePlanNameList(Context context,
			String memberCode, PzfwCommonCallback<String> callBack) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_SALE_PLAN_NAME_LIST);
		// The shop code is read through x.app() rather than from the callback's context.
		params.addBodyParameter("shopCode", UserInfo.getInstance(x.app()).getShopCode());
		params.addBodyParameter("memberCode", memberCode);
		x.http().post(params, callBack);
	}




	/**
	 * Both branches build the same URL and differ only in the shop code. The four filter fields
	 * are always sent empty and terminal is fixed, so this always asks for the unfiltered detail.
	 */
	public static void getSalePlanDetail(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {

		PzfwRequestParams params;
		if("selector_customer".equals(customer_state)){
		    params = PzfwRequestParams.builder(Constants.GET_SALE_PLAN_DETAIL);
			params.addBodyParameter("shopCode",shopCode);
		}else{
		    params = PzfwRequestParams.builder(Constants.GET_SALE_PLAN_DETAIL);
			params.addBodyParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addBodyParameter("memberCode", memberCode);
		params.addBodyParameter("terminal", "employ");
		params.addBodyParameter("startTime", "");
		params.addBodyParameter("endTime", "");
		params.addBodyParameter("analysispersonCode", "");
		params.addBodyParameter("sp_StatusState", "");
		x.http().post(params, commonCallback);

	}

	/**
	 * planCode is sent as decimal text under the key "planId", so 7 becomes "7". The shop choice
	 * follows the same customer_state rule as getSaleFollow.
	 */
	public static void getSalePlanDetailByPlanId(int planCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_PLAN_DETAIL_BY_PLAN_ID);
		if("selector_customer".equals(customer_state)){
			params.addBodyParameter("shopCode",shopCode);
		}else{
			params.addBodyParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		params.addBodyParameter("planId", "" + planCode);
		x.http().post(params, commonCallback);
	}

	/**
	 * Combines the plan id and member code. The shop is chosen by the same customer_state rule.
	 */
	public static void getSaleFollowRelated(int planCode, String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_SALE_FOLLOW_RELATED);
		if("selector_customer".equals(customer_state)){
			params.addBodyParameter("shopCode",shopCode);
		}else{
			params.addBodyParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		params.addBodyParameter("planId", "" + planCode);
		params.addBodyParameter("memberCode", memberCode);
		x.http().post(params, commonCallback);
	}

	public static void getNurDetail(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_NURSING_FILES);
		if("selector_customer".equals(customer_state)){
			params.addBodyParameter("shopCode",shopCode);
		}else{
			params.addBodyParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		params.addBodyParameter("memberCode", memberCode);
		x.http().post(params, commonCallback);
	}

	/**
	 * Every filter argument is passed through as given. Only the endpoint constant is logged, not
	 * the parameter values.
	 */
	public static void getScreenNursingFiles(String startTime, String endTime,
			String serviceEmployeecode, String memberCode, PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.SCREEN_NURSING_FILES);
		params.addBodyParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addBodyParameter("startTime", startTime);
		params.addBodyParameter("endTime", endTime);
		params.addBodyParameter("serviceEmployeecode", serviceEmployeecode);
		params.addBodyParameter("memberCode", memberCode);
		Log.i("mydata", Constants.SCREEN_NURSING_FILES);
		x.http().post(params, commonCallback);
	}


	/**
	 * The whole bean is turned into one JSON string by JSONUtils and sent as the single form field
	 * "nursingAchivers".
	 */
	public static void saveNursingFiles(NursingFilesEntity.ContentBean bean,
			Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.SAVE_NURSING_FILES);
		params.addBodyParameter("nursingAchivers", JSONUtils.toJSon(bean));
		x.http().post(params, commonCallback);
	}

	public static void getManagementSystem(String managementTypeCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_MANAGEMENT_SYSTEM);
		params.addBodyParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addBodyParameter("managementTypeCode", managementTypeCode);
		x.http().post(params, commonCallback);
	}

	public static void getManagementSystemType(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_MANAGEMENT_SYSTEM_TYPE);
		params.addBodyParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().post(params, commonCallback);
	}

	/**
	 * A GET whose query carries the date range, member, visit type and the logged-in employee's
	 * mobile.
	 */
	public static void getMakeVisitPlan(String startTime, String endTime,
			String memberCode, String returnVisitTypeCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_MAKE_VISIT_PLAN);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("startTime", startTime);
		params.addParameter("endTime", endTime);
		params.addParameter("memberCode", memberCode);
		params.addParameter("returnVisitTypeCode", returnVisitTypeCode);
		params.addParameter("employeeMobile", UserInfo.getInstance(commonCallback.getContxt()).getMoblie());
		x.http().get(params, commonCallback);
	}

	/**
	 * Maps the visit arguments onto the server's keys: realVisitEmploy becomes employeeName,
	 * realVisitEmployCode becomes employeeCode, and returnVisitCode becomes visitCode. deleteState
	 * is fixed at "false" and mobilePoint at "employee", and ticketCode is sent as messageCode.
	 */
	public static void getModification(String realVisitEmploy,
			String realVisitEmployCode, String realVisitContent,
			String returnVisitCode, String realVisitDate, String isVisit,
			String predictVisitEmploy, String predictVisitEmployCode,
			String predictVisitDate, String predictVisitContent,
			String ticketCode, PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_MODIFICATION);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("employeeName", realVisitEmploy);
		params.addParameter("employeeCode", realVisitEmployCode);
		params.addParameter("realVisitContent", realVisitContent);
		params.addParameter("visitCode", returnVisitCode);
		params.addParameter("realVisitDate", realVisitDate);
		params.addParameter("isVisit", isVisit);
		params.addParameter("deleteState", "false");
		params.addParameter("predictEmployeeName", predictVisitEmploy);
		params.addParameter("predictEmployeeCode", predictVisitEmployCode);
		params.addParameter("predictVisitDate", predictVisitDate);
		params.addParameter("predictVisitContent", predictVisitContent);
		params.addParameter("mobilePoint", "employee");
		params.addParameter("messageCode", ticketCode);

		Log.i("mydata", "fuck-" + params.toString());
		x.http().get(params, commonCallback);
	}

	/**
	 * Convenience overload that forwards every argument and passes an empty string as the ticket,
	 * so messageCode is sent empty.
	 */
	public static void getModification(String realVisitEmploy,
			String realVisitEmployCode, String realVisitContent,
			String returnVisitCode, String realVisitDate, String isVisit,
			String predictVisitEmploy, String predictVisitEmployCode,
			String predictVisitDate, String predictVisitContent,
			PzfwCommonCallback commonCallback) {
		getModification(realVisitEmploy, realVisitEmployCode, realVisitContent,
				returnVisitCode, realVisitDate, isVisit, predictVisitEmploy,
				predictVisitEmployCode, predictVisitDate, predictVisitContent,
				"", commonCallback);
	}

	/**
	 * Creates a visit plan through a GET. Every argument maps to a query key of the same name, and
	 * the shop code comes from UserInfo.
	 */
	public static void makeVisitPlan(String employeeName, String employeeCode,
			String memberName, String memberCode, String planVisitDate,
			String planVisitContent, String returnVisitTypeCode,
			String returnVisitType, String messageCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.MAKE_VISITING_PLAN);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("employeeName", employeeName);
		params.addParameter("employeeCode", employeeCode);
		params.addParameter("memberName", memberName);
		params.addParameter("memberCode", memberCode);
		params.addParameter("planVisitDate", planVisitDate);
		params.addParameter("planVisitContent", planVisitContent);
		params.addParameter("returnVisitTypeCode", returnVisitTypeCode);
		params.addParameter("returnVisitType", returnVisitType);
		params.addParameter("messageCode", messageCode);

		Log.i("mydata", "新增事件处理-" + params.toString());
		x.http().get(params, commonCallback);
	}

	/**
	 * Forwards to the full makeVisitPlan with an empty messageCode.
	 */
	public static void makeVisitPlan(String employeeName, String employeeCode,
			String memberName, String memberCode, String planVisitDate,
			String planVisitContent, String returnVisitTypeCode,
			String returnVisitType, PzfwCommonCallback commonCallback) {
		makeVisitPlan(employeeName, employeeCode, memberName, memberCode,
				planVisitDate, planVisitContent, returnVisitTypeCode,
				returnVisitType, "", commonCallback);
	}

	/**
	 * The four predict* keys are always sent as empty strings. deleteState and mobilePoint come
	 * from the arguments, not fixed values.
	 */
	public static void editReturnVisit(String employeeName,
			String employeeCode, String realVisitContent, String visitCode,
			String realVisiDate, String isVisit, String deleteState,
			String predictEmployeeCode, String mobilePoint,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.PUT_EDIT_RETURN_VISIT);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("employeeName", employeeName);
		params.addParameter("employeeCode", employeeCode);
		params.addParameter("realVisitContent", realVisitContent);
		params.addParameter("visitCode", visitCode);
		params.addParameter("realVisitDate", realVisiDate);
		params.addParameter("isVisit", isVisit);
		params.addParameter("deleteState", deleteState);
		params.addParameter("predictEmployeeName", "");
		params.addParameter("predictEmployeeCode", "");
		params.addParameter("predictVisitDate", "");
		params.addParameter("predictVisitContent", "");
		params.addParameter("mobilePoint",mobilePoint);
		x.http().get(params, commonCallback);

	}

	/**
	 * The arguments are matched by position: bean.predictVisitEmploy fills the predictEmployeeCode
	 * slot and bean.memberMobile fills the mobilePoint slot of the full overload. The bean must
	 * not be null.
	 */
	public static void editReturnVisit(CustomerVisitingBean.ContentEntity bean,
			PzfwCommonCallback commonCallback) {
		editReturnVisit(bean.realVisitEmploy, bean.realVisitEmployCode,
				bean.realVisitContent, bean.returnVisitCode, bean.realVisitDate,
				bean.isVisit, bean.deleteState, bean.predictVisitEmploy,
				bean.memberMobile,commonCallback);
	}

	/**
	 * The member number is passed in and sent as "memberNum". No shop code is added.
	 */
	public static void getMemberInfo(String membernum,
			Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host + Constants.GET_MEMBER_INFO_URL);
		params.addParameter("memberNum", membernum);
		x.http().get(params, commonCallback);
	}

	public static void getMemberType(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host + Constants.GET_MEMBER_TYPE);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().get(params, commonCallback);
	}

	public static void getMemberSource(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host + Constants.GET_MEMBER_SOURCE);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().get(params, commonCallback);
	}

	/**
	 * Copies each listed field of customerBean.content into a query parameter of a GET, so
	 * customerBean.content must not be null. Null field values are handed to the library as they
	 * are.
	 */
	public static void memberUpdate(CustomerBean customerBean,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host + Constants.MEMBER_UPDATE_URL);
		params.addParameter("memberCode", customerBean.content.membercode);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("memberName", customerBean.content.memberName);
		params.addParameter("sex", customerBean.content.sex);
		params.addParameter("mobile", customerBean.content.mobile);
		params.addParameter("birthdayType", customerBean.content.birthdayType);
		params.addParameter("birthday", customerBean.content.birthday);
		params.addParameter("phone", customerBean.content.phone);
		params.addParameter("address", customerBean.content.address);
		params.addParameter("serviceEmployeeCode",
				customerBean.content.serviceEmployeeCode);
		params.addParameter("serviceEmployeeName",
				customerBean.content.serviceEmployeeName);
		params.addParameter("comefromMemberCode",
				customerBean.content.comefromMemberCode);
		params.addParameter("comefromMemberName",
				customerBean.content.comefromMemberName);
		params.addParameter("comefromSourceCode",
				customerBean.content.comefromSourceCode);
		params.addParameter("comefromSourceName",
				customerBean.content.comefromSourceName);
		params.addParameter("memberType", customerBean.content.memberType);
		params.addParameter("memberID", customerBean.content.memberID);
		params.addParameter("relevantInfo", customerBean.content.relevantInfo);
		params.addParameter("nickName", customerBean.content.nickName);
		params.addParameter("memberState", customerBean.content.memberState);
		params.addParameter("memo", customerBean.content.memo);
		// Logs the whole bean's toString just before the request is queued.
		Log.i("mydata", "提交-"+customerBean.toString());
		x.http().get(params, commonCallback);
	}

	/**
	 * toString() of the given object becomes the form value, so the caller must pass an object
	 * whose toString yields the JSON the server expects.
	 */
	public static void putCustomerTemplateInfo(Object customerTemplatesJson,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host+ Constants.SAVE_MEMBER_ARCHIVE);

		params.addBodyParameter("memberArchiverJson",
				customerTemplatesJson.toString());
		
		x.http().post(params, commonCallback);
	}

	/**
	 * The cross-shop branch uses a fixed host joined to MEMBER_UPDATE_URL_FOREIGN. The local
	 * branch uses Constants.host with GET_MEMBER_ARCHIVE. Both send the member number under the
	 * lower-case key "membernum".
	 */
	public static void getCustomerTemplateInfo(String membernum,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		if("selector_customer".equals(customer_state)){
			 params = PzfwRequestParams
			.builder("http://targetplan.backend.example/"+Constants.MEMBER_UPDATE_URL_FOREIGN);
			params.addParameter("shopCode", shopCode);
		}else{
			params = PzfwRequestParams
					.builder(Constants.host + Constants.GET_MEMBER_ARCHIVE);
			params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		params.addParameter("membernum", membernum);
		x.http().get(params, commonCallback);
	}

	public static void getCustomerInfoByMemberCodeAndEmployeeMobile(
			String memberCode,String customer_state,String shopCode,PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		
		if("selector_customer".equals(customer_state)){
		    params = PzfwRequestParams
				.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETMEMBERINFO");
			params.addParameter("shopCode", shopCode);
		}else{
		    params = PzfwRequestParams
				.builder(Constants.host + ":4100" + ("/AppVisit/GetMemberInfo.ashx"));
			params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	/**
	 * The cross-shop branch picks the operation through the action query value in a fixed URL. The
	 * local branch picks it through the path after port 4100. Later methods of this shape repeat
	 * the pattern with other actions and paths.
	 */
	public static void getConsumptionMemberCard(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		
		if("selector_customer".equals(customer_state)){
		     params = PzfwRequestParams
					.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETCONSUMPTIONMEMBERCARD");
			params.addParameter("shopCode", shopCode);
		}else{
		     params = PzfwRequestParams.builder(Constants.host + ":4100"
					+ "/AppVisit/GetConsumptionMemberCard.ashx");
			params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		 
		// memberCode is added after the branch, so both URLs receive it along with the shop code
		// each branch set.
		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	public static void getConsumptionTimesCard(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		if("selector_customer".equals(customer_state)){
			params	= PzfwRequestParams
					.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETCONSUMPTIONTIMESCARD");
			params.addParameter("shopCode", shopCode);
		}else{
			params	 = PzfwRequestParams.builder(Constants.host + ":4100"
					+ "/AppVisit/GetConsumptionTimesCard.ashx");
			params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	public static void getLargessInfo(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		
		if("selector_customer".equals(customer_state)){
		    params	= PzfwRequestParams
				.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETLARGESSINFOLIST");
			params.addParameter("shopCode", shopCode);
		}else{
		    params	 = PzfwRequestParams.builder(Constants.host + ":4100"
				+ "/AppVisit/GetLargessinfoList.ashx");
		    params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	/**
	 * Same two-branch shape, fetching arrears for the member; each branch is written on one line.
	 */
	public static void getQiankuan(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		
		if("selector_customer".equals(customer_state)){
		    params	 = PzfwRequestParams.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETARREARAGELIST");
			params.addParameter("shopCode", shopCode);
		}else{
		    params	= PzfwRequestParams.builder(Constants.host + ":4100" + "/AppVisit/GetArrearageInfoList.ashx");
		    params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}

		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	public static void getSubscriptMoney(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		
		if("selector_customer".equals(customer_state)){
		    params	= PzfwRequestParams
				.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETSUBSCRIPTIONLIST");
			params.addParameter("shopCode", shopCode);
		}else{
		    params = PzfwRequestParams.builder(Constants.host + ":4100"
					+ "/AppVisit/GetSubscriptionList.ashx");
		    params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	public static void getFillCardList(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		
		if("selector_customer".equals(customer_state)){
		    params = PzfwRequestParams
					.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETFILLCARDLIST");
			params.addParameter("shopCode", shopCode);
		}else{
		    params	= PzfwRequestParams.builder(Constants.host + ":4100" + "/AppVisit/GetFillCardList.ashx");
		    params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	/**
	 * The cross-shop action and the local path both name times-card lists.
	 */
	public static void getBuyCardNum(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		
		if("selector_customer".equals(customer_state)){
		    params = PzfwRequestParams
					.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETTIMESCARDLIST");
			params.addParameter("shopCode", shopCode);
		}else{
		    params	 = PzfwRequestParams.builder(Constants.host + ":4100"
					+ "/AppVisit/GetTimesCardList.ashx");
		    params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	public static void getBuyProject(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		if("selector_customer".equals(customer_state)){
		    params = PzfwRequestParams
					.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETUNITINFOLIST");
			params.addParameter("shopCode", shopCode);
		}else{
		    params	 = PzfwRequestParams.builder(Constants.host + ":4100" + "/AppVisit/GetUnitInfoList.ashx");
		    params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	public static void getBuyGood(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		
		if("selector_customer".equals(customer_state)){
		    params	= PzfwRequestParams
				.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETGOODSINFOLIST");
			params.addParameter("shopCode", shopCode);
		}else{
		    params	 = PzfwRequestParams.builder(Constants.host + ":4100"
					+ "/AppVisit/GetGoodsInfoList.ashx");
		    params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	/**
	 * Fetches the member's stored balance entries from whichever shop the customer_state rule
	 * selects.
	 */
	public static void getCustomeStorage(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		
		if("selector_customer".equals(customer_state)){
		    params = PzfwRequestParams
				.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETMEMBERSTORAGELIST");
			params.addParameter("shopCode", shopCode);
		}else{
		    params	 = PzfwRequestParams.builder(Constants.host + ":4100"
				+ "/AppVisit/GetMemberStorageList.ashx");
		    params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	/**
	 * The bean serializes itself with toJSONString, unlike saveBirthDay, which uses JSONUtils.
	 */
	public static void putDataMemoryDayToServer(
			MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean memorialDayEntityData,
			Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host+ Constants.PUT_MEMROY_DAY_TO_SERVER);


		params.addBodyParameter("memorialDayManage",
				memorialDayEntityData.toJSONString());
		x.http().post(params, commonCallback);
	}

	/**
	 * The cross-shop URL is a fixed host joined to GET_MEMORIAL_DAY_FOREIGN, and the local URL is
	 * Constants.host joined to GET_MEMORIAL_DAY.
	 */
	public static void getMemorialDay(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {

		PzfwRequestParams params;
		if("selector_customer".equals(customer_state)){
		    params	 = PzfwRequestParams
				.builder("http://targetplan.backend.example/"+Constants.GET_MEMORIAL_DAY_FOREIGN);
			params.addParameter("shopCode", shopCode);
		}else{
		    params	 = PzfwRequestParams
				.builder(Constants.host + Constants.GET_MEMORIAL_DAY);
		    params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addParameter("memberCode", memberCode);

		x.http().get(params, commonCallback);

	}

	/**
	 * The birthday bean is serialized by JSONUtils into the single form field "memorialBirthDay".
	 */
	public static void saveBirthDay(MemorialDayEntity.ContentBean.BirthdayMemorialEntityBean birthdayMemo,
			Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host+Constants.SAVE_BIRTYHDAY);
		params.addBodyParameter("memorialBirthDay",
				JSONUtils.toJSon(birthdayMemo));
		x.http().post(params, commonCallback);

	}

	/**
	 * Always asks for the first page of 10 results. The query entity's employee and customer must
	 * not be null, since their codes are read, and isHandle is sent as "isvisit".
	 */
	public static void customerVisiting(CustomerVisitingQueryActivity.QueryEventEntity queryEventEntity,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder("http://ms.backend.example/AppVisit/GetMemberVisitReport.ashx");
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("startTime", queryEventEntity.startDate);
		params.addParameter("endTime", queryEventEntity.endDate);
		params.addParameter("pageIndex", "1");
		params.addParameter("pageSize", "10");
		params.addParameter("employeeCode", queryEventEntity.employee.getCode());
		params.addParameter("isvisit", queryEventEntity.isHandle);
		params.addParameter("membercode", queryEventEntity.customer.getCode());
		// Logs the endpoint followed by the parameter dump, before the request is sent.
		Log.i("mydata", "http://ms.backend.example/AppVisit/GetMemberVisitReport.ashx" + params.toString());
		x.http().get(params, commonCallback);
	}

	public static void getPictrue(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams.builder(Constants.PHOTO);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		// The mobile goes under the key "employMobile", which differs from the "mobile" key used
		// by other calls.
		params.addParameter("employMobile", UserInfo.getInstance(commonCallback.getContxt()).getMoblie());
		x.http().get(params, commonCallback);
	}

	public static void getMobilePhotoType(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_MOBILE_PHOTOTYPE);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().get(params, commonCallback);
	}
	

	/**
	 * Text fields are set with addParameter, and each path in streamList becomes a File body part.
	 * Files are named from 1, so two paths give photoFile1 and photoFile2. An empty list sends no
	 * files, and a null list throws before the request is made.
	 */
	public static void uploadMobilePhoto(String customerMobile,String photoType,String photoTypeCode,String uploadDate,List<String>streamList,
			PzfwCommonCallback commonCallback){
		PzfwRequestParams params = PzfwRequestParams.builder(Constants.UPLOAD_MOBILE_PHOTO);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("uploadEmployeeMobile", UserInfo.getInstance(commonCallback.getContxt()).getMoblie());
		params.addParameter("photoType", photoType); 
		params.addParameter("photoTypeCode", photoTypeCode);
		params.addParameter("uploadDate", uploadDate);
		params.addParameter("memberMobile", customerMobile); 
		
        // Files are numbered by list position, so the order of streamList decides which name each
        // file gets. No existence check is made on the paths here.
        for(int i=0; i<streamList.size();i++)
			params.addBodyParameter("photoFile"+(i+1),new File(streamList.get(i)));
		x.http().post(params, commonCallback);
	}



	/**
	 * Changes the caller's params object in place, setting a 60-second connect timeout, then sends
	 * it as a GET.
	 */
	public static void changeQueryService(PzfwRequestParams params,
			Callback.CommonCallback commonCallback) {
		params.setConnectTimeout(60 * 1000);
		x.http().get(params, commonCallback);

	}

	/**
	 * The follow record is sent as JSON text. The "voice" field is always present: a file part
	 * when mp3File is given, otherwise an empty string.
	 */
	public static void putSaleFollowEntityToServer(SaleFollowForPlanEntity.ContentBean.SalesFollowListBean bean,File mp3File,
			Callback.CommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.SAVE_SALE_FOLLOW);

		params.addBodyParameter("salesFollowInfo", bean.toJSONString());
		
		
		if(mp3File!=null){
			params.addBodyParameter("voice",mp3File);
		}
		else{
			params.addBodyParameter("voice","");
		}
		
		x.http().post(params, commonCallback);
		
	}

	/**
	 * The caller must pass a subscription already encoded as a string, which goes out as the query
	 * value "reServaJson".
	 */
	public static void subscribe(String subscribeStr,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host + Constants.SUBSCRIBE_URL);
		params.addParameter("reServaJson", subscribeStr);
		x.http().get(params, commonCallback);
	}

	/**
	 * If getTimeIndexs returns null or "", the method returns without sending anything, so the
	 * callback is never called and the caller must not wait on it. Otherwise the first
	 * comma-separated value picks the time bucket: "3,4" gives index 3, so TIMEBUCKETS[3] and
	 * timePeriodId "3" are sent.
	 */
	public static void abolishSubscribe(SubscribeEmployee employeeBean,
			SubscribeUtils utils, String theDate, String unitCode,
			String unitName, PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.host + Constants.ABOLISH_SUBSCRIBE_URL);

		String indexS = utils.getTimeIndexs(commonCallback.getContxt());
		if (indexS == null)
			return;
		if ("".equals(indexS))
			return;
		// Stays 0 if the first value is not a number, since the exception is only printed, so
		// bucket 0 is sent. An index at or past the length of TIMEBUCKETS throws
		// ArrayIndexOutOfBoundsException at the lookup below.
		int timeIndex = 0;
		try {
			timeIndex = Integer.parseInt(indexS.split(",")[0]);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		params.addParameter("timePeriodarea",
				SubscribeUtils.TIMEBUCKETS[timeIndex]);
		params.addParameter("employeeCode", employeeBean.getEmployeeCode());
		params.addParameter("employeeName", employeeBean.getEmployeeName());
		params.addParameter("theDate", theDate);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("timePeriodId", timeIndex + "");
		params.addParameter("unitCode", unitCode);
		params.addParameter("unitName", unitName);
		x.http().get(params, commonCallback);

	}

	/**
	 * Sends the first comma-separated time index as text, without parsing it. getTimeIndexs must
	 * not return null here, because split is called on it directly. No shop code is sent.
	 */
	public static void alreadyComeSubscribe(String theDate,
			SubscribeEmployee employeeBean, SubscribeUtils utils,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams.builder(Constants.host
				+ ":4100" + "/interface/ReservationsCame.aspx");
		params.addParameter("timePeriodId",
				utils.getTimeIndexs(commonCallback.getContxt()).split(",")[0]);
		params.addParameter("employeeCode", employeeBean.getEmployeeCode());
		params.addParameter("employeeName", employeeBean.getEmployeeName());
		params.addParameter("theDate", theDate);
		x.http().get(params, commonCallback);

	}

	/**
	 * The shop code comes from the callback's context, not from the context argument. The other
	 * fields are copied to query keys of the same name.
	 */
	public static void updateComeSubscribe(Context context, String startTime,
			String endTime, String reservationNum, String room, String memo,
			String equipment, String SpecialNote, String unitCode,
			String unitname, PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams.builder(Constants.host
				+ ":4100" + "/interface/UpdateReservations.ashx");
		
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("startTime", startTime);
		params.addParameter("endTime", endTime);
		params.addParameter("reservationNum", reservationNum);
		params.addParameter("room", room);
		params.addParameter("memo", memo);
		params.addParameter("equipment", equipment);
		params.addParameter("SpecialNote", SpecialNote);
		params.addParameter("unitCode", unitCode);
		params.addParameter("unitname", unitname);
		x.http().get(params, commonCallback);
		
	}

	/**
	 * Mirrors putSaleFollowEntityToServer: the plan JSON comes from JSONUtils, and "voice" is
	 * either the file or an empty string.
	 */
	public static void putSalePlanDetailEntityToServer(SalePlanDetailEntity.ContentBean bean,
			File mp3File,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.PUT_SALE_PLAN_DETAIL_OBJECT);
		params.addBodyParameter("salesPlanInfo", JSONUtils.toJSon(bean));
		
		if(mp3File!=null){
			params.addBodyParameter("voice",mp3File);
		}
		else{
			params.addBodyParameter("voice", "");
		}
		x.http().post(params, commonCallback);
	}

	/**
	 * Old and new passwords are query parameters of a GET, and Target is a fixed label.
	 */
	public static void updatePassword(String mobile, String password,
			String newPassword, PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.UPDATE_PASSWORD);
		params.addParameter("oldPassword", password);
		params.addParameter("newPassword", newPassword);
		params.addParameter("mobile", mobile);
		params.addParameter("Target", "员工端");
		x.http().get(params, commonCallback);
	}

	public static void getConsulationNoRead(PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_CONSULATION_NOREAD);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("receiveMobile", UserInfo.getInstance(commonCallback.getContxt()).getMoblie());
		x.http().get(params, commonCallback);
	}

	/**
	 * pageSize is passed as the int 10 and left for the library to convert, while pageCode is
	 * converted to text here. Both mean the same kind of value to the server.
	 */
	public static void selectConsultationbymobile(int pageCode, String id,
			String mobile, PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.SELECT_CONSULTATION_BY_MOBILE);
		params.addParameter("mobile", mobile);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("pageSize", 10);
		params.addParameter("pageCode", pageCode + "");
		params.addParameter("id", id);
		Log.i("mydata", "params-" + params.toString());
		x.http().get(params, commonCallback);
	}

	/**
	 * targetShop is set to the sender's own shop, so replies go only within the logged-in shop.
	 */
	public static void sendMemberask(String ReplyContent, String mobile,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.SEND_MEMBERASK);
		params.addParameter("employeeMobile", UserInfo.getInstance(commonCallback.getContxt()).getMoblie());
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("replyContent", ReplyContent);
		params.addParameter("targetMobile", mobile);
		params.addParameter("targetShop", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		x.http().get(params, commonCallback);
	}

	/**
	 * Marks messages from senderMobile to the logged-in user as read. The receiver comes from
	 * UserInfo, and only the sender comes from the argument.
	 */
	public static void updateConsulationReadState(String mobile,
			PzfwCommonCallback commonCallback) {

		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.UPDATE_CONSULATION_READ_STATE);
		params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		params.addParameter("senderMobile", mobile);
		params.addParameter("receiveMobile", UserInfo.getInstance(commonCallback.getContxt()).getMoblie());
		x.http().get(params, commonCallback);

	}

	/**
	 * The local path here is lower-case "/appvisit/", unlike the "/AppVisit/" paths above. It is
	 * sent exactly as written.
	 */
	public static void getAccountBalannce(String memberCode,String customer_state,String shopCode,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params;
		
		if("selector_customer".equals(customer_state)){
		    params = PzfwRequestParams
					.builder("http://targetplan.backend.example/api/membercross.ashx?action=GETMEMBERCARDBLANCE");
			params.addParameter("shopCode", shopCode);
		}else{
		    params = PzfwRequestParams
				.builder(Constants.host + ":4100" + "/appvisit/GetMemberCardBlance.ashx");
		    params.addParameter("shopCode", UserInfo.getInstance(commonCallback.getContxt()).getShopCode());
		}
		
		params.addParameter("memberCode", memberCode);
		x.http().get(params, commonCallback);
	}

	/**
	 * Sends caller-built params as a GET, changing nothing on them.
	 */
	public static void registerMobilesendcommand(PzfwRequestParams params,
			org.xutils.common.Callback.CommonCallback commonCallbac) {

		x.http().get(params, commonCallbac);
	}

	public static void getReportData(String ticket,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder("http://report.backend.example/Interface/MobileGetResult.aspx");
		params.addParameter("ticket", ticket);
		x.http().get(params, commonCallback);
	}

	/**
	 * Combines the reply fields from the bean with the shop and mobile from UserInfo and the
	 * sender's own code and name from EmployeeDao.getMySelf. That lookup must return non-null, or
	 * reading its code throws before sending.
	 */
	public static void taskingReply(WorkAlloccationEntity bean,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.TASKING_REPLY);
		params.addParameter("ticketCode", bean.getTicketCode());
		params.addParameter("contents", bean.getContents());
		params.addParameter("result", bean.getResult());
		params.addParameter("isHandle", bean.getIsHandle());
		params.addParameter("batch", bean.getBatch());

		UserInfo userInfo = UserInfo.getInstance(commonCallback.getContxt());
		params.addParameter("shopCode", userInfo.getShopCode());
		params.addParameter("mobile", userInfo.getMoblie());

		EmployeeAllBean.ContentEntity.EmployelistEntity myInfoEntity = EmployeeDao.getMySelf(commonCallback
				.getContxt());
		params.addParameter("senderCode", myInfoEntity.getCode());
		params.addParameter("senderName", myInfoEntity.getName());
		params.addParameter("resultCode", bean.getResultCode());

		Log.i("mydata", "fukcyou -" + params.toString());

		x.http().get(params, commonCallback);



	}



	/**
	 * Sends the same keys to the same endpoint as taskingReply, taking its fields from a
	 * MyMessageEntity instead and skipping the debug log.
	 */
	public static void messageReply(MyMessageEntity bean,PzfwCommonCallback commonCallback) {
		
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.TASKING_REPLY);
		params.addParameter("ticketCode", bean.getTicketCode());
		params.addParameter("contents", bean.getContents());
		params.addParameter("result", bean.getResult());
		params.addParameter("isHandle", bean.getIsHandle());
		params.addParameter("batch", bean.getBatch());

		UserInfo userInfo = UserInfo.getInstance(commonCallback.getContxt());
		params.addParameter("shopCode", userInfo.getShopCode());
		params.addParameter("mobile", userInfo.getMoblie());
		
		EmployeeAllBean.ContentEntity.EmployelistEntity myInfoEntity = EmployeeDao.getMySelf(commonCallback
				.getContxt());
		params.addParameter("senderCode",myInfoEntity.getCode());
		params.addParameter("senderName",myInfoEntity.getName());
		params.addParameter("resultCode", bean.getResultCode());
		x.http().get(params, commonCallback);
		
	
	}

	public static void getForumByCode(String code,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.URL_GetForumByCode);
		params.addParameter("code", code);
		x.http().get(params, commonCallback);
	}


	
	
	
	/**
	 * The shop code comes from the argument rather than UserInfo, and the connect timeout is 60
	 * seconds.
	 */
	public static void GetChangeDutyCollocation(String employeCode,String time, String shopCode, PzfwCommonCallback callBack) {
		PzfwRequestParams params = PzfwRequestParams.builder(Constants.GetChangeDutyCollocation);
		params.addParameter("employeeCode", employeCode);
		params.addParameter("time", time);
		params.addParameter("shopCode", shopCode);
		params.setConnectTimeout(60*1000);
		x.http().get(params, callBack);
	}


	public static void CommitChangeDuty(String oldDutyCode,String newDutyCode,boolean isChangeEmployeeDuty,String workShiftCode,String workShiftName,
			String shopCode,PzfwCommonCallback callBack){
		PzfwRequestParams params = PzfwRequestParams.builder(Constants.CommitChangeDuty);
		params.addParameter("oldDutyCode", oldDutyCode);
		params.addParameter("newDutyCode", newDutyCode);
		// The boolean is handed to the library, which decides how it is written as text.
		params.addParameter("isChangeEmployeeDuty", isChangeEmployeeDuty);
		params.addParameter("workShiftCode", workShiftCode);
		params.addParameter("workShiftName", workShiftName);
		params.addParameter("shopCode", shopCode);
		params.setConnectTimeout(60*1000);
		x.http().get(params, callBack);
	}
	
	
	/**
	 * Same arguments and timeout as GetChangeDutyCollocation, sent to the attendance endpoint.
	 */
	public static void GetAppAttendance(String employeCode,String time,String shopCode,PzfwCommonCallback callBack){
		PzfwRequestParams params = PzfwRequestParams.builder(Constants.GetAppAttendance);
		params.addParameter("employeeCode", employeCode);
		params.addParameter("time", time);
		params.addParameter("shopCode", shopCode);
		params.setConnectTimeout(60*1000);
		x.http().get(params, callBack);
	}
	
	
	
	
	
	/**
	 * Registration sends credentials, the app key fields and the captcha as query parameters.
	 * clientId is always empty, and OS and OSVersion describe the device.
	 */
	public static void register(String password, String memberPhone,
			String appKey, String appId, String masterSecret, String shopCode,
			String captcha, PzfwCommonCallback callBack) {
		PzfwRequestParams params = PzfwRequestParams
				.builder("http://ms.backend.example/Interface/NewEmployAppCodeRegister.aspx");

		params.addParameter("password", password);
		params.addParameter("memberPhone", memberPhone);
		params.addParameter("shopCode", shopCode);
		params.addParameter("clientId", "");
		params.addParameter("appKey", appKey);
		params.addParameter("appId", appId);
		params.addParameter("masterSecret", masterSecret);
		params.addParameter("OS", "android");
		params.addParameter("OSVersion", SystemUtil.getSDKVersion());
		params.addParameter("captcha", captcha);
		x.http().get(params, callBack);
	}

	/**
	 * pointMobile is fixed at "employee". The captcha is expected to come from an earlier
	 * getCaptcha call for the same mobile.
	 */
	public static void retrievePassword(String password, String mobile,
			String captcha, PzfwCommonCallback callBack) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.RETRIEVE_PASSWORD);
		params.addParameter("password", password);
		params.addParameter("mobile", mobile);
		params.addParameter("pointMobile", "employee");
		params.addParameter("captcha", captcha);
		x.http().get(params, callBack);
	}

	/**
	 * Asks the server to issue a captcha for the mobile. The value itself arrives through register
	 * or retrievePassword, not here.
	 */
	public static void getCaptcha(String mobile,
			PzfwCommonCallback commonCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(Constants.GET_CAPTCHA);
		params.addParameter("mobile", mobile);
		x.http().get(params, commonCallback);
	}

	/**
	 * setSaveFilePath makes the library write the response body to apkpath instead of handing it
	 * over as text. The callback is told when the download finishes or fails.
	 */
	public static void downLoadApk(String apkpath, String updateUrl,
			PzfwCommonCallback downloadCallback) {
		PzfwRequestParams params = PzfwRequestParams
				.builder(updateUrl);
		params.setSaveFilePath(apkpath);
		x.http().get(params, downloadCallback);
		

	}

}

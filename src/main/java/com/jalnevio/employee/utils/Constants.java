/*
 * Central store for the app's fixed values: integer codes for message kinds, approval states,
 * login states and screen or report codes, string preference keys, and server endpoints. Endpoints
 * come in three shapes: full URLs, fragments that begin with a colon and port and need a host put
 * in front, and relative api paths with no host or port, seen mostly in the _FOREIGN pairs. The
 * static methods at the end persist small values through SharedpreferencesUtil, and each get/save
 * pair shares one key constant, so a value saved by one is read back by the other. getHost turns
 * the saved IP into a base by prefixing the scheme. Many fields are public and not final, so
 * readers see their current values, which may differ from the initial ones.
 */
package com.jalnevio.employee.utils;

import android.content.Context;

/**
 * Every member is static, so callers use the class name directly and an instance would add
 * nothing.
 */
public class Constants {
	/** 系统消息--必须统一为0 */
	public static final int SYSTEM = 0;
	/** 图片消息--必须统一为1 */
	public static final int IMAGE = 1;
	/** 视频消息--必须统一为2 */
	public static final int VIDEO = 2;
	/** 语音消息--必须统一为3 */
	public static final int VOICE = 3;
	/** 待审核状态 */
	public static final int EXAMINE = 2;
	/** 申请 */
	public static final int APPLY = 3;
	/** 通过*/
	public static final int ALREADY_PASS = 1;
	/** 未通过*/
	public static final int NO_PASS = 4;
	/** 已完成*/
	public static final int OVER = 5;
	/** 应用状态 */
	public static final int APP_STATUS_KILL_FORCE = -1;
	/**
	 * With APP_STATUS_KILL_FORCE at -1, the four login states run -1 to 2 and are distinct from
	 * each other, but the same numbers reappear in other groups here (0 is SYSTEM, 2 is both VIDEO
	 * and EXAMINE), so a value only means a login state when read in that context.
	 */
	public static final int APP_STATUS_LOGIN_IN = 0;
	public static final int APP_STATUS_LOGIN_OUT = 1;
	public static final int APP_STATUS_KICK_OUT = 2;
	/** 分享类型 */
	public static final String TYPE_SHARED = "1";
	/**
	 * Share types are strings, not ints, so compare them with equals rather than ==; TYPE_SHARED,
	 * TYPE_LOG and TYPE_NOTICE run from 1 to 3.
	 */
	public static final String TYPE_LOG = "2";
	public static final String TYPE_NOTICE = "3";
	/**
	 * Sixteen title codes, g01 to g16, one per constant; the two digits of each value match its
	 * name, e.g. TITLE_07 holds g07, and as strings they must be compared with equals.
	 */
	public static final String TITLE_01 = "g01";
	public static final String TITLE_02 = "g02";
	public static final String TITLE_03 = "g03";
	public static final String TITLE_04 = "g04";
	public static final String TITLE_05 = "g05";
	public static final String TITLE_06 = "g06";
	public static final String TITLE_07 = "g07";
	public static final String TITLE_08 = "g08";
	public static final String TITLE_09 = "g09";
	public static final String TITLE_10 = "g10";
	public static final String TITLE_11 = "g11";
	public static final String TITLE_12 = "g12";
	public static final String TITLE_13 = "g13";
	public static final String TITLE_14 = "g14";
	public static final String TITLE_15 = "g15";
	public static final String TITLE_16 = "g16";
	/** 员工排行 */
	public static final int EMPLOYEE_RANKING = 101;
	/** 销售统计 */
	public static final int EMPLOYEE_SALES_STATISTICS = 102;
	/** 明细 */
	public static final int RESULT_DETAILS = 104;
	/** 员工提成明细 */
	public static final int RESULT_DETAILS_EMPLOYEE = 10401;
	/** 跟进客户 */
	public static final int EMPLOYEE_FOLLOW_UP_CUSTOMERS = 105;
	/** 销售统计 */
	public static final int SALES_STATISTICS_EMPLOYEE = 10201;
	/** 跟进客户 */
	public static final int FOLLOW_UP_CUSTOMERS_EMPLOYEE = 10501;
	/**客户预约*/
	public static final int CUSTOMER_RESERVATION = 109;
    /**客户预约--员工选*/
	public static final int CUSTOMER_RESERVATION_SELECT_EMPLOYEE = 10901;
	/**佣金列表*/
	public static final int COMMISSION_LIST = 103;
	/**佣金列表--员工选*/
	public static final int COMMISSION_LIST_EMPLOYEE = 10301;
	/**数据完整*/
	public static final int DATA_INTEGRITY = 110;
	/**数据完整--员工选*/
	public static final int DATA_INTEGRITY_EMPLOYEE = 11001;
	/**会员类型*/
	public static final String MEMBER_TYPE = "member_type";
	/**实收提成*/
	public static final String MY_GRADE = "103";
	/**销售提成*/
	public static final String MY_CAPACITY = "104";
	/**扣罚提成*/
	public static final String MY_DEDUCT = "105";
	/**业绩提成*/
	public static final String MY_PERFOMANCE = "106";
	/**我的任务*/
	public static final int TASKING = 106;
	/**我的消息*/
	public static final int MY_MESSAGE = 107;
	/**客户随访*/
	public static final int CUSTOMER_FOLLOW_UP = 108;
	/**到访名单*/
	public static final String CUSTOMER_VISITING = "http://ms.company.example/AppVisit/GetMemberVisitReport.ashx";
	/**我的作品*/
	public static final int MY_WORKS = 126;
	/**我的责任客户*/
	public static final int EMPLOYEE_RESPONSIBLE_MEMBERMAIN = 131;
	/**我的责任客户（咨询）*/
	public static final int EMPLOYEE_RESPONSIBLE_MEMBERMAIN_PERMISSION = 13101;
	/**我的责任表我的责任表功能加密接口*/
	public static final int FUNCTION_ENCRYPTION = 132;
	/**销售计划*/
	public static final int SALSE_PLAN = 136;
	/**客户回访待处理列表*/
	public static final int PROCESSSHOW_RETURNVISIT_MEMBERLIST = 125;
	/**客户档案列表*/
	public static final int PROCESSSHOW_MEMBERLIST = 127;
	/**选择客户*/
	public static final int SELECT_MEMBER = 142;
	/**客户谘询*/
	public static final int CONSULT_ONLINELIST = 123;
	/**来访记录查询*/
	public static final int VISITLIST_QUERY = 129;
	/**安全接口*/
	public static final String REGISTER_URL = "http://ms.company.example/Interface/NewEmployAppCodeRegister.aspx";
	/**
	 * Full absolute URLs like REGISTER_URL above, unlike the port-prefixed fragments elsewhere, so
	 * they are used as they stand and need nothing from getHost.
	 */
	public static final String REGISTER_MOBILESENDCOMMAND =  "http://report.company.example/Interface/MobileSendCommand.aspx";
	public static final String REGISTER_MOBILEGETRESULT =  "http://report.company.example/Interface/MobileGetResult.aspx";
	/**
	 * Ends in a slash, so a path joined after it should not start with one;
	 * GET_SELECT_CUSTOMER_LIST uses the same host but is written out in full, so neither is built
	 * from the other.
	 */
	public static final String SELECT_CUSTOMER = "http://targetplan.company.example/";
	/**客户档案*/
	public static final int CUSTOMER_PROFILE = 122;
	/**员工健康建档*/
	public static final int MANAGEMENT_SYSTEMER = 137;
	/**管护方案*/
	public static final int NURSING_PLAN = 138;
	/**
	 * Preference key written by setHeadImage and read by getHeadImage; it is public, so other code
	 * can reach the same entry directly.
	 */
	public final static String HEAD_IMAGE = "head_image_path";
	
	/**
	 * Private key for the saved IP; only saveIP and getIP touch it, and getHost reads it
	 * indirectly through getIP.
	 */
	private final static String SAVE_IP = "ip";
	/**
	 * Private key used only by saveIPType and getIPType.
	 */
	private final static String SAVE_IP_TYPE = "ip_type";
	/**
	 * Private key holding a long; setCompanysLastModified writes it and getCompanysLastModified
	 * reads it back with -1 passed as the default.
	 */
	private final static String COMPANYS_LAST_MODIFIED = "companys_lastmodified";
	/**
	 * Public key for a long timestamp paired with getInitForDataLastModified and
	 * saveInitForDataLastModified; INIT_INNER_DATA is a separate entry, so the two timestamps
	 * never overwrite each other.
	 */
	public final static String INIT_FOR_DATA = "foredata_lastmodified";
	public final static String INIT_INNER_DATA = "inneredata_lastmodified";
	/**
	 * Private key used only by saveTemplateInfo and getTemplateInfo.
	 */
	private final static String TEMPLATE_INFO = "template_info";
	public final static String HANDLE_RESULT = "handle_result";
	/**
	 * Not final: the advert save and get methods read this field at call time, so reassigning it
	 * moves both to a new preference entry and leaves anything saved under the old key unread.
	 */
	public static String ADVERTINFOLIST_INFO = "advertinfolist";
	public final static String SHOPE_CONTACT = "shop_contact";
	/**
	 * Not final, and no accessor in this class uses it; it is a plain key string for other code.
	 */
	public static String SALE_FLLOW_DATA = "sale_follow_data";
	
	/** 报表名称 */
	public final static String REPORT_NAME_ONE = "员工排行榜";
	public final static String REPORT_NAME_TWO = "员工销售统计";
	public final static String REPORT_NAME_THREE = "员工提成明细";
	public final static String REPORT_NAME_FOUR = "员工业绩明细";
	/**返回键值*/
	public final static String KEY_EXIT ="key_exit";

	/**
	 * Starts as null and nothing in this class assigns it; getHost builds its result from the
	 * saved IP, not from this field.
	 */
	public static String host;

	/** 获取公司分页数据Host */
	private static final String MS_HOST = "http://ms.company.example/";
	
	/** 获取公司分页数据Host */
	private static final String HOST = "http://app.company.example/";
	
	/** 获取公司分页数据的Url */
	public static final String URL_GET_COMPANYS = HOST + "api/userinfo.ashx?action=GETEMPLOYEE";

	/**登录*/
	public static final String URL_LOGIN = HOST + "api/userinfo.ashx?action=login";
	/** 图文混编分享发布 */
	public static final String URL_ADD_SHARED = HOST + "GetShareInfo.ashx?action=ADDSHARE";
	/** 收藏 */
	public static final String URL_COLLECTION = HOST + "GetShareInfo.ashx?action=ADDCOLLECTION";
	/** 赞 */
	public static final String URL_ZAN = HOST + "GetShareInfo.ashx?action=ADDFABULOUS";
	/**回复*/
	public static final String URL_REPLAY = HOST + "GetShareInfo.ashx?action=AddReply";
	/** 获取所有信息 */
	public static final String URL_GET_SHARED = HOST + "GetShareInfo.ashx?action=GETSHARE";
	/**获取根据分享码获取 */
	public static final String URL_GET_INFO_BY_SHARED_CODE = HOST + "GetShareInfo.ashx?action=GETSHAREBYCODE";
	/**获取商铺信息 */
	public static final String URL_GET_SHOP = HOST + "GetShareInfo.ashx?action=GETSTORE";
	/**上传clientid*/
	public static final String URL_PUT_CLIENT_ID =HOST + "api/UserInfo.ashx?action=UPDATECLIENTID";
	/**提交员工clientid*/
	public static final String SUBMIT_CID = "http://ms.company.example/Interface/updateEmployeeClientid.aspx";
	/** 登录 */
	public static String LOGIN_URL = MS_HOST + "Interface/EmployAppLogin.aspx";

	/** 版本更新 */
	public static String SERVER_UPDATE = "http://employee.company.example/interface/APPCheckUpdate.ashx";
	/** 根据用户名，密码获取员工信息 */
	public static String GET_EMPLOYEE_BYMOBILE = "http://employee.company.example/Interface/GetEmployeeByMobile.aspx";

	/** 根据IP获取所有员工的API */
	public static String GET_IP = "http://employee.company.example/interface/GetLocalAddressIp.ashx";

	/** 所有员工的API */
	public static String ALL_EMPLOYEE_URL = "http://employee.company.example/interface/GetEmployeeList.aspx";
	/** 获取版本的API */
	public static String SERIES_URL = "http://employee.company.example/MerchantInfo/shopCode/SerialList.txt";
	/** 获取项目信息的API */
	public static String GET_ALL_PROJECT_URL = "http://employee.company.example/MerchantInfo/shopCode/UnitList.txt";
	/** 获取订阅时间表 */
	public static String SUBSCRIBE_TIME = ":4100/interface/GetBussinessDate.aspx";
	/**
	 * Despite sitting next to SUBSCRIBE_TIME, this and END_SUB_TIME_INDEX are key names, not
	 * endpoints, and both are non-final.
	 */
	public static String START_SUB_TIME_INDEX = "subscribeStartIndex";
	public static String END_SUB_TIME_INDEX = "subscribeEndIndex";
	/** 简码获取客户信息 */
	public static String GET_MEMBER_INFO_BY_ZJM = ":4100/Interface/GetMemberListByMobileOrZjmOrMemberCode.aspx";
	/** 接口获取Advert */
	public static String GET_ADVERTINFO_LIST = "http://employee.company.example/interface/GetAdvertInfoList.aspx";
	
	/** 分享模块的title */
	public static String URL_GetForumTitle = "http://employee.company.example/interface/GetForumTitle.aspx";
	
	/** 我的客户 */
	public static String GET_MY_CUSTOMER_LIST = "http://ms.company.example/appvisit/SelectMemberInfoList.ashx?";

	/** 可选择的客户 */
	public static String GET_SELECT_CUSTOMER_LIST = "http://targetplan.company.example/api/membercross.ashx?action=SELECTMEMBER";
	
	/**根据时间获取订阅列表*/
	public static String 	GET_SUBSCRIBE_BY_DATE = ":4100/Interface/GetNewReservations.aspx?";
	
	/** 随访档案列表 */
	public static String GET_SALE_FOLLOW_ARCHIVE = "http://ms.company.example/API/CustominfoDocument.ashx?action=GETCUSTOMLIST";
	/** 新的预警和事件提醒 */
	public static String GET_TASKING_DISTRIBUTION_HANDLER_EVENT_REMIND = "http://ms.company.example/appvisit/GetReturnVisitByMessageCode.ashx?";
	
	/** 随访详情(卡片形式) */
	public static String GET_SALE_FOLLOW_FOR_PLAN = "http://ms.company.example/API/CustominfoDocument.ashx?action=GETFOLLOWBYMEMBERID";
	
	/** 根据时间或随访内容检索的随访List */
	public static String GET_SALE_FOLLOW_FILTER = "http://ms.company.example/API/CustominfoDocument.ashx?action=GETFOLLOWBYEMPLOYEECODE";
	/** 销售计划列表 */
	public static String GET_SALE_PLAN_NAME_LIST = "http://ms.company.example/API/CustominfoDocument.ashx?action=GETPLANNAMELIST";
	
	/** 根据销售计划获取销售计划列表 */
	public static String GET_PLAN_DETAIL_BY_PLAN_ID = "http://ms.company.example/API/CustominfoDocument.ashx?action=GETPLANBYPLANID";
	/** 获取销售计划详情的URL */
	public static String GET_SALE_PLAN_DETAIL = "http://ms.company.example/API/CustominfoDocument.ashx?action=GETPLANBYID";
	
	/** 获取相关随访的URL */
	public static String GET_SALE_FOLLOW_RELATED = "http://ms.company.example/API/CustominfoDocument.ashx?action=GETFOLLOWBYID";
	
	/** 获取管护档案的URL */
	public static String GET_NURSING_FILES = "http://ms.company.example/API/CustominfoDocument.ashx?action=GETNURSINGBYMEMBERID";
	
	/** 获取筛查档案的URL */
	public static String SCREEN_NURSING_FILES = "http://ms.company.example/API/CustominfoDocument.ashx?action=GETNURSINGBYEMPLOYID";
	
	/** 保存管护档案的URL */
	public static String SAVE_NURSING_FILES = "http://ms.company.example/API/CustominfoDocument.ashx?action=SAVENURSINGACHRIVES";
	
	/** 获取管理机的URL */
	public static String GET_MANAGEMENT_SYSTEM = "http://ms.company.example/API/ShopConfig.ashx?action=GETMANAGERSYSTEMLIST";
	
	/** 获取管理机的URL */
	public static String GET_MANAGEMENT_SYSTEM_TYPE = "http://ms.company.example/API/ShopConfig.ashx?action=GETMANAGERSYSTEMTYPE";
	
	/**员工参与的提成明细*/
	public static final String SERVER_EMPLOYEEROYALTYMATTER = ":4100/Interface/EmployeeRoyaltyMatter.aspx";
	
	/**路由项目列表*/
	public static final String SERVER_MARKETCLASSFOREMPLOY = ":4100/Interface/MarketClassForEmploy.aspx";
	
	/**筛追踪制定*/
	public static String GET_MAKE_VISIT_PLAN = "http://ms.company.example/AppVisit/GetVisitInfoByCode.ASHX?";

	/**修改来访信息*/
	public static String GET_MODIFICATION = "http://ms.company.example/AppVisit/EditReturnVisitorNewEvent.ashx";

	/**制定来访计划*/
	public static String MAKE_VISITING_PLAN = "http://ms.company.example/AppVisit/EditPlanReturnVisit.ashx";
	
	/**保存回访信息*/
	public static String PUT_EDIT_RETURN_VISIT = "http://ms.company.example/AppVisit/EditReturnVisit.ashx";

	/**同步访问器档案*/
	public static String GET_MEMBER_INFO_URL = ":4100/Interface/GetMemberInfo.aspx";

	/** 会员资料及消费相关接口，_FOREIGN 为国际化版本 */
	public static final String GET_MEMBER_INFO = ":4100/AppVisit/GetMemberInfo.ashx";
	/**
	 * Each inner endpoint in this block is followed by its _FOREIGN twin: the inner one is a
	 * port-prefixed path, while the foreign one is a relative api path that already carries an
	 * action parameter and has no host or port, so the two need different bases, and extra query
	 * parameters on a foreign path must join with an ampersand because the question mark is
	 * already there.
	 */
	public static final String GET_MEMBER_INFO_FOREIGN = "api/membercross.ashx?action=GETMEMBERINFO";
	public static final String GET_ACCOUNT_BALANCE = ":4100/appvisit/GetMemberCardBlance.ashx";
	public static final String GET_ACCOUNT_BALANCE_FOREIGN = "api/membercross.ashx?action=GETMEMBERCARDBLANCE";
	public static final String GET_ARREARAGE_INFO_LIST = ":4100/AppVisit/GetArrearageInfoList.ashx";
	public static final String GET_ARREARAGE_INFO_LIST_FOREIGN = "api/membercross.ashx?action=GETARREARAGELIST";
	public static final String GET_CONSUMPTION_MEMBER_CARD = ":4100/AppVisit/GetConsumptionMemberCard.ashx";
	public static final String GET_CONSUMPTION_MEMBER_CARD_FOREIGN = "api/membercross.ashx?action=GETCONSUMPTIONMEMBERCARD";
	public static final String GET_CONSUMPTION_TIMES_CARD = ":4100/AppVisit/GetConsumptionTimesCard.ashx";
	public static final String GET_CONSUMPTION_TIMES_CARD_FOREIGN = "api/membercross.ashx?action=GETCONSUMPTIONTIMESCARD";
	public static final String GET_FILL_CARD_LIST = ":4100/AppVisit/GetFillCardList.ashx";
	public static final String GET_FILL_CARD_LIST_FOREIGN = "api/membercross.ashx?action=GETFILLCARDLIST";
	public static final String GET_GOOD_INFO_LIST = ":4100/AppVisit/GetGoodsInfoList.ashx";
	public static final String GET_GOOD_INFO_LIST_FOREIGN = "api/membercross.ashx?action=GETGOODSINFOLIST";
	public static final String GET_LARGESS_INFO_LIST = ":4100/AppVisit/GetLargessinfoList.ashx";
	public static final String GET_LARGESS_INFO_LIST_FOREIGN = "api/membercross.ashx?action=GETLARGESSINFOLIST";
	public static final String GET_MEMBER_STORAGE_LIST = ":4100/AppVisit/GetMemberStorageList.ashx";
	public static final String GET_MEMBER_STORAGE_LIST_FOREIGN = "api/membercross.ashx?action=GETMEMBERSTORAGELIST";
	public static final String GET_SUBSCRIPTION_LIST = ":4100/AppVisit/GetSubscriptionList.ashx";
	public static final String GET_SUBSCRIPTION_LIST_FOREIGN = "api/membercross.ashx?action=GETSUBSCRIPTIONLIST";
	public static final String GET_TIME_CARD = ":4100/AppVisit/GetTimesCardList.ashx";
	public static final String GET_TIME_CARD_FOREIGN = "api/membercross.ashx?action=GETTIMESCARDLIST";
	public static final String GET_UNIT_INFO_LIST = ":4100/AppVisit/GetUnitInfoList.ashx";
	public static final String GET_UNIT_INFO_LIST_FOREIGN = "api/membercross.ashx?action=GETUNITINFOLIST";

	/**获取会员类型*/
	public static String GET_MEMBER_TYPE = ":4100/Interface/GetMemberTypeList.aspx";

	/**获取会员来源*/
	public static String GET_MEMBER_SOURCE = ":4100/Interface/GetMemberSourceList.aspx";

	/**上传修改的会员信息*/
	public static String MEMBER_UPDATE_URL = ":4100/Interface/UpdateMemberInfo.aspx";
	
	/**上传修改的国际化会员*/
	public static String MEMBER_UPDATE_URL_FOREIGN = "api/membercross.ashx?action=GETIOSMEMBERTEMPLATEINFOLIST";

	/**保存会员档案到服务器*/
	public static String SAVE_MEMBER_ARCHIVE = ":4100/interface/SaveMemberArchiversServicePost.ashx";

	/**获取会员档案*/
	public static String GET_MEMBER_ARCHIVE = ":4100/interface/LoadMemberArchiverByMemberNum.ashx";

	/**获取档案模板*/
	public static final String GET_ARCHIVER_TEMPLATE = "http://employee.company.example/Interface/GetArchiverTemplate.aspx";

	/** 员工检验同步纪念日数据到服务器 */
	public static String PUT_MEMROY_DAY_TO_SERVER = ":4100/interface/SaveMemoriaDayInfo.ashx?";
	
	/*** 获取纪念日相关数据 */
	public static String GET_MEMORIAL_DAY = ":4100/interface/GetMemorialDayInfo.ashx?";
	
	/** 获取纪念日相关数据--国际化*/
	public static String GET_MEMORIAL_DAY_FOREIGN = "api/membercross.ashx?action=GETMEMORIALDAYINFO";
	
	/** 员工检验保存会员生日信息到台式机服务器 */
	public static String SAVE_BIRTYHDAY = ":4100/interface/SaveMemoriaBirthDay.ashx?";
	
	/** 获取作品照片信息 */
	public static String PHOTO = "http://employee.company.example/Interface/GetMyWorksPhoto.aspx";
	
	/** 获取作品类型 */
	public static String GET_MOBILE_PHOTOTYPE = "http://employee.company.example/Interface/GetMobilePhotoType.aspx";
	
	/** 上传作品照片及信息 */
	public static String UPLOAD_MOBILE_PHOTO = "http://employee.company.example/interface/UploadMobilePhoto.aspx";
	
	/**
	 * The outer check is a full URL, while CHECK_CONNECTION_INNER is a port-prefixed path, so only
	 * the inner one needs a host put in front of it.
	 */
	public static String CHECK_CONNECTED_OUTER = "http://report.company.example/ConnectTest.html";
	public static String CHECK_CONNECTION_INNER =  ":4100/ConnectTest.html";

	/**
	 * Public and not final, like most port-prefixed paths here, so any assignment elsewhere
	 * changes what every later reader gets.
	 */
	public static  String  SERVER_EMPLOYEETOPTENREVIEWS = ":4100/Interface/EmployeeToptenReviews.aspx";
	
	/** 数据完整性（员工沟通量，随访，客户订阅数,到访数,销售量,客户沟通量,总客户量）*/
	public static  String  SERVER_EMPLOYEEPERFORMANCE = ":4100/Interface/EmployeePerformance.aspx"; 
	
	/** 数据完整性（会员总数，新增会员,各会员发货量数量）*/
	public static  String  SERVER_MEMBERSEVICE = ":4100/Interface/MemberSevice.aspx"; 
	
	/** 提交随访到服务器*/
	public static String SAVE_SALE_FOLLOW = "http://ms.company.example/API/CustominfoDocument.ashx?action=SAVEFOLLOW" ;

	/** 提交订阅到服务器*/
	public static String SUBSCRIBE_URL = ":4100/Interface/AddReServation.aspx";
	/** 废除订阅情况*/
	public static String ABOLISH_SUBSCRIBE_URL = ":4100/Interface/CancleReservations.aspx";
	/** 更新预约信息*/
	public static final String UPDATE_SUBSCRI_INFO = ":4100/interface/UpdateReservations.ashx";

	/**上传销售计划到服务器 */
	public static String PUT_SALE_PLAN_DETAIL_OBJECT = "http://ms.company.example/API/CustominfoDocument.ashx?action=SAVEPLAN";

	/** 国际化去后台同步数据*/
	public static String SYNC_FOREIGN_DATA = "http://ms.company.example/Interface/GetIntitalDate.ashx";

	/**内部去本地服务器同步数据 */
	public static String SYNC_INNER_DATA = ":4100/Interface/GetLocalIntitalData.ashx?";

	/**同步手机权限 */
	public static final String SYNC_PERMISSION_URL = "http://employee.company.example/Interface/GetMobilePurview.aspx";



	/**
	 * Private base ending in a slash; paths appended to it should start without one.
	 */
	private static final String DOWNLOAD_HOST = "http://download.company.example/";

	public static String UPDATE_PASSWORD = "http://ms.company.example/interface/updatepassword.aspx";

	private static final String EMPLOYEE_HOST = "http://employee.company.example/";

	private static final String  REPORT_HOST = "http://report.company.example/";

	/**
	 * Base for the three attendance URLs below, which are concatenated once when the class loads;
	 * those are not final, so reassigning one later leaves the other two and this base unchanged.
	 */
	private static final String  APPATTENDACNCE_HOST = "http://attendance.company.example/";

	public static String GET_CONSULATION_NOREAD = "http://ms.company.example/interface/GetConsulationNoRead.aspx";

	/** 根据最后修改时间获取消息 */
	public static final String GET_LAST_MODIFIED_MSG = "http://ms.company.example/Interface/GetMessageByLastModifiedTicket.ashx";

	public static String LAW_CONTENT = "http://ms.company.example/Interface/lawcontent.html";

	public static String SELECT_CONSULTATION_BY_MOBILE = "http://ms.company.example/interface/SelectConsultationByMobile.aspx";

	public static String SEND_MEMBERASK = "http://ms.company.example/Interface/EmployeeAnswer.aspx";

	public static String UPDATE_CONSULATION_READ_STATE = "http://ms.company.example/interface/UpdateConsulationReadState.aspx";

	public static String TASKING_REPLY = "http://ms.company.example/interface/GetWorkDistribution.aspx";

	/**
	 * Same host as URL_GetForumTitle, written out in full rather than built from EMPLOYEE_HOST, so
	 * editing that base does not reach it.
	 */
	public static String URL_GetForumByCode = "http://employee.company.example/interface/GetForumByCode.aspx";

	public static String RETRIEVE_PASSWORD = "http://ms.company.example/Interface/BackPassword.aspx";

	private static final String TARGET_PLAN = "http://targetplan.company.example/employee/";
	/**
	 * Written out in full rather than built from TARGET_PLAN, so changing TARGET_PLAN does not
	 * change this URL.
	 */
	public static String TARGET_COMPLETION = "http://targetplan.company.example/employee/completion.html";

	public static String GetChangeDutyCollocation = APPATTENDACNCE_HOST + "Interface/GetChangeDutyCollocation.ashx";

	public static String CommitChangeDuty = APPATTENDACNCE_HOST  
	 + "Interface/CommitChangeDuty.ashx";
	
	public static String GetAppAttendance = APPATTENDACNCE_HOST  
	+ "Interface/GetAppAttendance.ashx";

	/**图片选择  请求码*/
	public static final int REQUEST_CODE_CHOOSE_PHOTO = 1111;

	/**
	 * Built from the private MS_HOST when the class loads; since it is not final, a later
	 * assignment replaces the whole URL, not just the host part.
	 */
	public static String GET_CAPTCHA = MS_HOST + "interface/GetCaptcha.aspx";

	/**已预约详情*/
	public static final String ALREADY_COME =  ":4100/interface/ReservationsCame.aspx"; 
	
	/**
	 * Reads the stored long with -1 as the default and turns it into text by concatenating an
	 * empty string, e.g. 42 becomes "42" and the default gives "-1"; unlike
	 * getInitForDataLastModified, callers receive a String.
	 */
	public static String getCompanysLastModified(Context context) {
		return SharedpreferencesUtil.getLong(context, COMPANYS_LAST_MODIFIED, -1) + "";
	}

	/**
	 * Stores the long as given with no check, so zero or negative values are saved too, and a
	 * saved -1 reads back the same as the default.
	 */
	public static void setCompanysLastModified(Context context, long lastModified) {
		SharedpreferencesUtil.putLong(context, COMPANYS_LAST_MODIFIED, lastModified);
	}

	/**
	 * No default is passed here, so what comes back for a key that was never saved is decided
	 * inside SharedpreferencesUtil.
	 */
	public static String getIPType(Context context) {
		return SharedpreferencesUtil.getString(context, SAVE_IP_TYPE);
	}

	public static void saveIPType(Context context, String content) {
		SharedpreferencesUtil.putString(context, SAVE_IP_TYPE, content);
	}


	/**
	 * Overwrites the single IP entry; getHost reads it again on every call, so the new value takes
	 * effect at once.
	 */
	public static void saveIP(Context context, String value) {
		SharedpreferencesUtil.putString(context, SAVE_IP, value);
	}

	public static String getIP(Context context) {
		return SharedpreferencesUtil.getString(context, SAVE_IP);
	}

	/**
	 * Stores the template content as one string under TEMPLATE_INFO; getTemplateInfo below returns
	 * it exactly as stored, without parsing.
	 */
	public static void saveTemplateInfo(Context context, String content) {
		SharedpreferencesUtil.putString(context, TEMPLATE_INFO, content);
	}
	public static String getTemplateInfo(Context context) {
		return SharedpreferencesUtil.getString(context, TEMPLATE_INFO);
	}
	
	public static void saveAdvertInfoListInfo(Context context, String content) {
		SharedpreferencesUtil.putString(context, ADVERTINFOLIST_INFO, content);
	}
	public static String getAdvertInfoListInfo(Context context) {
		return SharedpreferencesUtil.getString(context, ADVERTINFOLIST_INFO);
	}

	/**
	 * Returns the stored long itself with -1 as the default, so a caller can test for -1
	 * numerically; getCompanysLastModified returns the same kind of value as text.
	 */
	public static long getInitForDataLastModified(Context context){
		return SharedpreferencesUtil.getLong(context, INIT_FOR_DATA, -1);
	}

	public static void saveInitForDataLastModified(Context context, long lastModified) {
		SharedpreferencesUtil.putLong(context, INIT_FOR_DATA, lastModified);
	}

	/**
	 * Uses a different key from the foreign-data timestamp, so saving one never resets the other.
	 */
	public static long getInitInnerDataLastModified(Context context) {
		return SharedpreferencesUtil.getLong(context, INIT_INNER_DATA, -1);

	}

	public static void saveInitInnerDataLastModified(Context context, long lastModified) {
		SharedpreferencesUtil.putLong(context, INIT_INNER_DATA, lastModified);
	}

	/**
	 * Saves under the public MEMBER_TYPE key; getMemberType reads the same entry, and a later save
	 * replaces the earlier value.
	 */
	public static void saveMemberType(Context context, String content) {
		SharedpreferencesUtil.putString(context, MEMBER_TYPE, content);
	}

	public static String getMemberType(Context context) {
		return SharedpreferencesUtil.getString(context, MEMBER_TYPE);
	}
	/**
	 * Pairs with getHandleResult through HANDLE_RESULT; each save replaces the previous content
	 * rather than appending to it.
	 */
	public static void saveHandleResult(Context context, String content) {
		SharedpreferencesUtil.putString(context, HANDLE_RESULT, content);
	}
	public static String getHandleResult(Context context) {
		return SharedpreferencesUtil.getString(context, HANDLE_RESULT);
	}
	public static void setHeadImage(Context context, String value) {
		SharedpreferencesUtil.putString(context, HEAD_IMAGE, value);
	}
	public static String getHeadImage(Context context) {
		return SharedpreferencesUtil.getString(context, HEAD_IMAGE);
	}

	/**
	 * The key constant is spelled SHOPE_CONTACT while the methods say Shop; both methods use the
	 * same constant, so they stay in step.
	 */
	public static void saveShopContact(Context context, String value) {
		SharedpreferencesUtil.putString(context, SHOPE_CONTACT, value);
	}
	public static String getShopContact(Context context) {
		return SharedpreferencesUtil.getString(context, SHOPE_CONTACT);
	}
	
	public static String getHost(Context context) {
		return "http://" + getIP(context);
	}
	/**获取删除的员工*/
	public  static int DELETE_FOLLOW_EMPLOYEE = 11002;
	/**
	 * Public, non-final key; getMyMessage and saveMyMessage read it on every call, so both follow
	 * any reassignment together, while values stored under the old key stay there unread.
	 */
	public  static String LASTMOTICKET_MY_MESSAGE = "lastmoticket_my_message";
	/**获取上次我的消息的局部刷新的上次的最后刷新时间*/
	public static String getMyMessage(Context context){
		// Passes -1 as the default, then turns the long into text, e.g. 25 becomes "25".
		return SharedpreferencesUtil.getLong(context, LASTMOTICKET_MY_MESSAGE, -1)+"";
	}
	/**保存我的消息的局部刷新的最后刷新时间*/
	public static void saveMyMessage(Context context,long lastmoticket){
		// Stores the latest refresh tick as a long; getMyMessage hands it back as a string.
		SharedpreferencesUtil.putLong(context,LASTMOTICKET_MY_MESSAGE, lastmoticket);

	}

	/**
	 * Key for the task-allocation refresh tick, separate from LASTMOTICKET_MY_MESSAGE, so saving
	 * one never overwrites the other.
	 */
	public  static String LASTMOTICKET_WORK_CHECK = "lastmoticket_work_check";
	/**获取上次我的任务分配的局部刷新的上次的最后刷新时间*/
	public static String getWorkAllocation(Context context){
		// Same pattern as getMyMessage: -1 as the default, then converted to text by
		// concatenation.
		return SharedpreferencesUtil.getLong(context, LASTMOTICKET_WORK_CHECK, -1)+"";
	}
	/**保存我的任务分配的局部刷新的最后刷新时间*/
	public static void saveWorkAllocation(Context context,long lastmoticket){
		// Overwrites the previous tick with no check that the new value is larger.
		SharedpreferencesUtil.putLong(context,LASTMOTICKET_WORK_CHECK, lastmoticket);

	}
}

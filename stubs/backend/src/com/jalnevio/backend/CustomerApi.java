package com.jalnevio.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import static com.jalnevio.backend.Backend.fail;
import static com.jalnevio.backend.Backend.ok;

/**
 * Backend stand-in: the customer endpoints — my customers, the cross-shop search (membercross.ashx), a customer's
 * summary, cards, purchase/consumption records, professional archives, basic record, memorial days and birthday.
 * The cross-shop ("selector") actions answer the same data for the member's own shop.
 */
class CustomerApi {

    private static final String CROSS = "/api/membercross.ashx";

    /** Record pages: kind, in-shop path, cross-shop action, then the labels of name, count and amount ("" = not shown). */
    private static final String[][] RECORDS = {
            {"goods", "/AppVisit/GetGoodsInfoList.ashx", "GETGOODSINFOLIST", "商品名称", "数量", "金额"},
            {"unit", "/AppVisit/GetUnitInfoList.ashx", "GETUNITINFOLIST", "项目名称", "次数", "金额"},
            {"timesCard", "/AppVisit/GetTimesCardList.ashx", "GETTIMESCARDLIST", "次卡名称", "张数", "金额"},
            {"fillCard", "/AppVisit/GetFillCardList.ashx", "GETFILLCARDLIST", "会员卡", "", "充值金额"},
            {"subscription", "/AppVisit/GetSubscriptionList.ashx", "GETSUBSCRIPTIONLIST", "预订项目", "", "订金"},
            {"arrearage", "/AppVisit/GetArrearageInfoList.ashx", "GETARREARAGELIST", "欠款项目", "", "欠款金额"},
            {"largess", "/AppVisit/GetLargessinfoList.ashx", "GETLARGESSINFOLIST", "赠送内容", "数量", ""},
            {"consumeTimesCard", "/AppVisit/GetConsumptionTimesCard.ashx", "GETCONSUMPTIONTIMESCARD", "次卡名称", "使用次数", ""},
            {"consumeMemberCard", "/AppVisit/GetConsumptionMemberCard.ashx", "GETCONSUMPTIONMEMBERCARD", "会员卡", "", "消费金额"},
            {"storage", "/AppVisit/GetMemberStorageList.ashx", "GETMEMBERSTORAGELIST", "寄存商品", "剩余数量", ""},
    };

    static void register(Backend b, Store s) {
        b.route("/appvisit/SelectMemberInfoList.ashx", null, req -> {
            if (s.find("shops", "shopCode", req.get("shopCode")) == null) {
                return fail("店铺代码不存在");
            }
            JSONArray out = new JSONArray();
            for (Object o : s.ofShop("members", req.get("shopCode"))) {
                JSONObject m = (JSONObject) o;
                if (!m.getBooleanValue("deleteState")
                        && (req.get("employeeCode").isEmpty() || req.get("employeeCode").equals(m.getString("serviceEmployeeCode")))
                        && (req.get("memberState").isEmpty() || req.get("memberState").equals(m.getString("memberState")))) {
                    out.add(listRow(m));
                }
            }
            return ok(out);
        });
        b.route(CROSS, "SELECTMEMBER", req -> {
            JSONArray out = new JSONArray();
            for (Object o : s.list("members")) {
                JSONObject m = (JSONObject) o;
                if (!m.getBooleanValue("deleteState") && str(m, "mobile").contains(req.get("mobile"))) {
                    out.add(listRow(m));
                }
            }
            return ok(out);
        });
        Backend.Handler info = req -> {
            JSONObject m = member(s, req);
            return m == null ? fail("没有找到该顾客") : ok(info(s, m));
        };
        b.route("/AppVisit/GetMemberInfo.ashx", null, info);
        b.route(CROSS, "GETMEMBERINFO", info);
        b.route("/Interface/GetArchiverTemplate.aspx", null, req -> {
            JSONArray out = new JSONArray();
            for (Object o : s.ofShop("archiverTemplates", req.get("shopCode"))) {
                out.add(AccountApi.pick((JSONObject) o, "templateCode", "templateData"));
            }
            return ok(out);
        });
        Backend.Handler cards = req -> {
            JSONObject m = member(s, req);
            return m == null ? fail("没有找到该顾客") : ok(cards(s, m.getString("code")));
        };
        b.route("/appvisit/GetMemberCardBlance.ashx", null, cards);
        b.route(CROSS, "GETMEMBERCARDBLANCE", cards);
        for (String[] page : RECORDS) {
            Backend.Handler h = req -> {
                JSONObject m = member(s, req);
                return m == null ? fail("没有找到该顾客") : ok(records(s, m.getString("code"), page));
            };
            b.route(page[1], null, h);
            b.route(CROSS, page[2], h);
        }

        // 专业档案
        Backend.Handler archive = req -> {
            JSONObject c = new JSONObject(true);
            c.put("memberNum", req.get("membernum"));
            JSONArray elements = new JSONArray();
            for (Object o : s.list("memberArchives")) {
                if (req.get("membernum").equals(((JSONObject) o).getString("memberNum"))) {
                    elements.add(AccountApi.pick((JSONObject) o, "elelmentCode", "elementValue"));
                }
            }
            c.put("elementList", elements);
            return ok(c);
        };
        b.route("/interface/LoadMemberArchiverByMemberNum.ashx", null, archive);
        b.route(CROSS, "GETIOSMEMBERTEMPLATEINFOLIST", archive);
        b.route("/interface/SaveMemberArchiversServicePost.ashx", null, req -> {
            JSONObject json = JSON.parseObject(req.get("memberArchiverJson"));
            String memberNum = json.getString("memberNum");
            if (s.find("members", "code", memberNum) == null) {
                return fail("没有找到该顾客");
            }
            for (Object o : json.getJSONArray("elementList")) {
                JSONObject e = (JSONObject) o;
                JSONObject row = null;
                for (Object r : s.list("memberArchives")) {
                    JSONObject a = (JSONObject) r;
                    if (memberNum.equals(a.getString("memberNum")) && e.getString("elelmentCode").equals(a.getString("elelmentCode"))) {
                        row = a;
                    }
                }
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("memberNum", memberNum);
                    row.put("elelmentCode", e.getString("elelmentCode"));
                    s.list("memberArchives").add(row);
                }
                row.put("elementValue", e.getString("elementValue"));
            }
            return ok("");
        });

        // 基本档案
        b.route("/Interface/GetMemberInfo.aspx", null, req -> {
            JSONObject m = s.find("members", "code", req.get("memberNum"));
            return m == null ? fail("没有找到该顾客") : ok(record(s, m));
        });
        b.route("/Interface/UpdateMemberInfo.aspx", null, req -> {
            JSONObject m = s.find("members", "code", req.get("memberCode"));
            if (m == null || !str(m, "shopCode").equals(req.get("shopCode"))) {
                return fail("没有找到该顾客");
            }
            m.put("name", req.get("memberName"));
            for (String f : new String[]{"sex", "mobile", "birthdayType", "birthday", "phone", "address", "serviceEmployeeCode",
                    "comefromMemberCode", "comefromSourceCode", "memberID", "relevantInfo", "nickName", "memberState", "memo"}) {
                m.put(f, req.get(f));
            }
            // memberType 是选过的类型编码，或原样送回的类型名称
            JSONObject type = s.find("memberTypes", "code", req.get("memberType"));
            if (type == null) {
                type = s.find("memberTypes", "name", req.get("memberType"));
            }
            m.put("memberType", type == null ? "" : type.getString("code"));
            s.touch();
            return ok("");
        });
        b.route("/Interface/GetMemberTypeList.aspx", null, req -> {
            JSONArray types = new JSONArray();
            for (Object o : s.list("memberTypes")) {
                types.add(AccountApi.pick((JSONObject) o, "code", "name"));
            }
            return ok(memberList(types));
        });
        b.route("/Interface/GetMemberSourceList.aspx", null, req -> {
            JSONArray sources = new JSONArray();
            for (Object o : s.ofShop("memberSources", req.get("shopCode"))) {
                sources.add(AccountApi.pick((JSONObject) o, "code", "name"));
            }
            return ok(memberList(sources));
        });

        // 纪念日与生日
        Backend.Handler memorial = req -> {
            JSONObject m = member(s, req);
            return m == null ? fail("没有找到该顾客") : ok(memorialDays(s, m));
        };
        b.route("/interface/GetMemorialDayInfo.ashx", null, memorial);
        b.route(CROSS, "GETMEMORIALDAYINFO", memorial);
        b.route("/interface/SaveMemoriaDayInfo.ashx", null, req -> {
            JSONObject day = JSON.parseObject(req.get("memorialDayManage"));
            if (s.find("members", "code", day.getString("memberCode")) == null) {
                return fail("没有找到该顾客");
            }
            day.remove("blanceDay");
            String code = day.getString("memorialDayCode");
            JSONObject row = s.find("memorialDays", "memorialDayCode", code);
            if (code == null || code.isEmpty()) {
                day.put("memorialDayCode", "MD" + (s.list("memorialDays").size() + 1));
                s.list("memorialDays").add(day);
            } else if (row == null) {
                return fail("该纪念日不存在");
            } else {
                row.putAll(day);
            }
            return ok("");
        });
        b.route("/interface/SaveMemoriaBirthDay.ashx", null, req -> {
            JSONObject birthday = JSON.parseObject(req.get("memorialBirthDay"));
            JSONObject m = s.find("members", "code", birthday.getString("memberCode"));
            if (m == null) {
                return fail("没有找到该顾客");
            }
            m.put("birthday", birthday.getString("birthdayDate"));
            m.put("birthdayType", birthday.getBooleanValue("lunar") ? "阴历" : "阳历");
            return ok("");
        });
    }

    /** The member named by memberCode, in the shop given by shopCode. */
    private static JSONObject member(Store s, Backend.Request req) {
        JSONObject m = s.find("members", "code", req.get("memberCode"));
        return m != null && str(m, "shopCode").equals(req.get("shopCode")) ? m : null;
    }

    private static String str(JSONObject row, String field) {
        String v = row.getString(field);
        return v == null ? "" : v;
    }

    private static String name(Store s, String list, String code) {
        JSONObject row = code.isEmpty() ? null : s.find(list, "code", code);
        return row == null ? "" : str(row, "name");
    }

    private static LocalDate date(String text) {
        return LocalDate.parse(text.substring(0, 10));
    }

    /** Days from today to the next time the date's month and day come round (0 = today). */
    private static long daysToNext(String text) {
        LocalDate today = LocalDate.now();
        MonthDay md = MonthDay.from(date(text));
        LocalDate next = md.atYear(today.getYear());
        if (next.isBefore(today)) {
            next = md.atYear(today.getYear() + 1);
        }
        return ChronoUnit.DAYS.between(today, next);
    }

    /** Date text as epoch seconds, -1 when empty (unlimited). */
    private static long seconds(String text) {
        return text == null || text.isEmpty() ? -1 : date(text).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** One row of the customer lists. */
    private static JSONObject listRow(JSONObject m) {
        JSONObject o = new JSONObject(true);
        o.put("memberCode", str(m, "code"));
        o.put("memberName", str(m, "name"));
        o.put("mobile", str(m, "mobile"));
        o.put("sex", str(m, "sex"));
        o.put("entityCardCode", str(m, "entityCardCode"));
        o.put("memberState", str(m, "memberState"));
        o.put("notFollowDay", m.getString("lastFollowDate") == null ? "0"
                : String.valueOf(ChronoUnit.DAYS.between(date(m.getString("lastFollowDate")), LocalDate.now())));
        o.put("shopCode", str(m, "shopCode"));
        return o;
    }

    private static JSONArray recordsOf(Store s, String memberCode) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("memberRecords")) {
            if (memberCode.equals(((JSONObject) o).getString("memberCode"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    /** The summary: visits, spending, deposits and arrears are summed from the member's records. */
    private static JSONObject info(Store s, JSONObject m) {
        double spent = 0, deposit = 0, owed = 0;
        Set<String> days = new HashSet<>();
        String last = str(m, "registerDate");
        for (Object o : recordsOf(s, m.getString("code"))) {
            JSONObject r = (JSONObject) o;
            String kind = r.getString("kind");
            if (kind.equals("goods") || kind.equals("unit") || kind.equals("timesCard")) {
                spent += r.getDoubleValue("amount");
            } else if (kind.equals("subscription")) {
                deposit += r.getDoubleValue("amount");
            } else if (kind.equals("arrearage")) {
                owed += r.getDoubleValue("amount");
            }
            days.add(r.getString("date").substring(0, 10));
            if (r.getString("date").compareTo(last) > 0) {
                last = r.getString("date");
            }
        }
        JSONObject shop = s.find("shops", "shopCode", m.getString("shopCode"));
        JSONObject c = new JSONObject(true);
        c.put("name", str(m, "name"));
        c.put("nickName", str(m, "nickName"));
        c.put("tel", str(m, "mobile"));
        c.put("cardNum", str(m, "entityCardCode"));
        c.put("comeTimes", String.valueOf(days.size()));
        c.put("jiFen", str(m, "jiFen"));
        c.put("dangQianJiFen", str(m, "dangQianJiFen"));
        c.put("zengSong", str(m, "zengSong"));
        c.put("registerDate", str(m, "registerDate"));
        c.put("beforeLai", last);
        c.put("dingJin", money(deposit));
        c.put("qianKuan", money(owed));
        c.put("xiaoFei", money(spent));
        c.put("daiJin", str(m, "daiJin"));
        c.put("birthDate", str(m, "birthday"));
        c.put("phone", str(m, "phone"));
        c.put("addDress", str(m, "address"));
        c.put("serviceEmployee", name(s, "employees", str(m, "serviceEmployeeCode")));
        c.put("parentMemberName", name(s, "members", str(m, "comefromMemberCode")));
        c.put("memberSourceName", name(s, "memberSources", str(m, "comefromSourceCode")));
        c.put("memberType", name(s, "memberTypes", str(m, "memberType")));
        c.put("memo", str(m, "memo"));
        c.put("relevantInfo", str(m, "relevantInfo"));
        c.put("isCustomStorage", shop != null && shop.getBooleanValue("customStorage") ? "True" : "False");
        c.put("isProfessionArchives", shop != null && shop.getBooleanValue("professionArchives") ? "True" : "False");
        return c;
    }

    /** Stored-value cards and times cards; remaining times are what was bought less what was used. */
    private static JSONObject cards(Store s, String memberCode) {
        JSONArray memberCards = new JSONArray();
        for (Object o : s.list("memberCards")) {
            JSONObject card = (JSONObject) o;
            if (memberCode.equals(card.getString("memberCode"))) {
                JSONObject c = AccountApi.pick(card, "memberCardName", "memberCardBlance", "unitDiscount", "goodDiscount", "timesCardCount");
                c.put("validityDate", seconds(card.getString("validityDate")));
                memberCards.add(c);
            }
        }
        JSONArray timesCards = new JSONArray();
        for (Object o : s.list("timesCards")) {
            JSONObject card = (JSONObject) o;
            if (!memberCode.equals(card.getString("memberCode"))) {
                continue;
            }
            JSONObject c = AccountApi.pick(card, "timesCardType", "timesCardName", "timesCardCode", "untiSource", "sales", "arrearge", "memo");
            int all = 0, residue = 0;
            JSONArray units = new JSONArray();
            for (Object u : card.getJSONArray("units")) {
                JSONObject unit = (JSONObject) u;
                JSONObject x = new JSONObject(true);
                x.put("unitName", unit.getString("unitName"));
                x.put("unitAllTimes", unit.getIntValue("unitAllTimes"));
                x.put("unitResidueTimes", unit.getIntValue("unitAllTimes") - unit.getIntValue("unitUsedTimes"));
                all += x.getIntValue("unitAllTimes");
                residue += x.getIntValue("unitResidueTimes");
                units.add(x);
            }
            if ("20".equals(card.getString("timesCardType"))) {
                // 通用卡：次数不分项目，-1 为不限次
                all = card.getIntValue("allTimes");
                residue = all == -1 ? -1 : all - card.getIntValue("usedTimes");
            }
            c.put("residueTimes", residue);
            c.put("allTimes", all);
            c.put("validityDate", seconds(card.getString("validityDate")));
            c.put("openCardDate", seconds(card.getString("openCardDate")));
            c.put("unitNameList", units);
            timesCards.add(c);
        }
        JSONObject c = new JSONObject(true);
        c.put("memberCardInfoList", memberCards);
        c.put("timesCardInfoList", timesCards);
        return c;
    }

    /** One record page, newest first; each record is "keyN":"label[#]value", N being the display order. */
    private static JSONArray records(Store s, String memberCode, String[] page) {
        JSONArray rows = new JSONArray();
        for (Object o : recordsOf(s, memberCode)) {
            if (page[0].equals(((JSONObject) o).getString("kind"))) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString("date")).reversed());
        JSONArray out = new JSONArray();
        for (Object o : rows) {
            JSONObject r = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("key1", "日期[#]" + r.getString("date").substring(0, 16));
            row.put("key2", page[3] + "[#]" + r.getString("name"));
            if (!page[4].isEmpty()) {
                row.put("key3", page[4] + "[#]" + r.getIntValue("count"));
            }
            if (!page[5].isEmpty()) {
                row.put("key4", page[5] + "[#]" + money(r.getDoubleValue("amount")));
            }
            out.add(row);
        }
        return out;
    }

    /** The basic record (GetMemberInfo.aspx); memberType is sent as the name the screen shows. */
    private static JSONObject record(Store s, JSONObject m) {
        JSONObject c = new JSONObject(true);
        c.put("membercode", str(m, "code"));
        c.put("shopCode", str(m, "shopCode"));
        c.put("memberName", str(m, "name"));
        for (String f : new String[]{"sex", "mobile", "nickName", "birthdayType", "birthday", "phone", "address",
                "serviceEmployeeCode", "comefromMemberCode", "comefromSourceCode", "memo", "memberID", "relevantInfo", "memberState"}) {
            c.put(f, str(m, f));
        }
        c.put("serviceEmployeeName", name(s, "employees", str(m, "serviceEmployeeCode")));
        c.put("comefromMemberName", name(s, "members", str(m, "comefromMemberCode")));
        c.put("comefromSourceName", name(s, "memberSources", str(m, "comefromSourceCode")));
        c.put("memberType", name(s, "memberTypes", str(m, "memberType")));
        c.put("memberTypeName", c.getString("memberType"));
        return c;
    }

    private static JSONObject memberList(JSONArray list) {
        JSONObject c = new JSONObject(true);
        c.put("memberList", list);
        return c;
    }

    /** The birthday and the active memorial days, soonest first, each with the days until it comes round. */
    private static JSONObject memorialDays(Store s, JSONObject m) {
        String birthday = str(m, "birthday");
        JSONObject b = new JSONObject(true);
        b.put("memberCode", m.getString("code"));
        b.put("birthdayDate", birthday);
        b.put("blanceDay", birthday.isEmpty() ? 0 : daysToNext(birthday));
        b.put("lunar", !birthday.isEmpty() && "阴历".equals(m.getString("birthdayType")));
        b.put("solar", !birthday.isEmpty() && !"阴历".equals(m.getString("birthdayType")));
        JSONArray days = new JSONArray();
        for (Object o : s.list("memorialDays")) {
            JSONObject d = (JSONObject) o;
            if (m.getString("code").equals(d.getString("memberCode")) && d.getBooleanValue("isActive")) {
                JSONObject day = (JSONObject) d.clone();
                day.put("blanceDay", daysToNext(d.getString("memorialDayDate")));
                days.add(day);
            }
        }
        days.sort(Comparator.comparingLong((Object o) -> ((JSONObject) o).getLongValue("blanceDay")));
        JSONObject c = new JSONObject(true);
        c.put("birthdayMemorialEntity", b);
        c.put("memorialDayManageListEntity", days);
        return c;
    }
}

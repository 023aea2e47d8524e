package com.jalnevio.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.jalnevio.backend.Backend.fail;
import static com.jalnevio.backend.Backend.ok;

/**
 * Backend stand-in: sales follow-ups, sales plans, nursing records (CustominfoDocument.ashx) and the shop's
 * management rules (ShopConfig.ashx). Plans carry no follow count: it is counted from the follow-ups.
 */
class FollowUpApi {

    private static final String DOC = "/API/CustominfoDocument.ashx";
    private static final String CONFIG = "/API/ShopConfig.ashx";

    static void register(Backend b, Store s) {
        // 跟进、方案、护理档案共用的客户列表
        b.route(DOC, "GETCUSTOMLIST", req -> {
            String shop = req.get("shopCode");
            if (s.find("shops", "shopCode", shop) == null) {
                return fail("店铺代码不存在");
            }
            JSONArray list = new JSONArray();
            JSONArray members = s.list("members");
            for (int i = 0; i < members.size(); i++) {
                JSONObject m = members.getJSONObject(i);
                if (!shop.equals(m.getString("shopCode")) || m.getBooleanValue("deleteState")) {
                    continue;
                }
                String code = m.getString("code");
                JSONObject o = AccountApi.pick(m, "code", "name", "mobile");
                o.put("ciId", i + 1);
                JSONArray follows = of(s, "salesFollows", shop, "customerCode", code);
                o.put("updateFollowTime", latest(follows, "updateTime"));
                o.put("followCount", follows.size());
                JSONArray plans = of(s, "salesPlans", shop, "customerCode", code);
                o.put("updatePlanTime", latest(plans, "updateTime"));
                o.put("planCount", plans.size());
                o.put("updateNursingArchivesTime", latest(of(s, "nursingArchives", shop, "customerCode", code), "updateTime"));
                list.add(o);
            }
            JSONObject c = new JSONObject(true);
            c.put("memberInfoList", list);
            return ok(c);
        });
        // 顾客当前方案（通过的主推方案，否则最新的方案）及其跟进记录
        b.route(DOC, "GETFOLLOWBYMEMBERID", req -> {
            JSONObject plan = null;
            for (Object o : of(s, "salesPlans", req.get("shopCode"), "customerCode", req.get("memberCode"))) {
                JSONObject p = (JSONObject) o;
                if (p.getBooleanValue("isMajor") && p.getIntValue("sP_StatusCode") == 1) {
                    plan = p;
                    break;
                }
                if (plan == null || p.getIntValue("pid") > plan.getIntValue("pid")) {
                    plan = p;
                }
            }
            String pid = plan == null ? "0" : plan.getString("pid");
            JSONArray follows = new JSONArray();
            for (Object o : of(s, "salesFollows", req.get("shopCode"), "customerCode", req.get("memberCode"))) {
                if (pid.equals(((JSONObject) o).getString("planId"))) {
                    follows.add(o);
                }
            }
            return ok(followsOfPlan(plan, follows));
        });
        b.route(DOC, "GETFOLLOWBYEMPLOYEECODE", req -> {
            JSONObject plan = plan(s, req.get("shopCode"), req.get("planId"));
            if (plan == null) {
                return fail("没有找到该方案");
            }
            JSONArray follows = new JSONArray();
            for (Object o : of(s, "salesFollows", req.get("shopCode"), "planId", req.get("planId"))) {
                JSONObject f = (JSONObject) o;
                if (req.get("serviceEmployeecode").equals(f.getString("serviceEmployeeCode"))
                        && inDays(f.getString("serviceTime"), req.get("startTime"), req.get("endTime"))) {
                    follows.add(f);
                }
            }
            return ok(followsOfPlan(plan, follows));
        });
        b.route(DOC, "SAVEFOLLOW", req -> {
            JSONObject f = JSON.parseObject(req.get("salesFollowInfo"));
            if (of(s, "members", f.getString("shopCode"), "code", f.getString("customerCode")).isEmpty()) {
                return fail("没有找到该顾客");
            }
            f.put("id", s.list("salesFollows").size() + 1);
            f.put("followVoiceUrl", voice(s, req));
            s.list("salesFollows").add(f);
            return ok("");
        });
        b.route(DOC, "GETFOLLOWBYID", req -> {
            JSONArray follows = new JSONArray();
            for (Object o : of(s, "salesFollows", req.get("shopCode"), "planId", req.get("planId"))) {
                if (req.get("memberCode").equals(((JSONObject) o).getString("customerCode"))) {
                    follows.add(o);
                }
            }
            return ok(newestFirst(follows, "serviceTime"));
        });
        b.route(DOC, "GETPLANNAMELIST", req -> {
            JSONArray names = new JSONArray();
            for (Object o : newestFirst(of(s, "salesPlans", req.get("shopCode"), "customerCode", req.get("memberCode")), "addDate")) {
                JSONObject n = new JSONObject(true);
                n.put("pId", ((JSONObject) o).getIntValue("pid"));
                n.put("planName", ((JSONObject) o).getString("salePlanName"));
                names.add(n);
            }
            return ok(names);
        });
        // 顾客的全部方案；分析人员、状态、分析日期为空时不筛选
        b.route(DOC, "GETPLANBYID", req -> {
            JSONArray plans = new JSONArray();
            for (Object o : newestFirst(of(s, "salesPlans", req.get("shopCode"), "customerCode", req.get("memberCode")), "addDate")) {
                JSONObject p = (JSONObject) o;
                if ((req.get("analysispersonCode").isEmpty() || req.get("analysispersonCode").equals(p.getString("analysisPersonCode")))
                        && (req.get("sp_StatusState").isEmpty() || req.get("sp_StatusState").equals(p.getString("sP_StatusCode")))
                        && (req.get("startTime").isEmpty() || inDays(p.getString("analysisTime"), req.get("startTime"), req.get("endTime")))) {
                    plans.add(withFollowCount(s, p));
                }
            }
            return ok(plans);
        });
        b.route(DOC, "GETPLANBYPLANID", req -> {
            JSONObject plan = plan(s, req.get("shopCode"), req.get("planId"));
            return plan == null ? fail("没有找到该方案") : ok(withFollowCount(s, plan));
        });
        // pid 为 0 时新增，否则按 pid 修改
        b.route(DOC, "SAVEPLAN", req -> {
            JSONObject p = JSON.parseObject(req.get("salesPlanInfo"));
            p.remove("major");
            p.remove("followCount");
            String url = voice(s, req);
            if (!url.isEmpty()) {
                p.put("planVoiceUrl", url);
            }
            if (p.getIntValue("pid") == 0) {
                if (of(s, "members", p.getString("shopCode"), "code", p.getString("customerCode")).isEmpty()) {
                    return fail("没有找到该顾客");
                }
                int pid = 0;
                for (Object o : s.list("salesPlans")) {
                    pid = Math.max(pid, ((JSONObject) o).getIntValue("pid"));
                }
                p.put("pid", pid + 1);
                s.list("salesPlans").add(p);
            } else {
                JSONObject old = plan(s, p.getString("shopCode"), p.getString("pid"));
                if (old == null) {
                    return fail("没有找到该方案");
                }
                old.putAll(p);
            }
            return ok("");
        });
        b.route(DOC, "GETNURSINGBYMEMBERID", req ->
                ok(newestFirst(of(s, "nursingArchives", req.get("shopCode"), "customerCode", req.get("memberCode")), "serviceTime")));
        // 员工为空时不按员工筛选
        b.route(DOC, "GETNURSINGBYEMPLOYID", req -> {
            JSONArray rows = new JSONArray();
            for (Object o : s.ofShop("nursingArchives", req.get("shopCode"))) {
                JSONObject n = (JSONObject) o;
                if ((req.get("serviceEmployeecode").isEmpty() || req.get("serviceEmployeecode").equals(n.getString("serviceEmployeeCode")))
                        && (req.get("memberCode").isEmpty() || req.get("memberCode").equals(n.getString("customerCode")))
                        && inDays(n.getString("serviceTime"), req.get("startTime"), req.get("endTime"))) {
                    rows.add(n);
                }
            }
            return ok(newestFirst(rows, "serviceTime"));
        });
        b.route(DOC, "SAVENURSINGACHRIVES", req -> {
            JSONObject n = JSON.parseObject(req.get("nursingAchivers"));
            if (of(s, "members", n.getString("shopCode"), "code", n.getString("customerCode")).isEmpty()) {
                return fail("没有找到该顾客");
            }
            s.list("nursingArchives").add(n);
            return ok("");
        });
        // 类型编码为空（或 "null"）时返回全部制度
        b.route(CONFIG, "GETMANAGERSYSTEMLIST", req -> {
            String type = req.get("managementTypeCode");
            JSONArray rules = new JSONArray();
            for (Object o : s.ofShop("managementSystems", req.get("shopCode"))) {
                JSONObject r = (JSONObject) o;
                if (type.isEmpty() || "null".equals(type) || type.equals(r.getString("managementTypeCode"))) {
                    rules.add(AccountApi.pick(r, "id", "managementType", "managementTitle", "managementContent", "addDate"));
                }
            }
            return ok(newestFirst(rules, "addDate"));
        });
        // 第一行 "全部"（编码为空）用来取消筛选
        b.route(CONFIG, "GETMANAGERSYSTEMTYPE", req -> {
            JSONArray types = new JSONArray();
            JSONObject all = new JSONObject(true);
            all.put("code", "");
            all.put("managementType", "全部");
            types.add(all);
            for (Object o : s.ofShop("managementTypes", req.get("shopCode"))) {
                types.add(AccountApi.pick((JSONObject) o, "code", "managementType"));
            }
            return ok(types);
        });
    }

    /** The shop's rows of the list whose field reads as the value. */
    private static JSONArray of(Store s, String list, String shop, String field, String value) {
        JSONArray out = new JSONArray();
        for (Object o : s.ofShop(list, shop)) {
            if (value.equals(((JSONObject) o).getString(field))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject plan(Store s, String shop, String pid) {
        JSONArray plans = of(s, "salesPlans", shop, "pid", pid);
        return plans.isEmpty() ? null : plans.getJSONObject(0);
    }

    private static JSONObject withFollowCount(Store s, JSONObject plan) {
        JSONObject o = new JSONObject(true);
        o.putAll(plan);
        o.put("followCount", of(s, "salesFollows", plan.getString("shopCode"), "planId", plan.getString("pid")).size());
        return o;
    }

    /** A plan (or none: id 0) with its follow-ups, newest first. */
    private static JSONObject followsOfPlan(JSONObject plan, JSONArray follows) {
        JSONObject c = new JSONObject(true);
        c.put("salesPlanId", plan == null ? 0 : plan.getIntValue("pid"));
        c.put("salesPlanCode", plan == null ? "" : plan.getString("pid"));
        c.put("salesPlanName", plan == null ? "" : plan.getString("salePlanName"));
        c.put("sP_StatusCode", plan == null ? 0 : plan.getIntValue("sP_StatusCode"));
        c.put("salesFollowList", newestFirst(follows, "serviceTime"));
        return c;
    }

    private static JSONArray newestFirst(JSONArray rows, String field) {
        rows.sort((a, b) -> String.valueOf(((JSONObject) b).getString(field)).compareTo(String.valueOf(((JSONObject) a).getString(field))));
        return rows;
    }

    private static String latest(JSONArray rows, String field) {
        return rows.isEmpty() ? null : newestFirst(rows, field).getJSONObject(0).getString(field);
    }

    /** Whether the time's date ("yyyy-MM-dd..." ) lies in [start, end], both "yyyy-MM-dd". */
    private static boolean inDays(String time, String start, String end) {
        String day = time == null || time.length() < 10 ? "" : time.substring(0, 10);
        return day.compareTo(start) >= 0 && day.compareTo(end) <= 0;
    }

    /** Keeps the uploaded "voice" file and answers its URL, or "" when none was sent. */
    private static String voice(Store s, Backend.Request req) {
        Object[] file = req.files.get("voice");
        return file == null ? "" : s.saveUpload((String) file[0], (byte[]) file[1]);
    }
}

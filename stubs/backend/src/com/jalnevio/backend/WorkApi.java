package com.jalnevio.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.jalnevio.backend.Backend.fail;
import static com.jalnevio.backend.Backend.ok;

/**
 * Backend stand-in: work allocation items and "my messages" (polled by last-modified ticket), their replies,
 * and the return visits / event reminders (plans) linked to them.
 * Seed lists: workItems and myMessages (one employee each, by employeeCode; a g09/g14 row names its returnVisitCode,
 * a g08/g15 row holds the reservation as an object), returnVisits. A date text starting with "today" ("today-1 09:00")
 * is taken relative to the day the stand-in starts.
 */
class WorkApi {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern TODAY = Pattern.compile("^today([+-]\\d+)?");
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:\\s+(\\d{1,2}):(\\d{2}))?");
    private static final String[] MESSAGE_FIELDS = {"code", "ticketCode", "title", "message", "dateTime", "isHandle",
            "result", "resultCode", "contents", "backDateTime", "batch", "customerCode", "customerName"};

    static void register(Backend b, Store s) {
        for (String list : new String[]{"workItems", "myMessages", "returnVisits", "consultations"}) {
            for (Object row : s.list(list)) {
                stamp((JSONObject) row);
            }
        }
        long start = s.ticket();
        for (String list : new String[]{"workItems", "myMessages"}) {
            for (Object row : s.list(list)) {
                ((JSONObject) row).put("ticket", start);
            }
        }
        b.route("/Interface/GetMessageByLastModifiedTicket.ashx", null, req -> messages(s, req));
        b.route("/interface/GetWorkDistribution.aspx", null, req -> reply(s, req));
        b.route("/appvisit/GetReturnVisitByMessageCode.ashx", null, req -> visitOfMessage(s, req));
        b.route("/AppVisit/GetVisitInfoByCode.ASHX", null, req -> visits(s, req));
        b.route("/AppVisit/EditPlanReturnVisit.ashx", null, req -> newPlan(s, req));
        b.route("/AppVisit/EditReturnVisitorNewEvent.ashx", null, req -> editPlan(s, req));
        b.route("/AppVisit/EditReturnVisit.ashx", null, req -> recordVisit(s, req));
    }

    /** Work items (工作分配信息) or personal messages (即时信息) of the employee, changed after the ticket. */
    private static String messages(Store s, Backend.Request req) {
        String list = "工作分配信息".equals(req.get("consumptionType")) ? "workItems"
                : "即时信息".equals(req.get("consumptionType")) ? "myMessages" : null;
        JSONObject me = s.find("employees", "phone", req.get("mobile"));
        if (list == null || me == null || !req.get("shopCode").equals(me.getString("shopCode"))) {
            return fail(list == null ? "未知的信息类型" : "没有找到该员工");
        }
        long after = req.get("lastmodifiedticket").isEmpty() ? -1 : Long.parseLong(req.get("lastmodifiedticket"));
        JSONArray out = new JSONArray();
        for (Object o : s.ofShop(list, me.getString("shopCode"))) {
            JSONObject row = (JSONObject) o;
            if (me.getString("code").equals(row.getString("employeeCode")) && row.getLongValue("ticket") > after) {
                JSONObject m = AccountApi.pick(row, MESSAGE_FIELDS);
                m.put("message", messageText(s, row));
                if ("myMessages".equals(list)) {
                    m.put("type", row.getString("type"));
                }
                out.add(m);
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("lastModifiedTicket", s.ticket());
        c.put("messageinfoList", out);
        return ok(c);
    }

    /** Plain text; a reservation (g08/g15) or the linked return visit (g09/g14) as JSON text. */
    private static String messageText(Store s, JSONObject row) {
        Object m = row.get("message");
        if (m instanceof JSONObject) {
            return ((JSONObject) m).toJSONString();
        }
        JSONObject v = s.find("returnVisits", "returnVisitCode", row.getString("returnVisitCode"));
        if (v != null) {
            return AccountApi.pick(v, "addDate", "memberName", "memberMobile", "memberCode", "returnVisitCode",
                    "predictVisitDate", "predictVisitContent", "predictVisitEmploy", "isVisit", "realVisitDate",
                    "realVisitContent", "realVisitEmploy").toJSONString();
        }
        return (String) m;
    }

    /** The reply to a work item or message; a reply to an event reminder carries the real visit as JSON in contents. */
    private static String reply(Store s, Backend.Request req) {
        JSONObject row = s.find("workItems", "ticketCode", req.get("ticketCode"));
        boolean work = row != null;
        if (row == null) {
            row = s.find("myMessages", "ticketCode", req.get("ticketCode"));
        }
        if (row == null || !req.get("shopCode").equals(row.getString("shopCode"))) {
            return fail("该信息不存在");
        }
        String now = LocalDateTime.now().format(SECOND);
        for (String f : new String[]{"contents", "result", "resultCode", "isHandle"}) {
            row.put(f, req.get(f));
        }
        row.put("backDateTime", now);
        row.put("batch", now);
        row.put("handlerCode", req.get("senderCode"));
        row.put("handlerName", req.get("senderName"));
        // 工作分配信息改后重发（app 覆盖保存）；即时信息只发一次
        if (work) {
            row.put("ticket", s.touch());
        }
        JSONObject v = s.find("returnVisits", "returnVisitCode", row.getString("returnVisitCode"));
        if (v != null && req.get("contents").startsWith("{")) {
            JSONObject real = JSON.parseObject(req.get("contents"));
            v.put("isVisit", real.getString("isVisit"));
            v.put("realVisitDate", date(real.getString("realVisitDate")));
            v.put("realVisitContent", real.getString("realVisitContent"));
            v.put("realVisitEmploy", real.getString("realVisitEmploy"));
            v.put("updateTime", now);
        }
        JSONObject list = new JSONObject(true);
        list.put("backDateTime", now);
        list.put("contents", row.getString("contents"));
        list.put("batch", now);
        JSONObject c = new JSONObject(true);
        c.put("workList", list);
        return ok(c);
    }

    /** The event reminder made for a message, or isNew when there is none yet. */
    private static String visitOfMessage(Store s, Backend.Request req) {
        JSONObject c = new JSONObject(true);
        JSONObject v = null;
        for (Object o : s.ofShop("returnVisits", req.get("shopcode"))) {
            if (!req.get("messageCode").isEmpty() && req.get("messageCode").equals(((JSONObject) o).getString("messageCode"))) {
                v = (JSONObject) o;
            }
        }
        c.put("isNew", v == null);
        if (v != null) {
            c.putAll(AccountApi.pick(v, "memberName", "memberCode", "returnVisitCode", "predictVisitDate",
                    "predictVisitContent", "predictVisitEmploy", "predictVisitEmployCode", "messageCode",
                    "realVisitDate", "realVisitContent"));
            c.put("isVisit", v.getBooleanValue("isVisit"));
            c.put("deleteState", v.getBooleanValue("deleteState"));
            c.put("employeeName", v.getString("realVisitEmploy"));
            c.put("employeeCode", v.getString("realVisitEmployCode"));
        }
        return ok(c);
    }

    /** The employee's plans, by planned day (inclusive, "" = open) and member. */
    private static String visits(Store s, Backend.Request req) {
        JSONObject me = s.find("employees", "phone", req.get("employeeMobile"));
        if (me == null) {
            return fail("没有找到该员工");
        }
        String from = req.get("startTime"), to = req.get("endTime");
        JSONArray out = new JSONArray();
        for (Object o : s.ofShop("returnVisits", req.get("shopCode"))) {
            JSONObject v = (JSONObject) o;
            String day = v.getString("predictVisitDate").substring(0, 10);
            if (me.getString("code").equals(v.getString("predictVisitEmployCode")) && !v.getBooleanValue("deleteState")
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && (req.get("memberCode").isEmpty() || req.get("memberCode").equals(v.getString("memberCode")))) {
                out.add(AccountApi.pick(v, "returnVisitCode", "addDate", "memberName", "memberCode", "memberMobile", "sex",
                        "updateTime", "predictVisitDate", "predictVisitContent", "predictVisitEmploy",
                        "predictVisitEmployCode", "isVisit", "realVisitDate", "realVisitContent", "realVisitEmploy",
                        "realVisitEmployCode"));
            }
        }
        // 事件提醒列表（002）最近修改的在前，事件处理按计划时间
        if ("002".equals(req.get("returnVisitTypeCode"))) {
            out.sort(Comparator.comparing(v -> ((JSONObject) v).getString("updateTime")).reversed());
        } else {
            out.sort(Comparator.comparing(v -> ((JSONObject) v).getString("predictVisitDate")));
        }
        return ok(out);
    }

    /** A new plan (事件提醒), linked to the message it was made for. */
    private static String newPlan(Store s, Backend.Request req) {
        String when = date(req.get("planVisitDate"));
        if (when == null) {
            return fail("回访日期不正确");
        }
        JSONObject member = s.find("members", "code", req.get("memberCode"));
        String now = LocalDateTime.now().format(SECOND);
        JSONObject v = new JSONObject(true);
        v.put("returnVisitCode", "R" + s.touch());
        v.put("shopCode", req.get("shopCode"));
        v.put("memberCode", req.get("memberCode"));
        v.put("memberName", member == null ? req.get("memberName") : member.getString("name"));
        v.put("memberMobile", member == null ? "" : member.getString("mobile"));
        v.put("sex", member == null ? null : member.getString("sex"));
        v.put("addDate", now);
        v.put("updateTime", now);
        v.put("predictVisitDate", when);
        v.put("predictVisitContent", req.get("planVisitContent"));
        v.put("predictVisitEmploy", req.get("employeeName"));
        v.put("predictVisitEmployCode", req.get("employeeCode"));
        v.put("isVisit", "false");
        v.put("returnVisitTypeCode", req.get("returnVisitTypeCode"));
        v.put("messageCode", req.get("messageCode"));
        s.list("returnVisits").add(v);
        return ok("事件提醒已保存");
    }

    /** Changes a plan; real-visit fields only where the app sends them. */
    private static String editPlan(Store s, Backend.Request req) {
        JSONObject v = visit(s, req);
        String when = date(req.get("predictVisitDate"));
        if (v == null || when == null) {
            return fail(v == null ? "该回访计划不存在" : "回访日期不正确");
        }
        v.put("predictVisitDate", when);
        v.put("predictVisitContent", req.get("predictVisitContent"));
        v.put("predictVisitEmploy", req.get("predictEmployeeName"));
        v.put("predictVisitEmployCode", req.get("predictEmployeeCode"));
        realVisit(v, req);
        return ok("事件提醒已修改");
    }

    /** Records the real visit (事件处理). */
    private static String recordVisit(Store s, Backend.Request req) {
        JSONObject v = visit(s, req);
        if (v == null) {
            return fail("该回访计划不存在");
        }
        realVisit(v, req);
        v.put("deleteState", Boolean.parseBoolean(req.get("deleteState")));
        return ok("回访已保存");
    }

    private static JSONObject visit(Store s, Backend.Request req) {
        JSONObject v = s.find("returnVisits", "returnVisitCode", req.get("visitCode"));
        return v == null || !req.get("shopCode").equals(v.getString("shopCode")) ? null : v;
    }

    private static void realVisit(JSONObject v, Backend.Request req) {
        String[][] fields = {{"employeeName", "realVisitEmploy"}, {"employeeCode", "realVisitEmployCode"},
                {"realVisitContent", "realVisitContent"}, {"isVisit", "isVisit"}};
        for (String[] f : fields) {
            if (req.params.containsKey(f[0].toLowerCase())) {
                v.put(f[1], req.get(f[0]));
            }
        }
        if (date(req.get("realVisitDate")) != null) {
            v.put("realVisitDate", date(req.get("realVisitDate")));
        }
        v.put("updateTime", LocalDateTime.now().format(SECOND));
    }

    /** "yyyy-M-d[ H:mm]" anywhere in the text, as "yyyy-MM-dd[ HH:mm]"; null when there is none. */
    static String date(String text) {
        Matcher m = DATE.matcher(text == null ? "" : text);
        if (!m.find()) {
            return null;
        }
        String day = String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        return m.group(4) == null ? day : day + String.format(" %02d:%s", Integer.parseInt(m.group(4)), m.group(5));
    }

    /** Seed dates relative to the start day: "today", "today+1 10:00" ... (also inside nested objects). */
    static void stamp(JSONObject row) {
        for (String k : row.keySet()) {
            Object o = row.get(k);
            if (o instanceof JSONObject) {
                stamp((JSONObject) o);
            } else if (o instanceof String && TODAY.matcher((String) o).find()) {
                Matcher m = TODAY.matcher((String) o);
                m.find();
                int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
                row.put(k, LocalDate.now().plusDays(days).format(DAY) + ((String) o).substring(m.end()));
            }
        }
    }
}

package com.jalnevio.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.jalnevio.backend.Backend.fail;
import static com.jalnevio.backend.Backend.ok;

/**
 * Backend stand-in: online consultation (在线咨询) between members and the shop's employees.
 * Seed list consultations: {id, shopCode, memberMobile, sender, senderName ("咨询者" = the member), senderPersonName,
 * receiveMobile (the employee asked), content, addDate, read}.
 */
class ConsultApi {

    static void register(Backend b, Store s) {
        b.route("/interface/GetConsulationNoRead.aspx", null, req -> {
            // 每个来咨询的会员一行，最近咨询的在前；number 为未读条数，没有未读为 ""
            Map<String, int[]> unread = new LinkedHashMap<>();
            JSONArray rows = s.ofShop("consultations", req.get("shopCode"));
            rows.sort((a, c) -> ((JSONObject) c).getString("addDate").compareTo(((JSONObject) a).getString("addDate")));
            for (Object o : rows) {
                JSONObject m = (JSONObject) o;
                if (fromMember(m) && req.get("receiveMobile").equals(m.getString("receiveMobile"))) {
                    unread.computeIfAbsent(m.getString("memberMobile"), k -> new int[1])[0] += m.getBooleanValue("read") ? 0 : 1;
                }
            }
            JSONArray out = new JSONArray();
            for (Map.Entry<String, int[]> e : unread.entrySet()) {
                JSONObject member = s.find("members", "mobile", e.getKey());
                JSONObject o = new JSONObject(true);
                o.put("memberName", member == null ? e.getKey() : member.getString("name"));
                o.put("memberMoible", e.getKey());
                o.put("number", e.getValue()[0] == 0 ? "" : String.valueOf(e.getValue()[0]));
                out.add(o);
            }
            return ok(out);
        });
        b.route("/interface/SelectConsultationByMobile.aspx", null, req -> {
            // 第 pageCode 页：从最新往前数，每页 pageSize 条，页内按时间先后
            JSONArray talk = conversation(s, req.get("shopCode"), req.get("mobile"));
            int size = Integer.parseInt(req.get("pageSize"));
            int end = talk.size() - (Integer.parseInt(req.get("pageCode")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = Math.max(0, end - size); i < end; i++) {
                page.add(AccountApi.pick(talk.getJSONObject(i), "sender", "senderName", "senderPersonName", "content", "addDate"));
            }
            JSONObject c = new JSONObject(true);
            c.put("consultationList", page);
            return ok(c);
        });
        b.route("/interface/UpdateConsulationReadState.aspx", null, req -> {
            for (Object o : conversation(s, req.get("shopCode"), req.get("senderMobile"))) {
                JSONObject m = (JSONObject) o;
                if (fromMember(m) && req.get("receiveMobile").equals(m.getString("receiveMobile"))) {
                    m.put("read", true);
                }
            }
            return ok("");
        });
        b.route("/Interface/EmployeeAnswer.aspx", null, req -> {
            JSONObject me = s.find("employees", "phone", req.get("employeeMobile"));
            JSONObject member = s.find("members", "mobile", req.get("targetMobile"));
            if (me == null || member == null || !req.get("targetShop").equals(member.getString("shopCode"))) {
                return fail(me == null ? "没有找到该员工" : "没有找到该会员");
            }
            JSONObject m = new JSONObject(true);
            m.put("id", String.valueOf(s.touch()));
            m.put("shopCode", req.get("targetShop"));
            m.put("memberMobile", req.get("targetMobile"));
            m.put("sender", req.get("employeeMobile"));
            m.put("senderName", "员工");
            m.put("senderPersonName", me.getString("name"));
            m.put("receiveMobile", req.get("targetMobile"));
            m.put("content", req.get("replyContent"));
            m.put("addDate", LocalDateTime.now().format(WorkApi.SECOND));
            m.put("read", false);
            s.list("consultations").add(m);
            JSONObject c = new JSONObject(true);
            c.put("id", m.getString("id"));
            return ok(c);
        });
    }

    private static boolean fromMember(JSONObject m) {
        return "咨询者".equals(m.getString("senderName"));
    }

    /** The member's messages with the shop, in the order they were sent. */
    private static JSONArray conversation(Store s, String shopCode, String memberMobile) {
        JSONArray out = new JSONArray();
        for (Object o : s.ofShop("consultations", shopCode)) {
            if (memberMobile.equals(((JSONObject) o).getString("memberMobile"))) {
                out.add(o);
            }
        }
        out.sort((a, b) -> ((JSONObject) a).getString("addDate").compareTo(((JSONObject) b).getString("addDate")));
        return out;
    }
}

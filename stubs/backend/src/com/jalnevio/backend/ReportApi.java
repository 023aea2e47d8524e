package com.jalnevio.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static com.jalnevio.backend.Backend.fail;
import static com.jalnevio.backend.Backend.ok;

/**
 * Backend stand-in: the return-visit event report (and its edit/delete), the employee reports (ranking, sales
 * mix, commission, performance) asked in the shop, and the same reports asked from outside: queued, answered by
 * ticket, announced by a push to the employee's client (kept in the store's "pushes" list for the push service);
 * and the target-completion page.
 */
class ReportApi {

    /** reportName -> push type the app opens the report by. */
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("员工排行榜", "103");
        TYPES.put("员工销售统计", "104");
        TYPES.put("员工提成明细", "105");
        TYPES.put("员工业绩明细", "106");
    }

    static void register(Backend b, Store s) {
        b.route("/AppVisit/GetMemberVisitReport.ashx", null, req -> {
            JSONArray found = new JSONArray();
            for (Object o : s.ofShop("returnVisits", req.get("shopCode"))) {
                JSONObject v = (JSONObject) o;
                String day = v.getString("predictVisitDate").substring(0, 10);
                if (!v.getBooleanValue("deleteState") && inRange(day, req)
                        && (req.get("employeeCode").isEmpty() || req.get("employeeCode").equals(v.getString("predictVisitEmployCode")))
                        && (req.get("membercode").isEmpty() || req.get("membercode").equals(v.getString("memberCode")))
                        && (req.get("isvisit").isEmpty() || req.get("isvisit").equals(String.valueOf(v.getBooleanValue("isVisit"))))) {
                    JSONObject row = AccountApi.pick(v, "memberName", "memberMobile", "returnVisitCode", "predictVisitDate",
                            "predictVisitContent", "predictVisitEmploy", "realVisitDate", "realVisitContent", "realVisitEmploy", "realVisitEmployCode");
                    row.put("isVisit", v.getBooleanValue("isVisit") ? "True" : "False");
                    row.put("deleteState", "False");
                    row.put("visitEmployCode", v.getString("predictVisitEmployCode"));
                    found.add(row);
                }
            }
            int size = Integer.parseInt(req.get("pageSize"));
            int from = Math.min(found.size(), (Integer.parseInt(req.get("pageIndex")) - 1) * size);
            return ok(new JSONArray(found.subList(from, Math.min(found.size(), from + size))));
        });

        b.route("/Interface/EmployeeToptenReviews.aspx", null, req -> ok(report(s, req, "员工排行榜")));
        b.route("/Interface/MarketClassForEmploy.aspx", null, req -> ok(report(s, req, "员工销售统计")));
        b.route("/Interface/EmployeeRoyaltyMatter.aspx", null, req -> ok(report(s, req, "员工提成明细")));
        b.route("/Interface/EmployeePerformance.aspx", null, req -> ok(report(s, req, "员工业绩明细")));

        // 目标完成: the employee's target for this month against this month's sales (the records 我的业绩 reads).
        b.route("/employee/completion.html", null, req -> {
            String month = LocalDate.now().toString().substring(0, 7);
            BigDecimal sales = BigDecimal.ZERO;
            for (Object o : s.ofShop("sales", req.get("shopCode"))) {
                JSONObject sale = (JSONObject) o;
                if (req.get("employeeCode").equals(sale.getString("employeeCode")) && sale.getString("addDate").startsWith(month)) {
                    sales = sales.add(sale.getBigDecimal("price"));
                }
            }
            BigDecimal target = s.find("employees", "code", req.get("employeeCode")).getBigDecimal("monthTarget");
            return Backend.page("completion.html", "shopName", req.get("shopName"), "employeeName", req.get("employeeName"),
                    "month", month, "target", target.toPlainString(), "sales", sales.toPlainString(),
                    "rate", sales.multiply(BigDecimal.valueOf(100)).divide(target, 1, RoundingMode.HALF_UP) + "%");
        });

        b.route("/Interface/MobileSendCommand.aspx", null, req -> {
            JSONObject e = s.find("employees", "phone", req.get("mobile"));
            if (e == null || !TYPES.containsKey(req.get("reportName"))) {
                return fail("查询失败");
            }
            String ticket = "T" + s.touch();
            JSONObject result = new JSONObject(true);
            result.put("ticket", ticket);
            result.put("result", report(s, req, req.get("reportName")));
            s.list("reportResults").add(result);
            JSONObject body = new JSONObject(true);
            body.put("type", TYPES.get(req.get("reportName")));
            body.put("message", ticket);
            JSONObject payload = new JSONObject(true);
            payload.put("head", "pushMessage");
            payload.put("body", body);
            JSONObject push = new JSONObject(true);
            push.put("clientId", e.getString("clientId"));
            push.put("payload", payload.toJSONString());
            s.list("pushes").add(push);
            return ok(ticket);
        });
        b.route("/Interface/MobileGetResult.aspx", null, req -> {
            JSONObject r = s.find("reportResults", "ticket", req.get("ticket"));
            if (r == null) {
                return "result=false;error=查询结果不存在;content=";
            }
            JSONObject content = new JSONObject();
            content.put("result", r.getJSONObject("result"));
            return "result=true;error=;content=" + content.toJSONString();
        });
    }

    private static boolean inRange(String day, Backend.Request req) {
        return day.compareTo(ScheduleApi.day(req.get("startTime"))) >= 0 && day.compareTo(ScheduleApi.day(req.get("endTime"))) <= 0;
    }

    /** The content of the report: the shop's sales in the date range (the employee's own, but for the ranking). */
    private static JSONObject report(Store s, Backend.Request req, String name) {
        String shopCode = req.get("shopCode");
        String me = req.get("employeeCode");
        Map<String, BigDecimal> byEmployee = new HashMap<>();
        Map<String, BigDecimal> byType = new HashMap<>();
        JSONArray rows = new JSONArray();
        BigDecimal price = BigDecimal.ZERO;
        BigDecimal royalty = BigDecimal.ZERO;
        for (Object o : s.ofShop("sales", shopCode)) {
            JSONObject sale = (JSONObject) o;
            if (!inRange(sale.getString("addDate").substring(0, 10), req)) {
                continue;
            }
            byEmployee.merge(sale.getString("employeeCode"), sale.getBigDecimal("price"), BigDecimal::add);
            if (me.equals(sale.getString("employeeCode"))) {
                byType.merge(sale.getString("consumptionType"), sale.getBigDecimal("price"), BigDecimal::add);
                rows.add(sale);
                price = price.add(sale.getBigDecimal("price"));
                royalty = royalty.add(sale.getBigDecimal("moneyOfRoyalty"));
            }
        }
        JSONObject c = new JSONObject(true);
        JSONArray list = new JSONArray();
        switch (name) {
            case "员工排行榜":
                for (Object o : s.ofShop("employees", shopCode)) {
                    JSONObject e = (JSONObject) o;
                    if (e.getBooleanValue("deleteState")) {
                        continue;
                    }
                    JSONObject bar = new JSONObject(true);
                    bar.put("barTitle", e.getString("name"));
                    bar.put("barTitleCode", e.getString("code"));
                    bar.put("barValue", byEmployee.getOrDefault(e.getString("code"), BigDecimal.ZERO).toPlainString());
                    list.add(bar);
                }
                list.sort((x, y) -> new BigDecimal(((JSONObject) y).getString("barValue")).compareTo(new BigDecimal(((JSONObject) x).getString("barValue"))));
                c.put("reportList", list);
                break;
            case "员工销售统计":
                for (Object type : s.settings().getJSONArray("consumptionTypes")) {
                    JSONObject slice = new JSONObject(true);
                    slice.put("title", type);
                    slice.put("value", byType.getOrDefault(type, BigDecimal.ZERO).toPlainString());
                    list.add(slice);
                }
                c.put("reportList", list);
                break;
            case "员工提成明细":
                c.put("royaltySum", royalty.toPlainString());
                c.put("royaltyList", rows);
                break;
            default:
                c.put("priceSum", price.toPlainString());
                c.put("priceList", rows);
        }
        return c;
    }
}

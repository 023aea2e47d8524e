package com.jalnevio.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.jalnevio.backend.Backend.fail;
import static com.jalnevio.backend.Backend.ok;

/**
 * Backend stand-in: customer appointments (in-shop server), attendance records and shift changes.
 * Appointment slots are half hours counted from the shop's opening (bussinessDate.startTimeIndex, 18 = 09:00),
 * as the app's SubscribeUtils counts them.
 */
class ScheduleApi {

    static void register(Backend b, Store s) {
        b.route("/Interface/GetNewReservations.aspx", null, req -> {
            String day = day(req.get("reserTime"));
            JSONArray list = new JSONArray();
            for (Object o : s.list("reservations")) {
                JSONObject r = (JSONObject) o;
                if (day.equals(r.getString("theDate"))) {
                    JSONObject row = (JSONObject) r.clone();
                    int[] slots = slots(s, r.getString("timePeriodArea"));
                    row.put("leaveStartNum", String.valueOf(slots[0]));
                    row.put("areaNum", String.valueOf(slots[1] - slots[0] + 1));
                    list.add(row);
                }
            }
            JSONObject c = new JSONObject();
            c.put("reServationList", list);
            return ok(c);
        });
        b.route("/Interface/AddReServation.aspx", null, req -> {
            JSONObject r = JSON.parseObject(req.get("reServaJson"));
            r.remove("timeIndexs");
            r.put("theDate", day(r.getString("subscribeDate")));
            r.put("shopCode", shop(s).getString("shopCode"));
            String refused = refuse(s, r);
            if (refused != null) {
                return fail(refused);
            }
            r.put("reservationsNum", "R" + s.touch());
            r.put("came", false);
            s.list("reservations").add(r);
            return ok("");
        });
        b.route("/interface/UpdateReservations.ashx", null, req -> {
            JSONObject r = s.find("reservations", "reservationsNum", req.get("reservationNum"));
            if (r == null) {
                return fail("没有找到该预约");
            }
            JSONObject changed = (JSONObject) r.clone();
            changed.put("timePeriodArea", req.get("startTime") + "-" + req.get("endTime"));
            String refused = refuse(s, changed);
            if (refused != null) {
                return fail(refused);
            }
            r.put("timePeriodArea", changed.get("timePeriodArea"));
            r.put("room", req.get("room"));
            r.put("memo", req.get("memo"));
            r.put("equipment", req.get("equipment"));
            r.put("unitCode", req.get("unitCode"));
            r.put("unitName", req.get("unitname"));
            return ok("修改成功");
        });
        b.route("/interface/ReservationsCame.aspx", null, req -> {
            JSONObject r = atSlot(s, req);
            if (r == null) {
                return fail("没有找到该预约");
            }
            r.put("came", true);
            return ok(r.getString("memberName") + "已到店");
        });
        b.route("/Interface/CancleReservations.aspx", null, req -> {
            JSONObject r = atSlot(s, req);
            if (r == null) {
                return fail("没有找到该预约");
            }
            s.list("reservations").remove(r);
            return ok("");
        });

        b.route("/Interface/GetAppAttendance.ashx", null, req -> {
            JSONArray list = new JSONArray();
            for (Object o : s.ofShop("attendances", req.get("shopCode"))) {
                JSONObject a = (JSONObject) o;
                if (a.getString("employeeCode").equals(req.get("employeeCode")) && a.getString("date").equals(day(req.get("time")))) {
                    list.add(AccountApi.pick(a, "attendanceType", "attendanceTime", "attendanceState"));
                }
            }
            return ok(list);
        });
        b.route("/Interface/GetChangeDutyCollocation.ashx", null, req -> {
            String shopCode = req.get("shopCode");
            JSONObject mine = duty(s, shopCode, day(req.get("time")), req.get("employeeCode"));
            if (mine == null) {
                return fail("当天没有您的排班");
            }
            JSONArray diff = new JSONArray();
            for (Object o : s.ofShop("employees", shopCode)) {
                JSONObject d = duty(s, shopCode, mine.getString("date"), ((JSONObject) o).getString("code"));
                if (d != null && !d.getString("workShiftCode").equals(mine.getString("workShiftCode"))) {
                    diff.add(AccountApi.pick(d, "dutyCode", "employeeName", "employeeCode", "workShiftName", "workShiftCode"));
                }
            }
            JSONArray shifts = new JSONArray();
            for (Object o : s.ofShop("workShifts", shopCode)) {
                if (!((JSONObject) o).getString("workShiftCode").equals(mine.getString("workShiftCode"))) {
                    shifts.add(AccountApi.pick((JSONObject) o, "workShiftName", "workShiftCode"));
                }
            }
            JSONObject c = new JSONObject(true);
            c.put("currentWorkShiftName", mine.getString("workShiftName"));
            c.put("currentWorkShiftCode", mine.getString("workShiftCode"));
            c.put("currentDutyCode", mine.getString("dutyCode"));
            c.put("diffWorkShiftList", diff);
            c.put("workShiftList", shifts);
            return ok(c);
        });
        b.route("/Interface/CommitChangeDuty.ashx", null, req -> {
            JSONObject old = s.find("duties", "dutyCode", req.get("oldDutyCode"));
            if (old == null) {
                return fail("没有找到该排班");
            }
            if ("true".equals(req.get("isChangeEmployeeDuty"))) {
                JSONObject other = s.find("duties", "dutyCode", req.get("newDutyCode"));
                if (other == null || !other.getString("date").equals(old.getString("date"))) {
                    return fail("没有找到调班人的排班");
                }
                String code = old.getString("workShiftCode");
                String name = old.getString("workShiftName");
                old.put("workShiftCode", other.get("workShiftCode"));
                old.put("workShiftName", other.get("workShiftName"));
                other.put("workShiftCode", code);
                other.put("workShiftName", name);
            } else {
                old.put("workShiftCode", req.get("workShiftCode"));
                old.put("workShiftName", req.get("workShiftName"));
            }
            return ok("");
        });
    }

    /** The in-shop server's shop. */
    private static JSONObject shop(Store s) {
        return s.list("shops").getJSONObject(0);
    }

    /** "2025-3-8" or "2025-03-08" as "2025-03-08". */
    static String day(String date) {
        return LocalDate.parse(date.trim(), DateTimeFormatter.ofPattern("y-M-d")).toString();
    }

    private static int minutes(String time) {
        String[] hm = time.trim().replace("：", ":").split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
    }

    /** First and last slot index that "HH:mm-HH:mm" covers, counted from the opening time. */
    private static int[] slots(Store s, String area) {
        String[] t = area.split("-");
        int open = shop(s).getJSONObject("bussinessDate").getIntValue("startTimeIndex");
        int start = minutes(t[0]);
        int end = Math.max(minutes(t[1]), start + 1);
        return new int[]{start / 30 - open, (end + 29) / 30 - 1 - open};
    }

    /** Why the appointment cannot be kept (outside business hours, or the employee is booked then), or null. */
    private static String refuse(Store s, JSONObject r) {
        JSONObject hours = shop(s).getJSONObject("bussinessDate");
        int[] slots = slots(s, r.getString("timePeriodArea"));
        if (slots[0] < 0 || slots[1] >= hours.getIntValue("endTimeIndex") - hours.getIntValue("startTimeIndex")) {
            return "预约时间不在营业时间内";
        }
        for (Object o : s.list("reservations")) {
            JSONObject other = (JSONObject) o;
            if (other.getString("reservationsNum").equals(r.getString("reservationsNum"))
                    || !other.getString("theDate").equals(r.getString("theDate"))
                    || !other.getString("employeeCode").equals(r.getString("employeeCode"))) {
                continue;
            }
            int[] taken = slots(s, other.getString("timePeriodArea"));
            if (taken[0] <= slots[1] && slots[0] <= taken[1]) {
                return "该时段已有预约";
            }
        }
        return null;
    }

    /** The employee's appointment on theDate that covers slot timePeriodId. */
    private static JSONObject atSlot(Store s, Backend.Request req) {
        int slot = Integer.parseInt(req.get("timePeriodId"));
        for (Object o : s.list("reservations")) {
            JSONObject r = (JSONObject) o;
            int[] slots = slots(s, r.getString("timePeriodArea"));
            if (r.getString("theDate").equals(day(req.get("theDate"))) && r.getString("employeeCode").equals(req.get("employeeCode"))
                    && slots[0] <= slot && slot <= slots[1]) {
                return r;
            }
        }
        return null;
    }

    /** The employee's duty on the date: kept once asked for, first from the employee's standing shift. */
    private static JSONObject duty(Store s, String shopCode, String date, String employeeCode) {
        String dutyCode = "D" + date.replace("-", "") + employeeCode;
        JSONObject d = s.find("duties", "dutyCode", dutyCode);
        JSONObject e = s.find("employees", "code", employeeCode);
        if (d == null && e != null && shopCode.equals(e.getString("shopCode")) && e.getString("workShiftCode") != null) {
            JSONObject shift = s.find("workShifts", "workShiftCode", e.getString("workShiftCode"));
            d = new JSONObject(true);
            d.put("dutyCode", dutyCode);
            d.put("date", date);
            d.put("employeeCode", employeeCode);
            d.put("employeeName", e.getString("name"));
            d.put("workShiftCode", shift.getString("workShiftCode"));
            d.put("workShiftName", shift.getString("workShiftName"));
            s.list("duties").add(d);
        }
        return d;
    }
}

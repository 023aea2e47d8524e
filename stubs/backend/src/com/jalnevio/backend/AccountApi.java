package com.jalnevio.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import static com.jalnevio.backend.Backend.code;
import static com.jalnevio.backend.Backend.fail;
import static com.jalnevio.backend.Backend.ok;

/**
 * Backend stand-in: the endpoints that start and sync the app — login, captcha, register, forgotten and changed
 * password, push client id, update check, the startup syncs, the in-shop address, the adverts and the web forms.
 */
class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(Backend b, Store s) {
        b.route("/Interface/EmployAppLogin.aspx", null, req -> {
            JSONObject e = s.find("employees", "phone", req.get("moblie"));
            if (e == null || e.getString("password") == null) {
                return fail("该手机号未注册");
            }
            if (!e.getString("password").equals(req.get("password"))) {
                return fail("密码错误");
            }
            JSONObject c = new JSONObject(true);
            c.put("shopCode", e.getString("shopCode"));
            c.put("password", e.getString("password"));
            c.put("clientId", e.getString("clientId"));
            c.put("moblie", e.getString("phone"));
            return ok(c);
        });
        b.route("/interface/GetCaptcha.aspx", null, req -> {
            String mobile = req.get("mobile");
            if (mobile.length() != 11) {
                return fail("手机号格式不正确");
            }
            String captcha = String.format("%06d", RANDOM.nextInt(1000000));
            s.captchas.put(mobile, captcha);
            // The stand-in's "SMS": the code is printed where the stand-in runs.
            System.out.println("captcha for " + mobile + ": " + captcha);
            return ok("");
        });
        b.route("/Interface/NewEmployAppCodeRegister.aspx", null, req -> {
            String phone = req.get("memberPhone");
            if (!takeCaptcha(s, phone, req.get("captcha"))) {
                return fail("验证码错误");
            }
            if (s.find("shops", "shopCode", req.get("shopCode")) == null) {
                return fail("店铺代码不存在");
            }
            JSONObject e = s.find("employees", "phone", phone);
            if (e == null || !req.get("shopCode").equals(e.getString("shopCode"))) {
                return fail("该手机号不是本店员工");
            }
            if (e.getString("password") != null) {
                return fail("该手机号已注册");
            }
            e.put("password", req.get("password"));
            e.put("clientId", req.get("clientId"));
            s.touch();
            return ok("");
        });
        b.route("/Interface/BackPassword.aspx", null, req -> {
            JSONObject e = s.find("employees", "phone", req.get("mobile"));
            if (!takeCaptcha(s, req.get("mobile"), req.get("captcha"))) {
                return fail("验证码错误");
            }
            if (e == null || e.getString("password") == null) {
                return fail("该手机号未注册");
            }
            e.put("password", req.get("password"));
            return ok("");
        });
        b.route("/interface/updatepassword.aspx", null, req -> {
            JSONObject e = s.find("employees", "phone", req.get("mobile"));
            if (e == null || !req.get("oldPassword").equals(e.getString("password"))) {
                return fail("原密码错误");
            }
            e.put("password", req.get("newPassword"));
            return ok("");
        });
        b.route("/Interface/updateEmployeeClientid.aspx", null, req -> {
            JSONObject e = s.find("employees", "phone", req.get("mobile"));
            if (e == null) {
                return fail("该手机号未注册");
            }
            e.put("clientId", req.get("clientId"));
            return ok("修改成功");
        });
        b.route("/interface/APPCheckUpdate.ashx", null, req -> {
            JSONObject v = s.settings().getJSONObject("latestVersion");
            int asked = req.get("versioncode").isEmpty() ? 0 : Integer.parseInt(req.get("versioncode"));
            if (v.getIntValue("versionCode") <= asked) {
                return code("0", "已是最新版本");
            }
            JSONObject c = new JSONObject(true);
            c.put("description", v.getString("description"));
            c.put("isForced", v.getBooleanValue("isForced"));
            c.put("apkUrl", v.getString("apkUrl"));
            return ok(c);
        });
        b.route("/interface/GetLocalAddressIp.ashx", null, req -> {
            JSONObject shop = s.find("shops", "shopCode", req.get("shopCode"));
            if (shop == null) {
                return fail("店铺代码不存在");
            }
            JSONObject c = new JSONObject(true);
            c.put("ip", s.settings().getString("innerIp"));
            c.put("isUser", shop.getString("isUser"));
            return ok(c);
        });
        b.route("/Interface/GetIntitalDate.ashx", null, req -> initialData(s, req));
        b.route("/Interface/GetLocalIntitalData.ashx", null, req -> {
            JSONObject shop = s.find("shops", "shopCode", req.get("shopCode"));
            if (shop == null) {
                return fail("店铺代码不存在");
            }
            JSONObject c = new JSONObject(true);
            c.put("lastModifieTicket", s.ticket());
            c.put("bussinessDateResult", changed("bussinessDate", shop.getJSONObject("bussinessDate")));
            JSONArray units = new JSONArray();
            for (Object o : s.ofShop("units", shop.getString("shopCode"))) {
                units.add(pick((JSONObject) o, "code", "name", "price"));
            }
            c.put("unitResult", changed("unitList", units));
            c.put("memberTypeResult", changed("memberTypeList", s.list("memberTypes")));
            return ok(c);
        });
        b.route("/interface/GetAdvertInfoList.aspx", null, req -> {
            JSONObject shop = s.find("shops", "shopCode", req.get("shopCode"));
            if (shop == null) {
                return fail("店铺代码不存在");
            }
            return ok(shop.getJSONObject("adverts"));
        });
        // The web forms: each its title, the employee and shop the query names, and 返回 (the app's goBack).
        String[][] forms = {{"/advisorySheetNew.html", "添加咨询单"}, {"/customerFileNew.html", "添加客户资料"},
                {"/returnVisitRemind.html", "合作机构"}, {"/cooperate.html", "合作类型"}};
        for (String[] form : forms) {
            b.route(form[0], null, req -> Backend.page("webform.html", "title", form[1],
                    "employeeName", req.get("employeeName"), "shopName", req.get("shopName")));
        }
    }

    private static boolean takeCaptcha(Store s, String mobile, String captcha) {
        String sent = s.captchas.get(mobile);
        if (sent == null || !sent.equals(captcha)) {
            return false;
        }
        s.captchas.remove(mobile);
        return true;
    }

    /** GetIntitalDate: every section, each with isChange true, for the employee's shop. */
    private static String initialData(Store s, Backend.Request req) {
        String shopCode = req.get("shopCode");
        JSONObject shop = s.find("shops", "shopCode", shopCode);
        JSONObject me = s.find("employees", "phone", req.get("mobile"));
        if (shop == null || me == null || !shopCode.equals(me.getString("shopCode"))) {
            return fail("没有找到该员工");
        }
        JSONArray employees = new JSONArray();
        for (Object o : s.ofShop("employees", shopCode)) {
            employees.add(pick((JSONObject) o, "code", "name", "jobName", "phone", "deleteState"));
        }
        JSONArray members = new JSONArray();
        for (Object o : s.ofShop("members", shopCode)) {
            members.add(pick((JSONObject) o, "code", "name", "mobile", "zjm", "memo", "entityCardCode", "deleteState"));
        }
        JSONObject login = new JSONObject(true);
        login.put("employeeName", me.getString("name"));
        login.put("employeeCode", me.getString("code"));
        login.put("shopName", shop.getString("shopName"));

        JSONObject c = new JSONObject(true);
        c.put("lastModifieTicket", s.ticket());
        c.put("employeeResult", changed("employeList", employees));
        c.put("memberResult", changed("memberList", members));
        c.put("mobilePurviewResult", changed("mobilePurviewList", me.getJSONArray("purview")));
        c.put("workHandleResult", changed("workResult", s.list("handleResults")));
        c.put("archiverTemplateResult", changed("archiverTemplateList", s.list("archiverTemplates")));
        c.put("shopContactResutl", changed("shopContact", shop.getJSONObject("contact")));
        c.put("loginEmployeeResult", changed("loginEmployee", login));
        return ok(c);
    }

    private static JSONObject changed(String name, Object value) {
        JSONObject o = new JSONObject(true);
        o.put("isChange", true);
        o.put(name, value);
        return o;
    }

    static JSONObject pick(JSONObject row, String... fields) {
        JSONObject o = new JSONObject(true);
        for (String f : fields) {
            o.put(f, row.get(f));
        }
        return o;
    }
}

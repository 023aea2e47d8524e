package com.jalnevio.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.jalnevio.backend.Backend.fail;
import static com.jalnevio.backend.Backend.ok;

/**
 * Backend stand-in: the work share (分享/日志/公告 lists, one post, publish, like, collect, reply), the shops of
 * the send-range picker, and the forum of the Function tab.
 * A post in "shares" keeps who may see it (isAllCompany, isMySelf, sendRange shops, the @-ed selectEmployeeList
 * and always its publisher), its likes, replies and the codes of who collected it ("collecters"); answers add
 * isFabulous, isCollection and goneTime (hours since publishing) for the asking employee.
 */
class ShareApi {

    private static final String TIME = "yyyy-MM-dd HH:mm";

    static void register(Backend b, Store s) {
        b.route("/GetShareInfo.ashx", "GETSHARE", req -> {
            String me = req.get("publishCode");
            boolean collected = "true".equals(req.get("isCollect"));
            String type = req.get("publishType");
            // 新发的在后面，倒着放进来，同一分钟发的也是新的在前
            List<JSONObject> rows = new ArrayList<>();
            JSONArray all = s.list("shares");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject p = all.getJSONObject(i);
                if ((type.isEmpty() || type.equals(p.getString("publishType")))
                        && (collected ? p.getJSONArray("collecters").contains(me) : visible(p, me, req.get("shopCode")))) {
                    rows.add(p);
                }
            }
            rows.sort((x, y) -> y.getString("pulishTime").compareTo(x.getString("pulishTime")));
            int size = Integer.parseInt(req.get("pageSize"));
            int from = (Integer.parseInt(req.get("pageCode")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(from + size, rows.size()); i++) {
                page.add(view(rows.get(i), me));
            }
            return ok(page);
        });
        b.route("/GetShareInfo.ashx", "GETSHAREBYCODE", req -> {
            JSONObject p = s.find("shares", "code", req.get("shareCode"));
            if (p == null) {
                return fail("该分享已删除");
            }
            JSONArray one = new JSONArray();
            one.add(view(p, req.get("publishCode")));
            return ok(one);
        });
        b.route("/GetShareInfo.ashx", "ADDSHARE", req -> {
            JSONObject me = s.find("employees", "code", req.get("publishCode"));
            JSONObject shop = s.find("shops", "shopCode", req.get("shopCode"));
            if (me == null || shop == null || !shop.getString("shopCode").equals(me.getString("shopCode"))) {
                return fail("没有找到该员工");
            }
            JSONObject info = JSON.parseObject(req.get("shareInfo"));
            JSONArray range = info.getJSONArray("sendRange") == null ? new JSONArray() : info.getJSONArray("sendRange");
            boolean allCompany = "true".equals(req.get("isAllCompany"));
            boolean mySelf = "true".equals(req.get("isMySelf"));
            if (!allCompany && !mySelf && range.isEmpty()) {
                return fail("请选择发送范围");
            }
            JSONArray files = new JSONArray();
            for (int i = 0; req.files.containsKey("file" + i); i++) {
                Object[] f = req.files.get("file" + i);
                String url = s.saveUpload((String) f[0], (byte[]) f[1]);
                JSONObject file = new JSONObject(true);
                file.put("fileUrlS", url);
                file.put("fileUrlB", url);
                files.add(file);
            }
            JSONObject p = new JSONObject(true);
            synchronized (s) {
                p.put("code", "SH" + (s.list("shares").size() + 1));
                p.put("publishType", info.getString("publishType"));
                p.put("publishCode", me.getString("code"));
                p.put("publisherName", me.getString("name"));
                p.put("shopCode", shop.getString("shopCode"));
                p.put("shopName", shop.getString("shopName"));
                p.put("pulishTime", new SimpleDateFormat(TIME).format(new Date()));
                for (String k : new String[]{"title", "content", "title2", "content2", "title3", "content3"}) {
                    p.put(k, info.getString(k) == null ? "" : info.getString(k));
                }
                p.put("fileType", files.isEmpty() ? "" : "1");
                p.put("fileUrlList", files);
                p.put("isAllCompany", allCompany);
                p.put("isMySelf", mySelf);
                p.put("sendRange", range);
                p.put("selectEmployeeList", info.getJSONArray("selectEmployeeList") == null ? new JSONArray() : info.getJSONArray("selectEmployeeList"));
                p.put("fabulousList", new JSONArray());
                p.put("replyList", new JSONArray());
                p.put("collecters", new JSONArray());
                s.list("shares").add(p);
            }
            return ok(p.getString("code"));
        });
        b.route("/GetShareInfo.ashx", "ADDFABULOUS", req -> {
            JSONObject like = JSON.parseObject(req.get("fabulousInfo"));
            JSONObject p = s.find("shares", "code", like.getString("shareCode"));
            if (p == null) {
                return fail("该分享已删除");
            }
            JSONArray likes = p.getJSONArray("fabulousList");
            for (int i = 0; i < likes.size(); i++) {
                if (likes.getJSONObject(i).getString("fabulouserCode").equals(like.getString("fabulouserCode"))) {
                    likes.remove(i);
                    return ok("取消成功");
                }
            }
            like.put("sid", "Z" + s.touch());
            likes.add(like);
            return ok("点赞成功");
        });
        b.route("/GetShareInfo.ashx", "ADDCOLLECTION", req -> {
            JSONObject collect = JSON.parseObject(req.get("collectInfo"));
            JSONObject p = s.find("shares", "code", collect.getString("shareCode"));
            if (p == null) {
                return fail("该分享已删除");
            }
            JSONArray collecters = p.getJSONArray("collecters");
            if (collecters.remove(collect.getString("collecterCode"))) {
                return ok("取消成功");
            }
            collecters.add(collect.getString("collecterCode"));
            return ok("收藏成功");
        });
        b.route("/GetShareInfo.ashx", "AddReply", req -> {
            JSONObject reply = JSON.parseObject(req.get("replyInfo"));
            JSONObject p = s.find("shares", "code", reply.getString("shareCode"));
            if (p == null) {
                return fail("该分享已删除");
            }
            if (reply.getString("replyContent") == null || reply.getString("replyContent").trim().isEmpty()) {
                return fail("请输入回复内容");
            }
            p.getJSONArray("replyList").add(AccountApi.pick(reply, "shareCode", "replyCode", "replyName", "replyContent", "receiveCode", "receiveName"));
            return ok("回复成功");
        });
        // 发送范围里的“选店”：本公司的门店（这个替身只有一个公司，所以是全部门店）
        b.route("/GetShareInfo.ashx", "GETSTORE", req -> {
            if (s.find("shops", "shopCode", req.get("shopCode")) == null) {
                return fail("店铺代码不存在");
            }
            JSONArray shops = new JSONArray();
            for (Object o : s.list("shops")) {
                shops.add(AccountApi.pick((JSONObject) o, "shopCode", "shopName"));
            }
            return ok(shops);
        });
        b.route("/interface/GetForumTitle.aspx", null, req -> {
            List<JSONObject> titles = new ArrayList<>();
            for (Object o : s.list("forums")) {
                titles.add(AccountApi.pick((JSONObject) o, "code", "title", "addDate"));
            }
            titles.sort((x, y) -> y.getString("addDate").compareTo(x.getString("addDate")));
            JSONObject c = new JSONObject(true);
            c.put("forumTitleList", titles);
            return ok(c);
        });
        b.route("/interface/GetForumByCode.aspx", null, req -> {
            JSONObject forum = s.find("forums", "code", req.get("code"));
            if (forum == null) {
                return fail("没有找到该帖子");
            }
            return ok(AccountApi.pick(forum, "contents"));
        });
    }

    /** Who may see a post: its publisher, everyone when sent to the whole company, the shops in its range, the @-ed colleagues. */
    private static boolean visible(JSONObject p, String me, String shopCode) {
        if (me.equals(p.getString("publishCode")) || p.getBooleanValue("isAllCompany")) {
            return true;
        }
        for (Object o : p.getJSONArray("sendRange")) {
            if (shopCode.equals(((JSONObject) o).getString("rangeCode"))) {
                return true;
            }
        }
        for (Object o : p.getJSONArray("selectEmployeeList")) {
            if (me.equals(((JSONObject) o).getString("selectEmployeeCode"))) {
                return true;
            }
        }
        return false;
    }

    /** The post as the employee me sees it. */
    private static JSONObject view(JSONObject p, String me) throws Exception {
        JSONObject v = new JSONObject(true);
        v.putAll(p);
        v.remove("collecters");
        boolean liked = false;
        for (Object o : p.getJSONArray("fabulousList")) {
            liked |= me.equals(((JSONObject) o).getString("fabulouserCode"));
        }
        v.put("isFabulous", liked);
        v.put("isCollection", p.getJSONArray("collecters").contains(me));
        long ms = System.currentTimeMillis() - new SimpleDateFormat(TIME).parse(p.getString("pulishTime")).getTime();
        v.put("goneTime", String.valueOf(ms / 3600000));
        return v;
    }
}

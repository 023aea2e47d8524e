package com.jalnevio.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.jalnevio.backend.Backend.fail;
import static com.jalnevio.backend.Backend.ok;

/**
 * Backend stand-in: the employee's work photos ("我的作品"): the shop's photo types, the uploads, and the list
 * of an employee's uploads, newest first.
 */
class WorksApi {

    static void register(Backend b, Store s) {
        b.route("/Interface/GetMobilePhotoType.aspx", null, req -> {
            JSONArray types = new JSONArray();
            for (Object o : s.ofShop("photoTypes", req.get("shopCode"))) {
                types.add(AccountApi.pick((JSONObject) o, "type", "typeCode", "typeItem"));
            }
            return ok(types);
        });
        b.route("/Interface/GetMyWorksPhoto.aspx", null, req -> {
            JSONArray groups = new JSONArray();
            for (Object o : s.ofShop("photos", req.get("shopCode"))) {
                JSONObject p = (JSONObject) o;
                if (req.get("employMobile").equals(p.getString("uploadEmployeeMobile"))) {
                    groups.add(AccountApi.pick(p, "uploadDate", "imageType", "image"));
                }
            }
            groups.sort((x, y) -> ((JSONObject) y).getString("uploadDate").compareTo(((JSONObject) x).getString("uploadDate")));
            return ok(groups);
        });
        b.route("/interface/UploadMobilePhoto.aspx", null, req -> {
            if (req.files.isEmpty()) {
                return fail("请选择照片");
            }
            JSONArray images = new JSONArray();
            for (int i = 1; req.files.containsKey("photoFile" + i); i++) {
                Object[] file = req.files.get("photoFile" + i);
                String url = s.saveUpload((String) file[0], (byte[]) file[1]);
                JSONObject image = new JSONObject(true);
                image.put("imageUrlS", url);
                image.put("imageUrlB", url);
                images.add(image);
            }
            JSONObject photo = new JSONObject(true);
            photo.put("shopCode", req.get("shopCode"));
            photo.put("uploadEmployeeMobile", req.get("uploadEmployeeMobile"));
            photo.put("uploadDate", req.get("uploadDate"));
            photo.put("imageType", req.get("photoType"));
            photo.put("photoTypeCode", req.get("photoTypeCode"));
            photo.put("memberMobile", req.get("memberMobile"));
            photo.put("image", images);
            s.list("photos").add(photo);
            return ok("");
        });
    }
}

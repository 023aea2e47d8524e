package com.jalnevio.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend stand-in's shop, held in memory: loaded at start from seed.json (made-up data), changed by writes.
 * Lists are JSON arrays of JSON objects, keyed as the app's entities name their fields.
 */
public class Store {

    public final JSONObject data;
    /** Captchas sent by "SMS": mobile -> code. */
    public final Map<String, String> captchas = new HashMap<>();
    /** Uploaded files (photos, voice memos), served back at their path. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private long ticket = System.currentTimeMillis();

    private Store(JSONObject data) {
        this.data = data;
    }

    static Store load(File seed) throws IOException {
        return new Store(JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
    }

    public JSONObject settings() {
        return data.getJSONObject("settings");
    }

    public JSONArray list(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        return a;
    }

    /** The first row of the list whose field equals the value, or null. */
    public JSONObject find(String list, String field, String value) {
        for (Object o : list(list)) {
            JSONObject row = (JSONObject) o;
            if (value != null && value.equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of the list that belong to the shop. */
    public JSONArray ofShop(String list, String shopCode) {
        JSONArray out = new JSONArray();
        for (Object o : list(list)) {
            if (shopCode.equals(((JSONObject) o).getString("shopCode"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    public synchronized String saveUpload(String fileName, byte[] bytes) {
        String path = "/uploads/" + (uploads.size() + 1) + "-" + fileName;
        uploads.put(path, bytes);
        return "http://files.company.example" + path;
    }

    /** Marks a change; the sync answers this as lastModifieTicket. */
    public synchronized long touch() {
        ticket = Math.max(ticket + 1, System.currentTimeMillis());
        return ticket;
    }

    public synchronized long ticket() {
        return ticket;
    }
}

/*
 * Stand-in of the broker platform's server (which can't be had here): the app's releases. The
 * newest release is the data file's "appVersion"; platform/appversion offers it to an app whose
 * versionCode is lower, and /download/<file> serves its package (resumable with a Range header).
 * There is no built package here: the file served is a zip holding the release's notes, made from
 * the release record.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class VersionApi {

    private static final Pattern RANGE = Pattern.compile("^bytes=(\\d+)-$");

    static void register(Map<String, Handler> routes, HttpServer server, Store store) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        routes.put("platform/appversion", call -> appVersion(call, base));
        server.createContext("/download/", exchange -> download(exchange, store));
    }

    /**
     * Needs a login. Params versionCode (the installed one). Answers the newest release
     * (VersionBean: versionNum, download_url, title, apkSize, createDate, updateContent,
     * is_must_update) when it is newer, else no data.
     */
    static Object appVersion(Call call, String base) {
        call.user();
        JSONObject release = call.store.seedObject("appVersion");
        int installed = call.params.getIntValue("versionCode");
        if (release == null || release.getIntValue("versionCode") <= installed) {
            call.message("当前已是最新版本");
            return null;
        }
        byte[] apk = apkOf(release);
        release.put("download_url", base + "download/" + fileName(release));
        release.put("apkSize", String.format(Locale.ROOT, "%.1fKB", apk.length / 1024f));
        call.message("发现新版本");
        return release;
    }

    private static void download(HttpExchange exchange, Store store) throws IOException {
        JSONObject release = store.seedObject("appVersion");
        String name = exchange.getRequestURI().getPath().substring("/download/".length());
        if (release == null || !name.equals(fileName(release))) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            log("GET /download/" + name + " -> 404");
            return;
        }
        byte[] apk = apkOf(release);
        int from = 0;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            if (m.matches()) {
                from = (int) Math.min(Long.parseLong(m.group(1)), Integer.MAX_VALUE);
                if (from >= apk.length) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
                    exchange.sendResponseHeaders(416, -1);
                    exchange.close();
                    log("GET /download/" + name + " -> 416");
                    return;
                }
                status = 206;
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(status, apk.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(apk, from, apk.length - from);
        }
        log("GET /download/" + name + " -> " + status + " (" + (apk.length - from) + " bytes)");
    }

    private static String fileName(JSONObject release) {
        return "broker_v" + release.getString("versionNum") + ".apk";
    }

    /** The package served for the release: a zip with the release's notes. */
    private static byte[] apkOf(JSONObject release) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("release.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            String notes = release.getString("versionNum") + "\n" + release.getString("updateContent") + "\n";
            zip.write(notes.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void log(String line) {
        System.out.println("[BrokerServer] " + line);
    }
}

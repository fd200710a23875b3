/*
 * Stand-in of the broker platform's server (which can't be had here): reporting (recommending)
 * customers to projects. A report is kept with its customer; a customer already reported to the
 * same project (by anyone) is refused and the refusal is kept as a failed report. The customer pool
 * is the data file's home.customerPool plus every customer the user reported. Records and failures
 * are listed newest first, paged and filtered by the request's fields.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class ReportApi {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** A number given in part: its middle four digits hidden. */
    private static final Pattern PART_PHONE = Pattern.compile("^1\\d{2}\\*{4}\\d{4}$");

    /** Per store: every report (successful) and every refusal, in the order they came. */
    private static final Map<Store, Reports> REPORTS = Collections.synchronizedMap(new WeakHashMap<>());

    static class Reports {
        final List<JSONObject> done = new ArrayList<>();
        final List<JSONObject> failed = new ArrayList<>();
        int nextId = 1;
    }

    static void register(Map<String, Handler> routes) {
        routes.put("house/customerReport", ReportApi::customerReport);
        routes.put("house/getCustomerPool", ReportApi::customerPool);
        routes.put("house/getSuccessfulReportData", ReportApi::successful);
        routes.put("house/getFailureReportData", ReportApi::failures);
        routes.put("house/completionNumber", ReportApi::completionNumber);
        routes.putIfAbsent("customer/project/getprojectlist", ReportApi::projectList);
        routes.put("house/reportingCustomerThree", ReportApi::reportingProject);
        routes.put("house/listprojectreportrule", ReportApi::reportRules);
        routes.put("house/getAgentList", ReportApi::agents);
        routes.put("house/getPropertyConsultantList", ReportApi::consultants);
    }

    /** The picker row (ProjectListBen) of one project; isTel and isAll as the project gives them, else 1. */
    static JSONObject pickerRow(JSONObject p) {
        JSONObject row = new JSONObject(true);
        row.put("projectId", p.get("projectInfoId"));
        row.put("projectName", p.get("projectInfoName"));
        row.put("projectInfoName", p.get("projectInfoName"));
        row.put("buildingProjectId", p.get("buildingProjectId"));
        row.put("buildingProjectName", p.get("buildingProjectName"));
        row.put("address", p.get("address"));
        row.put("price", p.get("price"));
        row.put("commissionRule", p.get("commissionRule"));
        row.put("channelType", channelCode(p.getString("channelType")));
        row.put("setFlag", 1);
        row.put("status", 0);
        row.put("canAppointAgent", p.getIntValue("canAppointAgent"));
        row.put("isTel", p.containsKey("isTel") ? p.getIntValue("isTel") : 1);
        row.put("isAll", p.containsKey("isAll") ? p.getIntValue("isAll") : 1);
        row.put("contentMsg", "");
        return row;
    }

    /** Params projectInfoId (customerId): the project the report form opens with. */
    static Object reportingProject(Call call) {
        call.user();
        return pickerRow(HomeApi.project(call, HomeApi.checkedProjectId(call)));
    }

    /** Param projectInfoId: the project's report rules as option rows. */
    static Object reportRules(Call call) {
        call.user();
        JSONObject p = HomeApi.project(call, HomeApi.checkedProjectId(call));
        JSONArray rules = new JSONArray();
        String[][] names = {{"recordProtect", "报备保护"}, {"visitProtect", "到访保护"},
                {"customProtect", "客户保护期"}, {"recordValidate", "报备有效期"}, {"developerRule", "开发商规则"}};
        for (String[] n : names) {
            if (p.getString(n[0]) != null && !p.getString(n[0]).isEmpty()) {
                JSONObject rule = new JSONObject(true);
                rule.put("optionType", n[1]);
                rule.put("optionValue", p.getString(n[0]));
                rules.add(rule);
            }
        }
        return rules;
    }

    /** Param projectInfoId: the agents a report can be appointed to (AppointedAgentBean). */
    static Object agents(Call call) {
        call.user();
        HomeApi.checkedProjectId(call);
        return HomeApi.seedList(call, "agents");
    }

    /** Param projectInfoId: the consultants grouped by the pinyin's first letter. */
    static Object consultants(Call call) {
        call.user();
        HomeApi.checkedProjectId(call);
        java.util.TreeMap<String, JSONArray> groups = new java.util.TreeMap<>();
        for (Object o : HomeApi.seedList(call, "consultants")) {
            JSONObject c = (JSONObject) o;
            groups.computeIfAbsent(c.getString("pinyin").substring(0, 1).toUpperCase(), k -> new JSONArray()).add(c);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            JSONObject g = new JSONObject(true);
            g.put("dataKey", e.getKey());
            g.put("data", e.getValue());
            out.add(g);
        }
        return out;
    }

    /** The channel names of the data file and the codes the report form reads (ChannelType). */
    static int channelCode(String name) {
        switch (name == null ? "" : name) {
            case "全民营销":
                return 5;
            case "经纪渠道":
                return 2;
            case "老带新":
                return 6;
            default:
                return 7;
        }
    }

    /** Params cityName, pageNum: the city's projects as the report form's picker rows (ProjectListBen). */
    static Object projectList(Call call) {
        call.user();
        String city = call.str("cityName");
        int pageNum = HomeApi.intParam(call, "pageNum", 1);
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : HomeApi.seedList(call, "projects")) {
            JSONObject p = (JSONObject) o;
            if (city.isEmpty() || city.equals(p.getString("cityName"))) {
                rows.add(pickerRow(p));
            }
        }
        return HomeApi.page(rows, pageNum);
    }

    static Reports reports(Call call) {
        synchronized (REPORTS) {
            return REPORTS.computeIfAbsent(call.store, s -> new Reports());
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int archiveId(String tel) {
        return Math.abs(tel.hashCode() % 100000) + 1;
    }

    /**
     * Params projectInfoId, projectInfoName, buildingProjectId, buildingProjectName, customerName,
     * customerTel, customerSex, estimatedVisitCount, estimatedVisitTime, recordRemark (and
     * attachmentArrayStr). Answers CustomerRportBean: status 0 and the report's detail page.
     */
    static Object customerReport(Call call) {
        JSONObject user = call.user();
        int projectInfoId = HomeApi.checkedProjectId(call);
        JSONObject project = HomeApi.project(call, projectInfoId);
        String name = call.str("customerName");
        String tel = call.str("customerTel");
        if (name.isEmpty()) {
            throw ApiError.fail("客户姓名不能为空");
        }
        if (!PHONE.matcher(tel).matches() && !PART_PHONE.matcher(tel).matches()) {
            throw ApiError.fail("客户手机号格式不正确");
        }
        String sex = call.str("customerSex");
        Reports reports = reports(call);
        synchronized (reports) {
            for (JSONObject r : reports.done) {
                if (r.getIntValue("projectInfoId") == projectInfoId && tel.equals(r.getString("customTel"))) {
                    JSONObject f = new JSONObject(true);
                    f.put("userId", user.getIntValue("id"));
                    f.put("archivesName", name);
                    f.put("archivesSex", sex.isEmpty() ? 0 : Integer.parseInt(sex));
                    f.put("archivesTel", tel);
                    f.put("brokerCustomArchivesId", archiveId(tel));
                    f.put("buildingProjectId", project.get("buildingProjectId"));
                    f.put("buildingProjectName", project.get("buildingProjectName"));
                    f.put("channelType", project.get("channelType"));
                    f.put("failureReason", "该客户已在此项目报备，请勿重复推荐");
                    f.put("isTel", r.getIntValue("userId") == user.getIntValue("id") ? 0 : 1);
                    f.put("projectInfoId", projectInfoId);
                    f.put("projectInfoName", project.get("projectInfoName"));
                    f.put("reportFailureTime", now());
                    reports.failed.add(f);
                    throw ApiError.fail("该客户已在此项目报备，请勿重复推荐");
                }
            }
            int id = reports.nextId++;
            JSONObject r = new JSONObject(true);
            r.put("userId", user.getIntValue("id"));
            r.put("orderCustomRecordId", id);
            r.put("customName", name);
            r.put("customTel", tel);
            r.put("customSex", sex.isEmpty() ? 0 : Integer.parseInt(sex));
            r.put("isTel", PHONE.matcher(tel).matches() ? 1 : 0);
            r.put("channelType", project.get("channelType"));
            r.put("agentName", "");
            r.put("agentTel", "");
            r.put("recordStatus", "报备成功");
            r.put("projectInfoId", projectInfoId);
            r.put("projectInfoName", project.get("projectInfoName"));
            r.put("buildingProjectId", project.get("buildingProjectId"));
            r.put("buildingProjectName", project.get("buildingProjectName"));
            r.put("uploadAttachmentURL", call.str("attachmentArrayStr"));
            r.put("recordRemark", call.str("recordRemark"));
            r.put("estimatedVisitCount", call.str("estimatedVisitCount"));
            r.put("estimatedVisitTime", call.str("estimatedVisitTime"));
            r.put("appointAgentId", call.params.getInteger("appointAgentId"));
            r.put("appointAgentOperatorId", call.params.getInteger("appointAgentOperatorId"));
            r.put("recordExpireDate", "");
            r.put("brokerCustomArchivesId", archiveId(tel));
            r.put("reportDetailUrl", "https://broker-app.example/report/" + id);
            r.put("recordTime", now());
            reports.done.add(r);
            call.message("推荐成功");
            JSONObject data = new JSONObject(true);
            data.put("status", 0);
            data.put("contentMsg", "");
            data.put("rewardAmount", "");
            data.put("reportDetailUrl", r.getString("reportDetailUrl"));
            return data;
        }
    }

    /** Params searchContent, pageNum: the seeded pool and the user's reported customers. */
    static Object customerPool(Call call) {
        JSONObject user = call.user();
        String search = call.str("searchContent");
        int pageNum = HomeApi.intParam(call, "pageNum", 1);
        List<JSONObject> rows = new ArrayList<>();
        List<String> tels = new ArrayList<>();
        Reports reports = reports(call);
        synchronized (reports) {
            for (int i = reports.done.size() - 1; i >= 0; i--) {
                JSONObject r = reports.done.get(i);
                if (r.getIntValue("userId") == user.getIntValue("id") && !tels.contains(r.getString("customTel"))) {
                    tels.add(r.getString("customTel"));
                    JSONObject c = new JSONObject(true);
                    c.put("archivesName", r.get("customName"));
                    c.put("archivesTel", r.get("customTel"));
                    c.put("archivesSex", r.get("customSex"));
                    rows.add(c);
                }
            }
        }
        for (Object o : HomeApi.seedList(call, "customerPool")) {
            JSONObject c = (JSONObject) o;
            if (!tels.contains(c.getString("archivesTel"))) {
                rows.add((JSONObject) c.clone());
            }
        }
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject c : rows) {
            if (search.isEmpty() || c.getString("archivesName").contains(search)
                    || c.getString("archivesTel").contains(search)) {
                shown.add(c);
            }
        }
        return HomeApi.page(shown, pageNum);
    }

    /**
     * Params pageNum, buildingProjectId (a project's records), brokerCustomArchivesId (one
     * customer's), searchContent (name or phone). ReporSuccessList with both totals.
     */
    static Object successful(Call call) {
        JSONObject user = call.user();
        int pageNum = HomeApi.intParam(call, "pageNum", 1);
        String building = call.str("buildingProjectId");
        String archive = call.str("brokerCustomArchivesId");
        String search = call.str("searchContent");
        List<JSONObject> rows = new ArrayList<>();
        int failures = 0;
        Reports reports = reports(call);
        synchronized (reports) {
            for (int i = reports.done.size() - 1; i >= 0; i--) {
                JSONObject r = reports.done.get(i);
                if (r.getIntValue("userId") == user.getIntValue("id")
                        && (building.isEmpty() || building.equals(r.getString("buildingProjectId")))
                        && (archive.isEmpty() || archive.equals(r.getString("brokerCustomArchivesId")))
                        && (search.isEmpty() || r.getString("customName").contains(search)
                        || r.getString("customTel").contains(search)) && FilterApi.reportMatches(call, r)) {
                    JSONObject copy = (JSONObject) r.clone();
                    copy.remove("userId");
                    rows.add(copy);
                }
            }
            for (JSONObject f : reports.failed) {
                if (f.getIntValue("userId") == user.getIntValue("id")
                        && (building.isEmpty() || building.equals(f.getString("buildingProjectId")))
                        && (archive.isEmpty() || archive.equals(f.getString("brokerCustomArchivesId")))) {
                    failures++;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("successfulReportDataTotal", rows.size());
        data.put("failureReportTotal", failures);
        data.put("successfulReportDataList", HomeApi.page(rows, pageNum));
        CustomerApi.putCounts(call, data);
        return data;
    }

    /** Params pageNum, buildingProjectId, brokerCustomArchivesId: OrderFailureListBen. */
    static Object failures(Call call) {
        JSONObject user = call.user();
        int pageNum = HomeApi.intParam(call, "pageNum", 1);
        String building = call.str("buildingProjectId");
        String archive = call.str("brokerCustomArchivesId");
        List<JSONObject> rows = new ArrayList<>();
        Reports reports = reports(call);
        synchronized (reports) {
            for (int i = reports.failed.size() - 1; i >= 0; i--) {
                JSONObject f = reports.failed.get(i);
                if (f.getIntValue("userId") == user.getIntValue("id")
                        && (building.isEmpty() || building.equals(f.getString("buildingProjectId")))
                        && (archive.isEmpty() || archive.equals(f.getString("brokerCustomArchivesId")))) {
                    JSONObject copy = (JSONObject) f.clone();
                    copy.remove("userId");
                    rows.add(copy);
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("failureReportDataTotal", rows.size());
        data.put("failureReportDataList", HomeApi.page(rows, pageNum));
        return data;
    }

    /** Params phoneNumber, orderCustomRecordId: completes a record's phone number. */
    static Object completionNumber(Call call) {
        JSONObject user = call.user();
        String tel = call.str("phoneNumber");
        if (!PHONE.matcher(tel).matches()) {
            throw ApiError.fail("手机号格式不正确");
        }
        int id = HomeApi.intParam(call, "orderCustomRecordId", 0);
        Reports reports = reports(call);
        synchronized (reports) {
            for (JSONObject r : reports.done) {
                if (r.getIntValue("orderCustomRecordId") == id && r.getIntValue("userId") == user.getIntValue("id")) {
                    r.put("customTel", tel);
                    r.put("isTel", 1);
                    call.message("补全成功");
                    return null;
                }
            }
        }
        throw ApiError.fail("报备记录不存在");
    }
}

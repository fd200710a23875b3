/*
 * Stand-in of the broker platform's server (which can't be had here): the customer endpoints
 * (customer/customer/*, customer/follow/*) and the visitors of my shares (share/getallvisitors).
 * Each logged-in user has their own customers and follow-ups; what the app adds or edits is kept
 * for as long as the server runs and comes back in the lists. Seed data: the "customers" and
 * "visitors" keys of seed.json (given to every user).
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class CustomerApi {

    static final int PAGE_SIZE = 10;
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** The fields of a customer the app sends (addcustomerinformation) and reads back. */
    private static final String[] CUSTOMER_FIELDS = {"propertyType", "idealArea", "intendHouseType",
            "intendPrice", "houseUse", "houseDecoration", "paymentMethod", "idealOther", "ageRange",
            "homeTypeName", "maritalStatus", "publicArchivesStatus", "houseBoughtInfo", "incomeLevel",
            "industry", "purchaseQualification", "creditSituation", "addressArea", "workArea",
            "customerCharacteristics", "customerSource", "intendRegion", "demandNotes", "nextFollowTime"};

    /** Per server (store): user id → that user's customers and follow-ups. */
    private static final Map<Store, Map<Integer, Book>> BOOKS = new WeakHashMap<>();

    static class Book {
        final List<JSONObject> customers = new ArrayList<>();
        final List<JSONObject> follows = new ArrayList<>();
        final List<JSONObject> visitors = new ArrayList<>();
    }

    static void register(Map<String, Handler> routes) {
        routes.put("customer/customer/getcustomerlist", CustomerApi::customerList);
        routes.put("customer/customer/addcustomerinformation", CustomerApi::addCustomer);
        routes.put("customer/customer/getcustomerinformation", CustomerApi::customerInfo);
        routes.put("customer/follow/addfollowrecord", CustomerApi::addFollow);
        routes.put("customer/follow/getfollowrecord", CustomerApi::followList);
        routes.put("share/getallvisitors", CustomerApi::visitors);
        routes.put("house/get_success_record_project_info_combo", CustomerApi::projectCombo);
        routes.put("share/getbuildinglist", CustomerApi::buildingList);
        routes.put("user/uploadbusinesscard", CustomerApi::uploadBusinessCard);
    }

    private static Book book(Call call) {
        JSONObject user = call.user();
        int userId = user.getIntValue("id");
        synchronized (BOOKS) {
            Map<Integer, Book> books = BOOKS.computeIfAbsent(call.store, s -> new HashMap<>());
            Book book = books.get(userId);
            if (book == null) {
                book = new Book();
                JSONObject seed = call.store.seedObject("customerSeed");
                if (seed != null) {
                    JSONArray customers = seed.getJSONArray("customers");
                    for (int i = 0; customers != null && i < customers.size(); i++) {
                        JSONObject c = (JSONObject) customers.getJSONObject(i).clone();
                        c.put("customerId", ReportApi.archiveId(c.getString("tel")));
                        book.customers.add(c);
                    }
                    JSONArray visitors = seed.getJSONArray("visitors");
                    for (int i = 0; visitors != null && i < visitors.size(); i++) {
                        book.visitors.add((JSONObject) visitors.getJSONObject(i).clone());
                    }
                }
                books.put(userId, book);
            }
            return book;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int pageNum(Call call) {
        Integer page = call.params.getInteger("pageNum");
        return page == null || page < 1 ? 1 : page;
    }

    private static <T> List<T> page(List<T> all, int pageNum) {
        int from = (pageNum - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /**
     * The three counts the customer tab shows (NewCustomerBean): my customers, my visitors and my
     * recommendation records (the successful reports of ReportApi).
     */
    static void putCounts(Call call, JSONObject data) {
        Book book = book(call);
        synchronized (BOOKS) {
            data.put("customerCount", String.valueOf(book.customers.size()));
            data.put("visitorCount", String.valueOf(book.visitors.size()));
        }
        data.put("recordCount", String.valueOf(myReports(call).size()));
    }

    /** My successful reports (ReportApi's records), oldest first. */
    private static List<JSONObject> myReports(Call call) {
        int userId = call.user().getIntValue("id");
        List<JSONObject> mine = new ArrayList<>();
        ReportApi.Reports reports = ReportApi.reports(call);
        synchronized (reports) {
            for (JSONObject r : reports.done) {
                if (r.getIntValue("userId") == userId) {
                    mine.add(r);
                }
            }
        }
        return mine;
    }

    /** How many projects the customer was recommended to: the data file's count plus my reports of them. */
    private static int recommended(Call call, JSONObject c) {
        int count = c.getIntValue("orderRecordCount");
        for (JSONObject r : myReports(call)) {
            if (r.getIntValue("brokerCustomArchivesId") == c.getIntValue("customerId")) {
                count++;
            }
        }
        return count;
    }

    /**
     * The projects of my successful reports, after a first entry "全部项目" (projectInfoId 0, all
     * projects): ProjectInfoCombo list.
     */
    static Object projectCombo(Call call) {
        JSONArray out = new JSONArray();
        JSONObject all = new JSONObject(true);
        all.put("projectInfoId", 0);
        all.put("projectInfoName", "全部项目");
        out.add(all);
        List<Integer> seen = new ArrayList<>();
        List<JSONObject> reports = myReports(call);
        for (int i = reports.size() - 1; i >= 0; i--) {
            JSONObject r = reports.get(i);
            if (!seen.contains(r.getIntValue("projectInfoId"))) {
                seen.add(r.getIntValue("projectInfoId"));
                JSONObject p = new JSONObject(true);
                p.put("projectInfoId", r.getIntValue("projectInfoId"));
                p.put("projectInfoName", r.getString("projectInfoName"));
                out.add(p);
            }
        }
        return out;
    }

    /**
     * Params: pageNum, sortOrder (1 by entry time, 2 by follow-up time, 3 by completeness; newest
     * or fullest first), searchContent (name or phone), startTime/endTime (entry date,
     * yyyy-MM-dd), intendRegion, and the filter screen's conditions: status and customerSource
     * (comma-separated values), intendPriceRange or intendPriceMin/Max (the first-payment budget,
     * in ten thousands). Answers CustomerListBen.
     */
    static Object customerList(Call call) {
        Book book = book(call);
        String search = call.str("searchContent");
        String start = call.str("startTime");
        String end = call.str("endTime");
        String region = call.str("intendRegion").replace("#", "");
        List<JSONObject> rows = new ArrayList<>();
        synchronized (BOOKS) {
            for (JSONObject c : book.customers) {
                if (!search.isEmpty() && !c.getString("name").contains(search)
                        && !String.valueOf(c.getString("tel")).contains(search)) {
                    continue;
                }
                if (!FilterApi.matches(call, c, "status", "customerSource")
                        || !FilterApi.inBudget(call, String.valueOf(c.get("intendPrice")))) {
                    continue;
                }
                String created = c.getString("createTime");
                if (!start.isEmpty() && created.substring(0, 10).compareTo(start.substring(0, Math.min(10, start.length()))) < 0) {
                    continue;
                }
                if (!end.isEmpty() && created.substring(0, 10).compareTo(end.substring(0, Math.min(10, end.length()))) > 0) {
                    continue;
                }
                if (!region.isEmpty()) {
                    String mine = String.valueOf(c.getString("intendRegion")).replace("#", "");
                    boolean any = false;
                    for (String id : region.split(",")) {
                        if (!id.isEmpty() && ("," + mine + ",").contains("," + id + ",")) {
                            any = true;
                        }
                    }
                    if (!any) {
                        continue;
                    }
                }
                rows.add(c);
            }
            int sort = call.params.getIntValue("sortOrder");
            Comparator<JSONObject> order;
            if (sort == 2) {
                order = Comparator.comparing((JSONObject c) -> String.valueOf(c.getString("followTime")));
            } else if (sort == 3) {
                order = Comparator.comparing((JSONObject c) -> Integer.parseInt(c.getString("integrity").replace("%", "")));
            } else {
                order = Comparator.comparing((JSONObject c) -> c.getString("createTime"));
            }
            rows.sort(order.thenComparing(c -> c.getIntValue("customerId")).reversed());
        }
        JSONObject data = new JSONObject();
        putCounts(call, data);
        JSONArray list = new JSONArray();
        for (JSONObject c : page(rows, pageNum(call))) {
            JSONObject row = new JSONObject();
            for (String f : new String[]{"customerId", "status", "followTime", "createTime", "name",
                    "headImgUrl", "customerFootPrintUrl", "orderRecordCount", "customerLabel", "integrity", "tel", "sex"}) {
                row.put(f, c.get(f));
            }
            row.put("orderRecordCount", recommended(call, c));
            list.add(row);
        }
        data.put("customerList", list);
        JSONObject statusCount = new JSONObject();
        statusCount.put("allCount", book.customers.size());
        data.put("statusCount", statusCount);
        return data;
    }

    /**
     * Adds a customer, or edits one when brokerCustomArchivesId names one of mine. Needs
     * archivesName and an 11-digit archivesTel; a phone already in my list is refused for a new one.
     */
    static Object addCustomer(Call call) {
        Book book = book(call);
        String name = call.str("archivesName");
        String tel = call.str("archivesTel");
        if (name.isEmpty()) {
            throw ApiError.fail("请输入客户姓名");
        }
        if (!PHONE.matcher(tel).matches()) {
            throw ApiError.fail("请输入正确的手机号");
        }
        Integer id = call.params.getInteger("brokerCustomArchivesId");
        synchronized (BOOKS) {
            JSONObject c = id == null ? null : find(book, id);
            if (id != null && c == null) {
                throw new ApiError(ApiError.NOT_FOUND, "客户不存在");
            }
            for (JSONObject other : book.customers) {
                if (other != c && tel.equals(other.getString("tel"))) {
                    throw ApiError.fail("该客户已存在");
                }
            }
            if (c == null) {
                c = new JSONObject();
                c.put("customerId", ReportApi.archiveId(tel));
                c.put("createTime", now());
                c.put("status", 1);
                c.put("orderRecordCount", 0);
                book.customers.add(c);
            }
            c.put("name", name);
            c.put("tel", tel);
            c.put("sex", call.params.getInteger("archivesSex"));
            if (call.params.getInteger("publicArchivesStatus") != null) {
                c.put("status", call.params.getInteger("publicArchivesStatus"));
            }
            for (String f : CUSTOMER_FIELDS) {
                if (call.params.containsKey(f)) {
                    c.put(f, call.params.get(f));
                }
            }
            c.put("homeType", c.get("homeTypeName"));
            c.put("houseBought", c.get("houseBoughtInfo"));
            c.put("houseType", c.get("intendHouseType"));
            c.put("houseArea", c.get("idealArea"));
            c.put("imageUrl", call.params.get("customerFileUrl"));
            c.put("customerLabel", c.get("customerCharacteristics"));
            int filled = 0;
            for (String f : CUSTOMER_FIELDS) {
                Object v = c.get(f);
                if (v != null && !String.valueOf(v).isEmpty()) {
                    filled++;
                }
            }
            c.put("integrity", (100 * (filled + 2) / (CUSTOMER_FIELDS.length + 2)) + "%");
        }
        call.message(id == null ? "录入成功" : "修改成功");
        return "";
    }

    private static JSONObject find(Book book, int id) {
        for (JSONObject c : book.customers) {
            if (c.getIntValue("customerId") == id) {
                return c;
            }
        }
        return null;
    }

    /** Param customerId. Answers CusteromDetailsBen. */
    static Object customerInfo(Call call) {
        Book book = book(call);
        Integer id = call.params.getInteger("customerId");
        synchronized (BOOKS) {
            JSONObject c = id == null ? null : find(book, id);
            if (c == null) {
                throw new ApiError(ApiError.NOT_FOUND, "客户不存在");
            }
            JSONObject data = (JSONObject) c.clone();
            data.put("orderRecordCount", String.valueOf(recommended(call, c)));
            return data;
        }
    }

    /** Params customerId, followType, followSituation (needed), imageUrl, nextFollowTime. */
    static Object addFollow(Call call) {
        Book book = book(call);
        Integer id = call.params.getInteger("customerId");
        String text = call.str("followSituation");
        if (text.isEmpty()) {
            throw ApiError.fail("请输入跟进内容");
        }
        synchronized (BOOKS) {
            JSONObject c = id == null ? null : find(book, id);
            if (c == null) {
                throw new ApiError(ApiError.NOT_FOUND, "客户不存在");
            }
            JSONObject f = new JSONObject();
            f.put("customerId", id);
            f.put("createTime", now());
            f.put("followType", call.str("followType"));
            f.put("followSituation", text);
            f.put("imageUrl", call.params.getString("imageUrl"));
            book.follows.add(0, f);
            c.put("followTime", f.getString("createTime"));
            if (call.params.getString("nextFollowTime") != null) {
                c.put("nextFollowTime", call.params.getString("nextFollowTime"));
            }
        }
        call.message("提交成功");
        return "";
    }

    /** Params customerId, pageNum. Answers the customer's follow-ups, newest first (FolloWrecordBen list). */
    static Object followList(Call call) {
        Book book = book(call);
        int id = call.params.getIntValue("customerId");
        List<JSONObject> rows = new ArrayList<>();
        synchronized (BOOKS) {
            for (JSONObject f : book.follows) {
                if (f.getIntValue("customerId") == id) {
                    rows.add(f);
                }
            }
        }
        return new JSONArray(new ArrayList<>(page(rows, pageNum(call))));
    }

    /** Param pageNum. Answers VisitorsBean: count and the page of visitors, with the tab counts. */
    static Object visitors(Call call) {
        Book book = book(call);
        JSONObject data = new JSONObject();
        synchronized (BOOKS) {
            putCounts(call, data);
            data.put("count", book.visitors.size());
            JSONArray list = new JSONArray();
            for (JSONObject v : page(book.visitors, pageNum(call))) {
                JSONObject row = (JSONObject) v.clone();
                // A visitor whose phone is already one of my customers can't be added again.
                boolean known = false;
                for (JSONObject c : book.customers) {
                    if (c.getString("tel") != null && c.getString("tel").equals(v.getString("visitorTel"))) {
                        known = true;
                    }
                }
                row.put("canAddToCustomerPool", known ? 0 : 1);
                list.add(row);
            }
            data.put("memberRecords", list);
        }
        return data;
    }

    /**
     * Params cityId (the data file's home.cities; absent: every city), searchText (part of the
     * building's name or address), pageNum. The buildings of the data file's projects I can make a
     * poster of (BuildingHouseBean list).
     */
    static Object buildingList(Call call) {
        return buildingList(call, new ArrayList<>());
    }

    /** The same list less the buildings whose ids are in except. */
    static Object buildingList(Call call, List<Integer> except) {
        call.user();
        String cityName = "";
        String cityId = call.str("cityId");
        for (Object o : HomeApi.seedList(call, "cities")) {
            if (((JSONObject) o).getString("cityId").equals(cityId)) {
                cityName = ((JSONObject) o).getString("cityName");
            }
        }
        String search = call.str("searchText");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : HomeApi.seedList(call, "projects")) {
            JSONObject p = (JSONObject) o;
            if (except.contains(p.getIntValue("buildingProjectId"))
                    || !cityName.isEmpty() && !cityName.equals(p.getString("cityName"))
                    || !search.isEmpty() && !p.getString("buildingProjectName").contains(search)
                    && !String.valueOf(p.getString("address")).contains(search)) {
                continue;
            }
            JSONObject b = new JSONObject(true);
            b.put("buildingProjectId", p.get("buildingProjectId"));
            b.put("buildingProjectName", p.get("buildingProjectName"));
            b.put("buildingAddress", p.get("address"));
            b.put("price", p.get("price"));
            b.put("showFlag", p.get("showFlag"));
            b.put("colPicUrl", p.get("buildingImg"));
            b.put("memberProjectInfoId", p.get("projectInfoId"));
            b.put("brokerProjectInfoId", 0);
            rows.add(b);
        }
        return new JSONArray(new ArrayList<>(page(rows, pageNum(call))));
    }

    /** Param businessCardUrl (needed): the picture of my electronic business card, kept with me. */
    static Object uploadBusinessCard(Call call) {
        return MineApi.keepOnUser(call, "businessCardUrl", "businessCardUrl", "请上传名片图片", "保存成功");
    }
}

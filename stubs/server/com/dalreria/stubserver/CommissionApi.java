/*
 * Stand-in of the broker platform's server (which can't be had here): my commissions. The data
 * file's "commissions" (commissionType 1 commission, 2 reward) and "levelCommissions"
 * (manager-level rewards) belong to a broker (ownerId) and move from status 1 (to apply for) to
 * 2 (applied) when the app applies for them with the bound bank card; 3 is settled.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CommissionApi {

    private static final int PAGE_SIZE = 10;
    private static final String PROTOCOL_NAME = "共享经济合作伙伴协议";
    private static final String PROTOCOL_URL = "https://broker-app.example/agreement/partner";

    static void register(Map<String, Handler> routes) {
        routes.put("commission/getlist", CommissionApi::commissionList);
        routes.put("commission/info", CommissionApi::commissionInfo);
        routes.put("commission/getcommissionapplyinfo", CommissionApi::commissionApplyInfo);
        routes.put("commission/apply/confirm", CommissionApi::commissionApply);
        routes.put("levelcommission/getlevelcommissionlist", CommissionApi::levelList);
        routes.put("levelcommission/levelapplyinfodetail", CommissionApi::levelDetail);
        routes.put("levelcommission/levelcommissionapplyinfo", CommissionApi::levelApplyInfo);
        routes.put("levelcommission/apply/confirm", CommissionApi::levelApply);
    }

    private static List<JSONObject> own(Call call, String table, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : call.store.table(table)) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("ownerId") == user.getIntValue("id")) {
                out.add(c);
            }
        }
        return out;
    }

    private static boolean matches(Call call, JSONObject c, String timeField, String... fields) {
        String search = call.str("searchValue");
        if (!search.isEmpty()) {
            boolean found = false;
            for (String field : fields) {
                String value = c.getString(field);
                found |= value != null && value.contains(search);
            }
            if (!found) {
                return false;
            }
        }
        return Dates.within(c.getString(timeField), call.str("startTime"), call.str("endTime"), "");
    }

    private static String sum(List<JSONObject> list, String amountField, int status) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject c : list) {
            if (c.getIntValue("status") == status) {
                total = total.add(new BigDecimal(c.getString(amountField)));
            }
        }
        return total.setScale(2).toPlainString();
    }

    private static int count(List<JSONObject> list, int status) {
        int n = 0;
        for (JSONObject c : list) {
            n += c.getIntValue("status") == status ? 1 : 0;
        }
        return n;
    }

    private static JSONArray page(List<JSONObject> list, int page) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /**
     * MyCommisionBean: amounts and counts per status over the user's commissions of the chosen
     * commissionType (all when none), and one page of those with the requested status (1–3),
     * filtered by searchValue (customer, phone, project, number), the time range and orderInfoId.
     */
    static Object commissionList(Call call) {
        JSONObject user = call.user();
        String type = call.str("commissionType");
        int status = call.params.getIntValue("status");
        String order = call.str("orderInfoId");
        JSONObject data = new JSONObject();
        synchronized (call.store) {
            user.put("newCommission", false); // looked at: the Mine tab's red dot goes
            List<JSONObject> ofType = new ArrayList<>();
            for (JSONObject c : own(call, "commissions", user)) {
                if ((type.isEmpty() || type.equals(c.getString("commissionType")))
                        && (order.isEmpty() || order.equals(c.getString("orderInfoId")))
                        && matches(call, c, "createTime", "customName", "customTel", "projectInfoName", "commissionNum")) {
                    ofType.add(c);
                }
            }
            data.put("pendApplicationAmount", sum(ofType, "brokerageAmount", 1));
            data.put("pendReviewAmount", sum(ofType, "brokerageAmount", 2));
            data.put("overReviewAmount", sum(ofType, "brokerageAmount", 3));
            data.put("totalPendingApplication", count(ofType, 1));
            data.put("totalPendingReview", count(ofType, 2));
            data.put("totalAudited", count(ofType, 3));
            List<JSONObject> withStatus = new ArrayList<>();
            for (JSONObject c : ofType) {
                if (c.getIntValue("status") == status) {
                    withStatus.add(c);
                }
            }
            data.put("commissionList", page(withStatus, Math.max(1, call.params.getIntValue("pageNum"))));
        }
        JSONArray types = new JSONArray();
        types.add(type("1", "佣金"));
        types.add(type("2", "奖励金"));
        data.put("commissionTypes", types);
        return data;
    }

    private static JSONObject type(String code, String description) {
        JSONObject t = new JSONObject();
        t.put("commissionType", code);
        t.put("description", description);
        return t;
    }

    private static JSONObject commission(Call call, JSONObject user, String num) {
        for (JSONObject c : own(call, "commissions", user)) {
            if (num.equals(c.getString("commissionNum"))) {
                return c;
            }
        }
        throw ApiError.fail("佣金单不存在");
    }

    /** Params commissionNum (commissionType as well): one commission (MyCommissionDefiniteDetailBean) with the bank it was applied to. */
    static Object commissionInfo(Call call) {
        JSONObject user = call.user();
        synchronized (call.store) {
            JSONObject c = (JSONObject) commission(call, user, call.str("commissionNum")).clone();
            c.put("status", c.getString("status"));
            return c;
        }
    }

    /** The numbers the app sends: a JSON array or a comma-separated text. */
    private static List<String> numbers(Call call, String field) {
        List<String> out = new ArrayList<>();
        Object value = call.params.get(field);
        if (value instanceof JSONArray) {
            for (Object o : (JSONArray) value) {
                out.add(String.valueOf(o).trim());
            }
        } else if (value != null) {
            for (String s : String.valueOf(value).split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        if (out.isEmpty()) {
            throw ApiError.fail("请选择要结佣的订单");
        }
        return out;
    }

    /** BankSureBean: the total of the chosen items (all still to apply for), the bound card, the agreement. */
    private static JSONObject applyInfo(JSONObject user, BigDecimal total) {
        JSONObject data = new JSONObject();
        data.put("totalAmount", total.setScale(2).toPlainString());
        String card = user.getString("bankCard");
        data.put("hasBank", card != null && !card.isEmpty());
        data.put("verified", user.getBooleanValue("isVerified"));
        JSONObject bank = new JSONObject();
        bank.put("bankCardNum", card == null ? "" : card);
        bank.put("bankCardOmissionNum", card == null || card.length() < 4 ? "" : "**** " + card.substring(card.length() - 4));
        bank.put("bankCardholder", user.getString("name"));
        bank.put("bankName", user.getString("bankName") == null ? "" : user.getString("bankName"));
        data.put("bankCardInfo", bank);
        JSONObject member = new JSONObject();
        member.put("memberName", user.getString("name"));
        member.put("gongmallStatus", user.getIntValue("gongmallStatus"));
        data.put("memberInfo", member);
        data.put("protocolStatus", 1);
        data.put("protocolName", PROTOCOL_NAME);
        data.put("protocolUrl", PROTOCOL_URL);
        return data;
    }

    static Object commissionApplyInfo(Call call) {
        JSONObject user = call.user();
        BigDecimal total = BigDecimal.ZERO;
        synchronized (call.store) {
            for (String num : numbers(call, "commissionNums")) {
                JSONObject c = commission(call, user, num);
                if (c.getIntValue("status") != 1) {
                    throw ApiError.fail("佣金单" + num + "已申请");
                }
                total = total.add(new BigDecimal(c.getString("brokerageAmount")));
            }
        }
        return applyInfo(user, total);
    }

    /**
     * The card the application goes to: the one sent (bankCardNum, bankName; then kept as the
     * user's card) or the bound one. Needs a verified real name.
     */
    private static void applyCard(Call call, JSONObject user) {
        if (!user.getBooleanValue("isVerified")) {
            throw ApiError.fail("请先实名认证");
        }
        String card = call.str("bankCardNum").replace(" ", "");
        if (!card.isEmpty()) {
            if (!card.matches("\\d{16,19}")) {
                throw ApiError.fail("请输入16-19位数的的银行卡号");
            }
            if (call.str("bankName").isEmpty()) {
                throw ApiError.fail("请输入开户行名称");
            }
            user.put("bankCard", card);
            user.put("bankName", call.str("bankName"));
        }
        String bound = user.getString("bankCard");
        if (bound == null || bound.isEmpty()) {
            throw ApiError.fail("请先绑定银行卡");
        }
    }

    /** Params commissionNums, commissionType, bankCardNum/bankName (when changed): the items become applied (status 2). */
    static Object commissionApply(Call call) {
        JSONObject user = call.user();
        synchronized (call.store) {
            List<JSONObject> items = new ArrayList<>();
            for (String num : numbers(call, "commissionNums")) {
                JSONObject c = commission(call, user, num);
                if (c.getIntValue("status") != 1) {
                    throw ApiError.fail("佣金单" + num + "已申请");
                }
                items.add(c);
            }
            applyCard(call, user);
            String now = now();
            for (JSONObject c : items) {
                c.put("status", 2);
                c.put("applyTime", now);
                c.put("bankCardNum", user.getString("bankCard"));
                c.put("bankBranch", user.getString("bankName"));
                c.put("bankCardHolder", user.getString("name"));
            }
        }
        call.message("申请成功，请耐心等待审核");
        return "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** MyCommissionSecondBean: amounts and counts per status, one page of the level rewards with the status. */
    static Object levelList(Call call) {
        JSONObject user = call.user();
        int status = call.params.getIntValue("status");
        JSONObject data = new JSONObject();
        synchronized (call.store) {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject c : own(call, "levelCommissions", user)) {
                if (matches(call, c, "createTime", "brokerName", "brokerTel", "levelRewardDetailCode")) {
                    all.add(c);
                }
            }
            data.put("pendApplicationAmount", sum(all, "actualRewardAmount", 1));
            data.put("pendReviewAmount", sum(all, "actualRewardAmount", 2));
            data.put("overReviewAmount", sum(all, "actualRewardAmount", 3));
            data.put("totalPendingApplication", String.valueOf(count(all, 1)));
            data.put("totalPendingReview", String.valueOf(count(all, 2)));
            data.put("totalAudited", String.valueOf(count(all, 3)));
            List<JSONObject> withStatus = new ArrayList<>();
            for (JSONObject c : all) {
                if (c.getIntValue("status") == status) {
                    JSONObject row = (JSONObject) c.clone();
                    row.put("statusStr", status == 1 ? "待申请" : status == 2 ? "已申请" : "已结算");
                    withStatus.add(row);
                }
            }
            data.put("commissionList", page(withStatus, Math.max(1, call.params.getIntValue("pageNum"))));
        }
        return data;
    }

    private static JSONObject level(Call call, JSONObject user, String field, String value) {
        for (JSONObject c : own(call, "levelCommissions", user)) {
            if (value.equals(c.getString(field))) {
                return c;
            }
        }
        throw ApiError.fail("奖励单不存在");
    }

    /** Param levelRewardDetailId: one level reward (CommissionDetailBean). */
    static Object levelDetail(Call call) {
        JSONObject user = call.user();
        synchronized (call.store) {
            return level(call, user, "levelRewardDetailId", call.str("levelRewardDetailId")).clone();
        }
    }

    static Object levelApplyInfo(Call call) {
        JSONObject user = call.user();
        BigDecimal total = BigDecimal.ZERO;
        synchronized (call.store) {
            for (String code : numbers(call, "levelRewardDetailCodes")) {
                JSONObject c = level(call, user, "levelRewardDetailCode", code);
                if (c.getIntValue("status") != 1) {
                    throw ApiError.fail("奖励单" + code + "已申请");
                }
                total = total.add(new BigDecimal(c.getString("actualRewardAmount")));
            }
        }
        return applyInfo(user, total);
    }

    static Object levelApply(Call call) {
        JSONObject user = call.user();
        synchronized (call.store) {
            List<JSONObject> items = new ArrayList<>();
            for (String code : numbers(call, "levelRewardDetailCodes")) {
                JSONObject c = level(call, user, "levelRewardDetailCode", code);
                if (c.getIntValue("status") != 1) {
                    throw ApiError.fail("奖励单" + code + "已申请");
                }
                items.add(c);
            }
            applyCard(call, user);
            String now = now();
            for (JSONObject c : items) {
                c.put("status", 2);
                c.put("applyTime", now);
                c.put("bankName", user.getString("bankName"));
                c.put("bankAccountNum", user.getString("bankCard"));
                c.put("bankCardHolder", user.getString("name"));
            }
        }
        call.message("申请成功，请耐心等待审核");
        return "";
    }
}

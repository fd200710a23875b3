/*
 * Stand-in of the broker platform's server (which can't be had here): the small change (零钱).
 * The data file's "smallChanges" are the brokers' rewards (ownerId, createTime, rewardAmount, the
 * activity's name in activityType, processActivityName, video for video rewards) and withdrawals
 * (extractStatusInt 1 under review, 2 paid, 3 failed); "smallChangeRules" holds the withdrawal
 * threshold (canDrawAmount), the hot city and the money-making tips page. A withdrawal the app
 * makes is kept there and lowers the balance.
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

public class SmallChangeApi {

    private static final int PAGE_SIZE = 10;

    static void register(Map<String, Handler> routes) {
        routes.put("processrewarding/getsmallchange", SmallChangeApi::summary);
        routes.put("processrewarding/getsmallchangedetail", SmallChangeApi::detail);
        routes.put("processrewarding/draw", SmallChangeApi::draw);
    }

    private static boolean isWithdrawal(JSONObject r) {
        String status = r.getString("extractStatusInt");
        return status != null && !status.isEmpty();
    }

    /** The user's records, newest first. */
    private static List<JSONObject> own(Call call, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : call.store.table("smallChanges")) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("ownerId") == user.getIntValue("id")) {
                out.add(r);
            }
        }
        out.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return out;
    }

    private static BigDecimal amount(JSONObject r) {
        return new BigDecimal(r.getString("rewardAmount"));
    }

    /** Rewards less the withdrawals that did not fail. */
    private static BigDecimal balance(List<JSONObject> records) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject r : records) {
            if (!isWithdrawal(r)) {
                total = total.add(amount(r));
            } else if (!"3".equals(r.getString("extractStatusInt"))) {
                total = total.subtract(amount(r));
            }
        }
        return total;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static JSONObject rules(Call call) {
        JSONObject rules = call.store.seedObject("smallChangeRules");
        return rules == null ? new JSONObject() : rules;
    }

    private static BigDecimal threshold(Call call) {
        String value = rules(call).getString("canDrawAmount");
        return value == null ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /** The video rewards still in the balance. */
    private static BigDecimal videoProfit(List<JSONObject> records, BigDecimal balance) {
        BigDecimal video = BigDecimal.ZERO;
        for (JSONObject r : records) {
            if (!isWithdrawal(r) && r.getBooleanValue("video")) {
                video = video.add(amount(r));
            }
        }
        return video.min(balance).max(BigDecimal.ZERO);
    }

    /** SmallChangeBean: the balance, the threshold, today's and all rewards, the video rewards left. */
    static Object summary(Call call) {
        JSONObject user = call.user();
        JSONObject rules = rules(call);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONObject data = new JSONObject();
        synchronized (call.store) {
            user.put("newSmallChange", false); // looked at: the Mine tab's red dot goes
            List<JSONObject> records = own(call, user);
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal todayTotal = BigDecimal.ZERO;
            for (JSONObject r : records) {
                if (!isWithdrawal(r)) {
                    total = total.add(amount(r));
                    if (r.getString("createTime").startsWith(today)) {
                        todayTotal = todayTotal.add(amount(r));
                    }
                }
            }
            BigDecimal balance = balance(records);
            data.put("totalProfit", money(total));
            data.put("todayProfit", money(todayTotal));
            data.put("noDrawTotalProfit", money(balance));
            data.put("canDrawAmount", money(threshold(call)));
            data.put("videoProfit", money(videoProfit(records, balance)));
        }
        data.put("hotCityName", rules.getString("hotCityName"));
        data.put("makingMoneySecret", rules.getString("makingMoneySecret"));
        return data;
    }

    /**
     * Params pageNum (from 1), incomeStatus ("" all, "1" rewards, "2" withdrawals): one page of
     * the records, newest first, grouped by day (SmallChangeDayBean).
     */
    static Object detail(Call call) {
        JSONObject user = call.user();
        String status = call.str("incomeStatus");
        int page = Math.max(1, call.params.getIntValue("pageNum"));
        JSONArray days = new JSONArray();
        synchronized (call.store) {
            List<JSONObject> chosen = new ArrayList<>();
            for (JSONObject r : own(call, user)) {
                if (status.isEmpty() || ("1".equals(status) != isWithdrawal(r))) {
                    chosen.add(r);
                }
            }
            JSONObject day = null;
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(chosen.size(), page * PAGE_SIZE); i++) {
                JSONObject r = chosen.get(i);
                String date = r.getString("createTime").substring(0, 10);
                if (day == null || !date.equals(day.getString("date"))) {
                    day = new JSONObject();
                    day.put("date", date);
                    day.put("records", new JSONArray());
                    days.add(day);
                }
                JSONObject row = new JSONObject();
                for (String field : new String[]{"rewardAmount", "activityType", "processActivityName",
                        "extractStatus", "extractStatusInt", "completeTime", "extractRemark"}) {
                    row.put(field, r.getString(field) == null ? "" : r.getString(field));
                }
                row.put("createDateShow", r.getString("createTime").substring(11, 16));
                day.getJSONArray("records").add(row);
            }
        }
        return days;
    }

    /**
     * Params drawAmount, drawOpenid (the WeChat account it goes to): a withdrawal under review,
     * taken from the balance. The balance must be above the threshold, or the amount within the
     * video rewards.
     */
    static Object draw(Call call) {
        JSONObject user = call.user();
        String openid = call.str("drawOpenid");
        if (openid.isEmpty()) {
            throw ApiError.fail("请先授权微信");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.str("drawAmount"));
        } catch (NumberFormatException e) {
            throw ApiError.fail("请输入提现金额");
        }
        if (amount.signum() <= 0) {
            throw ApiError.fail("请输入提现金额");
        }
        synchronized (call.store) {
            List<JSONObject> records = own(call, user);
            BigDecimal balance = balance(records);
            if (amount.compareTo(balance) > 0) {
                throw ApiError.fail("提现金额超过零钱余额");
            }
            BigDecimal threshold = threshold(call);
            if (balance.compareTo(threshold) <= 0 && amount.compareTo(videoProfit(records, balance)) > 0) {
                throw ApiError.fail("满" + money(threshold) + "元可提现");
            }
            JSONObject r = new JSONObject();
            r.put("ownerId", user.getIntValue("id"));
            r.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            r.put("rewardAmount", money(amount));
            r.put("activityType", "提现");
            r.put("processActivityName", "提现到微信");
            r.put("extractStatusInt", "1");
            r.put("extractStatus", "审核中");
            r.put("completeTime", "");
            r.put("extractRemark", "");
            r.put("drawOpenid", openid);
            call.store.table("smallChanges").add(r);
        }
        call.message("提现申请已提交，预计1-3个工作日到账");
        JSONObject data = new JSONObject();
        data.put("openid", openid);
        return data;
    }
}

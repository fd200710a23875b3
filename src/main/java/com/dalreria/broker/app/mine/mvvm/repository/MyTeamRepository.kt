/*
 * Posts team-list, team-member-detail and visitor-list queries, each with a fresh body from
 * getJsonObject, a bean class and a callback handed to sendPost. The two team queries share one
 * filter mapping. Search text and dates come from the CusterParam, a timeType of -1 or 0 is
 * blanked, and every searchMap entry is flattened into a comma-joined string by listToString. The
 * visitor query takes its page number from the CusterParam rather than from an argument.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.mine.mvvm.eneitys.MyTeamBean
import com.dalreria.broker.app.mine.mvvm.eneitys.TeamMemberBean
import com.dalreria.broker.app.mine.mvvm.eneitys.VisitorsBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class MyTeamRepository : BaseRepository()  {

    @BehaviorClick(code = "jjy-0173")
    fun getteamlist(pageCurrent: Int, searchContent: String = "", timeType: String, mCusterParam: CusterParam, callBack: CallBack): String? {
        val url = "team/getteamlist"
        val jsonObject = getJsonObject()
        jsonObject["pageNum"] = pageCurrent
        jsonObject["searchContent"] = mCusterParam.searchContent
        jsonObject["startTime"] = mCusterParam.startTime
        jsonObject["endTime"] = mCusterParam.endTime
        // A timeType of -1 or 0 sends an empty string, and any other value, such as 3, is sent
        // unchanged.
        jsonObject["timeType"] = when(mCusterParam.timeType){
            -1,0-> ""
            else -> mCusterParam.timeType
        }

        // Map entries are written after the fixed keys, so an entry whose key matches one of them,
        // such as startTime, replaces the value set above. An empty or null list is sent as an
        // empty string.
        for (entry in mCusterParam.searchMap) {
            jsonObject[entry.key] = listToString(entry.value,",")
        }
        return sendPost(url, jsonObject, MyTeamBean::class.java, false, callBack)
    }

    @BehaviorClick(code = "jjy-0174")
    fun getteammemberdetail(pageCurrent: Int,brokerUserId: String?, timeType: String, isDeal: String, IsReward: String, mCusterParam: CusterParam, callBack: CallBack): String? {
        val url = "team/getteammemberdetail"
        val jsonObject = getJsonObject()
        jsonObject["pageNum"] = pageCurrent
        // brokerUserId is nullable and is put into the body as given.
        jsonObject["brokerUserId"] = brokerUserId
        jsonObject["searchContent"] = mCusterParam.searchContent
        jsonObject["startTime"] = mCusterParam.startTime
        jsonObject["endTime"] = mCusterParam.endTime
        // Same mapping as in getteamlist: -1 and 0 become an empty string.
        jsonObject["timeType"] = when(mCusterParam.timeType){
            -1,0-> ""
            else -> mCusterParam.timeType
        }

        for (entry in mCusterParam.searchMap) {
            jsonObject[entry.key] = listToString(entry.value,",")
        }
        return sendPost(url, jsonObject, TeamMemberBean::class.java, false, callBack)
    }


    /**
     * 我的团队访问列表
     */
    fun getallvisitors(buildingProjectId: String, mCusterParam: CusterParam, callBack: CallBack) {
        val url = "share/getallvisitors"
        val jsonObject = getJsonObject()
        // Paging comes from mCusterParam.pageNum, so the caller must set it before calling.
        jsonObject["pageNum"] = mCusterParam.pageNum
        jsonObject["buildingProjectId"] = buildingProjectId
        sendPost(url, jsonObject, VisitorsBean::class.java, false, callBack)
    }

    /**
     * Appends each item followed by the separator, then cuts off the last character. With "," the
     * list [a, b] becomes "a,b," and then "a,b". A null or empty list returns an empty string
     * before any trimming.
     */
    fun listToString(list: MutableList<String>?, separator: String?): String? {
        if (list == null || list.isEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        var i = 0
        val size = list.size
        while (i < size) {
            sb.append(list[i])
            sb.append(separator)
            i++
        }
        return sb.toString().substring(0, sb.toString().length - 1)
    }
}

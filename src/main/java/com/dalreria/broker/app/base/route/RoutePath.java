/*
 * Route path constants for ARouter, shared so that navigation callers and routed targets name
 * screens and services with the same strings. Top-level constants cover the main tabs, several
 * standalone pages and two service paths, and the nested interfaces group more paths by area. Each
 * path has two segments, group then name, as in "/home/home_fragment". The group segment does not
 * always match the nested interface that holds the constant.
 */
package com.dalreria.broker.app.base.route;

public interface RoutePath {
    //定义启动页
    String SPLASHPAHT = "/common/splash_activity";
    String HOMEPAHT = "/home/home_fragment";
    String MESSAGEPAHT = "/message/message_fragment";
    String CUSTOMERPAHT = "/customer/customer_fragment";
    String VIDEOPAHT = "/video/video_fragment";
    String SHOOTVIDEOPATH = "/playerlib/video_record";
    String MINERPAHT = "/mine/MineFragment";


    String ABOUTPAHT = "/common/about_fragment";
    String REALNAMERPAHT = "/mine/real_name_fragment";
    /**
     * VIDEO_PLAY_FRAGMENT, ISSUE_FRAGMENT and the other video-group pages below sit at top level
     * even though a Video interface exists, so search both places for a video route.
     */
    String VIDEO_PLAY_FRAGMENT = "/video/VideoPlayFragment";
    String ISSUE_FRAGMENT = "/video/IssueVideoFragment";
    String HOTGETCUSTOMLPAHT = "/mine/HotGetCustomerFragment";

    String PerfectInfo = "/mine/PerfectInfoFragment";
    String DRAFT_BOX_FRAGMENT = "/mine/DraftBoxFragment";

    String AddLocFragment = "/video/AddLocFragment";
    String REPORT_FRAGMENT = "/video/ReportFragment";
    //services
    String APPMANAGERSERVICE = "/base/app_init_service";

    /**
     * APPMANAGERSERVICE and SHARESERVICE are the top-level service paths, looked up through
     * RouteNavigation.navigatesService rather than opened as pages.
     */
    String SHARESERVICE = "/share/share_manager_service";

    /**
     * Interface fields are implicitly public static final, so these are read as
     * RoutePath.Common.COMMONERVICE; FilterNewFragment lives here but its group segment is
     * /filter.
     */
    interface Common {
        String COMMONERVICE = "/common/common_service";
        String FilterNewFragment = "/filter/FilterNewFragment";
    }

    interface Video {
        String VIDEOPAGE = "/video/video_details";
        String VIDEOSERVICE = "/video/video_service";
    }

    interface Message {
        String MESSAGESERVICE = "/message/message_service";
        String MESSAGECHAT = "/message/message_chat";
        String MESSIMSERVICE = "/message/message_im_service";
        String MESSIMFEEDBACKHISTORICAL = "/message/FeedbackHistoricalFragment";
        String NOTICEDETAILFRAGMENT = "/message/NoticeDetailFragement";
    }

    interface Customer {
        String CustomerDetailsFragment = "/customer/CustomerDetailsFragment";
        String BUILDINGHOUSEPAHT = "/customer/BuildingHouseListFragment";
        String RecordCustomerFragment="/customer/RecordCustomerFragment";

    }

    /**
     * MINESERVICE is the only service path in Mine; every other constant here names a fragment
     * route.
     */
    interface Mine {
        String CommissionFragment = "/mine/CommissionFragment";
        String SmallChangeFragment = "/mine/SmallChangeFragment";
        String PEOPLE_FRAGMENT = "/mine/PeopleFragment";//个人主页
        String CORPORATE_FRAGMENT = "/mine/CorporateHomepageFragment";
        String PEOPLE_OTHER = "/mine/PeopleOtherFragment";

        String MINESERVICE = "/mine/mine_service";
    }

    /**
     * Every constant in Home uses the /home group segment and ends in a fragment path, with none
     * of them a service.
     */
    interface Home {
        String HotEventsFragment = "/home/HotEventsFragment";
        String ProjectDetailsFragment = "/home/ProjectDetailsFragment";
        String REPORTPATH = "/home/report_fragment";
        String CITYSELECTEDPAHT = "/home/CitySelectedFragment";
        String MAKESHAREPAHT = "/home/MakeSharePosterFragment";
        String ActDetailNewFragment = "/home/ActDetailNewFragment";
        String REPORTFAILFAILPAHT = "/home/ReportFailSingleRecordFragment";
        String REPORTFAILPAHT = "/home/ReportFailRecordFragment";
        String ProjectReportFragment = "/home/ProjectReportFragment";
        String ShareInvitationFriendFragment = "/home/ShareInvitationFriendFragment";
    }


}

package com.dalreria.broker.app.res;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int color_0f0f0f = 2131099707;
        public static final int color_222222 = 2131099709;
        public static final int color_323232 = 2131099710;
        public static final int color_333333 = 2131099711;
        public static final int color_4d4d4d = 2131099713;
        public static final int color_666666 = 2131099716;
        public static final int color_707070 = 2131099718;
        public static final int color_999999 = 2131099719;
        public static final int color_FF644D = 2131099720;
        public static final int color_FF9600 = 2131099721;
        public static final int color_FFAA12 = 2131099722;
        public static final int color_aaaaaa = 2131099723;
        public static final int color_disabled = 2131099724;
        public static final int color_f5f5f5 = 2131099727;
        public static final int color_green = 2131099730;
        public static final int comm_color = 2131099732;
        public static final int comm_color20 = 2131099733;
        public static final int comm_color_b = 2131099734;
        public static final int comm_color_end = 2131099735;
        public static final int comm_color_golden = 2131099736;
        public static final int comm_color_money = 2131099737;
        public static final int comm_color_start = 2131099738;
        public static final int comm_color_white = 2131099739;
        public static final int comm_color_white_b = 2131099740;
        public static final int darkColor = 2131099749;
        public static final int newtvColor = 2131100131;
        public static final int yellow_colors = 2131100213;
        private color() {
        }
    }

    public static final class dimen {
        public static final int assign_item_paddingTop = 2131165268;
        public static final int auto_scroll_distance = 2131165269;
        public static final int bottombar_height = 2131165270;
        public static final int calendar_min_distance = 2131165273;
        public static final int circle_progress_dimen = 2131165277;
        public static final int comm_tab_height = 2131165279;
        public static final int common_margin_top = 2131165280;
        public static final int divide_line_height = 2131165341;
        public static final int dp_1 = 2131165344;
        public static final int dp_10 = 2131165345;
        public static final int dp_11 = 2131165347;
        public static final int dp_12 = 2131165349;
        public static final int dp_125 = 2131165350;
        public static final int dp_13 = 2131165352;
        public static final int dp_14 = 2131165353;
        public static final int dp_15 = 2131165355;
        public static final int dp_16 = 2131165356;
        public static final int dp_17 = 2131165357;
        public static final int dp_170 = 2131165358;
        public static final int dp_18 = 2131165359;
        public static final int dp_19 = 2131165360;
        public static final int dp_2 = 2131165361;
        public static final int dp_20 = 2131165362;
        public static final int dp_21 = 2131165363;
        public static final int dp_22 = 2131165365;
        public static final int dp_23 = 2131165366;
        public static final int dp_24 = 2131165367;
        public static final int dp_25 = 2131165368;
        public static final int dp_26 = 2131165369;
        public static final int dp_27 = 2131165370;
        public static final int dp_28 = 2131165371;
        public static final int dp_29 = 2131165372;
        public static final int dp_2_5 = 2131165373;
        public static final int dp_3 = 2131165374;
        public static final int dp_30 = 2131165375;
        public static final int dp_32 = 2131165376;
        public static final int dp_34 = 2131165377;
        public static final int dp_36 = 2131165379;
        public static final int dp_37 = 2131165380;
        public static final int dp_38 = 2131165381;
        public static final int dp_4 = 2131165383;
        public static final int dp_40 = 2131165384;
        public static final int dp_42 = 2131165386;
        public static final int dp_44 = 2131165389;
        public static final int dp_45 = 2131165390;
        public static final int dp_48 = 2131165393;
        public static final int dp_49 = 2131165394;
        public static final int dp_5 = 2131165395;
        public static final int dp_50 = 2131165396;
        public static final int dp_52 = 2131165397;
        public static final int dp_55 = 2131165399;
        public static final int dp_57 = 2131165400;
        public static final int dp_58 = 2131165401;
        public static final int dp_6 = 2131165402;
        public static final int dp_60 = 2131165403;
        public static final int dp_64 = 2131165404;
        public static final int dp_65 = 2131165405;
        public static final int dp_66 = 2131165406;
        public static final int dp_7 = 2131165407;
        public static final int dp_70 = 2131165408;
        public static final int dp_72 = 2131165409;
        public static final int dp_77 = 2131165413;
        public static final int dp_8 = 2131165415;
        public static final int dp_80 = 2131165416;
        public static final int dp_86 = 2131165418;
        public static final int dp_9 = 2131165420;
        public static final int dp_90 = 2131165421;
        public static final int dp_95 = 2131165423;
        public static final int dp_line = 2131165425;
        public static final int drawablePadding = 2131165426;
        public static final int drawable_padding = 2131165427;
        public static final int fab_margin = 2131165464;
        public static final int font_10 = 2131165468;
        public static final int font_11 = 2131165469;
        public static final int font_12 = 2131165470;
        public static final int font_13 = 2131165471;
        public static final int font_14 = 2131165472;
        public static final int font_15 = 2131165473;
        public static final int font_16 = 2131165474;
        public static final int font_17 = 2131165475;
        public static final int font_18 = 2131165476;
        public static final int font_19 = 2131165477;
        public static final int font_22 = 2131165478;
        public static final int font_24 = 2131165479;
        public static final int font_27 = 2131165480;
        public static final int font_30 = 2131165481;
        public static final int font_31 = 2131165482;
        public static final int font_35 = 2131165483;
        public static final int font_big = 2131165484;
        public static final int font_least = 2131165485;
        public static final int font_small = 2131165486;
        public static final int font_super = 2131165487;
        public static final int font_tiny = 2131165488;
        public static final int form_height_1 = 2131165490;
        public static final int form_height_2 = 2131165491;
        public static final int form_height_3 = 2131165492;
        public static final int image_width = 2131165503;
        public static final int login_edit_top = 2131165508;
        public static final int login_horizontal_margin = 2131165509;
        public static final int login_prompt_top = 2131165510;
        public static final int login_prompt_top_bold = 2131165511;
        public static final int mine_pic_height = 2131165550;
        public static final int module_margin = 2131165551;
        public static final int month_calendar_height = 2131165552;
        public static final int page_common_martop = 2131165763;
        public static final int page_padding = 2131165764;
        public static final int pickerview_textsize = 2131165766;
        public static final int pickerview_topbar_btn_textsize = 2131165767;
        public static final int pickerview_topbar_height = 2131165768;
        public static final int pickerview_topbar_paddingleft = 2131165769;
        public static final int pickerview_topbar_paddingright = 2131165770;
        public static final int pickerview_topbar_title_textsize = 2131165771;
        public static final int reserve_assign_item_height = 2131165772;
        public static final int schedule_item_center_size = 2131165773;
        public static final int schedule_item_size = 2131165774;
        public static final int schedule_radius_size = 2131165775;
        public static final int sp_10 = 2131165778;
        public static final int sp_11 = 2131165779;
        public static final int sp_12 = 2131165780;
        public static final int sp_13 = 2131165781;
        public static final int sp_14 = 2131165782;
        public static final int sp_15 = 2131165783;
        public static final int sp_16 = 2131165784;
        public static final int sp_17 = 2131165785;
        public static final int sp_18 = 2131165786;
        public static final int sp_19 = 2131165787;
        public static final int sp_20 = 2131165788;
        public static final int sp_22 = 2131165790;
        public static final int sp_24 = 2131165792;
        public static final int sp_25 = 2131165793;
        public static final int sp_30 = 2131165798;
        public static final int sp_37 = 2131165799;
        public static final int sp_40 = 2131165800;
        public static final int sp_9 = 2131165801;
        public static final int space_10dp = 2131165802;
        public static final int space_12dp = 2131165803;
        public static final int space_14dp = 2131165804;
        public static final int space_16dp = 2131165805;
        public static final int space_18dp = 2131165806;
        public static final int space_20dp = 2131165807;
        public static final int space_30dp = 2131165808;
        public static final int space_3dp = 2131165809;
        public static final int space_6dp = 2131165810;
        public static final int space_8dp = 2131165811;
        public static final int statusbar_view_height = 2131165812;
        public static final int tabminwidth = 2131165813;
        public static final int tabwidth = 2131165814;
        public static final int text_size_12sp = 2131165827;
        public static final int text_size_14sp = 2131165828;
        public static final int text_size_16sp = 2131165829;
        public static final int text_size_18sp = 2131165830;
        public static final int text_size_20sp = 2131165831;
        public static final int title_layout_height = 2131165833;
        public static final int title_left_width = 2131165834;
        public static final int toolbar_height = 2131165836;
        public static final int vertical_margin = 2131165864;
        public static final int week_bar_height = 2131165867;
        public static final int week_calendar_height = 2131165868;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int background = 2131230815;
        public static final int bg_attention = 2131230816;
        public static final int bg_bottom_line = 2131230817;
        public static final int bg_exit_filter = 2131230818;
        public static final int bg_filter_footer = 2131230823;
        public static final int bg_report_channl = 2131230824;
        public static final int bg_report_channl_no = 2131230825;
        public static final int bg_report_channl_y = 2131230826;
        public static final int bg_top_line = 2131230827;
        public static final int checbox_checked = 2131230847;
        public static final int currency_white_bg = 2131230869;
        public static final int currency_white_bg_nopadding = 2131230870;
        public static final int dash_line = 2131230883;
        public static final int dotted_line = 2131230895;
        public static final int report_70 = 2131231178;
        public static final int report_fail = 2131231179;
        public static final int report_ff644d = 2131231180;
        public static final int report_ffaa12 = 2131231181;
        public static final int report_info = 2131231182;
        public static final int report_search = 2131231183;
        public static final int report_valid = 2131231184;
        public static final int select_checkbox = 2131231187;
        public static final int shape_edit_phones = 2131231190;
        public static final int stroke_r_white_all_20 = 2131231196;
        public static final int stroke_valid = 2131231197;
        public static final int transfer = 2131231208;
        private drawable() {
        }
    }

    public static final class anim {
        public static final int scale_in_window = 2130772046;
        public static final int scale_out_window = 2130772047;
        public static final int slide_left_in = 2130772049;
        public static final int slide_left_out = 2130772050;
        public static final int slide_right_in = 2130772052;
        public static final int slide_right_out = 2130772053;

        private anim() {
        }
    }
    public static final class integer {
        public static final int calendar_text_size = 2131427332;
        private integer() {
        }
    }
    public static final class mipmap {
        public static final int back_black_icon = 2131689473;
        public static final int back_black_new = 2131689474;
        public static final int back_write_ico = 2131689475;
        public static final int big_v = 2131689481;
        public static final int call = 2131689482;
        public static final int collect_no = 2131689488;
        public static final int collect_yes = 2131689489;
        public static final int comm_radio_checked = 2131689490;
        public static final int comm_radio_unchecked = 2131689491;
        public static final int empty = 2131689519;
        public static final int error = 2131689520;
        public static final int et_close = 2131689521;
        public static final int filter_black = 2131689522;
        public static final int head_woman = 2131689524;
        public static final int header_man = 2131689525;
        public static final int header_placeholder = 2131689526;
        public static final int hide_password_ico = 2131689527;
        public static final int ic_launcher = 2131689664;
        public static final int ic_message = 2131689666;
        public static final int icon_down = 2131689670;
        public static final int icon_right = 2131689671;
        public static final int imagetitle_error = 2131689673;
        public static final int img_placeholder = 2131689674;
        public static final int iv_share_big_default = 2131689675;
        public static final int iv_share_poup_default = 2131689676;
        public static final int iv_share_small_default = 2131689677;
        public static final int iv_share_top_default = 2131689678;
        public static final int iv_smallprogram_default = 2131689679;
        public static final int location_list = 2131689684;
        public static final int logo = 2131689685;
        public static final int m_d_j_j_r = 2131689686;
        public static final int no_data = 2131689917;
        public static final int not_net = 2131689918;
        public static final int pop_fail = 2131689920;
        public static final int pop_success = 2131689921;
        public static final int pop_synchronization = 2131689922;
        public static final int q_m_j_j_r = 2131689923;
        public static final int q_y_y_h = 2131689924;
        public static final int red_star = 2131689925;
        public static final int right_arrow_black = 2131689929;
        public static final int scan_icon = 2131689930;
        public static final int search_new = 2131689931;
        public static final int share1 = 2131689932;
        public static final int share2 = 2131689933;
        public static final int share3 = 2131689934;
        public static final int share4 = 2131689935;
        public static final int share5 = 2131689936;
        public static final int share_100 = 2131689937;
        public static final int share_a = 2131689938;
        public static final int share_icon = 2131689939;
        public static final int share_ig = 2131689941;
        public static final int share_local = 2131689942;
        public static final int share_qq = 2131689943;
        public static final int share_wx = 2131689944;
        public static final int share_wx_qone = 2131689945;
        public static final int show_password_ico = 2131689946;
        public static final int yellow_right = 2131689949;
        private mipmap() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132082689;
        public static final int provider = 2132082690;
        private xml() {
        }
    }

}

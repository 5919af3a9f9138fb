package shopbuy;

public final class R {

    public static final class anim {
        public static int fade_in = 2130771984;
        public static int recycle_entery_slide_down_item = 2130771985;
        public static int recycle_entery_slide_down_layout = 2130771986;
        public static int txtanim = 2130771987;

        private anim() {
        }
    }

    public static final class array {
        public static int day = 2130903040;
        public static int geter = 2130903041;
        public static int mass_arr = 2130903042;
        public static int minday = 2130903043;
        public static int month = 2130903044;
        public static int number = 2130903045;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099678;
        public static int blue = 2131099679;
        public static int blue2 = 2131099680;
        public static int code1 = 2131099697;
        public static int code10 = 2131099698;
        public static int code11 = 2131099699;
        public static int code12 = 2131099700;
        public static int code13 = 2131099701;
        public static int code14 = 2131099702;
        public static int code15 = 2131099703;
        public static int code16 = 2131099704;
        public static int code17 = 2131099705;
        public static int code18 = 2131099706;
        public static int code19 = 2131099707;
        public static int code2 = 2131099708;
        public static int code20 = 2131099709;
        public static int code3 = 2131099710;
        public static int code4 = 2131099711;
        public static int code5 = 2131099712;
        public static int code6 = 2131099713;
        public static int code7 = 2131099714;
        public static int code8 = 2131099715;
        public static int code9 = 2131099716;
        public static int code_back = 2131099717;
        public static int colorAccent = 2131099718;
        public static int colorPrimary = 2131099719;
        public static int colorPrimaryDark = 2131099720;
        public static int colorPrimary_2 = 2131099721;
        public static int dlyanicon_background = 2131099750;
        public static int fullbackground = 2131099755;
        public static int gray = 2131099756;
        public static int gray2 = 2131099757;
        public static int green = 2131099758;
        public static int green2 = 2131099759;
        public static int ic_launcher_background = 2131099762;
        public static int orang = 2131099804;
        public static int red = 2131099813;
        public static int red2 = 2131099814;
        public static int white = 2131099834;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165259;
        public static int activity_vertical_margin = 2131165260;
        public static int app_bar_height = 2131165261;
        public static int fab_margin = 2131165320;
        public static int text_margin = 2131165403;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int aaaaaaaa = 2131230726;
        public static int accountlog = 2131230811;
        public static int active_dot = 2131230812;
        public static int add_to_shop = 2131230813;
        public static int background = 2131230816;
        public static int badge_circle = 2131230817;
        public static int category_icon = 2131230821;
        public static int defualt_scaleposter_img = 2131230844;
        public static int defualt_stuff_img = 2131230845;
        public static int eitaa_logo = 2131230852;
        public static int ic_baseline_account_circle_24 = 2131230868;
        public static int ic_stat_name = 2131230932;
        public static int instagram_button = 2131230943;
        public static int instagram_logo = 2131230944;
        public static int location_icon = 2131230990;
        public static int logo = 2131230991;
        public static int logo_khali2 = 2131230992;
        public static int logoforapp = 2131230993;
        public static int mybutton = 2131230997;
        public static int mybutton_category = 2131230998;
        public static int mybutton_green = 2131230999;
        public static int mybutton_orange = 2131231000;
        public static int mybutton_red = 2131231001;
        public static int mybutton_white = 2131231002;
        public static int no_wifi = 2131231004;
        public static int no_wifi2 = 2131231005;
        public static int non_active_dot = 2131231006;
        public static int receipt_icon = 2131231026;
        public static int rubika_logo = 2131231030;
        public static int side_menu_button = 2131231032;
        public static int telegram_logo = 2131231033;
        public static int whatsapp_logo = 2131231038;

        private drawable() {
        }
    }

    public static final class font {
        public static int b_yekan = 2131296256;
        public static int byekans = 2131296257;
        public static int iransans = 2131296258;
        public static int iransansbold = 2131296259;
        public static int iransansebold = 2131296260;
        public static int iransansmedium = 2131296261;

        private font() {
        }
    }

    public static final class id {
        public static int SliderDots = 2131361798;
        public static int SliderDots2 = 2131361799;
        public static int acount_btn = 2131361800;
        public static int action_settings = 2131361818;
        public static int add_note_dialog_note = 2131361823;
        public static int ads_image = 2131361826;
        public static int app_bar_search = 2131361830;
        public static int arrive_user_phone = 2131361831;
        public static int arrive_user_username = 2131361832;
        public static int base_video = 2131361838;
        public static int basic_shop_btn = 2131361839;
        public static int basic_titeled = 2131361840;
        public static int basic_toolbar = 2131361841;
        public static int basket_page_center_text = 2131361842;
        public static int basket_page_final_comision_txt = 2131361843;
        public static int basket_page_final_layout = 2131361844;
        public static int basket_page_final_price_stuff_txt = 2131361845;
        public static int basket_page_final_price_txt = 2131361846;
        public static int basket_page_layout = 2131361847;
        public static int basket_page_no_wifi_refresher = 2131361848;
        public static int basket_page_no_wifi_refresher_btn = 2131361849;
        public static int basket_page_post_txt = 2131361850;
        public static int basket_page_recyclerview = 2131361851;
        public static int basket_page_refresh = 2131361852;
        public static int basket_page_send_btn = 2131361853;
        public static int basket_page_valid_shower = 2131361854;
        public static int basket_recycle_image = 2131361855;
        public static int basket_recycle_item = 2131361856;
        public static int basket_recycle_item_comision = 2131361857;
        public static int basket_recycle_item_delete_btn = 2131361858;
        public static int basket_recycle_item_final_price = 2131361859;
        public static int basket_recycle_item_sell_plan = 2131361860;
        public static int basket_recycle_item_stuff_big = 2131361861;
        public static int basket_recycle_item_stuff_name = 2131361862;
        public static int basket_recycle_item_stuff_small = 2131361863;
        public static int basket_recycle_item_stuff_types1 = 2131361864;
        public static int basket_recycle_item_stuff_types2 = 2131361865;
        public static int basket_temp_page_layout = 2131361866;
        public static int basket_temp_page_no_wifi_refresher = 2131361867;
        public static int basket_temp_page_no_wifi_refresher_btn = 2131361868;
        public static int basket_temp_page_recyclerview = 2131361869;
        public static int basket_temp_recycle_image = 2131361870;
        public static int basket_temp_recycle_item = 2131361871;
        public static int basket_temp_recycle_item_comision = 2131361872;
        public static int basket_temp_recycle_item_price = 2131361873;
        public static int basket_temp_recycle_item_stuff_big_name = 2131361874;
        public static int basket_temp_recycle_item_stuff_name = 2131361875;
        public static int basket_temp_recycle_item_stuff_note = 2131361876;
        public static int basket_temp_recycle_item_stuff_sell_plan = 2131361877;
        public static int basket_temp_recycle_item_stuff_small_name = 2131361878;
        public static int basket_temp_recycle_item_stuff_sp_types1 = 2131361879;
        public static int basket_temp_recycle_item_stuff_sp_types2 = 2131361880;
        public static int basket_tool_attention = 2131361881;
        public static int best_pakage_recycle = 2131361885;
        public static int best_pakage_recycle_image = 2131361886;
        public static int best_pakage_recycle_item = 2131361887;
        public static int best_pakage_recycle_item_darsad = 2131361888;
        public static int best_pakage_recycle_item_offer_price = 2131361889;
        public static int best_pakage_recycle_item_price = 2131361890;
        public static int best_pakage_recycle_item_sell_plan = 2131361891;
        public static int best_pakage_recycle_item_stuff_name = 2131361892;
        public static int best_suggest_recycle = 2131361893;
        public static int best_suggest_recycle_image = 2131361894;
        public static int best_suggest_recycle_item = 2131361895;
        public static int best_suggest_recycle_item_darsad = 2131361896;
        public static int best_suggest_recycle_item_offer_price = 2131361897;
        public static int best_suggest_recycle_item_price = 2131361898;
        public static int best_suggest_recycle_item_sell_plan = 2131361899;
        public static int best_suggest_recycle_item_stuff_name = 2131361900;
        public static int bold_page_center_text = 2131361902;
        public static int bold_stuff_list_page_layout = 2131361903;
        public static int bold_stuff_list_page_no_wifi_refresher = 2131361904;
        public static int bold_stuff_list_page_no_wifi_refresher_btn = 2131361905;
        public static int bold_stuff_list_pull_to_refresh = 2131361906;
        public static int bold_stuff_page_recyclerview = 2131361907;
        public static int category_head_page_recyclerview = 2131361919;
        public static int category_head_recycle_item = 2131361920;
        public static int category_head_recycle_item_category_name = 2131361921;
        public static int category_list_pull_to_refresh = 2131361922;
        public static int category_page_center_text = 2131361923;
        public static int category_page_layout = 2131361924;
        public static int category_page_no_wifi_refresher = 2131361925;
        public static int category_page_no_wifi_refresher_btn = 2131361926;
        public static int category_page_recyclerview = 2131361927;
        public static int category_recycle_image = 2131361928;
        public static int category_recycle_item = 2131361929;
        public static int category_recycle_item_category_name = 2131361930;
        public static int category_stage_page_recyclerview = 2131361931;
        public static int category_stage_recycle_item = 2131361932;
        public static int category_stage_recycle_item_category_name = 2131361933;
        public static int choose_day_dialog_day = 2131361939;
        public static int choose_day_dialog_minday = 2131361940;
        public static int choose_day_dialog_month = 2131361941;
        public static int contact_us_address = 2131361947;
        public static int contact_us_eta = 2131361948;
        public static int contact_us_image = 2131361949;
        public static int contact_us_insta = 2131361950;
        public static int contact_us_map = 2131361951;
        public static int contact_us_mobile_phone = 2131361952;
        public static int contact_us_note = 2131361953;
        public static int contact_us_phone = 2131361954;
        public static int contact_us_robika = 2131361955;
        public static int contact_us_side_bar = 2131361956;
        public static int contact_us_telegram = 2131361957;
        public static int contact_us_wats = 2131361958;
        public static int contact_us_work_time = 2131361959;
        public static int container = 2131361960;
        public static int dawdwad = 2131361968;
        public static int drawer = 2131361979;
        public static int fast_category_recycle_item = 2131361990;
        public static int fast_category_recycle_item_category_name = 2131361991;
        public static int fast_gategory_access_recycle = 2131361992;
        public static int favorite_side_bar = 2131361993;
        public static int final_order_bar = 2131361998;
        public static int final_order_page_center_text = 2131361999;
        public static int final_order_page_layout = 2131362000;
        public static int final_order_page_no_wifi_refresher = 2131362001;
        public static int final_order_page_no_wifi_refresher_btn = 2131362002;
        public static int final_order_page_pull_to_refresh = 2131362003;
        public static int final_order_page_recyclerview = 2131362004;
        public static int final_order_recycle_item = 2131362005;
        public static int final_order_recycle_item_bname = 2131362006;
        public static int final_order_recycle_item_cartb = 2131362007;
        public static int final_order_recycle_item_code = 2131362008;
        public static int final_order_recycle_item_comision = 2131362009;
        public static int final_order_recycle_item_date = 2131362010;
        public static int final_order_recycle_item_day = 2131362011;
        public static int final_order_recycle_item_final_price = 2131362012;
        public static int final_order_recycle_item_namec = 2131362013;
        public static int final_order_recycle_item_note = 2131362014;
        public static int final_order_recycle_item_note_btn = 2131362015;
        public static int final_order_recycle_item_pay_code = 2131362016;
        public static int final_order_recycle_item_pay_mode = 2131362017;
        public static int final_order_recycle_item_price = 2131362018;
        public static int final_order_recycle_item_receipt = 2131362019;
        public static int final_order_recycle_item_receipt_btn = 2131362020;
        public static int final_order_recycle_item_receipt_layput = 2131362021;
        public static int final_order_recycle_item_state = 2131362022;
        public static int final_order_recycle_item_time = 2131362023;
        public static int final_order_recycle_item_valid = 2131362024;
        public static int final_order_recycle_item_visitor_accept_btn = 2131362025;
        public static int final_order_recycle_item_visitor_txt_btn = 2131362026;
        public static int final_order_recycle_item_visitor_unaccept_btn = 2131362027;
        public static int imageView_pager = 2131362041;
        public static int insta_btn = 2131362043;
        public static int main_page_base = 2131362061;
        public static int main_page_best1 = 2131362062;
        public static int main_page_best1_timer = 2131362063;
        public static int main_page_best2 = 2131362064;
        public static int main_page_best2_timer = 2131362065;
        public static int main_page_bold_btn1 = 2131362066;
        public static int main_page_bold_btn2 = 2131362067;
        public static int main_page_bold_btn3 = 2131362068;
        public static int main_page_bold_btn4 = 2131362069;
        public static int main_page_bold_layout = 2131362070;
        public static int main_page_category_btn = 2131362071;
        public static int main_page_layout = 2131362072;
        public static int main_page_new_see_layout = 2131362073;
        public static int main_page_no_wifi_refresher = 2131362074;
        public static int main_page_no_wifi_refresher_btn = 2131362075;
        public static int main_page_reletiv_viewpagerlayout = 2131362076;
        public static int main_page_reletiv_viewpagerlayout2 = 2131362077;
        public static int main_page_special1_layout = 2131362078;
        public static int main_page_special2_layout = 2131362079;
        public static int main_page_video_layout = 2131362080;
        public static int main_toolbar = 2131362081;
        public static int main_toolbar_layout = 2131362082;
        public static int main_valid_shower = 2131362083;
        public static int menu_btn = 2131362086;
        public static int navigate = 2131362093;
        public static int new_stuff_recycle = 2131362096;
        public static int news_page_note = 2131362097;
        public static int news_page_poster = 2131362098;
        public static int ordercounttxt = 2131362104;
        public static int personal_info_bar = 2131362112;
        public static int personal_info_category = 2131362113;
        public static int quiz = 2131362128;
        public static int register_edit_address = 2131362130;
        public static int register_edit_city = 2131362131;
        public static int register_edit_phone = 2131362132;
        public static int register_edit_realname = 2131362133;
        public static int register_edit_type = 2131362134;
        public static int register_edit_type_show = 2131362135;
        public static int register_edit_username = 2131362136;
        public static int register_edit_visitor = 2131362137;
        public static int register_new_user_btn = 2131362138;
        public static int register_personal_info_arrive_btn = 2131362139;
        public static int register_personal_info_btn = 2131362140;
        public static int register_personal_info_exit_btn = 2131362141;
        public static int register_personal_info_user_list_btn = 2131362142;
        public static int register_personal_info_visitor_arrive_btn = 2131362143;
        public static int register_user_address = 2131362144;
        public static int register_user_city = 2131362145;
        public static int register_user_phone = 2131362146;
        public static int register_user_realname = 2131362147;
        public static int register_user_send_btn = 2131362148;
        public static int register_user_username = 2131362149;
        public static int search_bar_search = 2131362167;
        public static int search_btn = 2131362168;
        public static int search_page_recyclerview = 2131362174;
        public static int search_radio1 = 2131362176;
        public static int search_radio2 = 2131362177;
        public static int search_toolbar = 2131362179;
        public static int searching_bars = 2131362181;
        public static int simple_searching_bars = 2131362188;
        public static int simple_shop_btn = 2131362189;
        public static int simple_titeled = 2131362190;
        public static int simple_toolbar = 2131362191;
        public static int single_page_stuff_big_image = 2131362192;
        public static int single_page_stuff_like_btn = 2131362193;
        public static int single_page_stuff_picture1 = 2131362194;
        public static int single_page_stuff_picture2 = 2131362195;
        public static int single_page_stuff_picture3 = 2131362196;
        public static int single_page_stuff_picture4 = 2131362197;
        public static int single_page_stuff_picture5 = 2131362198;
        public static int single_page_stuff_picture6 = 2131362199;
        public static int single_page_stuff_share_btn = 2131362200;
        public static int single_stuff_SliderDots = 2131362201;
        public static int single_stuff_order_big = 2131362202;
        public static int single_stuff_order_small = 2131362203;
        public static int single_stuff_page_addtoshop_btn = 2131362204;
        public static int single_stuff_page_categorytxt = 2131362205;
        public static int single_stuff_page_extera_note1 = 2131362206;
        public static int single_stuff_page_extera_note10 = 2131362207;
        public static int single_stuff_page_extera_note11 = 2131362208;
        public static int single_stuff_page_extera_note12 = 2131362209;
        public static int single_stuff_page_extera_note13 = 2131362210;
        public static int single_stuff_page_extera_note14 = 2131362211;
        public static int single_stuff_page_extera_note15 = 2131362212;
        public static int single_stuff_page_extera_note16 = 2131362213;
        public static int single_stuff_page_extera_note17 = 2131362214;
        public static int single_stuff_page_extera_note18 = 2131362215;
        public static int single_stuff_page_extera_note19 = 2131362216;
        public static int single_stuff_page_extera_note2 = 2131362217;
        public static int single_stuff_page_extera_note20 = 2131362218;
        public static int single_stuff_page_extera_note3 = 2131362219;
        public static int single_stuff_page_extera_note4 = 2131362220;
        public static int single_stuff_page_extera_note5 = 2131362221;
        public static int single_stuff_page_extera_note6 = 2131362222;
        public static int single_stuff_page_extera_note7 = 2131362223;
        public static int single_stuff_page_extera_note8 = 2131362224;
        public static int single_stuff_page_extera_note9 = 2131362225;
        public static int single_stuff_page_extera_title1 = 2131362226;
        public static int single_stuff_page_extera_title10 = 2131362227;
        public static int single_stuff_page_extera_title11 = 2131362228;
        public static int single_stuff_page_extera_title12 = 2131362229;
        public static int single_stuff_page_extera_title13 = 2131362230;
        public static int single_stuff_page_extera_title14 = 2131362231;
        public static int single_stuff_page_extera_title15 = 2131362232;
        public static int single_stuff_page_extera_title16 = 2131362233;
        public static int single_stuff_page_extera_title17 = 2131362234;
        public static int single_stuff_page_extera_title18 = 2131362235;
        public static int single_stuff_page_extera_title19 = 2131362236;
        public static int single_stuff_page_extera_title2 = 2131362237;
        public static int single_stuff_page_extera_title20 = 2131362238;
        public static int single_stuff_page_extera_title3 = 2131362239;
        public static int single_stuff_page_extera_title4 = 2131362240;
        public static int single_stuff_page_extera_title5 = 2131362241;
        public static int single_stuff_page_extera_title6 = 2131362242;
        public static int single_stuff_page_extera_title7 = 2131362243;
        public static int single_stuff_page_extera_title8 = 2131362244;
        public static int single_stuff_page_extera_title9 = 2131362245;
        public static int single_stuff_page_final_off = 2131362246;
        public static int single_stuff_page_final_pryce = 2131362247;
        public static int single_stuff_page_head_big_txt = 2131362248;
        public static int single_stuff_page_head_small_txt = 2131362249;
        public static int single_stuff_page_made_in_txt = 2131362250;
        public static int single_stuff_page_maxinbox_txt = 2131362251;
        public static int single_stuff_page_notetxt = 2131362252;
        public static int single_stuff_page_offer_price = 2131362253;
        public static int single_stuff_page_sell_plan_note = 2131362254;
        public static int single_stuff_page_sell_plan_show = 2131362255;
        public static int single_stuff_page_setnote_btn = 2131362256;
        public static int single_stuff_page_sp_types1_btn = 2131362257;
        public static int single_stuff_page_sp_types2_btn = 2131362258;
        public static int single_stuff_page_web_link_btn = 2131362259;
        public static int single_stuff_reletiv_viewpagerlayout = 2131362260;
        public static int single_stuff_viewPager = 2131362261;
        public static int sp_types_dialog_layout = 2131362268;
        public static int splash_base_layout = 2131362270;
        public static int splash_images = 2131362271;
        public static int splash_lock_txt_txt = 2131362272;
        public static int splash_lock_user_txt_txt = 2131362273;
        public static int splash_login_btn = 2131362274;
        public static int splash_login_layout = 2131362275;
        public static int splash_no_wifi_refresher = 2131362276;
        public static int splash_no_wifi_refresher_btn = 2131362277;
        public static int splash_pass = 2131362278;
        public static int splash_progress = 2131362279;
        public static int splash_update_btn = 2131362280;
        public static int splash_update_layout = 2131362281;
        public static int splash_username = 2131362282;
        public static int splashversion = 2131362283;
        public static int ssingle_stuff_page_price = 2131362290;
        public static int stuff_favorite_list_page_layout = 2131362296;
        public static int stuff_favorite_list_page_no_wifi_refresher = 2131362297;
        public static int stuff_favorite_list_page_no_wifi_refresher_btn = 2131362298;
        public static int stuff_favorite_list_pull_to_refresh = 2131362299;
        public static int stuff_favorite_page_center_text = 2131362300;
        public static int stuff_favorite_page_recyclerview = 2131362301;
        public static int stuff_list_page_layout = 2131362302;
        public static int stuff_list_page_no_wifi_refresher = 2131362303;
        public static int stuff_list_page_no_wifi_refresher_btn = 2131362304;
        public static int stuff_list_page_progress = 2131362305;
        public static int stuff_list_pull_to_refresh = 2131362306;
        public static int stuff_page_center_text = 2131362307;
        public static int stuff_page_extera_empty_txt = 2131362308;
        public static int stuff_page_extera_layout1 = 2131362309;
        public static int stuff_page_extera_layout10 = 2131362310;
        public static int stuff_page_extera_layout11 = 2131362311;
        public static int stuff_page_extera_layout12 = 2131362312;
        public static int stuff_page_extera_layout13 = 2131362313;
        public static int stuff_page_extera_layout14 = 2131362314;
        public static int stuff_page_extera_layout15 = 2131362315;
        public static int stuff_page_extera_layout16 = 2131362316;
        public static int stuff_page_extera_layout17 = 2131362317;
        public static int stuff_page_extera_layout18 = 2131362318;
        public static int stuff_page_extera_layout19 = 2131362319;
        public static int stuff_page_extera_layout2 = 2131362320;
        public static int stuff_page_extera_layout20 = 2131362321;
        public static int stuff_page_extera_layout3 = 2131362322;
        public static int stuff_page_extera_layout4 = 2131362323;
        public static int stuff_page_extera_layout5 = 2131362324;
        public static int stuff_page_extera_layout6 = 2131362325;
        public static int stuff_page_extera_layout7 = 2131362326;
        public static int stuff_page_extera_layout8 = 2131362327;
        public static int stuff_page_extera_layout9 = 2131362328;
        public static int stuff_page_recyclerview = 2131362329;
        public static int stuff_recycle_darsad = 2131362330;
        public static int stuff_recycle_image = 2131362331;
        public static int stuff_recycle_item = 2131362332;
        public static int stuff_recycle_item_offer_price = 2131362333;
        public static int stuff_recycle_item_price = 2131362334;
        public static int stuff_recycle_item_sell_plan = 2131362335;
        public static int stuff_recycle_item_stuff_name = 2131362336;
        public static int textView = 2131362349;
        public static int titeled = 2131362357;
        public static int top_see_stuff_recycle = 2131362366;
        public static int user_list_center_text = 2131362382;
        public static int user_list_page_layout = 2131362383;
        public static int user_list_page_no_wifi_refresher = 2131362384;
        public static int user_list_page_no_wifi_refresher_btn = 2131362385;
        public static int user_list_pull_to_refresh = 2131362386;
        public static int user_list_recycle_item = 2131362387;
        public static int user_list_recycle_item_address = 2131362388;
        public static int user_list_recycle_item_city = 2131362389;
        public static int user_list_recycle_item_name = 2131362390;
        public static int user_list_recycle_item_phone = 2131362391;
        public static int user_list_recycle_item_realname = 2131362392;
        public static int user_list_recycle_item_type = 2131362393;
        public static int user_list_recycle_item_valid = 2131362394;
        public static int user_list_recyclerview = 2131362395;
        public static int view = 2131362399;
        public static int view2 = 2131362400;
        public static int viewPager = 2131362401;
        public static int viewPager2 = 2131362402;

        private id() {
        }
    }

    public static final class integer {
        public static int anim_duration_long = 2131427330;
        public static int anim_duration_medium = 2131427331;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558428;
        public static int add_note_dialog = 2131558429;
        public static int arrive_user_dialog = 2131558430;
        public static int basic_toolbar = 2131558431;
        public static int basket_page = 2131558432;
        public static int basket_recycle_item = 2131558433;
        public static int basket_temp_page = 2131558434;
        public static int basket_temp_recycle_item = 2131558435;
        public static int basket_toolbar = 2131558436;
        public static int best_pakage_recycle_item = 2131558437;
        public static int best_suggest_recycle_item = 2131558438;
        public static int bold_stuffs_page = 2131558439;
        public static int cameralayout = 2131558442;
        public static int category_head_page = 2131558443;
        public static int category_head_recycle_item = 2131558444;
        public static int category_page = 2131558445;
        public static int category_recycle_item = 2131558446;
        public static int category_stage_page = 2131558447;
        public static int category_stage_recycle_item = 2131558448;
        public static int choose_day_dialog = 2131558449;
        public static int contact_us_page = 2131558450;
        public static int custom_layout = 2131558451;
        public static int fast_category_recycle_item = 2131558466;
        public static int final_order_page = 2131558467;
        public static int final_order_recycle_item = 2131558468;
        public static int main_page = 2131558476;
        public static int news_page = 2131558479;
        public static int pay_page = 2131558495;
        public static int register_edit = 2131558499;
        public static int register_user_dialog = 2131558500;
        public static int search_page = 2131558501;
        public static int search_toolbar = 2131558502;
        public static int sidebar = 2131558506;
        public static int simple_toolbar = 2131558507;
        public static int single_stuff_page = 2131558508;
        public static int sp_types_dialogs = 2131558509;
        public static int spinner_custom = 2131558510;
        public static int spinner_custom2 = 2131558511;
        public static int splash_scr = 2131558512;
        public static int stuff_favorite_page = 2131558513;
        public static int stuff_list_page = 2131558514;
        public static int stuff_recycle_item = 2131558515;
        public static int toolbar = 2131558518;
        public static int user_list_page = 2131558519;
        public static int user_list_recycle_item = 2131558520;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_scrolling = 2131623936;
        public static int search_menu = 2131623937;
        public static int sidebar_menu = 2131623938;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int about_us_btn = 2131689472;
        public static int attention = 2131689473;
        public static int barcodicon = 2131689474;
        public static int cate = 2131689475;
        public static int close_text_search = 2131689476;
        public static int contact_us_btn = 2131689477;
        public static int dlyanicon = 2131689478;
        public static int dlyanicon_foreground = 2131689479;
        public static int dlyanicon_round = 2131689480;
        public static int favorite = 2131689481;
        public static int gift_order = 2131689482;
        public static int ic_launcher = 2131689483;
        public static int like = 2131689484;
        public static int logo = 2131689485;
        public static int logo_for_tollbar = 2131689486;
        public static int personal_icon = 2131689487;
        public static int play = 2131689488;
        public static int quiz_icon = 2131689489;
        public static int right_arrow = 2131689490;
        public static int search_btn = 2131689491;
        public static int share = 2131689492;
        public static int sharee = 2131689493;
        public static int shop_button = 2131689494;
        public static int ssssssss = 2131689495;
        public static int unlike = 2131689496;

        private mipmap() {
        }
    }

    public static final class string {
        public static int action_settings = 2131820583;
        public static int app_name = 2131820584;
        public static int title_activity_scrolling = 2131820644;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886086;
        public static int AppTheme_AppBarOverlay = 2131886087;
        public static int AppTheme_PopupOverlay = 2131886088;
        public static int edittext = 2131886585;
        public static int progressthem = 2131886588;
        public static int progressthem_splash = 2131886589;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132017153;

        private xml() {
        }
    }

    private R() {
    }
}

package se.dalrelix.kustvader.v1;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int rotate_label = 2130771968;

        private anim() {
        }
    }

    public static final class array {
        public static final int listDialogMenuItems = 2130837504;
        public static final int mapDialogMenuItems = 2130837505;
        public static final int menuIcons = 2130837506;
        public static final int menuItems = 2130837507;

        private array() {
        }
    }

    public static final class attr {
        public static final int ambientEnabled = 2130903040;
        public static final int buttonSize = 2130903041;
        public static final int cameraBearing = 2130903042;
        public static final int cameraMaxZoomPreference = 2130903043;
        public static final int cameraMinZoomPreference = 2130903044;
        public static final int cameraTargetLat = 2130903045;
        public static final int cameraTargetLng = 2130903046;
        public static final int cameraTilt = 2130903047;
        public static final int cameraZoom = 2130903048;
        public static final int circleCrop = 2130903049;
        public static final int colorScheme = 2130903050;
        public static final int factor = 2130903051;
        public static final int font = 2130903052;
        public static final int fontProviderAuthority = 2130903053;
        public static final int fontProviderCerts = 2130903054;
        public static final int fontProviderFetchStrategy = 2130903055;
        public static final int fontProviderFetchTimeout = 2130903056;
        public static final int fontProviderPackage = 2130903057;
        public static final int fontProviderQuery = 2130903058;
        public static final int fontStyle = 2130903059;
        public static final int fontWeight = 2130903060;
        public static final int icon = 2130903061;
        public static final int imageAspectRatio = 2130903062;
        public static final int imageAspectRatioAdjust = 2130903063;
        public static final int latLngBoundsNorthEastLatitude = 2130903064;
        public static final int latLngBoundsNorthEastLongitude = 2130903065;
        public static final int latLngBoundsSouthWestLatitude = 2130903066;
        public static final int latLngBoundsSouthWestLongitude = 2130903067;
        public static final int liteMode = 2130903068;
        public static final int mapType = 2130903069;
        public static final int renderUnitHeader = 2130903070;
        public static final int rotation = 2130903071;
        public static final int scopeUris = 2130903072;
        public static final int uiCompass = 2130903073;
        public static final int uiMapToolbar = 2130903074;
        public static final int uiRotateGestures = 2130903075;
        public static final int uiScrollGestures = 2130903076;
        public static final int uiTiltGestures = 2130903077;
        public static final int uiZoomControls = 2130903078;
        public static final int uiZoomGestures = 2130903079;
        public static final int useViewLifecycle = 2130903080;
        public static final int zOrderOnTop = 2130903081;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int appBGColor = 2131034112;
        public static final int black = 2131034113;
        public static final int common_google_signin_btn_text_dark = 2131034114;
        public static final int common_google_signin_btn_text_dark_default = 2131034115;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034116;
        public static final int common_google_signin_btn_text_dark_focused = 2131034117;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034118;
        public static final int common_google_signin_btn_text_light = 2131034119;
        public static final int common_google_signin_btn_text_light_default = 2131034120;
        public static final int common_google_signin_btn_text_light_disabled = 2131034121;
        public static final int common_google_signin_btn_text_light_focused = 2131034122;
        public static final int common_google_signin_btn_text_light_pressed = 2131034123;
        public static final int common_google_signin_btn_tint = 2131034124;
        public static final int compassArrowEndColor = 2131034125;
        public static final int compassArrowStartColor = 2131034126;
        public static final int compassBgColor = 2131034127;
        public static final int compassCircleColor = 2131034128;
        public static final int compassColor = 2131034129;
        public static final int dividerColor = 2131034130;
        public static final int gradientBorderColor = 2131034131;
        public static final int ic_launcher_background = 2131034132;
        public static final int ngDrawerBGcolor = 2131034133;
        public static final int ngDrawerMenuItemBGColorOff = 2131034134;
        public static final int ngDrawerMenuItemBGColorOn = 2131034135;
        public static final int notification_action_color_filter = 2131034136;
        public static final int notification_icon_bg_color = 2131034137;
        public static final int notification_material_background_media_default_color = 2131034138;
        public static final int primary_text_default_material_dark = 2131034139;
        public static final int ripple_material_light = 2131034140;
        public static final int secondary_text_default_material_dark = 2131034141;
        public static final int secondary_text_default_material_light = 2131034142;
        public static final int starColorOff = 2131034143;
        public static final int starColorOn = 2131034144;
        public static final int textColor = 2131034145;
        public static final int transparent = 2131034146;
        public static final int transparent20 = 2131034147;
        public static final int transparent40 = 2131034148;
        public static final int white = 2131034149;

        private color() {
        }
    }

    public static final class dimen {
        public static final int actionBarTextSize = 2131099648;
        public static final int activity_horizontal_margin = 2131099649;
        public static final int activity_vertical_margin = 2131099650;
        public static final int compassStrokeWidth = 2131099651;
        public static final int compat_button_inset_horizontal_material = 2131099652;
        public static final int compat_button_inset_vertical_material = 2131099653;
        public static final int compat_button_padding_horizontal_material = 2131099654;
        public static final int compat_button_padding_vertical_material = 2131099655;
        public static final int compat_control_corner_material = 2131099656;
        public static final int favoritesViewSize = 2131099657;
        public static final int lighthouseNameTextSize = 2131099658;
        public static final int loadUnitWindTextSize = 2131099659;
        public static final int nDrawerHeaderTextSize = 2131099660;
        public static final int ndrawerListItemTextSize = 2131099661;
        public static final int notification_action_icon_size = 2131099662;
        public static final int notification_action_text_size = 2131099663;
        public static final int notification_big_circle_margin = 2131099664;
        public static final int notification_content_margin_start = 2131099665;
        public static final int notification_large_icon_height = 2131099666;
        public static final int notification_large_icon_width = 2131099667;
        public static final int notification_main_column_padding_top = 2131099668;
        public static final int notification_media_narrow_margin = 2131099669;
        public static final int notification_right_icon_size = 2131099670;
        public static final int notification_right_side_padding_top = 2131099671;
        public static final int notification_small_icon_background_padding = 2131099672;
        public static final int notification_small_icon_size_as_large = 2131099673;
        public static final int notification_subtext_size = 2131099674;
        public static final int notification_top_pad = 2131099675;
        public static final int notification_top_pad_large_text = 2131099676;
        public static final int settingsTextSize = 2131099677;
        public static final int timestampHeaderTextSize = 2131099678;
        public static final int timestampTextSize = 2131099679;
        public static final int widgetArrowSize = 2131099680;
        public static final int widgetGradientSize = 2131099681;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int action_search = 2131165184;
        public static final int background = 2131165185;
        public static final int bird = 2131165186;
        public static final int common_full_open_on_phone = 2131165187;
        public static final int common_google_signin_btn_icon_dark = 2131165188;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165189;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165190;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165191;
        public static final int common_google_signin_btn_icon_disabled = 2131165192;
        public static final int common_google_signin_btn_icon_light = 2131165193;
        public static final int common_google_signin_btn_icon_light_focused = 2131165194;
        public static final int common_google_signin_btn_icon_light_normal = 2131165195;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165196;
        public static final int common_google_signin_btn_text_dark = 2131165197;
        public static final int common_google_signin_btn_text_dark_focused = 2131165198;
        public static final int common_google_signin_btn_text_dark_normal = 2131165199;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165200;
        public static final int common_google_signin_btn_text_disabled = 2131165201;
        public static final int common_google_signin_btn_text_light = 2131165202;
        public static final int common_google_signin_btn_text_light_focused = 2131165203;
        public static final int common_google_signin_btn_text_light_normal = 2131165204;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165205;
        public static final int donate = 2131165206;
        public static final int drawer_border = 2131165207;
        public static final int geo_position = 2131165208;
        public static final int googleg_disabled_color_18 = 2131165209;
        public static final int googleg_standard_color_18 = 2131165210;
        public static final int ic_app = 2131165211;
        public static final int ic_info = 2131165212;
        public static final int ic_list = 2131165213;
        public static final int ic_map = 2131165214;
        public static final int ic_settings = 2131165215;
        public static final int ic_star = 2131165216;
        public static final int ic_view_chart_off_24dp = 2131165217;
        public static final int ic_view_chart_on_24dp = 2131165218;
        public static final int map_info_window_stats_image_selector = 2131165219;
        public static final int marker = 2131165220;
        public static final int navigation_drawable_list_selector = 2131165221;
        public static final int notification_action_background = 2131165222;
        public static final int notification_bg = 2131165223;
        public static final int notification_bg_low = 2131165224;
        public static final int notification_bg_low_normal = 2131165225;
        public static final int notification_bg_low_pressed = 2131165226;
        public static final int notification_bg_normal = 2131165227;
        public static final int notification_bg_normal_pressed = 2131165228;
        public static final int notification_icon_background = 2131165229;
        public static final int notification_template_icon_bg = 2131165230;
        public static final int notification_template_icon_low_bg = 2131165231;
        public static final int notification_tile_bg = 2131165232;
        public static final int notify_panel_notification_icon_bg = 2131165233;
        public static final int radio_but_list_selector = 2131165234;
        public static final int radio_butt_shape_off = 2131165235;
        public static final int radio_butt_shape_on = 2131165236;
        public static final int search_shape = 2131165237;
        public static final int settings_shape = 2131165238;
        public static final int widget_air_temp = 2131165239;
        public static final int widget_water_level = 2131165240;
        public static final int widget_water_temp = 2131165241;
        public static final int wind_0 = 2131165242;
        public static final int wind_10 = 2131165243;
        public static final int wind_15 = 2131165244;
        public static final int wind_2 = 2131165245;
        public static final int wind_20 = 2131165246;
        public static final int wind_25 = 2131165247;
        public static final int wind_30 = 2131165248;
        public static final int wind_35 = 2131165249;
        public static final int wind_40 = 2131165250;
        public static final int wind_45 = 2131165251;
        public static final int wind_5 = 2131165252;
        public static final int wind_50 = 2131165253;
        public static final int wind_50_ = 2131165254;
        public static final int wind_missing = 2131165255;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131230720;
        public static final int action_container = 2131230721;
        public static final int action_divider = 2131230722;
        public static final int action_image = 2131230723;
        public static final int action_text = 2131230724;
        public static final int action_websearch = 2131230725;
        public static final int actions = 2131230726;
        public static final int adjust_height = 2131230727;
        public static final int adjust_width = 2131230728;
        public static final int airTemperature = 2131230729;
        public static final int all_list_dialog_list_item = 2131230730;
        public static final int anchorView = 2131230731;
        public static final int async = 2131230732;
        public static final int auto = 2131230733;
        public static final int blocking = 2131230734;
        public static final int button = 2131230735;
        public static final int cancel_action = 2131230736;
        public static final int chronometer = 2131230737;
        public static final int compass = 2131230738;
        public static final int compassGustWind = 2131230739;
        public static final int compassInfo = 2131230740;
        public static final int compassMeanWind = 2131230741;
        public static final int content_frame = 2131230742;
        public static final int dark = 2131230743;
        public static final int dialog_list = 2131230744;
        public static final int donateButton = 2131230745;
        public static final int donateWebView = 2131230746;
        public static final int drawer = 2131230747;
        public static final int drawerCount = 2131230748;
        public static final int drawerIcon = 2131230749;
        public static final int drawerLabel = 2131230750;
        public static final int drawerList = 2131230751;
        public static final int drawer_layout = 2131230752;
        public static final int end_padder = 2131230753;
        public static final int favoritesView = 2131230754;
        public static final int forever = 2131230755;
        public static final int gustWindLUPD = 2131230756;
        public static final int hybrid = 2131230757;
        public static final int icon = 2131230758;
        public static final int icon_group = 2131230759;
        public static final int icon_only = 2131230760;
        public static final int info = 2131230761;
        public static final int italic = 2131230762;
        public static final int latestUpdatedHeader = 2131230763;
        public static final int lighhouseName = 2131230764;
        public static final int light = 2131230765;
        public static final int line1 = 2131230766;
        public static final int line3 = 2131230767;
        public static final int loadView = 2131230768;
        public static final int loadViewLoadText = 2131230769;
        public static final int loadViewProgressBar = 2131230770;
        public static final int main = 2131230771;
        public static final int map = 2131230772;
        public static final int mapView = 2131230773;
        public static final int map_layout = 2131230774;
        public static final int meanWindLUPD = 2131230775;
        public static final int media_actions = 2131230776;
        public static final int menu = 2131230777;
        public static final int message = 2131230778;
        public static final int none = 2131230779;
        public static final int normal = 2131230780;
        public static final int notification_background = 2131230781;
        public static final int notification_main_column = 2131230782;
        public static final int notification_main_column_container = 2131230783;
        public static final int orientation = 2131230784;
        public static final int progress = 2131230785;
        public static final int radio_celsius = 2131230786;
        public static final int radio_cm = 2131230787;
        public static final int radio_farenheit = 2131230788;
        public static final int radio_favorites = 2131230789;
        public static final int radio_inch = 2131230790;
        public static final int radio_knots = 2131230791;
        public static final int radio_map = 2131230792;
        public static final int radio_ms = 2131230793;
        public static final int radio_overview = 2131230794;
        public static final int reload = 2131230795;
        public static final int right_icon = 2131230796;
        public static final int right_side = 2131230797;
        public static final int satellite = 2131230798;
        public static final int search = 2131230799;
        public static final int snippet = 2131230800;
        public static final int standard = 2131230801;
        public static final int station = 2131230802;
        public static final int statsWebView = 2131230803;
        public static final int status_bar_latest_event_content = 2131230804;
        public static final int terrain = 2131230805;
        public static final int text = 2131230806;
        public static final int text2 = 2131230807;
        public static final int time = 2131230808;
        public static final int title = 2131230809;
        public static final int titlebar = 2131230810;
        public static final int waterInfoRow = 2131230811;
        public static final int waterLevel = 2131230812;
        public static final int waterTemperature = 2131230813;
        public static final int wide = 2131230814;
        public static final int windGridItem = 2131230815;
        public static final int windGridView = 2131230816;
        public static final int windInfoRow = 2131230817;
        public static final int windTemperature = 2131230818;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296256;
        public static final int google_play_services_version = 2131296257;
        public static final int status_bar_notification_info_maxnum = 2131296258;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131361792;
        public static final int compass_landscape = 2131361793;
        public static final int compass_portrait = 2131361794;
        public static final int dialog_list_item_layout = 2131361795;
        public static final int dialog_list_layout = 2131361796;
        public static final int donate_web_view = 2131361797;
        public static final int drawer_list_item = 2131361798;
        public static final int lighthouse_information_main = 2131361799;
        public static final int lighthouse_list_item = 2131361800;
        public static final int lighthouse_list_main = 2131361801;
        public static final int lighthouse_settings_main = 2131361802;
        public static final int load_view = 2131361803;
        public static final int map_fragment_layout = 2131361804;
        public static final int map_info_window = 2131361805;
        public static final int map_layout = 2131361806;
        public static final int notification_action = 2131361807;
        public static final int notification_action_tombstone = 2131361808;
        public static final int notification_media_action = 2131361809;
        public static final int notification_media_cancel_action = 2131361810;
        public static final int notification_template_big_media = 2131361811;
        public static final int notification_template_big_media_custom = 2131361812;
        public static final int notification_template_big_media_narrow = 2131361813;
        public static final int notification_template_big_media_narrow_custom = 2131361814;
        public static final int notification_template_custom_big = 2131361815;
        public static final int notification_template_icon_group = 2131361816;
        public static final int notification_template_lines_media = 2131361817;
        public static final int notification_template_media = 2131361818;
        public static final int notification_template_media_custom = 2131361819;
        public static final int notification_template_part_chronometer = 2131361820;
        public static final int notification_template_part_time = 2131361821;
        public static final int search_layout = 2131361822;
        public static final int spinner_item = 2131361823;
        public static final int stats_web_view = 2131361824;
        public static final int titlebar_text_layout = 2131361825;
        public static final int wind_grid_list_item = 2131361826;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main = 2131427328;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492864;
        public static final int ic_launcher_foreground = 2131492865;
        public static final int ic_launcher_round = 2131492866;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int action_websearch = 2131558400;
        public static final int airTemperature = 2131558401;
        public static final int appName = 2131558402;
        public static final int appVersion = 2131558403;
        public static final int app_not_available = 2131558404;
        public static final int celsius = 2131558405;
        public static final int centimeter = 2131558406;
        public static final int common_google_play_services_enable_button = 2131558407;
        public static final int common_google_play_services_enable_text = 2131558408;
        public static final int common_google_play_services_enable_title = 2131558409;
        public static final int common_google_play_services_install_button = 2131558410;
        public static final int common_google_play_services_install_text = 2131558411;
        public static final int common_google_play_services_install_title = 2131558412;
        public static final int common_google_play_services_notification_channel_name = 2131558413;
        public static final int common_google_play_services_notification_ticker = 2131558414;
        public static final int common_google_play_services_unknown_issue = 2131558415;
        public static final int common_google_play_services_unsupported_text = 2131558416;
        public static final int common_google_play_services_update_button = 2131558417;
        public static final int common_google_play_services_update_text = 2131558418;
        public static final int common_google_play_services_update_title = 2131558419;
        public static final int common_google_play_services_updating_text = 2131558420;
        public static final int common_google_play_services_wear_update_text = 2131558421;
        public static final int common_open_on_phone = 2131558422;
        public static final int common_signin_button_text = 2131558423;
        public static final int common_signin_button_text_long = 2131558424;
        public static final int companyName = 2131558425;
        public static final int defaultView = 2131558426;
        public static final int degreeSign = 2131558427;
        public static final int donateHeader = 2131558428;
        public static final int donateURL = 2131558429;
        public static final int done = 2131558430;
        public static final int drawer_close = 2131558431;
        public static final int drawer_open = 2131558432;
        public static final int farenheit = 2131558433;
        public static final int fontTypeBold = 2131558434;
        public static final int fontTypeRegular = 2131558435;
        public static final int gustWind = 2131558436;
        public static final int gustWindMS = 2131558437;
        public static final int heading = 2131558438;
        public static final int inch = 2131558439;
        public static final int infoHeader = 2131558440;
        public static final int infoText = 2131558441;
        public static final int infoTextAnchor = 2131558442;
        public static final int infoTextDonate = 2131558443;
        public static final int infoTextFavorites = 2131558444;
        public static final int infoTextMarker = 2131558445;
        public static final int infoTextMissingData = 2131558446;
        public static final int infoTextSortingPoint = 2131558447;
        public static final int infoTextViewStats = 2131558448;
        public static final int infoTextWindGradient = 2131558449;
        public static final int knots = 2131558450;
        public static final int latestUPDHeader = 2131558451;
        public static final int loadFailed = 2131558452;
        public static final int loadSuccess = 2131558453;
        public static final int loadingData = 2131558454;
        public static final int locationIdKey = 2131558455;
        public static final int mapDialogTitle = 2131558456;
        public static final int mapSortingPoint = 2131558457;
        public static final int map_key_debug = 2131558458;
        public static final int map_key_live = 2131558459;
        public static final int meanWind = 2131558460;
        public static final int meanWindMS = 2131558461;
        public static final int missing = 2131558462;
        public static final int na = 2131558463;
        public static final int plusSign = 2131558464;
        public static final int preferencesFileKey = 2131558465;
        public static final int preloadingStats = 2131558466;
        public static final int savedFavoritesKey = 2131558467;
        public static final int searchTermNotFound = 2131558468;
        public static final int settingsHeaderDefaultView = 2131558469;
        public static final int settingsHeaderScale = 2131558470;
        public static final int setupOnce = 2131558471;
        public static final int statsImageURL = 2131558472;
        public static final int status_bar_notification_info_overflow = 2131558473;
        public static final int temperature = 2131558474;
        public static final int unitBeufort = 2131558475;
        public static final int unitCM = 2131558476;
        public static final int unitCelsius = 2131558477;
        public static final int unitFarenheit = 2131558478;
        public static final int unitInches = 2131558479;
        public static final int unitKnots = 2131558480;
        public static final int unitMS = 2131558481;
        public static final int unitOfMeasure = 2131558482;
        public static final int userPreferredGeoPointKey = 2131558483;
        public static final int userPreferredSortKey = 2131558484;
        public static final int userPreferredUnitSIKey = 2131558485;
        public static final int userPreferredUnitTempKey = 2131558486;
        public static final int userPreferredUnitWindKey = 2131558487;
        public static final int userPreferredViewKey = 2131558488;
        public static final int userSortKeyAlphabetical = 2131558489;
        public static final int userSortKeyGeoPoint = 2131558490;
        public static final int userSortKeyGustWind = 2131558491;
        public static final int userSortKeyMeanWind = 2131558492;
        public static final int userViewFavorites = 2131558493;
        public static final int userViewMap = 2131558494;
        public static final int userViewOverview = 2131558495;
        public static final int waterLevel = 2131558496;
        public static final int waterTemperature = 2131558497;
        public static final int wind = 2131558501;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623936;
        public static final int MyDrawableListView = 2131623937;
        public static final int MyListView = 2131623938;
        public static final int MyTableRowStyle = 2131623939;
        public static final int MyTableViewStyle = 2131623940;
        public static final int MyTheme = 2131623941;
        public static final int MyTheme_MyActionBar = 2131623942;
        public static final int MyTheme_MyActionBar_TitleTextStyle = 2131623943;
        public static final int TextAppearance_Compat_Notification = 2131623944;
        public static final int TextAppearance_Compat_Notification_Info = 2131623945;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131623946;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131623947;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131623948;
        public static final int TextAppearance_Compat_Notification_Media = 2131623949;
        public static final int TextAppearance_Compat_Notification_Time = 2131623950;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131623951;
        public static final int TextAppearance_Compat_Notification_Title = 2131623952;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131623953;
        public static final int Widget_Compat_NotificationActionContainer = 2131623954;
        public static final int Widget_Compat_NotificationActionText = 2131623955;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static final int MapAttrs_liteMode = 12;
        public static final int MapAttrs_mapType = 13;
        public static final int MapAttrs_uiCompass = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 16;
        public static final int MapAttrs_uiScrollGestures = 17;
        public static final int MapAttrs_uiTiltGestures = 18;
        public static final int MapAttrs_uiZoomControls = 19;
        public static final int MapAttrs_uiZoomGestures = 20;
        public static final int MapAttrs_useViewLifecycle = 21;
        public static final int MapAttrs_zOrderOnTop = 22;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int se_dalrelix_kustvader_view_ArrowView_factor = 0;
        public static final int se_dalrelix_kustvader_view_ArrowView_rotation = 1;
        public static final int se_dalrelix_kustvader_view_CompassView_renderUnitHeader = 0;
        public static final int se_dalrelix_kustvader_view_WaterView_icon = 0;
        public static final int[] FontFamily = new int[]{2130903053, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058};
        public static final int[] FontFamilyFont = new int[]{2130903052, 2130903059, 2130903060};
        public static final int[] LoadingImageView = new int[]{2130903049, 2130903062, 2130903063};
        public static final int[] MapAttrs = new int[]{2130903040, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903073, 2130903074, 2130903075, 2130903076, 2130903077, 2130903078, 2130903079, 2130903080, 2130903081};
        public static final int[] SignInButton = new int[]{2130903041, 2130903050, 2130903072};
        public static final int[] se_dalrelix_kustvader_view_ArrowView = new int[]{2130903051, 2130903071};
        public static final int[] se_dalrelix_kustvader_view_CompassView = new int[]{2130903070};
        public static final int[] se_dalrelix_kustvader_view_WaterView = new int[]{2130903061};

        private styleable() {
        }
    }
}

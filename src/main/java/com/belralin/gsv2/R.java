package com.belralin.gsv2;

public final class R {

    private R() {
    }

    public static final class array {

        private array() {
        }

        public static int signup_select_sido = 2130903040;

        public static int signup_select_sigungu = 2130903041;

        public static int signup_select_sigungu_busan = 2130903042;

        public static int signup_select_sigungu_chungbuk = 2130903043;

        public static int signup_select_sigungu_chungnam = 2130903044;

        public static int signup_select_sigungu_daegu = 2130903045;

        public static int signup_select_sigungu_daejeon = 2130903046;

        public static int signup_select_sigungu_gangwon = 2130903047;

        public static int signup_select_sigungu_gwangju = 2130903048;

        public static int signup_select_sigungu_gyeongbuk = 2130903049;

        public static int signup_select_sigungu_gyeonggi = 2130903050;

        public static int signup_select_sigungu_gyeongnam = 2130903051;

        public static int signup_select_sigungu_incheon = 2130903052;

        public static int signup_select_sigungu_jeju = 2130903053;

        public static int signup_select_sigungu_jeonbuk = 2130903054;

        public static int signup_select_sigungu_jeonnam = 2130903055;

        public static int signup_select_sigungu_sejong = 2130903056;

        public static int signup_select_sigungu_seoul = 2130903057;

        public static int signup_select_sigungu_ulsan = 2130903058;


    }

    public static final class color {

        private color() {
        }

        public static int black = 2131099681;

        public static int ic_launcher_background = 2131099755;

        public static int purple_200 = 2131100391;

        public static int purple_500 = 2131100392;

        public static int purple_700 = 2131100393;

        public static int teal_200 = 2131100406;

        public static int teal_700 = 2131100407;

        public static int white = 2131100410;
    }

    public static final class dimen {

        private dimen() {
        }

        public static int activity_horizontal_margin = 2131165265;

        public static int activity_vertical_margin = 2131165266;

        public static int fab_margin = 2131165330;

        public static int nav_header_height = 2131165959;

        public static int nav_header_vertical_spacing = 2131165960;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int ic_home = 2131230886;

        public static int ic_launcher_background = 2131230888;

        public static int ic_launcher_foreground = 2131230889;

        public static int ic_menu_camera = 2131230893;

        public static int ic_menu_gallery = 2131230894;

        public static int ic_menu_slideshow = 2131230895;

        public static int icon_afterservice = 2131230901;

        public static int icon_buy = 2131230903;

        public static int icon_home = 2131230904;

        public static int icon_leakcheck = 2131230905;

        public static int icon_login = 2131230906;

        public static int icon_plus = 2131230907;

        public static int icon_statistics = 2131230908;

        public static int logo = 2131230909;

        public static int side_nav_bar = 2131230982;

        public static int splash_screen = 2131230983;
    }

    public static final class id {

        private id() {
        }

        public static int ASFDetailEditText = 2131296257;
        public static int ASFPhoneEditText = 2131296258;
        public static int ASFReasonInputTextView = 2131296259;
        public static int ASFRoadEditText = 2131296260;
        public static int ASFSidoSpinner = 2131296261;
        public static int ASFSigugunSpinner = 2131296262;
        public static int ASFSubmitASButton = 2131296263;
        public static int ASFUserAddressInputLinearLayout = 2131296264;
        public static int ASFUserAddressShowingTextView = 2131296265;
        public static int ASFUserPhoneShowingTextView = 2131296266;

        public static int LoginInformationTextView = 2131296271;

        public static int accountFragmentContainer = 2131296315;

        public static int accountLinearLayout = 2131296316;

        public static int accountTitle = 2131296317;

        public static int action_nav_as_to_nav_home = 2131296338;

        public static int action_nav_as_to_nav_leakcheck = 2131296339;

        public static int action_nav_as_to_nav_login = 2131296340;

        public static int action_nav_as_to_nav_usage = 2131296341;

        public static int action_nav_home_to_nav_as = 2131296342;

        public static int action_nav_home_to_nav_leakcheck = 2131296343;

        public static int action_nav_home_to_nav_login = 2131296344;

        public static int action_nav_home_to_nav_usage = 2131296345;

        public static int action_nav_leakcheck_to_nav_as = 2131296346;

        public static int action_nav_leakcheck_to_nav_home = 2131296347;

        public static int action_nav_leakcheck_to_nav_login = 2131296348;

        public static int action_nav_leakcheck_to_nav_usage = 2131296349;

        public static int action_nav_login_to_nav_as = 2131296350;

        public static int action_nav_login_to_nav_home = 2131296351;

        public static int action_nav_login_to_nav_leakcheck = 2131296352;

        public static int action_nav_login_to_nav_usage = 2131296353;

        public static int action_nav_usage_to_nav_as = 2131296354;

        public static int action_nav_usage_to_nav_home = 2131296355;

        public static int action_nav_usage_to_nav_leakcheck = 2131296356;

        public static int action_nav_usage_to_nav_login = 2131296357;

        public static int app_bar_main = 2131296375;

        public static int asButton = 2131296377;

        public static int asReasonEditText = 2131296379;

        public static int btnLogin = 2131296397;

        public static int btn_capture = 2131296398;

        public static int connectButton = 2131296426;

        public static int connectionInformationLinearLayout = 2131296427;

        public static int connectionInformationTextView = 2131296428;

        public static int createButton = 2131296439;

        public static int createDetailEditText = 2131296440;

        public static int createIdEditText = 2131296441;

        public static int createLinearLayout = 2131296442;

        public static int createNameEditText = 2131296443;

        public static int createPhoneEditText = 2131296444;

        public static int createRoadEditText = 2131296445;

        public static int createSelectTextView = 2131296446;

        public static int createSidoSpinner = 2131296447;

        public static int createSigugunSpinner = 2131296448;

        public static int createTitle = 2131296449;

        public static int customerAddress = 2131296453;

        public static int customerId = 2131296454;

        public static int customerName = 2131296455;

        public static int customerRegister = 2131296456;

        public static int dailyAverageTextView = 2131296458;

        public static int dataFromDeviceLineChart = 2131296460;

        public static int dataGroup = 2131296461;

        public static int dataInformationTextView = 2131296462;

        public static int dataStatus = 2131296463;

        public static int deviceListLinearLayout = 2131296476;

        public static int deviceListRefreshLayout = 2131296477;

        public static int dontyouhavedevice = 2131296486;

        public static int drawer_layout = 2131296495;

        public static int emptyTextView = 2131296505;

        public static int fab = 2131296514;

        public static int formIdEditText = 2131296532;

        public static int formLinearLayout = 2131296533;

        public static int formPasswordEditText = 2131296534;

        public static int fragmentContainer = 2131296535;

        public static int friday = 2131296537;

        public static int gatsu1 = 2131296541;

        public static int gatsu1value = 2131296542;

        public static int gatsu2 = 2131296543;

        public static int gatsu2value = 2131296544;

        public static int gatsu3 = 2131296545;

        public static int gatsu3value = 2131296546;

        public static int gatsu4 = 2131296547;

        public static int gatsu4value = 2131296548;

        public static int gatsu5 = 2131296549;

        public static int gatsu5value = 2131296550;

        public static int gotoLeakcheck = 2131296555;

        public static int greetingTextView = 2131296558;

        public static int gridLayout = 2131296559;

        public static int group_version = 2131296561;

        public static int imageView = 2131296577;

        public static int initialProgressBar = 2131296582;

        public static int launcherApp1 = 2131296590;

        public static int launcherApp2 = 2131296591;

        public static int launcherApp3 = 2131296592;

        public static int launcherApp4 = 2131296593;

        public static int launcherApp5 = 2131296594;

        public static int launcherApp6 = 2131296595;

        public static int launcherApp7 = 2131296596;

        public static int launcherApp8 = 2131296597;

        public static int launcherFlow = 2131296598;

        public static int lineChart = 2131296606;

        public static int loading = 2131296610;

        public static int loginButton = 2131296612;

        public static int loginFindAccountTextView = 2131296613;

        public static int loginLinearLayout = 2131296614;

        public static int loginRequire = 2131296615;

        public static int loginSignupTextView = 2131296616;

        public static int loginStat = 2131296617;

        public static int manageCenterSpinner = 2131296620;

        public static int manageLinearLayout = 2131296621;

        public static int manageSidoSpinner = 2131296622;

        public static int manageSigugunSpinner = 2131296623;

        public static int mobile_navigation = 2131296655;

        public static int monday = 2131296656;

        public static int monthTextView = 2131296657;

        public static int mypageAddressTextView = 2131296689;

        public static int mypageGreeting = 2131296690;

        public static int mypageIdTextView = 2131296691;

        public static int mypageLinearLayout = 2131296692;

        public static int mypagePhoneTextView = 2131296693;

        public static int mypageSelectTextView = 2131296694;

        public static int mypageTitle = 2131296695;

        public static int nav_afterservice = 2131296696;

        public static int nav_buyproduction = 2131296697;

        public static int nav_home = 2131296699;

        public static int nav_host_fragment_content_main = 2131296701;

        public static int nav_leakcheck = 2131296702;

        public static int nav_login = 2131296703;

        public static int nav_usage = 2131296704;

        public static int nav_version = 2131296705;

        public static int nav_view = 2131296706;

        public static int nextButton = 2131296717;

        public static int notchecked = 2131296723;

        public static int pageTextView = 2131296748;

        public static int pageViewContainer = 2131296749;

        public static int pairListLinearLayout = 2131296750;

        public static int predictionTextView = 2131296765;

        public static int previewView = 2131296767;

        public static int previousButton = 2131296768;

        public static int raigatsuButton = 2131296772;

        public static int relativeLayout = 2131296775;

        public static int removeTextView = 2131296776;

        public static int rvUsers = 2131296786;

        public static int sakugatsuButton = 2131296787;

        public static int satday = 2131296788;

        public static int selectCreateTextView = 2131296809;

        public static int selectLinearLayout = 2131296810;

        public static int selectLogoutButton = 2131296811;

        public static int selectTitle = 2131296812;

        public static int selectUserLinearLayout = 2131296813;

        public static int serverListSpinner = 2131296817;

        public static int signupButton = 2131296824;

        public static int signupLinearLayout = 2131296825;

        public static int signupLoginTextView = 2131296826;

        public static int summaryRow = 2131296862;

        public static int sunday = 2131296863;

        public static int termLinearLayout = 2131296879;

        public static int termNextButton = 2131296880;

        public static int termPreviousTextView = 2131296881;

        public static int termTextView = 2131296882;

        public static int termTitle = 2131296883;

        public static int text3 = 2131296886;

        public static int text_gallery = 2131296892;

        public static int text_slideshow = 2131296896;

        public static int textview_result = 2131296903;

        public static int thuday = 2131296904;

        public static int toolbar = 2131296910;

        public static int topAppBar = 2131296912;

        public static int torinaosu = 2131296914;

        public static int tueday = 2131296924;

        public static int usageAddButton = 2131296929;

        public static int usageImageView = 2131296930;

        public static int usageInputEditText = 2131296931;

        public static int userListLayout = 2131296933;

        public static int userRecyclerView = 2131296934;

        public static int wedday = 2131296944;

        public static int yearmonthTextView = 2131296955;
    }

    public static final class layout {

        private layout() {
        }

        public static int activity_account = 2131492892;

        public static int activity_add_usage = 2131492893;

        public static int activity_camera = 2131492894;

        public static int activity_main = 2131492895;

        public static int activity_manager_main = 2131492896;

        public static int app_bar_main = 2131492897;

        public static int content_main = 2131492898;

        public static int dialog_connect = 2131492915;

        public static int dialog_pair_device = 2131492916;

        public static int dialog_server_settings = 2131492917;

        public static int fragment_account = 2131492918;

        public static int fragment_afterservice = 2131492919;

        public static int fragment_gallery = 2131492920;

        public static int fragment_home = 2131492921;

        public static int fragment_launcher = 2131492922;

        public static int fragment_leakcheck = 2131492923;

        public static int fragment_slideshow = 2131492924;

        public static int fragment_usage = 2131492925;
        public static int fragment_user_detail = 2131492926;

        public static int nav_header_main = 2131492978;
        public static int user_list = 2131492999;
        public static int user_list_info = 2131493000;
    }

    public static final class menu {

        private menu() {
        }

        public static int activity_main_drawer = 2131623936;
        public static int main = 2131623937;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_round = 2131689474;
    }

    public static final class navigation {

        private navigation() {
        }

        public static int mobile_navigation = 2131755008;
    }

    public static final class raw {

        private raw() {
        }

        public static int cert = 2131886080;
    }

    public static final class string {

        private string() {
        }

        public static int AS = 2131951616;
        public static int ManagementCenter = 2131951617;
        public static int SubmitAS = 2131951618;
        public static int TakeAgainThePicture = 2131951619;

        public static int action_settings = 2131951647;
        public static int add = 2131951648;
        public static int address = 2131951649;

        public static int app_name = 2131951651;
        public static int app_version = 2131951652;

        public static int connect = 2131951689;
        public static int connectToDevice = 2131951690;
        public static int day = 2131951691;
        public static int fri = 2131951699;
        public static int gcm_defaultSenderId = 2131951700;
        public static int google_api_key = 2131951701;
        public static int google_app_id = 2131951702;
        public static int google_crash_reporting_api_key = 2131951703;
        public static int google_storage_bucket = 2131951704;
        public static int gotoLeakcheck = 2131951705;

        public static int home1 = 2131951707;
        public static int home10 = 2131951708;
        public static int home11 = 2131951709;
        public static int home12 = 2131951710;
        public static int home2 = 2131951711;
        public static int home3 = 2131951712;
        public static int home4 = 2131951713;
        public static int home5 = 2131951714;
        public static int home6 = 2131951715;
        public static int home7 = 2131951716;
        public static int home8 = 2131951717;
        public static int home9 = 2131951718;

        public static int ifYouDontHaveDevice = 2131951720;
        public static int inputUsage = 2131951721;

        public static int leak_inner = 2131951723;
        public static int leak_outer = 2131951724;
        public static int login = 2131951725;
        public static int login_findACC = 2131951726;
        public static int login_id = 2131951727;
        public static int login_information = 2131951728;
        public static int login_pw = 2131951729;
        public static int login_signup = 2131951730;

        public static int menu_afterservice = 2131951769;
        public static int menu_buyproduction = 2131951770;
        public static int menu_gallery = 2131951771;
        public static int menu_home = 2131951772;
        public static int menu_leakcheck = 2131951773;
        public static int menu_login = 2131951774;
        public static int menu_slideshow = 2131951775;
        public static int menu_usage = 2131951776;
        public static int mon = 2131951777;
        public static int month = 2131951778;
        public static int nav_header_desc = 2131951843;
        public static int nav_header_subtitle = 2131951844;
        public static int nav_header_title = 2131951845;

        public static int navigation_drawer_close = 2131951846;
        public static int navigation_drawer_open = 2131951847;
        public static int next = 2131951848;
        public static int notchecked = 2131951849;
        public static int pairDevice = 2131951850;
        public static int previous = 2131951856;
        public static int privacypolicy = 2131951857;
        public static int project_id = 2131951858;
        public static int reasonOfAS = 2131951859;
        public static int registration_DETAIL = 2131951860;
        public static int registration_PHONE = 2131951861;
        public static int registration_ROADNAME = 2131951862;
        public static int registration_SIDO = 2131951863;
        public static int registration_SIGUNGU = 2131951864;
        public static int registration_USERNAME = 2131951865;
        public static int registration_address = 2131951866;
        public static int remove = 2131951867;
        public static int sat = 2131951868;
        public static int selectServer = 2131951873;
        public static int sun = 2131951877;
        public static int thu = 2131951878;
        public static int tue = 2131951879;
        public static int waitingForDataInput = 2131951880;
        public static int wed = 2131951881;
    }

    public static final class style {

        private style() {
        }

        public static int Theme_Gsv2 = 2132017715;
        public static int Theme_Gsv2_AppBarOverlay = 2132017716;
        public static int Theme_Gsv2_NoActionBar = 2132017717;
        public static int Theme_Gsv2_PopupOverlay = 2132017718;
        public static int Theme_MyApp = 2132017793;
        public static int Theme_MyApp_Splash = 2132017794;
    }

    public static final class xml {

        private xml() {
        }

        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;

        public static int network_security_config = 2132148227;
    }
}

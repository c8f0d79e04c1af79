/*
 * Groups fixed int identifiers by category in nested holder classes named array, bool, color,
 * dimen, drawable, id, integer, layout, raw, string, style and xml, each read as
 * AppResources.category.name. The fields are public static ints that are not final, so each use
 * reads the field at run time and any code can reassign it. Within every group the values rise in
 * the order the fields are listed, and each group's range lies above the one before it without
 * overlap, so no value appears under two names.
 */
package dev.ddt.dashboard.engine;

public final class AppResources {
    /**
     * The private constructor means the outer class acts only as a namespace for the nested groups
     * and is never instantiated.
     */
    private AppResources() {}

    /**
     * Ten consecutive values, one per field, with no gaps between them.
     */
    public static final class array {
        public static int credits_buttons = 2130903040;
        public static int credits_descriptions = 2130903041;
        public static int credits_links = 2130903042;
        public static int credits_photos = 2130903043;
        public static int credits_titles = 2130903044;
        public static int dock_backgroundlist = 2130903045;
        public static int donation_items = 2130903046;
        public static int icons_preview = 2130903047;
        public static int supported_launchers = 2130903048;
        public static int wallpapers = 2130903049;

        /**
         * Each nested group repeats this private constructor, so none can be instantiated from
         * outside; they hold only static fields.
         */
        private array() {}
    }

    /**
     * Because these fields are not final, they are not compile-time constants, so they cannot
     * serve as switch case labels or annotation values; callers have to compare them with ordinary
     * conditions at run time.
     */
    public static final class bool {
        public static int allow_immediate_downloads = 2131034114;
        public static int amoled_theme_enabled_by_default = 2131034115;
        public static int animations_enabled_by_default = 2131034116;
        public static int config_apexskin = 2131034117;
        public static int config_desktop_indicator = 2131034118;
        public static int config_drawerLabels = 2131034119;
        public static int config_fadeDrawerLabels = 2131034120;
        public static int config_iconpack = 2131034121;
        public static int config_new_selectors = 2131034122;
        public static int config_uiABBg = 2131034123;
        public static int downloads_on_wifi_only_enabled_by_default = 2131034124;
        public static int enableDockPack = 2131034125;
        public static int enableIconPack = 2131034126;
        public static int enable_colored_tiles = 2131034127;
        public static int enable_filled_collection_preview = 2131034128;
        /**
         * The value jumps by four from the previous field, so three numbers in between belong to
         * no field in this group; a gap of one more comes before xml_drawable_enabled.
         */
        public static int includes_adaptive_icons = 2131034132;
        public static int is_iconpack = 2131034133;
        public static int kolorette_required = 2131034134;
        public static int manager_action = 2131034135;
        public static int manager_adw = 2131034136;
        public static int manager_apex = 2131034137;
        public static int manager_atom = 2131034138;
        public static int manager_go = 2131034139;
        public static int manager_nova = 2131034140;
        public static int manager_smart = 2131034141;
        public static int manager_solo = 2131034142;
        public static int material_you_enabled_by_default = 2131034143;
        public static int notifications_enabled_by_default = 2131034144;
        public static int renoir_required = 2131034145;
        public static int show_overview = 2131034146;
        public static int show_quick_apply_text = 2131034147;
        public static int show_versions_in_settings = 2131034148;
        public static int show_wallpaper_palette_details = 2131034149;
        public static int static_icons_preview_picture_by_default = 2131034150;
        public static int use_drawer_icons_bg = 2131034151;
        public static int with_drawer_texts = 2131034152;
        public static int xml_drawable_enabled = 2131034154;

        private bool() {}
    }

    /**
     * This is the largest group. Its names come in parallel sets sharing suffixes such as Accent,
     * Surface or SnackbarTextColor: a plain set, an amoledTheme set, a darkTheme set and an m3_
     * set, and each entry has its own value.
     */
    public static final class color {
        public static int accent = 2131099673;
        public static int amoledThemeAccent = 2131099676;
        public static int amoledThemeBackground = 2131099677;
        public static int amoledThemeOnAccent = 2131099678;
        public static int amoledThemeOnBackground = 2131099679;
        public static int amoledThemeOnPrimary = 2131099680;
        public static int amoledThemeOnSurface = 2131099681;
        public static int amoledThemeOnSurfaceVariant = 2131099682;
        public static int amoledThemePrimary = 2131099683;
        public static int amoledThemePrimaryDark = 2131099684;
        public static int amoledThemeSnackbarBackgroundColor = 2131099685;
        public static int amoledThemeSnackbarButtonColor = 2131099686;
        public static int amoledThemeSnackbarTextColor = 2131099687;
        public static int amoledThemeSurface = 2131099688;
        /**
         * background follows amoledThemeSurface after a gap of two values, one of several gaps in
         * this group, so the color values are not contiguous overall.
         */
        public static int background = 2131099691;
        public static int bubble_background_color = 2131099708;
        public static int bubble_color = 2131099709;
        public static int bubble_ring_color = 2131099710;
        public static int bubble_shader_color = 2131099711;
        public static int bubble_shadow_color = 2131099712;
        public static int bubble_text_color = 2131099713;
        public static int darkThemeAccent = 2131099729;
        public static int darkThemeBackground = 2131099730;
        public static int darkThemeOnAccent = 2131099731;
        public static int darkThemeOnBackground = 2131099732;
        public static int darkThemeOnPrimary = 2131099733;
        public static int darkThemeOnSurface = 2131099734;
        public static int darkThemeOnSurfaceVariant = 2131099735;
        public static int darkThemePrimary = 2131099736;
        public static int darkThemePrimaryDark = 2131099737;
        public static int darkThemeSnackbarBackgroundColor = 2131099738;
        public static int darkThemeSnackbarButtonColor = 2131099739;
        public static int darkThemeSnackbarTextColor = 2131099740;
        public static int darkThemeSurface = 2131099741;
        public static int desktop_indicator_color = 2131099742;
        public static int drawer_background_color = 2131099749;
        public static int drawer_icon_text_color = 2131099750;
        public static int drawer_tab_text_color = 2131099751;
        public static int drawer_text_color = 2131099752;
        public static int drawer_widget_size_color = 2131099753;
        public static int folder_item_text_color = 2131099756;
        public static int folder_title_color = 2131099757;
        public static int homescreen_icon_text_color = 2131099762;
        /**
         * The m3_ entries form one unbroken run of consecutive values from m3_accent through
         * m3_tertiaryContainer, thirty-nine fields in all.
         */
        public static int m3_accent = 2131099763;
        public static int m3_amoledThemeAccent = 2131099764;
        public static int m3_amoledThemeSnackbarButtonColor = 2131099765;
        public static int m3_amoledThemeSurface = 2131099766;
        public static int m3_background = 2131099767;
        public static int m3_bottomNavActiveIndicator = 2131099768;
        public static int m3_darkThemeAccent = 2131099769;
        public static int m3_darkThemeBackground = 2131099770;
        public static int m3_darkThemeBottomNavActiveIndicator = 2131099771;
        public static int m3_darkThemeOnAccent = 2131099772;
        public static int m3_darkThemeOnBackground = 2131099773;
        public static int m3_darkThemeOnPrimary = 2131099774;
        public static int m3_darkThemeOnSecondaryContainer = 2131099775;
        public static int m3_darkThemeOnSurface = 2131099776;
        public static int m3_darkThemeOnSurfaceVariant = 2131099777;
        public static int m3_darkThemeOnTertiaryContainer = 2131099778;
        public static int m3_darkThemePrimary = 2131099779;
        public static int m3_darkThemePrimaryDark = 2131099780;
        public static int m3_darkThemeSecondaryContainer = 2131099781;
        public static int m3_darkThemeSnackbarBackgroundColor = 2131099782;
        public static int m3_darkThemeSnackbarButtonColor = 2131099783;
        public static int m3_darkThemeSnackbarTextColor = 2131099784;
        public static int m3_darkThemeSurface = 2131099785;
        public static int m3_darkThemeTertiaryContainer = 2131099786;
        public static int m3_onAccent = 2131099787;
        public static int m3_onBackground = 2131099788;
        public static int m3_onPrimary = 2131099789;
        public static int m3_onSecondaryContainer = 2131099790;
        public static int m3_onSurface = 2131099791;
        public static int m3_onSurfaceVariant = 2131099792;
        public static int m3_onTertiaryContainer = 2131099793;
        public static int m3_primary = 2131099794;
        public static int m3_primaryDark = 2131099795;
        public static int m3_secondaryContainer = 2131099796;
        public static int m3_snackbarBackgroundColor = 2131099797;
        public static int m3_snackbarButtonColor = 2131099798;
        public static int m3_snackbarTextColor = 2131099799;
        public static int m3_surface = 2131099800;
        public static int m3_tertiaryContainer = 2131099801;
        public static int onAccent = 2131099816;
        public static int onBackground = 2131099817;
        public static int onPrimary = 2131099818;
        /**
         * One value between onPrimary and onSurface belongs to no field here, so the plain
         * on-colour names are not consecutive.
         */
        public static int onSurface = 2131099820;
        public static int onSurfaceVariant = 2131099821;
        public static int outline_color = 2131099823;
        public static int primary = 2131099824;
        public static int primaryDark = 2131099825;
        public static int shadow_large_color = 2131099841;
        public static int shadow_small_color = 2131099842;
        public static int snackbarBackgroundColor = 2131099843;
        public static int snackbarButtonColor = 2131099844;
        public static int snackbarTextColor = 2131099845;
        public static int surface = 2131099846;

        private color() {}
    }

    /**
     * Nine entries listed alphabetically by name, with values that rise but skip numbers between
     * several neighbours.
     */
    public static final class dimen {
        public static int action_dock_opacity = 2131165265;
        public static int cards_corner_size = 2131165268;
        public static int cards_elevation = 2131165269;
        public static int grids_spacing = 2131165279;
        public static int heightDivider = 2131165280;
        public static int heightMultiplier = 2131165281;
        public static int large_components_corner_size = 2131165289;
        public static int medium_components_corner_size = 2131165290;
        public static int small_components_corner_size = 2131165308;

        private dimen() {}
    }

    /**
     * Four consecutive values, one per name.
     */
    public static final class drawable {
        public static int ic_matrix_heart = 2131235721;
        public static int ic_matrix_stars = 2131235722;
        public static int ic_matrix_thumb = 2131235723;
        public static int ic_notification = 2131235724;

        private drawable() {}
    }

    /**
     * Three triples of btn, icon and text names; the values inside each triple are consecutive,
     * while the triples themselves sit far apart.
     */
    public static final class id {
        public static int donate_btn = 2131361895;
        public static int donate_icon = 2131361896;
        public static int donate_text = 2131361897;
        public static int rate_btn = 2131361960;
        public static int rate_icon = 2131361961;
        public static int rate_text = 2131361962;
        public static int share_btn = 2131361987;
        public static int share_icon = 2131361988;
        public static int share_text = 2131361989;

        private id() {}
    }

    /**
     * Six entries whose values step by two between neighbours, except the last step, which is one.
     */
    public static final class integer {
        public static int collections_columns_count = 2131427331;
        public static int default_theme = 2131427333;
        public static int home_actions_style = 2131427335;
        public static int max_apps_to_request = 2131427337;
        public static int time_limit_in_minutes = 2131427339;
        public static int wallpapers_columns_count = 2131427340;

        private integer() {}
    }

    /**
     * This is a single entry, so the group exists only so the name can be written as
     * AppResources.layout.item_home_actions.
     */
    public static final class layout {
        public static int item_home_actions = 2131558436;

        private layout() {}
    }

    /**
     * Three consecutive values for the three raw names.
     */
    public static final class raw {
        public static int loading_skull = 2131689478;
        public static int pinch_to_zoom = 2131689479;
        public static int swipe_to_navigate = 2131689480;

        private raw() {}
    }

    /**
     * Every field is an int, so these hold a number and never the text itself, including entries
     * whose names mention a url, an email or a key.
     */
    public static final class string {
        public static int app_name = 2131755040;
        public static int collections_placeholder = 2131755050;
        public static int default_wallpaper = 2131755072;
        public static int email = 2131755075;
        public static int email_subject = 2131755076;
        public static int icons_placeholder = 2131755085;
        public static int json_url = 2131755088;
        public static int kustom_pack_description = 2131755089;
        public static int kustom_pack_title = 2131755090;
        public static int quick_apply_custom_text = 2131755174;
        public static int request_manager_backend_api_key = 2131755177;
        public static int request_manager_base_url = 2131755178;
        public static int request_title = 2131755179;
        public static int static_icons_preview_picture = 2131755193;
        public static int toolbar_logo = 2131755198;
        public static int wallpaper_unlock_sku = 2131755202;
        public static int wallpapers_placeholder = 2131755203;

        private string() {}
    }

    /**
     * Each underscore-separated name extends the one before it, as in MyApp, MyApp_Default and
     * MyApp_Default_Amoled, and the values are consecutive in the listed order.
     */
    public static final class style {
        public static int MyApp = 2131820709;
        public static int MyApp_BottomNavigationView = 2131820710;
        public static int MyApp_BottomNavigationView_MaterialYou = 2131820711;
        public static int MyApp_Default = 2131820712;
        public static int MyApp_Default_Amoled = 2131820713;
        public static int MyApp_Default_Amoled_MaterialYou = 2131820714;
        public static int MyApp_Default_MaterialYou = 2131820715;
        public static int MyApp_SplashScreen = 2131820716;

        private style() {}
    }

    /**
     * The field named drawable in this group has nothing to do with the nested drawable class
     * above; it lives under xml and holds its own value.
     */
    public static final class xml {
        public static int drawable = 2131951620;
        public static int file_providers = 2131951621;
        /**
         * One number between file_providers and this entry belongs to no field, but otherwise the
         * xml values step by one.
         */
        public static int network_security_config = 2131951623;
        public static int noshader = 2131951624;
        public static int theme_resources = 2131951625;

        private xml() {}
    }
}

package com.privolix.ram_4d;

public final class R {
    private R() {
    }

    public static final class array {
        public static int anim_items = 2130903040;
        public static int anim_items_values = 2130903041;
        public static int menu_items = 2130903042;
        public static int textureitems = 2130903043;
        public static int textureitems_values = 2130903044;

        private array() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131099695;
        public static int colorPrimary = 2131099696;
        public static int colorPrimaryDark = 2131099697;
        public static int ic_launcher_background = 2131099719;

        private color() {
        }
    }
    public static final class drawable {
        public static int button = 2131230810;
        public static int hk_live = 2131230832;
        public static int red_flower = 2131230854;


        private drawable() {
        }
    }
    public static final class id {
        public static int ad_view_container = 2131296314;
        public static int gl_surface_view = 2131296352;
        public static int image_button = 2131296362;

        private id() {
        }
    }

    public static final class layout {
        public static int floatingactivity = 2131492896;
        public static int over_surface_btn = 2131492906;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int backgate04 = 2131623936; // stage temple
        public static int backgate04_alpha = 2131623937; // stage temple alpha
        public static int bokeh = 2131623938;
        public static int collage06 = 2131623939; // talent large
        public static int collage06_alpha = 2131623940; // talent large alpha
        public static int collage09 = 2131623941; // talent
        public static int collage09_alpha = 2131623942; // talent alpha
        public static int diwali = 2131623943;
        public static int g2 = 2131623944;
        public static int h1 = 2131623945;
        public static int jaganath_fragment_shader_nrm = 2131623946;
        public static int jaganath_vertex_shader_nrm = 2131623947;
        public static int particle_fragment = 2131623948;
        public static int particle_vertex = 2131623949;
        public static int sea = 2131623950;
        public static int skybox_fragment_shader = 2131623951;
        public static int skybox_vertex_shader = 2131623952;


        private raw() {
        }
    }

    public static final class string {
        public static int a = 2131689472;
        public static int aa = 2131689473;
        public static int about = 2131689501;
        public static int ad_unit_id = 2131689502;
        public static int animation = 2131689504;
        public static int app_name = 2131689505;
        public static int b = 2131689506;
        public static int background = 2131689507;
        public static int bb = 2131689508;
        public static int c = 2131689509;
        public static int cc = 2131689517;
        public static int d = 2131689537;
        public static int e = 2131689538;
        public static int facebook = 2131689539;
        public static int flowers = 2131689543;

        public static int mahamantra = 2131689544;
        public static int mail = 2131689545;


        public static int more = 2131689546;
        public static int privacy = 2131689561;

        public static int rate = 2131689562;
        public static int rotation = 2131689563;

        public static int set = 2131689572;
        public static int setting = 2131689573;
        public static int share= 2131689574;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131755013;

        private style() {
        }
    }

    public static final class xml {
        public static int gold01 = 2131886080;
        public static int k05 = 2131886082;
        public static int large = 2131886083;
        public static int ram = 2131886084;
        public static int setting = 2131886085;
        public static int sphere3 = 2131886086;
        public static int wallpaper = 2131886087;

        private xml() {
        }
    }
}

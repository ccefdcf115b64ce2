package com.prideza.sdk;

public final class R {
    private R() {
    }

    public static final class array {

        public static final int connect_method = 0x7f030000;

        private array() {
        }
    }

    public static final class color {

        public static final int colorAccent = 0x7f060041;

        public static final int colorPrimary = 0x7f060042;

        public static final int colorPrimaryDark = 0x7f060043;

        private color() {
        }
    }

    public static final class drawable {

        public static final int psdk_bg_rect_white = 0x7f08016f;

        public static final int psdk_button_bg_oval = 0x7f080170;

        public static final int psdk_ic_add = 0x7f080171;

        public static final int psdk_ic_return = 0x7f080172;

        public static final int psdk_ic_search = 0x7f080173;

        public static final int psdk_rectangle_strock = 0x7f080174;

        private drawable() {
        }
    }

    public static final class id {

        public static final int add = 0x7f09004e;

        public static final int back = 0x7f090060;

        public static final int btn_cancel = 0x7f090078;

        public static final int btn_ok = 0x7f090080;

        public static final int et_gateway = 0x7f0900fb;

        public static final int et_ip = 0x7f0900fc;

        public static final int et_netmask = 0x7f0900fd;

        public static final int et_port = 0x7f0900ff;

        public static final int img_search = 0x7f090133;

        public static final int list_view = 0x7f09016d;

        public static final int progress = 0x7f090202;

        public static final int progress_search = 0x7f090205;

        public static final int text = 0x7f0902b1;

        public static final int text2 = 0x7f0902b3;

        public static final int text_search = 0x7f0902bf;

        public static final int tv_my_ip = 0x7f0902ea;

        private id() {
        }
    }

    public static final class layout {

        public static final int psdk_activity_printer_connect = 0x7f0c00e4;

        public static final int psdk_dialog_add_device = 0x7f0c00e5;

        public static final int psdk_dialog_loading = 0x7f0c00e6;

        public static final int psdk_dialog_set_ip = 0x7f0c00e7;

        public static final int psdk_widget_text_item = 0x7f0c00e8;

        private layout() {
        }
    }

    public static final class string {

        public static final int add_device = 0x7f11001b;

        public static final int change_ip_address = 0x7f110023;

        public static final int connect_fail = 0x7f11002a;

        public static final int connect_lost = 0x7f11002b;

        public static final int connect_printer = 0x7f11002c;

        public static final int connected = 0x7f11002d;

        public static final int connecting = 0x7f11002e;

        public static final int device_list = 0x7f11003a;

        public static final int gateway = 0x7f110043;

        public static final int ip_address = 0x7f110047;

        public static final int loading = 0x7f110049;

        public static final int my_ip_address = 0x7f110089;

        public static final int netmask = 0x7f11008a;

        public static final int port = 0x7f110097;

        public static final int permission_not_granted = 0x7f110096;

        public static final int prompt_invalid_ip = 0x7f1101d7;

        public static final int prompt_invalid_ip_port = 0x7f1101d8;

        public static final int search = 0x7f1101dc;

        public static final int search_completed = 0x7f1101e0;

        public static final int searching = 0x7f1101e5;

        public static final int wifi_not_connect = 0x7f110250;

        private string() {
        }
    }

}

// Stand-in for the xiaoneng chat UI library's resource ids (not served): each points at the
// app's own resource of the same name (src/main/res), which stands in for the library's.
package com.xiaoneng.xnchatui;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int chat_blacklist_style = com.dordero.android.client.R.drawable.chat_blacklist_style;
        public static final int chat_camera_style = com.dordero.android.client.R.drawable.chat_camera_style;
        public static final int chat_conclusion_style = com.dordero.android.client.R.drawable.chat_conclusion_style;
        public static final int chat_photo_style = com.dordero.android.client.R.drawable.chat_photo_style;
        public static final int chat_phrase_style = com.dordero.android.client.R.drawable.chat_phrase_style;
        public static final int chat_summary_style = com.dordero.android.client.R.drawable.chat_summary_style;
        public static final int ll0 = com.dordero.android.client.R.drawable.ll0;
        public static final int ll1 = com.dordero.android.client.R.drawable.ll1;
        public static final int ll2 = com.dordero.android.client.R.drawable.ll2;
        public static final int ll3 = com.dordero.android.client.R.drawable.ll3;
        public static final int ll4 = com.dordero.android.client.R.drawable.ll4;
        public static final int ll5 = com.dordero.android.client.R.drawable.ll5;
        public static final int ll6 = com.dordero.android.client.R.drawable.ll6;
        public static final int ll7 = com.dordero.android.client.R.drawable.ll7;
        public static final int ll8 = com.dordero.android.client.R.drawable.ll8;
        public static final int ll9 = com.dordero.android.client.R.drawable.ll9;
        public static final int record1 = com.dordero.android.client.R.drawable.record1;
        public static final int record2 = com.dordero.android.client.R.drawable.record2;
        public static final int sy1 = com.dordero.android.client.R.drawable.sy1;
        public static final int sy2 = com.dordero.android.client.R.drawable.sy2;
        public static final int sy3 = com.dordero.android.client.R.drawable.sy3;
        public static final int sy4 = com.dordero.android.client.R.drawable.sy4;
        public static final int sy5 = com.dordero.android.client.R.drawable.sy5;
        public static final int sy6 = com.dordero.android.client.R.drawable.sy6;
        public static final int sy7 = com.dordero.android.client.R.drawable.sy7;
    }

    public static final class id {
        private id() {
        }

        public static final int dialog_img = com.dordero.android.client.R.id.dialog_img;
        public static final int dialog_img2 = com.dordero.android.client.R.id.dialog_img2;
        public static final int dialog_img3 = com.dordero.android.client.R.id.dialog_img3;
    }

    public static final class layout {
        private layout() {
        }

        public static final int xn_dialog_myvioce = com.dordero.android.client.R.layout.xn_dialog_myvioce;
    }

    public static final class string {
        private string() {
        }

        public static final int xn_cancel = com.dordero.android.client.R.string.xn_cancel;
        public static final int xn_confirm = com.dordero.android.client.R.string.xn_confirm;
        public static final int xn_fingerslip_totalk = com.dordero.android.client.R.string.xn_fingerslip_totalk;
        public static final int xn_functionSettingsBody1 = com.dordero.android.client.R.string.xn_functionSettingsBody1;
        public static final int xn_functionSettingsBody2 = com.dordero.android.client.R.string.xn_functionSettingsBody2;
        public static final int xn_functionSettingsBody3 = com.dordero.android.client.R.string.xn_functionSettingsBody3;
        public static final int xn_functionSettingsBody4 = com.dordero.android.client.R.string.xn_functionSettingsBody4;
        public static final int xn_functionSettingsBody5 = com.dordero.android.client.R.string.xn_functionSettingsBody5;
        public static final int xn_functionSettingsBody6 = com.dordero.android.client.R.string.xn_functionSettingsBody6;
        public static final int xn_functionSettingsBody7 = com.dordero.android.client.R.string.xn_functionSettingsBody7;
        public static final int xn_leave = com.dordero.android.client.R.string.xn_leave;
        public static final int xn_netinvalid_valuation = com.dordero.android.client.R.string.xn_netinvalid_valuation;
        public static final int xn_noevaluat = com.dordero.android.client.R.string.xn_noevaluat;
        public static final int xn_refuse_visitor = com.dordero.android.client.R.string.xn_refuse_visitor;
        public static final int xn_releasetotalk = com.dordero.android.client.R.string.xn_releasetotalk;
        public static final int xn_sdk_havevaluation = com.dordero.android.client.R.string.xn_sdk_havevaluation;
        public static final int xn_sdk_loosestop = com.dordero.android.client.R.string.xn_sdk_loosestop;
        public static final int xn_sdk_presstalk = com.dordero.android.client.R.string.xn_sdk_presstalk;
        public static final int xn_toast_authority = com.dordero.android.client.R.string.xn_toast_authority;
        public static final int xn_valuation = com.dordero.android.client.R.string.xn_valuation;
    }

    public static final class style {
        private style() {
        }

        public static final int DialogStyle = com.dordero.android.client.R.style.DialogStyle;
        public static final int XNDialog = com.dordero.android.client.R.style.XNDialog;
    }
}

package gartaro.dhiquran;

public final class R {
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int template=0x7f050001;
        public static final int template_head=0x7f050002;
        public static final int template_middle=0x7f050003;
        public static final int template_tail=0x7f050004;
    }
    public static final class menu {
        public static final int home_menu=0x7f040000;
    }
    public static final class layout {
        public static final int ayath_element=0x7f030000;
        public static final int display=0x7f030001;
        public static final int main=0x7f030002;
        public static final int notice_dialog=0x7f030003;
        public static final int ptime_element=0x7f030004;
        public static final int settings=0x7f030005;
        public static final int surah_element=0x7f030006;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f020000;
        public static final int bookmark=0x7f020001;
        public static final int footer_lay=0x7f020002;
        public static final int header_lay=0x7f020003;
        public static final int heading=0x7f020004;
        public static final int langselect=0x7f020005;
        public static final int list=0x7f020006;
        public static final int list_lay=0x7f020007;
        public static final int notice=0x7f020008;
        public static final int okbutton=0x7f020009;
        public static final int pbox=0x7f02000a;
        public static final int qtext=0x7f02000b;
        public static final int qtextsizebar=0x7f02000c;
        public static final int qtextsizelabel=0x7f02000d;
        public static final int sampleq=0x7f02000e;
        public static final int samplet=0x7f02000f;
        public static final int settings=0x7f020010;
        public static final int sname_ar=0x7f020011;
        public static final int sname_en=0x7f020012;
        public static final int snumb=0x7f020013;
        public static final int surah_heading_view=0x7f020014;
        public static final int surahlist=0x7f020015;
        public static final int surahname=0x7f020016;
        public static final int thedot=0x7f020017;
        public static final int ttext=0x7f020018;
        public static final int ttextsizebar=0x7f020019;
        public static final int ttextsizelabel=0x7f02001a;
    }
    public static final class drawable {
        public static final int bismi=0x7f010000;
        public static final int body=0x7f010001;
        public static final int footer=0x7f010002;
        public static final int header_main=0x7f010003;
        public static final int header_surah=0x7f010004;
        public static final int logo=0x7f010005;
        public static final int xml_click_highlight=0x7f010006;
        public static final int xml_rectangle_shape_focused=0x7f010007;
        public static final int xml_rectangle_shape_normal=0x7f010008;
        public static final int xml_rectangle_shape_pressed=0x7f010009;
    }
}

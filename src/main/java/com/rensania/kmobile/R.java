package com.rensania.kmobile;

public final class R {
    public static final class anim {
        public static final int anim_in=0x7f050000;
        public static final int anim_in2=0x7f050001;
        public static final int anim_out=0x7f050002;
        public static final int anim_out2=0x7f050003;
        public static final int rotate_center=0x7f050004;
    }
    public static final class attr {
        public static final int fontProviderAuthority=0x7f01000a;
        public static final int fontProviderCerts=0x7f01000d;
        public static final int fontProviderFetchStrategy=0x7f01000e;
        public static final int fontProviderFetchTimeout=0x7f01000f;
        public static final int fontProviderPackage=0x7f01000b;
        public static final int fontProviderQuery=0x7f01000c;
        public static final int font=0x7f010011;
        public static final int fontStyle=0x7f010010;
        public static final int fontWeight=0x7f010012;
        public static final int layout_aspectRatio=0x7f010009;
        public static final int layout_heightPercent=0x7f010001;
        public static final int layout_marginBottomPercent=0x7f010006;
        public static final int layout_marginEndPercent=0x7f010008;
        public static final int layout_marginLeftPercent=0x7f010003;
        public static final int layout_marginPercent=0x7f010002;
        public static final int layout_marginRightPercent=0x7f010005;
        public static final int layout_marginStartPercent=0x7f010007;
        public static final int layout_marginTopPercent=0x7f010004;
        public static final int layout_widthPercent=0x7f010000;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f0b0000;
    }

    public static final class color {
        public static final int MgisGreen=0x7f080007;
        public static final int notification_action_color_filter=0x7f080003;
        public static final int notification_icon_bg_color=0x7f080004;
        public static final int notification_material_background_media_default_color=0x7f080000;
        public static final int primary_text_default_material_dark=0x7f080001;
        public static final int ripple_material_light=0x7f080005;
        public static final int secondary_text_default_material_dark=0x7f080002;
        public static final int secondary_text_default_material_light=0x7f080006;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=0x7f0c0004;
        public static final int compat_button_inset_vertical_material=0x7f0c0005;
        public static final int compat_button_padding_horizontal_material=0x7f0c0006;
        public static final int compat_button_padding_vertical_material=0x7f0c0007;
        public static final int compat_control_corner_material=0x7f0c0008;
        public static final int notification_action_icon_size=0x7f0c0009;
        public static final int notification_action_text_size=0x7f0c000a;
        public static final int notification_big_circle_margin=0x7f0c000b;
        public static final int notification_content_margin_start=0x7f0c0001;
        public static final int notification_large_icon_height=0x7f0c000c;
        public static final int notification_large_icon_width=0x7f0c000d;
        public static final int notification_main_column_padding_top=0x7f0c0002;
        public static final int notification_media_narrow_margin=0x7f0c0003;
        public static final int notification_right_icon_size=0x7f0c000e;
        public static final int notification_right_side_padding_top=0x7f0c0000;
        public static final int notification_small_icon_background_padding=0x7f0c000f;
        public static final int notification_small_icon_size_as_large=0x7f0c0010;
        public static final int notification_subtext_size=0x7f0c0011;
        public static final int notification_top_pad=0x7f0c0012;
        public static final int notification_top_pad_large_text=0x7f0c0013;
    }

    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int accept=0x7f020001;
        public static final int arrow=0x7f020002;
        public static final int arrowdown=0x7f020003;
        public static final int arrowright=0x7f020004;
        public static final int bottonarrow=0x7f020005;
        public static final int camera=0x7f020006;
        public static final int cancel=0x7f020007;
        public static final int dataview=0x7f020008;
        public static final int direction=0x7f020009;
        public static final int edit=0x7f02000a;
        public static final int file=0x7f02000b;
        public static final int finish=0x7f02000c;
        public static final int folder=0x7f02000d;
        public static final int framelayout_topborder=0x7f02000e;
        public static final int framelayout_toprightborder=0x7f02000f;
        public static final int geobot=0x7f020010;
        public static final int geografi=0x7f020011;
        public static final int gpsadd=0x7f020012;
        public static final int gpscenoff=0x7f020013;
        public static final int gpscenon=0x7f020014;
        public static final int home=0x7f020015;
        public static final int item_background_selector=0x7f020016;
        public static final int jobmanager=0x7f020017;
        public static final int leftarrow=0x7f020018;
        public static final int link=0x7f020019;
        public static final int locate=0x7f02001a;
        public static final int locationicond=0x7f02001b;
        public static final int locationicone=0x7f02001c;
        public static final int locationiconenabled=0x7f02001d;
        public static final int logo=0x7f02001e;
        public static final int map=0x7f02001f;
        public static final int map_item_background_selector=0x7f020020;
        public static final int maprefresh=0x7f020021;
        public static final int mapsholder=0x7f020022;
        public static final int mapsyncenabled=0x7f020023;
        public static final int mapview=0x7f020024;
        public static final int mgabout=0x7f020025;
        public static final int mgdata=0x7f020026;
        public static final int mgisdataview=0x7f020027;
        public static final int mgisjobmanager=0x7f020028;
        public static final int mgisrecordnow=0x7f020029;
        public static final int mgiss_gradient=0x7f02002a;
        public static final int mgissabout=0x7f02002b;
        public static final int mgissettings=0x7f02002c;
        public static final int mgissglogo=0x7f02002d;
        public static final int mgisslogo=0x7f02002e;
        public static final int mgissmapview=0x7f02002f;
        public static final int mgissync=0x7f020030;
        public static final int mgjobmanager=0x7f020031;
        public static final int mglogout=0x7f020032;
        public static final int mgmapview=0x7f020033;
        public static final int mgrecordnow=0x7f020034;
        public static final int mgsettings=0x7f020035;
        public static final int mgsync=0x7f020036;
        public static final int networkrail=0x7f020037;
        public static final int notification_action_background=0x7f020038;
        public static final int notification_bg=0x7f020039;
        public static final int notification_bg_low=0x7f02003a;
        public static final int notification_bg_low_normal=0x7f02003b;
        public static final int notification_bg_low_pressed=0x7f02003c;
        public static final int notification_bg_normal=0x7f02003d;
        public static final int notification_bg_normal_pressed=0x7f02003e;
        public static final int notification_icon_background=0x7f02003f;
        public static final int notification_template_icon_bg=0x7f02005f;
        public static final int notification_template_icon_low_bg=0x7f020060;
        public static final int notification_tile_bg=0x7f020040;
        public static final int notify_panel_notification_icon_bg=0x7f020041;
        public static final int overlays=0x7f020042;
        public static final int paste=0x7f020043;
        public static final int photoicon=0x7f020044;
        public static final int point=0x7f020045;
        public static final int qcforms=0x7f020046;
        public static final int qclinear=0x7f020047;
        public static final int qcpoint=0x7f020048;
        public static final int qcpoly=0x7f020049;
        public static final int record=0x7f02004a;
        public static final int recordnow=0x7f02004b;
        public static final int rightarrow=0x7f02004c;
        public static final int search1=0x7f02004d;
        public static final int segmentatet=0x7f02004e;
        public static final int settings=0x7f02004f;
        public static final int sheeticon=0x7f020050;
        public static final int smallsats=0x7f020051;
        public static final int smallsync=0x7f020052;
        public static final int splashlogo=0x7f020053;
        public static final int start=0x7f020054;
        public static final int suspend=0x7f020055;
        public static final int sync=0x7f020056;
        public static final int tick=0x7f020057;
        public static final int timesheeticon=0x7f020058;
        public static final int toolbox=0x7f020059;
        public static final int toparrow=0x7f02005a;
        public static final int up=0x7f02005b;
        public static final int windows=0x7f02005c;
        public static final int zoomin=0x7f02005d;
        public static final int zoomout=0x7f02005e;
    }

    public static final class id {
        public static final int ParentContainer=0x7f0d00cc;
        public static final int Bottom=0x7f0d0063;
        public static final int Cancel=0x7f0d0066;
        public static final int CompanyName=0x7f0d0035;
        public static final int Copyiright=0x7f0d0059;
        public static final int DataHeader=0x7f0d0052;
        public static final int DataId=0x7f0d0022;
        public static final int DataRow=0x7f0d0021;
        public static final int DataValue=0x7f0d0023;
        public static final int DeviceID=0x7f0d0037;
        public static final int Diffstatus=0x7f0d0094;
        public static final int Down=0x7f0d0069;
        public static final int Email=0x7f0d0039;
        public static final int Finished=0x7f0d005f;
        public static final int Flist=0x7f0d003f;
        public static final int GeoGrafiFooter=0x7f0d004f;
        public static final int GroupIndicatior=0x7f0d0051;
        public static final int Hdop=0x7f0d0093;
        public static final int Heading=0x7f0d0065;
        public static final int Image=0x7f0d0020;
        public static final int ImageView=0x7f0d002a;
        public static final int Info=0x7f0d000f;
        public static final int Input=0x7f0d00d0;
        public static final int ItemName=0x7f0d0006;
        public static final int JobManagerFrame=0x7f0d005e;
        public static final int List=0x7f0d0025;
        public static final int LocExtraLabels=0x7f0d0081;
        public static final int LocExtraValues=0x7f0d0091;
        public static final int MapImage=0x7f0d0077;
        public static final int MapWrapper=0x7f0d0071;
        public static final int Ok=0x7f0d006a;
        public static final int Ori=0x7f0d0011;
        public static final int Pdop=0x7f0d0092;
        public static final int Photoicon=0x7f0d0012;
        public static final int QCScrollMenu=0x7f0d00b0;
        public static final int QCgps=0x7f0d00b3;
        public static final int QCjobname=0x7f0d00af;
        public static final int QCmap=0x7f0d00b4;
        public static final int QCsync=0x7f0d00b5;
        public static final int QCtoolbox=0x7f0d00b2;
        public static final int Rlist=0x7f0d00b6;
        public static final int Satellites=0x7f0d0090;
        public static final int ScollViewLayout=0x7f0d00b1;
        public static final int Select=0x7f0d0080;
        public static final int SyncFormBtn=0x7f0d00cb;
        public static final int SyncMaps=0x7f0d0074;
        public static final int Text=0x7f0d0018;
        public static final int Text1=0x7f0d0019;
        public static final int Text2=0x7f0d001f;
        public static final int Text3=0x7f0d0024;
        public static final int Title=0x7f0d000e;
        public static final int Up=0x7f0d0068;
        public static final int UserName=0x7f0d0057;
        public static final int Username=0x7f0d0038;
        public static final int ViewRow=0x7f0d0050;
        public static final int Zoom=0x7f0d0067;
        public static final int acc_text=0x7f0d0088;
        public static final int action0=0x7f0d009d;
        public static final int action_bar_title=0x7f0d000c;
        public static final int action_container=0x7f0d009a;
        public static final int action_divider=0x7f0d00a1;
        public static final int action_image=0x7f0d009b;
        public static final int action_text=0x7f0d009c;
        public static final int actions=0x7f0d00aa;
        public static final int alti_text=0x7f0d008b;
        public static final int async=0x7f0d0007;
        public static final int autorecord=0x7f0d007e;
        public static final int bAccept=0x7f0d007b;
        public static final int bCancel=0x7f0d002c;
        public static final int bMap=0x7f0d0070;
        public static final int bRefresh=0x7f0d002d;
        public static final int bRemove=0x7f0d007d;
        public static final int bTool=0x7f0d007c;
        public static final int bToolbox=0x7f0d002b;
        public static final int bear_text=0x7f0d008c;
        public static final int blocking=0x7f0d0008;
        public static final int btnConnect=0x7f0d00c7;
        public static final int btnEight=0x7f0d0044;
        public static final int btnFive=0x7f0d0046;
        public static final int btnFour=0x7f0d0045;
        public static final int btnJobManager=0x7f0d0042;
        public static final int btnLoad=0x7f0d00bb;
        public static final int btnNine=0x7f0d004d;
        public static final int btnRec=0x7f0d0098;
        public static final int btnSave=0x7f0d00ba;
        public static final int btnSeven=0x7f0d004b;
        public static final int btnSix=0x7f0d004c;
        public static final int btnThree=0x7f0d0043;
        public static final int btnTimesheet=0x7f0d0062;
        public static final int btnTwo=0x7f0d004a;
        public static final int cancel=0x7f0d00d2;
        public static final int cancel_action=0x7f0d009e;
        public static final int catExtraLabels=0x7f0d0082;
        public static final int catExtraValues=0x7f0d0095;
        public static final int catlyst=0x7f0d0047;
        public static final int cbTandC=0x7f0d003a;
        public static final int checkbox1=0x7f0d001a;
        public static final int checkbox2=0x7f0d001b;
        public static final int checkbox3=0x7f0d001c;
        public static final int checkbox4=0x7f0d001d;
        public static final int checkbox5=0x7f0d001e;
        public static final int chronometer=0x7f0d00a5;
        public static final int clear=0x7f0d00cf;
        public static final int companySpinner=0x7f0d0034;
        public static final int companyText=0x7f0d0056;
        public static final int confirm=0x7f0d00d1;
        public static final int contentFrame=0x7f0d00d6;
        public static final int corecval=0x7f0d0096;
        public static final int correclbl=0x7f0d0083;
        public static final int count_east=0x7f0d0085;
        public static final int count_level=0x7f0d0087;
        public static final int count_north=0x7f0d0086;
        public static final int date_display=0x7f0d0027;
        public static final int date_select_button=0x7f0d0029;
        public static final int date_select_current=0x7f0d0028;
        public static final int deviceidText=0x7f0d005a;
        public static final int dismiss=0x7f0d0010;
        public static final int eText=0x7f0d0049;
        public static final int edit=0x7f0d0015;
        public static final int editTextField=0x7f0d00cd;
        public static final int end_padder=0x7f0d00ac;
        public static final int fieldLength=0x7f0d00ce;
        public static final int filterButton=0x7f0d0040;
        public static final int forever=0x7f0d0009;
        public static final int frameLayout1=0x7f0d0064;
        public static final int gpsText=0x7f0d0048;
        public static final int home=0x7f0d0079;
        public static final int homeBtn=0x7f0d0099;
        public static final int icon=0x7f0d00a7;
        public static final int icon_group=0x7f0d00ab;
        public static final int imageView1=0x7f0d0054;
        public static final int info=0x7f0d00a6;
        public static final int italic=0x7f0d000a;
        public static final int item1=0x7f0d00d7;
        public static final int item2=0x7f0d00d8;
        public static final int item3=0x7f0d00d9;
        public static final int item4=0x7f0d00da;
        public static final int item5=0x7f0d00db;
        public static final int item6=0x7f0d00dc;
        public static final int item7=0x7f0d00dd;
        public static final int lat_text=0x7f0d008a;
        public static final int lblDescription=0x7f0d00bd;
        public static final int lblPassword=0x7f0d00c5;
        public static final int lblPort=0x7f0d00c1;
        public static final int lblServerName=0x7f0d00bf;
        public static final int lblUserName=0x7f0d00c3;
        public static final int line1=0x7f0d0000;
        public static final int line3=0x7f0d0001;
        public static final int linearLayout=0x7f0d006f;
        public static final int linearLayout1=0x7f0d0013;
        public static final int linearLayout10=0x7f0d003d;
        public static final int linearLayout2=0x7f0d002e;
        public static final int linearLayout2_1=0x7f0d0055;
        public static final int linearLayout2_3=0x7f0d0031;
        public static final int linearLayout2_5=0x7f0d0058;
        public static final int linearLayout3=0x7f0d0030;
        public static final int linearLayout4=0x7f0d005b;
        public static final int linearLayout5=0x7f0d005c;
        public static final int linearLayout6=0x7f0d005d;
        public static final int linearLayout7=0x7f0d0053;
        public static final int linearLayout8=0x7f0d006b;
        public static final int linearLayout9=0x7f0d0032;
        public static final int linearLayoutSpace=0x7f0d0041;
        public static final int linearLayoutZoom=0x7f0d0072;
        public static final int linearLayoutZoom2=0x7f0d0073;
        public static final int linearLayoutspace=0x7f0d004e;
        public static final int location=0x7f0d007a;
        public static final int login=0x7f0d003e;
        public static final int long_text=0x7f0d0089;
        public static final int media_actions=0x7f0d00a0;
        public static final int navButton1=0x7f0d0014;
        public static final int navButton2=0x7f0d0016;
        public static final int navButton3=0x7f0d0017;
        public static final int navButton4=0x7f0d0026;
        public static final int normal=0x7f0d000b;
        public static final int notification_background=0x7f0d00a9;
        public static final int notification_main_column=0x7f0d00a3;
        public static final int notification_main_column_container=0x7f0d00a2;
        public static final int passwordAccept=0x7f0d00ae;
        public static final int passwordInput=0x7f0d00ad;
        public static final int pasteForm=0x7f0d00b7;
        public static final int pickTime=0x7f0d00d5;
        public static final int progress=0x7f0d006c;
        public static final int progressBar=0x7f0d000d;
        public static final int progressNameText=0x7f0d006e;
        public static final int progressText=0x7f0d006d;
        public static final int recJob=0x7f0d00ca;
        public static final int record=0x7f0d0078;
        public static final int right_icon=0x7f0d00a8;
        public static final int right_side=0x7f0d00a4;
        public static final int rootLayout=0x7f0d00bc;
        public static final int rootView=0x7f0d00b8;
        public static final int segmentate=0x7f0d007f;
        public static final int sendJob=0x7f0d00c9;
        public static final int signatureView=0x7f0d00b9;
        public static final int sollbl=0x7f0d0084;
        public static final int solutionVal=0x7f0d0097;
        public static final int speed_text=0x7f0d008d;
        public static final int status_bar_latest_event_content=0x7f0d009f;
        public static final int tJob=0x7f0d0060;
        public static final int tag_transition_group=0x7f0d0002;
        public static final int text=0x7f0d0003;
        public static final int text2=0x7f0d0004;
        public static final int textView1=0x7f0d002f;
        public static final int textView2=0x7f0d0036;
        public static final int textView3=0x7f0d0033;
        public static final int textview=0x7f0d00c8;
        public static final int time=0x7f0d008e;
        public static final int timeDisplay=0x7f0d00d3;
        public static final int time_select_current=0x7f0d00d4;
        public static final int timesheetframe=0x7f0d0061;
        public static final int timesinceGPS=0x7f0d008f;
        public static final int title=0x7f0d0005;
        public static final int txtDescription=0x7f0d00be;
        public static final int txtPassword=0x7f0d00c6;
        public static final int txtPort=0x7f0d00c2;
        public static final int txtReadMe=0x7f0d003c;
        public static final int txtServerName=0x7f0d00c0;
        public static final int txtTaC=0x7f0d003b;
        public static final int txtUserName=0x7f0d00c4;
        public static final int zoom1=0x7f0d0075;
        public static final int zoom2=0x7f0d0076;
    }

    public static final class layout {
        public static final int action_bar_title_layout=0x7f040000;
        public static final int averagingpopup=0x7f040001;
        public static final int cameraview=0x7f040002;
        public static final int customlistrow=0x7f040003;
        public static final int customview=0x7f040004;
        public static final int datalistitem=0x7f040005;
        public static final int datalistview=0x7f040006;
        public static final int dataviewlist=0x7f040007;
        public static final int dateview=0x7f040008;
        public static final int editimage=0x7f040009;
        public static final int expandableview=0x7f04000a;
        public static final int firstloadpage=0x7f04000b;
        public static final int formpropertylayout=0x7f04000c;
        public static final int formselectionview=0x7f04000d;
        public static final int geografimainmenu=0x7f04000e;
        public static final int listgroup=0x7f04000f;
        public static final int listgroupempty=0x7f040010;
        public static final int listview=0x7f040011;
        public static final int loadingscreen=0x7f040012;
        public static final int loadingscreencopy=0x7f040013;
        public static final int main=0x7f040014;
        public static final int mainmgiss=0x7f040015;
        public static final int mapmanagerlist=0x7f040016;
        public static final int mapsyncview=0x7f040017;
        public static final int mapview=0x7f040018;
        public static final int mapviewfromdata=0x7f040019;
        public static final int mapviewlinear=0x7f04001a;
        public static final int mapviewlinearautoshort=0x7f04001b;
        public static final int multirow=0x7f04001c;
        public static final int mygpsview=0x7f04001d;
        public static final int notification_action=0x7f04001e;
        public static final int notification_action_tombstone=0x7f04001f;
        public static final int notification_media_action=0x7f040020;
        public static final int notification_media_cancel_action=0x7f040021;
        public static final int notification_template_big_media=0x7f040022;
        public static final int notification_template_big_media_custom=0x7f040023;
        public static final int notification_template_big_media_narrow=0x7f040024;
        public static final int notification_template_big_media_narrow_custom=0x7f040025;
        public static final int notification_template_custom_big=0x7f040026;
        public static final int notification_template_icon_group=0x7f040027;
        public static final int notification_template_lines_media=0x7f040028;
        public static final int notification_template_media=0x7f040029;
        public static final int notification_template_media_custom=0x7f04002a;
        public static final int notification_template_part_chronometer=0x7f04002b;
        public static final int notification_template_part_time=0x7f04002c;
        public static final int passwordinput=0x7f04002d;
        public static final int qcmenu=0x7f04002e;
        public static final int recordnowview=0x7f04002f;
        public static final int savingpopup=0x7f040030;
        public static final int settingsview=0x7f040031;
        public static final int signatureform=0x7f040032;
        public static final int siteedit=0x7f040033;
        public static final int spinnercell=0x7f040034;
        public static final int syncview=0x7f040035;
        public static final int texteditview=0x7f040036;
        public static final int textinputpopup=0x7f040037;
        public static final int timeview=0x7f040038;
        public static final int zxingscanneractivitylayout=0x7f040039;
        public static final int zxingscannerfragmentlayout=0x7f04003a;
    }

    public static final class menu {
        public static final int datalisttools=0x7f0e0000;
        public static final int editimagelist=0x7f0e0001;
        public static final int linearfeaturespopup=0x7f0e0002;
        public static final int linearlist=0x7f0e0003;
        public static final int maplistwithduplicate=0x7f0e0004;
        public static final int maplistwithoutduplicate=0x7f0e0005;
        public static final int popup_menu=0x7f0e0006;
        public static final int qctool=0x7f0e0007;
        public static final int selectedlinearfeature=0x7f0e0008;
    }

    public static final class mipmap {
        public static final int icon=0x7f030000;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha=0x7f090000;
        public static final int status_bar_notification_info_maxnum=0x7f090001;
    }

    public static final class string {
        public static final int ApplicationName=0x7f0a0003;
        public static final int ComponentLinkText=0x7f0a000c;
        public static final int ComponentLinkUrlText=0x7f0a000d;
        public static final int Connect=0x7f0a000f;
        public static final int DisconnectText=0x7f0a0007;
        public static final int DownloadText=0x7f0a0009;
        public static final int EditSiteButtonText=0x7f0a000e;
        public static final int Hello=0x7f0a0002;
        public static final int PreviewText=0x7f0a0008;
        public static final int RemoveSiteText=0x7f0a000a;
        public static final int SiteTitleText=0x7f0a000b;
        public static final int app_name=0x7f0a0005;
        public static final int hello=0x7f0a0004;
        public static final int library_name=0x7f0a0001;
        public static final int openCamera=0x7f0a0006;
        public static final int status_bar_notification_info_overflow=0x7f0a0000;
    }

    public static final class raw {
        public static final int beepone=0x7f060000;
        public static final int beeptwo=0x7f060001;
        public static final int ping=0x7f060002;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification=0x7f070005;
        public static final int TextAppearance_Compat_Notification_Info=0x7f070006;
        public static final int TextAppearance_Compat_Notification_Info_Media=0x7f070000;
        public static final int TextAppearance_Compat_Notification_Line2=0x7f07000b;
        public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f070004;
        public static final int TextAppearance_Compat_Notification_Media=0x7f070001;
        public static final int TextAppearance_Compat_Notification_Time=0x7f070007;
        public static final int TextAppearance_Compat_Notification_Time_Media=0x7f070002;
        public static final int TextAppearance_Compat_Notification_Title=0x7f070008;
        public static final int TextAppearance_Compat_Notification_Title_Media=0x7f070003;
        public static final int Theme_Apptheme=0x7f07000c;
        public static final int Widget_Compat_NotificationActionContainer=0x7f070009;
        public static final int Widget_Compat_NotificationActionText=0x7f07000a;
    }

    public static final class styleable {
        /** Attributes that can be used with a FontFamilyFont.
@see #FontFamilyFont_android_font
@see #FontFamilyFont_android_fontStyle
@see #FontFamilyFont_android_fontWeight
@see #FontFamilyFont_font
@see #FontFamilyFont_fontStyle
@see #FontFamilyFont_fontWeight
         */
        public static final int[] FontFamilyFont={0x01010532, 0x01010533, 0x0101053f, 0x7f010010, 0x7f010011, 0x7f010012 };
        /** <p>This symbol is the offset where the {@link android.R.attr#font}
attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_font = 0;
        /** <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        /** <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_fontWeight = 1;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#font}
attribute's value can be found in the {@link #FontFamilyFont} array.
@attr name com.rensania.kmobile:font
         */
        public static final int FontFamilyFont_font = 4;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#fontStyle}
attribute's value can be found in the {@link #FontFamilyFont} array.
@attr name com.rensania.kmobile:fontStyle
         */
        public static final int FontFamilyFont_fontStyle = 3;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#fontWeight}
attribute's value can be found in the {@link #FontFamilyFont} array.
@attr name com.rensania.kmobile:fontWeight
         */
        public static final int FontFamilyFont_fontWeight = 5;
        /** Attributes that can be used with a FontFamily.
           @see #FontFamily_fontProviderAuthority
 @see #FontFamily_fontProviderCerts
 @see #FontFamily_fontProviderFetchStrategy
 @see #FontFamily_fontProviderFetchTimeout
 @see #FontFamily_fontProviderPackage
 @see #FontFamily_fontProviderQuery
         */
        public static final int[] FontFamily={0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#fontProviderAuthority}
attribute's value can be found in the {@link #FontFamily} array.
@attr name com.rensania.kmobile:fontProviderAuthority
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#fontProviderCerts}
attribute's value can be found in the {@link #FontFamily} array.
@attr name com.rensania.kmobile:fontProviderCerts
         */
        public static final int FontFamily_fontProviderCerts = 3;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#fontProviderFetchStrategy}
attribute's value can be found in the {@link #FontFamily} array.
@attr name com.rensania.kmobile:fontProviderFetchStrategy
         */
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#fontProviderFetchTimeout}
attribute's value can be found in the {@link #FontFamily} array.
@attr name com.rensania.kmobile:fontProviderFetchTimeout
         */
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#fontProviderPackage}
attribute's value can be found in the {@link #FontFamily} array.
@attr name com.rensania.kmobile:fontProviderPackage
         */
        public static final int FontFamily_fontProviderPackage = 1;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#fontProviderQuery}
attribute's value can be found in the {@link #FontFamily} array.
@attr name com.rensania.kmobile:fontProviderQuery
         */
        public static final int FontFamily_fontProviderQuery = 2;
        /** Attributes that can be used with a PercentLayout_Layout.
           @see #PercentLayout_Layout_layout_aspectRatio
 @see #PercentLayout_Layout_layout_heightPercent
 @see #PercentLayout_Layout_layout_marginBottomPercent
 @see #PercentLayout_Layout_layout_marginEndPercent
 @see #PercentLayout_Layout_layout_marginLeftPercent
 @see #PercentLayout_Layout_layout_marginPercent
 @see #PercentLayout_Layout_layout_marginRightPercent
 @see #PercentLayout_Layout_layout_marginStartPercent
 @see #PercentLayout_Layout_layout_marginTopPercent
 @see #PercentLayout_Layout_layout_widthPercent
         */
        public static final int[] PercentLayout_Layout={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009 };
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#layout_aspectRatio}
attribute's value can be found in the {@link #PercentLayout_Layout} array.
@attr name com.rensania.kmobile:layout_aspectRatio
         */
        public static final int PercentLayout_Layout_layout_aspectRatio = 9;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#layout_heightPercent}
attribute's value can be found in the {@link #PercentLayout_Layout} array.
@attr name com.rensania.kmobile:layout_heightPercent
         */
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#layout_marginBottomPercent}
attribute's value can be found in the {@link #PercentLayout_Layout} array.
@attr name com.rensania.kmobile:layout_marginBottomPercent
         */
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#layout_marginEndPercent}
attribute's value can be found in the {@link #PercentLayout_Layout} array.
@attr name com.rensania.kmobile:layout_marginEndPercent
         */
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#layout_marginLeftPercent}
attribute's value can be found in the {@link #PercentLayout_Layout} array.
@attr name com.rensania.kmobile:layout_marginLeftPercent
         */
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#layout_marginPercent}
attribute's value can be found in the {@link #PercentLayout_Layout} array.
@attr name com.rensania.kmobile:layout_marginPercent
         */
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#layout_marginRightPercent}
attribute's value can be found in the {@link #PercentLayout_Layout} array.
@attr name com.rensania.kmobile:layout_marginRightPercent
         */
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#layout_marginStartPercent}
attribute's value can be found in the {@link #PercentLayout_Layout} array.
@attr name com.rensania.kmobile:layout_marginStartPercent
         */
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#layout_marginTopPercent}
attribute's value can be found in the {@link #PercentLayout_Layout} array.
@attr name com.rensania.kmobile:layout_marginTopPercent
         */
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        /** <p>This symbol is the offset where the {@link com.rensania.kmobile.R.attr#layout_widthPercent}
attribute's value can be found in the {@link #PercentLayout_Layout} array.
@attr name com.rensania.kmobile:layout_widthPercent
         */
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
    }
}

package com.dalteza.android.vgujrati;

/* AUTO-GENERATED FILE.  DO NOT MODIFY. */

public final class R {
	public static final class anim {
		public static final int fadein = 0x7f040000;
		public static final int fadeout = 0x7f040001;
		public static final int slide_left_in = 0x7f040002;
		public static final int slide_left_out = 0x7f040003;
		public static final int slide_right = 0x7f040004;
		public static final int slide_up_in = 0x7f040005;
		public static final int slide_up_out = 0x7f040006;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int panelBackground = 0x7f060000;
	}
	public static final class drawable {
		public static final int back_button = 0x7f020000;
		public static final int background_light = 0x7f020001;
		public static final int btn_contact_us = 0x7f020002;
		public static final int cat_anajkatholbazar = 0x7f020003;
		public static final int cat_avasannondh = 0x7f020004;
		public static final int cat_blank = 0x7f020005;
		public static final int cat_commodity = 0x7f020006;
		public static final int cat_consultingroom = 0x7f020007;
		public static final int cat_corporate = 0x7f020008;
		public static final int cat_dharmabhoomi = 0x7f020009;
		public static final int cat_divanekhas = 0x7f02000a;
		public static final int cat_ekzalak = 0x7f02000b;
		public static final int cat_fitness = 0x7f02000c;
		public static final int cat_fulchabsamachar = 0x7f02000d;
		public static final int cat_fulvadi = 0x7f02000e;
		public static final int cat_hirabajarnapravaho = 0x7f02000f;
		public static final int cat_janmabhoomi = 0x7f020010;
		public static final int cat_kariyanabazar = 0x7f020011;
		public static final int cat_kutchmitrasamachar = 0x7f020012;
		public static final int cat_madhuvan = 0x7f020013;
		public static final int cat_mahek = 0x7f020014;
		public static final int cat_mahilabhoomi = 0x7f020015;
		public static final int cat_managementnipathshala = 0x7f020016;
		public static final int cat_meghdhanushya = 0x7f020017;
		public static final int cat_mukhyasamachar = 0x7f020018;
		public static final int cat_mumbaibazarbhav = 0x7f020019;
		public static final int cat_mumbaikapadbazar = 0x7f02001a;
		public static final int cat_mumbaisharebazar = 0x7f02001b;
		public static final int cat_newsdigest = 0x7f02001c;
		public static final int cat_panchang = 0x7f02001d;
		public static final int cat_phulchhab = 0x7f02001e;
		public static final int cat_samachar = 0x7f02001f;
		public static final int cat_sportscorner = 0x7f020020;
		public static final int cat_tantrilekh = 0x7f020021;
		public static final int cat_television = 0x7f020022;
		public static final int cat_vanijya_udhyog = 0x7f020023;
		public static final int cat_vignan_technology = 0x7f020024;
		public static final int cat_vyapar = 0x7f020025;
		public static final int cat_yuvabhoomi = 0x7f020026;
		public static final int close_arrow = 0x7f020027;
		public static final int date_title_cell = 0x7f020028;
		public static final int icon_small = 0x7f020029;
		public static final int janmabhoomi_pravasi = 0x7f02002a;
		public static final int janmabhoomi_pravasi1 = 0x7f02002b;
		public static final int mahiti = 0x7f02002c;
		public static final int main_menu = 0x7f02002d;
		public static final int maintitle = 0x7f02002e;
		public static final int my_border = 0x7f02002f;
		public static final int open_arrow = 0x7f020030;
		public static final int purti = 0x7f020031;
		public static final int refreshbutton = 0x7f020032;
		public static final int splash_screen = 0x7f020033;
	}
	public static final class id {
		public static final int BackButton = 0x7f080010;
		public static final int LayoutPurti = 0x7f08000f;
		public static final int action_menu = 0x7f080015;
		public static final int buttonContainer = 0x7f08000b;
		public static final int buttonclosearrow = 0x7f08000d;
		public static final int closearrow = 0x7f08000e;
		public static final int dateLabel = 0x7f080003;
		public static final int descLabel = 0x7f080006;
		public static final int dummy = 0x7f080005;
		public static final int imageView1 = 0x7f080000;
		public static final int list = 0x7f080008;
		public static final int mainview = 0x7f08000a;
		public static final int pageNo = 0x7f080001;
		public static final int pdfPage = 0x7f080009;
		public static final int refresh = 0x7f080004;
		public static final int relBtn = 0x7f080002;
		public static final int subscription_cost = 0x7f080013;
		public static final int subscription_description = 0x7f080014;
		public static final int subscription_list = 0x7f080011;
		public static final int subscription_name = 0x7f080012;
		public static final int textview = 0x7f08000c;
		public static final int txt_password = 0x7f080007;
	}
	public static final class layout {
		public static final int custom_action = 0x7f030000;
		public static final int custom_button_layout = 0x7f030001;
		public static final int dialog_login = 0x7f030002;
		public static final int listviewex = 0x7f030003;
		public static final int main = 0x7f030004;
		public static final int pdf_page = 0x7f030005;
		public static final int popup_example = 0x7f030006;
		public static final int popup_portrait = 0x7f030007;
		public static final int purti = 0x7f030008;
		public static final int purti_portrait = 0x7f030009;
		public static final int subscription_list = 0x7f03000a;
		public static final int subscription_list_item = 0x7f03000b;
	}
	public static final class menu {
		public static final int action_menu = 0x7f070000;
	}
	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int app_name2 = 0x7f050001;
		public static final int billingNotSupported = 0x7f050014;
		public static final int buttonCANCEL = 0x7f050007;
		public static final int buttonOK = 0x7f050006;
		public static final int buttonRestart = 0x7f050038;
		public static final int checkSelectAll = 0x7f050039;
		public static final int commandTermsAgree = 0x7f05001b;
		public static final int commandTermsDisagree = 0x7f05001c;
		public static final int dataDownloadMessage = 0x7f050018;
		public static final int db_ver = 0x7f050002;
		public static final int enterPasswordMessage = 0x7f05000d;
		public static final int errorNoProductListMessage = 0x7f050011;
		public static final int invalidDataMessage = 0x7f05000f;
		public static final int invalidPasswordMessage = 0x7f05000e;
		public static final int itemCounter = 0x7f05003d;
		public static final int loginButtonCancel = 0x7f050024;
		public static final int loginButtonLogin = 0x7f050023;
		public static final int loginErrMsgNotValid = 0x7f050027;
		public static final int loginErrMsgPassword = 0x7f050029;
		public static final int loginErrMsgUsername = 0x7f050028;
		public static final int loginPassword = 0x7f050022;
		public static final int loginUserId = 0x7f050021;
		public static final int maxDeviceSubscribeMessage = 0x7f05000c;
		public static final int menuTextEngUS = 0x7f050025;
		public static final int menuTextJap = 0x7f050026;
		public static final int menuUnselectAll = 0x7f05003a;
		public static final int msgDialogNetworkConnection = 0x7f050042;
		public static final int msgDownloading = 0x7f05002a;
		public static final int msgDownloadingComplete = 0x7f05002d;
		public static final int msgDownloadingError = 0x7f05002e;
		public static final int msgDownloadingPDF = 0x7f05002c;
		public static final int msgDownloadingWait = 0x7f05002b;
		public static final int msgNoBookmark = 0x7f050037;
		public static final int msgNotEnoughSpace = 0x7f05003b;
		public static final int msgPdfNotFound = 0x7f050036;
		public static final int msgProgressBarCancel = 0x7f050005;
		public static final int msgProgressBarMsg = 0x7f050004;
		public static final int msgProgressBarTitle = 0x7f050003;
		public static final int msgPurchasedCancelled = 0x7f05003f;
		public static final int msgRestart = 0x7f050035;
		public static final int msgToastErrorDownload = 0x7f050040;
		public static final int no_memory = 0x7f050016;
		public static final int not_enough_memory = 0x7f050015;
		public static final int offlineMessage = 0x7f050017;
		public static final int pdfReaderNotInstalled = 0x7f05003c;
		public static final int renewalDialogMessage = 0x7f05000a;
		public static final int selectedcolumn = 0x7f050034;
		public static final int serverConncetionErrorMessage = 0x7f050013;
		public static final int statusPDFExcFile = 0x7f050031;
		public static final int statusPDFExcGen = 0x7f050033;
		public static final int statusPDFExcIO = 0x7f050032;
		public static final int statusPDFExcSoap = 0x7f05002f;
		public static final int statusPDFExcXML = 0x7f050030;
		public static final int subscribeDialogMessage = 0x7f050009;
		public static final int subscribeDialogTitle = 0x7f050008;
		public static final int subscribeListDialogTitle = 0x7f05000b;
		public static final int subscriptionCancelMessage = 0x7f050019;
		public static final int templateAbout = 0x7f050020;
		public static final int templateTerms = 0x7f05001e;
		public static final int titleAbout = 0x7f05001f;
		public static final int titleDialogNetworkConnection = 0x7f050041;
		public static final int titleTerms = 0x7f05001d;
		public static final int titleTermsScreen = 0x7f05001a;
		public static final int transactionOnProcessMessage = 0x7f050010;
		public static final int transactionProcess = 0x7f05003e;
		public static final int unknownErrorMessage = 0x7f050012;
	}
}

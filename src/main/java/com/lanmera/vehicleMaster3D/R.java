package com.lanmera.vehicleMaster3D;

public final class R {
	private R() {}
	
	public static final class drawable {
		private drawable() {}
		public static int ug_app_icon = 2131165643;
	}
	
	public static final class string {
		private string() {}
		public static int ug_channel_app_name = 2131689766;
		public static int gcm_defaultSenderId = 2131689560;
		public static int google_storage_bucket = 2131689565;
		public static int project_id = 2131689630;
		public static int google_api_key = 2131689562;
		public static int google_crash_reporting_api_key = 2131689564;
		public static int google_app_id = 2131689563;
		public static int com_google_firebase_crashlytics_mapping_file_id = 2131689518;
	}
}

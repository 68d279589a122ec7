package jp.obdeTia;

// One title ad from the server (getTitleAd): its id, link, icon image name and weight, and the
// icon view once the image is loaded.
class AdBanner {
	final int id;
	final String url;
	final String imgName;
	final int pow;
	AdIcon icon = null;

	AdBanner(String id, String url, String imgName, String pow) {
		this.id = toInt(id);
		this.url = url == null ? "" : url;
		this.imgName = imgName == null ? "-1" : imgName;
		this.pow = toInt(pow);
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
